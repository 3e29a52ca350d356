/*
 * Runs the account-closing screen. On creation it asks the server to text a verification code to
 * the logged-in user's phone, and a 60-second countdown keeps the resend label disabled until it
 * ends. Submitting a non-empty code posts it with the phone number to close the account. Both
 * network callbacks turn the server reply into an integer message code and send it to one Handler,
 * which shows the matching toast on the main thread. A reply of 0 to the close request wipes the
 * stored preferences and user info and ends the screen.
 */
package com.zaltatro.picker.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zaltatro.picker.MyApplication;
import com.zaltatro.picker.R;
import com.zaltatro.picker.net.ApiClient;
import com.zaltatro.picker.util.ToastUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UnregisterActivity extends AppCompatActivity {

    /**
     * Built on the main thread at the end of initViews, so it hands the background callbacks'
     * codes to the UI; it must exist before any request is sent. Codes: -404 is a connection
     * failure, -1 is any other failure, and the rest mirror server resultCode values.
     */
    private Handler handler;
    /**
     * Shared by the resend click, which restarts it, and onDestroy, which cancels it.
     */
    private CountDownTimer timer;

    /**
     * 发送注销账户验证码
     * */
    private void sendVerificationCode() {
        JSONObject postParm = new JSONObject();
        try {
            // A JSON error here is only logged, so the request still goes out with whatever fields
            // were put.
            postParm.put("phoneNum", MyApplication.getCurrentUser().getPhoneNum());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("UnregisterActivity", postParm.toString());
        // The callbacks run on an OkHttp worker thread, which is why they only post codes to
        // handler instead of touching views.
        ApiClient.getInstance().post("/user/registverification", postParm.toString(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("UnregisterActivity", "onFailure" + e.toString());
                handler.sendEmptyMessage(-404);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept as a string for both logging and
                // parsing.
                String resStr = response.body().string();
                Log.e("UnregisterActivity", "response:" + resStr);
                if (response.isSuccessful()) {
                    try {
                        JSONObject resJson = new JSONObject(resStr);
                        int resCode = resJson.getInt("resultCode");
                        // Only resultCode 0 counts as sent (message 1508). Every other code, a
                        // non-2xx status, or a body that is not JSON with an integer resultCode
                        // becomes the generic -1 toast.
                        switch (resCode) {
                            case 0:
                                handler.sendEmptyMessage(1508);//验证码已发送
                                break;
                            default:
                                handler.sendEmptyMessage(-1);
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(-1);
                    }
                } else {
                    handler.sendEmptyMessage(-1);
                }
            }
        });
    }


    /**
     * Wires the views, starts the countdown and creates handler. onCreate calls it before
     * sendVerificationCode, so handler is ready when that reply arrives.
     */
    private void initViews() {
        TextView tvTitleText = findViewById(R.id.tv_title_text);
        tvTitleText.setText("手机号验证");
        ImageButton btnReturn = findViewById(R.id.btn_return);
        btnReturn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UnregisterActivity.this.finish();
            }
        });
        final TextView etVerification = findViewById(R.id.et_verification1);
        final TextView tvTimer = findViewById(R.id.tv_timer1);
        // A new code locks the label again and restarts the countdown.
        tvTimer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVerificationCode();
                tvTimer.setClickable(false);
                tvTimer.setTextColor(Color.GRAY);
                timer.start();
            }
        });
        // Set after the listener, which would otherwise make the label clickable again.
        tvTimer.setClickable(false);
        tvTimer.setTextColor(Color.GRAY);//倒计时期间不可以点击
        // Starts at once because onCreate already sent a code. It runs for 60 s and ticks each
        // second, e.g. 59999 ms shows "59 s". It is cancelled when the screen is destroyed.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, e.g. 45500 ms left shows "45 s".
                tvTimer.setText(millisUntilFinished / 1000 + " s");
            }

            @Override
            public void onFinish() {
                // Only after the full 60 s can the label be tapped to request another code.
                tvTimer.setClickable(true);
                tvTimer.setTextColor(Color.BLACK);
                tvTimer.setText("获取验证码");//倒计时结束，按钮复位
            }
        }.start();

        TextView btComplete = findViewById(R.id.btn_ok1);
        btComplete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected here; any other text, even spaces, is sent and
                // checked by the server.
                if (etVerification.getText().toString().isEmpty()) {
                    ToastUtil.show(UnregisterActivity.this, "验证码为空");
                } else {
                    closeAccount(MyApplication.getCurrentUser().getPhoneNum(), etVerification.getText().toString());
                }
            }
        });
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Unknown codes fall to default and show nothing.
                switch (msg.what) {
                    case -404:
                        ToastUtil.show(UnregisterActivity.this, "网络错误，连接失败");
                        break;
                    case -1013:
                        ToastUtil.show(UnregisterActivity.this, "请求数据不正确");
                        break;
                    case 1508:
                        ToastUtil.show(UnregisterActivity.this, "正在发送验证码");
                        break;
                    case -1024:
                        ToastUtil.show(UnregisterActivity.this, "用户未登录");
                        break;
                    case 1530:
                        ToastUtil.show(UnregisterActivity.this, "验证码不正确");
                        break;
                    case 1528:
                        ToastUtil.show(UnregisterActivity.this, "验证码超时过期");
                        break;
                    case -1:
                        ToastUtil.show(UnregisterActivity.this, "服务器异常，请稍后再试");
                        break;
                    case 0:
                        ToastUtil.show(UnregisterActivity.this, "已成功注销账户！");
                        // Clears every key in the "data" preferences file, not only login fields;
                        // apply writes to disk in the background.
                        SharedPreferences preferences = getSharedPreferences("data", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.clear();
                        editor.apply();
                        MyApplication.clearUserInfo();
                        // Only a successful close ends the screen from here; every other reply
                        // leaves it open for another try.
                        UnregisterActivity.this.finish();
                        break;
                    default:
                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well, which does
                // nothing for a plain Handler.
                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unregister);
        initViews();
        // Runs right after initViews, matching the countdown already started there.
        sendVerificationCode();
    }

    @Override
    protected void onDestroy() {
        // Stops further ticks from writing to the label once the screen is gone.
        timer.cancel();
        super.onDestroy();
    }


    /**
     * 注销账户
     * 发送注销申请到服务器
     * */
    private void closeAccount(String phoneNum,String verificationCode){
        ApiClient apiClient = ApiClient.getInstance();
        // The same phone number the code was sent to is passed in by the click handler together
        // with the typed code.
        JSONObject postParm = new JSONObject();
        try {
            postParm.put("phoneNum", phoneNum);
            postParm.put("vCode", verificationCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // post sends the logged-in user's token, which closing needs; the server reports -1024
        // when there is none.
        apiClient.post("/user/closeaccount", postParm.toString(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A connection failure gives the same -404 toast as the code request.
                handler.sendEmptyMessage(-404);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The HTTP status is not checked here. The body is parsed either way, and text
                // that is not JSON with an integer resultCode ends as -1.
                String resStr = response.body().string();
                try {
                    JSONObject resJson = new JSONObject(resStr);
                    // Known server codes pass through unchanged as message codes, so
                    // handleMessage's cases must keep the same numbers; e.g. resultCode 1528 shows
                    // the expired-code toast.
                    switch (resJson.getInt("resultCode")) {
                        case 0://验证通过
                            handler.sendEmptyMessage(0);
                            break;
                        case -1024://用户未登录
                            handler.sendEmptyMessage(-1024);
                            break;
                        case 1530://验证码不正确
                            handler.sendEmptyMessage(1530);
                            break;
                        case 1528://验证码超时过期
                            handler.sendEmptyMessage(1528);
                            break;
                        case -1013://请求数据不正确
                            handler.sendEmptyMessage(-1013);
                            break;
                        default:
                            handler.sendEmptyMessage(-1);//服务器错误
                            break;
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    handler.sendEmptyMessage(-1);//服务器错误
                }
            }
        });

    }

}

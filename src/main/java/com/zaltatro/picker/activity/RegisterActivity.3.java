package com.zaltatro.picker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import androidx.appcompat.app.AppCompatActivity;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.zaltatro.picker.MyApplication;
import com.zaltatro.picker.network.ApiClient;
import com.zaltatro.picker.util.ToastUtil;
import com.zaltatro.picker.model.entity.UserProfile;
import com.tendcloud.tenddata.TCAgent;
import com.tendcloud.tenddata.TDAccount;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册新帐号的界面
 */
public class RegisterActivity extends AppCompatActivity {
    private Handler handler;
    private EventHandler eventHandler;
    /**
     * Read once when the activity is created; the registration report under code 1004 uses this
     * value, not a fresh lookup.
     */
    private UserProfile user = MyApplication.getCurrentUser();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops SMSSDK from calling this handler after the activity is gone.
        SMSSDK.unregisterEventHandler(eventHandler);
    }

    @Override
    protected void onPause() {
        // Uses the same page name as onResume so the analytics start and end events pair up.
        TCAgent.onPageEnd(this, "zhuce");
        super.onPause();
    }

    @Override
    protected void onResume() {
        TCAgent.onPageStart(this, "zhuce");
        super.onResume();
    }

    /**
     * 向服务器发送手机号码，请求发送验证码。
     * @param phoneNum    手机号码
     */
    private void sendVerifyCode(String phoneNum){
        ApiClient apiClient = ApiClient.getInstance();
        JSONObject jo=new JSONObject();
        try {
            jo.put("phoneNum", phoneNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("msg", jo.toString());
        apiClient.post("/user/registverification", jo.toString(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Runs on OkHttp's background thread, so the result is passed on as a handler
                // message instead of being shown here.
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status throws instead of posting a message, so no toast appears for
                // it.
                if (!response.isSuccessful()) {
                    throw new IOException("Unexpected code" + response);
                } else {
                    // The body can be read only once, so the string is kept for both parsing and
                    // the log lines below.
                    String result = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        //请求成功
                        if (jsonObject.getInt("resultCode")==0) {
                            // Only resultCode 0 counts as sent; any other code shows the generic
                            // server error, not its own message.
                            handler.sendEmptyMessage(1508);
                        }else{
                            handler.sendEmptyMessage(-1);
                        }
                    } catch (JSONException e) {
                        // Malformed JSON posts no message either, so the user sees no toast.
                        e.printStackTrace();
                    }
                    Log.i("msg", response.toString());
                    Log.i("msg", result);
                }
            }
        });
    }

    /**
     * 处理注册流程中的消息，提示结果
     */
    private class RegisterHandler extends Handler {

        public RegisterHandler(Activity activity) {
            WeakReference weakReference = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Positive codes are progress or success; negative codes are errors and only show a
            // toast.
            switch (msg.what) {
                case 1508:
                    ToastUtil.show(RegisterActivity.this, "正在发送验证码");
                    break;
                case -1006:
                    ToastUtil.show(RegisterActivity.this, "密码错误");
                    break;
                case -1003:
                    ToastUtil.show(RegisterActivity.this, "注册成功，但登录失败");
                    break;
                case -1020:           //用户已存在
                    ToastUtil.show(RegisterActivity.this, "用户已存在");
                    break;
                case -1005:          //密码格式错误
                    ToastUtil.show(RegisterActivity.this, "密码格式错误");
                    break;
                case -1013:      //请求参数为空 不能解析
                    ToastUtil.show(RegisterActivity.this, "请求为空或解析错误");
                    break;
                case -1001:     //phoneNum错误
                    ToastUtil.show(RegisterActivity.this, "手机号码错误");
                    break;
                case -1:           //服务器异常
                    ToastUtil.show(RegisterActivity.this, "服务器异常，请稍后再试");
                    break;
                case 1004:          //注册成功并登陆
                    //注册成功后向统计平台上报用户信息
                    TCAgent.onRegister(user.getUserId(), TDAccount.AccountType.ANONYMOUS, user.getUserName());
                    Intent intent = new Intent(RegisterActivity.this, InfoCollectActivity.class);
                    startActivity(intent);
                    Log.e("msg", "to InfoCollect");
                    // Finishing here means Back from the next screen does not return to
                    // registration.
                    finish();
                    break;
            }
        }
    }
}

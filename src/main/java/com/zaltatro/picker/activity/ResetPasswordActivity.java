/*
 * Collects a phone number, verification code and new password, requests the code and submits the
 * reset over HTTP, then reports the outcome on the main thread. Both network callbacks run off the
 * UI thread and only post integer codes to ResetPasswordHandler, which maps each code to a toast.
 * On success it also loads the avatar bitmap and posts a Message with what 1510 on EventBus. The
 * UserProfile taken from MyApplication at construction is updated in place from the reset reply.
 * handler is created in onCreate after initViews, and the listeners only use it once a click
 * starts a request.
 */
package com.zaltatro.picker.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.zaltatro.picker.MyApplication;
import com.zaltatro.picker.R;
import com.zaltatro.picker.net.ApiClient;
import com.zaltatro.picker.util.PasswordHasher;
import com.zaltatro.picker.util.ToastUtil;
import com.zaltatro.picker.util.PhoneValidator;
import com.zaltatro.picker.model.entity.UserProfile;
import com.tendcloud.tenddata.TCAgent;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordActivity extends AppCompatActivity {

    private EditText phoneEditText,passwordEditText,confirmEditText,verifyCodeEditText;
    /**
     * Snapshot of the inputs taken on each submit click; submitPasswordReset reads phoneNumber and
     * password from here, but reads the code from its EditText again.
     */
    private String phoneNumber,verifyCode,password,confirmPassword;

    private ResetPasswordHandler handler;
    private TextView sendCodeButton;
    private TextView submitButton;

    /**
     * Fetched in the constructor, before onCreate, so this activity keeps one profile object for
     * its whole life and writes the reset reply into it.
     */
    private UserProfile userSession;

    public ResetPasswordActivity(){
        userSession=MyApplication.getCurrentUser();
    }

    /**
     * Binds the title, the back button and the four inputs, and wires the two buttons. It must run
     * after setContentView, since every lookup uses findViewById on the inflated layout.
     */
    private void initViews() {
        TextView titleView=(TextView)findViewById(R.id.title);
        titleView.setText("重置密码");
        ImageButton backButton=(ImageButton)findViewById(R.id.back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResetPasswordActivity.this.finish();
            }
        });
        sendCodeButton=(TextView)findViewById(R.id.request_code_button);
        submitButton=(TextView)findViewById(R.id.submit_button);
        phoneEditText=(EditText)findViewById(R.id.phone_editText);
        passwordEditText=(EditText)findViewById(R.id.password_editText);
        confirmEditText=(EditText)findViewById(R.id.confirm_editText);
        verifyCodeEditText=(EditText)findViewById(R.id.verify_code_editText);
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNum=phoneEditText.getText().toString();
                if(phoneNum.isEmpty()){
                    ToastUtil.show(ResetPasswordActivity.this,"手机号码不能为空");
                }else if(!PhoneValidator.isValid(phoneNum)){
                    ToastUtil.show(ResetPasswordActivity.this,"手机号码格式错误");
                }else{
                    requestVerifyCode(phoneNum);
                    // The button is disabled and greyed as soon as the request is sent, not when
                    // it succeeds, so it stays locked for the full countdown whatever the reply.
                    sendCodeButton.setClickable(false);
                    sendCodeButton.setTextColor(Color.GRAY);
                    // 60秒倒计时结束后才能重新获取验证码
                    CountDownTimer countDownTimer=new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Integer division gives whole seconds, e.g. 59999 ms left shows "59
                            // s".
                            sendCodeButton.setText(millisUntilFinished/1000+" s");
                        }

                        @Override
                        public void onFinish() {
                            sendCodeButton.setClickable(true);
                            sendCodeButton.setTextColor(Color.BLACK);
                            sendCodeButton.setText("获取验证码");
                        }
                    };
                    countDownTimer.start();
                }
            }
        });


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 读取输入内容
                phoneNumber=phoneEditText.getText().toString();
                verifyCode=verifyCodeEditText.getText().toString();
                password=passwordEditText.getText().toString();
                confirmPassword=confirmEditText.getText().toString();
                // Checks run in order and stop at the first failure, focusing that field where one
                // is named. The phone field is read on this path but not validated, unlike in the
                // send-code listener.
                if(verifyCode.isEmpty()){
                    ToastUtil.show(ResetPasswordActivity.this,"验证码不能为空");
                    verifyCodeEditText.requestFocus();
                }else if(password.isEmpty()){
                    ToastUtil.show(ResetPasswordActivity.this,"密码不能为空");
                    passwordEditText.requestFocus();
                }else if(confirmPassword.isEmpty()){
                    ToastUtil.show(ResetPasswordActivity.this,"确认密码不能为空");
                    confirmEditText.requestFocus();
                }else if(!password.equals(confirmPassword)){
                    ToastUtil.show(ResetPasswordActivity.this,"密码不一致");
                }else{
                    submitPasswordReset();
                }
            }
        });


    }

    /**
     * Builds the JSON body and posts it. The outcome reaches the UI only through handler: -404 for
     * a network failure, -1 for a non-2xx status or an unparsable reply, 1005 after resultCode 0
     * fills userSession, and -1022, -1014, -1013 and -1001 forwarded unchanged. Any other
     * resultCode sends nothing.
     */
    private void submitPasswordReset() {
        ApiClient apiClient=ApiClient.getInstance();
        JSONObject params=new JSONObject();
        try {
            params.put("phoneNum",phoneNumber);
            // The server receives PasswordHasher.hash of the password, while userSession later
            // stores the text as typed.
            params.put("password", PasswordHasher.hash(password));
            params.put("vCode",verifyCodeEditText.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.post("/user/forgetpasswordmodifynew", params.toString(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("msg",e.toString());
                handler.sendEmptyMessage(-404);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status closes the response and shows the server error.
                if (!response.isSuccessful()) {
                    // The response is closed and -1 posted before the throw, so the connection is
                    // released and the screen is told before the exception leaves the callback.
                    response.close();
                    handler.sendEmptyMessage(-1);
                    throw new IOException("Unexpected code" + response);
                }

                String responseData=response.body().string();
                Log.i("msg",response.toString());
                JSONObject responseBody= null;
                try {
                    responseBody = new JSONObject(responseData);
                    // data is kept as a string and parsed again only for resultCode 0; a reply
                    // missing data or resultCode goes to the catch below and sends -1.
                    String responseJSONData=responseBody.getString("data");
                    int response_code=responseBody.getInt("resultCode");
                    switch(response_code){
                        case 0:
                            JSONObject data=new JSONObject(responseJSONData);
                            String tokenData=data.getString("token");
                            String user_profile=data.getString("userProfile");
                            JSONObject userProfile=new JSONObject(user_profile);
                            // A missing or mistyped profile key throws part way through these
                            // setters, leaving the fields already set in userSession and sending
                            // -1 instead of 1005.
                            userSession.setUserBirthday(userProfile.getString("userBirthday"));
                            userSession.setUserName(userProfile.getString("userName"));
                            userSession.setRegistDate(userProfile.getLong("registDate"));
                            userSession.setUserAvatar(userProfile.getString("userAvatar"));
                            userSession.setUserId(userProfile.getString("userId"));
                            userSession.setUserGender(userProfile.getInt("userGender"));
                            Log.i("msg","token received");
                            userSession.setUserToken(tokenData);
                            userSession.setPassword(password);
                            // finish runs on the OkHttp thread right after posting 1005; the
                            // message is still delivered later on the main thread, and its
                            // handling uses the enclosing activity and userSession.
                            handler.sendEmptyMessage(1005);
                            ResetPasswordActivity.this.finish();
                            break;
                        case -1022:
                            handler.sendEmptyMessage(-1022);
                            break;
                        case -1014:
                            handler.sendEmptyMessage(-1014);
                            break;
                        case -1013:
                            handler.sendEmptyMessage(-1013);
                            break;
                        case -1001:
                            handler.sendEmptyMessage(-1001);
                            break;
                        default:
                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(-1);
                }


            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        // 初始化控件
        initViews();
        // Created on the main thread, so the Handler binds to the main looper and every
        // handleMessage runs there; this is how the network callbacks reach the views.
        handler=new ResetPasswordHandler(this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Inner class: the weak reference is used for the toasts and the analytics event, while the
     * Glide load and userSession go through the enclosing activity directly.
     */
    public class ResetPasswordHandler extends Handler{
        private WeakReference<Activity> activityWeakReference;

        public ResetPasswordHandler(Activity resetPasswordActivity){
            activityWeakReference=new WeakReference<Activity>(resetPasswordActivity);
        }

        @Override
        public void handleMessage(Message msg){
            // 1508 comes only from requestVerifyCode, -1 from either request, and the other codes
            // only from submitPasswordReset; -404 and -1 share one toast.
            switch(msg.what){
                case 1508:
                    ToastUtil.show(activityWeakReference.get(),"正在获取验证码");
                    break;
                case 1005:
                    TCAgent.onEvent(activityWeakReference.get(), "log_reset_success");
                    // The avatar is fetched only when no bitmap is set yet. Glide delivers it
                    // asynchronously into userSession, so the toast and the 1510 event below go
                    // out before it arrives.
                    if(userSession.getUserAvatarBitmap()==null){
                        Glide.with(ResetPasswordActivity.this)
                                .asBitmap()
                                .load(userSession.getUserAvatar())
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                                        userSession.setUserAvatarBitmap(resource);
                                    }
                                });
                    }

                    ToastUtil.show(activityWeakReference.get(),"修改密码成功");
                    // Posted with post rather than postSticky, so only subscribers registered at
                    // this moment receive it.
                    Message message=new Message();
                    message.what=1510;
                    EventBus.getDefault().post(message);
                    break;
                case -1014:
                    ToastUtil.show(activityWeakReference.get(),"密码修改失败");
                    break;
                case -404:
                case -1:
                    ToastUtil.show(activityWeakReference.get(),"服务器异常，请稍后再试");
                    break;
                case -1022:
                    ToastUtil.show(activityWeakReference.get(),"用户不存在");
                    break;
                case -1001:
                    ToastUtil.show(activityWeakReference.get(),"手机号码错误");
                    break;
                case -1013:
                    ToastUtil.show(activityWeakReference.get(),"请求为空或解析错误");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Requests a code through the registration verification endpoint. resultCode 0 sends 1508, and
     * any other code, a non-2xx status or a network failure sends -1. A reply that fails to parse
     * sends nothing.
     */
    private void requestVerifyCode(String phoneNum) {
        ApiClient apiClient=ApiClient.getInstance();
        JSONObject params=new JSONObject();
        try {
            params.put("phoneNum",phoneNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("msg",params.toString());
        apiClient.post("/user/registverification", params.toString(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    handler.sendEmptyMessage(-1);
                    throw new IOException("Unexpected code" + response);
                }
                // The body can be read only once, so the string kept here is also what the log
                // line at the end prints.
                String responseData=response.body().string();
                try {
                    JSONObject responseJSONObject=new JSONObject(responseData);
                    int response_code=responseJSONObject.getInt("resultCode");
                    switch(response_code){
                        case 0:
                            handler.sendEmptyMessage(1508);
                            break;
                        default:
                            handler.sendEmptyMessage(-1);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("msg",response.toString());
                Log.i("msg",responseData);
            }
        });
    }

}

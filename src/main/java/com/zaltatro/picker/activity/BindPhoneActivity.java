/*
 * Lets a user confirm a phone number by SMS code and then bind it, with a password, to the account
 * on the server. Tapping the code button asks the SMS SDK to send a code for country code 86 and
 * locks the button during a 60-second countdown. Tapping confirm checks that phone, code and
 * password are all filled in, then submits the code for verification. The SDK reports both
 * outcomes to a registered event handler, which moves them onto the main thread. A successful
 * verification calls bindPhone, which posts the number and hashed password and, on a success
 * reply, copies them into the shared user profile.
 */
package com.zaltatro.picker.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.zaltatro.picker.MyApplication;
import com.zaltatro.picker.R;
import com.zaltatro.picker.model.entity.UserProfile;
import com.zaltatro.picker.net.ApiClient;
import com.zaltatro.picker.util.PasswordHasher;
import com.mob.MobSDK;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneActivity extends AppCompatActivity {
    private EditText phoneInput;
    private EditText codeInput;
    private EditText passwordInput;
    private TextView getCodeButton;
    private TextView submitButton;
    /**
     * The shared profile from MyApplication, fetched when the activity object is constructed;
     * bindPhone writes the bound phone and password into it.
     */
    private UserProfile currentUser =MyApplication.getCurrentUser();
    /**
     * phoneNumber is read both when a code is requested and in validateInput. The code and
     * password are read only in validateInput, so bindPhone sends the values that passed
     * validation.
     */
    private String phoneNumber;
    private String verificationCode;
    private String password;
    /**
     * Kept in a field so onDestroy unregisters the same instance that onCreate registered.
     */
    private EventHandler smsEventHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_page_title)).setText("重置密码");
        phoneInput =findViewById(R.id.et_phone_number);
        codeInput =findViewById(R.id.et_verification_key);
        passwordInput=findViewById(R.id.et_password);
        getCodeButton =findViewById(R.id.tv_verification_key);
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is not checked here, so an empty field is still passed to the SDK.
                phoneNumber =phoneInput.getText().toString();
                SMSSDK.getVerificationCode("86",phoneNumber);
                Toast.makeText(BindPhoneActivity.this,phoneNumber+"正在获取",Toast.LENGTH_SHORT).show();
                Log.i("msg","正在获取"+MobSDK.getAppkey());
                // Clicks stay disabled until onFinish, which stops repeat code requests during the
                // countdown.
                getCodeButton.setClickable(false);
                getCodeButton.setTextColor(getResources().getColor(R.color.countdown_text));
                // Ticks once a second for 60 seconds and shows the whole seconds left; for
                // example, 59000 ms left shows "59 s".
                CountDownTimer countDownTimer=new CountDownTimer(60*1000,1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        getCodeButton.setText((millisUntilFinished/1000)+" s");
                    }
                    @Override
                    public void onFinish() {
                        getCodeButton.setClickable(true);
                        getCodeButton.setTextColor(getResources().getColor(R.color.smssdk_black));
                        getCodeButton.setText("获取验证码");
                    }
                };
                countDownTimer.start();
            }
        });
        submitButton=findViewById(R.id.btn_confirm);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is submitted only when all three fields are non-empty. The verification
                // outcome arrives through smsEventHandler, not here.
                if (validateInput()){
                    SMSSDK.submitVerificationCode("86",phoneNumber, verificationCode);
                }
            }
        });
        smsEventHandler=new EventHandler() {
            // The event, result and payload are packed into a Message and handled on the main
            // looper, so the toasts and bindPhone run on the UI thread whichever thread the SDK
            // calls from.
            public void afterEvent(int event, int result, Object data) {
                Message msg=new Message();
                msg.arg1=event;
                msg.arg2=result;
                msg.obj=data;
                // A new Handler bound to the main looper is created for each event and used for
                // that one message.
                Handler handler =new Handler(Looper.getMainLooper(), new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        int event=message.arg1;
                        int result=message.arg2;
                        Object data=message.obj;
                        if (event==SMSSDK.EVENT_GET_VERIFICATION_CODE){
                            // Any result other than RESULT_COMPLETE carries the error as data,
                            // which is cast to a Throwable for its stack trace and shown as text
                            // in a toast.
                            if (result == SMSSDK.RESULT_COMPLETE) {
                                Toast.makeText(BindPhoneActivity.this,"发送验证码",Toast.LENGTH_SHORT).show();
                            } else {
                                ((Throwable)data).printStackTrace();
                                Toast.makeText(BindPhoneActivity.this,data.toString(),Toast.LENGTH_SHORT).show();
                            }
                        }else if (event==SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE){
                            if (result==SMSSDK.RESULT_COMPLETE){
                                Toast.makeText(BindPhoneActivity.this,"验证成功",Toast.LENGTH_SHORT).show();
                                // Only a code the SDK confirms leads to the server binding
                                // request.
                                bindPhone();
                            }else {
                                Toast.makeText(BindPhoneActivity.this,"验证码错误",Toast.LENGTH_SHORT).show();
                                ((Throwable)data).printStackTrace();
                            }
                        }

                        return false;
                    }
                });
                handler.sendMessage(msg);
            }
        };
        // Runtime permission checks exist only from Android 6.0 (API 23); earlier versions grant
        // the manifest permissions at install.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            int readPhonePermission=checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            int readSmsPermission=checkSelfPermission(Manifest.permission.RECEIVE_SMS);
            int readStoragePermission=checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            // Each missing permission sets its own bit: 1 for phone state, 2 for SMS, 4 for
            // storage. The request code therefore records which ones were asked for; missing phone
            // state and storage gives 1|4 = 5.
            int requestPermissionCode=0;
            List<String> requestPermissionList=new ArrayList<String>();
            if (readPhonePermission!=PackageManager.PERMISSION_GRANTED){
                requestPermissionCode|=1;
                requestPermissionList.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (readSmsPermission!=PackageManager.PERMISSION_GRANTED){
                requestPermissionCode|=2;
                requestPermissionList.add(Manifest.permission.RECEIVE_SMS);
            }
            if (readStoragePermission!=PackageManager.PERMISSION_GRANTED){
                requestPermissionCode|=4;
                requestPermissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            // No request is made when all three permissions are already granted.
            if (requestPermissionCode>0){
                requestPermissions(requestPermissionList.toArray(new String[requestPermissionList.size()]),requestPermissionCode);
            }
        }
        // The request above does not wait for the user's answer, so the handler is registered at
        // once either way.
        SMSSDK.registerEventHandler(smsEventHandler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the SDK from delivering events to this destroyed activity.
        SMSSDK.unregisterEventHandler(smsEventHandler);
    }

    /**
     * Checks the phone, then the code, then the password, and stops at the first empty one with a
     * toast naming it. On success, all three fields hold the current input text.
     */
    private Boolean validateInput(){
        phoneNumber=phoneInput.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)){
            Toast.makeText(this,"手机号码不能为空",Toast.LENGTH_SHORT).show();
            return false;
        }
        verificationCode=codeInput.getText().toString();
        if (TextUtils.isEmpty(verificationCode)){
            Toast.makeText(this,"验证码不能为空",Toast.LENGTH_SHORT).show();
            return false;
        }
        password=passwordInput.getText().toString();
        if (TextUtils.isEmpty(password)){
            Toast.makeText(this,"密码不能为空",Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
    private void bindPhone(){
        ApiClient apiClient =ApiClient.getInstance();
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("phoneNum",phoneNumber);
            // The password is sent in the form returned by PasswordHasher.hash, not as typed.
            jsonObject.put("password", PasswordHasher.hash(password));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("msg",jsonObject.toString());
        apiClient.post("/user/bindphonenumber", jsonObject.toString(), new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged; the user sees no message.
                Log.i("msg",e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status closes the response and throws inside the callback, so neither
                // the success nor the failure branch below runs.
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected code" + response);
                }
                final String responseData =response.body().string();
                Log.i("msg",response.toString());
                Log.i("msg",responseData);
                try {
                    JSONObject jsonObject =new JSONObject(responseData);
                    // Success means the msg field equals "success". Any other value shows the
                    // failure toast, while a body without msg is only logged.
                    String resultMsg = jsonObject.getString("msg");
                    if (resultMsg.equals("success")){
                        // Updates the shared profile so other screens using
                        // MyApplication.getCurrentUser see the new phone number and password.
                        currentUser.setPhoneNum(phoneNumber);
                        currentUser.setPassword(password);
                    }else {
                        // The callback runs off the UI thread, so the toast is posted to it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(BindPhoneActivity.this,"绑定失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

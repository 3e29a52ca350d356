/*
 * Runs the login screen: it reads a phone number and password, checks them locally, then posts
 * them to /user/login through the shared ApiClient. The static login method turns each server
 * reply into an integer message for a Handler. LoginHandler shows a toast for each code. On
 * success it also loads the avatar, posts an EventBus message, closes the screen, registers the
 * push id and saves the session to SharedPreferences. Both paths share the current user from
 * MyApplication, and checkInput must succeed before login so that object holds the typed values.
 */
package com.zaltatro.picker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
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
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCallback;
import com.tendcloud.tenddata.TCAgent;
import com.tendcloud.tenddata.TDAccount;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：登录页面
 */

public class LoginActivity extends AppCompatActivity {

    /**
     * Package-private and bound in onCreate after setContentView; checkInput reads both.
     */
    EditText phoneInput;
    EditText passwordInput;

    private TextView loginButton;
    private TextView registerLink;
    private TextView resetPasswordLink;

    /**
     * Built in onCreate as a LoginHandler and passed to login, which reports every outcome to it
     * as a message code.
     */
    private Handler handler;

    /**
     * Taken from MyApplication when the activity object is built, before onCreate; checkInput
     * writes the typed phone and password into it.
     */
    private UserProfile user = MyApplication.getCurrentUser();

    /**
     * Stops at the first empty field and shows one toast, checking phone before password. Both
     * values are trimmed, so a field holding only spaces counts as empty. Only when both pass are
     * they copied into user, where the login button reads them back.
     */
    private boolean checkInput() {

        String phone = phoneInput.getText().toString().trim();
        if(TextUtils.isEmpty(phone)) {
            ToastUtil.show(this,"手机号码不能为空");
            return false;
        }

        String password = passwordInput.getText().toString().trim();
        if(TextUtils.isEmpty(password)) {
            ToastUtil.show(this,"密码不能为空");
            return false;
        }
        user.setPhoneNum(phone);
        user.setPassword(password);

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getWindow().setBackgroundDrawable(null);

        // Registered here and unregistered in onDestroy, so onEvent can receive code 1510 while
        // the screen exists.
        EventBus.getDefault().register(this);

        ActionBar actionBar=getSupportActionBar();
        if(actionBar!=null){
            actionBar.hide();
        }

        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.pageTitle)).setText("登录");
        findViewById(R.id.okBtn).setVisibility(View.INVISIBLE);

        // Created before the listeners below, because the login button passes this handler to
        // login.
        handler = new LoginHandler(this);

        phoneInput = findViewById(R.id.phoneInput);
        passwordInput = findViewById(R.id.passwordInput);

        loginButton = findViewById(R.id.loginButton);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkInput()) {
                    // The format check runs on the trimmed number that checkInput stored, so
                    // surrounding spaces do not make it fail.
                    if (PhoneValidator.isValid(user.getPhoneNum())) {
                        ToastUtil.show(LoginActivity.this,"正在登录");
                        // Passes the plain password; login hashes it before it goes into the
                        // request body.
                        login(user.getPhoneNum(), user.getPassword(), LoginActivity.this,handler);
                    } else
                        ToastUtil.show(LoginActivity.this,"手机号码格式错误");
                }
            }
        });

        registerLink = findViewById(R.id.registerButton);
        registerLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                // finish takes this screen off the back stack, so Back from the register page does
                // not return here.
                finish();
            }
        });

        resetPasswordLink = findViewById(R.id.resetPasswordButton);
        resetPasswordLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, ResetPasswordActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Message msg) {
        // Only code 1510 closes the screen. Any other Message on the bus is ignored here,
        // including 1417, which LoginHandler posts.
        if(msg.what==1510) {
            Log.i("msg", "LoginActivity Finish");
            finish();
        }
    }

    @Override
    protected void onPause()
    {
        TCAgent.onPageEnd(this, "denglu");
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        // Uses the same page name as onPause, so the start and end calls refer to one page.
        TCAgent.onPageStart(this, "denglu");
        super.onResume();
    }


    /**
     * 发送登录请求
     *
     * @param phoneNum 输入的手机号码
     * @param password 输入的密码（明文）
     * @param context  当前页面的上下文
     * @param handler 当前页面的handler
     */
    public static void login(String phoneNum, String password, Context context, final Handler handler) {

        // Fetched again because this static method has no activity fields; the token and profile
        // from the reply are written into this object.
        final UserProfile user = MyApplication.getCurrentUser();

        ApiClient client = ApiClient.getInstance();
        JSONObject data=new JSONObject();
        try {
            data.put("phoneNum",phoneNum);
            // If put throws, the exception is only printed and the request still goes out with
            // whatever fields were added.
            data.put("password", PasswordHasher.hash(password));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("msg","login request");
        // OkHttp runs these callbacks off the main thread, so results reach the UI only as
        // messages to handler.
        client.post("/user/login", data.toString(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("msg",e.toString());
                // -404 is the code LoginHandler shows as a server error; a non-2xx status and an
                // unparsable reply send it too.
                handler.sendEmptyMessage(-404);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status closes the response and shows the server error.
                if (!response.isSuccessful()) {
                    response.close();
                    handler.sendEmptyMessage(-404);
                    // The message is sent before the throw, so the error toast appears regardless
                    // of what happens to the exception.
                    throw new IOException("Unexpected code" + response);
                }
                // The body can be read only once, so it is kept in content for logging and
                // parsing.
                String content = response.body().string();
                Log.i("msg", response.toString());
                try {
                    JSONObject root=new JSONObject(content);
                    int errorCode=root.getInt("resultCode");
                    // resultCode chooses the outcome: 0 means success, and the five listed error
                    // codes pass through unchanged as message codes. For example, -1022 becomes
                    // message -1022, which LoginHandler shows as the user-does-not-exist toast.
                    // Any other value sends no message, so the screen stays silent.
                    switch (errorCode){
                        case 0:
                            // data is read as a string and parsed again into its own object, which
                            // holds token and userProfile.
                            String str=root.getString("data");
                            JSONObject js=new JSONObject(str);
                            String token=js.getString("token");
                            // The token is set before the profile fields. If a profile field is
                            // missing, the JSONException leaves the token set and -404 is sent
                            // instead of 1000.
                            user.setUserToken(token);
                            Log.i("msg", "Login!");
                            str=js.getString("userProfile");
                            js=new JSONObject(str);
                            user.setUserName(js.getString("userName"));
                            user.setUserBirthday(js.getString("userBirthday"));
                            user.setUserGender(js.getInt("userGender"));
                            user.setUserAvatar(js.getString("userAvatar"));
                            user.setUserId(js.getString("userId"));

                            Log.e("msg", "userProfile:" + js.getString("userName") + "  birthday:" + js.getString("userBirthday"));
                            Log.i("msg", "userResult:" + user.getUserName());
                            Log.e("msg","Login");
                            // Reports the login to TalkingData with the id and name just stored.
                            TCAgent.onLogin(user.getUserId(), TDAccount.AccountType.ANONYMOUS, user.getUserName());

                            // Sent only after every profile field is set, so the handler saves a
                            // complete profile.
                            handler.sendEmptyMessage(1000);
                            break;
                        case -1006:
                            handler.sendEmptyMessage(errorCode);
                            break;
                        case -1022:
                            handler.sendEmptyMessage(errorCode);
                            break;
                        case -1005:
                            handler.sendEmptyMessage(errorCode);
                            break;
                        case -1001:
                            handler.sendEmptyMessage(errorCode);
                            break;
                        case -1013:
                            handler.sendEmptyMessage(errorCode);
                            break;

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(-404);
                }
            }
        });


    }

    /**
     * Holds the activity weakly so queued messages do not keep a closed screen alive. Any Activity
     * can own it, which is why the finish below checks the class. Toasts, the avatar load and the
     * saved session use the application context, so a reply that comes after the screen is gone
     * still completes the login.
     */
    public static class LoginHandler extends Handler{
        //弱引用activity
        private WeakReference<Activity> activityRef;
        private Context context;

        public LoginHandler(Activity activity){
            activityRef=new WeakReference<Activity>(activity);
            context=activity.getApplicationContext();
        }

        @Override
        public void handleMessage(Message msg)
        {
            // Each case matches a code that login sends; any other code does nothing.
            switch (msg.what) {
                case -1006:
                    ToastUtil.show(context,"密码错误");
                    break;
                case 1000: {

                    // Holds the token and profile that login wrote before it sent 1000.
                    final UserProfile user = MyApplication.getCurrentUser();
                    // Loads only when no bitmap is stored yet. Glide loads asynchronously, so the
                    // bitmap can arrive after this method returns.
                    if (user.getUserAvatarBitmap() == null)
                        Glide.with(context).asBitmap().load(user.getUserAvatar()).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                user.setUserAvatarBitmap(resource);
                            }
                        });

                    Message message = new Message();
                    message.what = 1417;
                    // Posted on the default EventBus for any subscriber; LoginActivity's own
                    // onEvent ignores it because it acts only on 1510.
                    EventBus.getDefault().post(message);
                    ToastUtil.show(context, "登录成功");

                    Activity activity = activityRef.get();
                    Log.i("msg","ref:"+activity);
                    // Closes only a LoginActivity still there; other screens using this handler
                    // stay open.
                    if(activity!=null && activity.getClass().getSimpleName().equals("LoginActivity"))
                        activity.finish();

                    // The push id is requested only when a token exists. The callback runs later
                    // and checks the current user's token again before uploading.
                    if (user.getUserToken() != null)
                        MobPush.getRegistrationId(new MobPushCallback<String>() {
                            @Override
                            public void onCallback(final String registrationId) {
                                Log.e("msg", "user token set");
                                if (MyApplication.getCurrentUser().getUserToken() != null)
                                    MainActivity.uploadPushToken(registrationId);
                            }
                        });

                    // 保存phone和password
                    SharedPreferences pref = context.getSharedPreferences("data", MODE_PRIVATE);

                    // Saves the session in the preferences file named "data": phone, hashed
                    // password, save time in milliseconds, profile fields and token. commit writes
                    // synchronously on the thread that built the handler, which is the main thread
                    // when it is built in onCreate.
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("phone", user.getPhoneNum());
                    // Uses the same PasswordHasher.hash as the request body, so the saved value
                    // matches what the server received.
                    editor.putString("password", PasswordHasher.hash(user.getPassword()));
                    editor.putLong("timestamp", System.currentTimeMillis());
                    editor.putString("userName",user.getUserName());
                    editor.putString("userAvatar", user.getUserAvatar());
                    editor.putInt("userGender", user.getUserGender());
                    editor.putString("userBirthday", user.getUserBirthday());
                    editor.putString("userId", user.getUserId());
                    editor.putString("token", user.getUserToken());
                    Log.e("msg", "sharePreference phone:" + user.getPhoneNum());
                    Log.e("msg", "sharePreference data save");
                    editor.commit();
                }
                break;
                case -1022:
                    ToastUtil.show(context,"用户不存在");
                    break;
                case -1005:
                    ToastUtil.show(context,"密码格式错误");
                    break;
                case -1001:
                    ToastUtil.show(context,"手机号码错误");
                    break;
                case -1013:
                    ToastUtil.show(context,"请求为空或解析错误");
                    break;
                case -404:
                    ToastUtil.show(context,"服务器异常，请稍后再试");
                    break;
            }
        }
    }
}

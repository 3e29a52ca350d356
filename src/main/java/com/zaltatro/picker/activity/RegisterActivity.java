package com.zaltatro.picker.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import cn.smssdk.EventHandler;

import com.zaltatro.picker.MyApplication;
import com.zaltatro.picker.c.ApiClient;
import com.zaltatro.picker.d.PasswordHasher;
import com.zaltatro.picker.d.ToastUtil;
import com.zaltatro.picker.model.entity.UserProfile;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity {

    private Handler handler;

    private UserProfile user = MyApplication.getCurrentUser();

    //验证码EventHandler
    private EventHandler eventHandler;

    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText codeField;
    private TextView protocolText;
    private TextView sendCodeButton;
    private CheckBox agreeCheckBox;
    private String phone;
    private String password;


    //注册
    private void register() {
        // Expects validateInput() to have returned true first: the phone number and password come
        // from user, which only that method fills, while the code is read from codeEdit at send
        // time.
        ApiClient apiClient = ApiClient.getInstance();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("registerId", user.getPhoneNum());
            // Only the hashed password is sent; user keeps the plain text entered.
            jsonObject.put("password", PasswordHasher.hash(user.getPassword()));
            jsonObject.put("vCode", codeEdit.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("msg", jsonObject.toString());
        apiClient.post("/user/registernew", jsonObject.toString(), new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("msg",e.toString());
                // -404 stands for both a network failure here and an unparsable reply below.
                handler.sendEmptyMessage(-404);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status throws here, so no message reaches handler for it.
                if (!response.isSuccessful())
                    throw new IOException("Unexpected code" + response);
                // The body can be read only once, so it is kept in responseBody.
                String responseBody = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    // Server error codes are passed to handler unchanged; codes not listed here
                    // post nothing.
                    switch (jsonObject.getInt("resultCode")) {
                        case -1001:
                            handler.sendEmptyMessage(-1001);
                            break;
                        case -1002:
                            handler.sendEmptyMessage(-1002);
                            break;
                        case -1003:
                            handler.sendEmptyMessage(-1003);
                            break;
                        case 0:
                            // getString coerces a nested object to text, so data and userProfile
                            // parse whether sent as objects or as JSON strings.
                            String data = jsonObject.getString("data");
                            JSONObject dataJsonObject = new JSONObject(data);
                            String token = dataJsonObject.getString("token");
                            MyApplication.getCurrentUser().setUserToken(token);
                            Log.e("msg", "Login!");
                            String userProfileString = dataJsonObject.getString("userProfile");
                            JSONObject userProfileJsonObject = new JSONObject(userProfileString);
                            //保存用户信息
                            user.setUserName(userProfileJsonObject.getString("userName"));
                            user.setUserGender(userProfileJsonObject.getInt("userGender"));
                            user.setUserAvatar(userProfileJsonObject.getString("userAvatar"));
                            user.setUserId(userProfileJsonObject.getString("userId"));
                            user.setRegistDate(userProfileJsonObject.getLong("registDate"));
                            // Success posts 1004, not the server's 0.
                            handler.sendEmptyMessage(1004);
                            break;
                        case -1005:
                            handler.sendEmptyMessage(-1005);
                            break;
                        case -1013:
                            handler.sendEmptyMessage(-1013);
                            break;
                        case -1020:
                            handler.sendEmptyMessage(-1020);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(-404);
                }
                Log.i("msg", response.toString());
            }
        });

    }

    //校验输入合法性
    private Boolean validateInput() {
        //校验复选框是否同意
        if (!agreeCheckBox.isChecked()) {
            ToastUtil.show(RegisterActivity.this, "您需要同意《用户服务协议》和《隐私政策》");
            return false;
        }

        //校验手机号是否为空
        String phone = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(RegisterActivity.this, "手机号码不能为空");
            return false;
        }

        //校验密码是否为空
        String password = codeField.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(RegisterActivity.this, "密码不能为空");
            return false;
        }

        //校验验证码是否为空
        if (TextUtils.isEmpty(codeEdit.getText().toString())) {
            ToastUtil.show(RegisterActivity.this, "验证码不能为空");
            return false;
        }

        //本地校验成功后，保存用户输入的信息
        user.setPhoneNum(phone);
        user.setPassword(password);
        return true;

    }


}

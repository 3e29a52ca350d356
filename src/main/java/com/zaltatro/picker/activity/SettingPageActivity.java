/*
 * Shows the settings screen: links to the feedback, service, privacy and about pages, and one
 * button that either logs out or opens login depending on whether the shared UserProfile has a
 * token. Logout is handed to MainActivity.logout with this screen's handler. When a 1001 message
 * arrives on that handler, it clears the "data" SharedPreferences, posts a Message with what 1417
 * on EventBus and closes the screen. Between onCreate and onDestroy the activity also takes sticky
 * EventBus Messages, and a what of 567 hides the button and retitles the page.
 */
package com.zaltatro.picker.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zaltatro.picker.MyApplication;
import com.zaltatro.picker.R;
import com.zaltatro.picker.util.ToastUtil;
import com.zaltatro.picker.model.entity.UserProfile;
import com.tendcloud.tenddata.TCAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SettingPageActivity extends AppCompatActivity {

    private SettingPageHandler handler;
    private Button loginButton;
    private TextView titleView;
    /**
     * A null token is the logged-out state that both the button label and its click test.
     */
    private UserProfile userSession;

    public SettingPageActivity(){
        userSession=MyApplication.getCurrentUser();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_page);

        ActionBar actionBar=getSupportActionBar();
        if(actionBar!=null){
            actionBar.hide();
        }

        handler=new SettingPageHandler(this);

        titleView=(TextView)findViewById(R.id.title);
        titleView.setText("设置");
        ImageButton backButton=(ImageButton)findViewById(R.id.back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingPageActivity.this.finish();
            }
        });

        RelativeLayout feedbackBar=(RelativeLayout)findViewById(R.id.feedback_bar);
        RelativeLayout serviceBar=(RelativeLayout)findViewById(R.id.service_bar);
        RelativeLayout privacyLayout=(RelativeLayout)findViewById(R.id.privacy_layout);
        RelativeLayout aboutUsBar=(RelativeLayout)findViewById(R.id.about_us_bar);

        feedbackBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SettingPageActivity.this,OpinionFeedbackActivity.class);
                startActivity(intent);
            }

        });
        serviceBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SettingPageActivity.this, UserServiceActivity.class);
                startActivity(intent);
            }
        });
        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SettingPageActivity.this, PrivacyPolicyActivity.class);
                startActivity(intent);
            }
        });

        aboutUsBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SettingPageActivity.this,AboutUsActivity.class);
                startActivity(intent);
            }
        });

        loginButton=(Button)findViewById(R.id.logout_button);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token is read again at click time, while the label below is set once in
                // onCreate.
                if(userSession.getUserToken()!=null){
                    TCAgent.onEvent(SettingPageActivity.this, "log_quit");
                    MainActivity.logout(handler);
                }else{
                    Intent loginIntent=new Intent(SettingPageActivity.this,LoginActivity.class);
                    startActivity(loginIntent);
                    SettingPageActivity.this.finish();
                }
            }
        });
        if(userSession.getUserToken()!=null){
            loginButton.setText("退出登录");
        }else{
            loginButton.setText("立即登录");
        }
        // Registered last, after loginButton and titleView are bound, because a sticky event can
        // be delivered during register and onEvent touches both views.
        EventBus.getDefault().register(this);
    }

    /**
     * With sticky set, the latest sticky Message is replayed on registration. The default POSTING
     * thread mode runs this on whatever thread posts or registers.
     */
    @Subscribe(sticky = true)
    public void onEvent(Message msg){
        Log.i("msg","settingpage receive msg"+msg.what);
        if(msg.what==567){
            loginButton.setVisibility(View.INVISIBLE);
            titleView.setText("帮助");
        }

    }

    @Override
    public void onDestroy(){
        // Unregistering comes before super so that no later event reaches this activity's views.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Page end and page start (onResume below) use the same "shezhi" name, so TCAgent can pair
        // them.
        TCAgent.onPageEnd(this, "shezhi");
        super.onPause();
    }

    @Override
    protected void onResume() {
        TCAgent.onPageStart(this, "shezhi");
        super.onResume();
    }



    /**
     * 手写Handler的步骤：
     * 1、新建一个Handler子类
     * 2、重写父类方法
     * 3、声明一个子类对象
     */

    // 1、新建一个Handler子类
    public class SettingPageHandler extends Handler{

        /**
         * The current user is not kept, and the handler holds no weak reference. handleMessage
         * uses the outer activity directly.
         */
        public SettingPageHandler(Activity settingPageActivity){
            MyApplication.getCurrentUser();

        }

        // 2、重写父类方法
        @Override
        public void handleMessage(Message msg){
            // Only -404 and 1001 are handled; any other code is ignored.
            switch(msg.what){
                case -404:
                    Log.e("msg", "Connect Error");
                    break;
                case 1001:
                    ToastUtil.show(SettingPageActivity.this,"退出登录");

                    // clear removes every key in the "data" file, and commit writes synchronously,
                    // so the file is already empty when the 1417 event is posted.
                    SharedPreferences sp=getSharedPreferences("data",MODE_PRIVATE);
                    SharedPreferences.Editor editor=sp.edit();
                    editor.clear();
                    editor.commit();
                    Log.i("msg","Clear SharedPreferences data"+msg.what);
                    Message message=new Message();
                    message.what=1417;
                    EventBus.getDefault().post(message);
                    SettingPageActivity.this.finish();
                    break;
            }
        }
    }
}

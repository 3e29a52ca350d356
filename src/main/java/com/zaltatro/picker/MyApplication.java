/*
 * Application subclass that installs multidex first, then turns on TalkingData logging and crash
 * reporting and sets the API client's base URL at startup. It also keeps one user profile as
 * shared process-wide state. getCurrentUser creates an empty profile on first use and returns the
 * same one after that. clearUserInfo resets that profile's fields in place, so it needs the
 * profile to exist already.
 */
package com.zaltatro.picker;

import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.zaltatro.picker.model.entity.UserProfile;
import com.zaltatro.picker.net.ApiClient;
import com.tendcloud.tenddata.TCAgent;

public class MyApplication extends MultiDexApplication {
    private static UserProfile currentUser;
    public static UserProfile getCurrentUser() {
        // Lazy creation means every caller after the first gets the same instance.
        if (currentUser==null){
            currentUser=new UserProfile();
            Log.e("msg","new User");
        }
        return currentUser;
    }

    public static void clearUserInfo(){
        currentUser.setUserAvatarBitmap(null);
        currentUser.setUserAvatar(null);
        currentUser.setUserId(null);
        currentUser.setUserGender(1);
        currentUser.setUserBirthday(null);
        currentUser.setPassword(null);
        currentUser.setUserName(null);
        currentUser.setPhoneNum(null);
        currentUser.setRepassword(null);
        currentUser.setUserToken(null);
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing multidex here, in attachBaseContext, lets classes in secondary dex files load
        // before onCreate runs.
        MultiDex.install(this);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        TCAgent.LOG_ON = true;
        TCAgent.init(this, "YOUR_TALKINGDATA_APP_ID","huawei");
        TCAgent.setReportUncaughtExceptions(true);
        // Application.onCreate runs before any activity starts, so the base URL is set before
        // screens send requests through ApiClient.
        ApiClient.init(getString(R.string.api_base_url));
    }
}

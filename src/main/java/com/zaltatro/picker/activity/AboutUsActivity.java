/*
 * Shows the About screen. It hides the action bar, shows the installed version name, and copies
 * the text of the qq_num_text view to the clipboard on tap. On creation it also asks the server
 * whether a newer build exists. The static checkForUpdate reads the installed version code, posts
 * it as JSON to the update endpoint, and reports back through the ActivityStateHelper it is given.
 * It sends -404 when the request fails, 1003 when no update is needed, or 1002 after storing the
 * parsed update info on the helper. The page tracker is paused and resumed with the activity, but
 * only when one is set.
 */
package com.zaltatro.picker.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.zaltatro.picker.R;
import com.zaltatro.picker.model.entity.AppUpdateInfo;
import com.zaltatro.picker.net.ApiClient;
import com.zaltatro.picker.util.ActivityStateHelper;
import com.zaltatro.picker.util.PageTracker;
import com.zaltatro.picker.util.ToastUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsActivity extends AppCompatActivity {
    private PageTracker pageTracker;

    /**
     * Takes a Context and a helper instead of using an activity, so any screen holding a helper
     * can run the check. Results arrive after this method returns.
     */
    public static void checkForUpdate(final Context context , final ActivityStateHelper helper) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        String versionName =null;
        // Stays -1 if the package lookup fails, and -1 is then sent as the current version.
        int versionCode=-1;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.i("msg","versionCode:"+versionCode+" versionName"+versionName);

        ApiClient apiClient =ApiClient.getInstance();
        JSONObject jsonObject =new JSONObject();
        try {
            jsonObject.put("currentVersion",versionCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("msg",jsonObject.toString());
        // Results are handed to the helper as message codes rather than touching any views from
        // the callback.
        apiClient.post("/user/checkupdate", jsonObject.toString(), new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("msg","request fail");
                helper.sendEmptyMessage(-404);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept in a string for logging and
                // parsing.
                String responseData=response.body().string();
                Log.i("msg","response:"+responseData);
                try {
                    JSONObject jsonObject= new JSONObject(responseData);
                    // getString turns a JSON null into the text "null", which is how the reply
                    // says no update is needed.
                    String data=jsonObject.getString("data");
                    if (data.equals("null")){
                        Log.i("msg","无需更新");
                        helper.sendEmptyMessage(1003);
                    }else {
                        Log.i("msg","更新");
                        // Any other data is parsed as an AppUpdateInfo. The info is stored on the
                        // helper before the 1002 message, so whoever handles that message can read
                        // it.
                        AppUpdateInfo appUpdateInfo =new Gson().fromJson(data,AppUpdateInfo.class);
                        helper.setUpdateInfo(appUpdateInfo);
                        helper.sendEmptyMessage(1002);
                    }
                } catch (JSONException e) {
                    // A body that is not JSON, or that has no data field, ends here with no
                    // message sent to the helper.
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        final ActivityStateHelper helper =new ActivityStateHelper(this);
        // The check starts before the views are set up; its result comes later through the helper.
        checkForUpdate(this, helper);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        ((TextView) findViewById(R.id.tv_page_title)).setText("关于我们");
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView versionText= findViewById(R.id.tv_app_version);
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            String version = packInfo.versionName;
            // Prefixes the version name with v; for example, 1.2.0 is shown as v1.2.0.
            versionText.setText(String.format("v%s",version));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        findViewById(R.id.copy_qq_num).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                TextView qqNumText = findViewById(R.id.qq_num_text);
                // Copies the current text of the number view, so it follows whatever the layout
                // shows.
                ClipData clipData=ClipData.newPlainText("QQ_Num",qqNumText.getText().toString());
                clipboardManager.setPrimaryClip(clipData);
                ToastUtil.show(AboutUsActivity.this,"已复制到粘贴板");
            }
        });
    }
    @Override
    public void onPause() {
        super.onPause();
        // Only touches the tracker when one is set.
        if (this.pageTracker != null) {
            this.pageTracker.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.pageTracker != null) {
            this.pageTracker.resume();
        }
    }

}

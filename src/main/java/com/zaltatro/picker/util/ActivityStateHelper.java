/*
 * A Handler bound to the main looper that turns the update check's result codes into a dialog or a
 * toast on the given activity. setUpdateInfo must be called before a 1002 arrives, because that
 * case reads the stored info.
 */
package com.zaltatro.picker.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.appcompat.app.AlertDialog;

import com.zaltatro.picker.model.entity.AppUpdateInfo;

/**
 * Shows the update check's answer on the screen that asked: 1002 the new version's info, 1003 that the
 * app is up to date, -404 that the check failed.
 */
public class ActivityStateHelper extends Handler {
    private final Activity activity;
    private AppUpdateInfo updateInfo;

    public ActivityStateHelper(Activity activity) {
        // The main looper makes handleMessage run on the UI thread, so network callbacks can send
        // to it directly.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    public void setUpdateInfo(AppUpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes other than these three are ignored.
        switch (msg.what) {
            case 1002:
                new AlertDialog.Builder(activity)
                        .setTitle("发现新版本 v" + updateInfo.getNewVersionName())
                        .setMessage(updateInfo.getUpdateDescription() + "\n" + updateInfo.getApkSize() + " B\n" + updateInfo.getApkUrl())
                        .setPositiveButton("知道了", null)
                        .show();
                break;
            case 1003:
                ToastUtil.show(activity, "当前已是最新版本");
                break;
            case -404:
                ToastUtil.show(activity, "检查更新失败，请检查网络");
                break;
        }
    }
}

package com.zaltatro.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zaltatro.picker.activity.AboutUsActivity;
import com.zaltatro.picker.activity.PrivacyPolicyActivity;
import com.zaltatro.picker.activity.UserServiceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void aboutOffersAnUpdateOnlyWhenTheServerHasANewerVersion() {
        Backend.start();
        AboutUsActivity about = Robolectric.setupActivity(AboutUsActivity.class);
        Backend.waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("v1.0.0", ((TextView) about.findViewById(R.id.tv_app_version)).getText().toString());

        Store store = Backend.start();
        store.seed.getAsJsonObject("appVersion").addProperty("newVersionCode", 2);
        store.seed.getAsJsonObject("appVersion").addProperty("newVersionName", "1.1.0");
        Robolectric.setupActivity(AboutUsActivity.class);
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("发现新版本 v1.1.0", title.getText().toString());
    }

    @Test
    public void aboutCopiesTheQqNumber() {
        Backend.start();
        AboutUsActivity about = Robolectric.setupActivity(AboutUsActivity.class);
        about.findViewById(R.id.copy_qq_num).performClick();
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        String shown = ((TextView) about.findViewById(R.id.qq_num_text)).getText().toString();
        assertEquals(shown, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到粘贴板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementPagesShowTheirTexts() {
        UserServiceActivity service = Robolectric.setupActivity(UserServiceActivity.class);
        assertEquals("用户服务协议", ((TextView) service.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) service.findViewById(R.id.tv_content)).getText().toString().contains("特别提醒"));
        PrivacyPolicyActivity privacy = Robolectric.setupActivity(PrivacyPolicyActivity.class);
        assertEquals("隐私政策", ((TextView) privacy.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) privacy.findViewById(R.id.tv_content)).getText().length() > 1000);
    }
}

/*
 * Checks the settings-area screens: the about page's version check and QQ copy, the two agreement
 * pages, logout, and the feedback form with screenshots. Most tests start the stub server and seed
 * its store; one uses a fake that answers every request with the same non-JSON text. Screenshots
 * are fed to the form by `pickTwoScreenshots`, which answers the gallery request with one PNG
 * listed twice. `tearDown` stops whichever backend the test started.
 */
package com.zaltatro.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.picker.activity.AboutUsActivity;
import com.zaltatro.picker.activity.OpinionFeedbackActivity;
import com.zaltatro.picker.activity.PrivacyPolicyActivity;
import com.zaltatro.picker.activity.SettingPageActivity;
import com.zaltatro.picker.activity.UserServiceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void aboutOffersAnUpdateOnlyWhenTheServerHasANewerVersion() {
        Backend.start();
        AboutUsActivity about = Robolectric.setupActivity(AboutUsActivity.class);
        // With the default seed, the server's version is not newer, so only the up-to-date toast
        // appears.
        Backend.waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("v1.0.0", ((TextView) about.findViewById(R.id.tv_app_version)).getText().toString());

        // Starting again gives a store whose seed is raised to version code 2 before the page is
        // built. The version check then offers the update in an `AlertDialog` titled with the new
        // name.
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
        // The clipboard must hold exactly the number shown on screen.
        assertEquals(shown, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到粘贴板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementPagesShowTheirTexts() {
        // No backend is started: both texts come from the app itself.
        UserServiceActivity service = Robolectric.setupActivity(UserServiceActivity.class);
        assertEquals("用户服务协议", ((TextView) service.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) service.findViewById(R.id.tv_content)).getText().toString().contains("特别提醒"));
        PrivacyPolicyActivity privacy = Robolectric.setupActivity(PrivacyPolicyActivity.class);
        assertEquals("隐私政策", ((TextView) privacy.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) privacy.findViewById(R.id.tv_content)).getText().length() > 1000);
    }

    @Test
    public void logoutEndsTheSessionOnServerAndPhone() {
        Store store = Backend.start();
        Store.User user = new Store.User();
        user.id = 10001;
        store.users.put(user.id, user);
        store.tokens.put("t1", user.id);
        MyApplication.getCurrentUser().setUserToken("t1");
        // The token is also stored under "token" in the "data" preferences, so logout must clear
        // it on the phone as well as on the server.
        SharedPreferences data = RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE);
        data.edit().putString("token", "t1").commit();
        SettingPageActivity settings = Robolectric.setupActivity(SettingPageActivity.class);
        Button button = settings.findViewById(R.id.logout_button);
        assertEquals("退出登录", button.getText().toString());
        button.performClick();
        Backend.waitFor(settings::isFinishing);
        assertEquals("退出登录", ShadowToast.getTextOfLatestToast());
        // Logout must remove the token from the server store, unset it on the current user and
        // empty the whole preferences file.
        assertTrue(store.tokens.isEmpty());
        assertNull(MyApplication.getCurrentUser().getUserToken());
        assertTrue(data.getAll().isEmpty());
    }

    @Test
    public void feedbackNeedsTextAndIsStoredWithItsScreenshot() throws Exception {
        Store store = Backend.start();
        // The file count before the test, so exactly one new upload can be checked.
        int files = store.files.size();
        OpinionFeedbackActivity feedback = Robolectric.setupActivity(OpinionFeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_description)).setText("   ");
        // A description of only spaces is refused as empty.
        feedback.findViewById(R.id.bt_submit).performClick();
        assertEquals("必填项不能为空！", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.et_description)).setText("启动时闪退");
        ((EditText) feedback.findViewById(R.id.et_contact)).setText("qq 123");
        RecyclerView shots = pickTwoScreenshots(feedback);
        // on the small screen the third column's picture can be removed, and the form scrolls to its button
        Finger.tap(shots.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.media_del));
        Finger.tap(feedback.findViewById(R.id.bt_submit));
        Backend.waitFor(() -> store.feedback.size() == 1);
        assertEquals("启动时闪退", store.feedback.get(0).get("problemDescription").getAsString());
        String shotsSent = store.feedback.get(0).get("screenshotUploadUrls").getAsString();
        // The URLs are sent as a string holding a JSON array, and it must hold only the remaining
        // screenshot.
        assertEquals(1, com.google.gson.JsonParser.parseString(shotsSent).getAsJsonArray().size());
        assertEquals(files + 1, store.files.size());
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
    }

    /**
     * Idles so the list has laid out its first row, whose picture view starts the gallery. The
     * same PNG is put in the ClipData twice to give two screenshots.
     */
    private static RecyclerView pickTwoScreenshots(OpinionFeedbackActivity feedback) throws Exception {
        RecyclerView shots = feedback.findViewById(R.id.recycle_view);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shots.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.media_image).performClick();
        File file = new File(feedback.getCacheDir(), "shot.png");
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "png", file);
        Intent picked = new Intent();
        picked.setClipData(ClipData.newRawUri("shots", Uri.fromFile(file)));
        picked.getClipData().addItem(new ClipData.Item(Uri.fromFile(file)));
        shadowOf(feedback).receiveResult(shadowOf(feedback).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shots;
    }

    @Test
    public void refusedScreenshotUploadIsReported() throws Exception {
        // Every path answers with the same non-JSON text, so the screenshot upload fails before
        // any feedback is sent.
        Backend.fake((path, body) -> "busy");
        OpinionFeedbackActivity feedback = Robolectric.setupActivity(OpinionFeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_description)).setText("启动时闪退");
        pickTwoScreenshots(feedback);
        feedback.findViewById(R.id.bt_submit).performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The failure is shown in a standard dialog, so the text is read from
        // `android.R.id.message`.
        assertEquals("上传图片失败，请稍后再试！", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}

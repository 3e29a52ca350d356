/*
 * Exercises the profile screens against the stub server: editing and saving a profile with an
 * avatar, the first-profile form, binding a phone by SMS code, and closing the account. The
 * @Before method seeds user 7 with token "tok" in the Store and mirrors it into the app's current
 * profile, so every screen starts logged in with no gender or birthday. Server-side effects are
 * read straight from the store's user record. One test swaps the server for Backend.fake to script
 * each reply by path. Toasts are awaited by text because replies land off the main thread.
 */
package com.zaltatro.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.picker.activity.BindPhoneActivity;
import com.zaltatro.picker.activity.InfoCollectActivity;
import com.zaltatro.picker.activity.ProfileActivity;
import com.zaltatro.picker.activity.UnregisterActivity;
import com.zaltatro.picker.model.entity.UserProfile;
import com.zaltatro.picker.util.PasswordHasher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private Store store;
    /**
     * This is the store's own record for the logged-in user, so server-side changes are asserted
     * on it directly.
     */
    private Store.User user;

    /** What Backend.fake answers, by path; a path without a reply gets HTTP 500. */
    private final Map<String, String> replies = new HashMap<>();

    @Before
    public void logIn() {
        store = Backend.start();
        user = new Store.User();
        user.id = 7;
        user.phone = "13800138000";
        user.name = "小明";
        store.users.put(user.id, user);
        store.tokens.put("tok", user.id);
        MyApplication.getCurrentUser();
        MyApplication.clearUserInfo();
        UserProfile me = MyApplication.getCurrentUser();
        me.setUserToken("tok");
        me.setUserId("7");
        me.setUserName("小明");
        me.setUserAvatar("");
        // Gender 0 and an empty birthday leave the profile unfinished at the start.
        me.setUserGender(0);
        me.setUserBirthday("");
        me.setPhoneNum("13800138000");
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    /**
     * Sets the text only; no key events are sent.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void toast(String text) {
        // If the latest toast already has this text, this returns at once, hence the reset before
        // a repeated server-error check.
        Backend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Picks an image from the album through the screen's avatar dialog. */
    private static void pickAvatar(Activity screen, int avatar, int album) throws IOException {
        // Permissions are granted first so that choosing the album goes straight to the picker
        // rather than a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.findViewById(avatar).performClick();
        // This click is what starts the picker, so it must come before the started intent is
        // fetched below.
        ShadowDialog.getLatestDialog().findViewById(album).performClick();
        File image = new File(screen.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A 400 by 400 PNG is written to the cache and handed back as the picked image with
            // RESULT_OK.
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(image)));
    }

    @Test
    public void profileWithNewAvatarIsSavedAndShownAgain() throws Exception {
        int files = store.files.size();
        ProfileActivity profile = Robolectric.setupActivity(ProfileActivity.class);
        assertEquals("小明", ((EditText) profile.findViewById(R.id.nickname_input)).getText().toString());
        type(profile, R.id.nickname_input, "爱赌博的人");
        profile.findViewById(R.id.female_label).performClick();
        profile.findViewById(R.id.birthday_input).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 2 is March and the saved birthday is "1995-3-7",
        // without zero padding.
        picker.updateDate(1995, 2, 7);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        pickAvatar(profile, R.id.avatar_photo, R.id.dialog_avatar_picker_album);
        // Finger.tap also fails the test if the save button cannot be brought on screen.
        Finger.tap(profile.findViewById(R.id.save_button));
        toast("您输入的昵称包含敏感词汇，请更换重试");
        type(profile, R.id.nickname_input, "小红");
        Finger.tap(profile.findViewById(R.id.save_button));
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("小红", user.name);
        // Tapping the female label stores gender 2.
        assertEquals(2, user.gender);
        assertEquals("1995-3-7", user.birthday);
        // The avatar URL ends in /files/ plus the stored file's key, and seven characters are
        // skipped to reach that key. Across the refused save and the accepted one, only one file
        // is added.
        assertTrue(store.files.containsKey(user.avatar.substring(user.avatar.lastIndexOf("/files/") + 7)));
        assertEquals(files + 1, store.files.size());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the success dialog finishes the screen.
        Backend.waitFor(profile::isFinishing);

        ProfileActivity again = Robolectric.setupActivity(ProfileActivity.class);
        assertEquals("小红", ((EditText) again.findViewById(R.id.nickname_input)).getText().toString());
        assertEquals("1995-3-7", ((EditText) again.findViewById(R.id.birthday_input)).getText().toString());
        // A new screen shows what was saved, with the female label drawn in black.
        assertEquals(Color.BLACK, ((TextView) again.findViewById(R.id.female_label)).getCurrentTextColor());
        assertEquals(user.avatar, MyApplication.getCurrentUser().getUserAvatar());
    }

    @Test
    public void profileSaveShowsWhatTheServerAnswers() throws Exception {
        // Every request now goes to the fake, and a path with no entry in the map gets HTTP 500.
        Backend.fake((path, body) -> replies.get(path));
        ProfileActivity profile = Robolectric.setupActivity(ProfileActivity.class);
        View save = profile.findViewById(R.id.save_button);
        // The hit text begins after the two leading characters of the typed nickname, so the red
        // span must start at index 2.
        replies.put("/user/modifyuserprofile", "{\"resultCode\":0,\"data\":{\"hasSensitiveWord\":true,"
                + "\"sensitiveWordResponse\":{\"data\":{\"hit\":[{\"text\":\"(*^_^*)\"}]}}}}");
        type(profile, R.id.nickname_input, "小红(*^_^*)");
        save.performClick();
        toast("您输入的昵称包含敏感词汇，请更换重试");
        Spanned shown = ((EditText) profile.findViewById(R.id.nickname_input)).getText();
        assertEquals(2, shown.getSpanStart(shown.getSpans(0, shown.length(), ForegroundColorSpan.class)[0]));
        type(profile, R.id.nickname_input, "小红");
        // A reply that is not JSON leads to the server-error toast.
        replies.put("/user/modifyuserprofile", "<html>Bad Gateway</html>");
        save.performClick();
        toast("服务器异常");
        // With an avatar picked, the save also calls /upload/useravatar, which has no reply yet
        // and gets 500.
        pickAvatar(profile, R.id.avatar_photo, R.id.dialog_avatar_picker_album);
        // Drops the earlier server-error toast, so the wait below needs a new one.
        ShadowToast.reset();
        save.performClick();
        toast("服务器异常");
        // A failed save hides the progress bar again.
        assertEquals(View.INVISIBLE, profile.findViewById(R.id.profile_progress_bar).getVisibility());
        // With both paths answered, the save goes through and the profile takes the name and the
        // imageUrl from the reply.
        replies.put("/upload/useravatar", "{\"resultCode\":0,\"data\":{\"imageUrl\":\"http://127.0.0.1/a.png\"}}");
        replies.put("/user/modifyuserprofile", "{\"resultCode\":0,\"data\":{\"hasSensitiveWord\":false}}");
        save.performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("小红", MyApplication.getCurrentUser().getUserName());
        assertEquals("http://127.0.0.1/a.png", MyApplication.getCurrentUser().getUserAvatar());
    }

    @Test
    public void firstProfileShowsARefusedSaveAndSendsTheSameAvatarAgain() throws Exception {
        int files = store.files.size();
        InfoCollectActivity info = Robolectric.setupActivity(InfoCollectActivity.class);
        pickAvatar(info, R.id.avatar, R.id.choose_from_album);
        info.findViewById(R.id.right).performClick();
        info.findViewById(R.id.birthday_button).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // With no tokens, the server refuses the submit.
        store.tokens.clear();
        Finger.tap(info.findViewById(R.id.submit_button));
        toast("服务器异常，请稍后再试");
        assertEquals(View.INVISIBLE, info.findViewById(R.id.edit_progress).getVisibility());
        // The picked bitmap is kept after the refusal for the next try.
        assertNotNull(MyApplication.getCurrentUser().getUserAvatarBitmap());
        store.tokens.put("tok", user.id);
        // The same screen and avatar are used with the token restored; in all, only one file is
        // added.
        info.findViewById(R.id.submit_button).performClick();
        toast("个人信息保存成功");
        assertEquals(2, user.gender);
        assertEquals(files + 1, store.files.size());
        assertEquals(user.avatar, MyApplication.getCurrentUser().getUserAvatar());
    }

    @Test
    public void sensitiveNicknameIsRefusedAndMarked() {
        // No fake is used here: the stub server's own word check flags the nickname.
        ProfileActivity profile = Robolectric.setupActivity(ProfileActivity.class);
        type(profile, R.id.nickname_input, "爱赌博的人");
        profile.findViewById(R.id.save_button).performClick();
        toast("您输入的昵称包含敏感词汇，请更换重试");
        Spanned shown = ((EditText) profile.findViewById(R.id.nickname_input)).getText();
        ForegroundColorSpan[] red = shown.getSpans(0, shown.length(), ForegroundColorSpan.class);
        assertEquals(1, red.length);
        // There is exactly one red span, and it covers only the flagged word.
        assertEquals("赌博", shown.subSequence(shown.getSpanStart(red[0]), shown.getSpanEnd(red[0])).toString());
        assertEquals("小明", user.name);
        assertEquals("小明", MyApplication.getCurrentUser().getUserName());
    }

    /**
     * The code is read as the last six characters of the newest log message under that tag, so
     * that message must end with the code.
     */
    private static String smsCode(Activity bind, String phone) {
        type(bind, R.id.et_phone_number, phone);
        bind.findViewById(R.id.tv_verification_key).performClick();
        toast("发送验证码");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
        String msg = logs.get(logs.size() - 1).msg;
        return msg.substring(msg.length() - 6);
    }

    @Test
    public void phoneIsBoundWithTheRightSmsCodeUnlessAnotherAccountHasIt() {
        // With no phone on either side, tapping the phone field opens the binding screen.
        user.phone = null;
        MyApplication.getCurrentUser().setPhoneNum(null);
        ProfileActivity profile = Robolectric.setupActivity(ProfileActivity.class);
        profile.findViewById(R.id.phone_input).performClick();
        assertEquals(BindPhoneActivity.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

        Store.User other = new Store.User();
        other.phone = "13700137000";
        // The assignment yields 8, which is used as the key; this second account already holds the
        // first phone tried.
        store.users.put(other.id = 8, other);
        BindPhoneActivity bind = Robolectric.setupActivity(BindPhoneActivity.class);
        type(bind, R.id.et_password, "secret1");
        String code = smsCode(bind, "13700137000");
        // showedToast searches every toast shown, not only the latest.
        assertTrue(ShadowToast.showedToast("13700137000正在获取"));
        // Whichever of the two fixed codes differs from the sent one is typed, so the code is
        // wrong.
        type(bind, R.id.et_verification_key, code.equals("000000") ? "111111" : "000000");
        bind.findViewById(R.id.btn_confirm).performClick();
        toast("验证码错误");
        type(bind, R.id.et_verification_key, code);
        bind.findViewById(R.id.btn_confirm).performClick();
        // The code is right, but another account has the number, so binding fails and the phone
        // stays unset.
        toast("绑定失败");
        assertNull(user.phone);
        type(bind, R.id.et_verification_key, smsCode(bind, "13900139000"));
        bind.findViewById(R.id.btn_confirm).performClick();
        Backend.waitFor(() -> "13900139000".equals(MyApplication.getCurrentUser().getPhoneNum()));
        assertEquals("13900139000", user.phone);
        // The password typed on this screen is stored hashed, as PasswordHasher gives it.
        assertEquals(PasswordHasher.hash("secret1"), user.password);

        ProfileActivity again = Robolectric.setupActivity(ProfileActivity.class);
        EditText phone = again.findViewById(R.id.phone_input);
        assertEquals("13900139000", phone.getText().toString());
        // Once bound, the phone field shows the number but is not focusable.
        assertFalse(phone.isFocusable());
    }

    @Test
    public void accountIsClosedWithTheSentCodeAndItsTokenThenRefused() {
        Context app = RuntimeEnvironment.getApplication();
        // The token is also written to the "data" preferences, which a successful close must leave
        // empty.
        app.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("token", "tok").commit();
        UnregisterActivity close = Robolectric.setupActivity(UnregisterActivity.class);
        // Opening the screen sends a code at once, and the code is read back from the store by
        // phone number.
        toast("正在发送验证码");
        type(close, R.id.et_verification1, store.codes.get("13800138000").code);
        close.findViewById(R.id.btn_ok1).performClick();
        toast("已成功注销账户！");
        assertTrue(close.isFinishing());
        assertNull(MyApplication.getCurrentUser().getUserToken());
        assertTrue(app.getSharedPreferences("data", Context.MODE_PRIVATE).getAll().isEmpty());
        // Closing removes the user and every token from the store.
        assertTrue(store.users.isEmpty() && store.tokens.isEmpty());

        // The old token and phone are set again, so a code is still sent, but with the token gone
        // from the store the close is refused.
        MyApplication.getCurrentUser().setUserToken("tok");
        MyApplication.getCurrentUser().setPhoneNum("13800138000");
        UnregisterActivity again = Robolectric.setupActivity(UnregisterActivity.class);
        toast("正在发送验证码");
        type(again, R.id.et_verification1, store.codes.get("13800138000").code);
        again.findViewById(R.id.btn_ok1).performClick();
        toast("用户未登录");
    }

    @Test
    public void closingRefusesAWrongOrExpiredCode() {
        UnregisterActivity close = Robolectric.setupActivity(UnregisterActivity.class);
        toast("正在发送验证码");
        Store.Code sent = store.codes.get("13800138000");
        // The same choice between two fixed codes gives a code that differs from the sent one.
        type(close, R.id.et_verification1, sent.code.equals("000000") ? "111111" : "000000");
        close.findViewById(R.id.btn_ok1).performClick();
        toast("验证码不正确");
        // Setting expires one millisecond in the past makes the sent code expired.
        sent.expires = System.currentTimeMillis() - 1;
        type(close, R.id.et_verification1, sent.code);
        close.findViewById(R.id.btn_ok1).performClick();
        toast("验证码超时过期");
        // After both refusals, the screen stays open, the account remains and the token is kept.
        assertFalse(close.isFinishing());
        assertTrue(store.users.containsKey(7L));
        assertEquals("tok", MyApplication.getCurrentUser().getUserToken());
    }
}

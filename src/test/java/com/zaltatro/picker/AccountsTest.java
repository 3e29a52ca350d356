/*
 * Drives the login, register, first-profile and password-reset screens under Robolectric against a
 * stub backend whose Store the tests seed and read directly. Each test types into fields, taps,
 * and waits for the toast each screen shows as its answer. It then checks the Store, the "data"
 * preferences and MyApplication's current user. setUp clears the signed-in user and starts the
 * backend before each test, and tearDown stops it. Within a test, the order of the toasts shows
 * the order in which a screen checks its input.
 */
package com.zaltatro.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.picker.activity.InfoCollectActivity;
import com.zaltatro.picker.activity.LoginActivity;
import com.zaltatro.picker.activity.MainActivity;
import com.zaltatro.picker.activity.ProfileActivity;
import com.zaltatro.picker.activity.RegisterActivity;
import com.zaltatro.picker.activity.ResetPasswordActivity;
import com.zaltatro.picker.util.PasswordHasher;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    private static final String PHONE = "13800138000";
    private Store store;

    @Before
    public void setUp() {
        MyApplication.getCurrentUser();
        // Clears any user left from an earlier test before the backend starts, so session
        // assertions see only this test's login.
        MyApplication.clearUserInfo();
        store = Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    /**
     * Seeds a user with id 77 and a hashed password, as the server would store it; the tests
     * compare tokens and ids against 77.
     */
    private Store.User user(String phone, String password) {
        Store.User user = new Store.User();
        user.id = 77;
        user.phone = phone;
        user.password = PasswordHasher.hash(password);
        user.name = "小明";
        store.users.put(user.id, user);
        return user;
    }

    private Store.User byPhone(String phone) {
        // Null when no user has the phone, which the failing-register test uses to show that
        // nothing was created.
        return store.users.values().stream().filter(u -> phone.equals(u.phone)).findFirst().orElse(null);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps a view and waits for a toast with the text. */
    private static void clickFor(Activity activity, int id, String toast) {
        // Cleared first so a matching toast from an earlier tap is not taken as this tap's answer.
        ShadowToast.reset();
        Finger.tap(activity.findViewById(id));
        Backend.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Runs the main looper for a while, for answers that show nothing. */
    private static void settle() {
        // Idles the main looper against the wall clock for one second, so replies from the backend
        // can arrive and be handled.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void loginSavesTheSessionSendsThePushIdAndTheNextStartRestoresIt() {
        Store.User user = user(PHONE, "secret1");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // Spaces around the phone are expected to be trimmed, since the login still succeeds.
        type(login, R.id.phoneInput, " " + PHONE + " ");
        type(login, R.id.passwordInput, "secret1");
        clickFor(login, R.id.loginButton, "登录成功");
        assertTrue(login.isFinishing());
        // The push id reaches the server after the login toast, so the test waits for it on its
        // own.
        Backend.waitFor(() -> user.pushId != null);
        Context app = RuntimeEnvironment.getApplication();
        String token = app.getSharedPreferences("data", 0).getString("token", null);
        // The saved token must map to user 77 in the Store, and the saved password is the hash
        // rather than the typed text.
        assertEquals(Long.valueOf(77), store.tokens.get(token));
        assertEquals(user.password, app.getSharedPreferences("data", 0).getString("password", null));

        // Clearing the in-memory user and then starting MainActivity shows the session comes back
        // from preferences alone.
        MyApplication.clearUserInfo();
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(token, MyApplication.getCurrentUser().getUserToken());
        assertEquals("小明", MyApplication.getCurrentUser().getUserName());
        assertEquals("77", MyApplication.getCurrentUser().getUserId());
    }

    @Test
    public void loginRejectsEmptyFieldsBadFormatUnknownUserAndWrongPassword() {
        user(PHONE, "secret1");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // Each tap fixes one more field, so the toasts show the order: empty phone, empty
        // password, phone format, unknown user, wrong password.
        clickFor(login, R.id.loginButton, "手机号码不能为空");
        type(login, R.id.phoneInput, "23800138000");
        clickFor(login, R.id.loginButton, "密码不能为空");
        type(login, R.id.passwordInput, "secret2");
        clickFor(login, R.id.loginButton, "手机号码格式错误");
        type(login, R.id.phoneInput, "13900139000");
        clickFor(login, R.id.loginButton, "用户不存在");
        type(login, R.id.phoneInput, PHONE);
        clickFor(login, R.id.loginButton, "密码错误");
        assertNull(MyApplication.getCurrentUser().getUserToken());
        assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("data", 0).getString("token", null));
    }

    @Test
    public void registerWithTheSmsCodeThenTheFirstProfileIsSaved() throws Exception {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        type(register, R.id.et_register_accounts, PHONE);
        clickFor(register, R.id.tv_send_code, "正在发送验证码");
        // The send-code label turns into a countdown ending in " s".
        assertTrue(((TextView) register.findViewById(R.id.tv_send_code)).getText().toString().endsWith(" s"));
        // The code is read from what the stub stored for this phone.
        type(register, R.id.et_verify_code, store.codes.get(PHONE).code);
        type(register, R.id.et_password, "secret1");
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        register.findViewById(R.id.registerTvSubmit).performClick();
        Backend.waitFor(register::isFinishing);
        Store.User user = byPhone(PHONE);
        assertEquals(PasswordHasher.hash("secret1"), user.password);
        // No log line may contain the stored hash.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains(user.password)));
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(InfoCollectActivity.class.getName(), next.getComponent().getClassName());
        // Without the first profile the own profile still opens: the birthday is "", never null.
        assertEquals("", ((TextView) Robolectric.setupActivity(ProfileActivity.class).findViewById(R.id.birthday_input)).getText().toString());

        // Granted up front so the avatar picker goes straight to the album.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        InfoCollectActivity info = Robolectric.buildActivity(InfoCollectActivity.class, next).setup().get();
        // A submit with nothing filled in is refused.
        clickFor(info, R.id.submit_button, "请补充完整头像、性别、生日信息");
        info.findViewById(R.id.avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_from_album).performClick();
        File photo = new File(info.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Answers the album request with a 40x40 JPEG written to the cache directory.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        info.findViewById(R.id.left).performClick();
        info.findViewById(R.id.birthday_button).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month here is zero-based, so 2 is March, and it is stored unpadded as "1990-3-7".
        picker.updateDate(1990, 2, 7);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        clickFor(info, R.id.submit_button, "个人信息保存成功");
        assertEquals(1, user.gender);
        assertEquals("1990-3-7", user.birthday);
        // The last path segment of the avatar URL must name a file the stub received.
        assertTrue(store.files.containsKey(user.avatar.substring(user.avatar.lastIndexOf('/') + 1)));
        assertTrue(info.isFinishing());
    }

    @Test
    public void registerRejectsBadInputExistingUserAndWrongCode() {
        user("13900139000", "secret1");
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        type(register, R.id.et_register_accounts, "1380013800");
        clickFor(register, R.id.tv_send_code, "手机号码为空或格式错误");
        // With the agreement unchecked, submit is refused before any field is checked.
        clickFor(register, R.id.registerTvSubmit, "您需要同意《用户服务协议》和《隐私政策》");
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        type(register, R.id.et_register_accounts, "");
        clickFor(register, R.id.registerTvSubmit, "手机号码不能为空");
        type(register, R.id.et_register_accounts, "13900139000");
        clickFor(register, R.id.registerTvSubmit, "密码不能为空");
        type(register, R.id.et_password, "secret1");
        clickFor(register, R.id.registerTvSubmit, "验证码不能为空");
        type(register, R.id.et_verify_code, "000000");
        // The code 000000 was never sent for this phone, yet the answer is the existing-user one,
        // so the existing user is reported ahead of the code.
        clickFor(register, R.id.registerTvSubmit, "用户已存在");
        type(register, R.id.et_register_accounts, PHONE);
        clickFor(register, R.id.tv_send_code, "正在发送验证码");
        // Picks whichever of the two codes differs from the one that was sent, so the code is
        // surely wrong.
        type(register, R.id.et_verify_code, store.codes.get(PHONE).code.equals("000000") ? "111111" : "000000");
        register.findViewById(R.id.registerTvSubmit).performClick();
        // This answer shows no toast the test can wait for, so the looper runs for a while before
        // the test checks that nothing was created.
        settle();
        assertNull(byPhone(PHONE));
        assertTrue(!register.isFinishing());
    }

    @Test
    public void resetChecksTheCodeThenSetsTheNewPasswordAndLogsIn() {
        Store.User user = user(PHONE, "secret1");
        ResetPasswordActivity reset = Robolectric.setupActivity(ResetPasswordActivity.class);
        type(reset, R.id.phone_editText, PHONE);
        clickFor(reset, R.id.request_code_button, "正在获取验证码");
        String code = store.codes.get(PHONE).code;
        clickFor(reset, R.id.submit_button, "验证码不能为空");
        // The same choice as in register: a code that surely differs from the one sent.
        type(reset, R.id.verify_code_editText, code.equals("000000") ? "111111" : "000000");
        type(reset, R.id.password_editText, "secret2");
        type(reset, R.id.confirm_editText, "secret3");
        // The passwords are compared first, before the wrong code gets its own failure toast.
        clickFor(reset, R.id.submit_button, "密码不一致");
        type(reset, R.id.confirm_editText, "secret2");
        clickFor(reset, R.id.submit_button, "密码修改失败");
        type(reset, R.id.verify_code_editText, code);
        clickFor(reset, R.id.submit_button, "修改密码成功");
        assertEquals(PasswordHasher.hash("secret2"), user.password);
        // Success also signs the user in: the current user's token maps to user 77.
        assertEquals(Long.valueOf(77), store.tokens.get(MyApplication.getCurrentUser().getUserToken()));
        assertTrue(reset.isFinishing());
    }

    @Test
    public void registerAndResetTellOfAServerErrorAndOfNoConnection() throws Exception {
        // Every path now gets a null answer from the stub, which the screens report as a server
        // error.
        Backend.fake((path, body) -> null);
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        type(register, R.id.et_register_accounts, PHONE);
        type(register, R.id.et_password, "secret1");
        type(register, R.id.et_verify_code, "123456");
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        // Both screens are filled in before either is tapped. Each is then tapped twice: once
        // against the null-answering stub and once with the backend stopped.
        ResetPasswordActivity reset = Robolectric.setupActivity(ResetPasswordActivity.class);
        type(reset, R.id.phone_editText, PHONE);
        type(reset, R.id.verify_code_editText, "123456");
        type(reset, R.id.password_editText, "secret2");
        type(reset, R.id.confirm_editText, "secret2");
        clickFor(register, R.id.registerTvSubmit, "服务器异常，请稍后再试");
        clickFor(reset, R.id.submit_button, "服务器异常，请稍后再试");
        // With no backend at all, the same server-error toast is expected.
        Backend.stop();
        clickFor(register, R.id.registerTvSubmit, "服务器异常，请稍后再试");
        clickFor(reset, R.id.submit_button, "服务器异常，请稍后再试");
    }

    @Test
    public void loginLeftBeforeTheReplyStillSavesTheSession() {
        user(PHONE, "secret1");
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        type(controller.get(), R.id.phoneInput, PHONE);
        type(controller.get(), R.id.passwordInput, "secret1");
        controller.get().findViewById(R.id.loginButton).performClick();
        // Only this weak reference is left once the controller is dropped, so the loop below can
        // tell whether the pending login still holds the screen.
        WeakReference<LoginActivity> screen = new WeakReference<>(controller.get());
        controller.pause().stop().destroy();
        controller = null;
        ShadowToast.reset();
        // Up to 50 collections are tried, and the screen must be gone even though the reply may
        // still be on its way.
        for (int i = 0; i < 50 && screen.get() != null; i++) {
            System.gc();
        }
        assertNull(screen.get());
        // The reply still saves the token even though its screen is gone.
        Backend.waitFor(() -> RuntimeEnvironment.getApplication().getSharedPreferences("data", 0).getString("token", null) != null);
    }
}

/*
 * Robolectric tests for DrawActivity. The screen loads a list of questions from the backend, a row
 * is picked, and a synthetic accelerometer event acts as a shake that opens a dialog with one of
 * the question's answers. The tests check the daily limit of five draws, its reset on a new day
 * through the cached "drawSelectedItem" file, the fallback to the cached list when the server
 * fails, and that a loaded list reaches the adapter only on the main thread. controller holds the
 * one open screen. close() ends it before another opens and again at teardown.
 */
package com.zaltatro.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.picker.activity.DrawActivity;
import com.zaltatro.picker.util.FileCacheUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class DrawTest {
    private ActivityController<DrawActivity> controller;

    @After
    public void tearDown() {
        close();
        Backend.stop();
    }

    private void close() {
        // Pausing, stopping and destroying run the screen's whole teardown before the next screen
        // or test.
        if (controller != null) controller.pause().stop().destroy();
        controller = null;
    }

    /** Opens the draw screen (closing the one open before) and waits for its two questions. */
    private DrawActivity open() {
        close();
        controller = Robolectric.buildActivity(DrawActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.lv_option);
        // The stub backend's seed gives two questions.
        Backend.waitFor(() -> list.getAdapter().getCount() == 2);
        return controller.get();
    }

    private static TextView row(DrawActivity activity, int position) {
        ListView list = activity.findViewById(R.id.lv_option);
        // A forced 480 by 800 layout makes the ListView create child rows. getChildAt then matches
        // positions only while the list is scrolled to the top.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(position).findViewById(R.id.draw_content_tv);
    }

    private static void shake(DrawActivity activity, float x, float y) {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // The x and y readings are what differ between shakes, and z stays at gravity. 15 and 10
        // draw, while 12 and 7.9 are ignored.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{x, y, 9.8f}).setTimestamp(1).build());
        // Two seconds of clock let the dialog and any delayed step appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void pickAQuestionShakeAndReadOneOfItsAnswers() {
        Backend.start();
        DrawActivity activity = open();
        assertEquals("今日运势", row(activity, 0).getText().toString());
        row(activity, 1).performClick();
        assertEquals("今天适合做什么", ((TextView) activity.findViewById(R.id.result_text)).getText().toString());

        shake(activity, 15, 10);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The answer and its explanation sit at the same index in the two lists.
        int i = Arrays.asList("学习", "出游", "休息").indexOf(text(dialog, R.id.figure_options));
        assertTrue(i >= 0);
        assertEquals(Arrays.asList("专注一件事", "出门走走", "好好睡一觉").get(i), text(dialog, R.id.figure_explain));
        ImageView picture = (ImageView) dialog.findViewById(R.id.figure_img);
        // The picture is set later, so the test waits for it.
        Backend.waitFor(() -> picture.getDrawable() != null);

        dialog.findViewById(R.id.figure_dialog_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // After one draw of five, four remain.
        assertEquals("今日剩余抽签次数: 4 次", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fiveADayKeptOverARestartNewDayAndCachedListOfflineWeakShakeIgnored() throws Exception {
        Backend.start();
        DrawActivity activity = open();
        // A weak shake opens no dialog and uses no draw.
        shake(activity, 12, 7.9f);
        assertNull(ShadowDialog.getLatestDialog());
        // Five draws use the day's allowance, and each dialog is dismissed before the next shake.
        for (int n = 0; n < 5; n++) {
            shake(activity, 15, 10);
            ShadowDialog.getLatestDialog().dismiss();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("今日剩余抽签次数: 0 次", ShadowToast.getTextOfLatestToast());

        // A new screen still counts the five draws, so a sixth shake is refused and no new dialog
        // appears.
        activity = open();
        Dialog last = ShadowDialog.getLatestDialog();
        shake(activity, 15, 10);
        assertEquals("今天抽签次数已用完，明天再来吧", ShadowToast.getTextOfLatestToast());
        assertTrue(last == ShadowDialog.getLatestDialog() && !last.isShowing());
        close();
        Context app = RuntimeEnvironment.getApplication();
        JSONObject saved = new JSONObject(FileCacheUtil.read(app, "drawSelectedItem"));
        // The saved draw day is rewritten to an earlier day, so the next open sees a new day and
        // allows draws again.
        FileCacheUtil.write(saved.put("drawDay", "2000-01-01").toString(), app, "drawSelectedItem", Context.MODE_PRIVATE);
        Backend.stop();
        activity = open();
        // With the server stopped, the screen reports the failure and shows the cached list.
        assertEquals("服务器异常,请稍后再试\n尝试获取历史抽签", ShadowToast.getTextOfLatestToast());
        assertEquals("今天适合做什么", row(activity, 1).getText().toString());
        // a pick, then the cached list again on resume: the draw is from the question shown
        row(activity, 1).performClick();
        // Resuming reloads the cached list, which resets the shown question to the first one.
        controller.pause().resume();
        TextView shown = activity.findViewById(R.id.result_text);
        Backend.waitFor(() -> "今日运势".equals(shown.getText().toString()));
        shake(activity, 15, 10);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The draw comes from the first question's answers, not from the row picked before the
        // resume.
        assertTrue(Arrays.asList("大吉", "中吉", "小吉").contains(text(ShadowDialog.getLatestDialog(), R.id.figure_options)));
    }

    @Test
    public void aShakeBeforeAnyListHasLoadedDrawsNothing() throws Exception {
        AtomicBoolean answered = new AtomicBoolean();
        Backend.fake((path, body) -> {
            answered.set(true);
            // An empty list leaves the screen with no question to draw from.
            return "{\"resultCode\":0,\"data\":{\"rsList\":[]}}";
        });
        controller = Robolectric.buildActivity(DrawActivity.class).setup();
        // Waiting until the fake has answered makes sure the empty list was loaded before the
        // shake.
        Backend.waitFor(answered::get);
        shake(controller.get(), 15, 10);
        // With no questions, a strong shake opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theLoadedListReachesTheAdapterOnlyOnTheMainThread() throws Exception {
        Store store = Backend.start();
        synchronized (store) { // the server holds its answer until the screen is up
            controller = Robolectric.buildActivity(DrawActivity.class).setup();
        }
        ListView list = controller.get().findViewById(R.id.lv_option);
        // The sleep gives the network threads time to deliver, but nothing idles the main looper,
        // so a list set from a background thread would already show.
        Thread.sleep(1500);
        assertEquals(0, list.getAdapter().getCount());
        // Only when the main looper runs do the two questions reach the adapter.
        Backend.waitFor(() -> list.getAdapter().getCount() == 2);
    }
}

/*
 * Drives the publish screen end to end against the stub server. It fills the title and options,
 * picks generated PNG photos through the gallery result and taps publish. It then checks what
 * reached the server's store or what the fake handler captured, plus the toasts, dialogs and
 * highlight spans the screen shows. Each test begins with user 10001 signed in by token t1 and a
 * live `PublishActivity`. Most tests use `Backend.start`, but some swap in `Backend.fake`, which
 * answers by path and records the posted body in `posted`.
 */
package com.zaltatro.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zaltatro.picker.activity.MainActivity;
import com.zaltatro.picker.activity.PublishActivity;
import com.zaltatro.picker.view.SwipeFlingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishTest {
    private Store store;
    private ActivityController<PublishActivity> controller;
    private PublishActivity activity;
    /** What the fake server answers, by path; a path without an answer gets HTTP 500. */
    private final Map<String, String> answers = new HashMap<>();
    /**
     * Volatile because the fake handler writes it on whichever thread serves the request, while
     * the test thread reads it inside `waitFor`.
     */
    private volatile String posted;

    /**
     * Registers the user and token in the store and gives the same token and id to the app's
     * current user, so requests made by the activity are tied to user 10001. The activity is built
     * only after this, because `setup()` runs create, start and resume at once.
     */
    @Before
    public void setUp() {
        store = Backend.start();
        Store.User user = new Store.User();
        user.id = 10001;
        store.users.put(user.id, user);
        store.tokens.put("t1", user.id);
        MyApplication.getCurrentUser().setUserToken("t1");
        MyApplication.getCurrentUser().setUserId("10001");
        controller = Robolectric.buildActivity(PublishActivity.class).setup();
        activity = controller.get();
    }

    /**
     * The activity is destroyed before the user is cleared and the server stopped, so no lifecycle
     * step runs against a missing session.
     */
    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        MyApplication.clearUserInfo();
        Backend.stop();
    }

    /**
     * Runs main-looper tasks due within the next 100 ms, such as posted layout passes and short
     * delays, without waiting in real time.
     */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Settles first because `findViewHolderForAdapterPosition` returns null until the list has
     * laid out the row, and then this line would throw.
     */
    private EditText option(int i) {
        settle();
        RecyclerView options = activity.findViewById(R.id.options);
        return options.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.option_text);
    }

    /**
     * The screen starts with two option rows, so "add" is clicked only from the third option on.
     * For example, four options give two clicks. Calling this again with as many options or fewer
     * reuses the existing rows.
     */
    private void fill(String title, String... options) {
        ((EditText) activity.findViewById(R.id.editText_topic)).setText(title);
        for (int i = 0; i < options.length; i++) {
            if (i >= 2) activity.findViewById(R.id.add).performClick();
            option(i).setText(options[i]);
        }
    }

    /** Taps the publish button as a finger does: an unclickable button does nothing. */
    private void publish() {
        Finger.tap(activity.findViewById(R.id.finish_publish));
        settle();
    }

    /** Points the app at Backend.fake with the answers above, keeping the body published. */
    private void fake() {
        // Any path not in `answers` gets null back from the map, which the fake turns into HTTP
        // 500. A body sent to `/vote/votepost` is kept in `posted` before the answer is given.
        Backend.fake((path, body) -> {
            if (path.equals("/vote/votepost")) posted = body;
            return answers.get(path);
        });
    }

    /**
     * Clicking the add tile must start an activity for result; if it does not, `picker` is null
     * and the next lines fail. The first URI makes the ClipData, the rest are added as items, and
     * the reply comes back as `RESULT_OK`, as from a multi-select gallery.
     */
    private void pick(Uri... uris) {
        activity.findViewById(R.id.media_image).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        Intent picked = new Intent();
        ClipData clip = ClipData.newRawUri("photos", uris[0]);
        for (int i = 1; i < uris.length; i++) clip.addItem(new ClipData.Item(uris[i]));
        picked.setClipData(clip);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, picked);
        settle();
    }

    /**
     * Waits for any dialog and reads its `R.id.textView`, the custom layout the app uses for its
     * success and failure messages.
     */
    private String dialogText() {
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView)).getText().toString();
    }

    /**
     * Writes an all-black PNG of the given size into the cache dir and returns its file URI; only
     * the dimensions matter to the tests.
     */
    private Uri image(String name, int width, int height) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return Uri.fromFile(file);
    }

    @Test
    public void publishesQuestionWithTwoPhotos() throws Exception {
        // Three options make the form add one row past the initial two.
        fill("周末去哪儿？", "公园", "电影院", "博物馆");
        RecyclerView photos = activity.findViewById(R.id.RecyclerView);
        pick(image("a.png", 900, 700), image("b.png", 300, 400));
        // Two photos plus the add tile give 3 items.
        assertEquals(3, photos.getAdapter().getItemCount());

        publish();
        Backend.waitFor(() -> store.posts.size() == 1);
        Store.Post post = store.posts.values().iterator().next();
        assertEquals("周末去哪儿？", post.title);
        // The post always has four option slots, and the unused fourth one stays null.
        assertEquals("[公园, 电影院, 博物馆, null]", Arrays.toString(post.options));
        assertEquals(10001, post.userId);
        JsonArray pictures = JsonParser.parseString(post.pictureUrls).getAsJsonArray();
        JsonArray thumbs = JsonParser.parseString(post.thumbnailUrls).getAsJsonArray();
        assertEquals(2, pictures.size());
        assertEquals(2, thumbs.size());
        for (int i = 0; i < 2; i++) {
            // The store keys uploaded files by the part of the URL after `/files/`, so the prefix
            // is cut off to look up the bytes.
            String name = pictures.get(i).getAsString().replaceFirst(".*/files/", "");
            BufferedImage big = ImageIO.read(new ByteArrayInputStream(store.files.get(name)));
            name = thumbs.get(i).getAsString().replaceFirst(".*/files/", "");
            BufferedImage small = ImageIO.read(new ByteArrayInputStream(store.files.get(name)));
            // The 900×700 photo must have been scaled to fit within 600 on both sides, and each
            // thumbnail must be smaller than its picture in both dimensions.
            assertTrue(big.getWidth() <= 600 && big.getHeight() <= 600);
            assertTrue(small.getWidth() < big.getWidth() && small.getHeight() < big.getHeight());
        }
        assertEquals("发布成功!", dialogText());
        // Advances the clock one second so the delayed finish after the success dialog runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());

        // another user finds it in the card feed
        Store.User other = new Store.User();
        // Only the token is switched to `t2`, so the feed is requested as user 10002, who can be
        // shown the question by 10001.
        other.id = 10002;
        store.users.put(other.id, other);
        store.tokens.put("t2", other.id);
        MyApplication.getCurrentUser().setUserToken("t2");
        SwipeFlingView cards = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.frame);
        Backend.waitFor(() -> cards.getChildCount() == 1);
        assertEquals("周末去哪儿？", ((TextView) cards.getChildAt(0).findViewById(R.id.vote_title_text)).getText().toString());
    }

    @Test
    public void refusesEmptyTitleEmptyOptionAndFifthOption() {
        // A title of only spaces counts as too short, so whitespace is trimmed before the length
        // check.
        fill("  ", "甲", "乙");
        publish();
        assertEquals("题目长度太短！", ShadowToast.getTextOfLatestToast());
        // The title is now valid, and an option holding one space is refused as empty.
        fill("选哪个", "甲", " ");
        publish();
        assertEquals("选项不能为空！", ShadowToast.getTextOfLatestToast());

        // `fill` adds two rows to reach four, and the fifth "add" below is refused with a toast
        // while the count stays 4.
        fill("选哪个", "甲", "乙", "丙", "丁");
        activity.findViewById(R.id.add).performClick();
        assertEquals("最多只能添加4个选项", ShadowToast.getTextOfLatestToast());
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.options)).getAdapter().getItemCount());
        settle();
        // None of the refused attempts may have reached the server.
        assertTrue(store.posts.isEmpty());
    }

    @Test
    public void showsAndRefusesSensitiveWord() {
        // The flagged word appears in the title and in the second option but not in the first, so
        // the spans can be checked per field.
        fill("周末去赌博吗", "去", "赌博一把");
        publish();
        Backend.waitFor(() -> "您输入的内容包含敏感词汇，无法发布".equals(ShadowToast.getTextOfLatestToast()));
        Spanned title = ((EditText) activity.findViewById(R.id.editText_topic)).getText();
        ForegroundColorSpan[] red = title.getSpans(0, title.length(), ForegroundColorSpan.class);
        // Exactly one red span, and it covers just the flagged word within the title.
        assertEquals(1, red.length);
        assertEquals("赌博", title.subSequence(title.getSpanStart(red[0]), title.getSpanEnd(red[0])).toString());
        // Option 1 starts with the flagged word, so a span must overlap its first two characters,
        // and option 0 must have none.
        assertEquals(1, option(1).getText().getSpans(0, 2, ForegroundColorSpan.class).length);
        assertEquals(0, option(0).getText().getSpans(0, 1, ForegroundColorSpan.class).length);
        assertTrue(store.posts.isEmpty());
        // the corrected question is published
        fill("周末去哪儿", "去", "不去");
        publish();
        Backend.waitFor(() -> store.posts.size() == 1);
    }

    @Test
    public void photoAddressesGoAsArraysAndAFalseSensitiveFlagIsASuccess() throws Exception {
        fake();
        // The upload answer gives one full and one thumbnail URL, and the post answer carries
        // `hasSensitiveWord:false`, which must count as success rather than a refusal.
        answers.put("/upload/postimage", "{\"resultCode\":0,\"data\":{\"imageUrl\":\"http://h/a.png\",\"imageThumbUrl\":\"http://h/t.png\"}}");
        answers.put("/vote/votepost", "{\"resultCode\":0,\"data\":{\"hasSensitiveWord\":false,\"postId\":5,\"title\":\"去哪儿\"}}");
        fill("去哪儿", "东", "西");
        pick(image("a.png", 40, 30));
        publish();
        Backend.waitFor(() -> posted != null);
        JsonObject body = JsonParser.parseString(posted).getAsJsonObject();
        // The JSON `toString` of each field must be an array holding the single URL, not a bare
        // string.
        assertEquals("[\"http://h/a.png\"]", body.get("pictureUrls").toString());
        assertEquals("[\"http://h/t.png\"]", body.get("thumbnailUrls").toString());
        assertEquals("发布成功!", dialogText());
    }

    @Test
    public void failedPhotoUploadEndsTheWaitAndPublishCanBeTappedAgain() throws Exception {
        fill("去哪儿", "东", "西");
        pick(image("a.png", 40, 30));
        // With the server down, the photo upload fails before any post is sent.
        Backend.stop();
        publish();
        assertEquals("发布失败，请再重试一次", dialogText());
        // The progress view must be hidden again after the failure.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progress).getVisibility());
        // The fake has no answers yet, so the upload gets HTTP 500. The publish tap must still
        // work, because `Finger.tap` ignores an unclickable button and the tap would do nothing.
        fake();
        publish();
        Backend.waitFor(() -> "服务器错误，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // A nonzero result code with null data and a non-JSON body must each give the same
        // server-error toast.
        for (String answer : new String[]{"{\"resultCode\":-1013,\"data\":null}", "<html>"}) {
            answers.put("/upload/postimage", answer);
            // Clears the previous toast so the wait can only be met by the one from this tap.
            ShadowToast.reset();
            publish();
            Backend.waitFor(() -> "服务器错误，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        }
        // No attempt may have got past the photo upload to the post request.
        assertNull(posted);
    }

    @Test
    public void addTileReboundAsAPhotoNoLongerOpensTheGallery() throws Exception {
        // After one photo, position 0 holds the add tile.
        pick(image("a.png", 40, 30));
        RecyclerView.ViewHolder tile = ((RecyclerView) activity.findViewById(R.id.RecyclerView)).findViewHolderForAdapterPosition(0);
        // as the recycler does when it reuses the add tile for a photo
        ((RecyclerView) activity.findViewById(R.id.RecyclerView)).getAdapter().bindViewHolder(tile, 1);
        // Once rebound as a photo, the tile must neither start the gallery nor keep the add tile's
        // background.
        tile.itemView.findViewById(R.id.media_image).performClick();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertNull(tile.itemView.findViewById(R.id.media_image).getBackground());
    }
}

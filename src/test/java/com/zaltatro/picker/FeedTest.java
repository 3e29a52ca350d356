/*
 * Drives the main voting feed in Robolectric against an in-process stub server whose data lives in
 * a Store shared with the test. Each test seeds users and posts into the store and may log a user
 * in on both sides. It then opens MainActivity and works the card stack: reading the front card,
 * voting through its radio buttons, or swiping it with synthetic touches. Results are read back
 * from the store's votes and read marks and from view visibility. setUp must start the backend
 * before any seeding, open must come before any card helper, and tearDown destroys the activity
 * before stopping the backend.
 */
package com.zaltatro.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zaltatro.picker.activity.LoginActivity;
import com.zaltatro.picker.activity.MainActivity;
import com.zaltatro.picker.activity.ProfileActivity;
import com.zaltatro.picker.fragment.VoteFragment2;
import com.zaltatro.picker.model.entity.UserProfile;
import com.zaltatro.picker.net.ApiClient;
import com.zaltatro.picker.view.SwipeFlingView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    /**
     * Shared with the stub server: tests write users and posts into it and read votes and read
     * marks back, so it must be the one returned by this test's Backend.start.
     */
    private Store store;
    /**
     * Stays null until a test calls open, which is why tearDown checks it.
     */
    private ActivityController<MainActivity> controller;
    /**
     * Belongs to the current activity; open reassigns it, and it is stale once that activity is
     * destroyed.
     */
    private SwipeFlingView cards;

    @Before
    public void setUp() {
        store = Backend.start();
        // The profile is fetched once and then cleared, so every test starts with no logged-in
        // user; the other test classes open the same way.
        MyApplication.getCurrentUser();
        MyApplication.clearUserInfo();
        // User 1 owns the posts most tests create, so the viewer, whether a visitor or another
        // user, sees them as someone else's.
        user(1, 0, "");
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        Backend.stop();
    }

    /**
     * Adds or replaces the store user with this id. Gender 0 or an empty birthday makes an
     * unfinished profile in votingNeedsLoginAProfileAndAnOption; for example, gender 0 with
     * birthday "2000-1-1" still sends the voter to ProfileActivity.
     */
    private Store.User user(long id, int gender, String birthday) {
        Store.User user = new Store.User();
        user.id = id;
        user.gender = gender;
        user.birthday = birthday;
        store.users.put(id, user);
        return user;
    }

    /**
     * The title is "Q" plus the id, such as "Q100", which topTitle checks. Options are copied into
     * the post's existing options array from slot 0, so that array must be non-null and long
     * enough, or arraycopy throws. Slots past the given options keep whatever the array already
     * held, which the first test sees serialized as option4 null.
     */
    private void post(long id, long owner, long time, String... options) {
        Store.Post post = new Store.Post();
        post.id = id;
        post.userId = owner;
        post.title = "Q" + id;
        post.postTime = time;
        System.arraycopy(options, 0, post.options, 0, options.length);
        store.posts.put(id, post);
    }

    /** Logs user in: a session on the server and the app's current profile. */
    private void logIn(Store.User user) {
        // The token is "t" plus the id, for example "t2" for user 2, and the store maps it back to
        // that id. Gender and birthday are copied because the feed checks them before it lets a
        // vote through.
        store.tokens.put("t" + user.id, user.id);
        UserProfile me = MyApplication.getCurrentUser();
        me.setUserToken("t" + user.id);
        me.setUserId(String.valueOf(user.id));
        me.setUserGender(user.gender);
        me.setUserBirthday(user.birthday);
    }

    private void open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        cards = controller.get().findViewById(R.id.frame);
        // Returns once the progress bar is no longer visible, which is taken as the first page
        // having been handled.
        Backend.waitFor(() -> controller.get().findViewById(R.id.progress_bar).getVisibility() != View.VISIBLE);
    }

    private View top() {
        // The last child is drawn on top, so it is the front card; with no children getChildAt
        // returns null and every caller fails.
        return cards.getChildAt(cards.getChildCount() - 1);
    }

    private String topTitle() {
        return ((TextView) top().findViewById(R.id.vote_title_text)).getText().toString();
    }

    private void vote(int optionRadio) {
        // Passing 0 presses send with no option chosen.
        if (optionRadio != 0) top().findViewById(optionRadio).performClick();
        top().findViewById(R.id.button_vote_send).performClick();
    }

    private void swipe(float dx) {
        // The drag starts at the middle of the stack and makes five moves 30 ms apart, each
        // covering a fifth of dx. With a width of 1000 and a dx of -600, x runs 500, 380, 260,
        // 140, 20, -100.
        long t = SystemClock.uptimeMillis();
        float x = cards.getWidth() / 2f, y = cards.getHeight() / 2f;
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 30 * i, MotionEvent.ACTION_MOVE, x + dx * i / 5, y, 0));
        }
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 180, MotionEvent.ACTION_UP, x + dx, y, 0));
        // Advances the main looper's clock by half a second, so the fling and the work it posts
        // finish before the stack is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void userWithProfileVotesAndServerCountsIt() {
        post(100, 1, 1000, "Red", "Blue", "Green");
        logIn(user(2, 2, "2000-1-1"));
        open();
        // Post 100 belongs to user 1, not to the voter, so it is the only card.
        assertEquals("Q100", topTitle());
        vote(R.id.option_2_radio);
        // The vote reaches the store through a background request, so the test polls for it.
        Backend.waitFor(() -> store.votes.size() == 1);
        Store.Vote vote = store.votes.get(0);
        assertEquals(2, vote.userId);
        assertEquals(100, vote.postId);
        assertEquals(2, vote.optionId);
        assertTrue(vote.time > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, top().findViewById(R.id.option_group).getVisibility());
        // Progress bar 2 shows option 2's count, one vote.
        assertEquals(1, ((ProgressBar) top().findViewById(R.id.progress_bar_2)).getProgress());
        // a visitor's card carries the count; the voted post leaves the voter's feed
        MyApplication.clearUserInfo();
        // The callback runs on an OkHttp thread, so the body comes back through an
        // AtomicReference. On failure it stays null and the wait below never sees it set.
        AtomicReference<String> body = new AtomicReference<>();
        ApiClient.getInstance().post("/vote/votecardnotlogin", "{\"lastTime\":-1}", new Callback() {
            public void onFailure(Call call, IOException e) {
            }

            public void onResponse(Call call, Response response) throws IOException {
                body.set(response.body().string());
            }
        });
        Backend.waitFor(() -> body.get() != null);
        // Only option 2 holds a vote: the counts are 0, 1, 0, 0.
        assertTrue(body.get(), body.get().contains("\"optionCount1\":0,\"optionCount2\":1,\"optionCount3\":0,\"optionCount4\":0"));
        assertTrue(body.get(), body.get().contains("\"option3\":\"Green\",\"option4\":null"));
        logIn(store.users.get(2L));
        EventBus.getDefault().post(message(1417));
        // The voter has now voted on the only post, so their feed comes back empty.
        Backend.waitFor(() -> controller.get().findViewById(R.id.empty_text).getVisibility() == View.VISIBLE);
    }

    @Test
    public void votingNeedsLoginAProfileAndAnOption() {
        post(100, 1, 1000, "Red", "Blue");
        open();
        vote(0);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // Each refused send starts one activity, and nextStarted takes them in the order they
        // started.
        assertEquals(LoginActivity.class.getName(), nextStarted());
        logIn(user(2, 0, "2000-1-1"));
        vote(0);
        assertEquals("请先完善性别和年龄", ShadowToast.getTextOfLatestToast());
        assertEquals(ProfileActivity.class.getName(), nextStarted());
        // Having a gender without a birthday also leads to ProfileActivity.
        logIn(user(3, 1, ""));
        vote(0);
        assertEquals(ProfileActivity.class.getName(), nextStarted());
        logIn(user(4, 1, "1990-5-5"));
        vote(0);
        assertEquals("请选择一个选项", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, top().findViewById(R.id.option_group).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Even 300 ms later nothing has reached the store, so no refused send posts a vote.
        assertEquals(0, store.votes.size());
    }

    private String nextStarted() {
        // getNextStartedActivity removes the intent it returns, so each call consumes one start;
        // with none left it returns null and this line throws.
        return shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void feedWithNothingNewShowsTheEmptyView() {
        Store.User me = user(2, 1, "1990-5-5");
        // The only post belongs to the viewer, and the feed leaves it out, so both empty views
        // show.
        post(100, 2, 1000, "Red", "Blue");
        logIn(me);
        open();
        assertEquals(0, cards.getChildCount());
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.empty_text).getVisibility());
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.empty_image).getVisibility());
    }

    @Test
    public void swipedCardIsNotShownAgain() {
        post(100, 1, 1000, "Red", "Blue");
        post(101, 1, 2000, "Tea", "Coffee");
        // a visitor's next session goes on after the last card swiped away
        open();
        // Post 100 is older (time 1000 against 2000) and is on top first; a left drag of 60
        // percent of the width flings it off.
        swipe(-cards.getWidth() * 0.6f);
        assertEquals("Q101", topTitle());
        controller.pause().stop().destroy();
        open();
        // A reopened visitor feed resumes after the swiped card, so only post 101 loads.
        assertEquals(1, cards.getChildCount());
        assertEquals("Q101", topTitle());
        // the last card swiped, the next page is empty; leaving keeps its time and the next session has nothing new
        swipe(-cards.getWidth() * 0.6f);
        Backend.waitFor(() -> controller.get().findViewById(R.id.empty_text).getVisibility() == View.VISIBLE);
        controller.pause().stop().destroy();
        open();
        assertEquals(0, cards.getChildCount());
        // a user's swiped card is marked read and leaves their feed
        logIn(user(2, 1, "1990-5-5"));
        // Clears the saved last card, so the logged-in feed starts again from the first post and
        // both cards return.
        controller.get().getSharedPreferences("last_vote_card", 0).edit().clear().commit();
        EventBus.getDefault().post(message(1417));
        Backend.waitFor(() -> cards.getChildCount() == 2);
        swipe(cards.getWidth() * 0.6f);
        // Read marks are stored as userId:postId, here "2:100" for the right swipe on post 100.
        Backend.waitFor(() -> store.read.contains("2:100"));
        assertEquals(1, store.read.size());
        EventBus.getDefault().post(message(1417));
        Backend.waitFor(() -> cards.getChildCount() == 1 && topTitle().equals("Q101"));
    }

    private static Message message(int what) {
        // A new Message with only what set, not taken from the message pool.
        Message msg = new Message();
        msg.what = what;
        return msg;
    }

    @Test
    public void feedPageMadeAgainLoadsItsCardsOnTheMainThread() throws Exception {
        post(100, 1, 1000, "Red", "Blue");
        open();
        FragmentManager fm = controller.get().getSupportFragmentManager();
        Fragment feed = fm.getFragments().stream().filter(f -> f instanceof VoteFragment2).findFirst().get();
        // Detaching and attaching at once rebuilds the fragment's view, which starts a new page
        // load.
        fm.beginTransaction().detach(feed).commitNow();
        fm.beginTransaction().attach(feed).commitNow();
        // the page arrives while the main thread is away: the card list waits for it
        Thread.sleep(1500);
        // The private card list is read by reflection. It is still empty because the cards are
        // added only by work run on the main looper, which does not run while the test thread
        // sleeps.
        Field list = VoteFragment2.class.getDeclaredField("voteCards");
        list.setAccessible(true);
        assertEquals(0, ((List<?>) list.get(feed)).size());
        // The rebuilt view has a new stack, so it is looked up again.
        cards = controller.get().findViewById(R.id.frame);
        Backend.waitFor(() -> cards.getChildCount() == 1);
        assertEquals("Q100", topTitle());
    }
}

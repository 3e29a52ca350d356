/*
 * Checks the message screen's two tabs, vote messages first and system records second, against the
 * stub server Store. Each test seeds users, one post and votes, then opens MessageActivity and
 * polls the lists until background loads land. Only a user made with loggedIn true gets a token
 * and becomes the app's current user; the others exist as voters. tearDown clears sticky EventBus
 * events because opening a vote's detail leaves a PostMark on the shared default bus.
 */
package com.zaltatro.picker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zaltatro.picker.activity.LoginActivity;
import com.zaltatro.picker.activity.MessageActivity;
import com.zaltatro.picker.activity.VoteDetailActivity;
import com.zaltatro.picker.model.entity.PostMark;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    private Store store;

    @Before
    public void setUp() {
        store = Backend.start();
        MyApplication.getCurrentUser();
        MyApplication.clearUserInfo();
    }

    @After
    public void tearDown() {
        Backend.stop();
        // The default bus outlives each test, so a sticky PostMark would otherwise reach the next
        // one.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * A logged-in user gets a "t"-plus-id token and is copied into the current profile; if this is
     * called twice with loggedIn true, the last user stays logged in.
     */
    private Store.User user(long id, String name, boolean loggedIn) {
        Store.User user = new Store.User();
        user.id = id;
        user.name = name;
        store.users.put(id, user);
        if (loggedIn) {
            store.tokens.put("t" + id, id);
            MyApplication.getCurrentUser().setUserToken("t" + id);
            MyApplication.getCurrentUser().setUserId(String.valueOf(id));
        }
        return user;
    }

    /**
     * There are four option slots, the last two null; thumbnails is a JSON array string, "[]" for
     * none.
     */
    private void post(long id, long owner, String thumbnails) {
        Store.Post post = new Store.Post();
        post.id = id;
        post.userId = owner;
        post.title = "Which one?";
        post.options = new String[]{"Red", "Blue", null, null};
        post.thumbnailUrls = thumbnails;
        store.posts.put(id, post);
    }

    /**
     * Times are epoch milliseconds, and each test gives each vote its own time.
     */
    private void vote(long voter, long postId, int optionId, long time) {
        Store.Vote vote = new Store.Vote();
        vote.userId = voter;
        vote.postId = postId;
        vote.optionId = optionId;
        vote.time = time;
        store.votes.add(vote);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void voteOnMyQuestionShowsAndOpensItsDetail() {
        user(1, "Alice", true);
        user(2, "Bob", false);
        post(42, 1, "[]");
        vote(2, 42, 2, 1560000100000L);
        vote(1, 42, 1, 1560000200000L); // the owner's own vote is no message
        MessageActivity activity = Robolectric.setupActivity(MessageActivity.class);
        RecyclerView list = activity.findViewById(R.id.rcv_votemessage);
        // There is one row because the owner's own vote is left out.
        Backend.waitFor(() -> list.getChildCount() == 1);
        View item = list.getChildAt(0);
        assertEquals("Bob", text(item, R.id.feed_title));
        // optionId counts from 1, so option 2 shows options[1], "Blue".
        assertEquals("Blue", text(item, R.id.feed_count));
        assertEquals("Which one?", text(item, R.id.feed_desc));
        // The click both starts the detail screen and leaves a sticky PostMark holding post id 42.
        item.performClick();
        assertEquals(VoteDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(42, EventBus.getDefault().getStickyEvent(PostMark.class).getPostId());
    }

    @Test
    public void visitorIsAskedToLogInInBothTabs() {
        MessageActivity activity = Robolectric.setupActivity(MessageActivity.class);
        // Without a login, the vote tab's empty text asks for one instead of a list.
        Backend.waitFor(() -> "请先登录".equals(text(activity.getWindow().getDecorView(), R.id.empty_tv_vote)));
        activity.findViewById(R.id.empty_layout_vote).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ((TabLayout) activity.findViewById(R.id.tl_message)).getTabAt(1).select();
        Backend.waitFor(() -> "请先登录".equals(text(activity.getWindow().getDecorView(), R.id.empty_tv)));
    }

    @Test
    public void pagingGoesOnUntilAnEmptyPage() {
        user(1, "Alice", true);
        user(2, "Bob", false);
        post(42, 1, "[]");
        // These are 23 votes from one voter on one post, one millisecond apart.
        for (int i = 0; i < 23; i++) {
            vote(2, 42, 1, 1560000000000L + i);
        }
        MessageActivity activity = Robolectric.setupActivity(MessageActivity.class);
        RecyclerView list = activity.findViewById(R.id.rcv_votemessage);
        // Loading continues page by page until a page comes back empty, and all 23 must arrive
        // without repeats.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 23);
        // The adapter can hold items before any row is laid out, hence the second wait.
        Backend.waitFor(() -> list.getChildCount() > 0);
        assertEquals(23, list.getAdapter().getItemCount());
        // With rows present, the empty layout is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.empty_layout_vote).getVisibility());
    }

    @Test
    public void emptyListShowsTheEmptyView() {
        user(1, "Alice", true);
        MessageActivity activity = Robolectric.setupActivity(MessageActivity.class);
        // A logged-in user with no votes sees the empty-list text instead of the login prompt.
        Backend.waitFor(() -> "这里还是空的噢!".equals(text(activity.getWindow().getDecorView(), R.id.empty_tv_vote)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_layout_vote).getVisibility());
    }

    @Test
    public void systemMessagesShowInTheirTab() {
        user(1, "Alice", true).registDate = 1550000000000L;
        user(2, "Bob", false);
        post(42, 1, "[\"" + "http://127.0.0.1:1/p.jpg" + "\"]");
        vote(2, 42, 1, 1560000100000L);
        MessageActivity activity = Robolectric.setupActivity(MessageActivity.class);
        ((TabLayout) activity.findViewById(R.id.tl_message)).getTabAt(1).select();
        RecyclerView list = activity.findViewById(R.id.rcv_records);
        // One vote here yields two record rows.
        Backend.waitFor(() -> list.getChildCount() == 2);
        assertEquals("你的问题「Which one?」收到了一票", text(list.getChildAt(0), R.id.record_title));
        // The vote record carries a cover taken from the post's one thumbnail URL; the other row
        // has none.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.record_cover).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.record_cover).getVisibility());
    }

    @Test
    public void refreshingWhileAPageLoadsListsEachVoteOnce() {
        user(1, "Alice", true);
        user(2, "Bob", false);
        post(42, 1, "[]");
        for (int i = 0; i < 23; i++) {
            vote(2, 42, 1, 1560000000000L + i);
        }
        ActivityController<MessageActivity> screen = Robolectric.buildActivity(MessageActivity.class).setup();
        // Holding the store's monitor keeps the server from answering, so the tab switches and the
        // pause and resume all ask for refreshes that overlap the pending ones.
        synchronized (store) { // the server answers no page until every refresh has asked
            TabLayout tabs = screen.get().findViewById(R.id.tl_message);
            tabs.getTabAt(1).select();
            screen.pause().resume();
            tabs.getTabAt(0).select();
            tabs.getTabAt(1).select();
        }
        RecyclerView votes = screen.get().findViewById(R.id.rcv_votemessage);
        RecyclerView records = screen.get().findViewById(R.id.rcv_records);
        // Once both lists reach 23, another half second gives any late or repeated page time to
        // land before the exact counts are checked.
        Backend.waitFor(() -> votes.getAdapter().getItemCount() >= 23 && records.getAdapter().getItemCount() >= 23);
        long settled = System.currentTimeMillis() + 500;
        Backend.waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(23, votes.getAdapter().getItemCount());
        assertEquals(23, records.getAdapter().getItemCount());
    }
}

/*
 * Checks the voting-rank page against votes seeded in the stub store. The page is opened as the
 * main screen opens it: the given user's id, name and token are set on the current profile, the
 * main activity is built, and the menu item is clicked that starts the rank page. The rank page is
 * then built from the intent this click starts. `store` must be set by `Backend.start` in each
 * test before `user` is called, and `start` must have run before `tearDown`, which destroys both
 * activities.
 */
package com.zaltatro.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zaltatro.picker.activity.MainActivity;
import com.zaltatro.picker.activity.RankPageActivity;
import com.zaltatro.picker.model.entity.UserProfile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class RankTest {
    private Store store;
    private ActivityController<MainActivity> main;
    private ActivityController<RankPageActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        main.pause().stop().destroy();
        Backend.stop();
    }

    /**
     * Adds `votesToday` votes stamped now and `votesBefore` votes stamped three days (3 × 86 400
     * 000 ms) earlier. For example, `user(…, 1, 3)` gives one vote for today's list and four for
     * the total. Every vote goes to post 1 option 1, since only the counts per user are ranked.
     */
    private Store.User user(long id, String name, int votesToday, int votesBefore) {
        Store.User user = new Store.User();
        user.id = id;
        user.name = name;
        user.registDate = 1546300800000L;
        store.users.put(id, user);
        for (int i = 0; i < votesToday + votesBefore; i++) {
            Store.Vote vote = new Store.Vote();
            vote.userId = id;
            vote.postId = 1;
            vote.optionId = 1;
            vote.time = System.currentTimeMillis() - (i < votesToday ? 0 : 3 * 86_400_000L);
            store.votes.add(vote);
        }
        return user;
    }

    /**
     * The menu click only records the started intent, so the page is built from that intent to
     * receive the extras the main activity put in it.
     */
    private RankPageActivity start(Store.User self) {
        UserProfile profile = MyApplication.getCurrentUser();
        profile.setUserId(String.valueOf(self.id));
        profile.setUserName(self.name);
        profile.setUserToken("token-" + self.id);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(main.get()).clickMenuItem(5);
        controller = Robolectric.buildActivity(RankPageActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
        return controller.get();
    }

    private RankPageActivity open(Store.User self) {
        RankPageActivity activity = start(self);
        TextView message = activity.findViewById(R.id.message);
        // Waits for both lists and for the message line, which is filled once the caller's place
        // is known.
        Backend.waitFor(() -> activity.todayProfile != null && activity.totalProfile != null && message.length() > 0);
        return activity;
    }

    /** The rows as shown: "name count", and a * on the highlighted one. */
    private static List<String> rows(RankPageActivity activity) {
        // Measures at width 480 and at most 2000 tall, then lays out by hand, because Robolectric
        // does no layout pass and the list would have no child rows. A row with any background is
        // the caller's and gets "*".
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.rank_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.rank_score)).getText() + (row.getBackground() != null ? "*" : ""));
        }
        return rows;
    }

    private static String text(RankPageActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void votersInOrderWithTheCallersPlace() {
        store = Backend.start();
        user(10001, "Ann", 3, 0);
        user(10002, "Bob", 1, 0);
        Store.User cat = user(10003, "Cat", 2, 0);
        RankPageActivity activity = open(cat);

        // Sorted by count, highest first, with the caller Cat highlighted in second place.
        assertEquals(List.of("Ann 3", "Cat 2*", "Bob 1"), rows(activity));
        assertEquals("2", text(activity, R.id.score));
        ImageView badge = activity.findViewById(R.id.rank_icon);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The caller's second place selects the `rank_two` badge.
        assertEquals(R.mipmap.rank_two, shadowOf(badge.getDrawable()).getCreatedFromResId());
        String message = text(activity, R.id.message);
        // The message is built from the user's fixed register date, their total of 2 votes and
        // their place 2.
        assertTrue(message, message.startsWith("在 2019年1月1日") && message.contains("累计伸出援手 2 次") && message.contains("荣登今日成绩榜第 2 名！"));
    }

    @Test
    public void todayLeavesOutEarlierVotesUserWithoutVotesAndSwitchingLists() {
        store = Backend.start();
        user(10001, "Ann", 1, 3);
        user(10002, "Bob", 2, 0);
        user(10003, "Old", 0, 5);
        Store.User dan = user(10004, "Dan", 0, 0);
        RankPageActivity activity = open(dan);

        // Today's list counts only today's votes: Ann's three earlier ones are left out, and Old
        // and Dan, with no vote today, get no row.
        assertEquals(List.of("Bob 2", "Ann 1"), rows(activity));
        // A caller without a place today is shown "-", and in the total list "--".
        assertEquals("-", text(activity, R.id.rank_text));
        assertEquals("0", text(activity, R.id.score));
        assertTrue(text(activity, R.id.message).startsWith("你还未帮助过别人哦~"));

        Button total = activity.findViewById(R.id.total);
        total.performClick();
        // Totals add both periods: Old 0+5, Ann 1+3, Bob 2. Dan, with none, is still absent.
        assertEquals(List.of("Old 5", "Ann 4", "Bob 2"), rows(activity));
        assertEquals("--", text(activity, R.id.rank_text));
        // The selected tab gets a background, and the other one has none.
        assertNotNull(total.getBackground());
        assertNull(activity.findViewById(R.id.today).getBackground());

        activity.findViewById(R.id.today).performClick();
        assertEquals(List.of("Bob 2", "Ann 1"), rows(activity));

        // "点击立即加入帮助" closes the page and the main screen shows its 帮TA选 page
        ViewPager pages = main.get().findViewById(R.id.main_viewpager);
        assertEquals(0, pages.getCurrentItem());
        // Tapping the message finishes the rank page and moves the main pager from page 0 to page
        // 1.
        activity.findViewById(R.id.message).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void totalTabOpenedBeforeTheResultsShowsTheTotals() {
        store = Backend.start();
        Store.User ann = user(10001, "Ann", 1, 4);
        user(10002, "Bob", 2, 0);
        RankPageActivity activity;
        // The rank page starts and the total tab is clicked while the store's monitor is held, so
        // the click comes before either list. The page must then show the totals once they arrive,
        // not today's list.
        synchronized (store) { // neither list has come when the tab is opened
            activity = start(ann);
            activity.findViewById(R.id.total).performClick();
        }
        Backend.waitFor(() -> activity.todayProfile != null && activity.totalProfile != null);
        // Ann's total is 1+4=5, which puts her first and highlighted, with the `rank_one` badge.
        assertEquals(List.of("Ann 5*", "Bob 2"), rows(activity));
        assertEquals("5", text(activity, R.id.score));
        assertEquals(R.mipmap.rank_one, shadowOf(((ImageView) activity.findViewById(R.id.rank_icon)).getDrawable()).getCreatedFromResId());
    }
}

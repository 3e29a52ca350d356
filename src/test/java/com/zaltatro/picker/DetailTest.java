/*
 * Robolectric tests for VoteDetailActivity against the stub backend. setUp logs in user 1 as
 * owner, with token and birthday, and stores post 42 with three options and a null fourth. Each
 * test adds voters with a gender and an age, then opens the screen by posting a sticky PostMark.
 * Counts are read from the option rows and from the analysis cards in the pager. Every screen
 * opened is kept in opened, and teardown destroys them, removes sticky events and stops the
 * backend.
 */
package com.zaltatro.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.zaltatro.picker.activity.VoteDetailActivity;
import com.zaltatro.picker.model.entity.PostMark;
import com.zaltatro.picker.model.entity.UserProfile;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    private Store store;
    private Store.Post post;
    /**
     * Every controller is kept here so teardown can run each screen's full lifecycle to its end.
     */
    private final List<ActivityController<VoteDetailActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        store = Backend.start();
        Store.User owner = user(1, 1, 26);
        store.tokens.put("owner-token", owner.id);
        UserProfile me = MyApplication.getCurrentUser();
        me.setUserToken("owner-token");
        me.setUserId("1");
        // The owner's birthday is copied into the app, so the age card compares voters with the
        // owner's age.
        me.setUserBirthday(owner.birthday);
        post = new Store.Post();
        post.id = 42;
        post.userId = 1;
        post.title = "Which city?";
        // The null fourth option leaves rb_d hidden.
        post.options = new String[]{"Rome", "Oslo", "Lima", null};
        store.posts.put(post.id, post);
    }

    @After
    public void tearDown() {
        for (ActivityController<VoteDetailActivity> c : opened) c.pause().stop().destroy();
        // A PostMark left sticky would otherwise be delivered to the next test's screen.
        EventBus.getDefault().removeAllStickyEvents();
        Backend.stop();
    }

    private Store.User user(long id, int gender, int age) {
        Store.User u = new Store.User();
        u.id = id;
        u.gender = gender;
        // Thirty days past the anniversary makes the whole-year age exactly age. The date is
        // written without zero padding.
        LocalDate born = LocalDate.now().minusYears(age).minusDays(30);
        u.birthday = born.getYear() + "-" + born.getMonthValue() + "-" + born.getDayOfMonth();
        store.users.put(id, u);
        return u;
    }

    /**
     * optionId counts from 1, so option 1 is A and option 2 is B.
     */
    private void vote(long userId, int gender, int age, int optionId) {
        user(userId, gender, age);
        Store.Vote v = new Store.Vote();
        v.userId = userId;
        v.postId = post.id;
        v.optionId = optionId;
        store.votes.add(v);
    }

    private VoteDetailActivity open() {
        // The mark is sticky, so the screen gets it even though it subscribes after the post.
        EventBus.getDefault().postSticky(new PostMark(post.id));
        ActivityController<VoteDetailActivity> c = Robolectric.buildActivity(VoteDetailActivity.class).setup();
        opened.add(c);
        return c.get();
    }

    /** The text of view id on the analysis card whose title is title, once that card is shown. */
    private String card(VoteDetailActivity a, String title, int id) {
        ViewPager pager = a.findViewById(R.id.pager);
        // The array is a holder that the lambda can assign to.
        View[] found = new View[1];
        Backend.waitFor(() -> {
            // Only pages the pager has created are its children, so waitFor idles until the titled
            // card exists.
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                if (((TextView) page.findViewById(R.id.category_title)).getText().toString().equals(title)) found[0] = page;
            }
            return found[0] != null;
        });
        return ((TextView) found[0].findViewById(id)).getText().toString();
    }

    private String text(VoteDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void ownerReadsCountsAndTheThreeTabs() {
        // Votes are A from a man of 26, a girl of 13 and a boy of 17, and B from a woman of 35.
        // That gives counts of 3, 1 and 0, and A's share is 3 of 4, or 75%.
        vote(11, 1, 26, 1);
        vote(12, 2, 13, 1);
        vote(13, 2, 35, 2);
        vote(14, 1, 17, 1);
        VoteDetailActivity a = open();
        Backend.waitFor(() -> text(a, R.id.option_a_count).equals("3票"));
        assertEquals("Which city?", text(a, R.id.tv_title));
        assertEquals("B、Oslo", text(a, R.id.rb_b));
        assertEquals("1票", text(a, R.id.option_b_count));
        assertEquals("0票", text(a, R.id.option_c_count));
        assertEquals(View.GONE, a.findViewById(R.id.rb_d).getVisibility());

        assertEquals("4", card(a, "总数据", R.id.total_count));
        assertEquals("选A的人数最多\n占75%", card(a, "总数据", R.id.detail_male));
        assertEquals("选C的人数最少\n占0%", card(a, "总数据", R.id.detail_female));
        // The two men both chose A, which gives 100%. Of the two women, one chose A and one chose
        // B, so each choice gets 50%.
        assertEquals("共2人", card(a, "男女有别", R.id.num_male));
        assertEquals("100%的男生\n更倾向于选A", card(a, "男女有别", R.id.detail_male));
        assertEquals("各有50%的女生\n倾向于选A、B", card(a, "男女有别", R.id.detail_female));
        String ages = "";
        for (int id : new int[]{R.id.age_one_count, R.id.age_two_count, R.id.age_three_count, R.id.age_four_count, R.id.age_five_count}) {
            ages += card(a, "年龄差异", id);
        }
        // The five age groups' counts are joined in order. Ages 13, 17, 26 and 35 fill four
        // groups, and one group stays 0.
        assertEquals("11011", ages);
        // The owner is 26, the same age as the one voter of 26, who chose A.
        assertEquals("与你 同龄 的小伙伴们\n更倾向于选 A 哦~", card(a, "年龄差异", R.id.like_same_age));
    }

    @Test
    public void ownerOfNineteenIsComparedWithTheNineteenToTwentyThreeGroup() {
        // The owner is re-stored as 19, and that birthday is copied into the app.
        MyApplication.getCurrentUser().setUserBirthday(user(1, 1, 19).birthday);
        vote(11, 1, 16, 1);
        vote(12, 2, 21, 2);
        VoteDetailActivity a = open();
        Backend.waitFor(() -> text(a, R.id.option_b_count).equals("1票"));
        assertEquals("与你 同龄 的小伙伴们\n更倾向于选 B 哦~", card(a, "年龄差异", R.id.like_same_age));
    }

    @Test
    public void finalChoiceIsStoredAndShownDecidedLater() {
        vote(11, 1, 26, 1);
        VoteDetailActivity a = open();
        Backend.waitFor(() -> text(a, R.id.option_a_count).equals("1票"));
        // Choosing B and confirming in the dialog sends the final choice.
        a.findViewById(R.id.rb_b).performClick();
        a.findViewById(R.id.vote_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        Backend.waitFor(() -> post.isFinish == 1);
        // finishId 2 is option B.
        assertEquals(2, post.finishId);
        // A final choice is not a vote, so the number of votes stays at one.
        assertEquals(1, store.votes.size());

        VoteDetailActivity later = open();
        // A later open shows the decided state, with B checked and A no longer clickable.
        Backend.waitFor(() -> text(later, R.id.vote_btn).equals("已决定"));
        assertTrue(((RadioButton) later.findViewById(R.id.rb_b)).isChecked());
        assertFalse(later.findViewById(R.id.rb_a).isClickable());
    }

    @Test
    public void deleteRemovesTheQuestionAndALaterOpenReportsIt() {
        vote(11, 1, 26, 1);
        VoteDetailActivity a = open();
        Backend.waitFor(() -> text(a, R.id.option_a_count).equals("1票"));
        a.findViewById(R.id.action_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Backend.waitFor(a::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(store.posts.containsKey(42L));
        // Deleting the post also removed its votes on the server.
        assertTrue(store.votes.isEmpty());

        VoteDetailActivity later = open();
        // Opening the deleted post's id closes the screen with a toast.
        Backend.waitFor(later::isFinishing);
        assertEquals("该投票已被删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noVotesShowsTheWaitingText() {
        VoteDetailActivity a = open();
        // With no votes, the total card shows the waiting text and the gender card shows no data.
        assertEquals("别人正马不停蹄地赶来帮你呢\n再等等吧", card(a, "总数据", R.id.network_error));
        assertEquals("0票", text(a, R.id.option_a_count));
        assertEquals("暂无数据", card(a, "男女有别", R.id.detail_male));
    }

    @Test
    public void offlineShowsTheLastSavedCounts() {
        vote(11, 1, 26, 1);
        VoteDetailActivity a = open();
        assertEquals("1", card(a, "总数据", R.id.total_count));
        // remove(0) takes the first screen out of opened, so teardown does not destroy it twice.
        opened.remove(0).pause().stop().destroy();
        // This second vote exists only on the server, and the offline screen must not show it.
        vote(12, 2, 20, 2);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        VoteDetailActivity offline = open();
        // The total is still 1, so the counts come from what the first open saved.
        assertEquals("1", card(offline, "总数据", R.id.total_count));
        assertEquals("与你 同龄 的小伙伴们\n更倾向于选 A 哦~", card(offline, "年龄差异", R.id.like_same_age));
    }
}

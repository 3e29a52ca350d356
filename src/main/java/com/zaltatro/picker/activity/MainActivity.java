/*
 * Hosts two tabbed pages, a slot-machine page and a voting page, and an options menu that opens
 * the app's other screens. onCreate restores the saved session into the shared current user before
 * it builds the pager, then registers for EventBus Message events, which onDestroy unregisters.
 * The static logout and uploadPushToken send their requests through ApiClient. getDecision gives a
 * page the decision it should start with.
 */
package com.zaltatro.picker.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zaltatro.picker.MyApplication;
import com.zaltatro.picker.R;
import com.zaltatro.picker.fragment.VoteFragment2;
import com.zaltatro.picker.fragment.TigerMachineFragment;
import com.zaltatro.picker.model.entity.Decision;
import com.zaltatro.picker.model.entity.DecisionItem;
import com.zaltatro.picker.model.entity.UserProfile;
import com.zaltatro.picker.net.ApiClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The main screen after the guide: its pages under tabs, and a menu that opens the other screens.
 */
public class MainActivity extends AppCompatActivity {
    /** The menu: each entry's title and the screen it opens; the item id is the entry's index. */
    private static final Object[][] ENTRIES = {
            {"个人资料", ProfileActivity.class},
            {"注销账户", UnregisterActivity.class},
            {"发布问题", PublishActivity.class},
            {"历史决定", HistoryDecisionActivity.class},
            {"抽签", DrawActivity.class},
            {"排行榜", RankPageActivity.class},
            {"消息", MessageActivity.class},
            {"设置", SettingPageActivity.class},
            {"登录", LoginActivity.class},
            {"创建决定", CreateDecisionActivity.class},
    };
    /**
     * pages and titles are parallel: the adapter reads both by the same position, so they must be
     * added in pairs.
     */
    private final List<Fragment> pages = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Restored first, so the current user already holds the saved token when the pages are
        // made, and any request ApiClient sends carries it.
        restoreSession();
        pages.add(new TigerMachineFragment());
        titles.add("做决定");
        pages.add(new VoteFragment2());
        titles.add("帮TA选");

        viewPager = findViewById(R.id.main_viewpager);
        // The adapter hands out the fragments built above in list order, so position 0 is
        // TigerMachineFragment and position 1 is VoteFragment2.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        TabLayout tabs = findViewById(R.id.tabLayout_main_page);
        // The tabs take their labels from getPageTitle and follow the pager's current page.
        tabs.setupWithViewPager(viewPager);
        // Registered for the activity's whole life; onDestroy unregisters, so no event reaches a
        // destroyed screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** 1011 (加入帮助, from the rank page and the first profile) shows the 帮TA选 page. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message msg) {
        if (msg.what == 1011) {
            // Index 1 is VoteFragment2, the second page added in onCreate.
            viewPager.setCurrentItem(1);
        }
    }

    /** The decision the slot machine starts with: the newest stored one, else a default with a few items. */
    public Decision getDecision() {
        List<Decision> decisions = new ArrayList<>();
        // loadDecisions fills the list, and its first entry is taken as the newest.
        HistoryDecisionActivity.loadDecisions(decisions, this);
        if (!decisions.isEmpty()) {
            return decisions.get(0);
        }
        // With nothing stored, the default is built fresh on each call and is not saved.
        Decision decision = new Decision("今天吃什么");
        for (String item : new String[]{"火锅", "拉面", "烤鱼", "沙拉"}) {
            decision.addSelectItem(new DecisionItem(item));
        }
        return decision;
    }

    /** Takes back the session that LoginActivity saved in the "data" preferences. */
    private void restoreSession() {
        SharedPreferences pref = getSharedPreferences("data", MODE_PRIVATE);
        String token = pref.getString("token", null);
        // Without a saved token the current user is left as it is, and the other keys are not
        // read.
        if (token == null) {
            return;
        }
        UserProfile user = MyApplication.getCurrentUser();
        user.setUserToken(token);
        user.setPhoneNum(pref.getString("phone", null));
        user.setUserName(pref.getString("userName", null));
        user.setUserAvatar(pref.getString("userAvatar", null));
        // Missing keys fall back to 0 for gender, an empty birthday, and null for the rest.
        user.setUserGender(pref.getInt("userGender", 0));
        user.setUserBirthday(pref.getString("userBirthday", ""));
        user.setUserId(pref.getString("userId", null));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (int i = 0; i < ENTRIES.length; i++) {
            // Item id and order are both the index, so onOptionsItemSelected can look the entry up
            // by id, and the entries show in array order.
            menu.add(Menu.NONE, i, i, (String) ENTRIES[i][0]);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Class<?> screen = (Class<?>) ENTRIES[item.getItemId()][1];
        // The screens of one's own account and posts need a session: without one, login comes first.
        if ((screen == ProfileActivity.class || screen == UnregisterActivity.class || screen == PublishActivity.class)
                && MyApplication.getCurrentUser().getUserToken() == null) {
            // Only these three screens are redirected; the others open with or without a session.
            screen = LoginActivity.class;
        }
        startActivity(new Intent(this, screen));
        return true;
    }

    /** Ends the session on the server; answers the handler with 1001, or -404 without a connection. */
    public static void logout(final Handler handler) {
        ApiClient.getInstance().post("/user/logout", "{}", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Both callbacks run on OkHttp's thread; the handler carries the message over to
                // its own looper's thread.
                handler.sendEmptyMessage(-404);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is not read: any answer from the server, whatever its status, clears
                // the local user and reports 1001.
                response.close();
                MyApplication.clearUserInfo();
                handler.sendEmptyMessage(1001);
            }
        });
    }

    /** Sends the push registration id for the logged-in user. */
    public static void uploadPushToken(String registrationId) {
        JSONObject body = new JSONObject();
        try {
            body.put("registrationId", registrationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().post("/user/pushtoken", body.toString(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("msg", "push token upload failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on OkHttp's thread; the body is read whole only to be logged.
                Log.i("msg", "push token uploaded: " + response.body().string());
            }
        });
    }
}

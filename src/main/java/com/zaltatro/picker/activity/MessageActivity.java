package com.zaltatro.picker.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zaltatro.picker.MyApplication;
import com.zaltatro.picker.R;
import com.zaltatro.picker.fragment.SysMessageFragment;
import com.zaltatro.picker.fragment.VoteMessageFragment;
import com.zaltatro.picker.model.entity.UnreadCount;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：消息界面,含投票消息和系统消息
 */
public class MessageActivity extends AppCompatActivity {

    private List<Fragment> fragments;
    private TabLayout tabLayout;

    private int newVoteMessageCnt = 0;
    private int newSysMessageCnt = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        ImageButton imageButton = (ImageButton) findViewById(R.id.ib_toolbar_back);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView textView = (TextView) findViewById(R.id.tv_toolbar);
        textView.setText("我的消息");

        fragments = new ArrayList<>();
        fragments.add(new VoteMessageFragment());
        fragments.add(new SysMessageFragment());

        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_message);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.tl_message);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.removeAllTabs();

        tabLayout.addTab(tabLayout.newTab().setCustomView(createTabView(0, 0)));
        tabLayout.addTab(tabLayout.newTab().setCustomView(createTabView(1, 0)));


        // 投票消息标记为已读
        if (newVoteMessageCnt > 0){
            newVoteMessageCnt = 0;
            EventBus.getDefault().postSticky(new UnreadCount(newSysMessageCnt,newVoteMessageCnt));
            updateBadges();
        }

        TCAgent.onEvent(this,"message_vote_click");

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    Log.e("msg","newVoteMessageCnt:"+newVoteMessageCnt);
                    if (newVoteMessageCnt > 0){
                        newVoteMessageCnt = 0;

                        UnreadCount unreadCount = new UnreadCount();
                        unreadCount.setUnreadUserCount(newVoteMessageCnt);
                        unreadCount.setUnreadSysCount(newSysMessageCnt);
                        EventBus.getDefault().postSticky(unreadCount);
                        EventBus.getDefault().postSticky(unreadCount);
                        updateBadges();
                    }
                    TCAgent.onEvent(MessageActivity.this,"message_vote_click");
                    TCAgent.onPageStart(MessageActivity.this,"toupiao");
                    TCAgent.onPageEnd(MessageActivity.this,"xitongxiaoxi");
                    if (MyApplication.getCurrentUser().getUserToken() != null) {
                        ((VoteMessageFragment)fragments.get(0)).refresh();
                    }
                } else if (tab.getPosition() == 1) {
                    Log.e("msg","newSysMessageCnt:"+newSysMessageCnt);
                    if (newSysMessageCnt > 0){
                        newSysMessageCnt = 0;

                        UnreadCount unreadCount = new UnreadCount();
                        unreadCount.setUnreadUserCount(newVoteMessageCnt);
                        unreadCount.setUnreadSysCount(newSysMessageCnt);

                        EventBus.getDefault().postSticky(unreadCount);
                        updateBadges();
                    }
                    TCAgent.onPageStart(MessageActivity.this,"xitongxiaoxi");
                    TCAgent.onPageEnd(MessageActivity.this,"toupiao");
                    TCAgent.onEvent(MessageActivity.this,"message_system_click");
                    ((SysMessageFragment)fragments.get(1)).refresh();
                }
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    View tabView = Objects.requireNonNull(tabLayout.getTabAt(i)).getCustomView();
                    TextView textView = tabView.findViewById(R.id.tab_title);
                    if (i == tab.getPosition()) {
                        textView.setTextColor(Color.parseColor("#ef8633"));
                    } else {

                        textView.setTextColor(getResources().getColor(R.color.colorTextNormal));
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        EventBus.getDefault().register(this);

        newVoteMessageCnt = 0;

        UnreadCount unreadCount = new UnreadCount();
        unreadCount.setUnreadUserCount(newVoteMessageCnt);
        unreadCount.setUnreadSysCount(newSysMessageCnt);
        EventBus.getDefault().postSticky(unreadCount);
        EventBus.getDefault().postSticky(unreadCount);
        updateBadges();
    }

    private View createTabView(int position, int count) {
        String[] titles = new String[]{"投票消息","系统消息"};
        View view = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        TextView textView = view.findViewById(R.id.tab_title);
        textView.setText(titles[position]);

        TextView badgeView = view.findViewById(R.id.tab_badge);
        if (count > 0) {
            badgeView.setText(String.valueOf(count));
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(UnreadCount unreadCount) {
        newVoteMessageCnt = unreadCount.getUnreadUserCount();
        newSysMessageCnt = unreadCount.getUnreadSysCount();
        updateBadges();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (tabLayout.getSelectedTabPosition() == 0) {
            TCAgent.onPageEnd(this, "toupiaoxiaoxi");
        } else {
            TCAgent.onPageEnd(this, "xitongxiaoxi");
        }
    }

    // 未读消息数变化后,更新 tab
    private void updateBadges() {
        int position = tabLayout.getSelectedTabPosition();
        TextView badge;

        badge = tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tab_badge);
        if (newVoteMessageCnt> 0 && position != 0) {
            badge.setVisibility(View.VISIBLE);
            badge.setText(String.valueOf(newVoteMessageCnt));
        } else {
            badge.setVisibility(View.INVISIBLE);
        }

        badge = tabLayout.getTabAt(1).getCustomView().findViewById(R.id.tab_badge);
        if (newSysMessageCnt> 0 && position != 1) {
            badge.setText(String.valueOf(newSysMessageCnt));
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.INVISIBLE);
        }
    }
}

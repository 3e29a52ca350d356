package com.zaltatro.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zaltatro.picker.activity.GuideActivity;
import com.zaltatro.picker.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstLaunchShowsGuideThenStartOpensMainAndLaterLaunchesSkipIt() {
        GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.guid_container);
        Button start = guide.findViewById(R.id.start_btn);
        TextView skip = guide.findViewById(R.id.skip_tv);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, start.getVisibility());
        pager.setCurrentItem(1);
        assertEquals(View.GONE, start.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(View.GONE, skip.getVisibility());
        start.performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());

        GuideActivity again = Robolectric.setupActivity(GuideActivity.class);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}

/*
 * Robolectric tests of how the app starts. The first test walks the three-page guide to its start
 * button, then checks that a later launch of the guide goes straight on to the main screen. The
 * second test sets up every activity in the manifest in turn and checks the support app bar on
 * each one.
 */
package com.zaltatro.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.zaltatro.picker.activity.GuideActivity;
import com.zaltatro.picker.activity.MainActivity;
import com.zaltatro.picker.model.entity.Decision;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
        // The start button appears only on the last page, index 2, and the skip text is hidden
        // there.
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(View.GONE, skip.getVisibility());
        start.performClick();
        // getNextStartedActivity yields the intent that the click started.
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // A second launch in the same test goes straight to the main screen and finishes at once,
        // so the first run must have left behind state that marks the guide as seen.
        GuideActivity again = Robolectric.setupActivity(GuideActivity.class);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    /** Every other screen draws its own header, so only the main screen (its menu) shows the app bar. */
    @Test
    public void onlyTheMainScreenShowsTheAppBar() throws Exception {
        Backend.start();
        MyApplication.getCurrentUser().setUserBirthday("");
        Context app = RuntimeEnvironment.getApplication();
        // Every activity in the manifest is set up, so a new screen is checked without changing
        // this test. Each one must be an AppCompatActivity, or the cast below throws.
        for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            // The same extras go to every screen, whether it reads them or not.
            Intent intent = new Intent().setClassName(app, info.name)
                    .putExtra("decision_data", new Decision("吃什么")).putExtra("position", -2001);
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup();
            ActionBar bar = ((AppCompatActivity) screen.get()).getSupportActionBar();
            // The activity name is the failure message, so a failing run names the screen.
            assertEquals(info.name, info.name.equals(MainActivity.class.getName()), bar != null && bar.isShowing());
            // Each screen is torn down before the next one is built.
            screen.pause().stop().destroy();
        }
        Backend.stop();
        MyApplication.clearUserInfo();
    }
}

/*
 * Launches the app from the guide screen through to the screen its start button opens, with a live
 * stub server, and dumps each screen. `show` prints every visible non-empty text in tree order and
 * draws the window into a PNG. The class to open second is read from the intent the start button
 * fires, so the run follows whatever the guide launches.
 */
package com.zaltatro.picker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.picker.activity.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the program in its host, as a user would, outside the normal test run:
 * mvn -B test -Dtest=RunApp. Prints the texts each screen shows and saves target/screen-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    @Test
    public void run() throws Exception {
        Backend.start();
        // Captured as screen 1 before the start button is clicked.
        Activity guide = Robolectric.setupActivity(GuideActivity.class);
        show(guide, 1);
        guide.findViewById(R.id.start_btn).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        // Built with the fired intent, so the next screen gets the same extras it would on a
        // device.
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        Backend.waitFor(() -> true);
        show(main, 2);
        Backend.stop();
    }

    /**
     * The bitmap is sized to the decor view, so the window must already be laid out; a zero width
     * or height would make `createBitmap` throw.
     */
    private static void show(Activity activity, int n) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen-" + n + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        // A view that is not `VISIBLE` is skipped along with all its children, so hidden or gone
        // parts of the screen print nothing.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}

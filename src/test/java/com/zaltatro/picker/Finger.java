/*
 * A single static helper whose scroll, check and touch steps each end by idling the main looper.
 */
package com.zaltatro.picker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * Test helper: taps a view as a finger does, through its window, after scrolling it into sight; a view
 * that is cut off, or that nothing can scroll into the window, fails the test.
 */
public class Finger {
    public static void tap(View view) {
        // Passing true asks the parents to jump rather than animate, and the idle lets the scroll
        // and layout settle before measuring.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect shown = new Rect();
        assertTrue("cut off: " + view, view.getGlobalVisibleRect(shown) && view.getHeight() > 0
                && shown.height() == view.getHeight() && shown.width() == view.getWidth());
        float x = shown.exactCenterX(), y = shown.exactCenterY();
        View window = view.getRootView();
        // Both events go to the root rather than to the view, so whatever lies on top at that
        // point receives the tap.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}

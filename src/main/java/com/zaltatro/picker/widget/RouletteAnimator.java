/*
 * Shows frames on an ImageView through one Runnable posted to a main-thread Handler; each run of
 * it shows the next frame and posts itself again. restart() removes any pending post, resets index
 * and the flags, then posts again. The start callback comes from the first step, not from restart
 * itself.
 */
package com.zaltatro.picker.widget;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Steps an ImageView through a row of image resources, one every frameDuration ms, starting as soon as
 * it is made. Without loop a run shows each frame once and then ends; with loop it goes round until the
 * next restart. The listener hears when a run starts, ends, or is cut short by a restart.
 */
public class RouletteAnimator {
    private final ImageView imageView;
    private final int[] frames;
    private final int frameDuration;
    private final boolean loop;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AnimationListener listener;
    private int index;
    /**
     * Set by restart and cleared by the first step, so a listener set on the main thread right
     * after the constructor still hears the first start.
     */
    private boolean starting;
    private boolean running;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (starting) {
                starting = false;
                if (listener != null) listener.onAnimationStart();
            }
            // A run without loop ends one frameDuration after its last frame: 3 frames at 100ms
            // show at 0, 100 and 200 ms, and the run ends at 300 ms.
            if (index >= frames.length) {
                if (!loop) {
                    running = false;
                    if (listener != null) listener.onAnimationEnd();
                    return;
                }
                index = 0;
            }
            imageView.setImageResource(frames[index++]);
            handler.postDelayed(this, frameDuration);
        }
    };

    public RouletteAnimator(ImageView imageView, int[] frames, int frameDuration, boolean loop) {
        this.imageView = imageView;
        this.frames = frames;
        this.frameDuration = frameDuration;
        this.loop = loop;
        restart(0);
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    /** Runs again from the frame at start; a run still going is cancelled first. */
    public void restart(int start) {
        handler.removeCallbacks(step);
        // Only a run that has not yet ended is reported as cancelled; one that finished already
        // set running to false.
        if (running && listener != null) listener.onAnimationCancel();
        index = start;
        starting = true;
        running = true;
        handler.post(step);
    }

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancel();
    }
}

/*
 * Slot-machine view made of three WheelView reels and a lever image, all inflated from a layout. A
 * message posted to its handler carries a target in msg.what and leads to startSpin, which scrolls
 * every reel toward that same target item, each with a longer duration than the last. The listener
 * field, once attached to a reel, stops the lever's frame animation when that reel finishes
 * scrolling.
 */
package com.zaltatro.picker.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zaltatro.picker.R;
import com.zaltatro.picker.model.entity.Decision;
import com.zaltatro.picker.widget.WheelScrollListener;

public class MyTigerMachine extends RelativeLayout {
	public void setDecision(Decision decision) {
	}

	public WheelView wheelOne; 
	public WheelView wheelTwo;
	public WheelView wheelThree;
	public ImageView tigerImage;
	private AnimationDrawable animationDrawable;

	/**
	 * Binds to the Looper of the thread that constructs the view. Returning false lets the
	 * handler's own handleMessage run after the callback.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			Log.i("msg", "start scroll");
			startSpin(msg.what);
			return false;
		}
	});

	/**
	 * Only the finish event does work. With the listener on all three reels, resetAnimation would
	 * run once per reel, and the calls after the first find the animation already stopped.
	 */
	WheelScrollListener listener = new WheelScrollListener() {

		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			resetAnimation();
		}
	};

	public MyTigerMachine(Context context) {
		super(context);
		initViews(context);
	}

	public MyTigerMachine(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public MyTigerMachine(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	/**
	 * Inflates with this as the root so the reels and image become children of this layout. Every
	 * constructor calls this, so the public fields are set before use unless an id is missing from
	 * the layout.
	 */
	private void initViews(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.activity_tigermachine, this);
		wheelOne = (WheelView) view.findViewById(R.id.wheel1);
		wheelTwo = (WheelView) view.findViewById(R.id.wheel2);
		wheelThree = (WheelView) view.findViewById(R.id.wheel3);
		tigerImage = (ImageView) view.findViewById(R.id.tigeriv);

	}

	/**
	 * num is a shared target. Each reel scrolls by (num + 50) minus its current item, so all three
	 * land on the same absolute item. For example, num 3 with current items 10, 4 and 0 scrolls by
	 * 43, 49 and 53.
	 */
	public void startSpin(int num) {

		int num1 = wheelOne.getCurrentItem(); 
		int num2 = wheelTwo.getCurrentItem();
		int num3 = wheelThree.getCurrentItem();
		Log.e("tag", "num1:" + num1 + " num2:" + num2 + " num3" + num3);
		// Only the first reel's adapter is reset.
		wheelOne.getViewAdapter().reset();
		// Adding 50 makes each reel pass many items before it stops. The scroll amounts stay
		// positive while the current items are below num + 50.
		num = num + 50;   
		// Durations of 500, 1000 and 2000 make the reels stop one after another, starting with the
		// first.
		spinWheel(wheelOne, (num - num1), 500);
		spinWheel(wheelTwo, (num - num2), 1000);
		spinWheel(wheelThree, (num - num3), 2000);
	}

	private void spinWheel(WheelView wheel, int n, int duration) {
		wheel.scroll(n, duration);

	}

	/**
	 * Caches the lever image's drawable when it is an AnimationDrawable. If the drawable has since
	 * changed to another type, the cached animation is still the one stopped.
	 */
	public void resetAnimation() {
		// The animation that runs is the one shown on the lever's image view.
		if (tigerImage.getDrawable() instanceof AnimationDrawable) {
			animationDrawable = (AnimationDrawable) tigerImage.getDrawable();
		}

		// The null check covers an image that never held an AnimationDrawable. isRunning limits
		// stop to an animation that is actually playing.
		if (animationDrawable != null && animationDrawable.isRunning()) {
			animationDrawable.stop();
		}

	}
}

/*
 * ImageView that draws a red badge circle with a white count in its top-right corner while the
 * count set by setNum is positive. The circle's radius is a third of the view width. The text is
 * shifted left by a fraction of its size so that short and long numbers both sit over the circle's
 * centre.
 */
package com.zaltatro.picker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zaltatro.picker.R;

public class NumImgView extends ImageView {

	private int count = 0;

	private float circleRadius;
	private float textSize;
	private int paddingRight;
	private int paddingTop;

	public NumImgView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NumImgView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A zero or negative count draws only the image.
		if (this.count > 0) {
			// getWidth() / 3 is integer division before widening to float. For example, width 100
			// gives radius 33, with text size 38 for a single digit and 33 otherwise.
			circleRadius = getWidth() / 3;
			textSize = count < 10 ? circleRadius + 5 : circleRadius;
			paddingRight = getPaddingRight();
			paddingTop = getPaddingTop();
			Paint p = new Paint();
			p.setAntiAlias(true);
			p.setColor(getResources().getColor(R.color.red));
			p.setStyle(Paint.Style.FILL);
			// The centre sits one radius in from the right edge less half the right padding, and
			// one radius below half the top padding.
			canvas.drawCircle(getWidth() - circleRadius - paddingRight / 2,
					paddingTop / 2 + circleRadius, circleRadius, p);
			p.setColor(Color.WHITE);
			p.setTextSize(textSize);
			String showNum = count + "";
			// Counts of 99 or more are shown as 99, so at most two digits are drawn.
			if (count >= 99) {
				showNum = 99 + "";
			}
			// A single digit is shifted left by a quarter of the text size and two digits by half,
			// because wider text needs a larger offset to centre.
			if (count < 10) {
				canvas.drawText(showNum, getWidth() - circleRadius - textSize
						/ 4 - paddingRight / 2,
						circleRadius + textSize / 3 + paddingTop / 2, p);
			} else {
				canvas.drawText(showNum, getWidth() - circleRadius - textSize
						/ 2 - paddingRight / 2,
						circleRadius + textSize / 3 + paddingTop / 2, p);
			}
		}

	}

	/**
	 * invalidate schedules a redraw so the badge shows the new count. Like other invalidate calls,
	 * it belongs on the UI thread.
	 */
	public void setNum(int count) {
		this.count = count;
		invalidate();
	}

}

/*
 * ProgressBar that paints a text label, and optionally a small icon, over the bar. Text, colour
 * and size come from styled attributes or from setters. Each setter stores its value and calls
 * postInvalidate, so setters can be called from any thread. onDraw paints the bar, then draws the
 * text at x 100 and any icon at x 25, both centred vertically. The resource-id overload of setIcon
 * decodes the image and scales it to 50 by 50 pixels before storing it.
 */
package com.zaltatro.picker.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.zaltatro.picker.R;
import com.zaltatro.picker.util.DensityUtil;

public class TextProgressBar extends ProgressBar {
	/**
	 * Never null, because setText maps null to an empty string; onDraw depends on this when it
	 * measures the text.
	 */
	private String  text = "";
	private int textColor = Color.BLACK;
	private float textSize = 15f;
	private Bitmap icon;
	public TextProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAttrs(attrs);
	}
	/**
	 * Skips setAttrs, so the defaults stay: empty text, black, size 15.
	 */
	public TextProgressBar(Context context) {
		super(context);
	}
	/**
	 * Makes a new bitmap from origin through a scale matrix so that its size becomes newWidth by
	 * newHeight, with filtering on. For example, 200x100 scaled to 50x50 uses factors 0.25 and
	 * 0.5.
	 */
	public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        int height = origin.getHeight();
        int width = origin.getWidth();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix,
                true);
        return newBM;
    }
	/**
	 * Reads the TextProgressBar styleable by index: 0 is the text, 1 the colour, 2 the size. The
	 * attribute order there must match these indices. recycle releases the TypedArray once it has
	 * been read.
	 */
	private void setAttrs(AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs,
					R.styleable.TextProgressBar, 0, 0);
			// getString returns null when the attribute is absent; setText turns that into an
			// empty string.
			setText(a.getString(0));
			setTextColor(a.getColor(1, Color.BLACK));
			// getDimension returns pixels for a declared value, while the 15 fallback is used as
			// given.
			setTextSize(a.getDimension(2, 15f));
			a.recycle();
		}
	}
	public Bitmap getIcon() {
		return icon;
	}
	public String getText() {
		return text;
	}
	public int getTextColor() {
		return textColor;
	}
	public float getTextSize() {
		return textSize;
	}
	/**
	 * synchronized shares one lock with the setters, so a single frame reads field values that
	 * belong together.
	 */
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(textColor);
		textPaint.setTextSize(textSize);
		Rect bounds = new Rect();
		textPaint.getTextBounds(this.text, 0, this.text.length(), bounds);
        // Without an icon only the text is drawn, at x 100.
        if (icon == null) {
        	float padding = 5;
			computeIconOffset(getWidth(), bounds.centerX(), padding, true);
			// Centres the text vertically. For example, height 40 with a bounds centerY of -6
			// gives a baseline of 26.
			float textY = getHeight() / 2 - bounds.centerY();
			canvas.drawText(this.text, 100, textY, textPaint);
		} else {
			float padding = 5;
			computeIconOffset(this.icon.getWidth(), bounds.centerX(), padding, true);
			float textY = getHeight() / 2 - bounds.centerY();
			canvas.drawText(this.text, 100, textY, textPaint);
			
			padding = 5;
			computeIconOffset(this.icon.getWidth(), bounds.centerX(), padding, false);
			// Subtracts half the icon height from half the view height, both integer divisions, so
			// the icon is centred on the bar.
			float iconTop = getHeight() / 2 - this.icon.getHeight() / 2;
			canvas.drawBitmap(this.icon, 25, iconTop, textPaint);
		}
	}
	/**
	 * Adds dpToPx(padding) to the width and then subtracts raw padding. With iconWidth 50,
	 * distanceCenter 40 and dpToPx(5) = 10, dimension is 140, giving 15 when iconIsRight and 20
	 * otherwise.
	 */
	private float computeIconOffset(float iconWidth, float distanceCenter, float padding, boolean iconIsRight) {
		float dimension = DensityUtil.dpToPx(padding) + iconWidth + distanceCenter * 2;
		if (iconIsRight) {
			return dimension / 2 - iconWidth - padding;
		}
		return dimension / 2 - iconWidth;
	}
	/**
	 * Stores the bitmap as given and schedules a redraw. Passing null sends onDraw back to the
	 * text-only branch.
	 */
	public synchronized void setIcon(Bitmap icon) {
		this.icon = icon;
		postInvalidate();
	}
	/**
	 * Null is stored as an empty string so that onDraw can always measure and draw it.
	 */
	public synchronized void setText(String text) {
		if (text != null) {
			this.text = text;
		} else {
			this.text = "";
		}
		postInvalidate();
	}
	public synchronized void setTextColor(int color) {
		this.textColor = color;
		postInvalidate();
	}
	/**
	 * The size is in pixels, the unit Paint.setTextSize takes.
	 */
	public synchronized void setTextSize(float size) {
		this.textSize = size;
		postInvalidate();
	}
	public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setAttrs(attrs);
	}

    /**
     * Decodes the resource and forces it to 50x50 pixels whatever its aspect ratio. If
     * decodeResource returns null, scaleBitmap throws on getHeight.
     */
    public synchronized void setIcon(int bitmapRid) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), bitmapRid);
            Bitmap newBitmap = scaleBitmap(bitmap, 50, 50);  
        setIcon(newBitmap);
    }
}

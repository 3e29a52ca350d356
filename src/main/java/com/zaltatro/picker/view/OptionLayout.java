/*
 * Row view for one vote option, inflated into itself from a layout. A radio button shows the
 * option label and a text view shows its vote count. Callers set the label, the count and a
 * highlight colour.
 */
package com.zaltatro.picker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zaltatro.picker.R;

public class OptionLayout extends LinearLayout {

	public OptionLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	/**
	 * Both constructors call this, so both child views are bound before any setter runs, provided
	 * the layout contains their ids.
	 */
	private void initViews(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.photovote_finish_listitem, this);
		optionRadio = (RadioButton) view
				.findViewById(R.id.finish_listitem_optionrb);
		optionCountText = (TextView) view
				.findViewById(R.id.finish_listitem_optioncount);
	}

	private RadioButton optionRadio;

	private TextView optionCountText;

	/**
	 * Colours the radio button's background, not its text.
	 */
	public void setHightLight(int color) {
		optionRadio.setBackgroundColor(color);
	}

	public void setOptionCnt(int cnt) {
		// Writes the count followed by the unit 票, so 12 becomes "12票".
		optionCountText.setText(String.format("%s票", String.valueOf(cnt)));
	}

	public void setOptionText(String text) {
		optionRadio.setText(text);
	}

	public OptionLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

}

/*
 * Container that inflates a wheel layout into itself and keeps two of its children: a
 * WheelSurfView and a title TextView. Both constructors inflate and bind the same way, so callers
 * can fetch the wheel with getWheelSurfView or set the title with setTextViewContent right after
 * construction.
 */
package com.zaltatro.picker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.picker.R;

public class WheelGameLayout extends RelativeLayout {

    public WheelGameLayout(Context context, AttributeSet attrs) {
        // Passing 0 as defStyle applies no default style attribute.
        super(context, attrs, 0);
        LayoutInflater inflater = LayoutInflater.from(context);
        View wheelnormalview = inflater.inflate(R.layout.wheel_normal_new, this);
        initViews(wheelnormalview);
    }

    public WheelGameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        View wheelnormalview = inflater.inflate(R.layout.wheel_normal_new, this);
        initViews(wheelnormalview);
    }

    private TextView titleView;

    private WheelSurfView wheelSurfView;

    /**
     * Public, so calling it again with another view rebinds both fields to that view's children.
     */
    public void initViews(View view) {
        wheelSurfView = (WheelSurfView) view.findViewById(R.id.wheelsurfv);
        titleView = (TextView) view.findViewById(R.id.text_title);
    }

    public TextView getTitle() {
        return titleView;
    }

    public WheelSurfView getWheelSurfView() {
        return wheelSurfView;
    }

    /**
     *设置文本显示内容
     */
    public void setTextViewContent(String text) {
        // Throws NullPointerException if the inflated layout had no view with the title id,
        // because findViewById then returned null.
        this.titleView.setText(text);
    }

}

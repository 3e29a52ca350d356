package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for NewbieGuide's builder (see NewbieGuide): show() lays the first page's layout over the
 * activity's content, once per label; a tap removes it when the page allows.
 */
public class Builder {
    private final Activity activity;
    private final List<GuidePage> pages = new ArrayList<>();
    private String label;

    public Builder(Activity activity) {
        this.activity = activity;
    }

    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        pages.add(page);
        return this;
    }

    public void show() {
        SharedPreferences shown = activity.getSharedPreferences("NewbieGuide", Activity.MODE_PRIVATE);
        if (pages.isEmpty() || shown.getBoolean(label, false)) {
            return;
        }
        shown.edit().putBoolean(label, true).apply();
        final GuidePage page = pages.get(0);
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final View guide = LayoutInflater.from(activity).inflate(page.getLayoutRes(), content, false);
        guide.setClickable(true);
        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (page.isEverywhereCancelable()) {
                    if (page.getExitAnimation() != null) {
                        guide.startAnimation(page.getExitAnimation());
                    }
                    content.removeView(guide);
                }
            }
        });
        content.addView(guide);
        if (page.getEnterAnimation() != null) {
            guide.startAnimation(page.getEnterAnimation());
        }
    }
}

package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for NewbieGuide's builder (see NewbieGuide): show() lays the first page's layout over the
 * activity's content, once per label; a tap removes it when the page allows.
 */
public class Builder {
    private Activity activity;
    private Fragment fragment;
    private final List<GuidePage> pages = new ArrayList<>();
    private String label;

    public Builder(Activity activity) {
        this.activity = activity;
    }

    /** For a fragment's guide: the activity is the one the fragment has when the guide is shown. */
    public Builder(Fragment fragment) {
        this.fragment = fragment;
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
        if (fragment != null) {
            activity = fragment.getActivity();
            if (activity == null) {
                // A pager's page is told it is visible before it is added: show once it resumes, after the
                // layout pass it may resume in.
                fragment.getLifecycle().addObserver(new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_RESUME) {
                            owner.getLifecycle().removeObserver(this);
                            fragment.requireActivity().getWindow().getDecorView().post(() -> show());
                        }
                    }
                });
                return;
            }
        }
        SharedPreferences shown = activity.getSharedPreferences("NewbieGuide", Activity.MODE_PRIVATE);
        if (pages.isEmpty() || shown.getBoolean(label, false)) {
            return;
        }
        shown.edit().putBoolean(label, true).apply();
        // Only the first page is ever shown in this stub, whereas NewbieGuide shows the added
        // pages one after another.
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

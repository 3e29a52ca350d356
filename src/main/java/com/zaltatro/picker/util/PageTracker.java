/*
 * Wraps the TCAgent page start and end calls for one named page. resume and pause belong in pairs,
 * one start and one end per visit, with the same context and page name.
 */
package com.zaltatro.picker.util;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

/**
 * Reports one screen's visits to the analytics agent: resume starts the page, pause ends it.
 */
public class PageTracker {
    private final Context context;
    private final String page;

    public PageTracker(Context context, String page) {
        this.context = context;
        this.page = page;
    }

    public void resume() {
        TCAgent.onPageStart(context, page);
    }

    public void pause() {
        TCAgent.onPageEnd(context, page);
    }
}

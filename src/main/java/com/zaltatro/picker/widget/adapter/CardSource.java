package com.zaltatro.picker.widget.adapter;

/**
 * What a pager of cards is; StatsPagerAdapter is one.
 */
public interface CardSource {
}

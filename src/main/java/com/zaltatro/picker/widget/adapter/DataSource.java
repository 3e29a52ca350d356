/*
 * Declares what a source of items must provide: an item count, a view for each position, a
 * drop-down view, and registration of observers told about data changes.
 */
package com.zaltatro.picker.widget.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/*
* 数据来源
 */
public interface DataSource {

    //返回item总数
    int getCount();

    //获取item显示的View
    View getView(int position, View convertView, ViewGroup parent);

    //获取 下拉弹窗的View
    View getDropDownView(View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}

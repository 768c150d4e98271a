/*
 * Vertical LinearLayout that adds one child per adapter item, so the whole list can sit inside a
 * ScrollView. setAdapter rebuilds every row with no recycling, and later adapter changes appear
 * only when setAdapter is called again.
 */
package com.norvifen.yzswy;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 用 LinearLayout 逐行显示适配器内容的列表，可放在 ScrollView 中（投诉回复列表）
 */
public class LinearLayoutForListView extends LinearLayout {

	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/**
	 * 清掉原有的行，按适配器重新生成每一行
	 */
	public void setAdapter(BaseAdapter adapter) {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// convertView is null, so the adapter builds a new view for every row.
			addView(adapter.getView(i, null, this));
		}
	}
}

/*
 * Adds pull-to-refresh and swipe-up load-more to the first ListView found among its children. When
 * inflation finishes, the list gets a header holding a hint text. dispatchTouchEvent watches each
 * gesture without consuming it. A downward pull past the threshold while the list is at its top
 * calls onRefresh. From then on, gestures are ignored until onRefreshComplete is called. An upward
 * swipe past the threshold at the bottom calls onLoadMore, but only while setMore(true) is in
 * effect.
 */
package com.norvifen.yzswy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新列表：包住布局里的 ListView，给它加一行表头作下拉提示，
 * 在列表顶端下拉后松开时通知 onRefresh()
 */
public class PullDownListView extends LinearLayout {

	/**
	 * onRefresh fires when a pull is released past the threshold, and onLoadMore fires when an
	 * upward swipe ends at the bottom while more is true.
	 */
	public interface OnRefreshListioner {
		void onRefresh();

		void onLoadMore();
	}

	private OnRefreshListioner refreshListioner;
	private ListView listView;
	private TextView headerText;
	/**
	 * -1 means no gesture is being tracked; it is reset after UP and CANCEL.
	 */
	private float downY = -1;
	private boolean readyToRefresh = false;
	/**
	 * While true, dispatchTouchEvent skips all tracking, and only onRefreshComplete clears it,
	 * even when no listener is set.
	 */
	private boolean refreshing = false;
	private boolean more = false;

	public PullDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Found only in onFinishInflate, so the view must be inflated from XML; otherwise listView
		// stays null and touch tracking is skipped.
		listView = findListView(this);
		if (listView != null) {
			// 表头外包一层，提示文字隐藏时表头高度为 0（列表位置仍从 1 开始）
			LinearLayout header = new LinearLayout(getContext());
			headerText = new TextView(getContext());
			headerText.setText("下拉刷新");
			headerText.setGravity(Gravity.CENTER);
			// 10dp in pixels, e.g. 20 at density 2.0.
			int pad = (int) (10 * getResources().getDisplayMetrics().density);
			headerText.setPadding(0, pad, 0, pad);
			headerText.setVisibility(View.GONE);
			header.addView(headerText, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			// Added as a non-selectable header, so it takes list position 0 and the adapter's
			// items start at position 1.
			listView.addHeaderView(header, null, false);
		}
	}

	/**
	 * Depth-first: a ListView nested inside an earlier child wins over a later direct child.
	 */
	private static ListView findListView(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof ListView) {
				return (ListView) child;
			} else if (child instanceof ViewGroup) {
				ListView found = findListView((ViewGroup) child);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public void setRefreshListioner(OnRefreshListioner listioner) {
		this.refreshListioner = listioner;
	}

	/**
	 * 刷新结束，收起提示
	 */
	public void onRefreshComplete() {
		refreshing = false;
		readyToRefresh = false;
		if (headerText != null) {
			headerText.setText("下拉刷新");
			headerText.setVisibility(View.GONE);
		}
	}

	/**
	 * 是否还有更多数据：有时上拉到底松开通知 onLoadMore()
	 */
	public void setMore(boolean more) {
		this.more = more;
	}

	/**
	 * Position 0 is the header; the list is at its top when the header's top has not scrolled
	 * above the list. An empty list also counts as being at the top.
	 */
	private boolean atTop() {
		return listView.getFirstVisiblePosition() == 0
				&& (listView.getChildCount() == 0 || listView.getChildAt(0)
						.getTop() >= 0);
	}

	/**
	 * The header counts in getCount, e.g. header plus 20 items gives 21, so the last item is
	 * visible when position 20 is on screen.
	 */
	private boolean atBottom() {
		return listView.getLastVisiblePosition() == listView.getCount() - 1;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (listView != null && !refreshing) {
			// 60dp in pixels, e.g. 120 at density 2.0; it is used both for the pull-down and for
			// the swipe-up.
			float threshold = 60 * getResources().getDisplayMetrics().density;
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				readyToRefresh = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// Only a downward move from a tracked DOWN, while at the top, updates the hint. An
				// upward move leaves readyToRefresh as it was.
				if (downY >= 0 && atTop() && ev.getY() - downY > 0) {
					readyToRefresh = ev.getY() - downY > threshold;
					headerText.setText(readyToRefresh ? "松开刷新" : "下拉刷新");
					headerText.setVisibility(View.VISIBLE);
				}
				break;
			case MotionEvent.ACTION_UP:
				// The header stays visible with the loading text until onRefreshComplete hides it.
				if (readyToRefresh) {
					refreshing = true;
					headerText.setText("加载中...");
					if (refreshListioner != null) {
						refreshListioner.onRefresh();
					}
				} else {
					headerText.setVisibility(View.GONE);
					// Load-more needs an upward travel past the threshold from DOWN to UP, with
					// the last item visible when the finger lifts.
					if (more && downY - ev.getY() > threshold && atBottom()
							&& refreshListioner != null) {
						refreshListioner.onLoadMore();
					}
				}
				readyToRefresh = false;
				downY = -1;
				break;
			case MotionEvent.ACTION_CANCEL:
				readyToRefresh = false;
				downY = -1;
				headerText.setVisibility(View.GONE);
				break;
			}
		}
		// Events always continue to the children, so the list scrolls normally during the gesture.
		return super.dispatchTouchEvent(ev);
	}
}

/*
 * Shows a fixed two-level list of categories and their sub-items in an expandable list, and opens
 * Tousuitem for whichever sub-item is tapped. LoadListDate fills GroupData and ChildrenData as
 * parallel lists, so entry i of ChildrenData holds the children of group i. It must run before the
 * adapter is attached, because the inner adapter reads both lists directly for counts, labels and
 * rows. The tapped child's text travels to Tousuitem as the "ID" extra.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Tousu extends Activity {
	private TextView title = null;
	private List<String> GroupData = null;
	private List<List<String>> ChildrenData = null;

	/**
	 * Builds both lists in the same order, since a child lookup is
	 * ChildrenData.get(groupPosition). The first group gets four children, and each of the other
	 * three gets one child that repeats its group label.
	 */
	private void LoadListDate() {
		GroupData = new ArrayList<String>();
		GroupData.add("物业服务质量");
		GroupData.add("维修不及时");
		GroupData.add("邻里纠纷");
		GroupData.add("公共设备");
		ChildrenData = new ArrayList<List<String>>();
		List<String> Child1 = new ArrayList<String>();
		Child1.add("保安");
		Child1.add("保洁");
		Child1.add("工程");
		Child1.add("绿化");
		ChildrenData.add(Child1);
		List<String> Child2 = new ArrayList<String>();
		Child2.add("维修不及时");
		ChildrenData.add(Child2);
		List<String> Child3 = new ArrayList<String>();
		Child3.add("邻里纠纷");
		ChildrenData.add(Child3);
		List<String> Child4 = new ArrayList<String>();
		Child4.add("公共设备");
		ChildrenData.add(Child4);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to come before setContentView, because Android rejects window feature requests
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tousu);
		title = (TextView) findViewById(R.id.textView1);
		title.setText("投诉");
		// Runs before setAdapter, since the adapter calls size() and get() on both lists, which
		// are still null until this call.
		this.LoadListDate();
		ExpandableListView myExpandableListView = (ExpandableListView) this
				.findViewById(R.id.expandableListView1);
		myExpandableListView.setAdapter(new ExpandableAdapter());
		// Opens the first group on start, which relies on GroupData holding at least one entry.
		myExpandableListView.expandGroup(0);
		myExpandableListView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						Intent intent = new Intent();
						intent.setClass(Tousu.this, Tousuitem.class);
						Bundle bundle1 = new Bundle();
						// Sends the child's own text, not an index. For example, group 0, child 1
						// sends the second entry of Child1, and Tousuitem reads it back under the
						// same key.
						bundle1.putString("ID",
								ChildrenData.get(groupPosition)
										.get(childPosition));
						intent.putExtras(bundle1);
						startActivity(intent);
						// Returning true marks the click as consumed.
						return true;
					}

				});
	}

	/**
	 * 让界面拥有返回的功能
	 */
	public void tousuback(View v) {
		// The public void method taking a View matches the signature that a layout onClick
		// attribute needs.
		this.finish();
	}

	private class ExpandableAdapter extends BaseExpandableListAdapter {
		// 定义并构造ExpandableListView选项的内容对象
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return ChildrenData.get(groupPosition).get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Every id is 0. Because hasStableIds returns false, the list does not rely on these
			// ids, and the id given to onChildClick is ignored.
			return 0;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// Reuses a recycled row when one is offered and inflates a new one only when
			// convertView is null. The text is rebound either way.
			View view = convertView;
			if (view == null) {
				LayoutInflater factory = (LayoutInflater) Tousu.this
						.getSystemService(LAYOUT_INFLATER_SERVICE);
				view = factory.inflate(R.layout.list_child_item, null);
			}
			TextView title = (TextView) view.findViewById(R.id.textView1);
			title.setText(ChildrenData.get(groupPosition).get(childPosition));

			return view;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return ChildrenData.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return GroupData.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return GroupData.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return 0;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				LayoutInflater factory = (LayoutInflater) Tousu.this
						.getSystemService(LAYOUT_INFLATER_SERVICE);
				view = factory.inflate(R.layout.list_group_item, null);
			}
			TextView title = (TextView) view.findViewById(R.id.title_view);
			title.setText(getGroup(groupPosition).toString());
			ImageView image = (ImageView) view.findViewById(R.id.tag_img);
			// Picks the indicator drawable from the expansion state on each bind, so recycled
			// group rows never keep a stale arrow.
			if (isExpanded) {
				image.setBackgroundResource(R.drawable.list_indecator_button);
			} else {
				image.setBackgroundResource(R.drawable.list_indecator_button_down);
			}
			return view;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		private TextView createView(String content) {
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, 80);
			TextView myText = new TextView(Tousu.this);
			myText.setLayoutParams(layoutParams);
			myText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			myText.setPadding(80, 0, 0, 0);
			myText.setText(content);
			return myText;
		}
	}
}

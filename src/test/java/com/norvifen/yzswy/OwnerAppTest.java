package com.norvifen.yzswy;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the owner's service tests (FeeJobsTest, OwnerServicesTest): the owner logged in on the 我的小区 tab,
 * rows of lists tapped, and the texts of screens and of list rows as they show.
 */
public abstract class OwnerAppTest extends AppTest {

	/** The 我的小区 screen (Main) of the logged-in owner. */
	protected Main home;

	/** Logs the owner in and opens the 我的小区 tab. */
	protected Main mine() {
		MainIndex main = loginOwner();
		tab(main, 1);
		home = shown(MainTabs.Main_GROUP);
		return home;
	}

	/** Chooses another of the owner's houses on 我的房产 (XzhList), which opens 我的小区 again for it. */
	protected void switchHouse(int position) {
		click(home.findViewById(R.id.myfc));
		XzhList houses = shown(MainTabs.Main_GROUP);
		GridView grid = houses.findViewById(R.id.xzhgridView1);
		// The row's view is built afresh by the adapter, not taken from the grid, and the position
		// also serves as the row id.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		// The tap opens a new 我的小区 screen for the chosen house, so home must be fetched again.
		home = shown(MainTabs.Main_GROUP);
	}

	/** Taps a row of a list (counting its header rows) and opens the plain screen that this starts. */
	protected static <T extends Activity> T tapRow(Activity screen, ListView list, int row) {
		tap(list, row);
		return follow(screen);
	}

	protected static void tap(ListView list, int row) {
		// The position counts header rows, as the list's own positions do; the listener runs even
		// when the list is not shown.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		settle();
	}

	/** The texts of a screen's own views, not of the rows of its lists (the rows reuse the ids). */
	protected static List<String> texts(Activity a, int... ids) {
		List<String> texts = new ArrayList<String>();
		for (int id : ids) {
			texts.add(own(a, id));
		}
		return texts;
	}

	protected static String own(Activity a, int id) {
		return ((TextView) view(a, id)).getText().toString();
	}

	protected static View view(Activity a, int id) {
		return view(a.getWindow().getDecorView(), id);
	}

	private static View view(View v, int id) {
		if (v.getId() == id) {
			return v;
		}
		// Does not descend into AdapterViews, whose rows reuse the screen's ids; the search is
		// depth-first, the first match wins, and it gives null when none matches.
		for (int i = 0; v instanceof ViewGroup && !(v instanceof AdapterView) && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = view(((ViewGroup) v).getChildAt(i), id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The texts of each data row of a list as its adapter builds them, joined by spaces. */
	protected static List<String> rows(ListView list) {
		return rows(list, " ");
	}

	/** The non-empty texts inside a view, joined by spaces. */
	protected static String joined(View v) {
		return texts(v, " ");
	}
}

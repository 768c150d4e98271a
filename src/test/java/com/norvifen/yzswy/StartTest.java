/*
 * Starts the app the way the system launcher would and follows its first screens. The launch
 * intent is looked up from the package manager and checked to target Welcome. One test runs a
 * first start: the splash, the four-page guide, and the visitor's home tab. The other sets the
 * "First" preference beforehand and expects the login screen instead.
 */
package com.norvifen.yzswy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;

/** The app starts from the manifest's launcher: splash, first-run guide, the visitor's home tab. */
public class StartTest extends AppTest {

	private Welcome launch() {
		Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
		assertNotNull("the manifest has a launcher", launcher);
		assertEquals(Welcome.class.getName(), launcher.getComponent().getClassName());
		return open(launcher);
	}

	@Test
	public void firstStartShowsTheGuideThenTheVisitorsHomeTab() throws Exception {
		Welcome welcome = launch();
		// The splash is expected to have recorded a positive screen width.
		assertTrue(new PersonSet().getScreenWidthPx() > 0);
		// Time is moved 2000 ms ahead so the splash's delayed step runs.
		later(2000);
		Version guide = follow(welcome);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.wcvp);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(View.VISIBLE, guide.findViewById(R.id.wv_dot3).getVisibility());

		pager.setCurrentItem(3);
		Intent next = null;
		// Polls up to 80 times with a 100 ms real sleep between polls, about 8 seconds in all,
		// until the guide starts its next screen after reaching the last page.
		for (int i = 0; i < 80 && next == null; i++) {
			Thread.sleep(100);
			settle();
			next = shadowOf(guide).getNextStartedActivity();
		}
		assertNotNull("the guide moves on after its last page", next);
		// Finishing the guide stores "1" under key v of the First preferences, and the second test
		// uses that same value to skip the guide.
		assertEquals("1", context().getSharedPreferences("First", Context.MODE_PRIVATE).getString("v", ""));

		MainIndex main = open(next);
		// A visitor sees no bottom tab bar, only the home tab with a login button.
		assertEquals(View.GONE, main.findViewById(R.id.main_tab).getVisibility());
		HomeActivity home = (HomeActivity) HomeTabs.HOME_GROUP.getLocalActivityManager().getCurrentActivity();
		assertEquals(View.VISIBLE, home.findViewById(R.id.loginbtn).getVisibility());
	}

	@Test
	public void laterStartWithoutALoginOfThisVersionOpensLogin() {
		// commit writes the value before launch, so Welcome sees the guide as already done.
		context().getSharedPreferences("First", Context.MODE_PRIVATE).edit().putString("v", "1").commit();
		Welcome welcome = launch();
		later(2000);
		assertEquals(LoginActivity.class.getName(),
				shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
	}
}

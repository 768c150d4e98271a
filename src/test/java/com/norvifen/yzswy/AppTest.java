package com.norvifen.yzswy;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.app.Activity;
import android.app.Application;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import webservice.ServiceStandIn;

/**
 * Helpers of the job tests: a fresh stand-in web service on 127.0.0.1:8099 for each test, the app started the
 * way its host starts it, and the screens it opens followed one by one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected static final String OWNER = "13800000001", OWNER2 = "13800000002", PASSWORD = "123456";
	protected static final String STAFF = "wuye";

	protected ServiceStandIn service;

	@Before
	public void startService() {
		// Each test gets a fresh service on port 8099, so data changed by one test never reaches
		// the next. stopService frees the port.
		service = ServiceStandIn.start(8099);
		// These properties point the app at the local service and image host and must be set
		// before any screen opens.
		System.setProperty("yzswy.service.url", service.serviceUrl());
		System.setProperty("yzswy.images.url", "http://127.0.0.1:" + service.port());
		// web-service tasks run on the calling thread; their results are posted to the main looper as usual
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Application app = RuntimeEnvironment.getApplication();
		// The app is given READ_PHONE_STATE as an installed app would have it.
		shadowOf(app).grantPermissions(permission.READ_PHONE_STATE);
	}

	@After
	public void stopService() {
		service.stop();
	}

	protected static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs what is posted to the main looper, then waits a little for the app's own threads, a few times over. */
	protected static void settle() {
		// Five rounds let work started by a handled message post its result and have that handled
		// too. The 20 ms sleeps give the app's own threads time.
		for (int i = 0; i < 5; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** From now on the app's web-service tasks wait, as slow calls do, until the test runs them. */
	protected static List<Runnable> holdTasks() {
		List<Runnable> held = new ArrayList<Runnable>();
		// Tasks are added in the order they are started, so held.get(i) is the i-th load.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		return held;
	}

	/** Runs the background half of the waiting tasks (their results posted, not yet handled); later tasks run at once. */
	protected static void release(List<Runnable> held) {
		// The executor is reset first so tasks started while the held ones run go straight through
		// instead of into the list. The copy keeps the loop stable.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		for (Runnable task : new ArrayList<Runnable>(held)) {
			task.run();
		}
	}

	protected static void later(long millis) {
		// This moves the main looper's clock forward so delayed posts come due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		settle();
	}

	/** Starts and shows an activity for the given intent, as the system does for startActivity. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T open(Intent intent) {
		try {
			// Only explicit intents, which name a component, can be opened.
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			T activity = Robolectric.buildActivity(type, intent).setup().get();
			settle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	protected static <T extends Activity> T open(Class<T> type) {
		return open(new Intent(context(), type));
	}

	/** The activity that the given one started last, opened. */
	protected static <T extends Activity> T follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		// getNextStartedActivity consumes the intent, so a second follow gets the next screen
		// started.
		assertNotNull("nothing was started from " + from.getClass().getSimpleName(), next);
		return open(next);
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void click(View view) {
		view.performClick();
		settle();
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** For each view, whether the user sees it: it and every parent up to the window are visible. */
	protected static List<Boolean> showing(Activity a, int... ids) {
		List<Boolean> shown = new ArrayList<Boolean>();
		for (int id : ids) {
			shown.add(a.findViewById(id).isShown());
		}
		return shown;
	}

	protected static void type(Activity a, int id, String value) {
		((TextView) a.findViewById(id)).setText(value);
	}

	/** Taps a data row (header rows not counted) of a list or grid. */
	protected static void tap(Activity a, int list, int row) {
		AdapterView<?> view = (AdapterView<?>) a.findViewById(list);
		// In a ListView, header views take the first adapter positions before the data rows.
		int position = row + headers(view);
		view.performItemClick(view.getAdapter().getView(position, null, view), position,
				view.getAdapter().getItemId(position));
		settle();
	}

	/** The texts of every data row of a list or grid as its adapter draws them, each row's texts joined by "|". */
	protected static List<String> rows(Activity a, int list) {
		return rows((AdapterView<?>) a.findViewById(list), "|");
	}

	protected static List<String> rows(AdapterView<?> view, String glue) {
		List<String> rows = new ArrayList<String>();
		// Footer rows are left out; grids have neither headers nor footers.
		int end = view.getAdapter() == null ? 0 : view.getAdapter().getCount()
				- (view instanceof ListView ? ((ListView) view).getFooterViewsCount() : 0);
		for (int i = headers(view); i < end; i++) {
			rows.add(texts(view.getAdapter().getView(i, null, view), glue));
		}
		return rows;
	}

	/** The non-empty texts shown in a view and its children, joined by glue. */
	protected static String texts(View view, String glue) {
		// Buttons and EditTexts are TextViews, so their text counts and their children are not
		// walked.
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		StringBuilder all = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			String text = texts(((ViewGroup) view).getChildAt(i), glue);
			if (text.length() > 0) {
				all.append(all.length() > 0 ? glue : "").append(text);
			}
		}
		return all.toString();
	}

	private static int headers(AdapterView<?> view) {
		return view instanceof ListView ? ((ListView) view).getHeaderViewsCount() : 0;
	}

	/** Logs in on LoginActivity as an owner (by phone) or as company staff, and opens the MainIndex it starts. */
	protected static MainIndex login(String user, String password, boolean company) {
		LoginActivity login = open(LoginActivity.class);
		if (company) {
			// qybt switches the login form to company staff.
			click(login.findViewById(R.id.qybt));
		}
		type(login, R.id.username, user);
		type(login, R.id.userpwd, password);
		click(login.findViewById(R.id.login));
		return follow(login);
	}

	/** The screen most recently pushed into a tab group. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T shown(AbstractActivityGroup group) {
		settle();
		LocalActivityManager screens = group.getLocalActivityManager();
		// The cast is unchecked, so a wrong type fails at the caller's assignment.
		return (T) screens.getActivity(screens.getCurrentId());
	}

	/** Switches MainIndex to a tab (0 home, 1 我的小区 or 物业管理, then settings) and gives that tab's activity. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T tab(MainIndex main, int index) {
		main.getTabHost().setCurrentTab(index);
		settle();
		return (T) main.getLocalActivityManager().getActivity(main.getTabHost().getCurrentTabTag());
	}

	protected static MainIndex loginOwner() {
		return login(OWNER, PASSWORD, false);
	}

	protected static MainIndex loginStaff() {
		return login(STAFF, PASSWORD, true);
	}
}

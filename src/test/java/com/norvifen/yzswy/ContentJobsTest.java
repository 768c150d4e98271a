package com.norvifen.yzswy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Update check, help and about, news, phone book, company showcase, the banner's promotion page. */
public class ContentJobsTest extends AppTest {

	/** The app's signing key and another one. */
	private static final String APP_KEY = "3082010a0282010100c3", OTHER_KEY = "30a0704b541c49febf0d";

	/**
	 * Tab 0 hosts the home group, so the home screen is the one that group shows, not the tab's
	 * own activity.
	 */
	private static HomeActivity home(MainIndex main) {
		tab(main, 0);
		return shown(HomeTabs.HOME_GROUP);
	}

	/** A row of a list as its adapter draws it (headers counted). */
	private static String row(ListView list, int position, int id) {
		// A null convertView makes the adapter build a fresh row, so the row need not be on
		// screen. Positions count header views.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The update file's package saved on external storage, as the package manager reads it: signed with the key given. */
	private static File packageSignedWith(String key) {
		// The archive info is registered for this path, so the app's signature check on the saved
		// update reads the key given. The installer test expects this same path.
		File apk = new File(Environment.getExternalStorageDirectory(), "yzfdc.apk");
		PackageInfo signed = new PackageInfo();
		signed.packageName = context().getPackageName();
		signed.signatures = new Signature[] { new Signature(key) };
		shadowOf(context().getPackageManager()).setPackageArchiveInfo(apk.getPath(), signed);
		return apk;
	}

	/** Logs in with the app signed with APP_KEY and agrees to the update, whose progress dialog shows. */
	private static MainIndex downloadUpdate() {
		// The installed app's signatures are set before login, because the update check runs at
		// login and compares the package with these.
		shadowOf(context().getPackageManager()).getInternalMutablePackageInfo(context().getPackageName()).signatures =
				new Signature[] { new Signature(APP_KEY) };
		MainIndex main = loginOwner();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("版本升级", shadowOf(dialog).getTitle().toString());
		assertEquals("1.新增在线缴费\n2.修复已知问题", shadowOf(dialog).getMessage().toString());
		// 确定 starts the download, and its progress dialog becomes the latest dialog.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		return main;
	}

	/** The update file offers version 2.0; 确定 downloads the package to external storage and starts the installer. */
	@Test
	public void updateCheckOffersAndDownloadsTheNewVersion() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File apk = packageSignedWith(APP_KEY);
		MainIndex main = downloadUpdate();
		Intent install = null;
		// The download runs on the app's own thread, so this polls for the installer intent for up
		// to 100 × 100 ms = 10 s.
		for (int i = 0; i < 100 && install == null; i++) {
			Thread.sleep(100);
			install = shadowOf((Activity) main).getNextStartedActivity();
		}
		assertNotNull("the installer is started", install);
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());
		// The saved file must hold exactly the bytes the service sent for the package.
		assertEquals("yzswy stand-in package", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
	}

	/** Update rules: a package signed with another key, or none saved for want of a storage card, is not installed. */
	@Test
	public void updateNotInstalledWhenForeignOrNotSaved() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		packageSignedWith(OTHER_KEY);
		MainIndex main = downloadUpdate();
		awaitToast("下载新版本失败");
		// On failure the progress dialog is dismissed and no installer starts.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf((Activity) main).getNextStartedActivity());

		// The toast is reset so the second round cannot pass on the first round's message.
		ShadowToast.reset();
		// With storage unmounted the package has nowhere to be saved.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		main = downloadUpdate();
		awaitToast("下载新版本失败");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf((Activity) main).getNextStartedActivity());
	}

	/** Waits for the app's download thread to end with the given message. */
	private static void awaitToast(String message) throws InterruptedException {
		// This settles the main looper each round so a toast posted from the download thread gets
		// shown. It gives up after 100 × 100 ms.
		for (int i = 0; i < 100 && !message.equals(toast()); i++) {
			Thread.sleep(100);
			settle();
		}
		assertEquals(message, toast());
	}

	/** Settings 帮助 and 关于 show the app's help and about texts. */
	@Test
	public void helpAndAbout() {
		// Tab 2 is settings.
		SettingActivity settings = tab(loginOwner(), 2);
		click(settings.findViewById(R.id.set_menu2_text));
		help help = follow(settings);
		assertEquals("常见问题", text(help, R.id.top_mid_title));
		assertTrue(text(help, R.id.content).contains("本系统采用实名认证的方式"));
		click(settings.findViewById(R.id.set_menu3_text));
		about about = follow(settings);
		assertEquals("关于", text(about, R.id.top_mid_title));
		assertTrue(text(about, R.id.content).contains("专为物业小区定制的智能手机应用"));
	}

	/** 城市热点 lists the news of its three classes, newest first; a tap shows the article. */
	@Test
	public void readNews() {
		HomeActivity home = home(loginOwner());
		click(home.findViewById(R.id.ykxqxw));
		NewsList news = shown(HomeTabs.HOME_GROUP);
		ListView list = (ListView) news.findViewById(R.id.newslist);
		// The list has one header row, so the five articles sit at positions 1 to 5, newest at 1.
		assertEquals(5, list.getAdapter().getCount() - list.getHeaderViewsCount());
		assertEquals("业主活动中心开放时间调整", row(list, 1, R.id.newstitle));
		assertEquals("地铁三号线下月开通", row(list, 5, R.id.newstitle));
		assertEquals("城市热点", row(list, 5, R.id.newsclassname));

		// Position 2, the second article, is passed as both position and row id.
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		NewsView article = shown(HomeTabs.HOME_GROUP);
		assertEquals("绿城花园电梯维保公告", text(article, R.id.newsviewtitle));
		assertEquals("绿城花园1幢、2幢电梯本月完成年度维保。", text(article, R.id.newsviewcontent).trim());
	}

	/** 常用电话 shows the numbers of the owner's community above the fixed city lists. */
	@Test
	public void phoneBookWithTheCommunitysNumbers() {
		HomeActivity home = home(loginOwner());
		click(home.findViewById(R.id.yktjsp));
		CommonPhone phones = shown(HomeTabs.HOME_GROUP);
		assertEquals("物业服务中心：0571-88881010\n门岗：0571-88881011\n维修热线：0571-88881012",
				text(phones, R.id.content1));
		assertEquals(Arrays.asList(true, true, true), showing(phones, R.id.title1, R.id.content1, R.id.line1));
		assertTrue(text(phones, R.id.content2).contains("供电：95598"));
	}

	/** 企业风采 shows the logo of each recommended company. */
	@Test
	public void companyShowcase() {
		HomeActivity home = home(loginOwner());
		click(home.findViewById(R.id.ykzbgg));
		CorporateStyle style = shown(HomeTabs.HOME_GROUP);
		assertEquals("企业风采", text(style, R.id.top_mid_title));
		ListView list = (ListView) style.findViewById(R.id.kdlistview);
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
		// Position 2 is the second company, after the header.
		WebView logo = (WebView) list.getAdapter().getView(2, null, list).findViewById(R.id.kd_list_image);
		assertEquals("http://manage.example/UploadFiles/logo/company2.jpg", shadowOf(logo).getLastLoadedUrl());
	}

	/** Taps the banner image shown on the home tab and opens the page it starts. */
	private static SubjectActivity banner(HomeActivity home) {
		ViewPager pager = (ViewPager) home.findViewById(R.id.vp);
		// Three ad images must be loaded before the tap, or there is no page 0 to open.
		assertEquals(3, pager.getAdapter().getCount());
		click(pager.getChildAt(0));
		return follow(home);
	}

	/** Banner rules: the banner turns by itself once its ads come in, even after its first turn came without them. */
	@Test
	public void bannerTurnsOnceLateAdsArrive() throws Exception {
		// Background tasks are held, so the banner's first turn, after about 1.5 s, finds no ads.
		// Only then are the ads let in.
		List<Runnable> held = holdTasks();
		HomeActivity home = open(HomeActivity.class);
		Thread.sleep(1500);
		settle();
		release(held);
		settle();
		ViewPager pager = (ViewPager) home.findViewById(R.id.vp);
		assertEquals(3, pager.getAdapter().getCount());
		// This waits up to 80 × 100 ms for the next turn.
		for (int i = 0; i < 80 && pager.getCurrentItem() == 0; i++) {
			Thread.sleep(100);
			settle();
		}
		assertEquals(1, pager.getCurrentItem());
	}

	/** A banner image opens the promotion page, whose 缴费 leads an owner to the fees. */
	@Test
	public void bannerPromotionLeadsToFees() {
		SubjectActivity subject = banner(home(loginOwner()));
		assertEquals("活动说明", text(subject, R.id.top_mid_title));
		click(subject.findViewById(R.id.paybtn));
		Intent fees = shadowOf(subject).getNextStartedActivity();
		assertEquals(CostList.class.getName(), fees.getComponent().getClassName());
	}

	/** Promotion page rules: the promotion page shows one section at a time, as its tabs and sub-tabs choose. */
	@Test
	public void promotionShowsOneSectionAtATime() {
		// No login here, so this runs as a visitor. The starting state shows text5, text7 and
		// xnyimg4.
		SubjectActivity subject = banner(home(open(MainIndex.class)));
		int[] parts = { R.id.text3, R.id.text5, R.id.text7, R.id.xnyimg2, R.id.xnyimg3, R.id.xnyimg4, R.id.xnyimg6 };
		assertEquals(Arrays.asList(false, true, true, false, false, true, false), showing(subject, parts));
		click(subject.findViewById(R.id.text1));
		assertEquals(Arrays.asList(true, false, false, true, false, false, false), showing(subject, parts));
		click(subject.findViewById(R.id.text4));
		assertEquals(Arrays.asList(true, false, false, false, true, false, false), showing(subject, parts));
		click(subject.findViewById(R.id.text6));
		assertEquals(Arrays.asList(false, true, true, false, false, false, true), showing(subject, parts));
	}

	/** Phone book and banner for a visitor, update check with the service down: no community numbers, no fees, the app's own messages. */
	@Test
	public void visitorGatesAndServiceDown() {
		MainIndex main = open(MainIndex.class);
		HomeActivity home = home(main);
		click(home.findViewById(R.id.yktjsp));
		CommonPhone phones = shown(HomeTabs.HOME_GROUP);
		assertEquals(Arrays.asList(false, false, false, true), showing(phones, R.id.title1, R.id.content1, R.id.line1,
				R.id.title2));

		SubjectActivity subject = banner(home);
		click(subject.findViewById(R.id.paybtn));
		assertEquals("请先登录再缴费。", toast());
		assertNull(shadowOf(subject).getNextStartedActivity());

		// With the service stopped, MainIndex's update check fails when it opens.
		service.stop();
		open(MainIndex.class);
		assertEquals("网络无法连接", toast());
	}
}

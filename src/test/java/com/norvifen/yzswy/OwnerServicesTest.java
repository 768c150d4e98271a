/*
 * Drives the owner's service screens as a logged-in owner would. Each test opens 我的小区 through
 * mine(), taps one of its menu buttons, and checks the screen then shown in the Main tab group, or
 * the screen that a started intent opens. Writes are checked twice: once by reading the saved row
 * from service.store(), and once by the reloaded list. The two complaint-submitting steps take
 * pending work with holdTasks() and hand it back with release(), so the screen can be asserted
 * while that work is held. Expected dates that depend on the run day are computed from
 * LocalDate.now().
 */
package com.norvifen.yzswy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The owner's complaints, parcels, parking, notices, maintenance fund and community pages. */
public class OwnerServicesTest extends OwnerAppTest {

	/** A complaint sent from 投诉报修 lands in the store and heads the reloaded list; an empty title is refused. */
	@Test
	public void submitComplaint() throws Exception {
		TsList list = complaints();
		click(list.findViewById(R.id.top_right_btn));
		// The adding intent is kept so that receiveResult below can answer the list with the
		// form's result for this same request.
		Intent adding = shadowOf(list).getNextStartedActivity();
		// Work is held from before the form opens, so its later steps run while that work is still
		// pending.
		List<Runnable> held = holdTasks();
		TsAdd add = open(adding);
		// The reporter, phone and address come prefilled from the logged-in owner's account and
		// first house; nothing is typed into them.
		assertEquals(Arrays.asList("张三", "13800000001", "阳光小区1幢101"),
				texts(add, R.id.tsaddbxr, R.id.tsaddlxdh, R.id.tsaddlxdz));
		type(add, R.id.tsaddcontent, "2幢地下车库照明灯坏了三盏。");
		click(add.findViewById(R.id.textviewButton));
		// Content alone is refused, because the title is still empty.
		assertEquals("请将表单内容填写完整", toast());

		type(add, R.id.tsaddtittle, "车库照明损坏");
		click(add.findViewById(R.id.textviewButton));
		// Title and content are both filled here, yet the form is still refused while the held
		// work is pending, as the assertion message states.
		assertEquals("no category loaded yet", "请将表单内容填写完整", toast());
		release(held);
		settle();
		// After release and settle the category spinner holds 服务态度, which is then stored as typeid
		// 1.
		assertEquals("服务态度", ((Spinner) add.findViewById(R.id.tsaddly)).getSelectedItem());
		click(add.findViewById(R.id.textviewButton));
		assertEquals("提交成功", toast());
		// The list comparison below relies on row() giving the values in the SELECT's column
		// order. The expected values are xid 101, hid 10111 and a status of "0".
		Map<String, Object> row = service.store().row("SELECT xid, hid, typeid, content, tsr, lxfs, lxdz, status"
				+ " FROM complaint WHERE title = '车库照明损坏'");
		assertEquals(Arrays.<Object>asList(101, 10111, 1, "2幢地下车库照明灯坏了三盏。", "张三", "13800000001", "阳光小区1幢101", "0"),
				Arrays.asList(row.values().toArray()));

		// Work is held again before the result reaches the list, so the list's reload stays
		// pending until settle.
		held = holdTasks();
		shadowOf(list).receiveResult(adding, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		release(held);
		// The list still shows its 3 rows until the reload runs.
		assertEquals("the shown list stays until the reloaded one is put up", 3, rows(list.findViewById(R.id.tslistView)).size());
		settle();
		// The new complaint heads the reloaded list, and its stored status "0" shows as 受理中.
		assertEquals("车库照明损坏 2幢地下车库照明灯坏了三盏。 阳光小区 受理中", rows(list.findViewById(R.id.tslistView)).get(0));
	}

	/** A complaint awaiting feedback, its reply, and rating the handling, which closes it. */
	@Test
	public void followAndRateComplaint() throws Exception {
		TsList list = complaints();
		ListView rows = list.findViewById(R.id.tslistView);
		assertEquals(3, rows(rows).size());
		// Row 1 is the complaint awaiting feedback. Its status text starts with a space, and both
		// the rating option and the submit button show.
		TsHfList detail = tapRow(list, rows, 1);
		assertEquals(Arrays.asList("1幢电梯异响", "张三 | 设施设备", " 反馈中，已超期"),
				texts(detail, R.id.tstitle, R.id.tstsr, R.id.tsstatus));
		assertEquals("企业回复 已联系电梯维保单位检修，异响已排除，请您留意运行情况。", joined(detail.findViewById(R.id.mylinearlayout)));
		assertEquals(Arrays.asList(true, true), showing(detail, R.id.my1, R.id.textviewButton));

		// Choosing my1 and submitting stores fkmyd "1" on the reply and moves the complaint to
		// status "3". The page then reads 已办结, hides both controls, and shows the rating as 基本满意.
		click(detail.findViewById(R.id.my1));
		click(detail.findViewById(R.id.textviewButton));
		assertEquals("评论成功", toast());
		assertEquals("1", service.store().value("SELECT fkmyd FROM ts_reply WHERE tsid = 2"));
		assertEquals("3", service.store().value("SELECT status FROM complaint WHERE id = 2"));
		assertEquals(" 已办结，已超期", own(detail, R.id.tsstatus));
		assertEquals(Arrays.asList(false, false), showing(detail, R.id.my1, R.id.textviewButton));
		assertTrue(joined(detail.findViewById(R.id.mylinearlayout)).endsWith("业主评价 基本满意"));
	}

	/** Complaint rules: no rating while the complaint is being handled; the reporter is masked for an unverified house. */
	@Test
	public void complaintDetailByStateAndVerification() throws Exception {
		TsList list = complaints();
		TsHfList handling = tapRow(list, list.findViewById(R.id.tslistView), 0);
		assertEquals(Arrays.asList("张三 | 安全秩序", " 办理中，剩余1天"), texts(handling, R.id.tstsr, R.id.tsstatus));
		assertEquals(Arrays.asList(false, false), showing(handling, R.id.my1, R.id.textviewButton));

		// The owner's second house is chosen. Its 我的小区 hides menu6 (the fund), which shows for the
		// first house in maintenanceFund.
		switchHouse(1);
		assertEquals(View.GONE, home.findViewById(R.id.menu6).getVisibility());
		click(home.findViewById(R.id.menu1_btn));
		list = follow(home);
		TsHfList other = tapRow(list, list.findViewById(R.id.tslistView), 0);
		// The reporter's name is shown as *三 on a complaint of this house.
		assertEquals(Arrays.asList("绿化带杂草丛生", "*三 | 环境卫生"), texts(other, R.id.tstitle, R.id.tstsr));
	}

	/** Parcels at the property office by the owner's phone; an empty phone is refused. */
	@Test
	public void lookUpParcels() throws Exception {
		mine();
		click(home.findViewById(R.id.menu2_btn));
		Kd_Index query = shown(MainTabs.Main_GROUP);
		assertEquals("13800000001", own(query, R.id.mobilekd));
		// The phone field is prefilled from the account, so it is cleared first to test the
		// refusal.
		type(query, R.id.mobilekd, "");
		click(query.findViewById(R.id.top_right_btn));
		assertEquals("请输入手机号码查询", toast());
		// assertSame shows that no result screen replaced the query.
		assertSame(query, shown(MainTabs.Main_GROUP));

		type(query, R.id.mobilekd, "13800000001");
		click(query.findViewById(R.id.top_right_btn));
		Kd_List parcels = shown(MainTabs.Main_GROUP);
		// The parcels match by phone across communities, so the 绿城花园 parcel is listed too. Today's
		// parcels come first, then the one from yesterday, then the one from five days ago.
		String today = LocalDate.now().toString();
		assertEquals(Arrays.asList("绿城花园-圆通速递 YT9876543211 13800000001 物业已收 " + today,
				"阳光小区-顺丰速运 SF1234567890 13800000001 物业已收 " + today,
				"阳光小区-圆通速递 YT9876543210 13800000001 已领取 " + LocalDate.now().minusDays(1),
				"阳光小区-中通快递 ZT5550001111 13800000001 已拒收 " + LocalDate.now().minusDays(5)),
				rows(parcels.findViewById(R.id.kdlistview)));
	}

	/** The owner's parking rentals, then the community's vacant spaces. */
	@Test
	public void parkingSpaces() throws Exception {
		mine();
		click(home.findViewById(R.id.menu4_btn));
		CheweiList mine = shown(MainTabs.Main_GROUP);
		LocalDate today = LocalDate.now();
		// The first row the adapter builds is the column heading. The rental that is still running
		// (ending in 200 days) comes before the ended one.
		assertEquals(Arrays.asList("开始日期 结束日期 类型-车位名称 租金元",
				today.minusDays(165) + " " + today.plusDays(200) + " 地下车位-A-001 3600.00元",
				today.minusDays(530) + " " + today.minusDays(166) + " 地下车位-A-001 3600.00元"),
				rows(mine.findViewById(R.id.cheweilist)));

		click(mine.findViewById(R.id.top_right_btn));
		KxCheweiList vacant = shown(MainTabs.Main_GROUP);
		// The vacant spaces show a monthly rent, unlike the owner's rentals above, which show a
		// total.
		assertEquals(Arrays.asList("地下车位-A-002 300.00元/月", "地下车位-A-003 300.00元/月", "地面车位-B-001 150.00元/月"),
				rows(vacant.findViewById(R.id.cheweilist)));
	}

	/** The community's notices, newest first, and one notice's text. */
	@Test
	public void communityNotices() throws Exception {
		mine();
		click(home.findViewById(R.id.menu5_btn));
		NoticeList notices = shown(MainTabs.Main_GROUP);
		ListView list = notices.findViewById(R.id.noticelist);
		List<String> rows = rows(list);
		assertEquals(2, rows.size());
		assertTrue(rows.get(0), rows.get(0).startsWith("阳光小区消防演练通知 小区公告 2025-03-18"));
		assertTrue(rows.get(1), rows.get(1).startsWith("阳光小区停水通知 小区公告 2025-03-15"));

		// Position 1 opens the notice that rows() lists first (消防演练), so the tapped positions here
		// are one ahead of the rows() indexes.
		tap(list, 1);
		NoticeView notice = shown(MainTabs.Main_GROUP);
		assertEquals("阳光小区消防演练通知", own(notice, R.id.noticeviewtitle));
		assertEquals("3月25日下午在小区广场举行消防演练。", own(notice, R.id.noticeviewcontent).trim());
	}

	/** The maintenance fund account of the current house and the fund's uses. */
	@Test
	public void maintenanceFund() throws Exception {
		mine();
		assertEquals(View.VISIBLE, home.findViewById(R.id.menu6).getVisibility());
		click(home.findViewById(R.id.menu6_btn));
		Yz_WxzjView fund = shown(MainTabs.Main_GROUP);
		// The account number, holder, house, area and balance are read from the page's own views,
		// not from its list rows.
		assertEquals(Arrays.asList("3301010111000001", "张三", "1幢101室", "98.50", "15230.50"), texts(fund, R.id.yzwxzjlzh,
				R.id.yzwxzjhzxm, R.id.yzwxzjfh, R.id.yzwxzjjzmj, R.id.yzwxzjye));
		LocalDate today = LocalDate.now();
		// Uses are numbered from 1 with the newer use first: 90 days ago, then 300 days ago.
		assertEquals(Arrays.asList("1 " + today.minusDays(90) + " 185.00 1幢外墙修补 外墙渗水修补",
				"2 " + today.minusDays(300) + " 320.50 1幢电梯维修 更换曳引钢丝绳，按建筑面积分摊"),
				rows(fund.findViewById(R.id.wwzjlist)));
	}

	/** The community's introduction and its service standard. */
	@Test
	public void communityIntroductionAndStandard() throws Exception {
		mine();
		click(home.findViewById(R.id.menu8_btn));
		Info intro = shown(MainTabs.Main_GROUP);
		assertEquals("小区简介", own(intro, R.id.top_mid_title));
		assertEquals("阳光小区位于阳光市建设路90号，占地5万平方米，共2幢住宅，绿化率40%。", own(intro, R.id.infocontent).trim());

		// The second menu is clicked on the same home screen that is still held in the field,
		// although the intro page is showing.
		click(home.findViewById(R.id.menu9_btn));
		Info standard = shown(MainTabs.Main_GROUP);
		assertEquals("服务标准", own(standard, R.id.top_mid_title));
		assertEquals("阳光小区服务标准：24小时安保巡逻，每日两次保洁，报修30分钟内响应。", own(standard, R.id.infocontent).trim());
	}

	/** 投诉报修 opened from 我的小区. */
	private TsList complaints() {
		// mine() also sets home, so later steps such as switchHouse work on this login.
		mine();
		click(home.findViewById(R.id.menu1_btn));
		return follow(home);
	}
}

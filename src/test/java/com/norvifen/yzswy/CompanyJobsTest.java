package com.norvifen.yzswy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The company side, from the staff login through 物业管理's tiles and a managed community. */
public class CompanyJobsTest extends AppTest {

	/**
	 * The service's data is dated relative to today, so expected dates are built from the current
	 * year.
	 */
	private static final int YEAR = LocalDate.now().getYear();

	/** Logs in as company staff, clicks a tile of 物业管理 and gives the community list it pushes. */
	private static Qy_Community communities(int tile) {
		tab(loginStaff(), 1);
		Qy_Main qy = shown(MainTabs.Main_GROUP);
		click(qy.findViewById(tile));
		return shown(MainTabs.Main_GROUP);
	}

	/** The screen a tile pushes for the community in the given row (0 阳光小区, 1 绿城花园). */
	private static <T extends Activity> T community(int tile, int row) {
		// Row 0 is 阳光小区 and row 1 is 绿城花园.
		tap(communities(tile), R.id.xzhgridView1, row);
		return shown(MainTabs.Main_GROUP);
	}

	/** Picks a date in the date dialog the given field opens. */
	private static void pick(Activity a, int field, int year, int month) {
		click(a.findViewById(field));
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month is zero-based as in DatePicker, so 11 is December. Only the year and month are
		// shown.
		dialog.updateDate(year, month, 1);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	/** 小区楼盘表: buildings, units, a unit's four tabs and the items of one fee record. */
	@Test
	public void browseThePropertyRegisterDownToAUnit() {
		Qy_Lpb_Zlist buildings = community(R.id.qy_lpb, 0);
		assertEquals("阳光小区", text(buildings, R.id.top_mid_title));
		assertEquals(Arrays.asList("1幢", "2幢"), rows(buildings, R.id.lpbgridView));
		tap(buildings, R.id.lpbgridView, 0);
		Qy_Lpb_Hlist units = shown(MainTabs.Main_GROUP);
		assertEquals(Arrays.asList("101", "102"), rows(units, R.id.lpbgridView));
		tap(units, R.id.lpbgridView, 0);

		Qy_Lpb_Hview unit = shown(MainTabs.Main_GROUP);
		assertEquals("阳光小区1幢101", text(unit, R.id.top_mid_title));
		assertEquals("户主：张三 收费面积：95.00 电话：13800000001", text(unit, R.id.tvhuzhu) + " " + text(unit, R.id.tvsfmj)
				+ " " + text(unit, R.id.tvsjhm));
		List<String> fees = rows(unit, R.id.lpb_listview);
		assertEquals(3, fees.size());
		// Row 0 of the list is not a fee record and opens nothing when tapped, so records are read
		// from row 1.
		assertTrue(fees.get(1).endsWith("|2112.00元|已收费|" + (YEAR - 1) + "-12|" + (YEAR - 1) + "-01"));
		click(unit.findViewById(R.id.lpb_tab2));
		assertTrue(rows(unit, R.id.lpb_listview).get(1).endsWith("|1520.0|236.0|410.0"));
		click(unit.findViewById(R.id.lpb_tab3));
		assertTrue(rows(unit, R.id.lpb_listview).get(1).endsWith("|地下车位-A-001|3600.00元"));
		click(unit.findViewById(R.id.lpb_tab4));
		assertTrue(rows(unit, R.id.lpb_listview).get(1).endsWith("|张三|3000.00|0.00|已装修"));

		click(unit.findViewById(R.id.lpb_tab1));
		tap(unit, R.id.lpb_listview, 0);
		assertSame(unit, shown(MainTabs.Main_GROUP));
		tap(unit, R.id.lpb_listview, 1);
		CostMxList items = shown(MainTabs.Main_GROUP);
		// The items add up to the record: 1710 + 342 + 60 = 2112.00.
		assertEquals(Arrays.asList("物业服务费|1710.00元", "公共能耗费|342.00元", "垃圾清运费|60.00元"),
				rows(items, R.id.costmxlist));
	}

	/** 小区楼盘表 rules: a unit's tab shows only its own load, whichever load ends last, and only fee rows open fee items. */
	@Test
	public void unitTabsShowOnlyTheirOwnLoad() {
		tap(community(R.id.qy_lpb, 0), R.id.lpbgridView, 0);
		tap(shown(MainTabs.Main_GROUP), R.id.lpbgridView, 0);
		Qy_Lpb_Hview unit = shown(MainTabs.Main_GROUP);
		List<String> fees = rows(unit, R.id.lpb_listview);
		// The next loads are held so they can be finished in the reverse order.
		List<Runnable> held = holdTasks();
		click(unit.findViewById(R.id.lpb_tab2));
		click(unit.findViewById(R.id.lpb_tab3));
		// The tab 3 load, clicked last, finishes its background half first; its result is posted
		// but not yet handled.
		held.get(1).run();
		assertEquals("the shown rows stay until a load is put up", fees, rows(unit, R.id.lpb_listview));
		// The tab 2 load, clicked first, finishes last; its result must not replace tab 3's rows.
		release(held.subList(0, 1));
		settle();
		List<String> spaces = rows(unit, R.id.lpb_listview);
		assertTrue(spaces.get(1).endsWith("|地下车位-A-001|3600.00元"));
		// A parking row is not a fee, so tapping it pushes nothing.
		tap(unit, R.id.lpb_listview, 1);
		assertSame(unit, shown(MainTabs.Main_GROUP));
	}

	/** 欠费详情: the units of a building not paid through this month. */
	@Test
	public void arrearsOfABuilding() {
		Qy_Lpb_Zlist buildings = community(R.id.qy_wqf, 0);
		tap(buildings, R.id.lpbgridView, 0);
		Qy_QfList arrears = shown(MainTabs.Main_GROUP);
		assertEquals("欠费列表-阳光小区 1幢", text(arrears, R.id.top_mid_title));
		assertEquals(Arrays.asList("张三 建筑面积:98.50 收费面积:95.00,联系电话:13800000001|阳光小区-1幢-101|交至:"
				+ (YEAR - 1) + "-12-31"), rows(arrears, R.id.qy_qflist));
	}

	/** 收费统计: the community's figures, then per building. */
	@Test
	public void feeCollectionFigures() {
		Qy_Cost figures = community(R.id.qy_wtj, 0);
		// 已交 plus 欠费 makes 缴费户数: 1 + 2 = 3.
		assertEquals(Arrays.asList("缴费户数：3", "已交户数(截至本月)：1", "欠费户数(截至本月)：2", "正装修户数：1", "已装修户数：1",
				"车位总数：4", "车位已出租：1", "空置房户数：1"), Arrays.asList(text(figures, R.id.jfhs), text(figures, R.id.yjhs),
				text(figures, R.id.qfhs), text(figures, R.id.zzxhs), text(figures, R.id.yzxhs), text(figures, R.id.cwzs),
				text(figures, R.id.cwycz), text(figures, R.id.kzfhs)));
		click(figures.findViewById(R.id.xq));
		Qy_Cost_List buildings = shown(MainTabs.Main_GROUP);
		// The buildings add up to the community: 已交 1 + 0 = 1, 欠交 1 + 1 = 2.
		assertEquals(Arrays.asList("1幢|已交:1|欠交:1|总户数:2|正装修:1|已装修:1|空置房:0",
				"2幢|已交:0|欠交:1|总户数:1|正装修:0|已装修:0|空置房:1"), rows(buildings, R.id.sftjlistView));
	}

	/** 费用统计: a start month chosen three years back gives all the community's paid fees and rents. */
	@Test
	public void feeAmountsBetweenTwoMonths() {
		Qy_Charges charges = community(R.id.qy_wfy, 0);
		// The start month defaults to January of this year.
		assertEquals(YEAR + "-01", text(charges, R.id.startdate));
		pick(charges, R.id.startdate, YEAR - 3, 0);
		assertEquals((YEAR - 3) + "-01", text(charges, R.id.startdate));
		// With a 0.00 discount, 应收 equals 实收: 8718 - 0 = 8718.
		assertEquals(Arrays.asList("应收金额：8718.00", "实收金额：8718.00", "折扣金额：0.00", "车位费：10800.00"),
				Arrays.asList(text(charges, R.id.ysje), text(charges, R.id.ssje), text(charges, R.id.zkje),
						text(charges, R.id.cwf)));
	}

	/** An end month before the start month is refused and the figures are not asked again. */
	@Test
	public void endMonthBeforeStartMonthIsRefused() {
		Qy_Charges charges = community(R.id.qy_wfy, 0);
		String shown = text(charges, R.id.ysje);
		// December of last year falls before the default start of January this year.
		pick(charges, R.id.enddate, YEAR - 1, 11);
		assertEquals((YEAR - 1) + "-12", text(charges, R.id.enddate));
		assertEquals("起始时间不能大于截止时间", toast());
		// The figures keep their shown value because no new request is made.
		assertEquals(shown, text(charges, R.id.ysje));
	}

	/** 车位管理: the community's parking grid. */
	@Test
	public void parkingGrid() {
		Qy_Cw parking = community(R.id.qy_wcw, 1);
		assertEquals("车位管理 绿城花园", text(parking, R.id.top_mid_title));
		assertEquals(Arrays.asList("地面车位-C-001|单价120.00/月", "地面车位-C-002|单价120.00/月"),
				rows(parking, R.id.cwgridView1));
	}

	/** 快递服务: parcel counts per courier and in total, then one courier's parcels. */
	@Test
	public void expressFiguresAndACouriersParcels() {
		Qy_Kd express = community(R.id.qy_wkd, 0);
		assertEquals("派:今1 昨2 总4\n寄:今1 昨0 总1", text(express, R.id.text_1_1));
		assertEquals("派:今1 昨1 总2\n寄:今1 昨0 总1", text(express, R.id.text_1_2));
		assertEquals("派:今0 昨1 总1\n寄:今0 昨0 总0", text(express, R.id.text_2_1));
		click(express.findViewById(R.id.text_1_2));
		Kd_List parcels = shown(MainTabs.Main_GROUP);
		List<String> rows = rows(parcels, R.id.kdlistview);
		// The three rows match this courier's totals: 派 2 plus 寄 1.
		assertEquals(3, rows.size());
		assertTrue(rows.get(0).startsWith("阳光小区-顺丰速运|SF1234567890|13800000001|物业已收|"));
		assertTrue(rows.get(2).startsWith("阳光小区-顺丰速运|SF1234567891|13800000002|物业已收|"));
	}

	/** 消息管理: the community's messages, new ones marked. */
	@Test
	public void messages() {
		Qy_MessageList messages = community(R.id.qy_wxx, 0);
		assertEquals("消息列表-阳光小区", text(messages, R.id.top_mid_title));
		List<String> rows = rows(messages, R.id.qy_qflist);
		assertEquals(3, rows.size());
		assertTrue(rows.get(0).startsWith("1幢101室物业费已逾期，请提醒业主尽快缴纳。|新|"));
		assertTrue(rows.get(2).startsWith("阳光小区2幢电梯例行检修已完成。|" + LocalDate.now().minusDays(5)));
	}

	/** 投诉报修: the community's complaints and one complaint with its reporter and the company's reply. */
	@Test
	public void complaintsOfACommunity() {
		Qy_Community communities = communities(R.id.qy_wts);
		assertEquals(Arrays.asList("阳光小区", "绿城花园"), rows(communities, R.id.xzhgridView1));
		tap(communities, R.id.xzhgridView1, 0);
		// Complaints open through startActivity rather than inside the group, so follow is used
		// instead of shown.
		TsList list = follow(communities);
		assertEquals("投诉报修列表", text(list, R.id.top_mid_title));
		// The top-right button is hidden for company staff.
		assertEquals(View.INVISIBLE, list.findViewById(R.id.top_right_btn).getVisibility());
		List<String> rows = rows(list, R.id.tslistView);
		assertEquals(4, rows.size());
		assertEquals("1幢电梯异响|1幢电梯运行时有明显异响，担心安全。|阳光小区|反馈中", rows.get(2));
		tap(list, R.id.tslistView, 2);
		TsHfList complaint = follow(list);
		assertEquals("张三 | 设施设备", text(complaint, R.id.tstsr));
		assertEquals("13800000001 阳光小区1幢101", text(complaint, R.id.tslxfs) + " " + text(complaint, R.id.tslxdz));
		assertTrue(text(complaint, R.id.tsstatus).startsWith(" 反馈中"));
		// For staff only the reporter line is visible; my1 and textviewButton stay hidden.
		assertEquals(Arrays.asList(true, false, false), showing(complaint, R.id.tstsr, R.id.my1, R.id.textviewButton));
		assertTrue(texts(complaint.findViewById(R.id.mylinearlayout), "|").contains("已联系电梯维保单位检修，异响已排除，请您留意运行情况。"));
	}
}

/*
 * Drives an owner's fee screens through taps and checks what each one shows: the period's fee
 * (CostList), the order and bank page (CostPay), bill details (CostMx), the statement (CostDzd),
 * the receipt request (CostSysj) and the discount request (CostZk). Most tests start with
 * costList() and reopen the fee screen after changing rows in the service's store with SQL, so
 * each reopen shows the screen rebuilt from the new state. Store rows come back with upper-case
 * column keys, as in "STATUS". Expected periods and dates are built from the current clock, not
 * fixed, so they match the fixture's current period.
 */
package com.norvifen.yzswy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;

import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The owner's property fee and its payment, bills, statement, paper receipt, gift and vacancy discount. */
public class FeeJobsTest extends OwnerAppTest {

	/**
	 * Read once when the class loads; the fixture's current fee period runs January to December of
	 * this year, and the expected texts are built from it.
	 */
	private static final int YEAR = LocalDate.now().getYear();

	/** This period's fee, the order, its details and the bank's payment page with its MAC. */
	@Test
	public void payThisPeriodsFee() throws Exception {
		CostList costs = costList();
		assertEquals(YEAR + "年度物业服务费（阳光小区）", own(costs, R.id.text1));
		assertEquals("缴费区间：" + YEAR + "年01月至" + YEAR + "年12月", own(costs, R.id.text2));
		assertEquals("2112.00元", own(costs, R.id.text6));
		assertEquals(Arrays.asList(true, true, false), showing(costs, R.id.text7, R.id.text8, R.id.text4));

		click(costs.findViewById(R.id.text8));
		// Tapping text8 made the order just before; status '5' is the state the fee screen later
		// labels 定单待付款, an order waiting for payment.
		Map<String, Object> order = service.store().row("SELECT id, lsh, status FROM fee_record WHERE hid = 10111"
				+ " AND stime = ?", YEAR + "-01");
		assertEquals("5", order.get("STATUS"));
		CostPay pay = follow(costs);
		// The order number shows first on the payment page and is sent to the bank as ORDERID.
		String lsh = (String) order.get("LSH");
		assertEquals(Arrays.asList(lsh, "张三", "阳光物业服务有限公司", "98.50平方米", "￥2112.00元", "阳光小区", "1幢-101室",
				YEAR + "年01月至" + YEAR + "年12月"), texts(pay, R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5,
				R.id.text6, R.id.text7, R.id.text8));
		assertEquals(Arrays.asList(true, false, false, false), showing(pay, R.id.jfbtn, R.id.sjbtn, R.id.cg, R.id.sb));

		click(pay.findViewById(R.id.jfbtn));
		Intent bank = shadowOf(pay).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, bank.getAction());
		// Only the last 30 characters of this key go into the hashed string, taken with
		// key.substring(key.length() - 30).
		String key = "30819d300d06092a864886f70d010101050003818b0030818702818100c5d1a8b3e4f7021d9a6b5c4e3f2a1b0c020111";
		// The MAC hashes the query with PUB placed between TYPE and GATEWAY; the URL below leaves
		// PUB out and appends the MAC, with all other parameters in the same order.
		String mac = md5("MERCHANTID=YOUR_MERCHANT_ID&POSID=105330100000001&BRANCHID=320000000&ORDERID=" + lsh
				+ "&PAYMENT=2112.00&CURCODE=01&TXCODE=520100&REMARK1=&REMARK2=&TYPE=1&PUB=" + key.substring(key.length() - 30)
				+ "&GATEWAY=&CLIENTIP=&REGINFO=WYF&PROINFO=&REFERER=");
		assertEquals("https://ibsbjstar.ccb.com.cn/app/ccbMain?MERCHANTID=YOUR_MERCHANT_ID&POSID=105330100000001"
				+ "&BRANCHID=320000000&ORDERID=" + lsh + "&PAYMENT=2112.00&CURCODE=01&TXCODE=520100&REMARK1=&REMARK2="
				+ "&TYPE=1&GATEWAY=&CLIENTIP=&REGINFO=WYF&PROINFO=&REFERER=&MAC=" + mac, bank.getDataString());
	}

	/** The current bill's line items, then a paid bill from the payment history. */
	@Test
	public void reviewBillsAndHistory() throws Exception {
		CostList costs = costList();
		click(view(costs, R.id.text3));
		CostMx current = follow(costs);
		assertEquals("缴费区间：" + YEAR + "年01月至" + YEAR + "年12月", own(current, R.id.text2));
		// The three items add up to the fee: 1710.00 + 342.00 + 60.00 = 2112.00; the last one is
		// 5.00 × 12 months = 60.00.
		assertEquals(Arrays.asList("收费标准：1.50元/平方米*月 实收金额：1710.00元 物业服务费",
				"收费标准：0.30元/平方米*月 实收金额：342.00元 公共能耗费", "收费标准：5.00元/月 实收金额：60.00元 垃圾清运费"),
				rows(current.findViewById(R.id.costlist)));
		assertEquals(Arrays.asList(true, false, false, false, false, false), showing(current, R.id.text6, R.id.text3,
				R.id.text5, R.id.text10, R.id.giftlist, R.id.text11));

		ListView history = costs.findViewById(R.id.costlist);
		assertEquals(2, rows(history).size());
		// Holding the background tasks lets the test look at the screen after onResume has started
		// a reload but before its result arrives.
		List<Runnable> held = holdTasks();
		costs.onResume();
		release(held);
		// Checked before settle(), so this proves the list is not emptied while the reload is
		// still running.
		assertEquals("the shown history stays until the reloaded one is put up", 2, rows(history).size());
		settle();
		CostMx paid = tapRow(costs, history, 0);
		// The fixture's paid bill is dated 20 days ago at 10:05, so the expected day moves with
		// the clock.
		String day = LocalDate.now().minusDays(20).format(DateTimeFormatter.ofPattern("yyyy年MM月dd日"));
		assertEquals(Arrays.asList("缴费时间：" + day + "10点05分", "12个月", (YEAR - 1) + "年12月", "已完成", "2112.00元"),
				texts(paid, R.id.text2, R.id.text3, R.id.text4, R.id.text5, R.id.text6));
		assertEquals("收费标准：1.50元/平方米*月 实收金额：1710.00元 物业服务费", rows(paid.findViewById(R.id.costlist)).get(0));
	}

	/** The electronic statement of a paid bill, with the amount in capitals. */
	@Test
	public void viewElectronicStatement() throws Exception {
		CostDzd statement = statement();
		String day = LocalDate.now().minusDays(20).format(DateTimeFormatter.ofPattern("yyyy年MM月dd日"));
		// The capitals spell 2112 (two thousand, one hundred, one ten, two yuan), the same as the
		// figure after it.
		assertEquals(Arrays.asList("张三", day, "阳光小区", "1幢101室", "95.00平方米", (YEAR - 1) + "年01月至" + (YEAR - 1) + "年12月",
				"贰仟壹佰壹拾贰元整", "2112.00", "收费单位：阳光物业服务有限公司", "收款人：在线支付", "索要收据"),
				texts(statement, R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5, R.id.text8, R.id.text9, R.id.text10,
						R.id.text11, R.id.text12, R.id.top_right_btn));
		assertEquals("物业服务费1710.00元（标准：1.50元/平方米*月）、公共能耗费342.00元（标准：0.30元/平方米*月）、"
				+ "垃圾清运费60.00元（标准：5.00元/月）", own(statement, R.id.text7));
	}

	/** A paper receipt asked for from the statement, to be delivered. */
	@Test
	public void askForPaperReceipt() throws Exception {
		CostDzd statement = statement();
		click(statement.findViewById(R.id.top_right_btn));
		CostSysj receipt = follow(statement);
		assertEquals("0571-88881010", own(receipt, R.id.lxdh));
		((RadioButton) receipt.findViewById(R.id.sjtype1)).setChecked(true);
		click(receipt.findViewById(R.id.sjbtn));
		assertEquals("提交成功", toast());
		// Bill 1 is the one statement() opens. SYSJ '1' records that a receipt was asked for, and
		// SDFS '1' follows sjtype1; sjtype2 stores '0' further down.
		Map<String, Object> bill = service.store().row("SELECT sysj, sdfs FROM fee_record WHERE id = 1");
		assertEquals("1", bill.get("SYSJ"));
		assertEquals("1", bill.get("SDFS"));
	}

	/** A paper receipt asked for on the payment page, shown anew once the bank has confirmed the payment. */
	@Test
	public void askForReceiptAfterPaying() throws Exception {
		CostList costs = costList();
		click(costs.findViewById(R.id.text8));
		// Built by hand from the started intent so this same controller can recreate the page;
		// each recreate runs it again against the changed order row.
		ActivityController<CostPay> payment = Robolectric.buildActivity(CostPay.class,
				shadowOf(costs).getNextStartedActivity()).setup();
		settle();
		CostPay pay = payment.get();
		assertEquals(Arrays.asList(true, false), showing(pay, R.id.jfbtn, R.id.sjbtn));
		// sfqr '2' makes the page show failure (sb) and keep the pay button, with no receipt
		// button yet.
		service.store().update("UPDATE fee_record SET sfqr = '2' WHERE hid = 10111 AND status = '5'");
		CostPay failed = payment.recreate().get();
		settle();
		assertEquals(Arrays.asList(true, false, true, false), showing(failed, R.id.sb, R.id.cg, R.id.jfbtn, R.id.sjbtn));
		// Status '0' with a confirmation time counts as paid: success (cg) shows and the receipt
		// button is offered.
		service.store().update("UPDATE fee_record SET status = '0', sfqr = NULL, sfqrtime = LOCALTIMESTAMP(0)"
				+ " WHERE hid = 10111 AND status = '5'");
		CostPay paid = payment.recreate().get();
		settle();
		assertEquals(Arrays.asList(true, false, true), showing(paid, R.id.cg, R.id.jfbtn, R.id.sjbtn));

		((RadioButton) paid.findViewById(R.id.sjtype2)).setChecked(true);
		click(paid.findViewById(R.id.sjbtn));
		assertEquals("提交成功", toast());
		Map<String, Object> bill = service.store().row("SELECT sysj, sdfs FROM fee_record WHERE hid = 10111"
				+ " AND stime = ?", YEAR + "-01");
		assertEquals("1", bill.get("SYSJ"));
		assertEquals("0", bill.get("SDFS"));
	}

	/** A gift claimed for an online payment, from a list longer than its box; claiming with none chosen is refused. */
	@Test
	public void claimGift() throws Exception {
		// Three more options make five, more than the gift box shows at once.
		service.store().update("INSERT INTO gift_option VALUES (7, 1, 2, 15, 1000, 1000000, '电热水壶', '', '/g/kettle.jpg'),"
				+ " (8, 1, 2, 16, 1000, 1000000, '台灯', '', '/g/lamp.jpg'), (9, 1, 2, 17, 1000, 1000000, '毛巾', '', '/g/towel.jpg')");
		CostList costs = costList();
		CostMx bill = tapRow(costs, costs.findViewById(R.id.costlist), 0);
		ListView gifts = bill.findViewById(R.id.giftlist);
		assertEquals(Arrays.asList("电饭煲", "床上四件套", "电热水壶", "台灯", "毛巾"), rows(gifts));
		assertEquals(Arrays.asList(true, true, false), showing(bill, R.id.giftlist, R.id.text11, R.id.text_mc));

		click(bill.findViewById(R.id.text11));
		assertEquals("请选择要领取的礼品", toast());
		// value() gives null when no row matches, so no claim was stored.
		assertNull(service.store().value("SELECT goodsname FROM gift_claim WHERE sfid = 1"));

		// Child 1 is the second row drawn, 床上四件套, which the store then holds as the claim.
		click(gifts.getChildAt(1).findViewById(R.id.radio_btn));
		click(bill.findViewById(R.id.text11));
		assertEquals("提交成功", toast());
		assertEquals("床上四件套", service.store().value("SELECT goodsname FROM gift_claim WHERE sfid = 1"));

		// History row 1 is a bill whose gift was already received, so the name and state show
		// instead of the list and claim button.
		CostMx received = tapRow(costs, costs.findViewById(R.id.costlist), 1);
		assertEquals(Arrays.asList(true, true, false, false), showing(received, R.id.text_mc, R.id.text_zt, R.id.giftlist,
				R.id.text11));
	}

	/** The vacant-house discount request; dates in the wrong order are refused. */
	@Test
	public void applyForVacancyDiscount() throws Exception {
		CostList costs = costList();
		click(costs.findViewById(R.id.text7));
		CostZk request = follow(costs);
		assertEquals("0571-88881010", own(request, R.id.text2));
		// The end date, 1 March, is earlier than the start date, 1 June, so the request is
		// refused.
		pick(request, R.id.text4, 6, 1);
		pick(request, R.id.text5, 3, 1);
		click(request.findViewById(R.id.text6));
		assertEquals("请检查输入的日期项是否正确", toast());

		pick(request, R.id.text5, 9, 30);
		click(request.findViewById(R.id.text6));
		assertEquals("空置房申请成功，请耐心等待审核", toast());
		// The stored request is the row with status '1', found by its end date and checked for its
		// start date.
		assertEquals(java.sql.Date.valueOf(LocalDate.of(YEAR, 6, 1)), service.store().value(
				"SELECT kzstime FROM fee_record WHERE hid = 10111 AND status = '1' AND kzetime = ?",
				java.sql.Date.valueOf(LocalDate.of(YEAR, 9, 30))));
		assertEquals("折扣申请中", own(reopen(), R.id.text4));
	}

	/** Fee rules: an order waiting for payment, a discount pending, and a period that is over. */
	@Test
	public void feeScreenFollowsTheBillsState() throws Exception {
		CostList costs = costList();
		click(costs.findViewById(R.id.text8));
		// The id of the order waiting for payment, used below to show that a second tap reuses it.
		Object order = service.store().value("SELECT id FROM fee_record WHERE hid = 10111 AND status = '5'");

		costs = reopen();
		assertEquals(Arrays.asList("定单待付款", "2112.00元", "2112.00元"), texts(costs, R.id.text4, R.id.text5, R.id.text6));
		assertEquals(Arrays.asList(true, true, false, true), showing(costs, R.id.text4, R.id.text5, R.id.text7, R.id.text8));
		click(costs.findViewById(R.id.text8));
		assertEquals(order.toString(), shadowOf(costs).getNextStartedActivity().getStringExtra("sfid"));
		// Still one row for this period, so no second order was made.
		assertEquals(1L, service.store().value("SELECT COUNT(*) FROM fee_record WHERE hid = 10111 AND stime = ?",
				YEAR + "-01"));

		// Status '1' marks a discount request in progress, which stops any new order.
		service.store().update("UPDATE fee_record SET status = '1', sfqr = NULL WHERE id = ?", order);
		costs = reopen();
		assertEquals("折扣申请中", own(costs, R.id.text4));
		assertFalse(costs.findViewById(R.id.text8).isClickable());

		// Moving the period to January to June of last year puts it in the past, so none of the
		// three views shows.
		service.store().update("UPDATE wysf_setting SET kstime = ?, jstime = ? WHERE xid = 101", (YEAR - 1) + "-01",
				(YEAR - 1) + "-06");
		costs = reopen();
		assertEquals(Arrays.asList(false, false, false), showing(costs, R.id.text7, R.id.text8, R.id.text4));
	}

	/** Fee rules: nothing to pay once this period is paid, nor after the period's last month. */
	@Test
	public void nothingToPayOncePaidOrPastTheLastMonth() throws Exception {
		CostList costs = costList();
		click(costs.findViewById(R.id.text8));
		service.store().update("UPDATE fee_record SET status = '0', sfqrtime = LOCALTIMESTAMP(0) WHERE hid = 10111"
				+ " AND status = '5'");
		costs = reopen();
		assertEquals(Arrays.asList(true, false, false), showing(costs, R.id.text1, R.id.text7, R.id.text8));

		// The period now ends the month before this one. In March, for example, it runs from this
		// year's January to February, and in January it runs over the whole of last year.
		YearMonth last = YearMonth.now().minusMonths(1);
		service.store().update("UPDATE wysf_setting SET kstime = ?, jstime = ? WHERE xid = 101", last.getYear() + "-01",
				last.toString());
		costs = reopen();
		assertEquals(Arrays.asList(false, false), showing(costs, R.id.text7, R.id.text8));
	}

	/** Fee rules: the order cannot be made with the service down. */
	@Test
	public void orderFailsWithServiceDown() throws Exception {
		CostList costs = costList();
		// Stopped after the screen has loaded, so only the order request meets the dead service.
		service.stop();
		click(costs.findViewById(R.id.text8));
		assertEquals("提交失败，请检查网络", toast());
		assertNull(shadowOf(costs).getNextStartedActivity());
	}

	/** Fee and statement rules: the second house's community has no online payment; its owner is not verified, so masked. */
	@Test
	public void unverifiedHouseWithoutOnlinePayment() throws Exception {
		mine();
		switchHouse(1);
		// The house switch is saved in the UserInfor preferences, and the fee screen reads the
		// current house from there.
		assertEquals("10211", context().getSharedPreferences("UserInfor", Context.MODE_PRIVATE).getString("USER_HID_CURR", ""));

		CostList costs = reopen();
		assertEquals("您小区还没开通网上缴费功能，暂时不能使用", own(costs, R.id.text1));
		assertEquals(Arrays.asList(true, false, false, false), showing(costs, R.id.text1, R.id.text2, R.id.text7, R.id.text8));
		CostMx bill = tapRow(costs, costs.findViewById(R.id.costlist), 0);
		click(bill.findViewById(R.id.top_right_btn));
		CostDzd statement = follow(bill);
		// The unverified owner's name is masked, so 张三 shows as *三.
		assertEquals(Arrays.asList("*三", "绿城花园", "1幢101室"), texts(statement, R.id.text1, R.id.text3, R.id.text4));
	}

	/**
	 * The entry point for most tests: mine() runs first, then the fee screen is opened by
	 * reopen().
	 */
	private CostList costList() {
		mine();
		return reopen();
	}

	/** CostList opened again from 我的小区's 我的缴费信息 row. */
	private CostList reopen() {
		// The menu3_btn row on the 我的小区 screen starts CostList; follow builds the activity that
		// was started.
		click(home.findViewById(R.id.menu3_btn));
		return follow(home);
	}

	/** The statement of last year's online payment, from the history's bill. */
	private CostDzd statement() {
		CostList costs = costList();
		CostMx bill = tapRow(costs, costs.findViewById(R.id.costlist), 0);
		click(bill.findViewById(R.id.top_right_btn));
		return follow(bill);
	}

	/** Chooses a day of this year in the date dialog that a field opens. */
	private static void pick(Activity screen, int field, int month, int day) {
		click(screen.findViewById(field));
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog counts months from zero, so June, given here as 6, is set as 5.
		dialog.updateDate(YEAR, month - 1, day);
		click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
	}

	private static String md5(String s) throws Exception {
		StringBuilder hex = new StringBuilder();
		// Hashes the UTF-8 bytes of the string.
		for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
			// %02x turns a byte into two lower-case hex digits; a negative byte such as -1 becomes
			// "ff", because Formatter adds 256 to a negative Byte.
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}

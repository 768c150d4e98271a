/*
 * Opens screens with no in-app entry point. Each test first logs in an owner or a staff member on
 * tab 1, unless it opens a screen directly. push then loads the screen into MainTabs.Main_GROUP
 * with string extras, as the app's own screens are loaded. The tests check list rows joined by
 * "|", tap rows to reach detail screens, and confirm writes by querying service.store(). Other
 * screens, such as the fee search or the categories, are opened as plain activities.
 */
package com.norvifen.yzswy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The screens no other screen opens, started with the extras they read, in 我的小区's tab group. */
public class UnlinkedScreensTest extends AppTest {

	/** Pushes a screen into the 我的小区 / 物业管理 tab group the way the app's screens do (tabtype "1"). */
	private static <T extends Activity> T push(Class<T> screen, String... extras) {
		// Every pushed screen gets tabtype "1" in addition to the given extras.
		Intent intent = new Intent(context(), screen).putExtra("tabtype", "1");
		// The extras are read as name/value pairs, so an odd count fails with an index error on
		// the last name.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		// A fresh id on each call makes the group start a new activity rather than return one
		// already recorded under that id. The new activity's decor view then becomes the group's
		// content.
		MainTabs.Main_GROUP.replaceContentView(MainTabs.Main_GROUP.getLocalActivityManager()
				.startActivity("TEST" + System.nanoTime(), intent).getDecorView());
		return shown(MainTabs.Main_GROUP);
	}

	private static void asOwner() {
		// Logs in and selects tab 1 so that Main_GROUP is the group that push uses.
		tab(loginOwner(), 1);
	}

	private static void asStaff() {
		tab(loginStaff(), 1);
	}

	/** The owner guestbook: a new post joins the list; a thread shows its replies and takes a new one. */
	@Test
	public void ownerGuestbook() throws Exception {
		asOwner();
		Yz_GuestBook list = push(Yz_GuestBook.class);
		// Posts are listed newest first, as title|name|date.
		assertEquals(Arrays.asList("建议增加非机动车停车位|李四|2025-03-12", "小区路灯不亮|张三|2025-03-10"),
				rows(list, R.id.zxzxlistView));
		click(list.findViewById(R.id.top_right_btn));
		Yz_GuestBookAdd add = shown(MainTabs.Main_GROUP);
		type(add, R.id.zxzxaddtittle, "电梯维修");
		type(add, R.id.zxzxaddcontent, "2幢电梯停运两天了。");
		click(add.findViewById(R.id.top_right_btn));
		assertTrue(ShadowToast.showedToast("提交成功"));
		// The map is read by upper-case keys (XID, USERID, CONTENT), which is how the store labels
		// the selected columns. The post is saved for community 101 and user 1.
		Map<String, Object> post = service.store().row("SELECT xid, userid, content FROM guestbook WHERE title = '电梯维修'");
		assertEquals(Arrays.asList(101, 1, "2幢电梯停运两天了。"),
				Arrays.asList(post.get("XID"), post.get("USERID"), post.get("CONTENT")));
		// After submitting, the group shows the list again with the new post on top.
		list = shown(MainTabs.Main_GROUP);
		assertTrue(rows(list, R.id.zxzxlistView).get(0).startsWith("电梯维修|张三|"));

		// With the new post on top, position 2 is the third row, the 小区路灯不亮 thread.
		tap(list, R.id.zxzxlistView, 2);
		Yz_GuestBookView thread = shown(MainTabs.Main_GROUP);
		assertEquals("[小区路灯不亮]", text(thread, R.id.zxzxviewtoptitle));
		// Replies are listed oldest first, each labelled by who wrote it (企业回复 or 业主回复).
		assertEquals(Arrays.asList("您好，已安排电工明天上午维修。|[企业回复]刘敏|2025-03-11", "路灯已经修好了，谢谢。|[业主回复]张三|2025-03-12"),
				rows(thread, R.id.zxzxviewlistView));
		click(thread.findViewById(R.id.top_right_btn));
		Yz_GuestBookHf reply = shown(MainTabs.Main_GROUP);
		type(reply, R.id.zxzxhfcontent, "又坏了，请再看看。");
		click(reply.findViewById(R.id.top_right_btn));
		assertTrue(ShadowToast.showedToast("提交成功"));
		// The reply is saved under pid 1, the thread opened above, with the owner's userid 1.
		assertEquals(1, service.store().value("SELECT userid FROM guestbook_reply WHERE pid = 1 AND content = '又坏了，请再看看。'"));
		thread = shown(MainTabs.Main_GROUP);
		List<String> replies = rows(thread, R.id.zxzxviewlistView);
		// The new reply is added as the last of three.
		assertEquals(3, replies.size());
		assertTrue(replies.get(2).startsWith("又坏了，请再看看。|[业主回复]张三|"));
	}

	/** A guestbook post without a title, a reply without text and a repair without a title are refused. */
	@Test
	public void ownerFormsRefuseMissingInput() throws Exception {
		asOwner();
		Yz_GuestBookAdd post = push(Yz_GuestBookAdd.class);
		type(post, R.id.zxzxaddcontent, "没有主题");
		click(post.findViewById(R.id.top_right_btn));
		assertEquals("请输入诉求主题", toast());
		assertSame(post, shown(MainTabs.Main_GROUP));

		// The reply form gets its thread through extras, and nothing is typed into it, so the
		// reply is empty.
		Yz_GuestBookHf reply = push(Yz_GuestBookHf.class, "pid", "1", "title", "小区路灯不亮", "content", "",
				"updatetime", "2025-03-10", "truename", "张三");
		click(reply.findViewById(R.id.top_right_btn));
		assertEquals("请输入回复内容", toast());

		RepairAdd repair = push(RepairAdd.class);
		type(repair, R.id.repairaddcontent, "没有主题");
		click(repair.findViewById(R.id.top_right_btn));
		// A repair with content but no title is refused.
		assertEquals("请将表单内容填写完整", toast());
		// With every repair type deleted no type can be chosen, so even a complete title and
		// content are refused.
		service.store().update("DELETE FROM repair_type");
		repair = push(RepairAdd.class);
		type(repair, R.id.repairaddtittle, "阳台漏水");
		type(repair, R.id.repairaddcontent, "没有报修类型可选");
		click(repair.findViewById(R.id.top_right_btn));
		assertEquals("请将表单内容填写完整", toast());
		// The unchanged counts confirm that none of the refused forms wrote a row.
		assertEquals(3L, ((Number) service.store().value("SELECT COUNT(*) FROM guestbook")).longValue());
		assertEquals(3L, ((Number) service.store().value("SELECT COUNT(*) FROM guestbook_reply")).longValue());
		assertEquals(4L, ((Number) service.store().value("SELECT COUNT(*) FROM repair")).longValue());
	}

	/** With the service down a new post fails with the app's message and the form stays. */
	@Test
	public void postWithTheServiceDownFails() {
		asOwner();
		Yz_GuestBookAdd post = push(Yz_GuestBookAdd.class);
		type(post, R.id.zxzxaddtittle, "电梯维修");
		// The service stops only after the form has opened and been filled, so only the submit
		// meets it.
		service.stop();
		click(post.findViewById(R.id.top_right_btn));
		assertEquals("提交失败", toast());
		assertSame(post, shown(MainTabs.Main_GROUP));
	}

	/** The owner's repairs: a new repair joins the list and opens with its details. */
	@Test
	public void ownerRepairs() throws Exception {
		asOwner();
		RepairList list = push(RepairList.class);
		List<String> rows = rows(list, R.id.repairlist);
		assertEquals(2, rows.size());
		assertTrue(rows.get(0).startsWith("卧室窗户关不严|门窗维修|"));
		click(list.findViewById(R.id.top_right_btn));
		RepairAdd add = shown(MainTabs.Main_GROUP);
		// The reporter and phone come prefilled from the owner's account.
		assertEquals("张三 13800000001", text(add, R.id.repairaddbxr) + " " + text(add, R.id.repairaddlxdh));
		type(add, R.id.repairaddtittle, "阳台漏水");
		type(add, R.id.repairaddcontent, "下雨时阳台地面渗水。");
		type(add, R.id.repairaddlxdz, "阳光小区1幢101");
		click(add.findViewById(R.id.top_right_btn));
		assertTrue(ShadowToast.showedToast("提交成功"));
		// typeid 1 is stored without any type being chosen; the list below shows it as 水电维修.
		Map<String, Object> repair = service.store().row("SELECT hid, typeid, bxr, lxfs, lxdz FROM repair WHERE title = '阳台漏水'");
		assertEquals(Arrays.asList(10111, 1, "张三", "13800000001", "阳光小区1幢101"), Arrays.asList(repair.get("HID"),
				repair.get("TYPEID"), repair.get("BXR"), repair.get("LXFS"), repair.get("LXDZ")));

		list = shown(MainTabs.Main_GROUP);
		assertTrue(rows(list, R.id.repairlist).get(0).startsWith("阳台漏水|水电维修|"));
		// After the top-left button, the list is hidden and the earlier repair form shows again.
		click(list.findViewById(R.id.top_left_btn));
		assertEquals(Arrays.asList(false, true), Arrays.asList(list.findViewById(R.id.repairlist).isShown(),
				add.findViewById(R.id.repairaddtittle).isShown()));
		// The tap goes to the list object kept from before the back button.
		tap(list, R.id.repairlist, 0);
		RepairView view = shown(MainTabs.Main_GROUP);
		// A new repair opens with 尚未处理 and 暂无反馈 in its handling and feedback fields, 手机报修 as its
		// source, and 已登记 as its status.
		assertEquals(Arrays.asList("阳台漏水", "水电维修", "下雨时阳台地面渗水。", "尚未处理", "暂无反馈", "手机报修", "已登记"),
				Arrays.asList(text(view, R.id.repairviewtitle), text(view, R.id.repairviewclassname),
						text(view, R.id.repairviewcontent), text(view, R.id.repairviewdocontent),
						text(view, R.id.repairviewfkcontent), text(view, R.id.repairly), text(view, R.id.repairstatus)));
	}

	/** The company's repair list of a community and one repair. */
	@Test
	public void companyRepairs() {
		asStaff();
		// The title below is built from the xname extra, and the rows come from community xid 101.
		Qy_BxList list = push(Qy_BxList.class, "xid", "101", "xname", "阳光小区");
		assertEquals("报修列表-阳光小区", text(list, R.id.top_mid_title));
		List<String> rows = rows(list, R.id.qy_repairlist);
		assertEquals(3, rows.size());
		assertTrue(rows.get(1).startsWith("楼道扶手松动|公共设施|"));
		// Position 2 is the second repair row.
		tap(list, R.id.qy_repairlist, 1);
		Qy_RepairView view = shown(MainTabs.Main_GROUP);
		// The handling text is trimmed because the page shows it with extra whitespace.
		assertEquals(Arrays.asList("楼道扶手松动", "2幢3楼楼道扶手松动。", "已派维修工查看，待配件到货。", "企业登记", "处理中"),
				Arrays.asList(text(view, R.id.repairviewtitle), text(view, R.id.repairviewcontent),
						text(view, R.id.repairviewdocontent).trim(), text(view, R.id.repairly), text(view, R.id.repairstatus)));
	}

	/** Courier tracking of a parcel, newest step first. */
	@Test
	public void courierTracking() {
		asOwner();
		// The courier code and the parcel number are passed as extras. The steps come back newest
		// first.
		Kd_View tracking = push(Kd_View.class, "title", "快递跟踪", "kdwscode", "shunfeng", "kdcode", "SF1234567890");
		List<String> rows = rows(tracking, R.id.kdviewlist);
		assertEquals(3, rows.size());
		assertTrue(rows.get(0).startsWith("快件已由阳光小区物业服务中心代收|"));
		assertTrue(rows.get(2).startsWith("【深圳】顺丰速运已收取快件|"));
	}

	/** The group-buy products of the owner's community. */
	@Test
	public void groupBuyList() {
		asOwner();
		// Rows show each product's name with its price in yuan.
		ProList products = push(ProList.class, "type", "main", "title", "团购");
		assertEquals("团购", text(products, R.id.top_mid_title));
		assertEquals(Arrays.asList("有机鸡蛋30枚(35.00元)", "进口大米5kg(59.90元)"), rows(products, R.id.progridView));
	}

	/** The fee search by dates lists what its projects received between the dates. */
	@Test
	public void feeSearchByDates() {
		// Opened directly without logging in, and searched with the form's default dates.
		SfSearchActivity search = open(SfSearchActivity.class);
		click(search.findViewById(R.id.SfSearchButton));
		SfSearchListActivity result = follow(search);
		assertEquals(Arrays.asList("锦绣苑|1860.00元|1860.00元", "翠湖湾|2400.00元|2160.00元"), rows(result, R.id.listView1));
	}

	/** The company's complaint list of a community; a tap opens Qy_TsHfList for that complaint. */
	@Test
	public void companyComplaintList() {
		asStaff();
		Qy_TsList list = push(Qy_TsList.class, "xid", "101", "xname", "阳光小区");
		assertEquals("投诉列表-阳光小区", text(list, R.id.top_mid_title));
		List<String> rows = rows(list, R.id.tslistView);
		assertEquals(4, rows.size());
		// The staff list shows all 4 complaints of the community, including the one in feedback
		// that followAndRateComplaint rates.
		assertEquals("1幢电梯异响|1幢电梯运行时有明显异响，担心安全。|阳光小区|反馈中", rows.get(2));
		tap(list, R.id.tslistView, 2);
		Qy_TsHfList replies = shown(MainTabs.Main_GROUP);
		assertEquals("投诉回复", text(replies, R.id.top_mid_title));
		// Only the company's reply appears in this list.
		assertEquals(Arrays.asList("企业回复|已联系电梯维保单位检修，异响已排除，请您留意运行情况。"), rows(replies, R.id.tshflistView));
	}

	/** The complaint categories page; a category opens its page. */
	@Test
	public void complaintCategories() {
		// Opened as a plain activity, outside any tab group.
		Tousu categories = open(new Intent(context(), Tousu.class));
		assertEquals(Arrays.asList("物业服务质量", "保安", "保洁", "工程", "绿化", "维修不及时", "邻里纠纷", "公共设备"),
				rows(categories, R.id.expandableListView1));
		// Position 2 is 保洁, the third category, and its page title adds "(投诉)".
		tap(categories, R.id.expandableListView1, 2);
		Tousuitem item = follow(categories);
		assertEquals("保洁(投诉)", text(item, R.id.textView1));
	}
}

/*
 * Turns a list of string-keyed records into ListView rows, with the row layout and the fields read
 * chosen by the integer type given to the constructor. getView switches on that type, inflates the
 * matching layout, fills its text, image or web views from the record at the requested position
 * and returns the row. Types outside 1 to 27 match no case, so null is returned. Helper methods
 * turn numeric status codes into labels, resolve images and scale margins and sizes against the
 * screen width. The states map is shared by all rows of type 27 so that one radio button stays
 * selected, and the single image loader serves the picture rows of types 11, 17 and 27.
 */
package com.norvifen.yzswy;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class WyglAdapter extends BaseAdapter {
	private Context context = null;
	private ArrayList<HashMap<String, String>> records = null;
	/**
	 * Selects the row kind in getView. Nothing reassigns it after construction, so every row of
	 * one adapter uses the same layout family.
	 */
	private int Type = 0;
	private LayoutInflater inflater = null;
	/**
	 * Radio selection for type 27, keyed by the row position as a decimal string, such as "3". It
	 * lives on the adapter rather than on a row, so the selection survives rows being inflated
	 * again.
	 */
	HashMap<String, Boolean> states = new HashMap<String, Boolean>();
	/**
	 * One loader is shared by every row that shows a remote picture. It is built from the
	 * application context, not from the context passed in.
	 */
	public ImageLoader imageLoader;

	public WyglAdapter(Context context,
			ArrayList<HashMap<String, String>> records, int Type) {
		this.context = context;
		// The caller's list is stored by reference. Later changes to it appear on the next redraw,
		// because getCount and getView read it on every call.
		this.records = records;
		this.Type = Type;
		// The inflater comes from the given context and is reused for every row.
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(context.getApplicationContext());
	}

	@Override
	public int getCount() {
		// The row count is the record count. An empty list therefore gives an empty list view, and
		// getView is never called.
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		// This returns the position itself, not the record, so callers that need the data must
		// index records directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds a complete row for one position. Every record must hold each key its type reads,
	 * because a missing key returns null from the map and the following toString call throws.
	 * Numeric fields are parsed with Integer.parseInt, which throws on text that is not a whole
	 * number.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// always 0: every row is inflated anew, the recycled view is not reused
		int i = 0;
		View view = null;
		switch (Type) {
		// Amount rows: each amount is printed as stored, with the currency unit appended, so a
		// value of "120" shows as "120元".
		case 1: // 项目应收/实收金额
			if (i == 0) {
				view = inflater.inflate(R.layout.sfsrarchlist, null,
						false);
				HolderTopic holderTopic = new HolderTopic();
				holderTopic.cname = (TextView) view.findViewById(R.id.xmname);
				holderTopic.cname.setText(records.get(position).get("cname")
						.toString());
				holderTopic.ysje = (TextView) view.findViewById(R.id.hjysmoney);
				holderTopic.ysje.setText((records.get(position).get("ysje")
						.toString())
						+ "元");
				holderTopic.ssje = (TextView) view.findViewById(R.id.hjssmoney);
				holderTopic.ssje.setText((records.get(position).get("ssje")
						.toString())
						+ "元");

			} else {
				HolderTopic holderTopic = (HolderTopic) view.getTag();
			}
			break;
		case 2:// 投诉
			if (i == 0) {
				view = inflater.inflate(R.layout.tsitemlist, null, false);
				HolderTopic2 holderTopic2 = new HolderTopic2();
				holderTopic2.title = (TextView) view.findViewById(R.id.tstitle);
				holderTopic2.title.setText(records.get(position).get("title")
						.toString());
				holderTopic2.lxtitle = (TextView) view
						.findViewById(R.id.tscontent);
				holderTopic2.lxtitle.setText(records.get(position)
						.get("content").toString());
				holderTopic2.cname = (TextView) view.findViewById(R.id.cname);
				holderTopic2.cname.setText(records.get(position).get("cname")
						.toString());
				holderTopic2.times = (TextView) view.findViewById(R.id.tstimes);
				// 获得当前 投诉 状态
				String tsstauts = records.get(position).get("status")
						.toString();
				String cstatus = "";
				// The status must be a numeric string. Codes 0 to 3 map to labels, and any other
				// number leaves the status text empty.
				switch (Integer.parseInt(tsstauts)) {
				case 0:
					cstatus = "受理中";
					break;
				case 1:
					cstatus = "办理中";
					break;
				case 2:
					cstatus = "反馈中";
					break;
				case 3:
					cstatus = "已办结";
					break;
				}
				holderTopic2.times.setText(cstatus);
			} else {
				HolderTopic2 holderTopic2 = (HolderTopic2) view.getTag();
			}
			break;
		case 3:// 投诉查看
			if (i == 0) {
				view = inflater.inflate(R.layout.tshfitemlist, null,
						false);
				HolderTopic3 holderTopic3 = new HolderTopic3();

				holderTopic3.hftitle = (TextView) view
						.findViewById(R.id.hftitle);
				holderTopic3.hftitle.setText("企业回复");
				// 获得当前 回复状态
				String status = records.get(position).get("hfstatus")
						.toString();

				holderTopic3.hfcontent = (TextView) view
						.findViewById(R.id.hfcontent);
				// The reply text is shown only when hfstatus is exactly "1". Any other value shows
				// a fixed pending message instead.
				holderTopic3.hfcontent
						.setText(status.equals("1") ? records.get(position)
								.get("hfcontent").toString() : "企业处理中，还未回复");

				// 根据反馈时间是否为空来判断业主是否进行了满意度评价
				String fktime = records.get(position).get("fksj").toString();

				// An empty fksj means no evaluation exists. The evaluation title and rating then
				// stay as the layout defines them, and only a non-empty value fills them and makes
				// them visible.
				if (!fktime.equals("")) {
					holderTopic3.yztitle = (TextView) view
							.findViewById(R.id.yztitle);
					holderTopic3.yztitle.setText("业主评价");

					holderTopic3.yzmyd = (TextView) view
							.findViewById(R.id.yzmyd);
					String myd = "";
					// Ratings 0, 1 and 2 map to labels, and any other number leaves the label
					// empty. A value that fails to parse falls back to the first label, so a
					// malformed rating never blanks the row.
					try {
						switch (Integer.parseInt(records.get(position)
								.get("fkmyd").toString())) {
						case 0:
							myd = "很满意";
							break;
						case 1:
							myd = "基本满意";
							break;
						case 2:
							myd = "不满意";
							break;
						}
					} catch (Exception ex) {
						myd = "很满意";
					}

					holderTopic3.yzmyd.setText(myd);

					holderTopic3.yztitle.setVisibility(View.VISIBLE);
					holderTopic3.yzmyd.setVisibility(View.VISIBLE);
				}
			} else {
				HolderTopic3 holderTopic3 = (HolderTopic3) view.getTag();
			}
			break;
		case 4: // 新闻列表
			if (i == 0) {
				// Inflating with a null root means the root element's layout attributes in the XML
				// are not applied to the row.
				view = inflater.inflate(R.layout.newslistitem, null);
				HolderTopic4 holderTopic4 = new HolderTopic4();
				holderTopic4.newstitle = (TextView) view
						.findViewById(R.id.newstitle);
				holderTopic4.newstitle.setText(records.get(position)
						.get("title").toString());
				holderTopic4.newsclassname = (TextView) view
						.findViewById(R.id.newsclassname);
				holderTopic4.newsclassname.setText(records.get(position)
						.get("classname").toString());
				holderTopic4.newscreatetime = (TextView) view
						.findViewById(R.id.newscreatetime);
				holderTopic4.newscreatetime.setText(records.get(position)
						.get("createtime").toString());
				// Types 4 to 27 store their holder as the view tag, which attaches the found child
				// views to the row.
				view.setTag(holderTopic4);
			} else {
				HolderTopic4 holderTopic4 = (HolderTopic4) view.getTag();
			}
			break;
		case 5: // 维修列表
			if (i == 0) {
				view = inflater.inflate(R.layout.repairlistitem, null);
				HolderTopic5 holderTopic5 = new HolderTopic5();
				// Repair rows look up the same view ids as news rows, so repairlistitem must
				// declare newstitle, newsclassname and newscreatetime.
				holderTopic5.repairtitle = (TextView) view
						.findViewById(R.id.newstitle);
				holderTopic5.repairtitle.setText(records.get(position)
						.get("title").toString());

				holderTopic5.repairclassname = (TextView) view
						.findViewById(R.id.newsclassname);
				holderTopic5.repairclassname.setText(records.get(position)
						.get("classname").toString());

				holderTopic5.repaircreatetime = (TextView) view
						.findViewById(R.id.newscreatetime);
				holderTopic5.repaircreatetime.setText(records.get(position)
						.get("createtime").toString());
				view.setTag(holderTopic5);
			} else {
				HolderTopic5 holderTopic5 = (HolderTopic5) view.getTag();
			}
			break;
		case 6: // 小区公告
			if (i == 0) {
				view = inflater.inflate(R.layout.noticelistitem, null);
				HolderTopic6 holderTopic6 = new HolderTopic6();
				holderTopic6.noticetitle = (TextView) view
						.findViewById(R.id.noticetitle);
				holderTopic6.noticetitle.setText(records.get(position)
						.get("title").toString());
				holderTopic6.noticeclassname = (TextView) view
						.findViewById(R.id.noticeclassname);
				holderTopic6.noticeclassname.setText("小区公告");
				holderTopic6.noticecreatetime = (TextView) view
						.findViewById(R.id.noticecreatetime);
				holderTopic6.noticecreatetime.setText(records.get(position)
						.get("createtime").toString());
				view.setTag(holderTopic6);
			} else {
				HolderTopic6 holderTopic6 = (HolderTopic6) view.getTag();
			}
			break;
		case 7: // 个人缴费列表
			if (i == 0) {
				view = inflater.inflate(R.layout.costlistitem, null);
				HolderTopic7 holderTopic7 = new HolderTopic7();
				// 时间

				holderTopic7.costtime = (TextView) view
						.findViewById(R.id.costtime);
				String ctime = records.get(position).get("createtime")
						.toString();
				// Keeps only the text before the first space. For "2020-01-05 10:30" that is
				// "2020-01-05", and a value with no space is kept whole.
				ctime = ctime.split(" ")[0];
				holderTopic7.costtime.setText(ctime);
				// 实收
				holderTopic7.costssje = (TextView) view
						.findViewById(R.id.cosssje);
				// Only the first row omits the currency unit after the amount. Every later row,
				// for example position 2 with ssje "80", shows "80元".
				if (position != 0) {
					holderTopic7.costssje.setText(records.get(position)
							.get("ssje").toString() + "元");
				} else
					holderTopic7.costssje.setText(records.get(position)
							.get("ssje").toString());
				// 交费状态
				holderTopic7.coststatus = (TextView) view
						.findViewById(R.id.coststatus);
				// Converts the numeric status through costChangeStatus, so a non-numeric status
				// throws while the row is being built.
				holderTopic7.coststatus.setText(costChangeStatus(records.get(
						position).get("status").toString()));
				// 结束时间
				holderTopic7.costetime = (TextView) view
						.findViewById(R.id.costendmonths);
				holderTopic7.costetime.setText(records.get(position)
						.get("etime").toString());
				// 开始时间
				holderTopic7.coststime = (TextView) view
						.findViewById(R.id.coststartmonths);
				holderTopic7.coststime.setText(records.get(position)
						.get("stime").toString());
				view.setTag(holderTopic7);
			} else {
				HolderTopic7 holderTopic7 = (HolderTopic7) view.getTag();
			}
			break;

		case 8: // 个人缴费明细
			if (i == 0) {

				view = inflater.inflate(R.layout.costmxlistitem, null);
				HolderTopic8 holderTopic8 = new HolderTopic8();

				holderTopic8.costmxfname = (TextView) view
						.findViewById(R.id.costmxname);
				holderTopic8.costmxfname.setText(records.get(position)
						.get("fname").toString());

				holderTopic8.costmxssje = (TextView) view
						.findViewById(R.id.costmxssje);
				holderTopic8.costmxssje.setText(records.get(position)
						.get("ssje").toString() + "元");

				view.setTag(holderTopic8);
			} else {
				HolderTopic8 holderTopic8 = (HolderTopic8) view.getTag();
			}
			break;
		case 9: // 车位月租
			if (i == 0) {

				view = inflater.inflate(R.layout.cheweilistitem, null);
				HolderTopic9 holderTopic9 = new HolderTopic9();
				holderTopic9.cheweistime = (TextView) view
						.findViewById(R.id.cheweistime);
				holderTopic9.cheweistime.setText(records.get(position)
						.get("stime").toString());

				holderTopic9.cheweietime = (TextView) view
						.findViewById(R.id.cheweietime);
				holderTopic9.cheweietime.setText(records.get(position)
						.get("etime").toString());

				holderTopic9.cheweiname = (TextView) view
						.findViewById(R.id.cheweiname);
				// Joins the space name and the community name with a hyphen, so "A12" and "East"
				// give "A12-East".
				holderTopic9.cheweiname.setText(records.get(position)
						.get("name").toString()
						+ "-"
						+ records.get(position).get("cname").toString());

				holderTopic9.cheweimoney = (TextView) view
						.findViewById(R.id.cheweimoney);
				holderTopic9.cheweimoney.setText(records.get(position)
						.get("money").toString()
						+ "元");
				view.setTag(holderTopic9);
			} else {
				HolderTopic9 holderTopic9 = (HolderTopic9) view.getTag();
			}
			break;
		case 10: // 空闲车位
			if (i == 0) {
				view = inflater
						.inflate(R.layout.kxcheweilistitem, null);
				HolderTopic10 holderTopic10 = new HolderTopic10();

				holderTopic10.cheweikxname = (TextView) view
						.findViewById(R.id.kxcheweiname);
				holderTopic10.cheweikxname.setText(records.get(position)
						.get("name").toString()
						+ "-"
						+ records.get(position).get("cname").toString());

				holderTopic10.cheweikxprice = (TextView) view
						.findViewById(R.id.kxcheweiprice);
				// Price is shown with a per-month unit appended to the stored value.
				holderTopic10.cheweikxprice.setText(records.get(position)
						.get("price").toString()
						+ "元/月");
				view.setTag(holderTopic10);
			} else {
				HolderTopic10 holderTopic10 = (HolderTopic10) view.getTag();
			}
			break;
		case 11: // 商品列表
			if (i == 0) {

				view = inflater.inflate(R.layout.prolistitem, null);
				HolderTopic11 holderTopic11 = new HolderTopic11();
				holderTopic11.tgpic = (ImageView) view
						.findViewById(R.id.proItemImage);

				//图片在后台线程取
				imageLoader.DisplayImage(System.getProperty("yzswy.images.url", "http://testmanage.example")
						+ records.get(position).get("tgpic").toString(), holderTopic11.tgpic);

				holderTopic11.protitle = (TextView) view
						.findViewById(R.id.proItemText);
				holderTopic11.protitle.setText(records.get(position)
						.get("title").toString()
						+ "("
						+ records.get(position).get("price").toString() + "元)");
				view.setTag(holderTopic11);
			} else {
				HolderTopic11 holderTopic11 = (HolderTopic11) view.getTag();
			}
			break;

		case 12: // 企业维修列表
			if (i == 0) {
				view = inflater.inflate(R.layout.qy_repairlistitem, null);
				HolderTopic12 holderTopic12 = new HolderTopic12();
				holderTopic12.qy_repairtitle = (TextView) view
						.findViewById(R.id.qy_repairtitle);
				holderTopic12.qy_repairtitle.setText(records.get(position)
						.get("title").toString());

				holderTopic12.qy_repairclassname = (TextView) view
						.findViewById(R.id.qy_repairclassname);
				holderTopic12.qy_repairclassname.setText(records.get(position)
						.get("classname").toString());

				holderTopic12.qy_repaircreatetime = (TextView) view
						.findViewById(R.id.qy_repaircreatetime);
				holderTopic12.qy_repaircreatetime.setText(records.get(position)
						.get("createtime").toString());
				view.setTag(holderTopic12);
			} else {
				HolderTopic12 holderTopic12 = (HolderTopic12) view.getTag();
			}
			break;
		case 13: // 欠费列表
			if (i == 0) {
				view = inflater.inflate(R.layout.qy_qflistitem, null);
				HolderTopic13 holderTopic13 = new HolderTopic13();
				holderTopic13.qy_qftitle = (TextView) view
						.findViewById(R.id.newstitle);
				// Builds one line from the owner, the building and charged areas and the phone
				// number, separated by single spaces and a comma.
				holderTopic13.qy_qftitle.setText(records.get(position)
						.get("huzhu").toString()
						+ " "
						+ "建筑面积:"
						+ records.get(position).get("jzmj").toString()
						+ " "
						+ "收费面积:"
						+ records.get(position).get("sfmj").toString()
						+ ","
						+ "联系电话:"
						+ records.get(position).get("sjhm").toString());

				holderTopic13.qy_qfname = (TextView) view
						.findViewById(R.id.newsclassname);
				// The location is written as three names joined by hyphens, in the order xname,
				// zname, hname.
				holderTopic13.qy_qfname.setText(records.get(position)
						.get("xname").toString()
						+ "-"
						+ records.get(position).get("zname").toString()
						+ "-"
						+ records.get(position).get("hname").toString());

				holderTopic13.qy_qftime = (TextView) view
						.findViewById(R.id.newscreatetime);
				holderTopic13.qy_qftime.setText("交至:"
						+ records.get(position).get("times").toString());
				view.setTag(holderTopic13);

			} else {
				HolderTopic13 holderTopic13 = (HolderTopic13) view.getTag();
			}
			break;
		case 14: // 站内信列表
			if (i == 0) {
				// Message rows reuse the arrears layout and its news-style ids, so the message,
				// the new marker and the time land in the same three slots.
				view = inflater.inflate(R.layout.qy_qflistitem, null);
				HolderTopic14 holderTopic14 = new HolderTopic14();
				holderTopic14.title = (TextView) view
						.findViewById(R.id.newstitle);
				holderTopic14.title.setText(records.get(position)
						.get("message").toString());

				holderTopic14.isnew = (TextView) view
						.findViewById(R.id.newsclassname);
				// The status goes through messageChange, so only code 1 shows a marker.
				holderTopic14.isnew.setText(messageChange(records.get(position)
						.get("status").toString()));

				holderTopic14.time = (TextView) view
						.findViewById(R.id.newscreatetime);
				holderTopic14.time.setText(records.get(position).get("times")
						.toString());

				
				view.setTag(holderTopic14);
			} else {
				HolderTopic14 holderTopic14 = (HolderTopic14) view.getTag();
			}
			break;
		case 15: // 保证金明细
			if (i == 0) {
				view = inflater.inflate(R.layout.zxlistitem, null);
				HolderTopic15 holderTopic15 = new HolderTopic15();
				holderTopic15.zxstimes = (TextView) view.findViewById(R.id.zxstimes);
				holderTopic15.zxstimes.setText(records.get(position).get("stimes").toString());
				holderTopic15.zxname = (TextView) view.findViewById(R.id.zxname);
				holderTopic15.zxname.setText(records.get(position).get("zxname").toString());
				holderTopic15.zxbzj = (TextView) view.findViewById(R.id.zxbzj);
				holderTopic15.zxbzj.setText(records.get(position).get("money1").toString());
				holderTopic15.zxbzjth = (TextView) view.findViewById(R.id.zxbzjth);
				holderTopic15.zxbzjth.setText(records.get(position).get("money2").toString());
				holderTopic15.zxstate = (TextView) view.findViewById(R.id.zxstate);
				holderTopic15.zxstate.setText(records.get(position).get("state").toString());

				view.setTag(holderTopic15);
			} else {
				HolderTopic15 holderTopic15 = (HolderTopic15) view.getTag();
			}
			break;
		case 16: // 抄字列表
			if (i == 0) {
				view = inflater.inflate(R.layout.kzlistitem, null);
				HolderTopic16 holderTopic16 = new HolderTopic16();
				holderTopic16.kzstime = (TextView) view.findViewById(R.id.kzstime);
				holderTopic16.kzstime.setText(records.get(position).get("stime").toString());
				holderTopic16.kzetime = (TextView) view.findViewById(R.id.kzetime);
				holderTopic16.kzetime.setText(records.get(position).get("etime").toString());
				holderTopic16.kzdbs = (TextView) view.findViewById(R.id.kzdbs);
				holderTopic16.kzdbs.setText(records.get(position).get("dbs").toString());
				holderTopic16.kzsbs = (TextView) view.findViewById(R.id.kzsbs);
				holderTopic16.kzsbs.setText(records.get(position).get("sbs").toString());
				holderTopic16.kzmqs = (TextView) view.findViewById(R.id.kzmqs);
				holderTopic16.kzmqs.setText(records.get(position).get("mqs").toString());	
				view.setTag(holderTopic16);
			} else {
				HolderTopic16 holderTopic16 = (HolderTopic16) view.getTag();
			}
			break;
		case 17: // 快递列表
			if (i == 0) {
				view = inflater.inflate(R.layout.kdlistitem, null);
				HolderTopic17 holderTopic17 = new HolderTopic17();
				holderTopic17.kdthumbnail = (ImageView) view.findViewById(R.id.kd_list_image);
				String imgurl = "";
				// With status "0" the row shows the img picture. Any other status prefers img1 and
				// falls back to img when img1 is empty.
				if (records.get(position).get("status").toString()
								.equals("0"))
					imgurl = records.get(position).get("img").toString();
				else {
					imgurl = records.get(position).get("img1").toString();
					if (imgurl.equals(""))
						imgurl = records.get(position).get("img").toString();
				}
				// A non-empty name becomes a full address: the base from the system property, then
				// "/kdphoto/", then the name, then ".jpg". For the name "ab12" the path ends in
				// "/kdphoto/ab12.jpg".
				if (!imgurl.equals(""))
					imgurl = System.getProperty("yzswy.images.url", "http://203.0.113.10:81") + "/kdphoto/" + imgurl + ".jpg";
				// An empty name stays empty and is still handed to the loader.
				imageLoader.DisplayImage(imgurl, holderTopic17.kdthumbnail);
				
				holderTopic17.kdlistcname = (TextView) view.findViewById(R.id.kdlistcname);
				holderTopic17.kdlistcname.setText(records.get(position).get("cname")
						.toString() + "-" + records.get(position).get("expressname").toString());
				holderTopic17.kdlistcode = (TextView) view.findViewById(R.id.kdlistcode);
				holderTopic17.kdlistcode.setText(records.get(position).get("code").toString());
				holderTopic17.kdlistmobile = (TextView) view.findViewById(R.id.kdlistmobile);
				holderTopic17.kdlistmobile.setText(records.get(position).get("mobile").toString());
				holderTopic17.kdliststatus = (TextView) view.findViewById(R.id.kdliststatus);
				// Maps the numeric status to a pickup label through KDStatus. Codes other than 0
				// to 2 show nothing.
				holderTopic17.kdliststatus.setText(KDStatus(records.get(position).get("status").toString()));
				holderTopic17.kdlistime = (TextView) view.findViewById(R.id.kdlistime);
				holderTopic17.kdlistime.setText(records.get(position).get("rtime").toString());
				view.setTag(holderTopic17);
			} else {
				HolderTopic17 holderTopic17 = (HolderTopic17) view.getTag();
			}
			break;
		case 18: // 快递跟踪
			if (i == 0) {
				view = inflater.inflate(R.layout.kdviewitem, null);
				HolderTopic18 holderTopic18 = new HolderTopic18();
				holderTopic18.kdwstitle = (TextView) view.findViewById(R.id.kdwstitle);
				holderTopic18.kdwstitle.setText(records.get(position).get("kdcontent").toString());
				holderTopic18.kdwstimes = (TextView) view.findViewById(R.id.kdwstimes);
				holderTopic18.kdwstimes.setText(records.get(position).get("kdtime").toString());

				view.setTag(holderTopic18);
			} else {
				HolderTopic18 holderTopic18 = (HolderTopic18) view.getTag();
			}
			break;
		case 19: // 小区留言列表
			if (i == 0) {
				view = inflater.inflate(R.layout.yzguestbookitem, null);
				HolderTopic19 holderTopic19 = new HolderTopic19();
				holderTopic19.zxzxtitle = (TextView) view.findViewById(R.id.zxzxtitle);
				holderTopic19.zxzxtitle.setText(records.get(position).get("title").toString());
				holderTopic19.zxzxuer = (TextView) view.findViewById(R.id.zxzxuer);
				holderTopic19.zxzxuer.setText(records.get(position).get("username").toString());
				holderTopic19.zxzxtimes = (TextView) view.findViewById(R.id.zxzxtimes);
				holderTopic19.zxzxtimes.setText(records.get(position).get("updatetime").toString());
				view.setTag(holderTopic19);
			} else {
				HolderTopic19 holderTopic19 = (HolderTopic19) view.getTag();
			}
			break;
		case 20: // 绑定用户列表
			if (i == 0) {
				view = inflater.inflate(R.layout.autobingingitem, null);
				HolderTopic20 holderTopic20 = new HolderTopic20();
				holderTopic20.cname = (TextView) view.findViewById(R.id.cname);
				holderTopic20.cname.setText(records.get(position).get("cname").toString());
				holderTopic20.hname = (TextView) view.findViewById(R.id.huname);
				holderTopic20.hname.setText(records.get(position).get("zname").toString() + "幢" + 
				records.get(position).get("hname").toString());
				view.setTag(holderTopic20);
			} else {
				HolderTopic20 holderTopic20 = (HolderTopic20) view.getTag();
			}
			break;
		case 21: // logo列表
			if (i == 0) {
				view = inflater.inflate(R.layout.corporatestyleitem, null);
				HolderTopic21 holderTopic21 = new HolderTopic21();
				
				holderTopic21.kdthumbnail = (WebView) view.findViewById(R.id.kd_list_image);
				// A non-empty logo path gets a fixed host prefixed to it, while an empty path is
				// loaded as it is.
				String imgurl =records.get(position).get("logo").toString();
				if (!imgurl.equals(""))
					imgurl = "http://manage.example" + imgurl;
				holderTopic21.kdthumbnail.loadUrl(imgurl);
				// The single-column layout is set on the settings after loadUrl has been called.
				WebSettings webSettings=holderTopic21.kdthumbnail.getSettings();
				webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
				
				view.setTag(holderTopic21);
			} else {
				HolderTopic21 holderTopic21 = (HolderTopic21) view.getTag();
			}
			break;
		case 22: // 资金使用列表
			if (i == 0) {
				view = inflater.inflate(R.layout.yzwxzxitem, null);
				HolderTopic22 holderTopic22 = new HolderTopic22();
				holderTopic22.xh = (TextView) view.findViewById(R.id.wwzjlist_xh);
				holderTopic22.xh.setText(records.get(position).get("xh").toString());
				holderTopic22.sytime = (TextView) view.findViewById(R.id.wwzjlist_sytime);
				holderTopic22.sytime.setText(records.get(position).get("opdate").toString());
				holderTopic22.syje = (TextView) view.findViewById(R.id.wwzjlist_syje);
				holderTopic22.syje.setText(records.get(position).get("zje").toString());
				holderTopic22.xname = (TextView) view.findViewById(R.id.wwzjlist_xname);
				holderTopic22.xname.setText(records.get(position).get("title").toString());
				holderTopic22.bz = (TextView) view.findViewById(R.id.wwzjlist_bz);
				holderTopic22.bz.setText(records.get(position).get("bz").toString());
				view.setTag(holderTopic22);
			} else {
				HolderTopic22 holderTopic22 = (HolderTopic22) view.getTag();
			}
			break;
		case 23: // 企业收费查询列表
			if (i == 0) {
				view = inflater.inflate(R.layout.qy_cost_list_item, null);
				HolderTopic23 holderTopic23 = new HolderTopic23();
				holderTopic23.zname = (TextView) view.findViewById(R.id.zname);
				holderTopic23.zname.setText(records.get(position).get("zname").toString() + "幢");
				holderTopic23.jfhs = (TextView) view.findViewById(R.id.jfhs);
				holderTopic23.jfhs.setText("已交:" + records.get(position).get("jfhs").toString());
				holderTopic23.qfhs = (TextView) view.findViewById(R.id.qfhs);
				holderTopic23.qfhs.setText("欠交:" + records.get(position).get("qfhs").toString());
				holderTopic23.zhs = (TextView) view.findViewById(R.id.zhs);
				holderTopic23.zhs.setText("总户数:" + records.get(position).get("zhs").toString());
				holderTopic23.zzx = (TextView) view.findViewById(R.id.zzx);
				holderTopic23.zzx.setText("正装修:" + records.get(position).get("zzx").toString());
				holderTopic23.yzx = (TextView) view.findViewById(R.id.yzx);
				holderTopic23.yzx.setText("已装修:" + records.get(position).get("yzx").toString());
				holderTopic23.kzs = (TextView) view.findViewById(R.id.kzs);
				holderTopic23.kzs.setText("空置房:" + records.get(position).get("kzs").toString());
				
				view.setTag(holderTopic23);
			} else {
				HolderTopic23 holderTopic23 = (HolderTopic23) view.getTag();
			}
			break;
		case 24: // 车位列表
			if (i == 0) {
				view = inflater.inflate(R.layout.qy_cw_item, null);
				HolderTopic24 holderTopic24 = new HolderTopic24();
				holderTopic24.cwitem = (LinearLayout) view.findViewById(R.id.cwitem);
				// An iskx value of exactly "1" selects the free-space background. Any other value,
				// including an empty one, selects the other background.
				if (records.get(position).get("iskx").toString().equals("1"))	
					holderTopic24.cwitem.setBackgroundResource(R.drawable.bg_cw_kx);
				else
					holderTopic24.cwitem.setBackgroundResource(R.drawable.bg_cw_bkx);
				holderTopic24.cname = (TextView) view.findViewById(R.id.text1);
				holderTopic24.cname.setText(records.get(position).get("lxname").toString() + "-" + records.get(position).get("cname").toString());
				holderTopic24.price = (TextView) view.findViewById(R.id.text2);
				// The price is wrapped between a unit-price label and a per-month suffix.
				holderTopic24.price.setText("单价" + records.get(position).get("price").toString() + "/月");
				view.setTag(holderTopic24);
			} else {
				HolderTopic24 holderTopic24 = (HolderTopic24) view.getTag();
			}
			break;
		case 25: // 缴费历史列表
			if (i == 0) {
				ViewHolder holer=new ViewHolder();
				
				view = inflater.inflate(R.layout.item_list_hiscost, null);
				holer.item_text1=(TextView)(view).findViewById(R.id.text1);//第1行文字
				holer.item_text2=(TextView)(view).findViewById(R.id.text2);//第2行文字
				holer.item_text3=(TextView)(view).findViewById(R.id.text3);//第3行文字
				holer.item_text4=(TextView)(view).findViewById(R.id.text4);//第4行文字
				holer.item_text5=(TextView)(view).findViewById(R.id.title_text);//标题文字
				holer.item_text6=(TextView)(view).findViewById(R.id.btn);//按钮上文字

				holer.lay = view.findViewById(R.id.item_lay0);//最大框
				
				holer.item_type1=view.findViewById(R.id.item_lay1);//框
				holer.item_type2=view.findViewById(R.id.btn);//按钮
				
				String status=records.get(position).get("status").toString();
				String showS="";
				// Only status "0" produces the success label. Every other status leaves that line
				// showing just its prefix.
				if(status.equals("0"))showS="交费成功";
				String ssje=records.get(position).get("ssje").toString();
				// An amount without a decimal point gets ".00" appended, so "35" becomes "35.00"
				// and "35.5" is left as is.
				if(ssje.indexOf(".")==-1) ssje=ssje+".00";
				String jftime=records.get(position).get("jftime").toString();
				// jftime must contain a space. Index 1 of the split is the time part, and a value
				// without a space throws ArrayIndexOutOfBoundsException.
				String jftime1=jftime.split(" ")[0];
				String jftime2=jftime.split(" ")[1];
				String jstime=records.get(position).get("etime").toString();
				
				holer.item_text1.setText("收费月数："+records.get(position).get("months").toString()+"个月");
				// etime is split on hyphens, and its first two fields are shown as year and month.
				// It therefore needs at least one hyphen.
				holer.item_text2.setText("截止时间："+jstime.split("-")[0]+"年"+jstime.split("-")[1]+"月");
				holer.item_text3.setText("当时状态："+showS);
				holer.item_text4.setText("实收金额："+ssje+"元");
				// The date part needs three hyphen-separated fields and the time part two
				// colon-separated fields. They are rearranged into year, month, day, hour and
				// minute labels.
				holer.item_text5.setText("时间："+jftime1.split("-")[0]+"年"+jftime1.split("-")[1]+"月"+jftime1.split("-")[2]+"日"+jftime2.split(":")[0]+"点"+jftime2.split(":")[1]+"分");
				
				// Spacing values are in units of a 1080-pixel-wide design and are scaled to the
				// current screen by setMarginAndSize. An empty size string leaves the width and
				// height unchanged.
				setMarginAndSize(holer.lay, "60,40,60,40", "");
				// The button keeps zero margins and gets a design size of 254 by 80, which is
				// scaled to the screen.
				setMarginAndSize(holer.item_type2, "0,0,0,0", "254,80");
				
				
				view.setTag(holer);
			} else {
				ViewHolder holer = (ViewHolder) view.getTag();
				
			}
			break;

		case 26: // 缴费明细列表
			if (i == 0) {
				ViewHolder holer=new ViewHolder();
				
				view = inflater.inflate(R.layout.item_list_mxcost, null);
				holer.item_text1=(TextView)(view).findViewById(R.id.text1);//第1行文字
				holer.item_text2=(TextView)(view).findViewById(R.id.text2);//第2行文字
				holer.item_text5=(TextView)(view).findViewById(R.id.title_text);//标题文字

				holer.lay = view.findViewById(R.id.item_lay1);//框

				// When mjxg is "1", a per-square-metre unit is inserted into the rate text,
				// turning "元/月" into "元/平方米*月".
				String bj="";if(records.get(position).get("mjxg").toString().equals("1"))bj="平方米*";
				String ssje=records.get(position).get("ssje").toString();
				if(ssje.indexOf(".")==-1) ssje=ssje+".00";
				
				holer.item_text1.setText("收费标准："+records.get(position).get("price").toString()+"元/"+bj+"月");
				holer.item_text2.setText("实收金额："+ssje+"元");
				holer.item_text5.setText(records.get(position).get("fname").toString());

				setMarginAndSize(holer.lay, "60,40,60,40", "");
				
				view.setTag(holer);
			} else {
				ViewHolder holer = (ViewHolder) view.getTag();
				
			}
			break;
		case 27: // 礼品列表
			if (i == 0) {
				ViewHolder holer=new ViewHolder();
				
				view = inflater.inflate(R.layout.costgiftlistitem, null);
				holer.item_text1=(TextView)(view).findViewById(R.id.text1);//name
				holer.item_img=(ImageView)(view).findViewById(R.id.img);//图
				String imgpath=records.get(position).get("img").toString();
				// The image name is resolved by setImage: first as a drawable name in this
				// package, otherwise as an address for the loader.
				setImage(holer.item_img, imgpath);
				holer.lay = view.findViewById(R.id.lay1);//框
				// The radio button is also held in a final local so that the click listener below
				// can read its checked state.
				final RadioButton radio = holer.radio = (RadioButton) view.findViewById(R.id.radio_btn);//单选框
				
				holer.item_text1.setText(records.get(position).get("title").toString());
				
				// These margins and sizes need the views' parents to be LinearLayouts, because
				// setMarginAndSize casts the layout params.
				setMarginAndSize(holer.lay, "0,10,60,10", "");
				setMarginAndSize(holer.radio, "0,0,0,0", "174,200");
				setMarginAndSize(holer.item_img, "0,0,44,0", "310,310");

				// The listener captures this row's position when the row is built, so a click
				// always refers to the record the row was built for.
				holer.radio.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Clearing every stored entry first keeps at most one position true. With
						// rows 0 to 4 stored, tapping row 2 leaves only "2" true.
						for (String key : states.keySet()) {
							states.put(key, false);

						}
						// A click leaves a RadioButton checked, so the tapped row's entry becomes
						// true.
						states.put(String.valueOf(position), radio.isChecked());
						// Redraws every row, so the other rows read false from states and show
						// their buttons unchecked.
						WyglAdapter.this.notifyDataSetChanged();

					}
				});
				// A position not yet in states counts as unselected and is recorded as false.
				// Later clicks therefore clear it along with the others.
				boolean res = false;
				if (states.get(String.valueOf(position)) == null
						|| states.get(String.valueOf(position)) == false) {
					res = false;
					states.put(String.valueOf(position), false);

				} else
					res = true;

				holer.radio.setChecked(res);
				
				view.setTag(holer);
			} else {
				ViewHolder holer = (ViewHolder) view.getTag();
				
			}
			break;
		}
		// The row is null when Type matched no case.
		return view;
	}

	/**
	 * Holds the views of an amount row. Each holder class below groups the child views that one
	 * row type fills.
	 */
	class HolderTopic {
		TextView cname;
		TextView ssje;
		TextView ysje;
	}

	class HolderTopic2 {
		TextView cname;
		TextView title;
		TextView times;
		TextView lxtitle;
	}

	class HolderTopic3 {
		TextView hftitle;
		TextView hfcontent;
		TextView yztitle;
		TextView yzmyd;
	}

	class HolderTopic4 {
		TextView newstitle;
		TextView newsclassname;
		TextView newscreatetime;

	}

	class HolderTopic5 {
		TextView repairtitle;
		TextView repairclassname;
		TextView repaircreatetime;

	}

	class HolderTopic6 {
		TextView noticetitle;
		TextView noticeclassname;
		TextView noticecreatetime;

	}

	/**
	 * costmonths is never assigned in getView. The other five fields are filled for type 7.
	 */
	class HolderTopic7 {
		TextView costmonths;
		TextView costetime;
		TextView coststime;
		TextView costtime;
		TextView costssje;
		TextView coststatus;
	}

	class HolderTopic8 {
		TextView costmxfname;
		TextView costmxssje;
	}

	class HolderTopic9 {
		TextView cheweistime;
		TextView cheweietime;
		TextView cheweimoney;
		TextView cheweiname;
	}

	class HolderTopic10 {

		TextView cheweikxname;
		TextView cheweikxprice;
	}

	class HolderTopic11 {
		ImageView tgpic;
		TextView protitle;
	}

	class HolderTopic12 {
		TextView qy_repairtitle;
		TextView qy_repairclassname;
		TextView qy_repaircreatetime;
	}

	class HolderTopic13 {
		TextView qy_qftitle;
		TextView qy_qfname;
		TextView qy_qftime;
	}

	class HolderTopic14 {
		TextView isnew;
		TextView title;
		TextView time;
		
	}

	class HolderTopic15 {
		TextView zxstimes;
		TextView zxetimes;
		TextView zxname;
		TextView zxbzj;
		TextView zxbzjth;
		TextView zxstate;
	}

	class HolderTopic16 {
		TextView kzstime;
		TextView kzetime;
		TextView kzdbs;
		TextView kzsbs;
		TextView kzmqs;
	}

	class HolderTopic17 {
		ImageView kdthumbnail;
		TextView kdlistcname;
		TextView kdlistcode;
		TextView kdlistmobile;
		TextView kdliststatus;
		TextView kdlistime;
	}

	class HolderTopic18 {
		TextView kdwstitle;
		TextView kdwstimes;
	}

	class HolderTopic19 {
		TextView zxzxtitle;
		TextView zxzxuer;
		TextView zxzxtimes;
	}

	class HolderTopic20 {
		TextView cname;
		TextView hname;
	}

	class HolderTopic21 {
		WebView kdthumbnail;
	}

	class HolderTopic22 {
		TextView xh;
		TextView sytime;
		TextView syje;
		TextView xname;
		TextView bz;
	}
	
	class HolderTopic23 {
		TextView zname;
		TextView jfhs;
		TextView qfhs;
		TextView zhs;
		TextView zzx;
		TextView yzx;
		TextView kzs;
	}
	
	class HolderTopic24 {
		LinearLayout cwitem;
		TextView cname;
		TextView price;
	}

	
	/**
	 * Maps a numeric charge status to its label: codes 0 to 4 are the processing states, and 9
	 * gives a plain column label. Other numbers give an empty string, and non-numeric input throws
	 * NumberFormatException.
	 */
	public String costChangeStatus(String status) {
		String ret = "";
		switch (Integer.parseInt(status)) {
		case 0:
			ret = "已收费";
			break;
		case 1:
			ret = "折扣申请中";
			break;
		case 2:
			ret = "折扣已通过";
			break;
		case 3:
			ret = "申请不通过";
			break;
		case 4:
			ret = "已作废";
			break;
		case 9:
			ret = "状态";
			break;
		}
		return ret;
	}

	/**
	 * Maps a parcel status code to its label. Codes other than 0, 1 and 2 return an empty string,
	 * and non-numeric text throws.
	 */
	public String KDStatus(String status) {
		String ret = "";
		switch (Integer.parseInt(status)) {
		case 0:
			ret = "物业已收";
			break;
		case 1:
			ret = "已领取";
			break;
		case 2:
			ret = "已拒收";
			break;
		default:
			break;
		}
		return ret;
	}
	
	/**
	 * Only code 1 yields the new-message marker. Code 2 and any other number return an empty
	 * string, and non-numeric text throws.
	 */
	public String messageChange(String status){
		String ret = "";
		switch (Integer.parseInt(status)) {
		case 1:
			ret = "新";
			break;
		case 2:
			ret = "";
			break;
		}
		return ret;
	}
	
	/**
	 * Shared holder for types 25 to 27. Each type fills only the fields it uses, so the rest stay
	 * null.
	 */
	public static class ViewHolder {
		
		public View item_img1;
		public View item_tp;
		
		public View view_cb;
		public View view_price;
		
		public View item_type3;
		public View item_type0;
		public View item_type1;//框
		public View item_type2;//按钮
		public ImageView item_type;
		public View item_type_view;
		
		
		public ImageView item_img;
		public TextView item_text1;
		public TextView item_text2;
		public TextView item_text3;
		public TextView item_text4;
		public TextView item_text5;
		public TextView item_text6;
		public TextView item_price_text; 
		public TextView item_title_text;// 标题
		public CheckBox check_box;
		public View radio_btn;
		public RadioButton radio;
		public View item_next;
		public ImageView item_go;// 跳转

		public View lay;// 最大的框
		
		
	}
	/**
	 * An empty path shows the no_image placeholder. Any other path is first tried as a drawable
	 * name and otherwise passed to the image loader as an address.
	 */
	private void setImage(ImageView v,String path){
		if(path.length()>0){
			// getIdentifier returns 0 when no drawable with that name exists in the package, which
			// is why only a positive id is treated as found.
			int indentify = context.getResources().getIdentifier(path, "drawable","com.norvifen.yzswy");
			if (indentify>0) {
				Drawable image; 
				image = context.getResources().getDrawable(indentify);
				v.setImageDrawable(image);
			}
			else imageLoader.DisplayImage(path.toString(), v);   
		}else{
			v.setImageResource(R.drawable.no_image);
				}
	}
	
	private void setMarginAndSize(View v, String margin,String size) {
		
		// A new PersonSet is created on every call to read the screen width in pixels. That width,
		// together with the 1080 design width, is passed to Common.getLengthDip for each value.
		int screenWidthPx=new PersonSet().getScreenWidthPx();
		
		if (margin.length()>0) {
			// The margin string must hold four comma-separated integers in the order left, top,
			// right, bottom, such as "60,40,60,40". Fewer fields throw
			// ArrayIndexOutOfBoundsException.
			String[] marginArr = margin.split(",");
			//setLeft	setTop	setRight	setButtom
			int setLeft=Common.getLengthDip(Integer.parseInt(marginArr[0]), 1080, screenWidthPx);
			int setTop=Common.getLengthDip(Integer.parseInt(marginArr[1]), 1080, screenWidthPx);
			int setRight=Common.getLengthDip(Integer.parseInt(marginArr[2]), 1080, screenWidthPx);
			int setButtom=Common.getLengthDip(Integer.parseInt(marginArr[3]), 1080, screenWidthPx);
			
			// The cast requires the view's parent to be a LinearLayout. Any other parent type
			// makes it throw ClassCastException.
			LinearLayout.LayoutParams l1 = (LinearLayout.LayoutParams) v
					.getLayoutParams();
			l1.setMargins(setLeft, setTop, setRight, setButtom);
			// Setting the params again makes the view request a new layout with the new margins.
			v.setLayoutParams(l1);
		} 
		// The size string holds width and then height. A value of zero or less leaves that
		// dimension as it was, so "0,80" changes only the height.
		if(size.length()>0){
			String[] sizeArr = size.split(",");
			if(Integer.parseInt(sizeArr[0])>0){
			int setWidth=Common.getLengthDip(Integer.parseInt(sizeArr[0]), 1080, screenWidthPx);
			// The width is written straight into the existing params object without calling
			// setLayoutParams again.
			v.getLayoutParams().width = setWidth;}
			if(Integer.parseInt(sizeArr[1])>0){
				int setHeight=Common.getLengthDip(Integer.parseInt(sizeArr[1]), 1080, screenWidthPx);
				v.getLayoutParams().height = setHeight;}


		}
	}

	// 设置显示隐藏
	private void setDisplay(View v, String display) {
		// Codes are compared as strings: "3" removes the view from layout, "2" hides it but keeps
		// its space, and any other value, including an empty one, shows it.
		if (display.equals("3")) {// 消失
			v.setVisibility(View.GONE);
		} else if (display.equals("2")) {// 不可见
			v.setVisibility(View.INVISIBLE);
		} else
			v.setVisibility(View.VISIBLE);
	}

}

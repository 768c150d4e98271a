/*
 * Robolectric tests that drive the account screens the way a user does, through the AppTest
 * helpers, against the local web service that each test starts. Each test opens LoginActivity,
 * Register or a settings entry, types and clicks, then follows the activity that was started. It
 * checks toasts, field errors, the "UserInfor" preferences the app writes, and rows read back from
 * the service's store. Calling service.stop() mid-test makes every later call fail, which is how
 * the outage cases are produced.
 */
package com.norvifen.yzswy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Process;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import cn.jpush.android.api.JPushInterface;

/** Register, log in, bind a house, switch house, personal info, push, log out, exit. */
public class AccountJobsTest extends AppTest {

	/**
	 * A phone with no account yet; the registration test expects the store to already hold two
	 * houses for it.
	 */
	private static final String NEW_OWNER = "13800000003";

	/**
	 * The preferences file where login writes USER_TYPE, the house ids, the name and the push
	 * FLAG; logOut expects all of it removed.
	 */
	private static SharedPreferences prefs() {
		return context().getSharedPreferences("UserInfor", Context.MODE_PRIVATE);
	}

	/**
	 * Logs in as the owner and switches MainIndex to tab 2, the settings screen.
	 */
	private static SettingActivity settings() {
		return tab(loginOwner(), 2);
	}

	/** An owner and company staff log in; each gets the data of the account and their own second tab. */
	@Test
	public void ownerAndStaffLogIn() {
		MainIndex main = loginOwner();
		assertEquals("登录成功", toast());
		// An owner login stores type "1" and the first house, 10111, as the current one.
		assertEquals("1", prefs().getString("USER_TYPE", ""));
		assertEquals("10111", prefs().getString("USER_HID_CURR", ""));
		tab(main, 1);
		assertEquals("张三", text(shown(MainTabs.Main_GROUP), R.id.fc_name));

		// The second login in the same test overwrites the owner's preferences, so USER_TYPE
		// becomes "2".
		main = loginStaff();
		assertEquals("2", prefs().getString("USER_TYPE", ""));
		assertEquals("客服部", prefs().getString("QY_GROUPNAME", ""));
		tab(main, 1);
		assertEquals("阳光物业服务有限公司", text(shown(MainTabs.Main_GROUP), R.id.qy_wymc));
	}

	/** Login checks: a wrong password or the service down is refused; an owner without a house is offered binding. */
	@Test
	public void loginRefusesWrongPasswordAndOffersBindingWithoutHouse() throws Exception {
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.username, OWNER);
		type(login, R.id.userpwd, "654321");
		click(login.findViewById(R.id.login));
		assertEquals("用户名或密码错误", toast());
		// A refused login starts no activity, so the user stays on the login screen.
		assertNull(shadowOf(login).getNextStartedActivity());

		// This user has a password but no user_house row, which is what makes the app offer
		// binding instead of logging in.
		service.store().update("INSERT INTO app_user(mobile, password, truename) VALUES ('13800000009', '123456', '钱七')");
		type(login, R.id.username, "13800000009");
		type(login, R.id.userpwd, PASSWORD);
		click(login.findViewById(R.id.login));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("该账号下暂无绑定的小区"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dialog's click is settled before follow so that the Binding start has been recorded.
		settle();
		Binding binding = follow(login);
		// The phone typed at login is handed to Binding as the "phone" extra.
		assertEquals("13800000009", binding.getIntent().getStringExtra("phone"));

		service.stop();
		login = open(LoginActivity.class);
		type(login, R.id.username, OWNER);
		type(login, R.id.userpwd, PASSWORD);
		click(login.findViewById(R.id.login));
		// With the service down, the app shows the same message as for a wrong password.
		assertEquals("用户名或密码错误", toast());
	}

	/** Register by phone with the SMS code; the houses of the phone are bound and 完成 logs in. */
	@Test
	public void registerFindsTheHousesOfThePhoneAndLogsIn() throws Exception {
		LoginActivity login = open(LoginActivity.class);
		click(login.findViewById(R.id.unlogin));
		Register register = follow(login);
		type(register, R.id.userphone, NEW_OWNER);
		click(register.findViewById(R.id.r_btn_check));
		assertEquals("验证码已发送", toast());
		// The SMS code is read from the sms_code table, so the test does not depend on whatever
		// value was generated.
		type(register, R.id.check_code, (String) service.store().value("SELECT code FROM sms_code WHERE mobile = ?", NEW_OWNER));
		type(register, R.id.userpwd, "wang55");
		click(register.findViewById(R.id.register_button));
		assertEquals("注册成功，请绑定小区", toast());

		AutoBinding auto = follow(register);
		AdapterView<?> list = (AdapterView<?>) auto.findViewById(R.id.bindinglist);
		// Both houses found for the phone are listed; row 1 is the second of them.
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("绿城花园", ((TextView) row.findViewById(R.id.cname)).getText().toString());
		assertEquals("1幢102", ((TextView) row.findViewById(R.id.huname)).getText().toString());
		assertEquals("wang55", service.store().value("SELECT password FROM app_user WHERE mobile = ?", NEW_OWNER));
		// COUNT(*) is read through Number because the store's numeric type is not fixed here.
		assertEquals(2L, ((Number) service.store().value("SELECT COUNT(*) FROM user_house uh JOIN app_user u"
				+ " ON u.userid = uh.userid WHERE u.mobile = ?", NEW_OWNER)).longValue());

		click(auto.findViewById(R.id.finist_button));
		MainIndex main = follow(auto);
		assertEquals("1", prefs().getString("USER_TYPE", ""));
		// USER_HID holds every bound house id joined by commas, here 10112 and 10212.
		assertEquals("10112,10212", prefs().getString("USER_HID", ""));
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_tab).getVisibility());
	}

	/** Registration checks: incomplete or malformed input, a wrong SMS code, a registered phone, the service down. */
	@Test
	public void registerRefusesBadInput() throws Exception {
		Register register = open(Register.class);
		View send = register.findViewById(R.id.r_btn_check);
		View submit = register.findViewById(R.id.register_button);
		type(register, R.id.userphone, "1380000000");
		click(send);
		// A 10-digit phone is refused before any code is sent. Submitting with the other fields
		// empty is refused by the completeness check.
		assertEquals("手机号长度不是11位", toast());
		click(submit);
		assertEquals("请填全注册信息", toast());

		type(register, R.id.userphone, NEW_OWNER);
		// The underscore fails Common.checkInput. The password is checked before the 5-digit code,
		// so the code's error appears only after the password is fixed.
		type(register, R.id.userpwd, "wang_55");
		type(register, R.id.check_code, "12345");
		click(submit);
		assertEquals("密码只能是英文和数字，不能有特殊字符", ((EditText) register.findViewById(R.id.userpwd)).getError());
		type(register, R.id.userpwd, "wang55");
		click(submit);
		assertEquals("验证码长度不能低于6位", ((EditText) register.findViewById(R.id.check_code)).getError());

		type(register, R.id.userphone, OWNER);
		click(send);
		// OWNER is already registered, so the code check runs before the already-registered check.
		String code = (String) service.store().value("SELECT code FROM sms_code WHERE mobile = ?", OWNER);
		// Whichever value the real code has, this picks a different six-digit code.
		type(register, R.id.check_code, code.equals("000000") ? "111111" : "000000");
		click(submit);
		assertEquals("验证码验证失败", toast());
		type(register, R.id.check_code, code);
		click(submit);
		assertEquals("该号码已注册", toast());
		assertNull(shadowOf(register).getNextStartedActivity());

		service.stop();
		register = open(Register.class);
		type(register, R.id.userphone, NEW_OWNER);
		click(register.findViewById(R.id.r_btn_check));
		assertEquals("验证码发送失败", toast());
		// After a failed send, the send button is clickable again so the user can retry.
		assertTrue(register.findViewById(R.id.r_btn_check).isClickable());
	}

	/** Settings 绑定户号: community, building and unit chosen, the house is bound and login is asked again. */
	@Test
	public void bindAHouse() throws Exception {
		SettingActivity settings = settings();
		click(settings.findViewById(R.id.set_menu1_text));
		Binding binding = follow(settings);
		// Community, then building index 2, then unit index 1. Each setSelection is settled so its
		// handler finishes before the next selection.
		pickCommunity(binding, "绿城花园");
		((Spinner) binding.findViewById(R.id.z_select)).setSelection(2);
		settle();
		((Spinner) binding.findViewById(R.id.h_select)).setSelection(1);
		settle();
		click(binding.findViewById(R.id.bindbtn));

		assertEquals("绑定成功，请重新登录", toast());
		assertEquals(LoginActivity.class.getName(), shadowOf(binding).getNextStartedActivity().getComponent().getClassName());
		// The new binding row for house 10221 is stored with status "0", and the app asks for a
		// fresh login.
		assertEquals("0", service.store().value("SELECT status FROM user_house WHERE userid = 1 AND hid = 10221"));
	}

	/** Binding checks: nothing picked, or a typed name that was not picked from the suggestions, is refused. */
	@Test
	public void bindingRefusesIncompleteInput() throws Exception {
		SettingActivity settings = settings();
		click(settings.findViewById(R.id.set_menu1_text));
		Binding binding = follow(settings);
		click(binding.findViewById(R.id.bindbtn));
		assertEquals("绑定信息不全", toast());

		// Text typed without choosing a suggestion is refused by cbindbtn as well.
		type(binding, R.id.xname, "绿城花园");
		click(binding.findViewById(R.id.cbindbtn));
		assertEquals("绑定信息不全", toast());

		pickCommunity(binding, "绿城花园");
		((Spinner) binding.findViewById(R.id.z_select)).setSelection(1);
		settle();
		click(binding.findViewById(R.id.bindbtn));
		assertEquals("绑定信息不全", toast());
		// The store still holds its three user_house rows, so none of the refused attempts wrote
		// anything.
		assertEquals(3L, ((Number) service.store().value("SELECT COUNT(*) FROM user_house")).longValue());
	}

	/** Picks a community in Binding's auto-complete the way a tap on its suggestion does. */
	private static void pickCommunity(Binding binding, String name) {
		AutoCompleteTextView community = (AutoCompleteTextView) binding.findViewById(R.id.xname);
		community.setText(name);
		settle();
		// The listener is called directly with position 0 and null parent and view. This only
		// works while the app's listener ignores those two arguments. The settle before it lets
		// the suggestions load; the settle after it runs what the pick triggers.
		community.getOnItemClickListener().onItemClick(null, null, 0, 0);
		settle();
	}

	/** 我的房产 lists the owner's houses; choosing one makes it current and rebuilds the community page. */
	@Test
	public void switchTheCurrentHouse() {
		MainIndex main = loginOwner();
		tab(main, 1);
		Main first = shown(MainTabs.Main_GROUP);
		// menu6 is visible for the first house and gone for the 绿城花园 house, which is how the
		// rebuild is detected.
		assertEquals(View.VISIBLE, first.findViewById(R.id.menu6).getVisibility());
		click(first.findViewById(R.id.myfc));
		XzhList houses = shown(MainTabs.Main_GROUP);
		AdapterView<?> grid = (AdapterView<?>) houses.findViewById(R.id.xzhgridView1);
		assertEquals(2, grid.getAdapter().getCount());
		View second = grid.getAdapter().getView(1, null, grid);
		assertEquals("绿城花园1-101", ((TextView) second.findViewById(R.id.textxmmc)).getText().toString());

		// Position 1 with id 1 chooses the second house.
		grid.performItemClick(second, 1, 1);
		settle();
		Main chosen = shown(MainTabs.Main_GROUP);
		// A new Main instance is shown rather than the earlier one being reused.
		assertFalse(chosen == first);
		assertEquals("10211", prefs().getString("USER_HID_CURR", ""));
		assertEquals("绿城花园", prefs().getString("USER_XNAME_CURR", ""));
		assertEquals(View.GONE, chosen.findViewById(R.id.menu6).getVisibility());
	}

	/** Personal info shown from the account; edited, then the password changed, both stored by the service. */
	@Test
	public void editPersonalInfoAndChangePassword() throws Exception {
		SettingActivity settings = settings();
		click(settings.findViewById(R.id.set_menu0_text));
		YzInfo info = follow(settings);
		assertEquals("张三", text(info, R.id.yzname));
		assertEquals("男", text(info, R.id.yzsex));
		assertEquals("zhangsan@example.com", text(info, R.id.yzemail));
		click(info.findViewById(R.id.top_right_btn));
		YzInfoEdit edit = follow(info);
		type(edit, R.id.yzname, "张小三");
		type(edit, R.id.yzemail, "zs@example.com");
		((Spinner) edit.findViewById(R.id.yzsex)).setSelection(2);
		settle();
		click(edit.findViewById(R.id.top_right_btn));
		assertEquals("修改成功", toast());
		assertEquals(MainIndex.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
		assertEquals("张小三", prefs().getString("USER_TRUENAME", ""));
		assertEquals("1", prefs().getString("USER_SEX", ""));
		assertEquals("zs@example.com", service.store().value("SELECT email FROM app_user WHERE userid = 1"));
		assertEquals("1", service.store().value("SELECT sex FROM app_user WHERE userid = 1"));

		// Submitting the same edit screen again with the password fields filled takes the password
		// path. That path clears USER_TYPE and sends the user back to login.
		type(edit, R.id.yzoldpwd, PASSWORD);
		type(edit, R.id.yzpwd, "abc789");
		type(edit, R.id.yzrepwd, "abc789");
		click(edit.findViewById(R.id.top_right_btn));
		assertEquals("修改密码后请重新登录", toast());
		assertEquals(LoginActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
		assertEquals("", prefs().getString("USER_TYPE", ""));
		assertEquals("abc789", service.store().value("SELECT password FROM app_user WHERE userid = 1"));
	}

	/** Personal info checks: a malformed, short or unconfirmed new password and a wrong old password are refused. */
	@Test
	public void passwordChangeRefusesBadInput() throws Exception {
		SettingActivity settings = settings();
		click(settings.findViewById(R.id.set_menu0_text));
		YzInfo info = follow(settings);
		click(info.findViewById(R.id.top_right_btn));
		YzInfoEdit edit = follow(info);
		EditText pwd = (EditText) edit.findViewById(R.id.yzpwd);
		View submit = edit.findViewById(R.id.top_right_btn);
		type(edit, R.id.yzoldpwd, PASSWORD);
		// The checks run in order: characters first, then length, then confirmation, and last the
		// old password.
		type(edit, R.id.yzpwd, "abc 789");
		click(submit);
		assertEquals("密码只能是英文和数字，不能有特殊字符", pwd.getError());
		type(edit, R.id.yzpwd, "abc78");
		click(submit);
		assertEquals("密码长度不能低于6位", pwd.getError());
		type(edit, R.id.yzpwd, "abc789");
		type(edit, R.id.yzrepwd, "abc788");
		click(submit);
		assertEquals("确认密码跟重置密码不一样", ((EditText) edit.findViewById(R.id.yzrepwd)).getError());

		type(edit, R.id.yzoldpwd, "111111");
		type(edit, R.id.yzrepwd, "abc789");
		click(submit);
		assertEquals("旧密码不正确", ((EditText) edit.findViewById(R.id.yzoldpwd)).getError());
		assertNull(shadowOf(edit).getNextStartedActivity());
		// After every refusal, the stored password is still the original one.
		assertEquals(PASSWORD, service.store().value("SELECT password FROM app_user WHERE userid = 1"));
	}

	/** Login registers alias and tags with JPush and the service; the Settings switch turns push off and on. */
	@Test
	public void pushRegistrationAndSwitch() throws Exception {
		SettingActivity settings = settings();
		View button = settings.findViewById(R.id.set_menu7_btn);
		// Login sets the JPush alias to the user id "1" and stores the device's registration id in
		// app_user.
		assertEquals("1", JPushInterface.getAlias());
		assertEquals(new HashSet<String>(Arrays.asList("业主", "101", "102")), JPushInterface.getTags());
		assertEquals(JPushInterface.getRegistrationID(context()),
				service.store().value("SELECT registrationid FROM app_user WHERE userid = 1"));

		// Each click flips FLAG between "0" and "1", stops or resumes push, and swaps the button's
		// drawable.
		click(button);
		assertEquals("0", prefs().getString("FLAG", ""));
		assertTrue(JPushInterface.isPushStopped(context()));
		assertEquals(R.drawable.pushoff, shadowOf(button.getBackground()).getCreatedFromResId());

		click(button);
		assertEquals("1", prefs().getString("FLAG", ""));
		assertFalse(JPushInterface.isPushStopped(context()));
		assertEquals(R.drawable.pushon, shadowOf(button.getBackground()).getCreatedFromResId());
	}

	/** 注销 clears the account and the JPush alias and tags, and reopens the app as a visitor. */
	@Test
	public void logOut() throws Exception {
		SettingActivity settings = settings();
		click(settings.findViewById(R.id.set_menu5_text));
		// Logging out empties the whole "UserInfor" file, not just a few keys.
		assertTrue(prefs().getAll().isEmpty());
		assertEquals("", JPushInterface.getAlias());
		assertTrue(JPushInterface.getTags().isEmpty());
		MainIndex visitor = follow(settings);
		// A visitor gets no bottom tabs and sees the login button on the home tab.
		assertEquals(View.GONE, visitor.findViewById(R.id.main_tab).getVisibility());
		assertEquals(View.VISIBLE, shown(HomeTabs.HOME_GROUP).findViewById(R.id.loginbtn).getVisibility());
	}

	/** 退出 closes the screens the app holds, ends the process and forgets the guide was seen. */
	@Test
	public void exitTheApp() {
		// The guide flag is set first so the test can see that exiting clears it.
		context().getSharedPreferences("First", Context.MODE_PRIVATE).edit().putString("v", "1").commit();
		MainIndex main = loginOwner();
		tab(main, 1);
		Main community = shown(MainTabs.Main_GROUP);
		SettingActivity settings = tab(main, 2);
		click(settings.findViewById(R.id.set_menu6_text));
		assertTrue(settings.isFinishing());
		// The community screen in the other tab is finishing too, so exiting reaches every screen
		// the app holds, not only the current one.
		assertTrue(community.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertEquals("", context().getSharedPreferences("First", Context.MODE_PRIVATE).getString("v", ""));
	}
}

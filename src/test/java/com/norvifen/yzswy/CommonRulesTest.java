/*
 * Plain Robolectric tests of the app's helper classes, with no web service and no login, so each
 * call is checked on its own inputs. They cover SOAP column reading, amounts written in Chinese
 * capitals, password characters, design-length scaling, forum-code conversion, and the back stack
 * of MainTabs built by pushing screens directly.
 */
package com.norvifen.yzswy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Rules of the app's own helper classes: web-service column values, money in capitals, password characters,
 * layout scaling, and going back inside an activity group.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonRulesTest {

	@Test
	public void wsValGivesColumnTextOrEmpty() {
		// The row is built by hand: one plain text column, one column holding a nested SoapObject,
		// and ANDROIDFLAG missing.
		SoapObject row = new SoapObject("http://tempuri.org/", "Table");
		row.addProperty("TRUENAME", "张三");
		row.addProperty("EMAIL", new SoapObject("http://tempuri.org/", "EMAIL"));

		assertEquals("张三", Common.getwsVal(row, "TRUENAME"));
		assertEquals("", Common.getwsVal(row, "EMAIL"));
		assertEquals("", Common.getwsVal(row, "ANDROIDFLAG"));
	}

	@Test
	public void amountsInChineseCapitals() {
		assertEquals("壹佰元整", RMB.number2CNMontrayUnit(new BigDecimal("100.00")));
		assertEquals("壹仟贰佰叁拾肆元伍角陆分", RMB.number2CNMontrayUnit(new BigDecimal("1234.56")));
		// Skipped places read as 零, so 1005.07 has a 零 after 仟 and another before 柒分.
		assertEquals("壹仟零伍元零柒分", RMB.number2CNMontrayUnit(new BigDecimal("1005.07")));
		assertEquals("零元整", RMB.number2CNMontrayUnit(new BigDecimal("0.00")));
	}

	@Test
	public void passwordMayHoldOnlyLettersAndDigits() {
		assertFalse(Common.checkInput("abc123XYZ"));
		assertFalse(Common.checkInput(""));
		// A space, an underscore and Chinese characters each make checkInput return true.
		assertTrue(Common.checkInput("abc_123"));
		assertTrue(Common.checkInput("abc 123"));
		assertTrue(Common.checkInput("密码123"));
	}

	@Test
	public void designLengthsScaleToScreenWidth() {
		assertEquals(540, Common.getLengthDip(360, 720, 1080));
		assertEquals(1080, Common.getLengthDip(1080, 1080, 1080));
		// 100 * 720 / 1080 = 66.67, which rounds to 67.
		assertEquals(67, Common.getLengthDip(100, 1080, 720));
		assertEquals(0, Common.getLengthDip(100, 720, 0));
	}

	@Test
	public void forumCodeToHtml() {
		assertEquals("问号？见附件", UbbtohtmlUtil.clearHtmlTag("<a href=\"x.jsp?id=1\">问号？</a>见<b>附件</b>"));
		// The double quote inside the em code comes out as &quot; in both the href and the src.
		assertEquals("<a href=\"http://bbs.forum.example/images/emot/em0&quot;1.gif\"><img src=\"http://bbs.forum.example/"
				+ "images/emot/em0&quot;1.gif\"></a>", UbbtohtmlUtil.clearem("[em0\"1]"));
	}

	@Test
	public void backReturnsThroughGroupAndStaysAtRoot() {
		MainTabs group = Robolectric.buildActivity(MainTabs.class).setup().get();
		// The first pushed screen is the root, and back at the root leaves it shown.
		View root = push(group, about.class);

		group.back();
		assertSame(root, shown(group));

		View second = push(group, help.class);
		push(group, about.class);
		group.back();
		assertSame(second, shown(group));
		group.back();
		// Two backs from the second screen reach the root, and the extra back stays there.
		group.back();
		assertSame(root, shown(group));

		push(group, help.class);
		// Both key down and key up are sent. The group returns to the root and is not finishing,
		// so back at the root does not close it.
		group.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		group.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertSame(root, shown(group));
		assertFalse(group.isFinishing());
	}

	/**
	 * The counter gives every pushed screen a distinct id in the LocalActivityManager, even across
	 * tests that run in one JVM.
	 */
	private static int pushes;

	/** Pushes a screen into the group the way the app's screens do. */
	private static View push(AbstractActivityGroup group, Class<?> screen) {
		View view = group.getLocalActivityManager()
				.startActivity("TEST" + (pushes++), new Intent(group, screen)).getDecorView();
		group.replaceContentView(view);
		return view;
	}

	private static View shown(AbstractActivityGroup group) {
		// The first child of the content view is the view that replaceContentView put there.
		return ((ViewGroup) group.findViewById(android.R.id.content)).getChildAt(0);
	}
}

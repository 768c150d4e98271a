/*
 * Spells an amount in Chinese uppercase currency characters. The amount is rounded to fen and
 * split into yuan, jiao and fen. The yuan digits are written in groups of four, and GROUPS
 * supplies the marker after each group. A run of zeros becomes a single 零, and an amount with no
 * jiao or fen ends in 整.
 */
package com.norvifen.yzswy;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额转人民币大写，如 1234.56 -> 壹仟贰佰叁拾肆元伍角陆分
 */
public class RMB {

	private static final String[] DIGITS = { "零", "壹", "贰", "叁", "肆", "伍",
			"陆", "柒", "捌", "玖" };
	private static final String[] UNITS = { "", "拾", "佰", "仟" };
	private static final String[] GROUPS = { "", "万", "亿", "万亿", "亿亿" };

	public static String number2CNMontrayUnit(BigDecimal amount) {
		// HALF_UP to two places, so 0.005 becomes 0.01 and 0.004 becomes 0, which returns 零元整.
		BigDecimal value = amount.setScale(2, RoundingMode.HALF_UP);
		if (value.signum() == 0) {
			return "零元整";
		}
		// The whole rounded amount in fen, e.g. 1234.56 gives 123456, then yuan 1234, jiao 5 and
		// fen 6.
		long fens = value.abs().movePointRight(2).longValue();
		long yuan = fens / 100;
		int jiao = (int) (fens / 10 % 10);
		int fen = (int) (fens % 10);

		StringBuilder sb = new StringBuilder();
		if (value.signum() < 0) {
			sb.append("负");
		}
		if (yuan > 0) {
			String digits = String.valueOf(yuan);
			boolean zero = false;
			boolean groupHasDigit = false;
			// p is the power of ten of the digit. Zeros only set a flag, and the next nonzero
			// digit writes one 零 before itself, even across a group boundary. For example, 10001
			// becomes 壹万零壹元.
			for (int i = 0; i < digits.length(); i++) {
				int d = digits.charAt(i) - '0';
				int p = digits.length() - 1 - i;
				if (d == 0) {
					zero = true;
				} else {
					if (zero) {
						sb.append(DIGITS[0]);
					}
					sb.append(DIGITS[d]).append(UNITS[p % 4]);
					zero = false;
					groupHasDigit = true;
				}
				// A group marker is written only if its four digits held a nonzero digit, so
				// 100000000 becomes 壹亿元 with no 万.
				if (p % 4 == 0) {
					if (groupHasDigit) {
						sb.append(GROUPS[p / 4]);
					}
					groupHasDigit = false;
				}
			}
			sb.append("元");
		}
		if (jiao == 0 && fen == 0) {
			sb.append("整");
			return sb.toString();
		}
		if (jiao > 0) {
			sb.append(DIGITS[jiao]).append("角");
		} else if (yuan > 0) {
			sb.append(DIGITS[0]);
		}
		if (fen > 0) {
			sb.append(DIGITS[fen]).append("分");
		}
		return sb.toString();
	}
}

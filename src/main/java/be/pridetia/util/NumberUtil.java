/*
 * Number helpers for French-style text, with a comma for decimals and dots between thousands, plus
 * the left padding used by DateUtil.format.
 */
package be.pridetia.util;

public class NumberUtil {

	public static double roundDec(double v, int dec) {
		double mult = Math.pow(10.0, dec);
		double t = Math.floor(v * mult + 0.5);

		return t / mult;
	}

	/**
	 * Rounds half up to dec places and pads to at least one integer digit. It then prefixes a
	 * space for non-negative values so they line up with a minus sign, and inserts the comma and
	 * the thousands dots. For example, 1234.5 with dec 2 gives " 1.234,50", and the digit test
	 * keeps a dot from landing after the space, as for 123.
	 */
	public static String formatDouble(double value, int dec) {
		if (dec < 0) {
			return "";
		}
		StringBuffer res = new StringBuffer(Long.toString((long) Math
				.floor(value * Math.pow(10.0, dec) + 0.5)));
		int pos = (res.charAt(0) == '-' ? 1 : 0);

		while (res.length() < (dec + pos + 1)) {
			res.insert(pos, '0');
		}
		if (pos == 0) {
			res.insert(0, ' ');
		}

		pos = res.length() - dec;
		if (dec > 0) {
			res.insert(pos, ',');
		}

		while (pos > 3) {
			pos -= 3;

			if (res.charAt(pos - 1) >= '0' && res.charAt(pos - 1) <= '9') {
				res.insert(pos, '.');
			}
		}

		return res.toString();
	}

	/**
	 * Undoes formatDouble's separators: every dot is removed and the comma becomes the decimal
	 * point, so "1.234,50" gives 1234.5.
	 */
	public static double parseDouble(String s) {
		int indexOf;
		String t;

		while ((indexOf = s.indexOf('.')) >= 0) {
			t = s.substring(0, indexOf);

			if (indexOf != s.length() - 1) {
				t += s.substring(indexOf + 1);
			}

			s = t;
		}

		s = s.replace(',', '.');

		return Double.parseDouble(s);
	}

	public static String formatInt(int value, int width) {
		return formatInt(value, width, '0');
	}

	public static String formatInt(int value, int width, char fill) {
		return formatLong(value, width, fill);
	}

	public static String formatLong(long value, int width) {
		return formatLong(value, width, '0');
	}

	public static String formatLong(long value, int width, char fill) {
		StringBuffer res = new StringBuffer(Long.toString(value));

		while (res.length() < width) {
			res.insert(0, fill);
		}

		return res.toString();
	}

}

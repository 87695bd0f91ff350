/*
 * Static date helpers over GregorianCalendar in the default time zone. They parse numeric dates,
 * format patterns with French day and month names, and test for leap years. A day-number scale
 * (getJour and fromJour) is used to count days across months, and each day can be classed as
 * working, weekend or holiday. Holiday checks go from getFerie through getJoursFeries, which
 * builds the year's fixed dates and derives the movable ones from paques. No mutable state is
 * kept; only the constant tables are shared.
 */
package be.pridetia.util;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

public class DateUtil {
	private static final long millisecPerDay = 1000 * 60 * 60 * 24;

	/**
	 * Codes returned by getFerie, from a plain working day up to WE_FERIE, a holiday that falls on
	 * a weekend day.
	 */
	public static final int JOUR_OUVRABLE = 0;
	public static final int WEEK_END = 1;
	public static final int FERIE = 2;
	public static final int WE_FERIE = 3;

	private static final Date minPaques = new GregorianCalendar(1900, 0, 1)
			.getTime();
	private static final Date maxPaques = new GregorianCalendar(2099, 11, 31)
			.getTime();

	/**
	 * Indexed by Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7, so slot 0 is unused.
	 */
	private static final String[] jours = { "", "Dimanche", "Lundi", "Mardi",
			"Mercredi", "Jeudi", "Vendredi", "Samedi" };

	private static final String[] sigleMois = { "Jan", "Fev", "Mar", "Avr",
			"Mai", "Jun", "Jul", "Aou", "Sep", "Oct", "Nov", "Dec" };

	private static final String[] nomMois = { "janvier", "f\u00e9vrier", "mars",
			"avril", "mai", "juin", "juillet", "ao\u00fbt", "septembre",
			"octobre", "novembre", "d\u00e9cembre" };

	// Nombre cumule de jours a la fin de chaque mois (annee non bissextile)
	private static final short[] NbJ = { 31, 59, 90, 120, 151, 181, 212, 243,
			273, 304, 334, 365 };

	public static Date parse(String s) {
		return parse(s, true);
	}

	/**
	 * Takes the first three integers split on '.', '/', '-' or space and ignores any more. A first
	 * number above 1000 means year-month-day, otherwise day-month-year, so "2024-03-05" and
	 * "05/03/2024" give the same midnight. Returns null for empty input, fewer than three numbers,
	 * a non-numeric token, or, when not lenient, a field out of range such as 31/02/2023.
	 */
	public static Date parse(String s, boolean lenient) {
		if (s == null || "".equals(s)) {
			return null;
		}

		int[] n = new int[3];
		StringTokenizer st = new StringTokenizer(s, "./- ");
		int i = 0;

		while (i < 3 && st.hasMoreElements()) {
			try {
				n[i++] = Integer.parseInt((String) st.nextElement());
			} catch (NumberFormatException e) {
				return null;
			}
		}

		if (i < 3) {
			return null;
		}

		GregorianCalendar gc = new GregorianCalendar();
		// The six-field set below leaves milliseconds at the current time held by a new calendar,
		// so they are zeroed to get an exact midnight.
		gc.set(Calendar.MILLISECOND, 0);
		gc.setLenient(lenient);

		try {
			if (n[0] > 1000) {
				gc.set(n[0], n[1] - 1, n[2], 0, 0, 0);
			} else {
				gc.set(n[2], n[1] - 1, n[0], 0, 0, 0);
			}
			return gc.getTime();
		} catch (Exception e) {
			return null;
		}
	}

	public static String format(Date d, String fmt) {
		if (d == null) {
			return null;
		}

		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(d);

		return format(gc, fmt);
	}


	/**
	 * Longer tokens are tried first (YYYY before YY, MMMM before MMM and MM, DD before D), and
	 * each i increment skips the rest of the matched token. MI is minutes, HH runs 0-23 and other
	 * characters are copied, so "DD/MM/YYYY HH:MI" gives "05/03/2024 14:07". Any lone D, even in
	 * literal text, prints the weekday name.
	 */
	public static String format(GregorianCalendar gc, String fmt) {
		if (gc == null) {
			return null;
		}

		StringBuffer result = new StringBuffer(24);

		for (int i = 0; i < fmt.length(); i++) {
			if (fmt.startsWith("YYYY", i)) {
				result.append(Integer.toString(gc.get(Calendar.YEAR)));
				i += 3;
			} else if (fmt.startsWith("YY", i)) {
				result.append(NumberUtil.formatInt(gc.get(Calendar.YEAR) % 100,
						2));
				i += 1;
			} else if (fmt.startsWith("MMMM", i)) {
				result.append(nomMois[gc.get(Calendar.MONTH) % 12]);
				i += 3;
			} else if (fmt.startsWith("MMM", i)) {
				result.append(sigleMois[gc.get(Calendar.MONTH) % 12]);
				i += 2;
			} else if (fmt.startsWith("MM", i)) {
				result.append(NumberUtil.formatInt(1 + gc.get(Calendar.MONTH),
						2));
				i += 1;
			} else if (fmt.startsWith("DD", i)) {
				result.append(NumberUtil.formatInt(gc.get(Calendar.DAY_OF_MONTH), 2));
				i += 1;
			} else if (fmt.startsWith("D", i)) {
				result.append(jours[gc.get(Calendar.DAY_OF_WEEK)]);
			} else if (fmt.startsWith("HH", i)) {
				result.append(NumberUtil.formatInt(gc.get(Calendar.HOUR_OF_DAY), 2));
				i += 1;
			} else if (fmt.startsWith("MI", i)) {
				result.append(NumberUtil.formatInt(gc.get(Calendar.MINUTE), 2));
				i += 1;
			} else if (fmt.startsWith("SS", i)) {
				result.append(NumberUtil.formatInt(gc.get(Calendar.SECOND), 2));
				i += 1;
			} else {
				result.append(fmt.charAt(i));
			}
		}

		return result.toString();
	}

	public static String getSigleMois(int m) {
		return sigleMois[m % 12];
	}

	public static String getNomMois(int m) {
		return nomMois[m % 12];
	}

	/**
	 * A century year counts only when its hundreds are divisible by 4: 2000 is leap, 1900 is not.
	 */
	public static boolean isBissextile(int annee) {
		return ((annee % 100 != 0 && annee % 4 == 0) || annee % 100 == 0
				&& (annee / 100) % 4 == 0);
	}

	public static boolean isBissextile(Date d) {
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(d);

		return isBissextile(gc.get(Calendar.YEAR));
	}

	public static long getJour(Date d) {
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(d);

		return getJour(gc);
	}

	public static long getJour(GregorianCalendar gc) {
		return getJour(gc.get(Calendar.YEAR), gc.get(Calendar.MONTH), gc
				.get(Calendar.DAY_OF_MONTH));
	}

	// Numero de jour absolu ; mois compte a partir de 0
	public static long getJour(int annee, int mois, int jour) {
		// Adds 365 days per year, one leap day per four years before this one, the days of the
		// months before this one and the day itself. Example: 1 March 2024 gives 738760 + 1 + 505
		// + 59 for January-February + 1 for the leap day = 739326.
		long total = annee * 365 + jour + (annee - 1) / 4;

		if (mois > 0) {
			total += NbJ[mois - 1];
		}

		if (isBissextile(annee) && mois > 1) {
			total++;
		}

		return total;
	}

	// Inverse de getJour
	public static Date fromJour(long jourTotal) {
		GregorianCalendar gc;
		// 1461 days make four years, so this finds the year and then the day within it. 739326
		// gives 2024 and day 61; the loop stops at March since 90 + 1 >= 61, and removing 59 and
		// the leap day leaves 1 March.
		int annee = (int) (jourTotal * 4 / 1461);
		int jour = (int) (jourTotal - annee * 365 - (annee - 1) / 4);
		int mois, inc = 0;

		for (mois = 0; mois < 12; mois++) {
			if (isBissextile(annee) && mois == 1) {
				inc = 1;
			}

			if ((NbJ[mois] + inc) >= jour) {
				break;
			}
		}

		if (mois > 0) {
			jour -= NbJ[mois - 1];
		}

		if (inc > 0 && mois > 1) {
			jour -= 1;
		}

		gc = new GregorianCalendar(annee, mois, jour);

		return gc.getTime();
	}

	/**
	 * Counts days, both ends included, from the first day of the month MoisD months after DateL's
	 * month to the last day of the month MoisF months after it. Example: a January 2023 DateL with
	 * 0 and 1 gives 31 + 28 = 59.
	 */
	public static long nbJoursMois(long DateL, int MoisD, int MoisF) {
		GregorianCalendar dDebut = new GregorianCalendar();
		dDebut.setTime(fromJour(DateL));
		dDebut.set(Calendar.DAY_OF_MONTH, 1);

		GregorianCalendar dFin = new GregorianCalendar(dDebut.get(Calendar.YEAR), dDebut
				.get(Calendar.MONTH), dDebut.get(Calendar.DAY_OF_MONTH));

		dDebut.set(Calendar.MONTH, dDebut.get(Calendar.MONTH) + (MoisD % 12));
		dDebut.set(Calendar.YEAR, dDebut.get(Calendar.YEAR) + (MoisD / 12));

		dFin.set(Calendar.MONTH, dFin.get(Calendar.MONTH) + (MoisF % 12));
		dFin.set(Calendar.YEAR, dFin.get(Calendar.YEAR) + (MoisF / 12));

		calculDernierJour(dFin);

		return getJour(dFin.getTime()) - getJour(dDebut.getTime()) + 1;
	}

	/**
	 * Changes gc itself to the last day of its month and returns that day; February 2024 gives 59
	 * - 31 + 1 = 29.
	 */
	public static int calculDernierJour(GregorianCalendar gc) {
		int mois = gc.get(Calendar.MONTH);
		int dernierJour = NbJ[mois];

		if (mois > 0) {
			dernierJour -= NbJ[mois - 1];
		}

		if (isBissextile(gc.get(Calendar.YEAR)) && mois == 1) {
			dernierJour++;
		}

		gc.set(Calendar.DAY_OF_MONTH, dernierJour);

		return dernierJour;
	}

	public static Date getRelativeDate(Date d, int offset) {
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(d);

		gc.add(Calendar.DATE, offset);

		return gc.getTime();
	}

	/**
	 * Sunday always counts as weekend, Saturday only when samedi is true. Holidays are matched on
	 * day and month only, against the list built for d's own year.
	 */
	public static int getFerie(Date d, boolean samedi) {
		int ferie = 0;

		Date[] joursFeries = getJoursFeries(d);
		GregorianCalendar gc = new GregorianCalendar();
		GregorianCalendar gcTemp = new GregorianCalendar();

		gc.setTime(d);
		int dow = gc.get(Calendar.DAY_OF_WEEK);

		if (dow == Calendar.SUNDAY || (samedi && dow == Calendar.SATURDAY)) {
			ferie = WEEK_END;
		}

		for (int i = 0; i < joursFeries.length; i++) {
			gcTemp.setTime(joursFeries[i]);

			if ((gc.get(Calendar.DAY_OF_MONTH) == gcTemp
					.get(Calendar.DAY_OF_MONTH))
					&& (gc.get(Calendar.MONTH) == gcTemp.get(Calendar.MONTH))) {
				if (ferie == WEEK_END) {
					return WE_FERIE;
				}

				return FERIE;
			}
		}

		return ferie;
	}

	public static int getFerie(Date d) {
		return getFerie(d, true);
	}

	public static boolean isFerie(Date d, boolean samedi) {
		if (getFerie(d, samedi) == DateUtil.JOUR_OUVRABLE) {
			return false;
		}

		return true;
	}

	public static boolean isFerie(Date d) {
		return isFerie(d, true);
	}

	public static Date[] getJoursFeries() {
		return getJoursFeries(new Date());
	}

	/**
	 * Fixed dates fill slots 0, 2 and 5 to 9. Slots 1, 3 and 4 are Easter Monday, Ascension
	 * (Easter Monday + 38) and Whit Monday (Easter Monday + 49).
	 */
	public static Date[] getJoursFeries(Date d) {
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(d);

		int annee = gc.get(Calendar.YEAR);
		Date[] joursFeries = new Date[10];

		joursFeries[0] = new GregorianCalendar(annee, 0, 1).getTime();
		joursFeries[2] = new GregorianCalendar(annee, 4, 1).getTime();
		joursFeries[5] = new GregorianCalendar(annee, 6, 21).getTime();
		joursFeries[6] = new GregorianCalendar(annee, 7, 15).getTime();
		joursFeries[7] = new GregorianCalendar(annee, 10, 1).getTime();
		joursFeries[8] = new GregorianCalendar(annee, 10, 11).getTime();
		joursFeries[9] = new GregorianCalendar(annee, 11, 25).getTime();

		joursFeries[1] = getRelativeDate(paques(d), 1);
		joursFeries[3] = getRelativeDate(joursFeries[1], 38);
		joursFeries[4] = getRelativeDate(joursFeries[1], 49);

		return joursFeries;
	}


	// Date de Paques pour l'annee de d (null hors de 1900-2099)
	private static Date paques(Date d) {
		GregorianCalendar gc = new GregorianCalendar();
		GregorianCalendar gcPaques = new GregorianCalendar();

		if (d.before(minPaques) || d.after(maxPaques)) {
			return null;
		}

		gc.setTime(d);

		int annee = gc.get(Calendar.YEAR);

		// Gauss's method with the constants for 1900-2099, whose two exceptions follow. For 2024,
		// annee % 19 = 10 gives reste 4, offset 5 and somme 9, so Easter is 22 + 9 = 31 March.
		int reste = (19 * (annee % 19) + 24) % 30;

		if (reste == 29) {
			reste = 28;
		} else if (reste == 28 && annee % 19 > 10) {
			reste = 27;
		}

		int offset = (2 * (annee % 4) + 4 * (annee % 7) + 6 * reste + 5) % 7;
		int somme = reste + offset;

		int mois, jour;

		// somme counts days from 22 March; values of 10 and above fall in April.
		if (somme < 10) {
			mois = 3;
			jour = 22 + somme;
		} else {
			mois = 4;
			jour = somme - 9;
		}

		gcPaques.set(annee, mois - 1, jour);

		return gcPaques.getTime();
	}
}

/*
 * Tests DateUtil and pins down its behaviour: which date strings it parses or refuses, its French
 * format patterns and month names, the day numbers and their round trip, month lengths, and the
 * Belgian public holidays and the kind of a day.
 */
package be.pridetia.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

class DateUtilTest {

    /**
     * Takes a month from 1 to 12, while GregorianCalendar counts from 0, and gives midnight local
     * time.
     */
    private static Date jour(int annee, int mois, int jour) {
        return new GregorianCalendar(annee, mois - 1, jour).getTime();
    }

    @Test
    void parseAndFormat() {
        Date d = jour(2026, 12, 17);
        // Separators '/', '-', '.' and space are all accepted, in day-month-year or year-month-day
        // order.
        assertEquals(d, DateUtil.parse("17/12/2026"));
        assertEquals(d, DateUtil.parse("2026-12-17"));
        assertEquals(d, DateUtil.parse("17.12 2026"));
        assertNull(DateUtil.parse("17/dec/2026"));
        assertNull(DateUtil.parse("12/2026"));
        assertNull(DateUtil.parse(""));
        // 17 December 2026 is a Thursday, so D gives "Jeudi"; MMMM gives the full month name in
        // lower case.
        assertEquals("Jeudi 17 d\u00e9cembre 2026 00:00:00", DateUtil.format(d, "D DD MMMM YYYY HH:MI:SS"));
        assertEquals("17 Dec 26, 12", DateUtil.format(d, "DD MMM YY, MM"));
        // Months count from 0 here, so 7 is August, and 13 wraps to index 1, "Fev".
        assertEquals("ao\u00fbt", DateUtil.getNomMois(7));
        assertEquals("Fev", DateUtil.getSigleMois(13));
    }

    @Test
    void parseStrictRefusesImpossibleDate() {
        // The strict form refuses it; the default rolls over: February 2026 has 28 days, so 31/02
        // becomes 28/02 plus 3, 3 March.
        assertNull(DateUtil.parse("31/02/2026", false));
        assertEquals(jour(2026, 3, 3), DateUtil.parse("31/02/2026"));
    }

    @Test
    void dayNumbersRoundTripAcrossLeapYearsAndYearEnds() {
        // 740 days from 30/12/2023 cross two year ends and 29/02/2024; each day must add exactly
        // one to the day number, and fromJour must give back its midnight.
        long premier = DateUtil.getJour(jour(2023, 12, 30));
        GregorianCalendar gc = new GregorianCalendar(2023, 11, 30);
        for (int i = 0; i < 740; i++) {
            assertEquals(premier + i, DateUtil.getJour(gc.getTime()));
            assertEquals(gc.getTime(), DateUtil.fromJour(premier + i));
            gc.add(GregorianCalendar.DATE, 1);
        }
        assertEquals(jour(2024, 3, 1), DateUtil.getRelativeDate(jour(2024, 2, 28), 2));
        assertTrue(DateUtil.isBissextile(2000));
        assertTrue(DateUtil.isBissextile(2024));
        assertFalse(DateUtil.isBissextile(1900));
        assertFalse(DateUtil.isBissextile(jour(2023, 6, 1)));
    }

    @Test
    void monthLengths() {
        long fevrier = DateUtil.getJour(jour(2024, 2, 10));
        // Sums the month lengths from the first offset to the second, counted from the given day's
        // month: 0 to 0 is February 2024 alone, 29 days; 0 to 11 from January 2024 is 366; 0 to 1
        // from February 2023 is 28 + 31.
        assertEquals(29, DateUtil.nbJoursMois(fevrier, 0, 0));
        assertEquals(366, DateUtil.nbJoursMois(DateUtil.getJour(jour(2024, 1, 5)), 0, 11));
        assertEquals(28 + 31, DateUtil.nbJoursMois(DateUtil.getJour(jour(2023, 2, 1)), 0, 1));
        GregorianCalendar gc = new GregorianCalendar(2023, 1, 3);
        // Besides returning the last day, it moves the calendar to that day, as the next check
        // shows.
        assertEquals(28, DateUtil.calculDernierJour(gc));
        assertEquals(28, gc.get(GregorianCalendar.DAY_OF_MONTH));
    }

    @Test
    void belgianHolidays() {
        // Easter 2024 falls on 31 March, which gives Easter Monday 1/4, Ascension 9/5 (39 days
        // later) and Whit Monday 20/5 (50 days later); the list is sorted by date.
        Date[] feries = DateUtil.getJoursFeries(jour(2024, 6, 1));
        assertEquals(10, feries.length);
        String[] attendus = { "01/01", "01/04", "01/05", "09/05", "20/05", "21/07", "15/08", "01/11",
                "11/11", "25/12" };
        for (int i = 0; i < attendus.length; i++) {
            assertEquals(attendus[i] + "/2024", DateUtil.format(feries[i], "DD/MM/YYYY"));
        }
        assertEquals(DateUtil.JOUR_OUVRABLE, DateUtil.getFerie(jour(2024, 4, 2)));
        // 6 April 2024 is a Saturday; with false, weekends count as working days.
        assertEquals(DateUtil.WEEK_END, DateUtil.getFerie(jour(2024, 4, 6)));
        assertEquals(DateUtil.JOUR_OUVRABLE, DateUtil.getFerie(jour(2024, 4, 6), false));
        // 21 April 2025 is Easter Monday; 25 December 2022 falls on a Sunday, so it is both
        // holiday and weekend.
        assertEquals(DateUtil.FERIE, DateUtil.getFerie(jour(2025, 4, 21)));
        assertEquals(DateUtil.WE_FERIE, DateUtil.getFerie(jour(2022, 12, 25)));
        assertTrue(DateUtil.isFerie(jour(2024, 5, 9)));
        assertFalse(DateUtil.isFerie(jour(2024, 4, 6), false));
    }
}

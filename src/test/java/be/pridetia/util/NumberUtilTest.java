/*
 * Tests NumberUtil's Belgian number form and its padding of integers.
 */
package be.pridetia.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class NumberUtilTest {

    @Test
    void belgianFormatAndParse() {
        // A sign column is always there: a space for positive values, '-' for negative ones; '.'
        // groups thousands and ',' marks decimals.
        assertEquals(" 1.234.567,89", NumberUtil.formatDouble(1234567.891, 2));
        assertEquals("-1.234,5", NumberUtil.formatDouble(-1234.5, 1));
        assertEquals("-123,4", NumberUtil.formatDouble(-123.4, 1));
        assertEquals(" 0,050", NumberUtil.formatDouble(0.05, 3));
        assertEquals("-0,05", NumberUtil.formatDouble(-0.05, 2));
        // With 0 decimals the comma goes away and 12.4 rounds to 12.
        assertEquals(" 12", NumberUtil.formatDouble(12.4, 0));
        assertEquals("", NumberUtil.formatDouble(1.0, -1));
        assertEquals(1234567.89, NumberUtil.parseDouble(" 1.234.567,89"), 1e-9);
        assertEquals(-0.05, NumberUtil.parseDouble("-0,05"), 1e-12);
        // Halves round up: 1.25 gives 1.3.
        assertEquals(1.3, NumberUtil.roundDec(1.25, 1), 1e-12);
    }

    @Test
    void padding() {
        // Zero-padding only widens; 1234 stays whole at width 3.
        assertEquals("007", NumberUtil.formatInt(7, 3));
        assertEquals("1234", NumberUtil.formatInt(1234, 3));
        assertEquals("   5", NumberUtil.formatLong(5, 4, ' '));
    }
}

/*
 * Checks the parsing and lookup helpers of Convert, Formats and DTTable. Tests that depend on
 * separators switch the default locale to English and restore it in finally, so a failure cannot
 * leave later tests on the wrong locale.
 */
package Common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Convert, Formats and DTTable, in an English locale.
 */
class CommonTest {

    @Test
    void convertParsesWithoutGroupingAndFallsBackToZero() {
        Locale vLocale = Locale.getDefault();
        Locale.setDefault(Locale.ENGLISH);
        try {
            // Spaces and the grouping comma are dropped and the fraction is cut off, so 1234.9
            // gives 1234, not 1235.
            assertEquals(1234, Convert.toInteger(" 1,234.9 "));
            assertEquals(1234.5F, Convert.toFloat("1,234.5"));
            assertEquals(1234.5D, Convert.toDouble("1,234.5"));
            // Text that does not parse falls back to zero of each type, as does null below.
            assertEquals(List.of(0, 0F, 0D), List.of(Convert.toInteger("abc"), Convert.toFloat("abc"), Convert.toDouble("abc")));
            assertEquals(List.of(0, 0F, 0D), List.of(Convert.toInteger(null), Convert.toFloat(null), Convert.toDouble(null)));
            assertTrue(Convert.toBoolean(" y ") && Convert.toBoolean("TRUE") && Convert.toBoolean(1));
            assertFalse(Convert.toBoolean(null) || Convert.toBoolean("no") || Convert.toBoolean(0));
            assertEquals("", Convert.toString(null));
        } finally {
            Locale.setDefault(vLocale);
        }
    }

    @Test
    void isNumericStripsGroupingSeparators() {
        Locale vLocale = Locale.getDefault();
        Locale.setDefault(Locale.ENGLISH);
        try {
            // Formats reads its separators when set() runs, so it is called after the locale
            // change and again after the restore.
            Formats.set();
            assertEquals(List.of('.', ','), List.of(Formats.getDecimalSeparator(), Formats.getGroupingSeparator()));
            assertTrue(Formats.isNumeric("1,125.25") && Formats.isNumeric("-5"));
            // A trailing decimal separator or a leading letter makes the text non-numeric.
            assertFalse(Formats.isNumeric("125.") || Formats.isNumeric("C1,125.25"));
        } finally {
            Locale.setDefault(vLocale);
            Formats.set();
        }
    }

    @Test
    void tableValueIsEmptyForAMissingColumnOrRow() {
        DTTable vTable = new DTTable(Map.of("A", List.of(1, 2)));
        assertEquals(2, vTable.getValue("A", 1));
        // A missing column and a row past the end both give "" rather than an exception.
        assertEquals("", vTable.getValue("B", 0));
        assertEquals("", vTable.getValue("A", 5));
    }
}

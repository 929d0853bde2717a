/*
 * Checks the date formatter in both directions. A Calendar becomes day/month/year text and null
 * becomes empty text; that text parses back to the same Date, and text in another form raises
 * ParseException.
 */
package sbdp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.text.ParseException;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

class DateComponentFormatterTest {

    @Test
    void formatsACalendarAndRejectsBadText() throws Exception {
        DateComponentFormatter vFormatter = new DateComponentFormatter();
        Calendar vDate = new GregorianCalendar(2024, Calendar.MARCH, 5);
        assertEquals("05/03/2024", vFormatter.valueToString(vDate));
        assertEquals("", vFormatter.valueToString(null));
        assertEquals(vDate.getTime(), vFormatter.stringToValue("05/03/2024"));
        assertThrows(ParseException.class, () -> vFormatter.stringToValue("5 March"));
    }
}

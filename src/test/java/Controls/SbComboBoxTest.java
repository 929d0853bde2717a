/*
 * Tests SbComboBox loading from SQL, adding and removing items by key, the start value, and
 * lookups between keys and texts.
 */
package Controls;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Common.H2Table;
import Common.IConstants;

import java.sql.Connection;

import org.junit.jupiter.api.Test;

class SbComboBoxTest {

    @Test
    void removeItemMatchesAnEqualKey() throws Exception {
        SbComboBox vCombo = new SbComboBox();
        try (Connection vConn = H2Table.of("k CHAR(1), txt VARCHAR(5)", new Object[]{"A", "a"}, new Object[]{"B", "b"}, new Object[]{"C", "c"}, new Object[]{"D", null})) {
            vCombo._addSQLItems(vConn, "SELECT k, txt FROM T");
        }
        assertEquals(4, vCombo.getItemCount());
        // Adding key C with text c again leaves the count at 4; the text is a new String, so the
        // match is by equality, not identity.
        vCombo._addItem("C", new String("c"));
        assertEquals(4, vCombo.getItemCount());
        vCombo._removeItem(new String("B"));
        assertEquals(3, vCombo.getItemCount());
        // A key that is no longer present gives "".
        assertEquals("", vCombo._getValue("B"));
        assertEquals("c", vCombo._getValue("C"));
    }

    @Test
    void startValueComesFirstAndFailsTheRequiredCheck() {
        SbComboBox vCombo = new SbComboBox();
        vCombo.setSbStartValue("Seleccione");
        vCombo.setSbRequired(true);
        vCombo._addItem(1, "One");
        vCombo._addItem(2, "Two");
        // The start value counts as an item placed before the two added ones, and it stays
        // selected.
        assertEquals(3, vCombo.getItemCount());
        assertEquals("Seleccione", vCombo._getSelectedValue());
        assertFalse(vCombo._validated());
        assertEquals(IConstants.BG_DATA_REQUIRED, vCombo.getBackground());
        // Selecting key 2 makes the required check pass.
        vCombo._setIndex(2);
        assertTrue(vCombo._validated());
    }

    @Test
    void sqlItemsKeepTheSelectedKeyAndLookupsGoBothWays() throws Exception {
        SbComboBox vCombo = new SbComboBox();
        try (Connection vConn = H2Table.of("k INT, txt VARCHAR(5)", new Object[]{1, " One "}, new Object[]{2, "Two"})) {
            vCombo._addSQLItems(vConn, "SELECT k, txt FROM T ORDER BY k");
            assertEquals(-1, vCombo._getSelectedIndex());
            // Texts are matched ignoring case, so "two" selects the item Two.
            vCombo._setValue("two");
            vCombo._addSQLItems(vConn, "SELECT k, txt FROM T ORDER BY k DESC");
        }
        // After the reload in reverse order the same key 2 is still selected, now at list position
        // 0.
        assertEquals(2, vCombo._getSelectedIndex());
        assertEquals(0, vCombo.getSelectedIndex());
        assertEquals("One", vCombo._getValue(1));
        // Lookups run both ways, ignore case and use the trimmed text; an unknown key or text
        // gives "".
        assertEquals(1, vCombo._getIndex("ONE"));
        assertEquals("", vCombo._getValue(9));
        assertEquals("", vCombo._getIndex("nine"));
        vCombo._setIndex(9);
        // Setting an unknown key clears the selection.
        assertEquals(-1, vCombo._getSelectedIndex());
        assertEquals("", vCombo._getSelectedValue());
    }
}

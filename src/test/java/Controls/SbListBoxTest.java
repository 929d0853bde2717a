/*
 * Exercises the list box's key/value items in three ways. It checks lookup and removal by an equal
 * but not identical key, and loading rows from a query while skipping keys another list already
 * holds. It also checks moving items between lists and the required check.
 */
package Controls;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Common.H2Table;

import java.sql.Connection;

import java.util.List;

import org.junit.jupiter.api.Test;

class SbListBoxTest {

    @Test
    void getValueAndRemoveItemMatchAnEqualKey() {
        SbListBox vList = new SbListBox();
        // A fresh String instance, so the later lookup with a literal can only succeed if keys are
        // compared by equality.
        vList._addItem(new String("bob"), "Bob");
        vList._addItem(1000, "Al");
        assertEquals("Bob", vList._getValue("bob"));
        // 1000 lies outside the Integer cache, so this boxed value is a different object from the
        // one added above.
        vList._removeItem(Integer.valueOf(1000));
        assertEquals(List.of("Bob"), vList._getValues());
    }

    @Test
    void sqlItemsLeaveOutAnotherListsKeysAndItemsMove() throws Exception {
        SbListBox vChosen = new SbListBox();
        vChosen._addItem(2, "Two");
        SbListBox vList = new SbListBox();
        try (Connection vConn = H2Table.of("k INT, txt VARCHAR(5)", new Object[]{1, " One "}, new Object[]{2, "Two"}, new Object[]{3, null})) {
            vList._addSQLItems(vConn, "SELECT k, txt FROM T ORDER BY k", vChosen);
        }
        assertEquals(List.of(1, 3), vList._getIndices());
        // Text is trimmed and a null column becomes the empty string; key 2 is left out because
        // vChosen already holds it.
        assertEquals(List.of("One", ""), vList._getValues());
        // The key is passed as text, yet the item with integer key 3 moves and is appended after
        // 2.
        vList._moveItem("3", vChosen);
        assertEquals(List.of(2, 3), vChosen._getIndices());
        vChosen._moveAllItems(vList);
        assertEquals(List.of(1, 2, 3), vList._getIndices());
        assertEquals(0, vChosen._getItemCount());
    }

    @Test
    void requiredListFailsOnlyWhenEmpty() {
        SbListBox vList = new SbListBox();
        vList.setSbRequired(true);
        assertFalse(vList._validated());
        vList._addItem(1, "One");
        assertTrue(vList._validated());
    }
}

/*
 * Loads an SbCheckBoxTree from an in-memory table before each test, then checks grouping, check
 * reading, _setCheck, mouse toggling with listener events, and required validation. The connection
 * is closed once loading ends, so the tree works only with what it took from the rows.
 */
package Controls;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Common.H2Table;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SbCheckBoxTreeTest {

    private SbCheckBoxTree tree;

    @BeforeEach
    void load() throws Exception {
        // The pos column only orders the rows and is not selected, so the four selected columns
        // are group, key, text and check. The rows cover a padded text, a null key, a null group
        // and text, and several check spellings.
        try (Connection vConn = H2Table.of("grp VARCHAR(10), id INT, txt VARCHAR(20), chk VARCHAR(5), pos INT",
                new Object[]{"P1", 1, " Nodo 1 ", "1", 0}, new Object[]{"P1", 2, "Nodo 2", "0", 1}, new Object[]{"P2", 3, "Nodo 3", "Y", 2},
                new Object[]{"P1", null, "Nodo 4", "N", 3}, new Object[]{null, 5, null, "true", 4})) {
            tree = new SbCheckBoxTree();
            tree._addSQLNodes(vConn, "SELECT grp, id, txt, chk FROM T ORDER BY pos");
        }
        // A size and expanded groups give the leaves row bounds, which click needs.
        tree.setSize(300, 300);
        tree.expandAll();
    }

    /**
     * Clicks with the left button 5 pixels inside every row whose shown text matches.
     */
    private void click(String pText) {
        for (int r = 0; r < tree.getRowCount(); r++) {
            if (tree.getPathForRow(r).getLastPathComponent().toString().equals(pText)) {
                Rectangle vBounds = tree.getRowBounds(r);
                tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, 0, 0, vBounds.x + 5, vBounds.y + 5, 1, false, MouseEvent.BUTTON1));
            }
        }
    }

    @Test
    void loadsGroupsInOrderWithKeysTextsAndChecks() {
        TreeNode vRoot = (TreeNode) tree.getModel().getRoot();
        List<String> vGroups = new ArrayList<>();
        for (int i = 0; i < vRoot.getChildCount(); i++) {
            vGroups.add(vRoot.getChildAt(i).toString() + vRoot.getChildAt(i).getChildCount());
        }
        // P1 holds three leaves although its rows are not adjacent, and the null group reads as ""
        // with one leaf.
        assertEquals(List.of("P13", "P21", "1"), vGroups);
        // The rows with checks "1", "Y" and "true" are checked, and they are read in tree order.
        assertEquals(List.of(1, 3, 5), tree._getSelectedIndexes());
        assertEquals(List.of("Nodo 1", "Nodo 3", ""), tree._getSelectedValues());
        // Nodo 4's null key is read as "".
        assertEquals("", ((SbCheckTreeView) vRoot.getChildAt(0).getChildAt(2))._getIndex());
    }

    @Test
    void setCheckChangesWhatIsRead() {
        tree._setCheck("Nodo 1", false);
        tree._setCheck("Nodo 2", true);
        assertEquals(List.of(2, 3, 5), tree._getSelectedIndexes());
        assertEquals(List.of("Nodo 2", "Nodo 3", ""), tree._getSelectedValues());
    }

    @Test
    void clickTogglesAndTellsListenersUnlessDisabled() {
        List<Object> vHeard = new ArrayList<>();
        tree.addCheckChangeEventListener(event -> vHeard.add(event.getSource().toString()));
        click("Nodo 2");
        assertEquals(List.of(1, 2, 3, 5), tree._getSelectedIndexes());
        click("Nodo 2");
        // The second click unchecks Nodo 2, and a click on a group changes nothing and sends no
        // event.
        click("P1");
        assertEquals(List.of(1, 3, 5), tree._getSelectedIndexes());
        assertEquals(List.of("Nodo 2", "Nodo 2"), vHeard);

        tree.setSbDisabled(true);
        // A disabled tree ignores the click and sends no event.
        click("Nodo 2");
        assertEquals(List.of(1, 3, 5), tree._getSelectedIndexes());
        assertEquals(2, vHeard.size());
    }

    @Test
    void requiredFailsWithNothingCheckedWhileEnabled() {
        tree.setSbRequired(true);
        assertTrue(tree._validated());
        for (Object vText : tree._getSelectedValues()) {
            tree._setCheck(vText.toString(), false);
        }
        assertFalse(tree._validated());
        assertEquals(Common.IConstants.BG_DATA_REQUIRED, tree.getBackground());
        tree.setSbDisabled(true);
        // A disabled tree passes even with nothing checked.
        assertTrue(tree._validated());
    }
}

/*
 * Drives the column menu that a right-click on a table header opens, on a shown frame, since the
 * popup and the clipboard need real components. The first test hides a column through the menu on
 * an SbDataGridView, then copies the visible columns to the system clipboard. The second moves
 * columns in a plain JTable and checks that TableColumnMgr still finds each column's title, width,
 * hidden flag and menu entry by its name.
 */
package Common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Controls.SbDataGridView;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.Test;

class TableColumnMgrTest {

    /**
     * Right-clicks the header at pX and returns the popup that opens.
     */
    private static JPopupMenu rightClick(JTableHeader pHeader, int pX) throws Exception {
        // A press with button 3 and the popup-trigger flag set, dispatched on the event thread, is
        // what opens the header menu.
        SwingUtilities.invokeAndWait(() -> pHeader.dispatchEvent(new MouseEvent(pHeader, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, pX, 5, 1, true, MouseEvent.BUTTON3)));
        // Waits for events queued while the press was handled, so the popup is open before it is
        // read.
        SwingUtilities.invokeAndWait(() -> { });
        // The open popup is the first element of the menu selection path.
        return (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
    }

    /**
     * The texts of the popup's visible items, with "+" after a checked one.
     */
    private static List<String> items(JPopupMenu pPopup) {
        List<String> vItems = new ArrayList<>();
        for (Component vItem : pPopup.getComponents()) {
            // Invisible entries are left out, which is how a column made unavailable drops from
            // the list.
            if (vItem instanceof JMenuItem && vItem.isVisible()) {
                vItems.add(((JMenuItem) vItem).getText() + (vItem instanceof JCheckBoxMenuItem && ((JCheckBoxMenuItem) vItem).isSelected() ? "+" : ""));
            }
        }
        return vItems;
    }

    @Test
    void headerMenuTogglesColumnsAndCopiesTheVisibleTable() throws Exception {
        SbDataGridView vGrid = new SbDataGridView();
        vGrid.setModel(new DefaultTableModel(new Object[][]{{"1", "2", "a\tb"}}, new Object[]{"A", "B", "C"}));
        JFrame vFrame = new JFrame();
        vFrame.add(new JScrollPane(vGrid));
        vFrame.pack();
        vFrame.setVisible(true);
        try {
            JPopupMenu vPopup = rightClick(vGrid.getTableHeader(), 5);
            // The copy entry comes first, then one checked entry per visible column.
            assertEquals(List.of("Copiar tabla", "A+", "B+", "C+"), items(vPopup));

            // getComponents also counts children that items() skips, so index 3 is the B entry,
            // and clicking it hides B.
            SwingUtilities.invokeAndWait(() -> ((JMenuItem) vPopup.getComponent(3)).doClick());
            assertEquals(List.of("A", "C"), List.of(vGrid.getColumnName(0), vGrid.getColumnName(1)));
            assertEquals(2, vGrid.getColumnCount());

            SwingUtilities.invokeAndWait(() -> ((JMenuItem) vPopup.getComponent(0)).doClick());
            // Only visible columns are copied, header line first. The tab inside a cell becomes a
            // space so it cannot split the column.
            assertEquals("A\tC\n1\ta b\n", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
        } finally {
            vFrame.dispose();
        }
    }

    @Test
    void columnsMovedByTheUserKeepTheirOwnTitleWidthHiddenFlagAndMenuItem() throws Exception {
        JTable vTable = new JTable(new DefaultTableModel(new Object[]{"A", "B", "C"}, 0));
        // Keeps the table from resizing columns to fit, so the width set below stays 40.
        vTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        TableColumnMgr vMgr = new TableColumnMgr(vTable);
        vTable.getColumnModel().getColumn(0).setPreferredWidth(40);
        JFrame vFrame = new JFrame();
        vFrame.add(new JScrollPane(vTable));
        vFrame.pack();
        vFrame.setVisible(true);
        try {
            // After the move the view order is B, C, A, yet lookups by name still reach A's own
            // settings.
            vTable.getColumnModel().moveColumn(0, 2);
            assertEquals("A", vMgr.getTitle("A"));
            assertEquals(40, vMgr.getWidth("A"));
            vMgr.hideColumn("B");
            assertTrue(vMgr.isColumnHidden("B"));
            assertFalse(vMgr.isColumnHidden("A"));
            vMgr.setAvailableColumn("C", false);
            // Unavailable C is gone from the menu, hidden B is unchecked and A is checked, listed
            // in view order.
            assertEquals(List.of("Copiar tabla", "B", "A+"), items(rightClick(vTable.getTableHeader(), 5)));
        } finally {
            vFrame.dispose();
        }
    }
}

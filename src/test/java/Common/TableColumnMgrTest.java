package Common;

import static org.junit.jupiter.api.Assertions.assertEquals;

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
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.Test;

class TableColumnMgrTest {

    @Test
    void headerMenuTogglesColumnsAndCopiesTheVisibleTable() throws Exception {
        SbDataGridView vGrid = new SbDataGridView();
        vGrid.setModel(new DefaultTableModel(new Object[][]{{"1", "2", "a\tb"}}, new Object[]{"A", "B", "C"}));
        JFrame vFrame = new JFrame();
        vFrame.add(new JScrollPane(vGrid));
        vFrame.pack();
        vFrame.setVisible(true);
        try {
            JTableHeader vHeader = vGrid.getTableHeader();
            SwingUtilities.invokeAndWait(() -> vHeader.dispatchEvent(new MouseEvent(vHeader, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3)));
            SwingUtilities.invokeAndWait(() -> { });
            JPopupMenu vPopup = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
            List<String> vItems = new ArrayList<>();
            for (Component vItem : vPopup.getComponents()) {
                if (vItem instanceof JMenuItem) {
                    vItems.add(((JMenuItem) vItem).getText() + (vItem instanceof JCheckBoxMenuItem && ((JCheckBoxMenuItem) vItem).isSelected() ? "+" : ""));
                }
            }
            assertEquals(List.of("Copiar tabla", "A+", "B+", "C+"), vItems);

            SwingUtilities.invokeAndWait(() -> ((JMenuItem) vPopup.getComponent(3)).doClick());
            assertEquals(List.of("A", "C"), List.of(vGrid.getColumnName(0), vGrid.getColumnName(1)));
            assertEquals(2, vGrid.getColumnCount());

            SwingUtilities.invokeAndWait(() -> ((JMenuItem) vPopup.getComponent(0)).doClick());
            assertEquals("A\tC\n1\ta b\n", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
        } finally {
            vFrame.dispose();
        }
    }
}

package Controls;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

class SbDataGridViewTest {

    private static DefaultTableModel model(Object[] pTitles, Class... pTypes) {
        return new DefaultTableModel(pTitles, 0) {
            @Override
            public Class getColumnClass(int columnIndex) {
                return pTypes[columnIndex];
            }
        };
    }

    private static String shown(SbDataGridView pGrid, int pRow, int pColumn) {
        return ((JLabel) pGrid.prepareRenderer(pGrid.getCellRenderer(pRow, pColumn), pRow, pColumn)).getText();
    }

    @Test
    void doubleColumnShowsItsN3Format() {
        Locale vLocale = Locale.getDefault();
        Locale.setDefault(Locale.ENGLISH);
        try {
            SbDataGridView vGrid = new SbDataGridView();
            vGrid.setModel(model(new Object[]{"AMOUNT"}, Double.class));
            vGrid._setColumnFormat(0, "N3");
            vGrid.setModel(model(new Object[]{"AMOUNT"}, Double.class));
            vGrid._addRow(1234.5);
            assertEquals("1,234.500", shown(vGrid, 0, 0));
        } finally {
            Locale.setDefault(vLocale);
        }
    }
}

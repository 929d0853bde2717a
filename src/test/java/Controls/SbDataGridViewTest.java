package Controls;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import Common.H2Table;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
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

    /**
     * A grid whose columns have the given titles and types, as DGV_addRows builds its grids.
     */
    static SbDataGridView grid(Object[] pTitles, Class... pTypes) {
        SbDataGridView vGrid = new SbDataGridView();
        vGrid.setModel(model(pTitles, pTypes));
        return vGrid;
    }

    static List<Object> column(SbDataGridView pGrid, int pColumn) {
        List<Object> vValues = new ArrayList<>();
        for (int r = 0; r < pGrid.getModel().getRowCount(); r++) {
            vValues.add(pGrid.getModel().getValueAt(r, pColumn));
        }
        return vValues;
    }

    private static String shown(SbDataGridView pGrid, int pRow, int pColumn) {
        return ((JLabel) pGrid.prepareRenderer(pGrid.getCellRenderer(pRow, pColumn), pRow, pColumn)).getText();
    }

    private static Color background(SbDataGridView pGrid, int pRow, int pColumn) {
        return pGrid.prepareRenderer(pGrid.getCellRenderer(pRow, pColumn), pRow, pColumn).getBackground();
    }

    @Test
    void doubleColumnShowsItsN3Format() {
        Locale vLocale = Locale.getDefault();
        Locale.setDefault(Locale.ENGLISH);
        try {
            SbDataGridView vGrid = grid(new Object[]{"AMOUNT"}, Double.class);
            vGrid._setColumnFormat(0, "N3");
            vGrid.setModel(model(new Object[]{"AMOUNT"}, Double.class));
            vGrid._addRow(1234.5);
            assertEquals("1,234.500", shown(vGrid, 0, 0));
        } finally {
            Locale.setDefault(vLocale);
        }
    }

    @Test
    void addRowsReadsOneAsTrueInABooleanColumn() throws Exception {
        SbDataGridView vGrid = grid(new Object[]{"ID", "ACTIVO"}, Integer.class, Boolean.class);
        try (Connection vConn = H2Table.of("id INT, activo CHAR(1)", new Object[]{1, "Y"}, new Object[]{2, "N"})) {
            vGrid._addRows(vConn, "SELECT id, case when activo='Y' THEN 1 else 0 END FROM T");
        }
        assertEquals(List.of(true, false), column(vGrid, 1));
    }

    @Test
    void cellColorPaintsOnlyMatchingCellsRed() {
        SbDataGridView vGrid = grid(new Object[]{"ID", "K"}, Integer.class, String.class);
        vGrid._addRow(9, "b");
        vGrid._addRow(1, "a");
        vGrid._setCellColor(0, 9);
        assertEquals(Color.RED, background(vGrid, 0, 0));
        assertNotEquals(Color.RED, background(vGrid, 1, 0));

        vGrid._setColumnColor(0, Color.GREEN);
        assertEquals(Color.RED, background(vGrid, 0, 0));
        assertEquals(Color.GREEN, background(vGrid, 1, 0));

        vGrid.getRowSorter().toggleSortOrder(1);
        assertEquals(Color.GREEN, background(vGrid, 0, 0));
        assertEquals(Color.RED, background(vGrid, 1, 0));
    }

    @Test
    void cellValueByNameReadsTheSelectedRowAfterSorting() {
        SbDataGridView vGrid = grid(new Object[]{"K"}, String.class);
        vGrid._addRow("b");
        vGrid._addRow("a");
        vGrid.getRowSorter().toggleSortOrder(0);
        vGrid._selectRow(0);
        assertEquals("a", vGrid._getCellValue("K"));
    }

    @Test
    void columnsVisibleShowsTheListedColumnsOnly() {
        SbDataGridView vGrid = grid(new Object[]{"A", "B", "C", "D"}, String.class, String.class, String.class, String.class);
        vGrid._hideColumn(2);
        vGrid._setColumnsVisible(0, 2);
        assertEquals(2, vGrid.getColumnCount());
        assertEquals("A", vGrid.getColumnName(0));
        assertEquals("C", vGrid.getColumnName(1));
    }

    @Test
    void alignmentAutoAlignsByDataType() {
        SbDataGridView vGrid = grid(new Object[]{"N", "S", "B"}, Double.class, String.class, Boolean.class);
        vGrid._setAligment(0, SwingConstants.LEFT);
        vGrid._setAligment(1, SwingConstants.RIGHT);
        vGrid._setAlignmentAuto();
        assertEquals(SwingConstants.RIGHT, ((DefaultTableCellRenderer) vGrid._getTableColumn(0).getCellRenderer()).getHorizontalAlignment());
        assertEquals(SwingConstants.LEFT, ((DefaultTableCellRenderer) vGrid._getTableColumn(1).getCellRenderer()).getHorizontalAlignment());
    }

    @Test
    void sqlModelConvertsNullIntegersToZero() throws Exception {
        SbDataGridView vGrid = grid(new Object[]{"ID"}, Integer.class);
        try (Connection vConn = H2Table.of("id DECIMAL(5,1)", new Object[]{null}, new Object[]{4.0})) {
            vGrid._setSQLModel(vConn, "SELECT id FROM T", false);
        }
        assertEquals(List.of(0, 4), column(vGrid, 0));
    }

    @Test
    void sqlModelPutsADoubleForTextInADoubleColumn() throws Exception {
        SbDataGridView vGrid = grid(new Object[]{"AMOUNT"}, Double.class);
        try (Connection vConn = H2Table.of("amount VARCHAR(5)", new Object[]{"abc"}, new Object[]{"2.5"})) {
            vGrid._setSQLModel(vConn, "SELECT amount FROM T", false);
        }
        assertEquals(List.of(0.0, 2.5), column(vGrid, 0));
        vGrid.getRowSorter().toggleSortOrder(0);
        assertEquals(0.0, vGrid.getValueAt(0, 0));
    }

    @Test
    void sqlModel2ReadsCheckAndComboColumnsAsSqlModelDoes() throws Exception {
        SbComboBox vCombo = new SbComboBox();
        vCombo._addItem("Y", "Yes");
        vCombo._addItem("N", "No");
        SbDataGridView vGrid = grid(new Object[]{"CHK", "CMB"}, String.class, String.class);
        vGrid._setColumnCheckBox(0);
        vGrid._setColumnComboBox(1, vCombo);
        try (Connection vConn = H2Table.of("chk CHAR(1)", new Object[]{"N"}, new Object[]{"N"}, new Object[]{"Y"})) {
            vGrid._setSQLModel2(vConn, "SELECT chk, chk FROM T", false);
        }
        assertEquals(List.of(false, false, true), column(vGrid, 0));
        assertEquals(List.of("No", "No", "Yes"), column(vGrid, 1));
    }
}

/*
 * Exercises SbDataGridView through models whose columns declare fixed types, so that value
 * conversion by column type can be seen. Rows come from _addRow or from in-memory H2 tables.
 * Checks read either the model, through column(), or what the view draws, through prepareRenderer.
 * Many tests sort, hide or filter so that view and model indexes differ, then check that colors,
 * edits, lookups and removals land on the intended model row and column.
 */
package Controls;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Common.H2Table;

import java.awt.Color;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

class SbDataGridViewTest {

    private static DefaultTableModel model(Object[] pTitles, Class... pTypes) {
        // Anonymous model whose getColumnClass returns pTypes by model index, so it needs one type
        // per title.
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

    /**
     * Reads values in model row order, so sorting and filtering the view do not change the result.
     */
    static List<Object> column(SbDataGridView pGrid, int pColumn) {
        List<Object> vValues = new ArrayList<>();
        for (int r = 0; r < pGrid.getModel().getRowCount(); r++) {
            vValues.add(pGrid.getModel().getValueAt(r, pColumn));
        }
        return vValues;
    }

    private static String shown(SbDataGridView pGrid, int pRow, int pColumn) {
        // Renders a cell as the grid would paint it and returns the label's text.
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
            // The format given before the model is replaced still applies to the new model's
            // column.
            vGrid.setModel(model(new Object[]{"AMOUNT"}, Double.class));
            vGrid._addRow(1234.5);
            // N3 gives three decimals with grouping, so 1234.5 shows as 1,234.500 in English.
            assertEquals("1,234.500", shown(vGrid, 0, 0));
        } finally {
            Locale.setDefault(vLocale);
        }
    }

    @Test
    void addRowsReadsOneAsTrueInABooleanColumn() throws Exception {
        SbDataGridView vGrid = grid(new Object[]{"ID", "ACTIVO"}, Integer.class, Boolean.class);
        try (Connection vConn = H2Table.of("id INT, activo INT", new Object[]{1, 1}, new Object[]{2, 0})) {
            vGrid._addRows(vConn, "SELECT id, activo FROM T");
        }
        // The integers 1 and 0 become true and false because the column is Boolean.
        assertEquals(List.of(true, false), column(vGrid, 1));
    }

    @Test
    void cellColorPaintsOnlyMatchingCellsRed() {
        SbDataGridView vGrid = grid(new Object[]{"ID", "K"}, Integer.class, String.class);
        vGrid._addRow(9, "b");
        vGrid._addRow(1, "a");
        // Cells of model column 0 holding 9 are painted red, which here is only row 0.
        vGrid._setCellColor(0, 9);
        assertEquals(Color.RED, background(vGrid, 0, 0));
        assertNotEquals(Color.RED, background(vGrid, 1, 0));

        vGrid._setColumnColor(0, Color.GREEN);
        // The red cell keeps its color; the column color covers only the other cells.
        assertEquals(Color.RED, background(vGrid, 0, 0));
        assertEquals(Color.GREEN, background(vGrid, 1, 0));

        // Sorting by K moves the row holding 9 to view row 1, and its red follows it.
        vGrid.getRowSorter().toggleSortOrder(1);
        assertEquals(Color.GREEN, background(vGrid, 0, 0));
        assertEquals(Color.RED, background(vGrid, 1, 0));
    }

    @Test
    void cellColorStaysOnItsModelColumnWhenAColumnIsHiddenAndShown() throws Exception {
        SbDataGridView vGrid = grid(new Object[]{"ID", "USUARIO"}, Integer.class, String.class);
        try (Connection vConn = H2Table.of("id INT, usuario VARCHAR(10)", new Object[]{1, "admin"}, new Object[]{9, "mlopez"})) {
            vGrid._addRows(vConn, "SELECT id, usuario FROM T");
        }
        vGrid._setCellColor(0, 9);
        // With ID hidden, view column 0 is USUARIO, whose cells are not red, even in the row
        // holding 9.
        vGrid._hideColumn(0);
        assertNotEquals(Color.RED, background(vGrid, 0, 0));
        assertNotEquals(Color.RED, background(vGrid, 1, 0));
        vGrid._showColumn(0);
        // Shown again, ID is back at view column 0 and the 9 in row 1 is red, while USUARIO stays
        // uncolored.
        assertEquals(Color.RED, background(vGrid, 1, 0));
        assertNotEquals(Color.RED, background(vGrid, 0, 1));
        assertNotEquals(Color.RED, background(vGrid, 1, 1));
    }

    @Test
    void cellValueByNameReadsTheSelectedRowAfterSorting() {
        SbDataGridView vGrid = grid(new Object[]{"K"}, String.class);
        vGrid._addRow("b");
        vGrid._addRow("a");
        vGrid.getRowSorter().toggleSortOrder(0);
        // The sorted view order is a, b, so selecting view row 0 and reading by name returns a,
        // not the model's first row b.
        vGrid._selectRow(0);
        assertEquals("a", vGrid._getCellValue("K"));
    }

    @Test
    void sortedRowsAreSetAndRemovedWhereTheyAreShown() {
        SbDataGridView vGrid = grid(new Object[]{"K", "V"}, String.class, Integer.class);
        vGrid._addRow("b", 1);
        vGrid._addRow("a", 2);
        vGrid._addRow("c", 3);
        vGrid.getRowSorter().toggleSortOrder(0);
        // Sorting by K puts a first, so setting view row 0 changes a's row, model row 1, and V
        // becomes 1, 9, 3.
        vGrid._setCellValue(9, 0, "V");
        assertEquals(List.of(1, 9, 3), column(vGrid, 1));
        // Removing by value drops every matching row. View row 1 is then c, which the no-argument
        // removal deletes as the selected row.
        vGrid._removeRow("K", "b");
        assertEquals(List.of("a", "c"), column(vGrid, 0));
        vGrid._selectRow(1);
        vGrid._removeRow();
        assertEquals(List.of("a"), column(vGrid, 0));
    }

    @Test
    void columnsVisibleShowsTheListedColumnsOnly() {
        SbDataGridView vGrid = grid(new Object[]{"A", "B", "C", "D"}, String.class, String.class, String.class, String.class);
        vGrid._hideColumn(2);
        // Leaves exactly A and C shown, bringing back C although it was hidden, and hiding B and
        // D.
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
        // Automatic alignment replaces the manual settings: the number column goes right and the
        // text column left.
        vGrid._setAlignmentAuto();
        assertEquals(SwingConstants.RIGHT, ((DefaultTableCellRenderer) vGrid._getTableColumn(0).getCellRenderer()).getHorizontalAlignment());
        assertEquals(SwingConstants.LEFT, ((DefaultTableCellRenderer) vGrid._getTableColumn(1).getCellRenderer()).getHorizontalAlignment());
    }

    @Test
    void sqlModelConvertsNullIntegersToZero() throws Exception {
        SbDataGridView vGrid = grid(new Object[]{"ID"}, Integer.class);
        try (Connection vConn = H2Table.of("id DECIMAL(5,1)", new Object[]{null}, new Object[]{4.0})) {
            // A null in an Integer column becomes 0, and 4.0 becomes 4.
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
        // Text that is not a number becomes 0.0 in a Double column, and the column sorts as
        // numbers, with 0.0 first.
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
            // The same column is selected twice: the check column turns N and Y into false and
            // true, and the combo column stores the text for each key.
            vGrid._setSQLModel2(vConn, "SELECT chk, chk FROM T", false);
        }
        assertEquals(List.of(false, false, true), column(vGrid, 0));
        assertEquals(List.of("No", "No", "Yes"), column(vGrid, 1));
    }

    @Test
    void sqlModelTitlesComeFromTheQueryOrAreKeptAndTheConnectionCloses() throws Exception {
        SbDataGridView vGrid = grid(new Object[]{"NAME"}, String.class);
        try (Connection vConn = H2Table.of("first_name VARCHAR(5), age INT", new Object[]{"ann", 30})) {
            // With true the grid keeps its title NAME and names the extra column COL2.
            vGrid._setSQLModel(vConn, "SELECT first_name, age FROM T", true);
            assertEquals(List.of("NAME", "COL2"), List.of(vGrid.getColumnName(0), vGrid.getColumnName(1)));
            vGrid._setSQLModel(vConn, "SELECT first_name, age FROM T", false);
            // With false the titles come from the query, in upper case with underscores as spaces,
            // and name lookups ignore case.
            assertEquals(List.of("FIRST NAME", "AGE"), List.of(vGrid.getColumnName(0), vGrid.getColumnName(1)));
            assertEquals("ann", vGrid._getCellValue(0, "first name"));
            // The four-argument form closes the connection it was given.
            vGrid._setSQLModel(vConn, "SELECT age FROM T", true, false);
            assertTrue(vConn.isClosed());
        }
    }

    @Test
    void addRowsAndAddRowAppendValuesConvertedByColumnType() throws Exception {
        SbDataGridView vGrid = grid(new Object[]{"ID", "NAME", "AMOUNT"}, Integer.class, String.class, Float.class);
        vGrid._addRow(7, "x", 1.5F);
        try (Connection vConn = H2Table.of("id VARCHAR(5), name VARCHAR(5), amount VARCHAR(5)", new Object[]{"8.0", null, "2.5"})) {
            vGrid._addRows(vConn, "SELECT id, name, amount FROM T");
        }
        // Values are converted by column type: "8.0" to 8, null to "" and "2.5" to 2.5F.
        assertEquals(List.of(7, 8), column(vGrid, 0));
        assertEquals(List.of("x", ""), column(vGrid, 1));
        assertEquals(List.of(1.5F, 2.5F), column(vGrid, 2));
    }

    @Test
    void addRowWithMoreValuesThanColumnsAddsColumnsAndKeepsTheRows() {
        SbDataGridView vGrid = new SbDataGridView();
        vGrid.setModel(new DefaultTableModel(new Object[]{"A", "B"}, 0));
        vGrid._addRow("1", "2");
        vGrid._hideColumn("B");
        // Three values in a two-column grid add a column C. The earlier row gets null there, and B
        // stays hidden.
        vGrid._addRow("3", "4", "5");
        assertEquals(List.of("1", "3"), column(vGrid, 0));
        assertEquals(Arrays.asList(null, "5"), column(vGrid, 2));
        assertEquals(List.of("A", "C"), List.of(vGrid.getColumnName(0), vGrid.getColumnName(1)));
    }

    @Test
    void rowsAndCellsReadAndChangeTheSelectedAndMatchingRows() {
        SbDataGridView vGrid = grid(new Object[]{"K", "V"}, String.class, Integer.class);
        vGrid._addRow("a", 1);
        vGrid._addRow("b", 2);
        vGrid._addRow("a", 3);
        // Nothing is selected yet, so there is no row map.
        assertEquals(null, vGrid._getSelectedRowAssoc());
        vGrid._selectRow(1);
        assertEquals(Map.of("K", "b", "V", 2), vGrid._getSelectedRowAssoc());
        // The selected row comes back as texts, while the map keeps the values and is keyed by
        // title.
        assertEquals(List.of("b", "2"), vGrid._getSelectedRow());
        vGrid._setCellValue(5, 1, "V");
        // Values are returned as texts; setting row 1's V changed 2 to 5.
        assertEquals(List.of("1", "5", "3"), vGrid._getColumnValues("V"));
        // Every row with K equal to a is removed.
        vGrid._removeRow("K", "a");
        assertEquals(List.of("b"), vGrid._getColumnValues("K"));
        vGrid._clear();
        // Clearing removes the rows but keeps the columns.
        assertEquals(0, vGrid.getRowCount());
        assertEquals(List.of("K", "V"), List.of(vGrid.getColumnName(0), vGrid.getColumnName(1)));
    }

    @Test
    void editableColumnFollowsItsModelIndexWhenAColumnBeforeIsHidden() {
        SbDataGridView vGrid = grid(new Object[]{"A", "B", "C"}, String.class, String.class, String.class);
        vGrid._addRow("1", "2", "3");
        vGrid._setColumnEditable("C", true);
        // Editability is set by name. View column 1 is B at first and C once B is hidden, and A
        // stays read-only.
        assertFalse(vGrid.isCellEditable(0, 1));
        vGrid._hideColumn(1);
        assertTrue(vGrid.isCellEditable(0, 1));
        assertFalse(vGrid.isCellEditable(0, 0));
    }

    @Test
    void hiddenColumnsShowAgainUnlessUnavailable() {
        SbDataGridView vGrid = grid(new Object[]{"A", "B", "C"}, String.class, String.class, String.class);
        vGrid._hideColumn("B");
        vGrid._setAvailableColumn("C", false);
        // Hidden B and unavailable C leave only A.
        assertEquals(1, vGrid.getColumnCount());
        vGrid._showColumn("B");
        // B comes back, but an unavailable column stays hidden when asked to show.
        vGrid._showColumn("C");
        assertEquals(List.of("A", "B"), List.of(vGrid.getColumnName(0), vGrid.getColumnName(1)));
        assertEquals(2, vGrid.getColumnCount());
        assertFalse(vGrid._isColumnAvailable("C"));
    }

    @Test
    void rowFilterKeepsMatchingRowsIgnoringCase() {
        SbDataGridView vGrid = grid(new Object[]{"FRUIT"}, String.class);
        vGrid._addRow("Apple");
        vGrid._addRow("banana");
        vGrid._addRow("APPLE pie");
        vGrid._rowFilter("apple");
        // The filter keeps rows that contain the text in any case, and _getColumnValues returns
        // only the rows the filter keeps.
        assertEquals(List.of("Apple", "APPLE pie"), vGrid._getColumnValues("FRUIT"));
    }

    @Test
    void comboAndCheckBoxColumnsShowTextsAndGiveKeys() throws Exception {
        SbDataGridView vGrid = grid(new Object[]{"CHK", "CMB"}, String.class, String.class);
        vGrid._setColumnCheckBox(0);
        try (Connection vConn = H2Table.of("k INT, txt VARCHAR(5)", new Object[]{1, "Yes"}, new Object[]{0, "No"})) {
            vGrid._setColumnComboBox("CMB", vConn, "SELECT k, txt FROM T");
        }
        vGrid._addRow("Y", 0);
        // The model holds true for Y and the combo text No for key 0.
        assertEquals(List.of(true, "No"), List.of(vGrid.getModel().getValueAt(0, 0), vGrid.getModel().getValueAt(0, 1)));
        assertEquals(true, vGrid._getCellValue(0, 0));
        // Reading gives back the check value and the combo key, and the combo column is editable.
        assertEquals(0, vGrid._getCellValue(0, "cmb"));
        assertTrue(vGrid.isCellEditable(0, 1));
    }
}

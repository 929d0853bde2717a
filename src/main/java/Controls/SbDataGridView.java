/*
 * Extends JTable into a data grid whose rows sit in a DefaultTableModel, filled from SQL query
 * results or row by row, while per-column settings (data type, hidden and available state, widths,
 * titles, formats, cell editors) live in the TableColumnMgr built in the constructor. Most methods
 * take model column indices and view row indices, and convert rows with convertRowIndexToModel
 * before they read or write the model. Columns registered with _setColumnComboBox or
 * _setColumnCheckBox change values on the way in and out: _addRow and _setSQLModel store a combo
 * box's _getValue result or a Boolean, and _getCellValue turns them back through _getIndex or a
 * Boolean test. prepareRenderer paints column backgrounds, turns cells equal to a _setCellColor
 * value red, and widens columns while auto width is on. Column data types should be set before the
 * SQL loaders run, because they convert each value by the type tcm holds.
 */
package Controls;

import Common.Convert;
import Common.IConstants;
import Common.NumberRenderer;
import Common.TableColumnMgr;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

public class SbDataGridView extends JTable {

    /**
     * Holds every per-column setting; it is created with this grid in the constructor, and
     * MyDefaultTableModel, the loaders and the renderer code all read column types and formats
     * from it.
     */
    private final TableColumnMgr tcm;
    /**
     * Editable flag per model column; null until the first _setColumnEditable call, which sizes it
     * to the model's column count at that moment.
     */
    private boolean[] vCanEdit;

    /**
     * Table model used by _setSQLModel; JTable picks default renderers, editors and sort
     * comparators by getColumnClass, so a Boolean column set in tcm shows as a check box and an
     * Integer column sorts numerically.
     */
    public class MyDefaultTableModel extends DefaultTableModel {

        public MyDefaultTableModel() {
            super(0, 0);
        }

        public MyDefaultTableModel(final Object[][] data, final Object[] columnNames) {
            super(data, columnNames);
        }

        public MyDefaultTableModel(final Vector data, final Vector columnNames) {
            super(data, columnNames);
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            return tcm.getColumnDataType(columnIndex);
        }
    };

    /**
     * Model column index to the combo box whose items translate between stored values (_getValue)
     * and what _getCellValue returns (_getIndex).
     */
    private Map<Integer, SbComboBox> vComboBoxes = new HashMap<>();
    /**
     * Only the keys matter: _setColumnCheckBox stores null as the value, and callers test
     * containsKey alone.
     */
    private Map<Integer, SbCheckBox> vCheckBoxes = new HashMap<>();

    public boolean _isAllowCopy() {
        return tcm.isAllowTableCopy();
    }

    public void _setAllowCopy(boolean value) {
        tcm.setAllowTableCopy(value);
    }

    public boolean _isAutoColumnWidth() {
        return tcm.isAutoColumnWidth();
    }

    public TableColumn _getTableColumn(int pColumnIndex) {
        return tcm.getTableColumn(pColumnIndex);
    }

    /**
     * Resolves the name to a model index, then walks the model columns counting hidden ones in j
     * until vColumnIndex + j equals i. Trace with four columns and column 1 hidden, name at index
     * 2: i=0 j=0, i=1 j=1, i=2 j=1, i=3 j=1 gives 3 == 3, so tcm.getTableColumn(2) is returned.
     * With column 0 hidden and index 2 of three columns, j is 1 from the start and no i reaches 3,
     * so the result is null.
     */
    public TableColumn _getTableColumn(String pColumnName) {
        int vColumnIndex = _getColumnIndex(pColumnName);
        // An unknown name ends here with null instead of being passed on as -1.
        if (vColumnIndex == -1) {
            return null;
        }
        int cols = this.getModel().getColumnCount();
        int j = 0;
        for (int i = 0; i < cols; i++) {
            j += (_isColumnHidden(i) == true) ? 1 : 0;
            if (vColumnIndex + j == i) {
                return tcm.getTableColumn(vColumnIndex);
            }
        }
        return null;
    }

    public void _setAutoColumnWidth(boolean vAutoColumnWidth) {
        tcm.setAutoColumnWidth(vAutoColumnWidth);
    }

    private class ColumnDataType {

        private int vColumnIndex;
        private Class vDataType;

        private ColumnDataType(int pColumnIndex, Class pDataType) {
            this.vColumnIndex = pColumnIndex;
            this.vDataType = pDataType;
        }
    }

    /**
     * Out-of-range model indices, including -1 from an unknown name in the String overload, are
     * ignored. A column without a renderer first gets a DefaultTableCellRenderer so the colours
     * have somewhere to go; an existing renderer must be a DefaultTableCellRenderer or the casts
     * below throw.
     */
    public void _setColumnColor(int pColumnIndex, Color pBackgroundColor, Color... pForegroundColor) {
        if (pColumnIndex < 0 || pColumnIndex >= this.getModel().getColumnCount()) {
            return;
        }
        if (_getTableColumn(pColumnIndex).getCellRenderer() == null) {
            _getTableColumn(pColumnIndex).setCellRenderer(new DefaultTableCellRenderer());
        }
        // Only the first foreground colour is used; with none given the renderer keeps its current
        // foreground.
        if (pForegroundColor.length > 0) {
            ((DefaultTableCellRenderer) _getTableColumn(pColumnIndex).getCellRenderer()).setForeground(pForegroundColor[0]);
        }
        ((DefaultTableCellRenderer) _getTableColumn(pColumnIndex).getCellRenderer()).setBackground(pBackgroundColor);
        // Recorded so prepareRenderer can put this background back after a red cell has changed
        // the shared renderer.
        vColumnBackground.put(pColumnIndex, pBackgroundColor);
    }

    /**
     * Backgrounds given with _setColumnColor, by column index, for prepareRenderer to put back.
     */
    private Map<Integer, Color> vColumnBackground = new HashMap<>();

    public void _setColumnColor(String pColumnName, Color pBackgroundColor, Color... pForegroundColor) {
        _setColumnColor(_getColumnIndex(pColumnName), pBackgroundColor, pForegroundColor);
    }

    /**
     * Builds tcm right after the font and before any listener or setting, since nearly every other
     * method reads it.
     */
    public SbDataGridView() {
        setFont(new Font(IConstants.FONT_NAME, IConstants.FONT_STYLE, IConstants.FONT_SIZE));
        tcm = new TableColumnMgr(this);
        try {
            // Enter and Shift+Enter move focus between components instead of moving the selection;
            // see evtKeyPressed.
            this.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    evtKeyPressed(evt);
                }
            });
            this.addFocusListener(new FocusAdapter() {
                @Override
                public void focusGained(FocusEvent evt) {
                    evtFocusGained(evt);
                }
            });
            this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // Clicking a header sorts rows, which is why row indices from the view must go through
            // convertRowIndexToModel everywhere.
            this.setAutoCreateRowSorter(true);
            // With auto resize off, columns keep their preferred widths and the grid scrolls
            // sideways instead of squeezing them.
            this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            // Row height in pixels, fixed for every row.
            this.setRowHeight(22);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Users cannot drag columns into a new order in the header.
        this.getTableHeader().setReorderingAllowed(false);
    }
    int iniciado = 0;
    Color defaultColor;

    /**
     * Runs for each cell as it is painted, so work here repeats for every visible cell on every
     * repaint.
     */
    @Override
    public Component prepareRenderer(TableCellRenderer renderer,
            int row, int column) {
        // Colours are kept by model column, as the grid's other column methods take them.
        int vModelColumn = convertColumnIndexToModel(column);
        // A DefaultTableCellRenderer keeps a background set on it for every later cell, so a
        // column that highlights cells gets its own colour back before each one.
        if (vColorColumnWhen.containsKey(vModelColumn) && renderer instanceof DefaultTableCellRenderer) {
            ((DefaultTableCellRenderer) renderer).setBackground(vColumnBackground.get(vModelColumn));
        }
        // get the current default renderer
        Component component = super.prepareRenderer(renderer, row, column);
        // determine the natural preferred width of the column for the current renderer
        int rendererWidth = component.getPreferredSize().width;

        // The width only ever grows: it is the larger of the current preferred width and this
        // cell's width plus the intercell spacing, so a cell 120 px wide with 1 px spacing lifts a
        // 75 px column to 121 and a later narrower cell leaves it there.
        if (tcm.isAutoColumnWidth()) {
            // widen the column so it fits the largest preferred width among its cell renderers
            TableColumn tableColumn = getColumnModel().getColumn(column);
            tableColumn.setPreferredWidth(Math.max(
                    rendererWidth + getIntercellSpacing().width,
                    tableColumn.getPreferredWidth()
            ));
        }
        ((JComponent) component).setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
        // The cell is read from the model, not from the renderer, so the test below compares the
        // stored value, such as the index a combo-box column holds.
        Object cellContent = getModel().getValueAt(convertRowIndexToModel(row), vModelColumn);
        // With no _setColumnColor entry for a highlighted column, the reset above passes null, and
        // a DefaultTableCellRenderer then falls back to the table background.
        if (cellContent != null) {
            if (vColorColumnWhen.containsKey(vModelColumn)) {
                // Uses equals on the stored highlight value, so types must match: a highlight of
                // Integer 5 does not mark a cell holding the String "5".
                if (vColorColumnWhen.get(vModelColumn).equals(cellContent)) {
                    // Applied after super.prepareRenderer, so it also shows on selected cells.
                    component.setBackground(Color.RED);
                }
            }
        }
        return component;
    }

    /**
     * Does nothing for a column without a renderer; an existing renderer must be a
     * DefaultTableCellRenderer for the cast to work.
     */
    public void _setAligment(int pColumnIndex, int pAlignment) {
        if (_getTableColumn(pColumnIndex).getCellRenderer() != null) {
            ((DefaultTableCellRenderer) _getTableColumn(pColumnIndex).getCellRenderer()).setHorizontalAlignment(pAlignment);
        }
    }
    /**
     * Model column index to the value whose cells prepareRenderer paints red; one value per
     * column.
     */
    private Map<Integer, Object> vColorColumnWhen = new HashMap<>();

    /**
     * A later call for the same column replaces the earlier value instead of adding to it.
     */
    public void _setCellColor(int pColumnIndex, Object pWhenValue) {
        vColorColumnWhen.put(pColumnIndex, pWhenValue);
    }

    /**
     * Alignment reaches only columns that already have a renderer, as _setAligment skips the rest.
     */
    public void _setAlignmentAuto() {
        int columnCount = this.getModel().getColumnCount();
        for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
            // Numbers go right and text left; Boolean columns keep their centred check box.
            Class vDataType = _getColumnDataType(columnIndex);
            if (vDataType == Integer.class || vDataType == Float.class || vDataType == Double.class) {
                _setAligment(columnIndex, DefaultTableCellRenderer.RIGHT);
            } else if (vDataType != Boolean.class) {
                _setAligment(columnIndex, DefaultTableCellRenderer.LEFT);
            }
        }
    }

    /**
     * Drops every row but keeps the columns and all settings in tcm; the model must be a
     * DefaultTableModel, as every model this class sets is.
     */
    public void _clear() {
        ((DefaultTableModel) this.getModel()).setNumRows(0);
    }

    /**
     * The SQL loaders and MyDefaultTableModel read this type, so set it before loading rows for
     * the conversion to apply.
     */
    public void _setColumnDataType(int pColumnIndex, Class pDataType) {
        tcm.setColumnDataType(pColumnIndex, pDataType);
    }

    /**
     * Walks view rows, so rows hidden by a filter are left out and the order follows the current
     * sort. Each value is turned into text; an unknown name gives "" for every row, and a null
     * cell ends the loop with the values collected so far.
     */
    public ArrayList<Object> _getColumnValues(String pColumnName) {
        ArrayList<Object> vResult = new ArrayList<>();
        try {
            for (int r = 0; r < this.getRowCount(); r++) {
                vResult.add(_getCellValue(r, pColumnName).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vResult;
    }

    public Class _getColumnDataType(int pColumnIndex) {
        return tcm.getColumnDataType(pColumnIndex);
    }

    /**
     * The first call sizes vCanEdit to the current model column count with all false, so columns
     * added later stay read-only and an index at or past that count throws
     * ArrayIndexOutOfBoundsException.
     */
    public void _setColumnEditable(int pColumnIndex, boolean pValue) {
        if (vCanEdit == null || vCanEdit.length == 0) {
            vCanEdit = new boolean[this.getModel().getColumnCount()];
            for (int i = 0; i < vCanEdit.length; i++) {
                vCanEdit[i] = false;
            }
        }
        vCanEdit[pColumnIndex] = pValue;
    }

    /**
     * An unknown name is ignored rather than throwing.
     */
    public void _setColumnEditable(String pColumnName, boolean pValue) {
        int vColumnIndex = _getColumnIndex(pColumnName);
        if (vColumnIndex == -1) {
            return;
        }
        if (vCanEdit == null || vCanEdit.length == 0) {
            vCanEdit = new boolean[this.getModel().getColumnCount()];
            for (int i = 0; i < vCanEdit.length; i++) {
                vCanEdit[i] = false;
            }
        }
        vCanEdit[vColumnIndex] = pValue;
    }

    /**
     * The row is ignored; only the column decides. The view column is mapped to a model index by
     * skipping hidden columns: with four columns and column 1 hidden, view column 1 gives i=0 j=0,
     * i=1 j=1, then i=2 j=1 and 1 + 1 == 2, so vCanEdit[2] answers.
     */
    @Override
    public boolean isCellEditable(int row, int column) {
        if (vCanEdit == null || vCanEdit.length == 0) {
            return false;
        }
        int cols = this.getModel().getColumnCount();
        int j = 0;
        for (int i = 0; i < cols; i++) {
            j += (_isColumnHidden(i) == true) ? 1 : 0;
            if (column + j == i) {
                // Columns beyond the array's size, such as those added after the first
                // _setColumnEditable, are read-only.
                if (i >= vCanEdit.length) {
                    return false;
                }
                return vCanEdit[i];
            }
        }
        return false;
    }

    /**
     * Consuming the event keeps the table's own Enter action, which moves to the next row, from
     * running as well.
     */
    private void evtKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER && evt.isShiftDown()) {
            evt.consume();
            KeyboardFocusManager.getCurrentKeyboardFocusManager().focusPreviousComponent();
        } else if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            evt.consume();
            KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent();
        }
    }

    public void evtTabKeyPressed(ComponentEvent evt) {
    }

    private void evtFocusGained(FocusEvent evt) {
        if (this.getRowCount() > 0) {
        }
    }

    /**
     * Takes a view row index; an index outside the rows makes setRowSelectionInterval throw
     * IllegalArgumentException, and an empty grid is left as is.
     */
    public void _selectRow(int pRowIndex) {
        if (this.getRowCount() > 0) {
            this.setRowSelectionInterval(pRowIndex, pRowIndex);
        }
    }

    /**
     * Selects the first row in view order, which after sorting need not be model row 0.
     */
    public void _selectRow() {
        if (this.getRowCount() > 0) {
            this.setRowSelectionInterval(0, 0);
        }
    }

    /**
     * Hiding, showing and availability are kept entirely by tcm; the flags in pAvailable are
     * passed through unchanged.
     */
    public void _hideColumn(int pColumnIndex, boolean... pAvailable) {
        tcm.hideColumn(pColumnIndex, pAvailable);
    }

    public void _hideColumn(String pColumnName, boolean... pAvailable) {
        tcm.hideColumn(pColumnName, pAvailable);
    }

    public void _hideColumn(TableColumn pColumn) {
        tcm.hideColumn(pColumn);
    }

    public void _showColumn(int pColumnIndex) {
        tcm.showColumn(pColumnIndex);
    }

    public void _showColumn(String pColumnName) {
        tcm.showColumn(pColumnName);
    }

    public void _setAvailableColumn(int pColumnIndex, boolean pAvailable) {
        tcm.setAvailableColumn(pColumnIndex, pAvailable);
    }

    public void _setAvailableColumn(String pColumnName, boolean pAvailable) {
        tcm.setAvailableColumn(pColumnName, pAvailable);
    }

    public boolean _isColumnAvailable(int pColumnIndex) {
        return tcm.isColumnAvailable(pColumnIndex);
    }

    public boolean _isColumnAvailable(String pColumnName) {
        return tcm.isColumnAvailable(pColumnName);
    }

    /**
     * Installs a new TableRowSorter on the current model, replacing the one set up by
     * setAutoCreateRowSorter, so any sort the user chose is dropped. On an empty model nothing
     * changes and an earlier filter stays.
     */
    public void _rowFilter(String pFilter, int... pIndices) {
        if (this.getModel().getRowCount() > 0) {
            TableRowSorter<DefaultTableModel> tr
                    = new TableRowSorter<>((DefaultTableModel) this.getModel());

            this.setRowSorter(tr);

            this.getRowSorter().convertRowIndexToModel(0);

            // "(?i)" makes the match case-insensitive; pFilter is a regular expression, so "." or
            // "(" keep their regex meaning and bad syntax throws PatternSyntaxException. Empty
            // pIndices tests every column, e.g. "ab" keeps a row holding "xAbc" in any column.
            tr.setRowFilter(RowFilter.regexFilter("(?i)" + pFilter, pIndices));
        }
    }

    /**
     * Shows the listed model columns and hides the others.
     */
    public void _setColumnsVisible(int... pIndex) {
        // Example with four columns and arguments 0 and 2: columns 0 and 2 are shown, 1 and 3
        // hidden. With no arguments every column is hidden.
        int vColumns = this.getModel().getColumnCount();
        for (int i = 0; i < vColumns; i++) {
            boolean vVisible = false;
            for (int vIndex : pIndex) {
                vVisible = vVisible || vIndex == i;
            }
            if (vVisible) {
                _showColumn(i);
            } else {
                _hideColumn(i);
            }
        }
    }

    /**
     * Widths are given in position order from column 0; extra values past the column model's count
     * are dropped. Unlike _setColumnWidth, tcm's stored widths are not updated.
     */
    public void _setColumnsWidth(int... pWidth) {
        int vCount = pWidth.length;
        int vColumns = this.columnModel.getColumnCount();
        for (int i = 0; i < vCount && i < vColumns; i++) {
            _getTableColumn(i).setPreferredWidth(pWidth[i]);
        }
    }

    /**
     * The width is stored in tcm first, even for a column not yet in the column model, and is
     * applied to a live column only when one exists at that index.
     */
    public void _setColumnWidth(int pColumnIndex, int pWidth) {
        tcm.setWidth(pColumnIndex, pWidth);
        if (pColumnIndex >= this.columnModel.getColumnCount()) {
            return;
        }
        _getTableColumn(pColumnIndex).setPreferredWidth(pWidth);
    }

    public void _setColumnWidth(String pColumnName, int pWidth) {
        int vColumnIndex = _getColumnIndex(pColumnName);
        if (vColumnIndex == -1) {
            return;
        }
        tcm.setWidth(pColumnName, pWidth);
        _getTableColumn(vColumnIndex).setPreferredWidth(pWidth);
    }

    public int _getColumnWidth(int pColumnIndex) {
        return _getTableColumn(pColumnIndex).getPreferredWidth();
    }

    /**
     * An unknown name gives 75, the default width of a Swing TableColumn.
     */
    public int _getColumnWidth(String pColumnName) {
        int vColumnIndex = _getColumnIndex(pColumnName);
        if (vColumnIndex == -1) {
            return 75;
        }
        return _getTableColumn(vColumnIndex).getPreferredWidth();
    }

    public String _getColumnTitle(int pColumnIndex) {
        return tcm.getTitle(pColumnIndex);
    }

    public String _getColumnTitle(String pColumnName) {
        return tcm.getTitle(pColumnName);
    }

    public boolean _isColumnHidden(int pColumnIndex) {
        return tcm.isColumnHidden(pColumnIndex);
    }

    public boolean _isColumnHidden(String pColumnName) {
        return tcm.isColumnHidden(pColumnName);
    }

    /**
     * Takes a view row and a model column; out-of-range indices give "" instead of throwing.
     * Combo-box columns return the combo's _getIndex of the stored text, and check-box columns
     * return true for "Y" or "true" in any case or "1", so "y" gives true and "0" gives false.
     * Other columns return the model value as stored.
     */
    public Object _getCellValue(int pRowIndex, int pColumnIndex) {
        if (pRowIndex < 0 || pRowIndex >= this.getRowCount()) {
            return "";
        }
        if (pColumnIndex < 0 || pColumnIndex >= this.getModel().getColumnCount()) {
            return "";
        }
        if (vComboBoxes.containsKey(pColumnIndex)) {
            String value = Convert.toString(this.getModel().getValueAt(convertRowIndexToModel(pRowIndex), pColumnIndex));
            return vComboBoxes.get(pColumnIndex)._getIndex(value);
        }
        if (vCheckBoxes.containsKey(pColumnIndex)) {
            String value = Convert.toString(this.getModel().getValueAt(convertRowIndexToModel(pRowIndex), pColumnIndex));
            return (value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("true") || value.equals("1"));
        }
        return this.getModel().getValueAt(convertRowIndexToModel(pRowIndex), pColumnIndex);
    }

    /**
     * With no selection getSelectedRow is -1, which the range check turns into "".
     */
    public Object _getCellValue(int pColumnIndex) {
        return _getCellValue(this.getSelectedRow(), pColumnIndex);
    }

    public Object _getCellValue(int pRowIndex, String pColumnName) {
        int vColumnIndex = _getColumnIndex(pColumnName);
        if (vColumnIndex == -1) {
            return "";
        }
        return _getCellValue(pRowIndex, vColumnIndex);
    }

    /**
     * An unknown column name is ignored.
     */
    public void _setCellValue(Object pValue, int pRowIndex, String pColumnName) {
        int vColumnIndex = _getColumnIndex(pColumnName);
        if (vColumnIndex == -1) {
            return;
        }
        _setCellValue(pValue, pRowIndex, vColumnIndex);
    }

    /**
     * Writes the value as given, without the combo-box or check-box translation that _addRow
     * applies; out-of-range indices are ignored.
     */
    public void _setCellValue(Object pValue, int pRowIndex, int pColumnIndex) {
        if (pRowIndex < 0 || pRowIndex >= this.getRowCount()) {
            return;
        }
        if (pColumnIndex < 0 || pColumnIndex >= this.getModel().getColumnCount()) {
            return;
        }
        this.getModel().setValueAt(pValue, convertRowIndexToModel(pRowIndex), pColumnIndex);
    }

    public Object _getCellValue(String pColumnName) {
        int vColumnIndex = _getColumnIndex(pColumnName);
        if (vColumnIndex == -1 || this.getSelectedRow() == -1) {
            return "";
        }
        return _getCellValue(this.getSelectedRow(), vColumnIndex);
    }

    /**
     * Case-insensitive and first match wins; -1 when absent. Names built by _setSQLModel come from
     * the query uppercased with '_' turned into a space, so a column order_id is found as "order
     * id" or "ORDER ID", not "order_id".
     */
    public int _getColumnIndex(String pColumnName) {
        int vColumnIndex = -1;
        int vColumnCount = this.getModel().getColumnCount();
        for (int i = 0; i < vColumnCount; i++) {
            if (pColumnName.equalsIgnoreCase(this.getModel().getColumnName(i))) {
                vColumnIndex = i;
                break;
            }
        }
        return vColumnIndex;
    }

    /**
     * Returns null when no row is selected. Keys are model column names, so of two columns with
     * the same name the later one wins; values pass through _getCellValue's translation.
     */
    public Map<String, Object> _getSelectedRowAssoc() {
        Map<String, Object> map = null;
        try {
            if (this.getSelectedRow() >= 0) {
                int vColumns = this.getModel().getColumnCount();
                map = new HashMap<>(vColumns);
                for (int c = 0; c < vColumns; c++) {
                    map.put(this.getModel().getColumnName(c), _getCellValue(c));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Returns an empty list when no row is selected; nulls become "" and every other value its
     * toString text.
     */
    public ArrayList<Object> _getSelectedRow() {
        ArrayList<Object> vResult = new ArrayList<>();
        try {
            if (this.getSelectedRow() >= 0) {
                for (int c = 0; c < this.getModel().getColumnCount(); c++) {
                    if (_getCellValue(c) == null) {
                        vResult.add("");
                    } else {
                        vResult.add(_getCellValue(c).toString());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vResult;
    }

    /**
     * Appends the query's rows to the current model through _addRow instead of replacing it, and
     * column titles stay as they are. A SQLException is printed, and rows already added remain.
     */
    public void _setSQLModel2(Connection pConnection, String pQuery, Boolean pKeepColumnTitles) {
        // A scroll-insensitive result set is requested so last() and getRow() can count the rows
        // before reading them.
        try (CallableStatement call = pConnection.prepareCall(pQuery, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
            ResultSet vRS = call.executeQuery();
            ResultSetMetaData vMetaData = vRS.getMetaData();

            int rowCount = 0;
            int colCount = vMetaData.getColumnCount();

            try {
                vRS.last();
                rowCount = vRS.getRow();
                vRS.beforeFirst(); // not rs.first() because the rs.next() below will move on, missing the first element
            } catch (SQLException e) {
                e.printStackTrace();
            }

            Object[][] data = new Object[rowCount][colCount];

            int row = 0;
            // Each row is converted by the type tcm holds and then handed to _addRow, which also
            // adds columns when the query returns more than the grid has.
            while (vRS.next() == true) {
                Object[] vRow = new Object[colCount];
                for (int c = 0; c < colCount; c++) {
                    Object vVal = vRS.getObject(c + 1);
                    if (vComboBoxes.containsKey(c) || vCheckBoxes.containsKey(c)) {
                        // _addRow turns combo-box keys into their texts and check values into
                        // Booleans, as _setSQLModel does; a null reads as "".
                        data[row][c] = Convert.toString(vVal);
                    } else {
                        // Class.toString gives "class " plus the full class name, e.g. "class
                        // java.lang.Integer", which is what the cases match.
                        switch (tcm.getColumnDataType(c).toString()) {
                            case "class java.lang.Boolean":
                                data[row][c] = Convert.toBoolean(vVal);
                                break;
                            case "class java.lang.Integer":
                                data[row][c] = Convert.toInteger(vVal);
                                break;
                            case "class java.lang.Double":
                            case "class java.lang.Float":
                                try {
                                    // A value Convert.toFloat cannot convert becomes 0.0.
                                    data[row][c] = Convert.toFloat(vVal);
                                } catch (Exception e) {
                                    data[row][c] = 0.0;
                                }
                                break;
                            default:
                                data[row][c] = Convert.toString(vVal);
                        }
                    }
                    vRow[c] = data[row][c];
                } // For
                _addRow(vRow);
                row++;
            } // while
            vRS.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the model with a new MyDefaultTableModel holding every row of the query; column
     * titles come from the query or, with pKeepColumnTitles true, from the current headers. If the
     * query or reading fails, the exception is printed and the old model stays.
     */
    public void _setSQLModel(Connection pConnection, String pQuery, Boolean pKeepColumnTitles) {
        try (CallableStatement call = pConnection.prepareCall(pQuery, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
            ResultSet vRS = call.executeQuery();
            ResultSetMetaData vMetaData = vRS.getMetaData();

            int rowCount = 0;
            int colCount = vMetaData.getColumnCount();

            try {
                vRS.last();
                rowCount = vRS.getRow();
                vRS.beforeFirst(); // not rs.first() because the rs.next() below will move on, missing the first element
            } catch (SQLException e) {
                e.printStackTrace();
            }
            ArrayList<Boolean> vHidden = new ArrayList<>();
            ArrayList<Boolean> vAvailable = new ArrayList<>();
            ArrayList<Integer> vWidth = new ArrayList<>();
            ArrayList<TableCellEditor> vCellEditor = new ArrayList<>();
            ArrayList<TableCellRenderer> vCellRenderer = new ArrayList<>();
            Object[] colsName = new Object[colCount];
            Object[][] data = new Object[rowCount][colCount];
            // A null pKeepColumnTitles is treated as false.
            pKeepColumnTitles = (pKeepColumnTitles != null) ? pKeepColumnTitles : false;
            // Columns below this count already exist in the grid and keep their settings; result
            // columns past it get defaults.
            int initModelColumnCount = this.getModel().getColumnCount();
            for (int c = 0; c < colCount; c++) {
                TableCellRenderer cellRenderer = null;
                if (c < initModelColumnCount) {
                    switch (tcm.getColumnDataType(c).toString()) {
                        case "class java.lang.Boolean":
                            if (_getTableColumn(c).getCellRenderer() == null) {
                                cellRenderer = new DefaultTableCellRenderer();
                            } else {
                                cellRenderer = _getTableColumn(c).getCellRenderer();
                            }
                            break;
                        case "class java.lang.Integer":
                            if (_getTableColumn(c).getCellRenderer() == null) {
                                cellRenderer = new DefaultTableCellRenderer();
                            } else {
                                cellRenderer = _getTableColumn(c).getCellRenderer();
                            }
                            break;
                        case "class java.lang.Float":
                        case "class java.lang.Double":
                            if (_getTableColumn(c).getCellRenderer() == null) {
                                // Format parsing for Float and Double columns: "N3" gives 3
                                // fraction digits and "N" alone gives 0; an empty format or one
                                // not starting with N keeps 2. Only the second character is read,
                                // so "N10" gives 1.
                                int fractionDigits = 2;
                                if (tcm.getColumnFormat(c).length() > 0) {
                                    if (tcm.getColumnFormat(c).substring(0, 1).equalsIgnoreCase("N")) {
                                        if (tcm.getColumnFormat(c).length() > 1) {
                                            fractionDigits = Convert.toInteger(tcm.getColumnFormat(c).substring(1, 2));
                                        } else {
                                            fractionDigits = 0;
                                        }
                                    }
                                }
                                // Uses the default locale's grouping and decimal marks, with at
                                // least one integer digit so 0.5 shows as 0.50 rather than .50 at
                                // two digits.
                                NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());
                                numberFormat.setMaximumFractionDigits(fractionDigits);
                                numberFormat.setMinimumFractionDigits(fractionDigits);
                                numberFormat.setMinimumIntegerDigits(1);
                                cellRenderer = new NumberRenderer(numberFormat);
                            } else {
                                cellRenderer = _getTableColumn(c).getCellRenderer();
                            }
                            break;
                        default:
                            if (_getTableColumn(c).getCellRenderer() == null) {
                                cellRenderer = new DefaultTableCellRenderer();
                            } else {
                                cellRenderer = _getTableColumn(c).getCellRenderer();
                            }
                            ((DefaultTableCellRenderer) cellRenderer).setHorizontalAlignment(DefaultTableCellRenderer.LEFT);
                            break;
                    }
                    vCellEditor.add(_getTableColumn(c).getCellEditor());
                    vHidden.add(_isColumnHidden(c));
                    vAvailable.add(_isColumnAvailable(c));
                    vWidth.add(_getColumnWidth(c));
                    // Stores the column's current width in tcm.
                    tcm.setWidth(c, _getColumnWidth(c));
                    _isColumnHidden(c);
                } else {
                    vCellEditor.add(new DefaultCellEditor(new JTextField()));
                    cellRenderer = new DefaultTableCellRenderer();
                    vAvailable.add(true);
                    vHidden.add(false);
                    vWidth.add(150);
                }
                vCellRenderer.add(cellRenderer);
                // Kept titles come from the existing headers; a column past the old count gets
                // "COL" plus its 1-based number, e.g. the third column becomes "COL3".
                if (pKeepColumnTitles == true) {
                    if (c < initModelColumnCount) {
                        colsName[c] = _getTableColumn(c).getHeaderValue().toString();
                    } else {
                        colsName[c] = "COL" + (c + 1);
                    }
                } else {
                    // Without kept titles the query's column name is used, e.g. unit_price becomes
                    // "UNIT PRICE".
                    colsName[c] = vMetaData.getColumnName(c + 1).toUpperCase().replace('_', ' ');
                }
            }
            int row = 0;
            while (vRS.next() == true) {
                for (int c = 0; c < colCount; c++) {
                    Object vVal = vRS.getObject(c + 1);
                    // Nulls become "" before conversion, so they end up false in Boolean columns,
                    // 0 in Integer columns and 0.0 in Float or Double columns.
                    vVal = (vVal != null) ? vVal : "";
                    // Combo-box columns store what _getValue gives for the database value;
                    // _getCellValue later maps it back through _getIndex.
                    if (vComboBoxes.containsKey(c)) {
                        vVal = vComboBoxes.get(c)._getValue(vVal);
                        data[row][c] = vVal;
                    } else if (vCheckBoxes.containsKey(c)) {
                        // Check-box columns store true for "Y" or "true" in any case or "1", and
                        // false for anything else.
                        data[row][c] = (vVal.toString().equalsIgnoreCase("Y") || vVal.toString().equalsIgnoreCase("true") || vVal.toString().equals("1"));
                    } else {
                        switch (tcm.getColumnDataType(c).toString()) {
                            case "class java.lang.Boolean":
                                try {
                                    data[row][c] = vVal.toString().equalsIgnoreCase("Y") || vVal.toString().equalsIgnoreCase("true") || vVal.toString().equals("1");
                                } catch (Exception e) {
                                    data[row][c] = false;
                                }
                                break;
                            case "class java.lang.Integer":
                                // "42" gives 42, "4.0" gives 4, and "" (a null) or bad text gives 0.
                                data[row][c] = Convert.toInteger(vVal);
                                break;
                            case "class java.lang.Double":
                            case "class java.lang.Float":
                                try {
                                    data[row][c] = Double.valueOf(vVal.toString());
                                } catch (NumberFormatException e) {
                                    // Non-numeric text in a Float or Double column becomes 0.0,
                                    // so the column still sorts as numbers.
                                    data[row][c] = 0D;
                                }
                                break;
                            default:
                                data[row][c] = vVal.toString();
                        }
                    }
                } // For
                row++;
            } // while
            vRS.close();

            // Building the model once from the full array, instead of adding rows one by one, sets
            // rows and titles in one step.
            this.setModel(new MyDefaultTableModel(data, colsName));

            for (int i = 0; i < colCount; i++) {
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads as above, then closes the connection when asked; a failure to close is ignored, and a
     * null pCloseConnection throws on unboxing.
     */
    public void _setSQLModel(Connection pConnection, String pQuery, Boolean pCloseConnection, Boolean pKeepColumnTitles) {
        _setSQLModel(pConnection, pQuery, pKeepColumnTitles);
        if (pCloseConnection) {
            try {
                pConnection.close();
            } catch (SQLException ex) {

            }
        }
    }

    /**
     * Appends the query's rows to the current model without changing titles; the result set closes
     * with the inner try.
     */
    public void _addRows(Connection pConnection, String pQuery) {
        try (CallableStatement call = pConnection.prepareCall(pQuery, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
            try (ResultSet vRS = call.executeQuery()) {
                int colCount = vRS.getMetaData().getColumnCount();
                // One list is reused for every row: it can be cleared after each _addRow because
                // _addRow copies it with toArray first.
                ArrayList<Object> vRow = new ArrayList<>();
                while (vRS.next() == true) {
                    for (int c = 0; c < colCount; c++) {
                        Object vVal = vRS.getObject(c + 1);
                        vVal = (vVal != null) ? vVal : "";
                        // Types other than Boolean, Integer, Double and Float keep the database
                        // object, with null already turned into "".
                        switch (tcm.getColumnDataType(c).toString()) {
                            case "class java.lang.Boolean":
                                vVal = Convert.toBoolean(vVal);
                                break;
                            case "class java.lang.Integer":
                                vVal = Convert.toInteger(vVal);
                                break;
                            case "class java.lang.Double":
                            case "class java.lang.Float":
                                vVal = Convert.toFloat(vVal);
                                break;
                        }
                        vRow.add(vVal);
                    } // For
                    _addRow(vRow);
                    vRow.clear();
                } // while
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts the values directly or a single ArrayList as the first argument, as _addRows passes
     * it; calling with no values throws ArrayIndexOutOfBoundsException. Example with column 1 a
     * check box: ("7", "Y", "x") is stored as "7", true, "x" when column 0 is neither a combo box
     * nor Boolean.
     */
    public void _addRow(Object... pRowValues) {
        DefaultTableModel table = (DefaultTableModel) this.getModel();
        ArrayList<Object> vVal = new ArrayList<>();
        if (pRowValues[0] instanceof ArrayList) {
            pRowValues = ((ArrayList) pRowValues[0]).toArray();
        }
        // When a row has more values than the grid has columns, the model grows to fit.
        if (pRowValues.length > this.getModel().getColumnCount()) {
            // The grid gains the missing columns and keeps its rows and column settings.
            table.setColumnCount(pRowValues.length);
            tcm.reset();
        }

        for (int i = 0; i < pRowValues.length; i++) {
            if (vComboBoxes.containsKey(i)) {
                vVal.add(vComboBoxes.get(i)._getValue(pRowValues[i]));
            } else if (vCheckBoxes.containsKey(i)) {
                // Check-box values: "Y" or "true" in any case or "1" give true; a null value
                // throws here.
                vVal.add(pRowValues[i].toString().equalsIgnoreCase("Y") || pRowValues[i].toString().equalsIgnoreCase("true") || pRowValues[i].toString().equals("1"));
            } else {
                // For a Boolean column, "Y" in any case, "1" or text Boolean.valueOf reads as true
                // give true; a null value lands in the catch and stores false.
                if (this.getModel().getColumnClass(i) == Boolean.class) {
                    try {
                        if (pRowValues[i].toString().equalsIgnoreCase("Y") || pRowValues[i].toString().equals("1") || Boolean.valueOf(pRowValues[i].toString())) {
                            vVal.add(true);
                        } else {
                            vVal.add(false);
                        }
                    } catch (Exception e) {
                        vVal.add(false);
                    }
                } else {
                    // Other columns store the value as given, without type conversion.
                    vVal.add(pRowValues[i]);
                }
            }
        }
        table.addRow(vVal.toArray());
    }

    /**
     * Takes a model row index, not a view one; an invalid index is ignored silently.
     */
    public void _removeRow(int pIndex) {
        DefaultTableModel table = (DefaultTableModel) this.getModel();
        try {
            table.removeRow(pIndex);
        } catch (Exception e) {

        }
    }

    /**
     * Converts the selected view row to its model row, so the right row goes even when sorted;
     * nothing happens without a selection.
     */
    public void _removeRow() {
        DefaultTableModel table = (DefaultTableModel) this.getModel();
        if (this.getSelectedRow() >= 0) {
            table.removeRow(convertRowIndexToModel(this.getSelectedRow()));
        }
    }

    /**
     * Compares the translated values _getCellValue returns, so pValue must be in that form, e.g.
     * Boolean.TRUE rather than "Y" for a check-box column.
     */
    public void _removeRow(String pColumnName, Object pValue) {
        DefaultTableModel table = (DefaultTableModel) this.getModel();
        try {
            int vRowCount = this.getModel().getRowCount();
            for (int i = 0; i < vRowCount; i++) {
                if (_getCellValue(i, pColumnName).equals(pValue)) {
                    table.removeRow(convertRowIndexToModel(i));
                    // Rows shift after a removal, so the search starts over instead of going on
                    // with stale indices; recursion depth equals the number of matches.
                    _removeRow(pColumnName, pValue); // Recursive: removes the remaining matches
                    break;
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Same as the name overload, with the column given by model index; any exception, such as a
     * null cell, stops the removal silently.
     */
    public void _removeRow(int pColumnIndex, Object pValue) {
        DefaultTableModel table = (DefaultTableModel) this.getModel();
        try {
            int vRowCount = this.getModel().getRowCount();
            for (int i = 0; i < vRowCount; i++) {
                if (_getCellValue(i, pColumnIndex).equals(pValue)) {
                    table.removeRow(convertRowIndexToModel(i));
                    _removeRow(pColumnIndex, pValue); // Recursive: removes the remaining matches
                    break;
                }
            }
        } catch (Exception e) {

        }
    }
    /**
     * JavaFX property holding 1, exposed read-only through getSbRevision.
     */
    ObjectProperty<Integer> vRevision = new SimpleObjectProperty<>(1);

    public int getSbRevision() {
        return vRevision.get();
    }
    /**
     * JavaFX property starting at 0, read and written through getSbAccessId and setSbAccessId.
     */
    ObjectProperty<Integer> vAccessId = new SimpleObjectProperty<>(0);

    public int getSbAccessId() {
        return vAccessId.get();
    }

    public void setSbAccessId(int pValue) {
        vAccessId.set(pValue);
    }

    /**
     * Out-of-range indices, including -1 from an unknown name, are ignored. Unlike the SbComboBox
     * overload, this one also makes the column editable.
     */
    public void _setColumnComboBox(int pColumnIndex, Connection pConnection, String pQuery) {
        if (pColumnIndex >= this.getModel().getColumnCount() || pColumnIndex < 0) {
            return;
        }
        _setColumnEditable(pColumnIndex, true);
        // This combo box holds the query's items and stays in vComboBoxes for translating stored
        // values.
        SbComboBox cmb = new SbComboBox();
        cmb._addSQLItems(pConnection, pQuery);
        // The editor gets a second combo box with only the item texts, so editing shows text while
        // cmb does the value lookups.
        SbComboBox comboBox = new SbComboBox();
        for (int i = 0; i < cmb.getModel().getSize(); i++) {
            comboBox.addItem(cmb.getItemAt(i).toString());
        }
        vComboBoxes.put(pColumnIndex, cmb);
        this.tcm.setColumnComponentType(pColumnIndex, tcm.COMPONENT_COMBOBOX);
        this.tcm.setColumnCellEditor(pColumnIndex, new DefaultCellEditor(comboBox));
        this._getTableColumn(pColumnIndex).setCellEditor(new DefaultCellEditor(comboBox));
    }

    /**
     * Does not change whether the column is editable. The given combo box itself is kept for
     * lookups, so later changes to its items change the translation; the editor gets a copy of its
     * texts.
     */
    public void _setColumnComboBox(int pColumnIndex, SbComboBox pComboBox) {
        if (pColumnIndex >= this.getModel().getColumnCount() || pColumnIndex < 0) {
            return;
        }
        SbComboBox comboBox = new SbComboBox();
        for (int i = 0; i < pComboBox.getModel().getSize(); i++) {
            comboBox.addItem(pComboBox.getItemAt(i).toString());
        }
        vComboBoxes.put(pColumnIndex, pComboBox);
        this.tcm.setColumnComponentType(pColumnIndex, tcm.COMPONENT_COMBOBOX);
        this._getTableColumn(pColumnIndex).setCellEditor(new DefaultCellEditor(comboBox));
        this.tcm.setColumnCellEditor(pColumnIndex, new DefaultCellEditor(comboBox));
    }

    public void _setColumnComboBox(String pColumnName, Connection pConnection, String pQuery) {
        _setColumnComboBox(_getColumnIndex(pColumnName), pConnection, pQuery);
    }

    public void _setColumnComboBox(String pColumnName, SbComboBox pComboBox) {
        _setColumnComboBox(_getColumnIndex(pColumnName), pComboBox);
    }

    /**
     * The column is registered for Boolean translation in _addRow, _setSQLModel and _getCellValue;
     * whether it can be edited is left to _setColumnEditable.
     */
    public void _setColumnCheckBox(int pColumnIndex) {
        if (pColumnIndex >= this.getModel().getColumnCount() || pColumnIndex < 0) {
            return;
        }
        // Null value on purpose: only the key is ever checked.
        vCheckBoxes.put(pColumnIndex, null);
        SbCheckBox checkbox = new SbCheckBox();
        _getTableColumn(pColumnIndex).setCellEditor(new DefaultCellEditor(checkbox));
        tcm.setColumnCellEditor(pColumnIndex, new DefaultCellEditor(checkbox));
    }

    public String _getColumnFormat(int pColumnIndex) {
        return tcm.getColumnFormat(pColumnIndex);
    }

    public String _getColumnFormat(String pColumnName) {
        return tcm.getColumnFormat(pColumnName);
    }

    /**
     * _setSQLModel reads this format when it builds a number renderer for a Float or Double column
     * that has none, e.g. "N2" for two decimals.
     */
    public void _setColumnFormat(int pColumnIndex, String columnFormat) {
        tcm.setColumnFormat(pColumnIndex, columnFormat);
    }

    public void _setColumnFormat(String pColumnName, String columnFormat) {
        tcm.setColumnFormat(pColumnName, columnFormat);
    }

}

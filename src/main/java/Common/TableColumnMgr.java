/*
 * Manages the columns of a JTable: it keeps settings per model column, hides columns and later
 * shows them again in their former place, and offers a header popup menu with one check item per
 * column plus an optional tab-separated copy of the table. TableColumnMgr caches every TableColumn
 * in allColumns, in the order the user sees them, while the live TableColumnModel holds only the
 * visible ones; hiding removes a column from that model and showing re-adds it and moves it back.
 * reset ties the two together: it rebuilds the cache, creates missing settings, applies renderers
 * by data type and removes hidden or unavailable columns. reset runs on construction and whenever
 * the table gets a new model that it turns into columns. The manager detaches itself from the
 * column model around its own column edits, so those edits do not rewrite the cache.
 */
package Common;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * One instance serves one table and is registered as header mouse listener, column model listener,
 * table property listener and popup menu action listener.
 */
public class TableColumnMgr implements MouseListener, ActionListener, TableColumnModelListener, PropertyChangeListener {

    /* Components Renderer Ids */
    public final int COMPONENT_TEXTBOX = 0;
    /**
     * These ids are stored per column by setColumnComponentType and read back by
     * getColumnComponentType; reset picks renderers from the data type, not from this id.
     */
    public final int COMPONENT_CHECKBOX = 1;
    public final int COMPONENT_COMBOBOX = 2;
    public final int COMPONENT_BUTTON = 3;
    private JTable table;
    /**
     * The table's current column model, which holds only the visible columns; reset replaces it.
     */
    private TableColumnModel tcm;
    private boolean menuPopup;
    /**
     * Every column cached since the last reset, hidden ones included, in the user's display order;
     * a position here is not a model index.
     */
    private List<TableColumn> allColumns;
    private boolean allowTableCopy;
    private boolean autoColumnWidth;
    /**
     * Settings by model index; entries survive reset, so settings made before a model change carry
     * over to the column at the same model index.
     */
    private List<ColumnsProperties> columnsProperty;
    private int resetCounter;

    /**
     * Settings for one model column: reset installs the renderer and editor, applies the width as
     * preferred width, and removes the column from view when hide is set or available is cleared.
     */
    class ColumnsProperties {

        String title;
        Class dataType;
        String contentFormat;
        boolean hide;
        boolean available;
        Color background;
        Color foreground;
        int horizontalAlignment;
        TableCellRenderer cellRenderer;
        TableCellEditor cellEditor;
        int component;
        int width;

        public ColumnsProperties() {
            this.title = "";
            this.dataType = String.class;
            // '@' does not start with N, so Double and Float columns keep two decimals in reset.
            this.contentFormat = "@";
            this.hide = false; //Oculto
            this.available = true; //Disponible
            this.background = Color.WHITE;
            this.foreground = Color.BLACK;
            this.horizontalAlignment = SwingConstants.LEFT;
            this.cellRenderer = new DefaultTableCellRenderer();
            this.cellEditor = new DefaultCellEditor(new JTextField());
            this.component = COMPONENT_TEXTBOX;
            this.width = 100;

        }
    }

    public TableColumnMgr(JTable table) {
        this(table, true, true);
    }

    /**
     * columnsProperty must exist before reset fills it, and table must be set before setMenuPopup
     * reaches its header.
     */
    public TableColumnMgr(JTable table, boolean menuPopup, boolean allowTableCopy) {
        this.table = table;
        this.allowTableCopy = allowTableCopy;
        resetCounter = 0;
        columnsProperty = new ArrayList<>();

        setMenuPopup(menuPopup);

        //  Listen for model changes on the JTable
        table.addPropertyChangeListener(this);

        // reset runs last, after the fields it relies on are assigned.
        reset();
    }

    /**
     * Name overloads go through getColumnIndex, so an unknown name becomes -1 and the catch in the
     * index setter swallows the out-of-range error, leaving the settings unchanged.
     */
    public void setWidth(String pColumnName, int columnWidth) {
        setWidth(getColumnIndex(pColumnName), columnWidth);
    }

    public void setWidth(int pColumnIndex, int columnWidth) {
        try {
            // Only the stored width changes; the live column gets it as preferred width at the
            // next reset.
            columnsProperty.get(pColumnIndex).width = columnWidth;
        } catch (Exception ignore) {
        }
    }

    /**
     * No fallback here, unlike most accessors: the index must be a model index that reset has
     * created settings for, or the list lookup throws.
     */
    public TableCellRenderer getColumnCellRenderer(int pColumnIndex) {
        return columnsProperty.get(pColumnIndex).cellRenderer;
    }

    public void setColumnCellRenderer(int pColumnIndex, TableCellRenderer pCellRenderer) {
        // The new renderer reaches the column only when reset runs next.
        columnsProperty.get(pColumnIndex).cellRenderer = pCellRenderer;
    }

    public TableCellEditor getColumnCellEditor(int pColumnIndex) {
        return columnsProperty.get(pColumnIndex).cellEditor;
    }

    /**
     * Like the renderer setter, this takes effect at the next reset.
     */
    public void setColumnCellEditor(int pColumnIndex, TableCellEditor pCellEditor) {
        columnsProperty.get(pColumnIndex).cellEditor = pCellEditor;
    }

    public String getColumnFormat(int pColumnIndex) {
        return columnsProperty.get(pColumnIndex).contentFormat;
    }

    public String getColumnFormat(String pColumnName) {
        return getColumnFormat(getColumnIndex(pColumnName));
    }

    /**
     * Read by reset for Double and Float columns, where N followed by a digit sets the number of
     * decimals.
     */
    public void setColumnFormat(int pColumnIndex, String columnFormat) {
        try {
            columnsProperty.get(pColumnIndex).contentFormat = columnFormat;
        } catch (Exception ignore) {
        }
    }

    public void setColumnFormat(String pColumnName, String columnFormat) {
        setColumnFormat(getColumnIndex(pColumnName), columnFormat);
    }

    public void setColumnComponentType(String pColumnName, int pComponentType) {
        setColumnComponentType(getColumnIndex(pColumnName), pComponentType);
    }

    public void setColumnComponentType(int pColumnIndex, int pComponentType) {
        try {
            columnsProperty.get(pColumnIndex).component = pComponentType;
        } catch (Exception ignore) {
        }
    }

    public int getColumnComponentType(String pColumnName) {
        return getColumnComponentType(getColumnIndex(pColumnName));
    }

    /**
     * An index without settings, such as -1 from an unknown name, falls back to the text box id.
     */
    public int getColumnComponentType(int pColumnIndex) {
        try {
            return columnsProperty.get(pColumnIndex).component;
        } catch (Exception ignore) {
            return COMPONENT_TEXTBOX;
        }
    }

    /**
     * Returns Object.class when the index has no settings.
     */
    public Class getColumnDataType(int pColumnIndex) {
        try {
            return columnsProperty.get(pColumnIndex).dataType;
        } catch (Exception ex) {
            return Object.class;
        }
    }

    public Class getColumnDataType(String pColumnName) {
        try {
            return columnsProperty.get(getColumnIndex(pColumnName)).dataType;
        } catch (Exception ex) {
            return Object.class;
        }
    }

    public void setColumnDataType(int pColumnIndex, Class pDataType) {
        try {
            columnsProperty.get(pColumnIndex).dataType = pDataType;
        } catch (Exception ignore) {
        }
    }

    public void setColumnDataType(String pColumnName, Class pDataType) {
        setColumnDataType(getColumnIndex(pColumnName), pDataType);
    }

    public boolean isAutoColumnWidth() {
        return this.autoColumnWidth;
    }

    public void setAutoColumnWidth(boolean value) {
        this.autoColumnWidth = value;
    }

    /* Retorna el indice de una columna a partir de su nombre */
    public int getColumnIndex(String pColumnName) {
        // allColumns is searched, so hidden columns are found too; the result is the model index,
        // not the view position, and -1 when no header value equals the name.
        for (TableColumn column : allColumns) {
            if (column.getHeaderValue().equals(pColumnName)) {
                return column.getModelIndex();
            }
        }
        return -1;
    }

    public int getWidth(int pColumnIndex) {
        try {
            // Reads the live column's current width, not the stored setting; for an unknown index
            // getTableColumn returns null and the caught exception yields 100.
            return getTableColumn(pColumnIndex).getWidth();
        } catch (Exception ex) {
            return 100;
        }
    }

    public int getWidth(String pColumnName) {
        return getWidth(getColumnIndex(pColumnName));
    }

    public String getTitle(int pColumnIndex) {
        try {
            // An unknown index yields an empty title in the same way.
            return getTableColumn(pColumnIndex).getHeaderValue().toString();
        } catch (Exception ex) {
            return "";
        }
    }

    public String getTitle(String pColumnName) {
        return getTitle(getColumnIndex(pColumnName));
    }

    public boolean isAllowTableCopy() {
        return allowTableCopy;
    }

    public void setAllowTableCopy(boolean allowCopy) {
        this.allowTableCopy = allowCopy;
    }

    /*--------------------------------------------------------------------------
            Hide columns
    --------------------------------------------------------------------------*/
    public boolean isColumnHidden(int pColumnIndex) {
        boolean vResult = false;
        // The column must be in allColumns, or getTableColumn returns null and this call throws.
        Object value = getTableColumn(pColumnIndex).getHeaderValue();
        try {
            // TableColumnModel.getColumnIndex looks columns up by identifier, which falls back to
            // the header value when none is set, and throws IllegalArgumentException when no
            // visible column matches.
            tcm.getColumnIndex(value);
        } catch (IllegalArgumentException e) {
            vResult = true;
        }
        // Checking also writes the result into the hide flag, so this call brings the stored
        // setting in line with the view.
        columnsProperty.get(pColumnIndex).hide = vResult;
        return vResult;
    }

    public boolean isColumnHidden(String pColumnName) {
        return isColumnHidden(getColumnIndex(pColumnName));
    }

    public boolean isColumnAvailable(int pColumnIndex) {
        try {
            return columnsProperty.get(pColumnIndex).available;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isColumnAvailable(String pColumnName) {
        return isColumnAvailable(getColumnIndex(pColumnName));
    }

    /*--------------------------------------------------------------------------
            Obtain the TableColumnModel again when a new TableModel
            is created and cache all the TableColumns in the array.
    --------------------------------------------------------------------------*/
    public void reset() {

        resetCounter++;

        //  Remove the listener from the previous columnModel
        table.getColumnModel().removeColumnModelListener(this);

        tcm = table.getColumnModel();
        //  Add new listener
        tcm.addColumnModelListener(this);

        // allColumns is rebuilt from the columns visible at this moment, in view order.
        int count = tcm.getColumnCount();
        allColumns = new ArrayList<>(count);

        for (int i = 0; i < count; i++) {
            allColumns.add(tcm.getColumn(i));
            // Settings are created only for model indices that have none yet; existing ones, e.g.
            // from before a model change, are kept.
            if (i >= columnsProperty.size()) {
                columnsProperty.add(i, new ColumnsProperties());
                columnsProperty.get(i).title = tcm.getColumn(i).getHeaderValue().toString();
                // The data type comes from the table model's column class and drives the renderer
                // choice below.
                columnsProperty.get(i).dataType = table.getModel().getColumnClass(i);
            }
        }
        for (int i = 0; i < count; i++) {
            allColumns.get(i).setCellEditor(columnsProperty.get(i).cellEditor);
            allColumns.get(i).setCellRenderer(columnsProperty.get(i).cellRenderer);
            // Model columns that are not in the view convert to -1 and are skipped.
            int viewColumn = table.convertColumnIndexToView(i);
            if (viewColumn != -1) {
                table.getColumnModel().getColumn(viewColumn).setPreferredWidth(columnsProperty.get(i).width);
                TableColumn column = tcm.getColumn(viewColumn);
                // Class.toString gives 'class ' plus the fully qualified name, which the cases
                // match; any other type keeps the renderer installed above.
                switch (columnsProperty.get(i).dataType.toString()) {
                    case "class java.lang.Boolean":
                        // The check box renderer also serves as the editor component, so a cell
                        // looks the same while shown and while edited.
                        CheckBoxRenderer cr = new CheckBoxRenderer();
                        cr.setHorizontalAlignment(SwingConstants.CENTER);
                        table.getColumnModel().getColumn(viewColumn).setCellRenderer(cr);
                        table.getColumnModel().getColumn(viewColumn).setCellEditor(new DefaultCellEditor(cr));
                        break;
                    case "class java.lang.Integer":
                        // The stored renderer was installed above, so the cast below needs it to
                        // be a DefaultTableCellRenderer, as the default settings provide.
                        if (table.getColumnModel().getColumn(viewColumn).getCellRenderer() == null) {
                            table.getColumnModel().getColumn(viewColumn).setCellRenderer(new DefaultTableCellRenderer());
                        }
                        ((DefaultTableCellRenderer) table.getColumnModel().getColumn(viewColumn).getCellRenderer()).setHorizontalAlignment(SwingConstants.RIGHT);
                        break;
                    case "class java.lang.Double":
                    case "class java.lang.Float":
                        int fractionDigits = 2;
                        // The decimals come from the second character only: 'N3' gives 3, 'N'
                        // alone gives 0, and a format not starting with N or n, like the default
                        // '@', keeps 2.
                        if (columnsProperty.get(i).contentFormat.length() > 0 && columnsProperty.get(i).contentFormat.substring(0, 1).compareToIgnoreCase("N") == 0) {
                            if (columnsProperty.get(i).contentFormat.length() > 1) {
                                fractionDigits = Convert.toInteger(columnsProperty.get(i).contentFormat.substring(1, 2));
                            } else {
                                fractionDigits = 0;
                            }
                        }
                        // Minimum and maximum decimals are equal, so with 2 decimals 1.5 shows as
                        // 1.50 and 0.5 as 0.50, using the default locale's separators.
                        NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());
                        numberFormat.setMaximumFractionDigits(fractionDigits);
                        numberFormat.setMinimumFractionDigits(fractionDigits);
                        numberFormat.setMinimumIntegerDigits(1);
                        table.getColumnModel().getColumn(viewColumn).setCellRenderer(new NumberRenderer(numberFormat));
                        ((DefaultTableCellRenderer) table.getColumnModel().getColumn(viewColumn).getCellRenderer()).setHorizontalAlignment(SwingConstants.RIGHT);
                        break;
                }
                // Hidden or unavailable settings take the column out of view; the listener is
                // detached so the removal is not reported back, and allColumns still holds the
                // column.
                if (columnsProperty.get(i).available == false || columnsProperty.get(i).hide == true) {
                    tcm.removeColumnModelListener(this);
                    tcm.removeColumn(column);
                    tcm.addColumnModelListener(this);
                }
            }
        }
    }

    /**
     * Colours follow the table's selection colours so the check box matches its row; the value
     * goes through Convert.toBoolean, and null shows unchecked.
     */
    public class CheckBoxRenderer extends JCheckBox implements TableCellRenderer {

        CheckBoxRenderer() {
            setHorizontalAlignment(SwingConstants.CENTER);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            if (isSelected) {
                setForeground(table.getSelectionForeground());
                setBackground(table.getSelectionBackground());
            } else {
                setForeground(table.getForeground());
                setBackground(table.getBackground());
            }
            setSelected((value != null && Convert.toBoolean(value)));
            return this;
        }
    }

    public boolean isMenuPopup() {
        return menuPopup;
    }

    public void setMenuPopup(boolean menuPopup) {
        // Removing first keeps repeated calls with true from adding the listener twice; removing a
        // listener that was never added does nothing.
        table.getTableHeader().removeMouseListener(this);
        if (menuPopup) {
            //  Hook into the JTableHeader to listen for MouseEvents
            table.getTableHeader().addMouseListener(this);
        }
        this.menuPopup = menuPopup;
    }
    /*--------------------------------------------------------------------------
            Mark a column as available or not. Unavailable columns are
            hidden and left out of the popup menu.
    --------------------------------------------------------------------------*/

    public void setAvailableColumn(int pColumnIndex, boolean pAvailable) {
        // allColumns is searched so hidden columns match too; an unmatched index does nothing.
        for (TableColumn column : allColumns) {
            if (column.getModelIndex() == pColumnIndex) {
                setAvailableColumn(column, pAvailable);
                break;
            }
        }
    }

    public void setAvailableColumn(String pColumnName, boolean pAvailable) {
        setAvailableColumn(getColumnIndex(pColumnName), pAvailable);
    }

    public void setAvailableColumn(TableColumn column, boolean available) {
        // Making a column available again does not show it; showColumn must be called as well, and
        // it refuses columns that are unavailable.
        columnsProperty.get(column.getModelIndex()).available = available;
        if (available == false && columnsProperty.get(column.getModelIndex()).hide == false) {
            hideColumn(column);
        }
    }
    /*--------------------------------------------------------------------------
             Remove a specific TableColumn from the TableColumnModel.
    --------------------------------------------------------------------------*/

    public void hideColumn(int modelColumn, boolean... available) {
        // A column already out of view converts to -1, so this overload ignores hidden columns.
        int viewColumn = table.convertColumnIndexToView(modelColumn);
        if (viewColumn != -1) {
            TableColumn column = tcm.getColumn(viewColumn);
            hideColumn(column, available);
        }
    }

    /*--------------------------------------------------------------------------
             Remove a specific TableColumn from the TableColumnModel.
    --------------------------------------------------------------------------*/
    public void hideColumn(String columnName, boolean... available) {
        if (columnName == null) {
            return;
        }

        // Only visible columns are searched, comparing the name with equals against each header
        // value.
        for (int i = 0; i < tcm.getColumnCount(); i++) {
            TableColumn column = tcm.getColumn(i);
            if (columnName.equals(column.getHeaderValue())) {
                hideColumn(column, available);
                break;
            }
        }
    }

    /*--------------------------------------------------------------------------
             Remove the specified TableColumn from the TableColumnModel.
    --------------------------------------------------------------------------*/
    public void hideColumn(TableColumn column, boolean... available) {
        // Returns early for columns already hidden and for model indices without settings.
        try {
            if (columnsProperty.get(column.getModelIndex()).hide == true) {
                return;
            }
        } catch (Exception e) {
            return;
        }

        // The last column showing stays in the view, so it is not marked hidden.
        columnsProperty.get(column.getModelIndex()).hide = tcm.getColumnCount() > 1;

        // The optional flag also sets availability, so hideColumn(column, false) both hides the
        // column and drops it from the menu.
        if (available != null && available.length > 0) {
            columnsProperty.get(column.getModelIndex()).available = available[0];
        }

        //  Must have at least one column showing
        if (tcm.getColumnCount() == 1) {
            return;
        }
        // Detaching keeps the removal from reaching this manager's callbacks; allColumns still
        // holds the column so showColumn can restore it.
        tcm.removeColumnModelListener(this);
        tcm.removeColumn(column);
        tcm.addColumnModelListener(this);
    }

    public void showColumn(int modelColumn) {
        // allColumns is searched because the column to show is not in the column model.
        for (TableColumn column : allColumns) {
            if (column.getModelIndex() == modelColumn) {
                showColumn(column);
                break;
            }
        }
    }

    public void showColumn(Object columnName) {
        for (TableColumn column : allColumns) {
            if (column.getHeaderValue().equals(columnName)) {
                showColumn(column);
                break;
            }
        }
    }

    private void showColumn(TableColumn column) {
        try {
            // Only hidden columns that are still available come back; any other column returns
            // unchanged.
            if (columnsProperty.get(column.getModelIndex()).hide == false || columnsProperty.get(column.getModelIndex()).available == false) {
                return;
            }
        } catch (Exception ex) {
            return;
        }

        columnsProperty.get(column.getModelIndex()).hide = false;

        // The listener stays detached for both the add and the move, so columnAdded and
        // columnMoved leave allColumns untouched while its order serves as the reference.
        tcm.removeColumnModelListener(this);
        tcm.addColumn(column);
        //   We want the column back in the same position it was in the
        //  allColumns list, so we need to reposition the column in the
        //  TableColumnModel
        int position = allColumns.indexOf(column);
        int from = tcm.getColumnCount() - 1;
        int to = 0;

        // Walk back to the nearest earlier visible column and place this one right after it, or
        // first if none is visible. With allColumns A, B, C, D and A, D visible, C is added as A,
        // D, C; B is not found, A is at view 0, so C moves from 2 to 1, giving A, C, D.
        for (int i = position - 1; i > -1; i--) {
            try {
                TableColumn visibleColumn = allColumns.get(i);
                to = tcm.getColumnIndex(visibleColumn.getHeaderValue()) + 1;
            } catch (IllegalArgumentException e) {
                continue;
            }
            break;
        }
        tcm.moveColumn(from, to);
        tcm.addColumnModelListener(this);
    }

    /*--------------------------------------------------------------------------
                    Popup menu creation and TableColumn hiding/showing.
    --------------------------------------------------------------------------*/
    public void mousePressed(MouseEvent e) {
        // The popup trigger is tested on both press and release because platforms differ in which
        // event reports it.
        checkForPopup(e);
    }

    public void mouseReleased(MouseEvent e) {
        checkForPopup(e);
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    private void checkForPopup(MouseEvent e) {
        if (e.isPopupTrigger()) {
            JTableHeader header = (JTableHeader) e.getComponent();
            // columnAtPoint gives a view index, or -1 past the last column.
            int column = header.columnAtPoint(e.getPoint());
            showPopup(column);
        }
    }

    private void showPopup(int index) {
        // A click past the last column gives -1: the menu opens with no item preselected.
        Object headerValue = index == -1 ? null : tcm.getColumn(index).getHeaderValue();

        int columnCount = tcm.getColumnCount();
        //  Create the popup menu with a checkbox menu item for each
        //  TableColumn in the TableModel.
        JPopupMenu popup = new SelectPopupMenu();

        // The copy item and its separator take the first two menu slots, which the offsets further
        // down account for.
        if (allowTableCopy) {
            JMenuItem copyTable = new JMenuItem("Copiar tabla");
            JSeparator separator = new JSeparator();
            copyTable.setName("copy");
            copyTable.addActionListener(this);
            popup.add(copyTable);
            popup.add(separator);
        }
        for (int i = 0; i < allColumns.size(); i++) {
            Object value = allColumns.get(i).getHeaderValue();
            // Items follow allColumns, so hidden columns are listed too, in display order.
            JCheckBoxMenuItem item = new JCheckBoxMenuItem(value.toString());
            item.addActionListener(this);
            //  Determine is TableColumn is currently visible or not.
            //  The TableColumnModel will throw an Exception if we
            //  try to retrieve a TableColumn that is not visible.
            try {
                tcm.getColumnIndex(value);
                item.setSelected(true);
                //  Do not allow the last visible column to be hidden
                if (columnCount == 1) {
                    item.setEnabled(false);
                }
            } catch (IllegalArgumentException e) {
                item.setSelected(false);
            }
            popup.add(item);
            // Header values are compared by identity, which singles out the clicked column's own
            // header object.
            if (value == headerValue) {
                popup.setSelected(item);
            }
        }
        //  Show the popup menu
        JTableHeader header = table.getTableHeader();
        Rectangle r = header.getHeaderRect(index);
        // variant skips the copy item and separator, so menu component c matches allColumns entry
        // c - variant.
        int variant = allowTableCopy ? 2 : 0;

        for (int c = variant; c < popup.getComponentCount(); c++) {
            // Menu items follow allColumns, the user's order; the settings are by model index.
            int modelIndex = allColumns.get(c - variant).getModelIndex();
            // Unavailable columns keep their menu item but it is not visible.
            popup.getComponent(c).setVisible(columnsProperty.get(modelIndex).available);
            // isColumnHidden also refreshes each column's hide flag from the current view.
            if (((JCheckBoxMenuItem) popup.getComponent(c)).isSelected()) {
                if (isColumnHidden(modelIndex)) {
                    showPopup(c - variant);
                }
            } else {
                if (!isColumnHidden(modelIndex)) {
                    hideColumn(modelIndex);
                }
            }
        }
        // The menu opens just below the header cell that was clicked.
        popup.show(header, r.x, r.height);
    }

    public void actionPerformed(ActionEvent event) {
        // A JCheckBoxMenuItem has already toggled when its action fires, so isSelected is the
        // state the user just picked.
        JMenuItem item = (JMenuItem) event.getSource();
        // The copy item is recognised by its component name rather than its text.
        if (allowTableCopy && item.getName() != null && item.getName().equals("copy")) {
            copyToClipboard();
        } else {
            if (item.isSelected()) {
                // The item text is the header value's string, so the column is found only when its
                // header value equals that string.
                showColumn(item.getText());
            } else {
                hideColumn(item.getText());
            }
        }
    }
    /*--------------------------------------------------------------------------
            Listen for the addition of columns to the TableColumnModel
            and cache every new column.
    --------------------------------------------------------------------------*/

    public void columnAdded(TableColumnModelEvent e) {
        // Columns added while this manager listens are cached once; the contains check skips
        // columns already in allColumns.
        TableColumn column = tcm.getColumn(e.getToIndex());
        if (allColumns.contains(column)) {
            return;
        }
        allColumns.add(column);
    }

    /*--------------------------------------------------------------------------
             Keep the order of the cached columns in step with the view
             when a column is moved.
    --------------------------------------------------------------------------*/
    public void columnMoved(TableColumnModelEvent e) {
        // The column model also reports moves with equal indices, e.g. during a header drag, and
        // these change nothing.
        if (e.getFromIndex() == e.getToIndex()) {
            return;
        }
        // Re-inserting after the column now on its left keeps hidden columns where they were. With
        // allColumns A, B, C, D, B hidden and D dragged to view 1, D is removed, A is its left
        // neighbour, and D goes in after A, giving A, D, B, C.
        int index = e.getToIndex();
        TableColumn column = tcm.getColumn(index);
        allColumns.remove(column);
        if (index == 0) {
            allColumns.add(0, column);
        } else {
            TableColumn visibleColumn;
            index--;
            visibleColumn = tcm.getColumn(index);
            int insertionColumn = allColumns.indexOf(visibleColumn);
            allColumns.add(insertionColumn + 1, column);
        }
    }

    public void columnMarginChanged(ChangeEvent e) {
    }

    public void columnRemoved(TableColumnModelEvent e) {
    }

    public void columnSelectionChanged(ListSelectionEvent e) {
    }

    /*--------------------------------------------------------------------------
            Listen for changes to the model on the JTable.
    --------------------------------------------------------------------------*/
    public void propertyChange(PropertyChangeEvent e) {
        // Only when the table builds columns from the model does a new model bring new TableColumn
        // objects, so only then is the cache rebuilt; settings by model index carry over.
        if ("model".equals(e.getPropertyName())) {
            if (table.getAutoCreateColumnsFromModel()) {
                reset();
            }
        }
    }
    /*--------------------------------------------------------------------------
            Popup menu that preselects the item of the clicked column.
    --------------------------------------------------------------------------*/

    class SelectPopupMenu extends JPopupMenu {

        public void setSelected(Component sel) {
            int index = getComponentIndex(sel);
            // JSeparator is not a MenuElement, so getSubElements skips it; with the copy item and
            // separator first, component index i is sub-element i - 1.
            int variant = allowTableCopy ? 1 : 0;
            getSelectionModel().setSelectedIndex(index);
            final MenuElement[] me = new MenuElement[2];
            me[0] = this;
            me[1] = getSubElements()[index - variant];
            // showPopup calls this before popup.show, so the selection path is set later on the
            // event thread, once the menu is showing.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    MenuSelectionManager.defaultManager().setSelectedPath(me);
                }
            });
        }
    }

    /**
     * Finds the column by model index, since allColumns is in the user's order. Null if none.
     */
    public TableColumn getTableColumn(int pColumnIndex) {
        for (TableColumn column : allColumns) {
            if (column.getModelIndex() == pColumnIndex) {
                return column;
            }
        }
        return null;
    }

    private void copyToClipboard() {
        // Counts, names and values are read through the view, so only visible columns are copied,
        // in on-screen column and row order.
        int numCols = table.getColumnCount();
        int numRows = table.getRowCount();
        StringBuilder excelStr = new StringBuilder();
        // The first line holds the headers; cells are tab-separated and each row ends with a
        // newline, a layout spreadsheets take on paste.
        for (int j = 0; j < numCols; j++) {
            excelStr.append(escape(table.getColumnName(j)));
            if (j < numCols - 1) {
                excelStr.append("\t");
            }
        }
        excelStr.append("\n");
        for (int i = 0; i < numRows; i++) {
            for (int j = 0; j < numCols; j++) {
                excelStr.append(escape(table.getValueAt(i, j)));
                if (j < numCols - 1) {
                    excelStr.append("\t");
                }
            }
            excelStr.append("\n");
        }
        StringSelection sel = new StringSelection(excelStr.toString());
        // The StringSelection is also passed as the clipboard owner.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(sel, sel);
    }

    private String escape(Object cell) {
        // Null cells become empty, and tabs and newlines inside a value become spaces so one cell
        // cannot shift the grid; a value with a tab between a and b is copied as 'a b'.
        if (cell == null) {
            return "";
        }
        return cell.toString().replace("\n", " ").replace("\t", " ");
    }

}

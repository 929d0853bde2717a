/*
 * A combo box whose items pair a key with the text shown. Methods look up either value from the
 * other by comparing toString results. An optional start value is inserted as a placeholder item
 * with key -1. _validated implements IValidate for required boxes. _addSQLItems fills the list
 * from a query, using column 1 as keys and column 2 as text. vFirstValueSetted records whether the
 * initial selection has been settled; _clear resets it. Backgrounds signal focus, missing required
 * data or a disabled state.
 */
package Controls;

import Common.IConstants;
import Common.IValidate;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicComboPopup;

public class SbComboBox extends JComboBox implements IValidate
{
    /**
     * The shared control popup menu, with its second entry removed in the constructor.
     */
    private final SbPopupControlMenu mnuPopup;

    ObjectProperty<Boolean> vRequired = new SimpleObjectProperty();
    ObjectProperty<Boolean> vDisabled = new SimpleObjectProperty();
    /**
     * When non-empty, _addItem puts this text in front of the items as a placeholder with key -1
     * and selects it.
     */
    ObjectProperty<String> vStartValue = new SimpleObjectProperty();

    @Override
    public void _clear()
    {
        this.removeAllItems();
        // Resetting the flag makes the next _addItem again settle the initial selection: empty, or
        // the placeholder.
        vFirstValueSetted = false;
    }

    public void _setBlank()
    {
        // After this, _getSelectedIndex returns -1 and _getSelectedValue returns "".
        this.setSelectedIndex(-1);
    }

    /**
     * JComboBox shows items through toString, so the list and editor display displayValue while
     * indexValue stays hidden.
     */
    private class DisplayValueModel
    {

        private Object displayValue;
        private Object indexValue;

        private DisplayValueModel(Object pIndex, Object pDisplayValue)
        {
            this.indexValue = pIndex;
            this.displayValue = pDisplayValue;
        }

        @Override
        public String toString()
        {
            return displayValue.toString();
        }
    }

    public SbComboBox()
    {
        initComponent();
        // These are application-wide UIManager defaults. They affect combo box UIs installed from
        // this point on, not only this instance.
        UIManager.put("ComboBox.disabledBackground", IConstants.BG_DISABLED);
        UIManager.put("ComboBox.disabledForeground", IConstants.FG_DISABLED);
        mnuPopup = new SbPopupControlMenu();
        // remove(1) drops the popup menu's second component, so the menu must have at least two.
        mnuPopup.remove(1);
        this.setComponentPopupMenu(mnuPopup);

    }

    private void initComponent()
    {
        this.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent evt)
            {
                evtKeyPressed(evt);
            }
        });
        this.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent evt)
            {
                evtFocusGained(evt);
            }

            public void focusLost(FocusEvent evt)
            {
                evtFocusLost(evt);
            }
        });
        this.setFont(new Font(IConstants.FONT_NAME, IConstants.FONT_STYLE, IConstants.FONT_SIZE));
        this.vRequired.set(vRequired.get() == null ? false : vRequired.get());
        this.setBorder(null);
        setPreferredSize(new Dimension(120, 22));
        this.setBackground(IConstants.BG_STANDARD);

        // Binds Space to the action key spacePopup whenever focus is inside this combo box.
        this.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), "spacePopup");
        // Under the Basic look and feel, accessible child 0 of a combo box is its popup. The cast
        // depends on that.
        BasicComboPopup popup = (BasicComboPopup) this.getAccessibleContext().getAccessibleChild(0);
        JList list = popup.getList();
        list.setSelectionBackground(IConstants.BG_FOCUS_GAINED);
        list.setBorder(null);
        if (vDisabled != null)
        {
            // Turns the initial null into false, so _validated can unbox getSbDisabled safely.
            this.vDisabled.set((vDisabled.get() == null ? false : vDisabled.get()));
        }
        ((JTextField)getEditor().getEditorComponent()).setDisabledTextColor(IConstants.FG_DISABLED);

    }

    /**
     * Keys are compared as strings, as _getValue does, so an equal key matches. Only the first
     * match is handled.
     */
    public void _removeItem(Object pIndex)
    {
        for (int i = 0; i < this.getItemCount(); i++)
        {
            if (pIndex.toString().equals(((DisplayValueModel) this.getItemAt(i)).indexValue.toString()))
            {
                this.removeItem(((DisplayValueModel) this.getItemAt(i)).displayValue.toString());
                this.removeItemAt(i);
                // Returning right after the first removal also avoids stepping through indices
                // that removal has shifted.
                return;
            }
        }
    }

    public String getSbStartValue()
    {
        return vStartValue.get();
    }

    public void setSbStartValue(String pStartValue)
    {
        this.vStartValue.set(pStartValue);
    }
    /**
     * Starts false. The first _addItem, or a placeholder insert, sets it true.
     */
    private Boolean vFirstValueSetted = false;

    @Override
    public boolean _validated()
    {
        // Only enabled boxes marked required are checked. Any other box passes and keeps its
        // background.
        if (this.isEnabled() && getSbRequired())
        {
            // No selection yields -1, and its string "-1" marks missing data. Selecting the
            // start-value placeholder, whose key is -1, fails the same way.
            if (_getSelectedIndex().toString().equals("-1"))
            {
                this.setBackground(IConstants.BG_DATA_REQUIRED);
                return false;
            }
            else
            {
                // A valid box gets its colour back: the focus colour if it holds focus, else the
                // disabled or standard colour. getSbDisabled must be non-null here; initComponent
                // ensures that.
                if (this.isFocusOwner())
                {
                    this.setBackground(IConstants.BG_FOCUS_GAINED);
                }
                else
                {
                    if (this.getSbDisabled())
                    {
                        this.setBackground(IConstants.BG_DISABLED);
                    }
                    else
                    {
                        this.setBackground(IConstants.BG_STANDARD);
                    }
                }
            }
        }
        return true;
    }

    @Override
    public Boolean getSbRequired()
    {
        return this.vRequired.get();
    }

    @Override
    public void setSbRequired(Boolean value)
    {
        this.vRequired.set(value);
    }

    public Boolean getSbDisabled()
    {
        return this.vDisabled.get();
    }

    @Override
    public void setEnabled(boolean value)
    {
        // After the enabled flag changes, the box resets to the standard background and the
        // look-and-feel foreground. Focusability follows the enabled state, so focus traversal
        // skips a disabled box.
        super.setEnabled(value);

        this.setBackground(IConstants.BG_STANDARD);
        this.setFocusable(value);
        this.setForeground(null);
    }

    public void setSbDisabled(Boolean value)
    {
        // The property keeps the inverse of the enabled state. A null value throws when unboxed.
        this.vDisabled.set(value);
        this.setEnabled(!value);
    }
    /**
     * Fixed at 3. There is no setter.
     */
    ObjectProperty<Integer> vRevision = new SimpleObjectProperty(3);
    public int getSbRevision()
    {
        return vRevision.get();
    }


    ObjectProperty<Integer> vAccessId = new SimpleObjectProperty(0);
    public int getSbAccessId()
    {
        return vAccessId.get();
    }
    public void setSbAccessId(int pValue)
    {
        vAccessId.set(pValue);
    }
    
    
    private void evtKeyPressed(KeyEvent evt)
    {
        // Enter is consumed so the combo box itself does not act on it. Shift+Enter moves focus
        // back and plain Enter moves it forward.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER && evt.isShiftDown())
        {

            evt.consume();
            KeyboardFocusManager kf = KeyboardFocusManager.getCurrentKeyboardFocusManager();
            kf.focusPreviousComponent();
        }
        else if (evt.getKeyCode() == KeyEvent.VK_ENTER)
        {
            evt.consume();
            KeyboardFocusManager kf = KeyboardFocusManager.getCurrentKeyboardFocusManager();
            kf.focusNextComponent();
        }
    }

    private void evtFocusGained(FocusEvent evt)
    {
        this.setBackground(IConstants.BG_FOCUS_GAINED);
    }

    private void evtFocusLost(FocusEvent evt)
    {
        this.setBackground(IConstants.BG_STANDARD);
    }

    /**
     * Keys are compared as strings, so _getValue(5) finds an item whose key is the string "5".
     * Returns the text of the first match, or "" if none. A null argument throws.
     */
    public String _getValue(Object pIdxValue)
    {
        for (int i = 0; i < this.getItemCount(); i++)
        {
            if (pIdxValue.toString().equals(((DisplayValueModel) this.getItemAt(i)).indexValue.toString()))
            {
                return ((DisplayValueModel) this.getItemAt(i)).displayValue.toString();
            }
        }
        return "";
    }

    /**
     * Matches display text without regard to case and returns the first item's key. It returns "",
     * not null or -1, when pValue is null or nothing matches.
     */
    public Object _getIndex(Object pValue)
    {
        if (pValue != null)
        {
            for (int i = 0; i < this.getItemCount(); i++)
            {
                if (pValue.toString().equalsIgnoreCase(((DisplayValueModel) this.getItemAt(i)).displayValue.toString()))
                {
                    return ((DisplayValueModel) this.getItemAt(i)).indexValue;
                }
            }
        }
        return "";
    }

    public void _addItem(Object pIdxValue, Object pDisplayValue)
    {
        // An item is skipped when its key already shows the same text. The check is left out for
        // empty text, because _getValue also returns "" for a missing key, which would wrongly
        // look like a duplicate. Only a String display value can equal the String that _getValue
        // returns.
        if (!"".equals(pDisplayValue) && _getValue(pIdxValue).equals(pDisplayValue))
        {
            return;
        }
        if (vStartValue.get() != null && vStartValue.get().length() > 0)
        {
            // The placeholder is added only if key -1 does not already show the start value, so
            // repeated calls insert it once. Index 0 is then selected.
            if (!_getValue(-1).equals(vStartValue.get()))
            {
                this.addItem(new DisplayValueModel(-1, vStartValue.get()));
                super.setSelectedIndex(0);
                vFirstValueSetted = true;
            }
        }
        this.addItem(new DisplayValueModel(pIdxValue, pDisplayValue));
        // Adding to an empty DefaultComboBoxModel selects that first item automatically. For
        // example, the first _addItem(1, "A") without a start value ends with nothing selected,
        // while "A" stays in the list.
        if (!vFirstValueSetted)
        {
            super.setSelectedIndex(-1);
            vFirstValueSetted = true;
        }
    }

    /**
     * Performs exactly the same steps as _addItem.
     */
    public void _addItem2(Object pIdxValue, Object pDisplayValue)
    {
        if (!"".equals(pDisplayValue) && _getValue(pIdxValue).equals(pDisplayValue))
        {
            return;
        }
        if (vStartValue.get() != null && vStartValue.get().length() > 0)
        {
            if (!_getValue(-1).equals(vStartValue.get()))
            {

                this.addItem(new DisplayValueModel(-1, vStartValue.get()));
                super.setSelectedIndex(0);
                vFirstValueSetted = true;
            }
        }
        this.addItem(new DisplayValueModel(pIdxValue, pDisplayValue));
        if (!vFirstValueSetted)
        {
            super.setSelectedIndex(-1);
            vFirstValueSetted = true;
        }
    }

    /**
     * Returns the selected item's key, or the Integer -1 when nothing is selected.
     */
    public Object _getSelectedIndex()
    {
        if (this.getSelectedIndex() < 0)
        {
            return -1;
        }
        else
        {
            DisplayValueModel cbm = (DisplayValueModel) this.getSelectedItem();
            return cbm.indexValue;
        }
    }

    /**
     * Returns the selected item's text, or "" when nothing is selected.
     */
    public String _getSelectedValue()
    {
        if (this.getSelectedIndex() < 0)
        {
            return "";
        }
        else
        {
            DisplayValueModel cbm = (DisplayValueModel) this.getSelectedItem();
            return cbm.displayValue.toString();
        }
    }

    /**
     * Keys are compared as strings without regard to case. A null key, or no match, clears the
     * selection instead of leaving the previous one.
     */
    public void _setIndex(Object pIndex)
    {
        if (pIndex != null)
        {
            for (int i = 0; i < this.getItemCount(); i++)
            {
                if (pIndex.toString().equalsIgnoreCase(((DisplayValueModel) this.getItemAt(i)).indexValue.toString()))
                {
                    super.setSelectedIndex(i);
                    return;
                }
            }
        }
        super.setSelectedIndex(-1);
    }

    /**
     * Selects by display text without regard to case and clears the selection when nothing
     * matches. A null value throws.
     */
    public void _setValue(Object pValue)
    {
        for (int i = 0; i < this.getItemCount(); i++)
        {
            if (pValue.toString().equalsIgnoreCase(((DisplayValueModel) this.getItemAt(i)).displayValue.toString()))
            {
                super.setSelectedIndex(i);
                return;
            }
        }

        super.setSelectedIndex(-1);
        
    }
    /**
     * The selected key is saved before the list is emptied and restored with _setIndex after
     * loading. If that key is gone, the selection is cleared. Null columns become "", and text is
     * trimmed. Rows whose key already shows the same text are skipped by _addItem.
     */
    public void _addSQLItems(Connection pConnection, String pQuery)
    {
        Object vIndex = _getSelectedIndex();
        // try-with-resources closes the Statement, which under JDBC also closes its ResultSet. Any
        // exception is only printed, so the list may be left empty or partly filled.
        try (Statement vStatement = pConnection.createStatement())
        {
            this.removeAllItems();
            ResultSet vRS = vStatement.executeQuery(pQuery);
            while (vRS.next())
            {
                Object vInd = vRS.getObject(1);
                Object vVal = vRS.getObject(2);
                vInd = vInd == null ? "" : vInd;
                vVal = vVal == null ? "" : vVal;
                this._addItem(vInd, vVal.toString().trim());
            }
            this._setIndex(vIndex);
            vRS.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void _addSQLItems(Connection pConnection, String pQuery, Boolean pCloseConnection)
    {
        _addSQLItems(pConnection, pQuery);
         // The connection is closed only when asked to, and only after loading has finished.
         // Errors on closing are ignored. A null flag throws when unboxed.
         if (pCloseConnection)
         {
             try
             {
                 pConnection.close();
             }
            catch (SQLException ex)
            {
            }
         }
    }
}

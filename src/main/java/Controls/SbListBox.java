/*
 * Single-selection list whose items pair a key with the text shown, all held in its own
 * DefaultListModel. Items arrive through _addItem, from a two-column SQL query, or by moves
 * between two list boxes, and lookups find them by key or by position. Key matching differs by
 * method: removing, moving and _getValue compare keys as strings, _containsIndex and the SQL
 * exclusion use equals, and _getValueFromSec compares by reference. The required check asks only
 * that the list holds items, not that one is selected.
 */
package Controls;

import Common.Convert;
import Common.IConstants;
import Common.IValidate;

import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

public class SbListBox<E> extends JList implements IValidate {

    ObjectProperty<Boolean> vRequired = new SimpleObjectProperty();
    ObjectProperty<Boolean> vDisabled = new SimpleObjectProperty();

    /**
     * Installed as the list's model in the constructor; every element stored in it is a
     * DisplayValueModel, which the casts below rely on.
     */
    DefaultListModel vListModel = new DefaultListModel();

    /**
     * Key and display text of one item; toString returns the display text, which is what the list
     * renders.
     */
    private class DisplayValueModel {

        private Object displayValue;
        private Object indexValue;

        private DisplayValueModel(Object pIndex, Object pDisplayValue) {
            indexValue = pIndex;
            displayValue = pDisplayValue;
        }

        @Override
        public String toString() {
            return displayValue.toString();
        }

    }

    public SbListBox() {
        this.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                evtFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                evtFocusLost(evt);
            }
        });
        this.setModel(vListModel);
        this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.setFont(new Font(IConstants.FONT_NAME, IConstants.FONT_STYLE, IConstants.FONT_SIZE));
        // Unset flags become false so _validated and setSbDisabled can unbox them.
        vRequired.set((vRequired.get() == null) ? false : vRequired.get());
        if (vDisabled != null) {
            vDisabled.set((vDisabled.get() == null) ? false : vDisabled.get());
        }
    }

    public int _getItemCount() {
        return vListModel.getSize();
    }

    /**
     * Matches the index as a string, so an equal key matches, and acts only on the first match.
     */
    public void _removeItem(Object pIndex) {
        for (int i = 0; i < vListModel.getSize(); i++) {
            if (Convert.toString(pIndex).equals(((DisplayValueModel) vListModel.get(i)).indexValue.toString())) {
                vListModel.removeElement(((DisplayValueModel) vListModel.getElementAt(i)).displayValue.toString());
                vListModel.removeElementAt(i);
                return;
            }
        }
    }

    public void _addItem(Object pIdxValue, Object pDisplayValue) {
        vListModel.addElement(new DisplayValueModel(pIdxValue, pDisplayValue));
    }

    /**
     * Clears the list, then adds each row with column 1 as key and column 2, trimmed, as text;
     * null columns become "". Only the first list box passed is used, and rows whose key its
     * _getIndices already holds are skipped. That test uses equals, so an Integer key 5 does not
     * exclude a Long 5. If the query fails after clearing, the rows added so far remain.
     */
    public void _addSQLItems(Connection pConnection, String pQuery, SbListBox... pExcludedIndex) {
        ArrayList<Object> vList = null;
        if (pExcludedIndex.length > 0) {
            vList = pExcludedIndex[0]._getIndices();
        }
        try (Statement vStatement = pConnection.createStatement()) {
            vListModel.removeAllElements();
            ResultSet vRS = vStatement.executeQuery(pQuery);
            while (vRS.next()) {
                Object vInd = vRS.getObject(1);
                Object vVal = vRS.getObject(2);
                vInd = (vInd == null) ? "" : vInd;
                vVal = (vVal == null) ? "" : vVal;
                if (vList != null) {
                    if (vList.contains(vInd) == false) {
                        this._addItem(vInd, vVal.toString().trim());
                    }
                } else {

                    this._addItem(vInd, vVal.toString().trim());
                }
            }
            vRS.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses equals on the stored keys, so with an Integer key 5 a call with "5" returns false,
     * while _getValue("5") finds the item.
     */
    public boolean _containsIndex(Object pIndex) {
        return this._getIndices().contains(pIndex);
    }

    /**
     * The first item whose key matches pIndex as a string is appended to the end of pSbListBox and
     * removed here. The second loop runs only when there is no string match.
     */
    public void _moveItem(Object pIndex, SbListBox pSbListBox) {
        for (int i = 0; i < vListModel.getSize(); i++) {
            if (Convert.toString(pIndex).equals(((DisplayValueModel) vListModel.get(i)).indexValue.toString())) {
                pSbListBox._addItem(((DisplayValueModel) vListModel.get(i)).indexValue, ((DisplayValueModel) vListModel.get(i)).displayValue);
                vListModel.remove(i);
                return;
            }
        }
        for (int i = 0; i < vListModel.getSize(); i++) {
            if (pIndex == ((DisplayValueModel) vListModel.get(i)).indexValue) {
                vListModel.removeElement(((DisplayValueModel) vListModel.getElementAt(i)).displayValue.toString());
                vListModel.removeElementAt(i);
                return;
            }
        }
    }

    public void _moveAllItems(SbListBox pSbListBox) {
        // Always takes the head, so the target receives the items in their original order.
        while (vListModel.getSize() > 0) {
            pSbListBox._addItem(((DisplayValueModel) vListModel.get(0)).indexValue, ((DisplayValueModel) vListModel.get(0)).displayValue);
            vListModel.remove(0);
        }
    }

    /**
     * Reads the key at position pSecuentialIndex and returns the text of the first item holding
     * that same key object, compared by reference. Normally that is the text at that position. A
     * position outside the list throws from the model.
     */
    public String _getValueFromSec(int pSecuentialIndex) {
        for (int i = 0; i < vListModel.getSize(); i++) {
            if (((DisplayValueModel) vListModel.get(i)).indexValue == ((DisplayValueModel) vListModel.get(pSecuentialIndex)).indexValue) {
                return ((DisplayValueModel) vListModel.get(i)).displayValue.toString();
            }
        }
        return "";
    }

    public Object _getIndexFromSec(int pSecuentialIndex) {
        // A position at or past the end gives "", while a negative one reaches the model and
        // throws.
        if (pSecuentialIndex < vListModel.getSize()) {
            return ((DisplayValueModel) vListModel.get(pSecuentialIndex)).indexValue;
        }
        return "";
    }

    /**
     * Matches the index as a string, so an equal key matches. If nothing matches, the result is "".
     */
    public String _getValue(Object pIdxValue) {
        for (int i = 0; i < vListModel.getSize(); i++) {
            if (((DisplayValueModel) vListModel.get(i)).indexValue.toString().equals(Convert.toString(pIdxValue))) {
                return ((DisplayValueModel) vListModel.get(i)).displayValue.toString();
            }
        }
        return "";
    }

    public ArrayList<Object> _getIndices() {
        ArrayList<Object> vResults = new ArrayList();
        for (int i = 0; i < vListModel.getSize(); i++) {
            vResults.add(((DisplayValueModel) vListModel.getElementAt(i)).indexValue);
        }
        return vResults;
    }

    public ArrayList<Object> _getValues() {
        ArrayList<Object> vResults = new ArrayList();
        for (int i = 0; i < vListModel.getSize(); i++) {
            vResults.add(((DisplayValueModel) vListModel.getElementAt(i)).displayValue);
        }
        return vResults;
    }

    public Object _getSelectedIndex() {
        if (this.getSelectedIndex() < 0) {
            // With nothing selected, the result is the Integer -1 rather than a stored key.
            return -1;
        }
        SbListBox.DisplayValueModel cbm = (SbListBox.DisplayValueModel) this.getSelectedValue();
        return cbm.indexValue;
    }

    public String _getSelectedValue() {
        if (this.getSelectedIndex() < 0) {
            return "";
        }
        SbListBox.DisplayValueModel cbm = (SbListBox.DisplayValueModel) this.getSelectedValue();
        return cbm.displayValue.toString();
    }

    private void evtFocusGained(FocusEvent evt) {
        this.setBackground(IConstants.BG_FOCUS_GAINED);
    }

    private void evtFocusLost(FocusEvent evt) {
        this.setBackground(IConstants.BG_STANDARD);
    }

    @Override
    public boolean _validated() {
        if (isEnabled() && getSbRequired()) {
            // Required means the list holds at least one item; the selection is not checked.
            if (vListModel.getSize() == 0) {
                this.setBackground(IConstants.BG_DATA_REQUIRED);
                return false;
            } else if (this.isFocusOwner() == true) {
                this.setBackground(IConstants.BG_FOCUS_GAINED);
            } else if (this.getSbDisabled()) {
                this.setBackground(IConstants.BG_DISABLED);
            } else {
                this.setBackground(IConstants.BG_STANDARD);
            }
        }
        return true;
    }

    public Boolean getSbDisabled() {
        return vDisabled.get();
    }

    public void setSbDisabled(Boolean value) {
        vDisabled.set(value);
        // Disabling also makes the list unfocusable; _validated later reads the stored flag to
        // choose its colour.
        this.setEnabled(!value);
        this.setFocusable(!value);
    }

    @Override
    public Boolean getSbRequired() {
        return vRequired.get();
    }

    @Override
    public void setSbRequired(Boolean value) {
        vRequired.set(value);
    }

    @Override
    public void _clear() {
        this.vListModel.clear();
    }

    ObjectProperty<Integer> vRevision = new SimpleObjectProperty(0);

    public int getSbRevision() {
        return vRevision.get();
    }

    ObjectProperty<Integer> vAccessId = new SimpleObjectProperty(0);

    public int getSbAccessId() {
        return vAccessId.get();
    }

    public void setSbAccessId(int pValue) {
        vAccessId.set(pValue);
    }
    }

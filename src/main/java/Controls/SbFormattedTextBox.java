/*
 * Swing formatted text field with the application's font, border and colours, which also takes
 * part in required-field validation. initComponent installs key and focus listeners. Enter and
 * Shift+Enter move focus, focus changes repaint the background and record the text, and Ctrl+Z
 * puts that recorded text back. A disabled flag in vDisabled overrides whatever setEnabled
 * receives, so setSbDisabled stores the flag before calling setEnabled. The text can also be
 * filled from the first column of a SQL query.
 */
package Controls;

import Common.IConstants;
import Common.IValidate;

import java.awt.KeyboardFocusManager;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

import javax.swing.BorderFactory;
import javax.swing.JFormattedTextField;

public class SbFormattedTextBox extends JFormattedTextField implements IValidate {

    /**
     * Text as it stood when focus was last lost, starting empty. Ctrl+Z restores it, so undo goes
     * back to the last focus change, not one keystroke.
     */
    private String vOldValue = "";

    ObjectProperty<Boolean> vDisabled = new SimpleObjectProperty();

    /*
     * Public Methods
     */
    public SbFormattedTextBox() {
        initComponent();
    }

    public SbFormattedTextBox(AbstractFormatter formatter) {
        super(formatter);
        initComponent();
    }

    private void initComponent() {
        // Field initializers run before any constructor body, so vRequired already exists here
        // although it is declared further down. An unset value becomes false so that _validated
        // can unbox it.
        vRequired.set((vRequired.get() == null) ? false : vRequired.get());
        //Apariencia
        this.setFont(new java.awt.Font(IConstants.FONT_NAME, IConstants.FONT_STYLE, IConstants.FONT_SIZE));
        this.setBorder(BorderFactory.createEtchedBorder());
        this.setPreferredSize(new java.awt.Dimension(120, 23));
        this.setBackground(IConstants.BG_STANDARD);
        //Eventos
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                evtKeyPressed(evt);
            }
        });
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                evtFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                evtFocusLost(evt);
            }
        });
        // Same defaulting for the disabled flag, which setEnabled and _validated both read.
        if (vDisabled != null) {
            vDisabled.set((vDisabled.get() == null) ? false : vDisabled.get());
        }
    }

    @Override
    public void setEnabled(boolean pValue) {
        // When vDisabled holds a value it overrides the argument, so setEnabled(true) on a box
        // marked disabled still leaves it disabled.
        pValue = (vDisabled == null || vDisabled.get() == null) ? pValue : !vDisabled.get();
        if (pValue == true) {
            this.setBackground(null);
            this.setBackground(IConstants.BG_STANDARD);
        } else {
            this.setForeground(null);
            this.setBackground(IConstants.BG_DISABLED);
            this.setDisabledTextColor(IConstants.FG_DISABLED);
        }
        super.setEnabled(pValue);
    }

    public void _setSQLValue(Connection pConnection, String pQuery, Boolean pCloseConnection) {
        String vResult = "";
        // The result is the first column of the first row, or empty text when there is no row or
        // the query throws. The statement is closed by try-with-resources. The connection is
        // closed only when pCloseConnection is true and no earlier step threw.
        try (Statement vStatement = pConnection.createStatement()) {
            ResultSet vRS = vStatement.executeQuery(pQuery);
            if (vRS.next()) {
                vResult = vRS.getString(1);
            }
            vRS.close();
            if (pCloseConnection) {
                pConnection.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setText(vResult);
    }

    ObjectProperty<Boolean> vRequired = new SimpleObjectProperty();

    @Override
    public Boolean getSbRequired() {
        return vRequired.get();
    }

    @Override
    public void setSbRequired(Boolean value) {
        vRequired.set(value);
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

    @Override
    public boolean _validated() {
        // Only an enabled, required box is checked; in every other case the result is true. Empty
        // text paints the required-data colour and fails. Filled text is repainted for focus,
        // disabled or standard state, which clears an earlier warning colour.
        if (isEnabled() && getSbRequired()) {
            if (this.getText().isEmpty()) {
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

    ObjectProperty<Class<?>> vClass = new SimpleObjectProperty();

    public ObjectProperty<Class<?>> SbClassProperty() {
        return vClass;
    }

    public Class<?> getSbClass() {
        return vClass.get();
    }

    public void setSbClass(Class<?> value) {
        vClass.set(value);
    }

    ObjectProperty<Method> vOnTabKey = new SimpleObjectProperty();

    public ObjectProperty<Method> SbOnTabKey() {
        return vOnTabKey;
    }

    public Method getSbOnTabKey() {
        return vOnTabKey.get();
    }

    public void setSbOnTabKey(Method value) {
        this.vOnTabKey.set(value);
    }

    ObjectProperty<String> vTabEvent = new SimpleObjectProperty();

    public ObjectProperty<String> SbTabEventProperty() {
        return vTabEvent;
    }

    public String getSbTabEvent() {
        return vTabEvent.get();
    }

    public void setSbTabEvent(String value) {
        this.vTabEvent.set(value);
    }

    public Boolean getSbDisabled() {
        return vDisabled.get();
    }

    public void setSbDisabled(Boolean value) {
        vDisabled.set(value);
        // vDisabled must be set first because setEnabled reads it and ignores its argument. For
        // setSbDisabled(true), setEnabled(false) computes !true, so the box gets the disabled
        // colours and can no longer be edited or focused.
        this.setEnabled(!value);
        this.setEditable(!value);
        this.setFocusable(!value);
    }

    /*
     * Private Methods
     */
    private void evtKeyPressed(java.awt.event.KeyEvent evt) {
        switch (evt.getKeyCode()) {
            case KeyEvent.VK_ENTER:
                // Consuming the event keeps the field's own Enter key binding from also running.
                evt.consume();
                if (evt.isShiftDown()) {
                    KeyboardFocusManager.getCurrentKeyboardFocusManager().focusPreviousComponent();
                } else {
                    KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent();
                }
                break;
            case KeyEvent.VK_Z:
                // Acts on Ctrl+Z only, leaving plain Z to normal typing. It selects the restored
                // text so the next keystroke replaces it.
                if (evt.isControlDown()) {
                    evt.consume();
                    this.setText(vOldValue);
                    this.selectAll();
                }
                break;
        }
    }

    private void evtFocusGained(FocusEvent evt) {
        this.setBackground(IConstants.BG_FOCUS_GAINED);
        // Selecting everything on entry means the first keystroke replaces the whole value.
        this.selectAll();
    }

    private void evtFocusLost(FocusEvent evt) {
        this.setBackground(IConstants.BG_STANDARD);
        // Records the value that the next Ctrl+Z will restore.
        vOldValue = this.getText();
    }

    @Override
    public void _clear() {
        this.setText("");
    }

    }

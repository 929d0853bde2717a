/*
 * Password field with the application's font and border that takes part in required-field
 * validation like the other text controls. Its key listener moves focus forward on Enter and back
 * on Shift+Enter. Its focus listener switches between the focus and standard backgrounds and
 * selects the text on entry. It keeps no undo value and does not override setEnabled, so
 * setSbDisabled changes state without applying disabled colours.
 */
package Controls;

import Common.IConstants;
import Common.IValidate;

import java.awt.KeyboardFocusManager;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

import javax.swing.BorderFactory;
import javax.swing.JPasswordField;

public class SbPasswordBox extends JPasswordField implements IValidate {

    ObjectProperty<Boolean> vDisabled = new SimpleObjectProperty();

    public SbPasswordBox() {
        //Apariencia
        this.setFont(new java.awt.Font(IConstants.FONT_NAME, IConstants.FONT_STYLE, IConstants.FONT_SIZE));
        //Eventos
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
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

        this.setBorder(BorderFactory.createEtchedBorder());
        this.setPreferredSize(new java.awt.Dimension(120, 23));
        // The vRequired field initializer runs before this body even though it is declared below.
        // Unset flags become false so _validated can unbox them.
        vRequired.set((vRequired.get() == null) ? false : vRequired.get());
        if (vDisabled != null) {
            vDisabled.set((vDisabled.get() == null) ? false : vDisabled.get());
        }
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

    @Override
    public boolean _validated() {
        // Only an enabled, required box is checked. An empty password paints the required colour
        // and fails. A filled one is repainted for its current state, so an earlier warning colour
        // clears.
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

    public Boolean getSbDisabled() {
        return vDisabled.get();
    }

    public void setSbDisabled(Boolean value) {
        // Disabling also stops editing and focus, so Enter navigation passes over this field.
        vDisabled.set(value);
        this.setEnabled(!value);
        this.setEditable(!value);
        this.setFocusable(!value);
    }

    @Override
    public void _clear() {
        this.setText("");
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

    /*
     * PRIVATE METHODS
     * ----------------------------------------------------------------------------------------------------------------------------
     */
    private void evtKeyPressed(KeyEvent evt) {
        // Shift+Enter is tested first because the plain Enter test would also match it. Both are
        // consumed so the field's own Enter binding does not also run.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER && evt.isShiftDown()) {
            evt.consume();
            KeyboardFocusManager.getCurrentKeyboardFocusManager().focusPreviousComponent();
        } else if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            evt.consume();
            KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent();

        }
    }

    private void evtFocusGained(FocusEvent evt) {
        this.setBackground(IConstants.BG_FOCUS_GAINED);
        // Selecting everything means typing replaces the whole password.
        this.selectAll();
    }

    private void evtFocusLost(FocusEvent evt) {
        this.setBackground(IConstants.BG_STANDARD);
    }
}

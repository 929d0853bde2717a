/*
 * Form helpers that move focus, run a recursive required-field check over a Swing container tree,
 * and share a button background colour through a static field. validate visits every child without
 * stopping at the first failure, so each invalid control gets its warning colour. It returns false
 * if any check failed.
 */
package Controls;

import Common.IConstants;
import Common.IValidate;

import java.awt.Color;
import java.awt.Container;
import java.awt.KeyboardFocusManager;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

public class SbManager {

    private static Color vBgButtonColor;

    public void nextFocus() {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent();
    }

    public void previousFocus() {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().focusPreviousComponent();
    }

    public Boolean validate(Container pContent) {
        Boolean vResult = true;
        Boolean vResultTemp = true;
        for (int i = 0; i < pContent.getComponentCount(); i++) {
            // A component with children is asked for _validated first. If it is not an IValidate,
            // the cast throws, vHasValidated stays null, and its children are checked instead. A
            // childless component that is not an IValidate counts as valid.
            if (((Container) pContent.getComponent(i)).getComponentCount() > 0) {
                Boolean vHasValidated = null;
                //Revisar las clases con _validated implementado
                try {
                    vHasValidated = ((IValidate) pContent.getComponent(i))._validated();
                } catch (Exception e) {
                    //Implement _validated
                }
                if (vHasValidated == null) {
                    vResultTemp = validate((Container) pContent.getComponent(i));
                } else {
                    vResultTemp = vHasValidated;
                }
            } else {
                try {
                    vResultTemp = ((IValidate) pContent.getComponent(i))._validated();
                } catch (Exception ex) {
                    //Implement _validated
                    vResultTemp = true;
                }
            }
            // Once false, vResult stays false, while later components are still checked for their
            // colouring.
            if (vResult && !vResultTemp) {
                vResult = vResultTemp;
            }
        }
        return vResult;
    }
    ObjectProperty<Color> vBackgroundColor = new SimpleObjectProperty();

    /**
     * @return the vBackgroundColor
     */
    public Color getBackgroundColor() {
        // Also stores the chosen colour in the static field that dbButtonColor returns.
        // dbButtonColor is therefore null until some instance calls this, and afterwards reflects
        // the last instance that did.
        if (vBackgroundColor.get() != null) {
            vBgButtonColor = vBackgroundColor.get();
            return vBackgroundColor.get();
        } else {
            vBgButtonColor = IConstants.BG_STANDARD_BUTTON;
            return IConstants.BG_STANDARD_BUTTON;
        }
    }

    /**
     * @param pBackgroundColor the vBackgroundColor to set
     */
    public void setBackgroundColor(Color pBackgroundColor) {
        this.vBackgroundColor.set(pBackgroundColor);
    }

    /**
     * @return the vBgButtonColor
     */
    public static Color dbButtonColor() {
        return vBgButtonColor;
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

/*
 * Builds the Test12 frame and finds its decimal box, integer box and button by type and numeric
 * flag. It checks what typed keys leave in each box and how the button toggles the decimal box's
 * disabled state. Keys are fed as KEY_TYPED events on the event dispatch thread.
 */
package test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Controls.SbButton;
import Controls.SbTextBox;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class Test12Test {

    private static void type(SbTextBox pBox, String pKeys) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (char vKey : pKeys.toCharArray()) {
                KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(pBox, new KeyEvent(pBox, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, vKey));
            }
        });
    }

    @Test
    void numericBoxesTakeOnlyNumbersAndASignAndTheButtonTogglesTxt1() throws Exception {
        SbTextBox vDecimal = null;
        SbTextBox vInteger = null;
        SbButton vButton = null;
        // If the frame lacks one of the three controls, its variable stays null and the later use
        // throws.
        for (Component vComponent : new Test12().getContentPane().getComponents()) {
            if (vComponent instanceof SbTextBox && ((SbTextBox) vComponent).getSbNumericDecimal()) {
                vDecimal = (SbTextBox) vComponent;
            } else if (vComponent instanceof SbTextBox && ((SbTextBox) vComponent).getSbNumericInteger()) {
                vInteger = (SbTextBox) vComponent;
            } else if (vComponent instanceof SbButton) {
                vButton = (SbButton) vComponent;
            }
        }
        vDecimal.setText("");
        type(vDecimal, "1a2.3.4");
        // The letter and the second point are dropped, leaving "12.34".
        assertEquals("12.34", vDecimal.getText());
        vInteger.setText("");
        type(vInteger, "5.6-");
        // The point is dropped, and the minus, though typed last, puts the sign in front; a
        // following plus removes it.
        assertEquals("-56", vInteger.getText());
        type(vInteger, "+");
        assertEquals("56", vInteger.getText());

        vButton.doClick();
        assertTrue(vDecimal.getSbDisabled());
        // Disabling makes the box non-editable; the second click re-enables it.
        assertFalse(vDecimal.isEditable());
        vButton.doClick();
        assertFalse(vDecimal.getSbDisabled());
        assertTrue(vDecimal.isEnabled());
    }
}

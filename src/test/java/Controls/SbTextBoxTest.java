/*
 * Tests the text-entry controls: numeric conversion on paste, the required check with its
 * background colours, disabled handling, loading a value from a query, and undo with Ctrl+Z. The
 * static clipboard and press helpers are shared with the other control tests, which seed the
 * clipboard and send keys through them.
 */
package Controls;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Common.H2Table;
import Common.IConstants;
import Common.IValidate;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.util.List;

import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

class SbTextBoxTest {

    static void clipboard(String pText) {
        // With a null owner, no callback is made when another program later takes the clipboard.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(pText), null);
    }

    @Test
    void pasteConvertsByTheBoxNumericKind() {
        SbTextBox vInteger = new SbTextBox();
        vInteger.setSbNumericInteger(true);
        SbTextBox vDecimal = new SbTextBox();
        vDecimal.setSbNumericDecimal(true);
        clipboard("12");
        vInteger.paste();
        vDecimal.paste();
        assertEquals("12", vInteger.getText());
        // The decimal box rewrites the pasted integer text as a decimal, "12" becoming "12.0",
        // while the integer box keeps it as it is.
        assertEquals("12.0", vDecimal.getText());
    }

    /**
     * Sends a key press straight to pComponent, as if it had the focus.
     */
    static void press(Component pComponent, int pModifiers, int pKeyCode) {
        // redispatchEvent hands the event to the component without the focus manager retargeting
        // it, so no real focus is needed.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(pComponent, new KeyEvent(pComponent, KeyEvent.KEY_PRESSED, 0, pModifiers, pKeyCode, KeyEvent.CHAR_UNDEFINED));
    }

    @Test
    void requiredBoxesFailEmptyAndAreMarked() {
        SbTextArea vArea = new SbTextArea();
        // The same required rules and colours hold for all four box kinds.
        for (JTextComponent vBox : List.of(new SbTextBox(), new SbFormattedTextBox(), new SbPasswordBox(), vArea)) {
            ((IValidate) vBox).setSbRequired(true);
            assertFalse(((IValidate) vBox)._validated());
            assertEquals(IConstants.BG_DATA_REQUIRED, vBox.getBackground());
            vBox.setText("x");
            assertTrue(((IValidate) vBox)._validated());
            assertEquals(IConstants.BG_STANDARD, vBox.getBackground());
        }
        // Text of only blanks and a line break still counts as empty for the area.
        vArea.setText(" \n ");
        assertFalse(vArea._validated());
    }

    @Test
    void disabledBoxesAreSkipped() {
        SbTextBox vText = new SbTextBox();
        SbPasswordBox vPassword = new SbPasswordBox();
        vText.setSbRequired(true);
        vPassword.setSbRequired(true);
        vText.setSbDisabled(true);
        vPassword.setSbDisabled(true);
        assertTrue(vText._validated());
        assertTrue(vPassword._validated());
        assertEquals(IConstants.BG_DISABLED, vText.getBackground());
        // Text and password boxes are disabled by making them non-editable, and the text box also
        // unfocusable, while the formatted box and the area below are disabled outright.
        assertFalse(vText.isEditable() || vText.isFocusable() || vPassword.isEditable());

        SbFormattedTextBox vFormatted = new SbFormattedTextBox();
        SbTextArea vArea = new SbTextArea();
        vFormatted.setSbRequired(true);
        vArea.setSbRequired(true);
        vFormatted.setSbDisabled(true);
        vArea.setSbDisabled(true);
        assertFalse(vFormatted.isEnabled() || vArea.isEnabled());
        assertTrue(vFormatted._validated() && vArea._validated());
    }

    @Test
    void sqlValueShowsTheFirstCellOrNothing() throws Exception {
        SbTextBox vText = new SbTextBox();
        SbFormattedTextBox vFormatted = new SbFormattedTextBox();
        // Only the first column of the first row is shown, so ascending order of n gives "first".
        try (Connection vConn = H2Table.of("txt VARCHAR(6), n INT", new Object[]{"first", 1}, new Object[]{"second", 2})) {
            vText._setSQLValue(vConn, "SELECT txt, n FROM T ORDER BY n");
            assertEquals("first", vText.getText());
            // The true flag makes the call close the connection, as the next assertion checks;
            // descending order puts "second" first.
            vFormatted._setSQLValue(vConn, "SELECT txt FROM T ORDER BY n DESC", true);
            assertEquals("second", vFormatted.getText());
            assertTrue(vConn.isClosed());
        }
        // An empty table leaves both boxes with empty text, not with what they showed before.
        try (Connection vConn = H2Table.of("txt VARCHAR(6)")) {
            vText._setSQLValue(vConn, "SELECT txt FROM T");
            vFormatted._setSQLValue(vConn, "SELECT txt FROM T", false);
        }
        assertEquals("", vText.getText());
        assertEquals("", vFormatted.getText());
    }

    @Test
    void ctrlZRestoresTheTextHeldAtTheLastFocusLoss() {
        for (JTextComponent vBox : List.of(new SbTextBox(), new SbFormattedTextBox())) {
            vBox.setText("kept");
            // Focus loss is simulated by calling the listeners directly, which stores "kept" as
            // the text Ctrl+Z returns to.
            for (FocusListener vListener : vBox.getFocusListeners()) {
                vListener.focusLost(new FocusEvent(vBox, FocusEvent.FOCUS_LOST));
            }
            vBox.setText("changed");
            press(vBox, KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_Z);
            assertEquals("kept", vBox.getText());
        }
    }
}

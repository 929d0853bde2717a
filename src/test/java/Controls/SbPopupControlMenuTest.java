/*
 * Drives the popup menu's copy and paste items without showing the menu, by setting the invoker
 * and clicking an item, then reading or seeding the system clipboard. It covers a numeric box, a
 * disabled text box whose whole text is copied, and a combo box whose selected display text is
 * copied.
 */
package Controls;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;

import javax.swing.JMenuItem;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import org.junit.jupiter.api.Test;

class SbPopupControlMenuTest {

    static String clipboard() throws Exception {
        // Reads the clipboard back as text, to compare with what Copiar should have put there.
        return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
    }

    /**
     * Clicks Copiar (0) or Pegar (1) of a menu opened on pInvoker.
     */
    static void click(SbPopupControlMenu pMenu, java.awt.Component pInvoker, int pItem) {
        pMenu.setInvoker(pInvoker);
        ((JMenuItem) pMenu.getComponent(pItem)).doClick();
    }

    @Test
    void copiesAndPastesOnANumericTextBox() throws Exception {
        SbPopupControlMenu vMenu = new SbPopupControlMenu();
        SbNumericTextBox vBox = new SbNumericTextBox();
        vBox.setText("42");
        vBox.selectAll();
        // Empties the clipboard first, so the next assertion can only pass if Copiar wrote to it.
        SbTextBoxTest.clipboard("");
        click(vMenu, vBox, 0);
        assertEquals("42", clipboard());

        SbTextBoxTest.clipboard("7");
        vBox.selectAll();
        click(vMenu, vBox, 1);
        assertEquals("7", vBox.getText());
    }

    @Test
    void copiesADisabledBoxWholeAndAComboSelectionAndOffersNoPasteOnADisabledBox() throws Exception {
        SbPopupControlMenu vMenu = new SbPopupControlMenu();
        SbTextBox vBox = new SbTextBox();
        vBox.setText("all of it");
        vBox.setSbDisabled(true);
        // No text is selected, yet the whole text of the disabled box is copied.
        click(vMenu, vBox, 0);
        assertEquals("all of it", clipboard());
        // Firing the will-become-visible event by hand lets the menu set its items' enabled state,
        // as it would just before appearing.
        for (PopupMenuListener vListener : vMenu.getPopupMenuListeners()) {
            vListener.popupMenuWillBecomeVisible(new PopupMenuEvent(vMenu));
        }
        assertFalse(vMenu.getComponent(1).isEnabled());

        SbComboBox vCombo = new SbComboBox();
        vCombo._addItem(1, "One");
        vCombo._setIndex(1);
        // The copy yields the item's display text, not its key 1.
        click(vMenu, vCombo, 0);
        assertEquals("One", clipboard());
    }
}

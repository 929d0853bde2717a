package Controls;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;

import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;

class SbPopupControlMenuTest {

    static String clipboard() throws Exception {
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
        SbTextBoxTest.clipboard("");
        click(vMenu, vBox, 0);
        assertEquals("42", clipboard());

        SbTextBoxTest.clipboard("7");
        vBox.selectAll();
        click(vMenu, vBox, 1);
        assertEquals("7", vBox.getText());
    }
}

package Controls;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

import org.junit.jupiter.api.Test;

class SbTextBoxTest {

    static void clipboard(String pText) {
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
        assertEquals("12.0", vDecimal.getText());
    }
}

/*
 * Checks that the manager's validate reaches into nested panels. A required, empty text box inside
 * an inner panel fails the whole form and filling it in lets the form pass, while the label and
 * combo box beside it cause no failure.
 */
package Controls;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class SbManagerTest {

    @Test
    void validateFailsAFormWithAnEmptyRequiredFieldInANestedPanel() {
        SbTextBox vBox = new SbTextBox();
        vBox.setSbRequired(true);
        JPanel vNested = new JPanel();
        vNested.add(vBox);
        JPanel vForm = new JPanel();
        vForm.add(new SbLabel());
        vForm.add(new SbComboBox());
        vForm.add(vNested);
        assertFalse(new SbManager().validate(vForm));
        vBox.setText("x");
        assertTrue(new SbManager().validate(vForm));
    }
}

/*
 * Checks that the spinner's Sb properties are written into its SpinnerNumberModel, and how
 * clearing and disabling interact with the required check.
 */
package Controls;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.SpinnerNumberModel;

import org.junit.jupiter.api.Test;

class SbSpinnerTest {

    @Test
    void sbValuesReachTheModelAndZeroFailsTheRequiredCheck() {
        SbSpinner vSpinner = new SbSpinner();
        vSpinner.setSbMinimum(0);
        vSpinner.setSbMaximum(10);
        vSpinner.setSbStepSize(2);
        vSpinner.setSbValue(4);
        SpinnerNumberModel vModel = (SpinnerNumberModel) vSpinner.getModel();
        assertEquals(List.of(0, 10, 2, 4), List.of(vModel.getMinimum(), vModel.getMaximum(), vModel.getStepSize(), vModel.getValue()));
        vSpinner.setSbRequired(true);
        assertTrue(vSpinner._validated());
        vSpinner._clear();
        assertEquals(0, vSpinner.getValue());
        // After _clear the value is 0, which counts as empty for a required spinner.
        assertFalse(vSpinner._validated());
        vSpinner.setSbDisabled(true);
        assertFalse(vSpinner.isEnabled());
        // A disabled spinner passes validation even while required and still at 0.
        assertTrue(vSpinner._validated());
    }
}

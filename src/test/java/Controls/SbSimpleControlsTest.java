/*
 * Covers small behaviours of several simple controls, one test each: the check box's value
 * mapping, the keyboard and size of both button kinds, the label's underline border, and tab
 * background colouring.
 */
package Controls;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

/**
 * SbCheckBox, SbButton, SbSearchButton, SbLabel and SbTabbedPane.
 */
class SbSimpleControlsTest {

    @Test
    void checkBoxReadsAndWritesYAndN() {
        SbCheckBox vCheck = new SbCheckBox();
        // Input is trimmed and matched without regard to case, so " y " reads back as "Y"; any
        // other text, such as "x", reads back as "N".
        vCheck._setValueStr(" y ");
        assertEquals("Y", vCheck._getValueStr());
        vCheck._setValueStr("x");
        assertEquals("N", vCheck._getValueStr());
    }

    @Test
    void buttonsClickOnEnterOnlyAndTakeTheSmallSize() {
        SbButton vButton = new SbButton();
        SbSearchButton vSearch = new SbSearchButton();
        vButton.setSbSmallSize(true);
        vSearch.setSbSmallSize(true);
        for (AbstractButton vEach : List.of(vButton, vSearch)) {
            // A one-element array lets the lambda increment the count, since captured locals must
            // be effectively final.
            int[] vClicks = {0};
            vEach.addActionListener(evt -> vClicks[0]++);
            // Plain Enter fires an action and Enter with Shift held does not, so exactly one click
            // is counted.
            SbTextBoxTest.press(vEach, 0, KeyEvent.VK_ENTER);
            SbTextBoxTest.press(vEach, KeyEvent.SHIFT_DOWN_MASK, KeyEvent.VK_ENTER);
            assertEquals(1, vClicks[0]);
            assertEquals(new Dimension(24, 22), vEach.getPreferredSize());
        }
    }

    @Test
    void labelWithoutUnderlineHasNoRule() {
        SbLabel vLabel = new SbLabel();
        // The default border draws a one-pixel rule under the text, seen here as a bottom inset of
        // 1.
        assertEquals(1, vLabel.getBorder().getBorderInsets(vLabel).bottom);
        vLabel.setSbUnderLine(false);
        assertEquals(0, vLabel.getBorder().getBorderInsets(vLabel).bottom);
    }

    @Test
    void tabbedPaneRecoloursTheTabsItHolds() {
        SbTabbedPane vPane = new SbTabbedPane();
        vPane.addTab("a", new SbPanel());
        // A plain JPanel is included to show the colour reaches any tab component, not only an
        // SbPanel.
        vPane.addTab("b", new JPanel());
        vPane.setSBTabBackground(Color.GREEN);
        assertEquals(Color.GREEN, vPane.getComponentAt(0).getBackground());
        assertEquals(Color.GREEN, vPane.getComponentAt(1).getBackground());
    }
}

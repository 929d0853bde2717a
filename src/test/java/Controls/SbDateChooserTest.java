/*
 * Checks the date chooser's text editor: what it shows for a set date, and where focus goes on
 * Enter. The Enter test builds and shows a frame holding the chooser followed by a plain text
 * field, because focus can only move between components in a displayable window.
 */
package Controls;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class SbDateChooserTest {

    @Test
    void showsADateAsDayMonthYear() {
        SbDateChooser vChooser = new SbDateChooser();
        // Months are zero-based in GregorianCalendar, so this is 5 March 2024, and day and month
        // come out padded to two digits.
        vChooser.setDate(new GregorianCalendar(2024, Calendar.MARCH, 5).getTime());
        assertEquals("05/03/2024", ((JTextField) vChooser.getDateEditor().getUiComponent()).getText());
    }

    @Test
    void enterInTheDateMovesFocusToTheNextField() throws Exception {
        SbDateChooser vChooser = new SbDateChooser();
        JTextField vNext = new JTextField(5);
        JFrame vFrame = new JFrame();
        vFrame.setLayout(new FlowLayout());
        vFrame.add(vChooser);
        vFrame.add(vNext);
        vFrame.pack();
        vFrame.setVisible(true);
        try {
            Component vEditor = vChooser.getDateEditor().getUiComponent();
            vEditor.requestFocusInWindow();
            // Focus arrives asynchronously, so the loop polls up to 40 times at 50 ms, about two
            // seconds, before Enter is pressed.
            for (int i = 0; i < 40 && !vEditor.isFocusOwner(); i++) {
                Thread.sleep(50);
            }
            // The key is sent on the event dispatch thread, and invokeAndWait blocks until it has
            // been handled.
            SwingUtilities.invokeAndWait(() -> SbTextBoxTest.press(vEditor, 0, KeyEvent.VK_ENTER));
            for (int i = 0; i < 40 && !vNext.isFocusOwner(); i++) {
                Thread.sleep(50);
            }
            assertTrue(vNext.isFocusOwner());
        } finally {
            vFrame.dispose();
        }
    }
}

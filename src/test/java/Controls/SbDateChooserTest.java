package Controls;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class SbDateChooserTest {

    @Test
    void showsADateAsDayMonthYear() {
        SbDateChooser vChooser = new SbDateChooser();
        vChooser.setDate(new GregorianCalendar(2024, Calendar.MARCH, 5).getTime());
        assertEquals("05/03/2024", ((JTextField) vChooser.getDateEditor().getUiComponent()).getText());
    }
}

/*
 * A JCalendar date chooser that uses the shared font, a 120x23 size and the dd/MM/yyyy pattern.
 * Enter in the date editor moves focus forward and Shift+Enter moves it back. The chooser's
 * background switches between the focus and standard colours as it gains and loses focus.
 */
package Controls;

import Common.IConstants;

import com.toedter.calendar.JDateChooser;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class SbDateChooser extends JDateChooser
{
    public SbDateChooser()
    {
        this.setFont(new Font(IConstants.FONT_NAME, IConstants.FONT_STYLE, IConstants.FONT_SIZE));
        // Keys are typed into the date editor, so the Enter handling listens there.
        this.getDateEditor().getUiComponent().addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent evt)
            {
                evtKeyPressed(evt);
            }
        });
        // Focus gain and loss are handled by two separate adapters, each overriding one method.
        // Both are registered on the chooser itself.
        this.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                evtFocusGained(evt);
            }
            
        });
        this.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusLost(FocusEvent evt)
            {
                evtFocusLost(evt);
            }
        });
        setPreferredSize(new Dimension(120, 23));
        // Prints the class name to standard output each time a chooser is built.
        System.out.println(getClass().getName());
        // Dates are shown and parsed as a two-digit day, a two-digit month and a four-digit year,
        // separated by slashes.
        setDateFormatString("dd/MM/yyyy");

    }

    private void evtKeyPressed(KeyEvent evt)
    {
        

        // Only Enter is handled. It is consumed before focus moves, so the editor does not act on
        // it, and every other key passes through unchanged.
        switch (evt.getKeyCode())
        {
            case KeyEvent.VK_ENTER:
                evt.consume();
                if (evt.isShiftDown())
                {
                    KeyboardFocusManager kf = KeyboardFocusManager.getCurrentKeyboardFocusManager();
                    kf.focusPreviousComponent();
                }
                else
                {
                    KeyboardFocusManager kf = KeyboardFocusManager.getCurrentKeyboardFocusManager();
                    kf.focusNextComponent();
                }
        }
    }
    private void evtFocusGained(FocusEvent evt)
    {
        // Sets the background of the chooser container. Focus on the inner editor field may not
        // trigger this.
        this.setBackground(IConstants.BG_FOCUS_GAINED);
    }
    private void evtFocusLost(FocusEvent evt)
    {
        this.setBackground(IConstants.BG_STANDARD);
    }
}

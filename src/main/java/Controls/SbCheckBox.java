/*
 * A check box in the shared font whose state maps to the strings "Y" and "N". Enter moves focus to
 * the next component and Shift+Enter to the previous one, so the box is not toggled from the
 * keyboard's Enter.
 */
package Controls;

import Common.IConstants;

import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

import javax.swing.JCheckBox;

public class SbCheckBox extends JCheckBox
{

    public SbCheckBox()
    {
        initComponent();
    }

    private void initComponent()
    {
        this.setFont(new Font(IConstants.FONT_NAME, IConstants.FONT_STYLE, IConstants.FONT_SIZE));
        this.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent evt)
            {
                evtKeyPressed(evt);
            }
        });
    }

    public void _setValueStr(String pValue)
    {
        // The comparison trims and ignores case, so " y " selects the box. Any other text,
        // including empty, clears it. A null value throws.
        if (pValue.trim().equalsIgnoreCase("Y"))
        {
            this.setSelected(true);
        }
        else
        {
            this.setSelected(false);
        }
    }

    /**
     * Returns the inverse of _setValueStr: always exactly "Y" or "N".
     */
    public String _getValueStr()
    {
        if (isSelected())
        {
            return "Y";
        }
        else
        {
            return "N";
        }
    }

    private void evtKeyPressed(KeyEvent evt)
    {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER && evt.isShiftDown())
        {

            evt.consume();
            KeyboardFocusManager kf = KeyboardFocusManager.getCurrentKeyboardFocusManager();
            kf.focusPreviousComponent();
        }
        else if (evt.getKeyCode() == KeyEvent.VK_ENTER)
        {
            // Plain Enter is consumed and moves focus forward rather than acting on the box.
            evt.consume();
            KeyboardFocusManager kf = KeyboardFocusManager.getCurrentKeyboardFocusManager();
            kf.focusNextComponent();
        }
    }
    /**
     * Fixed at 0. There is no setter.
     */
    ObjectProperty<Integer> vRevision = new SimpleObjectProperty(0);
    public int getSbRevision()
    {
        return vRevision.get();
    }


    ObjectProperty<Integer> vAccessId = new SimpleObjectProperty(0);
    public int getSbAccessId()
    {
        return vAccessId.get();
    }
    public void setSbAccessId(int pValue)
    {
        vAccessId.set(pValue);
    }
    
}

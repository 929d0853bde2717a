/*
 * A Swing button that takes its font and colours from IConstants and defaults to 120x28. Enter
 * clicks it and Shift+Enter moves focus back. Focus events switch its background between the
 * standard and focus colours, and setSbDisabled sets a disabled colour. JavaFX ObjectProperty
 * fields serve only as value holders. setSbSmallSize switches between a compact 24x22 size and the
 * default size.
 */
package Controls;

import Common.IConstants;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

import javax.swing.JButton;

public class SbButton extends JButton
{
    /**
     * Holds null until initComponent stores false. getSbDisabled reports this value and never
     * reads isEnabled.
     */
    ObjectProperty<Boolean> vDisabled = new SimpleObjectProperty();

    public SbButton()
    {
        initComponent();
    }

    private void initComponent()
    {
        this.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent evt)
            {
                evtKeyPressed(evt);
            }
        });
        this.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt)
            {
                evtFocusGained(evt);
            }
            @Override
            public void focusLost(FocusEvent evt)
            {
                evtFocusLost(evt);
            }
        });
        // vSmallSize is declared further down, but field initializers run before the constructor
        // body, so the property already exists here. Its initial null becomes false.
        this.vSmallSize.set(vSmallSize.get() == null ? false : vSmallSize.get());
        this.setFont(new Font(IConstants.FONT_NAME, IConstants.FONT_STYLE, IConstants.FONT_SIZE_BUTTON));
        this.setPreferredSize(new Dimension(120, 28));
        this.setFocusPainted(false);
        this.setBackground(IConstants.BG_STANDARD_BUTTON);
        if (vDisabled != null)
        {
            // Turns the initial null into false, so getSbDisabled on a new button returns false
            // rather than null.
            this.vDisabled.set( (vDisabled.get() == null ? false : vDisabled.get()));
        }


    }

    private void evtKeyPressed(KeyEvent evt)
    {
        // Shift+Enter is tested first because the plain Enter branch below would also match it.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER && evt.isShiftDown())
        {
            // Consuming the event stops any further handling of this Enter press after focus moves
            // back.
            evt.consume();
            KeyboardFocusManager kf = KeyboardFocusManager.getCurrentKeyboardFocusManager();
            kf.focusPreviousComponent();
        }
        else if (evt.getKeyCode() == KeyEvent.VK_ENTER)
        {
            evt.consume();
            // Enter behaves like a mouse click: the button is pressed and its action listeners
            // fire.
            this.doClick();
        }
    }

    private void evtFocusGained(FocusEvent evt)
    {
        this.setBackground(IConstants.BG_FOCUS_GAINED_BUTTON);
    }
    private void evtFocusLost(FocusEvent evt)
    {
        this.setBackground(IConstants.BG_STANDARD_BUTTON);
    }

    ObjectProperty<Boolean> vSmallSize = new SimpleObjectProperty();

    /**
     * Minimum, maximum, preferred and current size are all set to one dimension, so a layout
     * manager that honours these sizes can neither stretch nor shrink the button. updateUI then
     * reinstalls the look-and-feel delegate.
     */
    public void setSbSmallSize(boolean pSmallSize)
    {
        vSmallSize.set(pSmallSize);
        if (pSmallSize)
        {
            Dimension vDim = new Dimension(24, 22);
            this.setMargin(new Insets(3, 1, 1, 1));
            this.setMinimumSize(vDim);
            this.setMaximumSize(vDim);
            this.setPreferredSize(vDim);
            this.setSize(vDim);
            this.updateUI();
        }
        else
        {
            Dimension vDim = new Dimension(120, 28);
            this.setMargin(new Insets(2, 14, 2, 14));
            this.setMinimumSize(vDim);
            this.setMaximumSize(vDim);
            this.setPreferredSize(vDim);
            this.setSize(vDim);
            this.updateUI();
        }
    }



    public Boolean getSbDisabled()
    {
        return vDisabled.get();
    }
    public void setSbDisabled(Boolean value)
    {
        this.vDisabled.set(value);
        // value is unboxed here and in the if below, so it must not be null.
        this.setEnabled(!value);
        if (!value)
        {
            this.setBackground(IConstants.BG_STANDARD_BUTTON);
        }
        else
        {
            this.setBackground(IConstants.BG_DISABLED_BUTTON);
        }
    }

    /**
     * Fixed at 2. No setter exists, so getSbRevision always returns 2.
     */
    ObjectProperty<Integer> vRevision = new SimpleObjectProperty(2);
    public int getSbRevision()
    {
        return vRevision.get();
    }


    /**
     * Defaults to 0 until setSbAccessId stores another number.
     */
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

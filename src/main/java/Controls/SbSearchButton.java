/*
 * Push button with a standard font that is driven from the keyboard: Enter clicks it and
 * Shift+Enter moves focus to the previous component. Focus listeners swap its background between
 * the focus and standard colours. setSbDisabled ties the enabled state and a disabled colour to
 * one flag, and setSbSmallSize switches between fixed sizes of 24x22 and 120x28.
 */
package Controls;

import Common.IConstants;

import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

public class SbSearchButton extends javax.swing.JButton
{
    public SbSearchButton(){ initComponent(); }
    
    private void initComponent()
    {
        addKeyListener(
            new KeyAdapter() 
            { @Override public void keyPressed(KeyEvent evt){ evtKeyPressed(evt); } }
        );

        addFocusListener(
            new FocusAdapter()
            {
                @Override public void focusGained(FocusEvent evt){ evtFocusGained(evt); }
                @Override public void focusLost(FocusEvent evt){ evtFocusLost(evt); }
            }
        );
        
        // Field initializers have run by now, so the property exists but holds null; this stores
        // false in its place.
        vSmallSize.set((vSmallSize.get() == null? false: vSmallSize.get()));

        setFont(new Font(IConstants.FONT_NAME, IConstants.FONT_STYLE, IConstants.FONT_SIZE_BUTTON));
        // Only the preferred size is set here; minimum and maximum stay unset until setSbSmallSize
        // is called.
        setPreferredSize(new java.awt.Dimension(120, 28));
        setFocusPainted(false);
        setBackground(IConstants.BG_STANDARD_BUTTON);
        // Same null-to-false defaulting, so getSbDisabled returns false rather than null until
        // setSbDisabled is called.
        if(vDisabled != null){ vDisabled.set((vDisabled.get() == null? false: vDisabled.get())); }
    }
        
    // Enter clicks the button, Shift+Enter moves focus back
    private void evtKeyPressed(java.awt.event.KeyEvent evt)
    {
        // The Shift case is tested first so Shift+Enter never clicks, and consuming the event keeps
        // it from further default handling.
        if( evt.getKeyCode() == KeyEvent.VK_ENTER && evt.isShiftDown() )
        {
            evt.consume();
            KeyboardFocusManager.getCurrentKeyboardFocusManager().focusPreviousComponent();
        }
        else if( evt.getKeyCode() == KeyEvent.VK_ENTER )
        {
            evt.consume();
            doClick();
        }
    }

    private void evtFocusGained(FocusEvent evt)
    { setBackground(IConstants.BG_FOCUS_GAINED_BUTTON); }

    private void evtFocusLost(FocusEvent evt)
    { setBackground(IConstants.BG_STANDARD_BUTTON); }
    
    ObjectProperty<Boolean> vDisabled = new SimpleObjectProperty();

    ObjectProperty<Boolean> vSmallSize = new SimpleObjectProperty();
    /**
     * Minimum, maximum, preferred and current size all get one value so layouts cannot stretch or
     * shrink the button, and updateUI has the look and feel reinstall its delegate afterwards. The
     * small form uses 1-pixel side margins against 14 in the standard one.
     */
    public void setSbSmallSize(boolean pSmallSize)
    {
        vSmallSize.set(pSmallSize);
        if(pSmallSize)
        {
            java.awt.Dimension vDim = new java.awt.Dimension(24, 22);
            setMargin(new java.awt.Insets(3, 1, 1, 1));
            setMinimumSize(vDim);
            setMaximumSize(vDim);
            setPreferredSize(vDim);
            setSize(vDim);
            updateUI();
        }
        else
        {
            java.awt.Dimension vDim = new java.awt.Dimension(120, 28);
            setMargin(new java.awt.Insets(2, 14, 2, 14));
            setMinimumSize(vDim);
            setMaximumSize(vDim);
            setPreferredSize(vDim);
            setSize(vDim);
            updateUI();
        }
    }
    
    public Boolean getSbDisabled(){ return(vDisabled.get()); }
    /**
     * One flag drives both enabled state and colour: true disables the button and paints
     * BG_DISABLED_BUTTON, false re-enables it with the standard colour.
     */
    public void setSbDisabled(Boolean value)
    {
        vDisabled.set(value);
        setEnabled(!value);
        if( !value )setBackground(IConstants.BG_STANDARD_BUTTON);
        else setBackground(IConstants.BG_DISABLED_BUTTON);
    }
    
    /**
     * Fixed at 2 with no setter.
     */
    ObjectProperty<Integer> vRevision = new SimpleObjectProperty(2);
    public int getSbRevision(){ return(vRevision.get()); }
    
    ObjectProperty<Integer> vAccessId = new SimpleObjectProperty(0);
    public int getSbAccessId(){ return(vAccessId.get()); }
    public void setSbAccessId(int pValue){ vAccessId.set(pValue); }
}

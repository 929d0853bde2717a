/*
 * Multi-line text input with the shared font, no border, and the copy/paste popup menu. Gaining
 * focus selects all text and applies the focus colour, and losing focus restores the standard
 * colour. _validated marks an enabled, required area whose text is blank, and a disabled flag
 * stored in vDisabled takes precedence over the argument to setEnabled.
 */
package Controls;

import Common.IConstants;
import Common.IValidate;

import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

import javax.swing.BorderFactory;

public class SbTextArea extends javax.swing.JTextArea implements IValidate
{
    private final SbPopupControlMenu mnuPopup;
    
    public SbTextArea()
    {
        initComponent();
        mnuPopup = new SbPopupControlMenu();
        setComponentPopupMenu(mnuPopup);
    }

    private void initComponent()
    {
        addKeyListener(
            new KeyAdapter()
            {
                @Override public void keyPressed(KeyEvent evt){ evtKeyPressed(evt);}
            }
        );
        
        addFocusListener(
            new FocusAdapter()
            {
                @Override public void focusGained(FocusEvent evt){ evtFocusGained(evt);}
                @Override public void focusLost(FocusEvent evt){ evtFocusLost(evt);}
            }
        );
        
        setFont(new Font(IConstants.FONT_NAME, IConstants.FONT_STYLE, IConstants.FONT_SIZE));
        // Field initializers have already created the property, so this only replaces a null value
        // with false; getSbRequired then returns false rather than null.
        vRequired.set(vRequired.get() == null? false: vRequired.get());
        setBorder(BorderFactory.createEmptyBorder());
        if(vDisabled != null){ vDisabled.set((vDisabled.get() == null? false: vDisabled.get())); }
    }
    
    @Override
    public boolean _validated()
    {
        if( isEnabled() && getSbRequired())
        {
            // Trimming makes whitespace-only text count as empty, so "   " fails while " a "
            // passes.
            if( getText().trim().length() == 0 )
            {
                setBackground(IConstants.BG_DATA_REQUIRED);
                return false;
            }
            else
                if( isFocusOwner() ) setBackground(IConstants.BG_FOCUS_GAINED);
                else if(getSbDisabled()) setBackground(IConstants.BG_DISABLED);
                     else setBackground(IConstants.BG_STANDARD);
        }
        return true;
    }
    
    ObjectProperty<Boolean> vRequired = new SimpleObjectProperty();
    @Override
    public Boolean getSbRequired(){ return(vRequired.get()); }

    @Override
    public void setSbRequired(Boolean value){ vRequired.set(value); }
    
    @Override
    public void setEnabled(boolean pValue)
    {
        // A set disabled flag overrides the argument; setSbDisabled also turns off editing and
        // focus.
        pValue = (vDisabled == null || vDisabled.get() == null? pValue: !vDisabled.get());
        if( pValue )
        {
            setBackground(null);
            setBackground(IConstants.BG_STANDARD);
        }
        else
        {
            setForeground(null);
            setBackground(IConstants.BG_DISABLED);
            // Disabled text is drawn in FG_DISABLED instead of the look and feel's default
            // disabled colour.
            setDisabledTextColor(IConstants.FG_DISABLED);
        }
        super.setEnabled(pValue);
    }
    
    @Override
    public void _clear()
    { setText(""); }
    
    ObjectProperty<Boolean> vDisabled = new SimpleObjectProperty();
    public Boolean getSbDisabled(){ return(vDisabled.get()); }
    public void setSbDisabled(Boolean value)
    {
        vDisabled.set(value);
        // The flag is stored first because the overridden setEnabled reads it; storing it
        // afterwards would apply the previous flag.
        setEnabled(!value);
        setEditable(!value);
        setFocusable(!value);
    }
    
    /**
     * Fixed at 1 with no setter.
     */
    ObjectProperty<Integer> vRevision = new SimpleObjectProperty(1);
    public int getSbRevision(){ return(vRevision.get()); }
    
    ObjectProperty<Integer> vAccessId = new SimpleObjectProperty(0);
    public int getSbAccessId(){ return(vAccessId.get()); }
    public void setSbAccessId(int pValue){ vAccessId.set(pValue); }
    
    // Tab and Shift+Tab move focus instead of inserting a tab character
    private void evtKeyPressed(KeyEvent evt)
    {
        // Shift is tested first so Shift+Tab moves focus backwards.
        if( evt.getKeyCode() == KeyEvent.VK_TAB && evt.isShiftDown() )
        {
            evt.consume();
            KeyboardFocusManager.getCurrentKeyboardFocusManager().focusPreviousComponent();
        }
        else if( evt.getKeyCode() == KeyEvent.VK_TAB )
        {
            evt.consume();
            KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent();
        }            
    }
    
    /**
     * selectAll makes typing right after focusing replace the whole content.
     */
    private void evtFocusGained(FocusEvent evt){ setBackground(IConstants.BG_FOCUS_GAINED); selectAll(); }
    private void evtFocusLost(FocusEvent evt){ setBackground(IConstants.BG_STANDARD); }
}

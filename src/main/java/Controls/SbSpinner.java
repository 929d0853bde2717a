/*
 * Integer spinner with the shared font, a required flag checked by _validated, a disabled flag
 * that overrides setEnabled, and the copy/paste popup menu. Its value, minimum, maximum and step
 * size are kept twice: in JavaFX properties read by the getters, and in the SpinnerNumberModel
 * captured at construction. Each setter writes both. The editor's text field takes the focus
 * colours, while validation and enabling colour the spinner itself.
 */
package Controls;

import Common.IConstants;
import Common.IValidate;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;

public class SbSpinner extends javax.swing.JSpinner implements IValidate
{
    private final SbPopupControlMenu mnuPopup;
    
    public SbSpinner()
    {
        // These defaults, including the maximum of 20, go only into the properties; the model
        // keeps its own settings until setSbMinimum, setSbMaximum, setSbStepSize or setSbValue
        // pushes a value into it.
        vValue.set(0);
        vMinimum.set(0);
        vStepSize.set(1);
        if(vMaximum.get() == null) vMaximum.set(20);
        // The no-argument JSpinner starts with a SpinnerNumberModel, so the cast holds; this
        // reference is what setModel reinstalls.
        vSIntModel = (SpinnerNumberModel)getModel();
        // Listens on the editor's text field rather than on the spinner, since that field is what
        // receives keyboard focus.
        JTextField tf = ((JSpinner.DefaultEditor) getEditor()).getTextField();
        tf.addFocusListener( new FocusAdapter()
        {
            @Override public void focusGained(FocusEvent evt){ evtFocusGained(evt);}
            @Override public void focusLost(FocusEvent evt){ evtFocusLost(evt);}
        });
        setFont(new Font(IConstants.FONT_NAME, IConstants.FONT_STYLE, IConstants.FONT_SIZE));
        setPreferredSize(new Dimension(120, 22));
        vRequired.set(vRequired.get() == null? false: vRequired.get());
        if(vDisabled != null){ vDisabled.set((vDisabled.get() == null? false: vDisabled.get())); }

        mnuPopup = new SbPopupControlMenu();
        setComponentPopupMenu(mnuPopup);    
    }
    
    /**
     * Initialised before the constructor body from the editor created by JSpinner's own
     * constructor, so it is the same text field as tf as long as the editor is not replaced.
     */
    JTextField field = ((JSpinner.NumberEditor)getEditor()).getTextField();
    ObjectProperty<Boolean> vRequired = new SimpleObjectProperty();
    ObjectProperty<Boolean> vDisabled = new SimpleObjectProperty();
    public Boolean getSbDisabled(){ return(vDisabled.get()); }
    public void setSbDisabled(Boolean value)
    {
        vDisabled.set(value);
        // The flag is stored first because the overridden setEnabled reads it; storing it
        // afterwards would make setEnabled apply the previous flag.
        setEnabled(!value);
        setFocusable(!value);
    }
    
    SpinnerNumberModel vSIntModel;
    // Any model passed in is replaced by the integer model taken at construction
    @Override public void setModel(SpinnerModel sm){ super.setModel(vSIntModel); }
    
    private void evtFocusGained(FocusEvent evt)
    { field.setBackground(IConstants.BG_FOCUS_GAINED); }

    private void evtFocusLost(FocusEvent evt)
    { field.setBackground(IConstants.BG_STANDARD); }

    ObjectProperty<Integer> vValue = new SimpleObjectProperty();
    ObjectProperty<Integer> vMinimum = new SimpleObjectProperty();
    ObjectProperty<Integer> vMaximum = new SimpleObjectProperty();
    ObjectProperty<Integer> vStepSize = new SimpleObjectProperty();
    /**
     * The property is written only by setSbValue; spinning in the editor changes the model but not
     * vValue, so getSbValue can differ from getValue().
     */
    public ObjectProperty<Integer> SbValueProperty(){ return(vValue); }
    public Integer getSbValue(){ return(vValue.get()); }
    public void setSbValue(Integer pValue){vValue.set(pValue); vSIntModel.setValue(pValue);}
    public Integer SbMinimumProperty(){ return(vMinimum.get()); }
    public Integer getSbMinimum(){ return(vMinimum.get()); }
    public void setSbMinimum(Integer pValue){vMinimum.set(pValue); vSIntModel.setMinimum(pValue);}
    public ObjectProperty<Integer> SbMaximumProperty(){ return(vMaximum); }
    public Integer getSbMaximum(){ return(vMaximum.get()); }
    public void setSbMaximum(Integer pValue){vMaximum.set(pValue); vSIntModel.setMaximum(pValue);}
    public ObjectProperty<Integer> SbStepSizeProperty(){ return(vStepSize); }
    public Integer getSbStepSize(){ return(vStepSize.get()); }
    public void setSbStepSize(Integer pValue){vStepSize.set(pValue); vSIntModel.setStepSize(pValue);}
    
    @Override
    public boolean _validated()
    {
        if( isEnabled() && getSbRequired() )
        {
            // A value of 0 counts as missing, so a required, enabled spinner at 0 fails and paints
            // BG_DATA_REQUIRED, while one at 5 passes.
            if( getValue().toString().isEmpty() || getValue().toString().equals("0") )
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

    @Override
    public Boolean getSbRequired(){ return(vRequired.get()); }

    @Override
    public void setSbRequired(Boolean value){ vRequired.set(value); }
    
    /**
     * Goes through the model only, leaving vValue at its previous value.
     */
    @Override
    public void _clear()
    { setValue(0); }

    @Override
    public void setEnabled(boolean pValue)
    {
        // vDisabled is null if this runs before field initializers, as from the superclass
        // constructor. A set disabled flag overrides the argument.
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
        }
        super.setEnabled(pValue);
    }
    
    ObjectProperty<Integer> vRevision = new SimpleObjectProperty(0);
    public int getSbRevision(){ return(vRevision.get()); }
    
    ObjectProperty<Integer> vAccessId = new SimpleObjectProperty(0);
    public int getSbAccessId(){ return(vAccessId.get()); }
    public void setSbAccessId(int pValue){ vAccessId.set(pValue); }
}

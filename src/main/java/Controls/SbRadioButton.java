/*
 * Radio button that applies the shared font from IConstants and carries a revision number and an
 * access id as JavaFX properties.
 */
package Controls;

import Common.IConstants;

import java.awt.Font;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

import javax.swing.JRadioButton;

public class SbRadioButton extends JRadioButton
{
    public SbRadioButton() { setFont(new Font(IConstants.FONT_NAME, IConstants.FONT_STYLE, IConstants.FONT_SIZE)); }
    
    /**
     * Starts at 0 and has no setter, so getSbRevision always returns 0.
     */
    ObjectProperty<Integer> vRevision = new SimpleObjectProperty(0);
    public int getSbRevision(){ return(vRevision.get()); }
    
    ObjectProperty<Integer> vAccessId = new SimpleObjectProperty(0);
    public int getSbAccessId(){ return(vAccessId.get()); }
    public void setSbAccessId(int pValue){ vAccessId.set(pValue); }
}

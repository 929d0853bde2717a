/*
 * Tabbed pane using the shared font that can paint one background colour across its panel tabs and
 * remember that colour.
 */
package Controls;

import Common.IConstants;

import java.awt.Color;
import java.awt.Font;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

import javax.swing.JPanel;

public class SbTabbedPane extends javax.swing.JTabbedPane
{
    public SbTabbedPane(){ setFont(new Font(IConstants.FONT_NAME, IConstants.FONT_STYLE, IConstants.FONT_SIZE)); }

    ObjectProperty<Integer> vRevision = new SimpleObjectProperty(0);
    public int getSbRevision(){ return(this.vRevision.get()); }
    
    ObjectProperty<Integer> vAccessId = new SimpleObjectProperty(0);
    ObjectProperty<Color> vTabBackground = new SimpleObjectProperty();
    public int getSbAccessId(){ return(vAccessId.get()); }
    public void setSbAccessId(int pValue){ vAccessId.set(pValue); }
    
    /**
     * Colours only the children present at call time that are JPanel or SbPanel instances; tabs
     * added later keep their own background, though getSBTabBackground still returns this colour.
     */
    public void setSBTabBackground(Color pColor)
    {
        for(int i = 0; i < getComponentCount(); i++)
        {
            if( getComponent(i) instanceof SbPanel || getComponent(i) instanceof JPanel )
                getComponent(i).setBackground(pColor);
        }
        vTabBackground.set(pColor);
    }
    public Color getSBTabBackground(){ return(vTabBackground.get()); }
}

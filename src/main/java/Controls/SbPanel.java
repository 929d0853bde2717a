/*
 * Transparent panel in the application's font, so the parent's background shows through. Like the
 * other controls it carries an access id, and a revision that stays 0 here.
 */
package Controls;

import Common.IConstants;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

import javax.swing.JPanel;

public class SbPanel extends JPanel {

    public SbPanel() {
        this.setFont(new java.awt.Font(IConstants.FONT_NAME, IConstants.FONT_STYLE, IConstants.FONT_SIZE));
        this.setOpaque(false);
    }

    ObjectProperty<Integer> vRevision = new SimpleObjectProperty(0);

    public int getSbRevision() {
        return vRevision.get();
    }

    ObjectProperty<Integer> vAccessId = new SimpleObjectProperty(0);

    public int getSbAccessId() {
        return vAccessId.get();
    }

    public void setSbAccessId(int pValue) {
        vAccessId.set(pValue);
    }

    }

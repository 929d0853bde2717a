/*
 * Label in the application's font that by default draws a thin bottom line as an underline and
 * aligns its text to the bottom. Like the other controls, it carries revision and access-id
 * values.
 */
package Controls;

import Common.IConstants;

import java.awt.Color;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

import javax.swing.JLabel;

public class SbLabel extends JLabel {

    public SbLabel() {
        this.setFont(new java.awt.Font(IConstants.FONT_NAME, IConstants.FONT_STYLE, IConstants.FONT_SIZE));
        setSbUnderLine(true);
    }

    ObjectProperty<Boolean> vUnderLine = new SimpleObjectProperty();

    public ObjectProperty<Boolean> SbUnderLineProperty() {
        return this.vUnderLine;
    }

    public Boolean getSbUnderLine() {
        return vUnderLine.get();
    }

    /**
     * A true value draws a one-pixel bottom border and false an empty border. Each call also
     * resets bottom alignment and the preferred size of 120 by 24, so those always follow the last
     * call.
     */
    public void setSbUnderLine(Boolean value) {
        this.vUnderLine.set(value);
        if (vUnderLine.get()) {
            this.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(213,218,223)));
        } else {
            this.setBorder(javax.swing.BorderFactory.createEmptyBorder());
        }
        this.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        this.setPreferredSize(new java.awt.Dimension(120, 24));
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

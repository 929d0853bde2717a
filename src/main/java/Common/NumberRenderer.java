package Common;

import java.text.NumberFormat;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a Number through the NumberFormat it was given, and any other value as its text, so a
 * Double column with format "N3" in an English locale shows 1234.5 as 1,234.500.
 */
public class NumberRenderer extends DefaultTableCellRenderer {

    private final NumberFormat numberFormat;

    public NumberRenderer(NumberFormat numberFormat) {
        this.numberFormat = numberFormat;
    }

    @Override
    protected void setValue(Object value) {
        setText((value instanceof Number) ? numberFormat.format(value) : Convert.toString(value));
    }
}

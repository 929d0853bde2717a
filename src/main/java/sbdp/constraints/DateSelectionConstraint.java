/*
 * Declares a single check that decides whether the selection held by a DateModel is valid.
 */
package sbdp.constraints;

import sbdp.DateModel;

public interface DateSelectionConstraint {
    public boolean isValidSelection(DateModel<?> model);
}

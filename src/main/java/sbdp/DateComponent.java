package sbdp;

import java.awt.event.ActionListener;
import java.util.Set;

import sbdp.constraints.DateSelectionConstraint;

/**
 * Shared contract for components that select a date. It exposes the model, action listeners fired
 * on selection, and constraints that limit which dates can be selected.
 */
public interface DateComponent
{
	/**
	 * Return the DateModel of this component.
	 *
	 * @return the DateModel
	 */
	DateModel<?> getModel();

	/**
	 * Add a Listener which is invoked when a date is selected.
	 *
	 * @param listener the listener.
	 */
	void addActionListener(ActionListener listener);

	/**
	 * Remove a Listener.
	 *
	 * @param listener the listener to remove.
	 */
	void removeActionListener(ActionListener listener);

	/**
	 * Add any constraints to the date selection of this DatePanel.
	 *
	 * @param c the constraint to add.
	 */
	void addDateSelectionConstraint(DateSelectionConstraint c);

	/**
	 * Remove any constraints to the date selection of this DatePanel.
	 *
	 * @param c the constraint to remove.
	 */
	void removeDateSelectionConstraint(DateSelectionConstraint c);

	/**
	 * Remove all date selection constraints previously added.
	 */
	void removeAllDateSelectionConstraints();

	/**
	 * Return the DateSelectionConstraints associated with this component.
	 *
	 * @return a Set of DateSelectionConstraints.
	 */
	Set<DateSelectionConstraint> getDateSelectionConstraints();
}

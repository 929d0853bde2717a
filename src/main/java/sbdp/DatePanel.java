package sbdp;

/**
 * Date component with year arrow buttons that can be shown or hidden, and an optional double-click
 * action that moves an empty date, or one without a selectable day, to today.
 */
public interface DatePanel extends DateComponent
{

	/**
	 * Shows or hides the year up and down arrow buttons.
	 *
	 * @param showYearButtons flag to indicate, whether or not the year up and down buttons should
	 *                        be visible
	 */
	void setShowYearButtons(boolean showYearButtons);

	/**
	 * Returns whether or not the year up and down arrow buttons are shown.
	 *
	 * @return whether or not the up and down arrow buttons are shown
	 */
	boolean isShowYearButtons();

	/**
	 * Sets whether a double click on an empty date or a date without a selectable day results in a
	 * change to today.
	 *
	 * @param bDoubleClickAction flag indicating whether or not double clicking behaves according
	 *                           to the description above
	 */
	void setDoubleClickAction(boolean bDoubleClickAction);

	/**
	 * Returns true when a double click on a date without a selectable day results in a change to
	 * today.
	 *
	 * @return whether or not double clicking behaves according to the description above
	 */
	boolean isDoubleClickAction();

}

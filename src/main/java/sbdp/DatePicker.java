package sbdp;

/**
 * Date panel shown through a text field and a button. The text's editability, the button's
 * focusability and the field's column count are set separately.
 */
public interface DatePicker extends DatePanel
{

	/**
	 * Set whether or not the string showing in JTextField is editable.
	 *
	 * @param bEditable is editable or not
	 */
	void setTextEditable(boolean bEditable);

	/**
	 * Returns whether or not the string showing in JTextField is editable.
	 *
	 * @return is editable or not.
	 */
	boolean isTextEditable();

	/**
	 * Set whether or not the button is focusable.
	 *
	 * @param flag focusable or not
	 */
	void setButtonFocusable(boolean flag);

	/**
	 * Returns whether or not the button is focusable.
	 *
	 * @return is the button focusable or not
	 */
	boolean getButtonFocusable();

	/**
	 * Returns the number of columns of the JTextField.
	 * @return the number of columns
	 */
	public int getTextfieldColumns();

	/**
	 * Set the amount of columns to be shown on the JTextField.
	 *
	 * @param columns number of columns
	 */
	void setTextfieldColumns(int columns);

}

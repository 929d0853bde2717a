package sbdp;

/**
 * The date held by a DateComponent, kept as a value of type T.
 */
public interface DateModel<T>
{
	/**
	 * Return the current selection.
	 *
	 * @return the selected value, or null when nothing is selected
	 */
	T getValue();
}

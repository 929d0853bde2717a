/*
 * Formats a Calendar as dd/MM/yyyy text for a JFormattedTextField and parses such text back.
 */
package sbdp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JFormattedTextField;

public class DateComponentFormatter extends JFormattedTextField.AbstractFormatter
{
	private static final long serialVersionUID = 5997312768041129127L;

	private final String datePattern = "dd/MM/yyyy";
	private final SimpleDateFormat dateFormatter = new SimpleDateFormat(datePattern);

	/**
	 * Null, non-Calendar values and formatting failures all display as an empty string.
	 */
	@SuppressWarnings("unused")
	@Override
	public String valueToString(Object value) throws ParseException
	{

		try
		{
			Calendar cal = (Calendar) value;
			if(cal == null) return "";
			return dateFormatter.format(cal.getTime());
		}
		catch( Exception ignore ) {}

		return "";
	}

	/**
	 * Returns the java.util.Date from parseObject, not a Calendar; unparseable text throws
	 * ParseException.
	 */
	@Override
	public Object stringToValue(
			String text)
			throws ParseException
	{
		return dateFormatter.parseObject(text);
	}

}

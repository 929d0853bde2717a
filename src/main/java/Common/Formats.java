/*
 * Caches the default locale's decimal separator, grouping separator and currency symbol, filling
 * them on first use through set; calling set again re-reads the current default locale.
 */
package Common;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Formats {
	private static boolean isSet = false;
	private static Character decimalSeparator;
	private static Character groupingSeparator;
	private static String currencySymbol;
	
	public static Character getDecimalSeparator() {
		assignInitValues();
		return decimalSeparator;
		
	}

	public static Character getGroupingSeparator() {
		assignInitValues();
		return groupingSeparator;
	}

	public static String getCurrencySymbol() {
		assignInitValues();
		return currencySymbol;
	}
	
	public static void set()
	{
		DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.getDefault());
		decimalSeparator = otherSymbols.getDecimalSeparator();
		groupingSeparator = otherSymbols.getGroupingSeparator();
		currencySymbol = otherSymbols.getCurrencySymbol();
		isSet = true;
	}
	
	private static void assignInitValues()
	{
		if (!isSet)
			set();
	}
	
	public static boolean isNumeric(String pText)
	{
		pText = pText.replace(getGroupingSeparator().toString(), "");
		// Only a '.' decimal point with digits after it is accepted: with ',' grouping, "-1,234.5"
		// becomes "-1234.5" and passes, while "1." or "+5" fail.
		return pText.matches("-?\\d+(\\.\\d+)?");
	}
}

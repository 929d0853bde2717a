/*
 * Turns any object into String, Boolean, Integer, Float or Double without throwing: values are
 * rendered through toString and trimmed, blank text counts as zero, and text that fails to parse
 * yields 0 or false. The numeric methods strip the default locale's grouping separator before
 * parsing.
 */
package Common;

import java.text.DecimalFormatSymbols;

public class Convert {

	public static String toString(Object pValue)
	{
		// Null becomes an empty string, so the other converters never see null text.
		if (pValue == null)
			return "";
		return String.valueOf(pValue);
	}
	
	/**
	 * A trimmed "Y" or "true" in any case, or "1", gives true. Blank, null and any other text give
	 * false.
	 */
	public static Boolean toBoolean(Object pValue)
	{
		String vResult = toString(pValue).trim();
		vResult = (vResult.isEmpty() ? "0" : vResult);
		try {
			if (vResult.equalsIgnoreCase("Y") || vResult.equals("1"))
				return true;
			return Boolean.valueOf(vResult);
			
		} catch (Exception e) {
			return false;
		}
	}
	
	public static Integer toInteger(Object pValue)
	{
		String vResult = toString(pValue).trim();
		 vResult = (vResult.isEmpty() ? "0" : vResult);
		 String vGroupingSeparator = toString(DecimalFormatSymbols.getInstance().getGroupingSeparator());
		 try {
			 vResult = vResult.replace(vGroupingSeparator, "");
			 return toDouble(vResult).intValue();
		} catch (Exception e) {
			return 0;
		}
		
	}
	
	public static Float toFloat(Object pValue)
	{
		if (pValue == null)
			return 0F;
		String vResult = toString(pValue).trim();
		 vResult = (vResult.isEmpty() ? "0" : vResult);
		 String vGroupingSeparator = toString(DecimalFormatSymbols.getInstance().getGroupingSeparator());
		 try {
			 vResult = vResult.replace(vGroupingSeparator , "");
			 return Float.valueOf(vResult);
		} catch (Exception e) {
			return 0F;
		}
	}
	public static Double toDouble(Object pValue)
	{
		if (pValue == null)
			return 0D;
		String vResult = toString(pValue).trim();
		 vResult = vResult.isEmpty() ? "0" : vResult;
		 String vGroupingSeparator = toString(DecimalFormatSymbols.getInstance().getGroupingSeparator());
		 try {
			 vResult = vResult.replace(vGroupingSeparator , "");
			 return Double.valueOf(vResult);
		} catch (Exception e) {
			// Unlike toFloat, a failed parse prints its stack trace to standard error before
			// returning 0.
			e.printStackTrace();
			return 0D;
		}
	}
}

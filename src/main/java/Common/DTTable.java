/*
 * Reads single cells from a map of column names to row lists.
 */
package Common;

import java.util.List;
import java.util.Map;

public class DTTable {
	private Map<String, List<Object>> table;
	
	public DTTable(Map<String, List<Object>> pTable) {
		table = pTable;
	}
	
	public Object getValue(String pColumnName, int pRowIndex)
	{
		// A missing column, a null map or an out-of-range row leaves this empty string as the
		// result.
		Object vResult = "";
		try {
			vResult =  table.get(pColumnName).get(pRowIndex);
		} catch (Exception e) {
			
		}
		return vResult;		
	}

}

/*
 * Orders JSON objects by the value under one column, for sorting. Strings compare
 * case-insensitively, Integers are widened to Double and compared numerically, and a null value
 * sorts after a non-null one. Any other pairing, such as a string against a number, compares as
 * equal. The column can be changed through setColumn between sorts.
 */
package norbelio.skypepi.xds;

import java.util.Comparator;

import net.sf.json.JSONObject;

public class JsonComparator implements java.util.Comparator<Object> {
	private String column;

	public JsonComparator(String column) {
		this.column = column;
	}

	public int compare(Object arg0, Object arg1) {
		JSONObject tmp1 = (JSONObject) arg0;
		JSONObject tmp2 = (JSONObject) arg1;

		if (!(tmp1 instanceof JSONObject) || !(tmp2 instanceof JSONObject)) {
			return -1;
		}
		Object obj1 = tmp1.get(column);
		Object obj2 = tmp2.get(column);

		// Widening lets Integer 3 compare against Double 2.5 as 3.0 > 2.5, giving 1.
		if (obj1 instanceof Integer) {
			double val1 = ((Integer) obj1).doubleValue();
			obj1 = val1;
		}

		if (obj2 instanceof Integer) {
			double val2 = ((Integer) obj2).doubleValue();
			obj2 = val2;
		}

		if (obj1 instanceof String && obj2 instanceof String) {
			String str1 = obj1.toString();
			String str2 = obj2.toString();
			return str1.compareToIgnoreCase(str2);
		} else if (obj1 instanceof Double && obj2 instanceof Double) {
			double num1 = (Double) obj1;
			double num2 = (Double) obj2;
			if (num1 > num2) {
				return 1;
			} else if (num1 < num2) {
				return -1;
			} else {
				return 0;
			}
		} else if (obj1 == null && obj2 != null) {

			return 1;
		} else if (obj2 == null && obj1 != null) {

			return -1;
		}
		return 0;
	}

	public String getColumn() {
		return column;
	}

	public void setColumn(String column) {
		this.column = column;
	}
}

/*
 * Applies a fixed check chosen by an integer kind. accepts treats its argument as a Long that must
 * not be negative, a String that must not be empty, or a Double within 0 to 1, depending on the
 * kind. isValid demands at least one list element. The constructor stores the kind once and both
 * methods read it.
 */
package app.validation;

import java.util.List;

import d9.ListRule;
import d9.ValueRule;

public final class ValueValidator implements ValueRule, ListRule {
	public final int kind;

	@Override
	public final boolean accepts(Object o) {
		int k = this.kind;
        switch (k) {
            case 0:
                return !(((Long) o).longValue() < 0);
            case 1:
                return !(((Long) o).longValue() < 0);
            case 2:
                return !(((Long) o).longValue() < 0);
            case 3:
                return !(((Long) o).longValue() < 0);
            case 4:
                return ((String) o).length() >= 1;
            case 6:
                return !(((Long) o).longValue() < 0);
            case 7:
                // Kind 7 is the only fractional check here: 0.5 passes and 1.01 fails.
                double doubleValue = ((Double) o).doubleValue();
                return doubleValue >= 0.0d && doubleValue <= 1.0d;
            case 8:
                return !(((Long) o).longValue() < 0);
            case 10:
                return !(((Long) o).longValue() < 0);
            case 13:
                return ((String) o).length() >= 1;
            case 15:
                return ((String) o).length() >= 1;
            case 16:
                return ((String) o).length() >= 1;
            case 17:
                return !(((Long) o).longValue() < 0);
            case 20:
                return ((String) o).length() >= 1;
            case 22:
                return ((String) o).length() >= 1;
            case 25:
                return ((String) o).length() >= 1;
            case 26:
                String str2 = (String) o;
                return str2.length() >= 1;
            case 27:
                String str3 = (String) o;
                return str3.length() >= 1;
            case 28:
                return !(((Long) o).longValue() < 0);
            // Kinds not listed, for example 5 or 9, expect a non-empty String.
            default:
                return ((String) o).length() >= 1;
        }
	}

	@Override
	public final boolean isValid(List list) {
		 int k = this.kind;
	        switch (k) {
	            case 11:
	                return list.size() >= 1;
	            case 14:
	                return list.size() >= 1;
	            case 18:
	                return list.size() >= 1;
	            case 23:
	                return list.size() >= 1;
	            default:
	                return list.size() >= 1;
	        }
	}
	

	public ValueValidator(int i) {
		this.kind = i;
	}

}

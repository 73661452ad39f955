/*
 * Checks either a single value or a list, using a rule picked by an integer kind that the
 * constructor fixes. accepts casts the value to the type its kind expects and tests a range.
 * isValid asks for a non-empty list under every kind. Both methods read only the final kind.
 */
package app.validation;

import java.util.List;

import d9.ListRule;
import d9.ValueRule;

public final class ListValidator implements ListRule, ValueRule {
	public final int kind;

	@Override
	public final boolean accepts(Object value) {
		int k = this.kind;
        switch (k) {
            case 5:
                // Kind 5 uses a closed range, so 0.0 and 1.0 pass while 1.5 fails, and NaN fails
                // both comparisons.
                double doubleValue = ((Double) value).doubleValue();
                return doubleValue >= 0.0d && doubleValue <= 1.0d;
            case 6:
                return !(((Long) value).longValue() < 0);
            case 17:
                return ((String) value).length() >= 1;
            case 19:
                return !(((Long) value).longValue() < 0);
            case 24:
                return !(((Long) value).longValue() < 0);
            // Kinds with no case of their own, such as 0, read a Long that must be zero or more.
            default:
                return !(((Long) value).longValue() < 0);
        }
	}

	@Override
	 public final boolean isValid(List list) {
		int k = this.kind;
        switch (k) {
            case 0:
                return list.size() >= 1;
            case 1:
                return list.size() >= 1;
            case 2:
                return list.size() >= 1;
            case 3:
                return list.size() >= 1;
            case 4:
                return list.size() >= 1;
            case 7:
                return list.size() >= 1;
            case 9:
                return list.size() >= 1;
            case 10:
                return list.size() >= 1;
            case 12:
                return list.size() >= 1;
            case 14:
                return list.size() >= 1;
            case 15:
                return list.size() >= 1;
            case 16:
                return list.size() >= 1;
            case 18:
                return list.size() >= 1;
            case 20:
                return list.size() >= 1;
            case 21:
                return list.size() >= 1;
            case 22:
                return list.size() >= 1;
            case 23:
                return list.size() >= 1;
            case 25:
                return list.size() >= 1;
            case 26:
                return list.size() >= 1;
            case 28:
                return list.size() >= 1;
            default:
                return list.size() >= 1;
        }
	}

	public ListValidator(int i) {
		this.kind = i;
	}

}

/*
 * Checks that the integer given to ValueValidator and ListValidator selects both the check applied
 * and the type that accepts casts its value to. It also checks that both classes, as d9.ListRule,
 * reject an empty list.
 */
package app.validation;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;

public class ValidatorsTest {
    @Test
    public void valueKindsPickTheCheck() {
        assertTrue(new ValueValidator(0).accepts(0L));
        assertFalse(new ValueValidator(0).accepts(-1L));
        assertTrue(new ValueValidator(7).accepts(0.0d));
        assertTrue(new ValueValidator(7).accepts(1.0d));
        // Kind 7 accepts 0.0 and 1.0 but rejects 1.0000001 and NaN.
        assertFalse(new ValueValidator(7).accepts(1.0000001d));
        assertFalse(new ValueValidator(7).accepts(Double.NaN));
        assertFalse(new ValueValidator(4).accepts(""));
        assertTrue(new ValueValidator(99).accepts("a"));
        // Kind 99 casts to String, so a Long throws ClassCastException instead of returning false.
        assertThrows(ClassCastException.class, () -> new ValueValidator(99).accepts(1L));
        // the same kind number checks another type in ListValidator
        assertTrue(new ListValidator(5).accepts(0.5d));
        assertFalse(new ListValidator(5).accepts(-0.1d));
        assertFalse(new ListValidator(17).accepts(""));
        assertFalse(new ListValidator(99).accepts(-5L));
        // In ListValidator, kind 7 expects a non-String type, so a String fails the cast.
        assertThrows(ClassCastException.class, () -> new ListValidator(7).accepts("x"));
    }

    @Test
    public void listsNeedOneElement() {
        for (d9.ListRule rule : new d9.ListRule[]{new ValueValidator(11), new ValueValidator(3), new ListValidator(0), new ListValidator(5)}) {
            assertFalse(rule.isValid(Collections.emptyList()));
            // A single null element is enough to pass, so the element's own value is not checked
            // here.
            assertTrue(rule.isValid(Arrays.asList((Object) null)));
        }
    }
}

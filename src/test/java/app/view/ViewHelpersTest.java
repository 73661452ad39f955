/*
 * Pins small view helpers under Robolectric. It covers ViewInsets value semantics and conversion
 * to and from android.graphics.Insets, the mapping between View visibility constants and
 * VisibilityUtils state numbers, how those states are applied to a real attached view, and
 * AppUtils name lookups and map copies.
 */
package app.view;

import static org.junit.Assert.*;

import android.graphics.Insets;
import android.view.View;
import android.widget.FrameLayout;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewHelpersTest {
    @Test
    public void insets() {
        // All-zero insets return the shared EMPTY instead of a new object.
        assertSame(ViewInsets.EMPTY, ViewInsets.of(0, 0, 0, 0));
        ViewInsets insets = ViewInsets.of(1, 2, 3, 4);
        assertEquals(new ViewInsets(1, 2, 3, 4), insets);
        // Equality is per side, so swapping left and top breaks it.
        assertNotEquals(new ViewInsets(2, 1, 3, 4), insets);
        // 31810 equals ((1*31+2)*31+3)*31+4, a 31-based fold of the four sides in order.
        assertEquals(31810, insets.hashCode());
        assertEquals(Insets.of(1, 2, 3, 4), insets.toInsets());
        assertEquals(insets, ViewInsets.fromInsets(insets.toInsets()));
    }

    @Test
    public void visibilityStates() {
        // VISIBLE maps to 2, GONE to 3 and INVISIBLE to 4; any other int, such as 1, throws.
        assertEquals(2, VisibilityUtils.convertVisibility(View.VISIBLE));
        assertEquals(4, VisibilityUtils.convertVisibility(View.INVISIBLE));
        assertEquals(3, VisibilityUtils.convertVisibility(View.GONE));
        assertThrows(IllegalArgumentException.class, () -> VisibilityUtils.convertVisibility(1));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View view = new View(parent.getContext());
        parent.addView(view);
        view.setAlpha(0f);
        // The view is VISIBLE and attached but has alpha 0, so its effective state is 4.
        assertEquals(4, VisibilityUtils.effectiveVisibility(view));
        VisibilityUtils.applyVisibility(3, view);
        assertEquals(View.GONE, view.getVisibility());
        assertEquals("GONE", VisibilityUtils.stateName(VisibilityUtils.effectiveVisibility(view)));
        // State 1 detaches the view from its parent rather than changing its visibility.
        VisibilityUtils.applyVisibility(1, view);
        assertNull(view.getParent());
        // State 0 on this now-detached view throws NullPointerException.
        assertThrows(NullPointerException.class, () -> VisibilityUtils.applyVisibility(0, view));
    }

    @Test
    public void namesAndCopies() {
        assertEquals("NORMAL", AppUtils.priorityName(2));
        // An unknown priority gives the string "null", not a null reference.
        assertEquals("null", AppUtils.priorityName(5));
        assertEquals("BASELINE", AppUtils.constraintTypeName(8));
        assertFalse(AppUtils.isTerminal(3));
        assertTrue(AppUtils.isTerminal(5));
        // 6 is outside the known states, and isTerminal throws instead of returning false.
        assertThrows(NullPointerException.class, () -> AppUtils.isTerminal(6));
        // The int and then the char are appended, and the whole builder is returned as a String.
        assertEquals("ab1;", AppUtils.appendAndBuild(new StringBuilder("ab"), 1, ';'));
        HashMap<String, Integer> source = new HashMap<>();
        source.put("a", 1);
        Map copy = AppUtils.unmodifiableCopy(source);
        // The copy does not follow later puts on the source and rejects its own puts.
        source.put("b", 2);
        assertEquals(1, copy.size());
        assertThrows(UnsupportedOperationException.class, () -> copy.put("c", 3));
        assertEquals(11f, VisibilityUtils.rescale(5, 1, 2, 3), 0f);
    }
}

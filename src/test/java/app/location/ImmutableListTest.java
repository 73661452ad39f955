/*
 * Checks RegularImmutableList against the java.util.List contract: lookups, equality and hashing
 * with other List classes, sub-lists, list iterators, and the refusal of each mutator. The
 * fixture's array has four slots but a length of 3, so the fourth element "x" must never be
 * visible.
 */
package app.location;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import org.junit.Test;

public class ImmutableListTest {
    // only the first 3 slots belong to the list
    private final ImmutableList list = new RegularImmutableList(new Object[]{"a", "b", "a", "x"}, 3);

    @Test
    public void lookupAndEquality() {
        assertEquals(3, list.size());
        // get(3) throws even though the array has a fourth slot, so bounds come from the length,
        // not from the array.
        assertThrows(IndexOutOfBoundsException.class, () -> list.get(3));
        assertEquals(0, list.indexOf("a"));
        assertEquals(2, list.lastIndexOf("a"));
        // "x" lies past the length, so contains must not find it.
        assertFalse(list.contains("x"));
        assertEquals(-1, list.indexOf(null));
        List<Object> same = Arrays.asList("a", "b", "a");
        assertEquals(list, same);
        // Equal to both Arrays.asList and LinkedList, so equality goes by elements in order, not
        // by class.
        assertEquals(list, new LinkedList<>(same));
        // Adding the hidden "x" makes the other list longer, so they are unequal.
        assertNotEquals(list, new LinkedList<>(Arrays.asList("a", "b", "a", "x")));
        assertNotEquals(list, Arrays.asList("a", "b", "c"));
        // The hash must equal the List formula, so any List with the same elements hashes the same
        // way.
        assertEquals(same.hashCode(), list.hashCode());
        assertArrayEquals(same.toArray(), list.toArray());
    }

    @Test
    public void subLists() {
        // A range that covers the whole list returns the list itself, not a copy.
        assertSame(list, list.subList(0, 3));
        // Any empty range returns the shared EMPTY.
        assertSame(RegularImmutableList.EMPTY, list.subList(1, 1));
        ImmutableList sub = list.subList(1, 3);
        assertEquals(Arrays.asList("b", "a"), sub);
        // Sub-list indices are relative: index 1 of [b, a] is "a", which is array slot 2.
        assertEquals(Arrays.asList("a"), sub.subList(1, 2));
        // toIndex 4 is beyond size 3, even though the array has a slot 3.
        assertThrows(IndexOutOfBoundsException.class, () -> list.subList(2, 4));
        // sub has size 2, so get(2) fails even though it would reach array slot 3, which holds
        // "x".
        assertThrows(IndexOutOfBoundsException.class, () -> sub.get(2));
    }

    @Test
    public void iteratorWalksBothWaysAndNeverChanges() {
        // Starting at 1 puts the cursor between elements 0 and 1, so previousIndex is 0.
        ListIterator it = list.listIterator(1);
        assertEquals(0, it.previousIndex());
        assertEquals("b", it.next());
        assertEquals("a", it.next());
        assertFalse(it.hasNext());
        assertThrows(NoSuchElementException.class, it::next);
        // previous returns the element that next just returned and moves the cursor back to 2.
        assertEquals("a", it.previous());
        assertEquals(2, it.nextIndex());
        assertThrows(UnsupportedOperationException.class, it::remove);
        assertThrows(UnsupportedOperationException.class, () -> it.set("z"));
        assertThrows(UnsupportedOperationException.class, () -> it.add("z"));
        // Valid start positions are 0 through size; 4 is beyond 3.
        assertThrows(IndexOutOfBoundsException.class, () -> list.listIterator(4));
        assertFalse(RegularImmutableList.EMPTY.iterator().hasNext());
        assertThrows(UnsupportedOperationException.class, () -> list.add("z"));
        assertThrows(UnsupportedOperationException.class, () -> list.set(0, "z"));
        assertThrows(UnsupportedOperationException.class, () -> list.remove(0));
        assertThrows(UnsupportedOperationException.class, list::clear);
        // After all the rejected writes, the contents are unchanged.
        assertEquals(Arrays.asList("a", "b", "a"), list);
    }
}

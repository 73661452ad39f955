/*
 * Base for list iterators that forbid changes: add, set and remove each throw
 * UnsupportedOperationException, leaving navigation to subclasses.
 */
package app.location;

import java.util.Iterator;
import java.util.ListIterator;

public abstract class UnmodifiableListIterator implements ListIterator, Iterator {
    @Deprecated
    public final void throwUnsupported() {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void remove() {
        // throwUnsupported always throws, so remove ends here with UnsupportedOperationException.
        throwUnsupported();
        throw null;
    }

    @Override
    @Deprecated
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}

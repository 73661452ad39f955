/*
 * Read-only, random-access List whose lookups, equality and hashing all work through the size()
 * and get(i) that subclasses supply. The index-based mutators throw UnsupportedOperationException,
 * iteration goes through AbstractIndexedListIterator, and empty lists and empty sublists reuse the
 * shared emptyIterator and RegularImmutableList.EMPTY.
 */
package app.location;

import com.google.android.gms.internal.location.zzdm;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.RandomAccess;

import javax.annotation.CheckForNull;

public abstract class ImmutableList extends ImmutableCollection implements List, RandomAccess {
    public static final AbstractIndexedListIterator emptyIterator;

    @Override
    @Deprecated
    public final ImmutableList asList() {
        return this;
    }

    @Override
    public void copyIntoArray(Object[] objArr) {
        // objArr must have at least size() slots; RegularImmutableList replaces this loop with one
        // bulk array copy.
        int size = size();
        for (int i = 0; i < size; i++) {
            objArr[i] = get(i);
        }
    }

    @Override
    public final boolean contains(@CheckForNull Object obj) {
        return indexOf(obj) >= 0;
    }

    @Override
    public final int indexOf(@CheckForNull Object obj) {
        // A null argument is never found, so contains(null) is false without scanning.
        if (obj == null) {
            return -1;
        }
        int size = size();
        // Scans from index 0 and returns the first match, e.g. [a, b, a] gives 0 for a.
        for (int i = 0; i < size; i++) {
            if (obj.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final int lastIndexOf(@CheckForNull Object obj) {
        if (obj == null) {
            return -1;
        }
        // Scans from the back, so [a, b, a] gives 2 for a.
        for (int size = size() - 1; size >= 0; size--) {
            if (obj.equals(get(size))) {
                return size;
            }
        }
        return -1;
    }

    @Override
    public final AbstractIndexedListIterator unmodifiableIterator() {
        return listIterator(0);
    }

    @Override
    @Deprecated
    public final boolean addAll(int i, Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public final AbstractIndexedListIterator listIterator(int i) {
        zzdm.zzb(i, size(), "index");
        // An empty list always gets the shared emptyIterator; otherwise a new iterator starts at
        // position i.
        return isEmpty() ? emptyIterator : new AbstractIndexedListIterator(this, i);
    }

    @Override
    public ImmutableList subList(int i, int i2) {
        zzdm.zzc(i, i2, size());
        // i3 is the sublist length: the full range returns this, an empty range returns EMPTY, and
        // otherwise a view is made, e.g. subList(2, 5) on ten elements gives
        // ImmutableSubList(this, 2, 3).
        int i3 = i2 - i;
        if (i3 == size()) {
            return this;
        }
        if (i3 == 0) {
            return RegularImmutableList.EMPTY;
        }
        return new ImmutableSubList(this, i, i3);
    }

    @Override
    @Deprecated
    public final void add(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean equals(@CheckForNull Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof List)) {
            return false;
        }
        List list = (List) obj;
        int size = size();
        if (size != list.size()) {
            return false;
        }
        // Random-access lists are compared index by index; other lists are walked with two
        // iterators in step.
        if (list instanceof RandomAccess) {
            for (int i = 0; i < size; i++) {
                if (!Objects.equals(get(i), list.get(i))) {
                    return false;
                }
            }
            return true;
        }
        AbstractIndexedListIterator listIterator = listIterator(0);
        Iterator it = list.iterator();
        while (listIterator.hasNext()) {
            if (!it.hasNext() || !Objects.equals(listIterator.next(), it.next())) {
                return false;
            }
        }
        return !it.hasNext();
    }

    @Override
    public final int hashCode() {
        int size = size();
        // Follows the List hashCode rule, starting at 1 and folding 31 * h + hash per element, so
        // [x, y] gives 31 * (31 + x.hashCode()) + y.hashCode(); get must not return null.
        int i = 1;
        for (int i2 = 0; i2 < size; i2++) {
            i = (i * 31) + get(i2).hashCode();
        }
        return i;
    }

    @Override
    @Deprecated
    public final Object remove(int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final Object set(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    static {
        RegularImmutableList regularImmutableList = RegularImmutableList.EMPTY;
        // Built once over RegularImmutableList.EMPTY at position 0 and shared by every empty list.
        emptyIterator = new AbstractIndexedListIterator(regularImmutableList, 0);
    }
}

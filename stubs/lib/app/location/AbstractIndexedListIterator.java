// Stand-in for Guava's index-based list iterator as shaded in play-services-location 21.0.1
// (com.google.android.gms.internal.location.zzdo with its ImmutableList subclass zzdq; package-private there):
// walks a list by position through get(i).
package app.location;

import java.util.NoSuchElementException;

public class AbstractIndexedListIterator extends UnmodifiableListIterator {
    private final ImmutableList list;
    private final int size;
    private int position;

    public AbstractIndexedListIterator(ImmutableList list, int position) {
        this.list = list;
        // ImmutableList's static init builds its empty iterator from RegularImmutableList.EMPTY, which is still
        // null when that init runs from RegularImmutableList's own; that iterator is over no elements.
        this.size = list == null ? 0 : list.size();
        // Position is not range-checked here, unlike Guava, which throws when it lies outside
        // 0..size.
        this.position = position;
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int i = this.position;
        this.position = i + 1;
        return this.list.get(i);
    }

    @Override
    public final int nextIndex() {
        return this.position;
    }

    @Override
    public final boolean hasPrevious() {
        return this.position > 0;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        int i = this.position - 1;
        this.position = i;
        return this.list.get(i);
    }

    @Override
    public final int previousIndex() {
        return this.position - 1;
    }
}

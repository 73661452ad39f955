/*
 * Array-backed ImmutableList whose first size slots of array hold the elements; EMPTY is the
 * shared zero-length instance.
 */
package app.location;

import com.google.android.gms.internal.location.zzdm;

public final class RegularImmutableList extends ImmutableList {
    public static final RegularImmutableList EMPTY = new RegularImmutableList(new Object[0], 0);
    public final transient Object[] array;
    /**
     * May be smaller than array.length; only the first size slots count as elements.
     */
    public final transient int size;

    @Override
    public final void copyIntoArray(Object[] objArr) {
        System.arraycopy(this.array, 0, objArr, 0, this.size);
    }

    @Override
    public final int getLength() {
        return this.size;
    }

    @Override
    public final int getOffset() {
        return 0;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final Object get(int i) {
        zzdm.zza(i, this.size, "index");
        Object obj = this.array[i];
        // getClass throws NullPointerException on a null slot, so get never returns null, which
        // hashCode in ImmutableList relies on.
        obj.getClass();
        return obj;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final Object[] internalArray() {
        // Returns the backing array itself, not a copy.
        return this.array;
    }

    public RegularImmutableList(Object[] objArr, int i) {
        this.array = objArr;
        this.size = i;
    }
}

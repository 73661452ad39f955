// Stand-in for Guava's ImmutableList.SubList as shaded in play-services-location 21.0.1
// (com.google.android.gms.internal.location.zzdr, package-private there): a view of length elements of the
// parent list starting at offset.
package app.location;

import com.google.android.gms.internal.location.zzdm;

public final class ImmutableSubList extends ImmutableList {
    private final transient ImmutableList parent;
    private final transient int offset;
    private final transient int length;

    public ImmutableSubList(ImmutableList parent, int offset, int length) {
        this.parent = parent;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final Object get(int i) {
        zzdm.zza(i, this.length, "index");
        return this.parent.get(i + this.offset);
    }

    @Override
    public final ImmutableList subList(int i, int i2) {
        zzdm.zzc(i, i2, this.length);
        return this.parent.subList(i + this.offset, i2 + this.offset);
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }
}

// Stand-in for p9.h_2, a Yandex Ads / DivKit view holder (not served) made from a parent, a view binding and a callback.
package p9;

import android.view.ViewGroup;

public class h_2 extends u.a_2 {
    public final ViewGroup parent;
    public final l0.b_2 binding;
    public final z1.e_2 callback;

    public h_2(ViewGroup parent, l0.b_2 binding, z1.e_2 callback) {
        this.parent = parent;
        this.binding = binding;
        this.callback = callback;
    }
}

// Stand-in for p9.i_2, a Yandex Ads / DivKit internal view-holder factory (not served); a_2 is another of its callback interfaces.
package p9;

import android.view.ViewGroup;

public interface i_2 {
    u.a_2 f(ViewGroup parent, l0.b_2 binding, z1.e_2 callback);

    interface a_2 {
        int e();
    }
}

// Stand-in for androidx.appcompat.widget.k1_2, an R8 group of library lambdas; kind 6 is SharedPreferencesQueue's save to preferences, which the stand-in queue (e7.c0_2) keeps in memory only.
package androidx.appcompat.widget;

public class k1_2 implements Runnable {
    public final int kind;
    public final Object target;

    public k1_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Does nothing for any kind, unlike the library's lambdas, which run their body.
     */
    @Override
    public void run() {
    }
}

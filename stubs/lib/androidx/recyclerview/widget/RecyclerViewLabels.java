// Stand-in for public access to RecyclerView.exceptionLabel() (R8 name RecyclerView.D), which recyclerview 1.2.1
// keeps package-private; this class is in the same package and calls it.
package androidx.recyclerview.widget;

public final class RecyclerViewLabels {
    private RecyclerViewLabels() {
    }

    public static String exceptionLabel(RecyclerView view) {
        return view.exceptionLabel();
    }
}

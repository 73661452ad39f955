package androidx.lifecycle;

public final class x_2 extends ra.k_2 implements qa.l {
    public static final x_2 d = new x_2();

    public x_2() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        ra.j_2.e((u0.a_2) obj, "$this$initializer");
        return new z_2();
    }
}

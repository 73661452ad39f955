package androidx.lifecycle;

public final class x_2 extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final x_2 d = new x_2();

    public x_2() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((u0.a_2) obj, "$this$initializer");
        return new z_2();
    }
}

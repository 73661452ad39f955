/*
 * A one-argument function singleton: a non-null u0.a_2 argument yields a new z_2 each call, while
 * null fails the not-null parameter check.
 */
package androidx.lifecycle;

public final class SavedStateHandlesVMInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final SavedStateHandlesVMInitializer INSTANCE = new SavedStateHandlesVMInitializer();

    public SavedStateHandlesVMInitializer() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((u0.a_2) obj, "$this$initializer");
        return new z_2();
    }
}

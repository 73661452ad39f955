// Stand-in for androidx.lifecycle.SavedStateHandlesVM (lifecycle-viewmodel-savedstate 2.5+, R8 name z_2); the
// lifecycle here is 2.3.1, which has no such class. SavedStateHandlesVMInitializer only creates it.
package androidx.lifecycle;

public final class z_2 extends ViewModel {
}

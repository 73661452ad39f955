// Stand-in for androidx.lifecycle.viewmodel.CreationExtras (lifecycle-viewmodel 2.5+, R8 name u0.a_2); the
// lifecycle here is 2.3.1, which has no such type. SavedStateHandlesVMInitializer only casts to it.
package u0;

public abstract class a_2 {
}

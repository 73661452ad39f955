// Stand-in for com.google.android.gms.common.api.internal.zacs as the app's build saw it: the sign-in
// coordinator's callbacks (implemented by b0_2).
package d4;

public interface m0_2 {
}

// Stand-in for com.google.android.gms.common.api.internal.ListenerHolder as the app's build saw it: b is the
// listener (private in play-services-base); DeferredActionRunner mode 1 is its notify runnable.
package d4;

public final class h_2 {
    public volatile Object b;
}

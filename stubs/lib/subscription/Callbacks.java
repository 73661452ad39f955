// Stand-in for DivKit's visibility observer callbacks holder (R8 name subscription.Callbacks; not served).
package subscription;

public final class Callbacks {
    public interface Callback {
    }
}

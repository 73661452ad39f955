// Stand-in for n3.c_2 = com.google.android.datatransport.runtime.firebase.transport.LogEventDropped (not in transport-runtime 3.0.0); a_2 is its Reason.
package n3;

public class c_2 {
    /**
     * There are only two reasons here; LogEventDropped.Reason has more.
     */
    public enum a_2 {
        MAX_RETRIES_REACHED,
        INVALID_PAYLOD
    }
}

// Stand-in for q3.l = com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader; i is the store that counts dropped events (not in transport-runtime 3.0.0).
package q3;

public class l {
    public r3.q_2 i;
}

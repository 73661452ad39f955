// Stand-in for e7.v_2, the Firebase Messaging holder of the protobuf encoder (a) for its analytics events.
package e7;

public class v_2 {
    public static final u6.h_2 a = new u6.h_2();
}

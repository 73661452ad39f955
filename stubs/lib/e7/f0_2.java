// Stand-in for e7.f0_2 = com.google.firebase.messaging.TopicsStore (package-private in firebase-messaging): a is its queue of topic operations.
package e7;

public class f0_2 {
    public final c0_2 a = new c0_2();
}

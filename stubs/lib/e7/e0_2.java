// Stand-in for e7.e0_2 = com.google.firebase.messaging.TopicOperation (package-private in firebase-messaging): c is the operation as stored, "S!topic".
package e7;

public class e0_2 {
    public final String c;

    public e0_2(String operation, String topic) {
        this.c = operation + "!" + topic;
    }
}

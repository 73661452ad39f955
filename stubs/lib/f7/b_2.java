// Stand-in for f7.b_2 = com.google.firebase.messaging.reporting.MessagingClientEventExtension (firebase-messaging internal, not in 22.0.0).
package f7;

public class b_2 {
}

// Stand-in for u6.h_2 = com.google.firebase.encoders.proto.ProtobufEncoder (firebase-encoders-proto, not on the classpath). Messaging analytics events carry no fields here, so an encoded event is empty.
package u6;

import java.io.IOException;
import java.io.OutputStream;

public class h_2 {
    public void a(Object value, OutputStream output) throws IOException {
    }
}

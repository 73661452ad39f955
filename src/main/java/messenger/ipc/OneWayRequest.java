/*
 * Request that passes 2 to Request and carries no reply data: a response with "ack" set to true
 * completes it with null, while any other response, including one with no ack, fails it with
 * RequestException.
 */
package messenger.ipc;

import android.os.Bundle;

public final class OneWayRequest extends Request<Void> {
    public OneWayRequest(int what, Bundle data) {
        super(what, 2, data);
    }

    @Override
    public final boolean isOneWay() {
        return true;
    }

    @Override
    public final void handleResult(Bundle bundle) {
        if (bundle.getBoolean("ack", false)) {
            finish(null);
        } else {
            fail(new RequestException("Invalid response to one way request", null));
        }
    }
}

/*
 * Two-way request that completes with the Bundle nested under "data" in the response, using
 * Bundle.EMPTY when that key is missing so finish never receives null.
 */
package messenger.ipc;

import android.os.Bundle;

/**
 * Request which expects a Bundle as its response.
 */
public final class BundleRequest extends Request<Bundle> {
    public BundleRequest(int i, Bundle bundle) {
        super(i, 1, bundle);
    }

    @Override
    public final boolean isOneWay() {
        return false;
    }

    @Override
    public final void handleResult(Bundle bundle) {
        Bundle data = bundle.getBundle("data");
        finish(data == null ? Bundle.EMPTY : data);
    }
}

// Stand-in for play-services-location's ILocationCallback.Stub (com.google.android.gms.location.zzq in 21.0.1):
// a Binder the service holds and releases. The copied RemoveUpdatesTask implements only release().
package locationapi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class ListenerStub extends Binder implements IInterface, ReleasableListener {
    @Override
    public IBinder asBinder() {
        return this;
    }
}

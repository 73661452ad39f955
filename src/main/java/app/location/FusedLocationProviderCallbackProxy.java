package app.location;

import android.os.IBinder;

import proxy.BaseProxy;

/**
 * Client-side binder proxy for the fused location provider callback interface.
 */
public final class FusedLocationProviderCallbackProxy extends BaseProxy implements FusedLocationProviderCallback {
    public FusedLocationProviderCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.location.internal.IFusedLocationProviderCallback", 2);
    }
}

// Stand-in for the constructors of zzd, zzdb, zzdd and zzdf that app.location calls: play-services-location 21.0.1
// declares them package-private, so this class, in the same package, calls them for the copied code.
package com.google.android.gms.internal.location;

import android.app.PendingIntent;
import android.os.IBinder;

import com.google.android.gms.location.LocationRequest;

import java.util.List;

public final class LocationParcelables {
    private LocationParcelables() {
    }

    public static zzd newZzd(int i, int i2, String str, String str2, String str3, int i3, List list, zzd zzdVar) {
        return new zzd(i, i2, str, str2, str3, i3, list, zzdVar);
    }

    public static zzdb newZzdb(int i, IBinder iBinder, IBinder iBinder2, PendingIntent pendingIntent, String str, String str2) {
        return new zzdb(i, iBinder, iBinder2, pendingIntent, str, str2);
    }

    public static zzdd newZzdd(LocationRequest locationRequest, List list, boolean z, boolean z2, String str, boolean z3, boolean z4, String str2, long j) {
        return new zzdd(locationRequest, list, z, z2, str, z3, z4, str2, j);
    }

    public static zzdf newZzdf(int i, zzdd zzddVar, IBinder iBinder, IBinder iBinder2, PendingIntent pendingIntent, IBinder iBinder3, String str) {
        return new zzdf(i, zzddVar, iBinder, iBinder2, pendingIntent, iBinder3, str);
    }
}

// Stand-in for the type com.google.android.gms.location.FusedLocationProviderClient that FusedLocationClient
// implements; the copy implements none of its methods, so the stand-in declares none.
package locationapi;

public interface FusedLocationProvider {
}

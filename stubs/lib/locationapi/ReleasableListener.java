// Stand-in for play-services-location's internal location listener wrapper that the service releases
// (ILocationCallback's release call, zzr.zzf() in 21.0.1).
package locationapi;

public interface ReleasableListener {
    void release();
}

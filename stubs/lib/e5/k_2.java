// Stand-in for the package-private TaskExecutors.zza of play-services-tasks (the calling-thread executor).
package e5;

public final class k_2 {
    public static final v_2 b = new v_2();
}

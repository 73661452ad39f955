// Stand-in for Play Core's internal asset pack status helper (com.google.android.play:core 1.10; not served).
// Statuses as in AssetPackStatus: 1 pending, 2 downloading, 3 transferring, 4 completed, 5 failed, 6 canceled,
// 7 waiting for Wi-Fi, 8 not installed.
package q4;

public final class StatusUtils {
    // A finished pack keeps its status; a pack never goes back to an earlier stage.
    public static boolean isValidTransition(int from, int to) {
        switch (from) {
            case 4:
            case 5:
            case 6:
                return to == from;
            case 3:
                return to != 1 && to != 2 && to != 7 && to != 8;
            case 2:
                return to != 1 && to != 8;
            default:
                return true;
        }
    }
}

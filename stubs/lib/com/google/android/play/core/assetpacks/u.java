// Stand-in for Play Core's internal AssetPackStorage (com.google.android.play:core 1.10 asset delivery; not served):
// packs live in numbered version directories, a pack version under an app version.
package com.google.android.play.core.assetpacks;

import java.io.File;
import java.util.ArrayList;

public abstract class u {
    public static final g1.p_2 c = new g1.p_2("AssetPackStorage");
    public Version b;

    // The pack directories.
    public abstract ArrayList<File> e();

    // Path of the pack's current version, or null.
    public abstract String m(String packName);

    public abstract long i(String packName);

    public abstract void a(int sessionId, long version, String packName);

    // Deletes every entry of dir but the newest version and the staleness marker.
    public static void f(File dir) {
        File[] files = dir.listFiles();
        if (files == null || files.length < 2) {
            return;
        }
        String newest = String.valueOf(b(dir, false));
        for (File file : files) {
            if (!file.getName().equals(newest) && !file.getName().equals("stale.tmp")) {
                delete(file);
            }
        }
    }

    // The highest numbered entry of dir, -1 if none; with skipStale, versions marked stale are passed over.
    public static long b(File dir, boolean skipStale) {
        long newest = -1;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                try {
                    long version = Long.parseLong(file.getName());
                    if (version > newest && !(skipStale && new File(file, "stale.tmp").exists())) {
                        newest = version;
                    }
                } catch (NumberFormatException e) {
                    c.b("Corrupt asset pack directory %s", file);
                }
            }
        }
        return newest;
    }

    private static void delete(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                delete(child);
            }
        }
        file.delete();
    }

    public interface Version {
        long a();
    }
}

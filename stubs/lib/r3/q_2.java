// Stand-in for r3.q_2 = com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore (its helpers are private or package-private): a_2 = Function, b_2 = Metadata, g = the protobuf encoding, e = the store config, h() = the id of a transport context, k() = read a cursor and close it, d() = count dropped events (not kept here).
package r3;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.util.PriorityMapping;

public class q_2 {
    public static final Encoding g = Encoding.of("proto");

    public final Config e = new Config();

    public interface a_2 {
        Object apply(Object obj);
    }

    public static final class b_2 {
        public final String a;
        public final String b;

        public b_2(String key, String value) {
            this.a = key;
            this.b = value;
        }
    }

    // EventStoreConfig: c() = the most events loaded at once.
    public static final class Config {
        public int c() {
            return 200;
        }
    }

    public void d(long count, n3.c_2.a_2 reason, String logSource) {
    }

    public static Long h(SQLiteDatabase db, TransportContext transportContext) {
        // Extras are not matched here; SQLiteEventStore also requires the context's extras to
        // match, or to be null.
        return (Long) k(db.query("transport_contexts", new String[] {"_id"}, "backend_name = ? and priority = ?",
                new String[] {transportContext.getBackendName(), String.valueOf(PriorityMapping.toInt(transportContext.getPriority()))},
                null, null, null), cursor -> ((Cursor) cursor).moveToNext() ? ((Cursor) cursor).getLong(0) : null);
    }

    public static Object k(Cursor cursor, a_2 function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}

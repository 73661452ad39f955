// Stand-in for r3.o_2, the R8 lambda of SQLiteEventStore.loadEvents: each row of "events" becomes a PersistedEvent of the given transport context (payloads kept outside the row are not read here).
package r3;

import android.database.Cursor;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;

import java.util.List;

public class o_2 implements q_2.a_2 {
    public final q_2 store;
    public final List<PersistedEvent> events;
    public final TransportContext transportContext;
    public final int kind;

    public o_2(q_2 store, List events, TransportContext transportContext, int kind) {
        this.store = store;
        this.events = events;
        this.transportContext = transportContext;
        this.kind = kind;
    }

    @Override
    public Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        while (cursor.moveToNext()) {
            Encoding encoding = cursor.getString(4) == null ? q_2.g : Encoding.of(cursor.getString(4));
            // A payload kept in event_payloads comes out as empty bytes here; SQLiteEventStore
            // reads its chunks.
            byte[] payload = cursor.getInt(7) != 0 ? cursor.getBlob(5) : new byte[0];
            EventInternal.Builder event = EventInternal.builder().setTransportName(cursor.getString(1))
                    .setEventMillis(cursor.getLong(2)).setUptimeMillis(cursor.getLong(3))
                    .setEncodedPayload(new EncodedPayload(encoding, payload));
            if (!cursor.isNull(6)) {
                event.setCode(cursor.getInt(6));
            }
            events.add(PersistedEvent.create(cursor.getLong(0), transportContext, event.build()));
        }
        return null;
    }
}

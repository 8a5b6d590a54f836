// Declaration standing in for a library internal that the first commit's datatransport copies touch (not served);
// only the members those lines use, with plain bodies.
package upload;

import java.util.ArrayList;
import java.util.List;

import drops.DropRecord;
import model.StoredEvent;

public class EventStore {
    public final Storage storage = new Storage();
    public final Failures failures = new Failures();

    public static class Storage {
        public final List<StoredEvent> events = new ArrayList<>();

        public Object insert(StoredEvent event) {
            events.add(event);
            return event;
        }

        public List<StoredEvent> loadAll() {
            return events;
        }
    }

    public static class Failures {
        public void record(long count, DropRecord.Code reason, String key) {
        }
    }
}

// Declaration standing in for a library internal that the first commit's datatransport copies touch (not served);
// only the members those lines use, with plain bodies.
package upload;

import model.StoredEvent;

public class EventQueue {
    public final EventStore.Storage storage = new EventStore.Storage();
    public final Dispatcher dispatcher = new Dispatcher();

    public static class Dispatcher {
        public void markEvent(StoredEvent event, int mark) {
        }
    }
}

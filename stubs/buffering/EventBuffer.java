// Declaration standing in for a library internal that the first commit's Crashlytics copies touch (not served);
// only the members those lines use, with plain bodies.
package buffering;

import java.util.ArrayList;
import java.util.List;

import listeners.EventListener;

public class EventBuffer {
    public final List<EventListener> listeners = new ArrayList<>();

    public void add(EventListener listener) {
        listeners.add(listener);
    }
}

// Declaration standing in for a library internal that the first commit's Crashlytics copies touch (not served);
// only the members those lines use, with plain bodies.
package crash;

import buffering.EventBuffer;
import buffering.ExecutorTimer;

public class CrashListener {
    public EventBuffer buffer;
    public ExecutorTimer timer;
}

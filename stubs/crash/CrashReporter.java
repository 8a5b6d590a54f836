// Declaration standing in for a library internal that the first commit's Crashlytics copies touch (not served);
// only the members those lines use, with plain bodies.
package crash;

import java.util.ArrayList;
import java.util.List;

import buffering.EventBuffer;
import buffering.ExecutorTimer;

public class CrashReporter {
    public final List listeners = new ArrayList();
    public EventBuffer buffer;
    public ExecutorTimer timer;
}

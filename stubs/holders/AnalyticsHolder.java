// Declaration standing in for a library internal that the first commit's Firebase copies touch (not served);
// only the members those lines use, with plain bodies.
package holders;

import java.util.concurrent.atomic.AtomicReference;

import interop.AnalyticsInterop;

public class AnalyticsHolder {
    public final AtomicReference<AnalyticsInterop> interop = new AtomicReference<>();
}

// Declaration standing in for a library internal that the first commit's Facebook-SDK copies touch (not served);
// only the members those lines use, with plain bodies.
package fbsdk.internal;

import fbsdk.LoggingBehavior;

public final class SdkLogging {
    public static final LogWriter logWriter = new LogWriter();

    public static final class LogWriter {
        public static void log(LoggingBehavior behavior, String tag, String message) {
        }
    }
}

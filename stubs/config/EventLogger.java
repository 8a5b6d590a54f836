// Declaration standing in for a library internal that the first commit's Firebase copies touch (not served);
// only the members those lines use, with plain bodies.
package config;

public final class EventLogger {
    public static void logEvent(String name, String text) {
    }
}

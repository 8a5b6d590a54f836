// Declaration standing in for a library internal that the first commit's Crashlytics copies touch (not served);
// only the members those lines use, with plain bodies.
package listeners;

public interface EventListener {
}

// Declaration standing in for a library internal that the first commit's Firebase components copies touch (not served);
// only the members those lines use, with plain bodies.
package inject;

public class AsyncInitializer {
    public interface Listener {
        void onReady(Deferred deferred);
    }
}

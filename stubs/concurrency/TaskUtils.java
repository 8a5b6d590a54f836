// Declaration standing in for a library internal that the first commit's Firebase copies touch (not served);
// only the members those lines use, with plain bodies.
package concurrency;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskUtils {
    public static final ExecutorService DEFAULT_EXECUTOR = Executors.newSingleThreadExecutor();
}

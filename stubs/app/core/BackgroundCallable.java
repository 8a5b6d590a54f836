// Declaration standing in for a library internal that the first commit's Facebook-SDK copies touch (not served);
// only the members those lines use, with plain bodies.
package app.core;

import java.util.concurrent.Callable;

public interface BackgroundCallable extends Callable {
}

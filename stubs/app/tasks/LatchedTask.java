// Declaration standing in for a library internal that the first commit's Facebook-SDK copies touch (not served);
// only the members those lines use, with plain bodies.
package app.tasks;

public class LatchedTask {
    public Object latch;
    public Object result;
}

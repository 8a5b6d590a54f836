// Declaration standing in for a library internal that the first commit's Firebase copies touch (not served);
// only the members those lines use, with plain bodies.
package flags;

public final class Flags {
    public static final int LEVEL = 0;
}

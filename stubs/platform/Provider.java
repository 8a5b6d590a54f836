// Declaration standing in for a library internal that the first commit's Firebase sessions copies touch (not served);
// only the members those lines use, with plain bodies.
package platform;

public interface Provider {
}

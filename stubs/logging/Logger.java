// Declaration standing in for a library internal that the first commit's datatransport copies touch (not served);
// only the members those lines use, with plain bodies.
package logging;

public class Logger {
}

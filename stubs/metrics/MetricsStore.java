// Declaration standing in for a library internal that the first commit's datatransport copies touch (not served);
// only the members those lines use, with plain bodies.
package metrics;

public class MetricsStore {
    public final Clock clock = new Clock();

    public interface Transaction {
        Object apply(Object input);
    }

    public static class Clock {
        public long now() {
            return System.currentTimeMillis();
        }
    }

    public static class Row {
        public final String first;
        public final String second;

        public Row(String first, String second) {
            this.first = first;
            this.second = second;
        }
    }
}

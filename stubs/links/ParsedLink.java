// Declaration standing in for a library internal that the first commit's Firebase copies touch (not served);
// only the members those lines use, with plain bodies.
package links;

public class ParsedLink {
    public final String name;
    public final String value;
    public final String extra;

    public ParsedLink(String raw) {
        String[] parts = raw.split(":", 3);
        name = parts[0];
        value = parts.length > 1 ? parts[1] : null;
        extra = parts.length > 2 ? parts[2] : null;
    }

    @Override
    public String toString() {
        return name + ":" + value + ":" + extra;
    }
}

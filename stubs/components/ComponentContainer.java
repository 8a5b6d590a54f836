// Declaration standing in for a library internal that the first commit's Firebase components copies touch (not served);
// only the members those lines use, with plain bodies.
package components;

import java.util.Set;

import inject.Deferred;

public interface ComponentContainer {
    <T> T get(Class<T> type);

    Set setOf(Class type);

    Deferred getDeferred(Class type);

    Object getQualified(Qualified qualified);
}

// Declaration standing in for a library internal that the first commit's androidx.activity copies touch (not served);
// only the members those lines use, with plain bodies.
package androidx.activity.result;

public interface ActivityResultCallback<O> {
    void onActivityResult(O result);
}

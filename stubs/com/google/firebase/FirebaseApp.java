// Stand-in for Firebase's FirebaseApp (not served by any registry): one default app whose options name
// the in-memory Realtime Database of stubs/com/google/firebase/database.
package com.google.firebase;

public class FirebaseApp {
    private static final FirebaseApp DEFAULT = new FirebaseApp(new FirebaseOptions("lucky-wheel", null));

    public final FirebaseOptions options;

    public FirebaseApp(FirebaseOptions options) {
        this.options = options;
    }

    public static FirebaseApp getInstance() {
        return DEFAULT;
    }

    public void checkNotDeleted() {
    }
}

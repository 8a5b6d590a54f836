// Declaration standing in for a library internal that the first commit's Firebase sessions copies touch (not served);
// only the members those lines use, with plain bodies.
package sessions;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.util.Set;
import java.util.concurrent.Executor;

import inject.Deferred;

public class SessionInitiator {
    public SessionInitiator(Context context, FirebaseApp app, Set subscribers, Deferred provider, Executor executor) {
    }
}

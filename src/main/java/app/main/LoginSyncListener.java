/*
 * Receives the first snapshot read during login and branches on whether it exists. When it does,
 * the stored counters are kept, and only name and photoUrl under usersBaseRef/uid are refreshed
 * from the Firebase user. A LoginCompleteListener then receives the counters and profile once that
 * write finishes. When it does not exist, usersRef is read, and a FallbackSyncListener that holds
 * this instance carries on with the same activity and user.
 */
package app.main;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.synovik.diamondmaster.activity.LoginActivity;
import com.google.firebase.auth.FirebaseUser;

import java.util.HashMap;
import java.util.Map;

public final class LoginSyncListener implements ValueEventListener
{
    /**
     * activity and user are reached later through parent chains by FallbackSyncListener,
     * NewUserWriter and NewUserWriteComplete.
     */
    public final LoginActivity activity;
    public final FirebaseUser user;

    public LoginSyncListener(LoginActivity activity, FirebaseUser user)
    {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onCancelled(DatabaseError error) {}

    @Override
    public void onDataChange(DataSnapshot snapshot)
    {
        if (snapshot.exists())
        {
            int coin = (int) snapshot.child("coin").getValue(Integer.class);
            int blue = (int) snapshot.child("blue").getValue(Integer.class);
            int red = (int) snapshot.child("red").getValue(Integer.class);
            int yellow = (int) snapshot.child("yellow").getValue(Integer.class);
            int green = (int) snapshot.child("green").getValue(Integer.class);
            String userId = user.getUid();
            String name = user.getDisplayName();
            String email = user.getEmail();
            String photoUrl = user.getPhotoUrl() == null ? null : user.getPhotoUrl().toString();
            // Sending only these two keys to updateChildren leaves the counters and other children
            // of the user's node untouched.
            Map<String, Object> profile = new HashMap<>();
            profile.put("name", name);
            profile.put("photoUrl", photoUrl);
            activity.usersBaseRef.child(userId).updateChildren(profile)
                    .addOnCompleteListener(new LoginCompleteListener(coin, blue, red, yellow, green, activity, userId, name, email, photoUrl));
        }
        else activity.usersRef.addListenerForSingleValueEvent(new FallbackSyncListener(this));
    }
}

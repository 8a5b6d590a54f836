/*
 * Moves a matching usersRef record into usersBaseRef/uid during login. FallbackSyncListener builds
 * it with the old record's counters and timeStart plus the Firebase user's profile. When the
 * taskRef snapshot arrives, it reads RewardTime and writes every field to the user's node, with
 * time set to the server clock. On success, everything passes to ProfileWriteSuccessListener,
 * which removes the old record.
 */
package app.main;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.synovik.diamondmaster.activity.LoginActivity;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public final class SyncDataListener implements ValueEventListener
{
    public final LoginActivity activity;
    public final String name;
    public final String email;
    public final String photoUrl;
    public final int coin;
    public final int blue;
    public final int red;
    public final int yellow;
    public final int green;
    /**
     * timeStart is copied from the old record so the original start survives the move, while time
     * is reset to the server clock on write.
     */
    public final long timeStart;
    public final String userId;

    public SyncDataListener(LoginActivity activity, String name, String email, String photoUrl, int coin, int blue, int red, int yellow, int green, long timeStart, String userId)
    {
        this.activity = activity;
        this.name = name;
        this.email = email;
        this.photoUrl = photoUrl;
        this.coin = coin;
        this.blue = blue;
        this.red = red;
        this.yellow = yellow;
        this.green = green;
        this.timeStart = timeStart;
        this.userId = userId;
    }

    @Override
    public void onCancelled(DatabaseError error) {}

    @Override
    public void onDataChange(DataSnapshot snapshot)
    {
        // RewardTime comes from the taskRef snapshot, not from user data, and is only forwarded
        // down the chain.
        int rewardTime = (int) snapshot.child("RewardTime").getValue(Integer.class);
        Map<String, Object> updates = new HashMap<>();
        updates.put("name", name);
        updates.put("email", email);
        updates.put("photoUrl", photoUrl);
        updates.put("coin", coin);
        updates.put("blue", blue);
        updates.put("red", red);
        updates.put("yellow", yellow);
        updates.put("green", green);
        updates.put("timeStart", timeStart);
        updates.put("time", ServerValue.TIMESTAMP);
        // Only a success listener is attached, so a failed write ends the chain here and the
        // usersRef record stays in place.
        Task<Void> updateTask = activity.usersBaseRef.child(userId).updateChildren(updates);
        updateTask.addOnSuccessListener(new ProfileWriteSuccessListener(this, coin, blue, red, yellow, green, userId, name, email, photoUrl, rewardTime));
    }
}

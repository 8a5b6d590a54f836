/*
 * Handles the second lookup in the login sync chain, run when the first snapshot is missing: it
 * reads the snapshot of activity.usersRef and decides whether to move that record or create a
 * fresh one. If the stored email equals the signed-in user's email, the record's counters and
 * timeStart go into a SyncDataListener. Otherwise a NewUserWriter writes a zeroed profile. Either
 * way, activity.taskRef is read once before anything is written.
 */
package app.main;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public final class FallbackSyncListener implements ValueEventListener
{
    public final LoginSyncListener parent;

    public FallbackSyncListener(LoginSyncListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onCancelled(DatabaseError error) {}

    @Override
    public void onDataChange(DataSnapshot snapshot)
    {
        // The email check stops a record from being adopted by a different account; a mismatch
        // takes the same path as a missing record.
        if (snapshot.exists() && snapshot.child("email").getValue().equals(parent.user.getEmail()))
        {
            int coin = (int) snapshot.child("coin").getValue(Integer.class);
            int blue = (int) snapshot.child("blue").getValue(Integer.class);
            int red = (int) snapshot.child("red").getValue(Integer.class);
            int yellow = (int) snapshot.child("yellow").getValue(Integer.class);
            int green = (int) snapshot.child("green").getValue(Integer.class);
            long timeStart = (long) snapshot.child("timeStart").getValue(Long.class);
            long time = (long) snapshot.child("time").getValue(Long.class);
            String userId = parent.user.getUid();
            String name = parent.user.getDisplayName();
            String email = parent.user.getEmail();
            String photoUrl = parent.user.getPhotoUrl() == null ? null : parent.user.getPhotoUrl().toString();
            parent.activity.taskRef.addListenerForSingleValueEvent(
                    new SyncDataListener(parent.activity, name, email, photoUrl, coin, blue, red, yellow, green, timeStart, userId)
            );
        }
        else parent.activity.taskRef.addListenerForSingleValueEvent(new NewUserWriter(this));
    }
}

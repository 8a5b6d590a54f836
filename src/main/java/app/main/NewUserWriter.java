/*
 * Builds the initial profile for a user with no matching record and writes it under
 * usersBaseRef/uid. The taskRef snapshot it receives is not read here; it is handed to
 * NewUserWriteComplete, which takes RewardTime from it.
 */
package app.main;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public final class NewUserWriter implements ValueEventListener
{
    public final FallbackSyncListener parent;

    public NewUserWriter(FallbackSyncListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onCancelled(DatabaseError error) {}

    @Override
    public void onDataChange(DataSnapshot snapshot)
    {
        Map<String, Object> user = new HashMap<>();
        user.put("name", parent.parent.user.getDisplayName());
        user.put("email", parent.parent.user.getEmail());
        user.put("photoUrl", parent.parent.user.getPhotoUrl() == null ? null : parent.parent.user.getPhotoUrl().toString());
        user.put("coin", 0);
        user.put("blue", 0);
        user.put("red", 0);
        user.put("yellow", 0);
        user.put("green", 0);
        // ServerValue.TIMESTAMP is replaced by the database server's time in milliseconds, so
        // timeStart and time follow the server clock, not the device clock.
        user.put("timeStart", ServerValue.TIMESTAMP);
        user.put("time", ServerValue.TIMESTAMP);
        // updateChildren merges these keys into the existing node rather than replacing the whole
        // node.
        Task<Void> createdTask = parent.parent.activity.usersBaseRef.child(parent.parent.user.getUid()).updateChildren(user);
        createdTask.addOnCompleteListener(new NewUserWriteComplete(this, snapshot));
    }
}

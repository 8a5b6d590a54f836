/*
 * Continues the move path after SyncDataListener's write to usersBaseRef/uid succeeds. It deletes
 * the usersRef record and hands the carried counters, profile fields and reward time to
 * ProfileSyncCompleteListener.
 */
package app.main;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public final class ProfileWriteSuccessListener implements OnSuccessListener
{
    /**
     * The counter, profile and rewardTime fields hold the values SyncDataListener wrote and are
     * passed forward unchanged.
     */
    public final SyncDataListener owner;
    public final int coins;
    public final int blue;
    public final int red;
    public final int yellow;
    public final int green;
    public final String userId;
    public final String name;
    public final String email;
    public final String photoUrl;
    public final int rewardTime;

    public ProfileWriteSuccessListener(SyncDataListener owner, int coins, int blue, int red, int yellow, int green, String userId, String name, String email, String photoUrl, int rewardTime)
    {
        this.owner = owner;
        this.coins = coins;
        this.blue = blue;
        this.red = red;
        this.yellow = yellow;
        this.green = green;
        this.userId = userId;
        this.name = name;
        this.email = email;
        this.photoUrl = photoUrl;
        this.rewardTime = rewardTime;
    }

    /**
     * onSuccess is only called for a successful write, so the old record is removed only after its
     * data is stored under the new path.
     */
    @Override
    public void onSuccess(Object task)
    {
        // Removes the record kept under usersRef and continues once that write has completed.
        Task connTask = owner.activity.usersRef.removeValue();
        // A complete listener fires on both success and failure of the removal, so the next step
        // runs even if the delete fails.
        connTask.addOnCompleteListener(new ProfileSyncCompleteListener(owner, coins, blue, red, yellow, green, userId, name, email, photoUrl, rewardTime));
    }
}

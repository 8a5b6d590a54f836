/*
 * Runs after NewUserWriter's profile write finishes and mirrors the new profile locally. It saves
 * the user's identity with all five counters at zero, stores the RewardTime read from the snapshot
 * NewUserWriter received, and then loads the ad configuration.
 */
package app.main;

import com.google.firebase.database.DataSnapshot;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class NewUserWriteComplete implements OnCompleteListener<Void>
{
    public final NewUserWriter parent;
    public final DataSnapshot response;

    public NewUserWriteComplete(NewUserWriter parent, DataSnapshot response)
    {
        this.parent = parent;
        this.response = response;
    }

    /**
     * onComplete runs whether the write succeeded or failed; the task result is not inspected
     * here.
     */
    @Override
    public void onComplete(Task<Void> task)
    {
        // parent.parent.parent walks NewUserWriter, then FallbackSyncListener, then
        // LoginSyncListener to reach the activity and the signed-in user.
        app.promo.PrefsStore.saveUserProfile(
                parent.parent.parent.activity,
                parent.parent.parent.user.getUid(),
                parent.parent.parent.user.getDisplayName(),
                parent.parent.parent.user.getEmail(),
                parent.parent.parent.user.getPhotoUrl() == null ? null : parent.parent.parent.user.getPhotoUrl().toString(),
                0, 0, 0, 0, 0
        );
        // response is the taskRef snapshot, so RewardTime is read from there and not from the user
        // record.
        int rewardTime = (int) response.child("RewardTime").getValue(Integer.class);
        app.promo.PrefsStore.saveRewardTime(rewardTime, parent.parent.parent.activity);
        com.synovik.diamondmaster.activity.LoginActivity.loadAdSnapConfig(parent.parent.parent.activity);
    }
}

/*
 * Runs after RewardSyncListener's time stamp completes and reads the user's record once, passing
 * itself on so RewardCoinsListener can reach rewardTime and the activity.
 */
package app.main;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.promo.PrefsStore;

public final class RewardTimeCompleteListener implements OnCompleteListener<Void>
{
    public final RewardSyncListener parent;
    public final int rewardTime;

    public RewardTimeCompleteListener(RewardSyncListener parent, int rewardTime)
    {
        this.parent = parent;
        this.rewardTime = rewardTime;
    }

    @Override
    public void onComplete(Task<Void> task)
    {
        // The uid is looked up again from spin_it_pref rather than taken from the parent.
        parent.activity.usersBaseRef.child((PrefsStore.prefs = parent.activity.getSharedPreferences("spin_it_pref", 0)).getString("uid", "")).addListenerForSingleValueEvent(new RewardCoinsListener(this));
    }
}

/*
 * Last read in the reward sync chain: loads the user's record and copies its five counters into
 * the static fields of AdCounters. It then saves the RewardTime carried by its parent and loads
 * the ad configuration.
 */
package app.main;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public final class RewardCoinsListener implements ValueEventListener
{
    public final RewardTimeCompleteListener parent;

    public RewardCoinsListener(RewardTimeCompleteListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onCancelled(DatabaseError error) {}

    @Override
    public void onDataChange(DataSnapshot snapshot)
    {
        // When the record is absent nothing is done: the counters stay as they were, and neither
        // the reward time is saved nor the ad configuration loaded.
        if (snapshot.exists())
        {
            app.ads.AdCounters.coin = (int) snapshot.child("coin").getValue(Integer.class);
            app.ads.AdCounters.blue = (int) snapshot.child("blue").getValue(Integer.class);
            app.ads.AdCounters.red = (int) snapshot.child("red").getValue(Integer.class);
            app.ads.AdCounters.yellow = (int) snapshot.child("yellow").getValue(Integer.class);
            app.ads.AdCounters.green = (int) snapshot.child("green").getValue(Integer.class);
            // parent.parent reaches RewardSyncListener, which holds the activity.
            app.promo.PrefsStore.saveRewardTime(parent.rewardTime, parent.parent.activity);
            com.synovik.diamondmaster.activity.LoginActivity.loadAdSnapConfig(parent.parent.activity);
        }
    }
}

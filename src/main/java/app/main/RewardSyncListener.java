/*
 * Starts the reward sync chain from a snapshot holding RewardTime. It stamps the user's time field
 * with the server clock under usersBaseRef. Once that write completes, it hands RewardTime to
 * RewardTimeCompleteListener.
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

import app.promo.PrefsStore;

public final class RewardSyncListener implements ValueEventListener
{
    public final LoginActivity activity;

    public RewardSyncListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCancelled(DatabaseError error) {}

    @Override
    public void onDataChange(DataSnapshot snapshot)
    {
        int rewardTime = (int) snapshot.child("RewardTime").getValue(Integer.class);
        Map<String, Object> time = new HashMap<>();
        time.put("time", ServerValue.TIMESTAMP);
        // The uid comes from the "uid" entry of the spin_it_pref SharedPreferences, opened in mode
        // 0 (private). The same preferences object is also cached in PrefsStore.prefs for later
        // PrefsStore calls.
        Task<Void> timeTask = activity.usersBaseRef.child((PrefsStore.prefs = activity.getSharedPreferences("spin_it_pref", 0)).getString("uid", "")).updateChildren(time);
        timeTask.addOnCompleteListener(new RewardTimeCompleteListener(this, rewardTime));
    }
}

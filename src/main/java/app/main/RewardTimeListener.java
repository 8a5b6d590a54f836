/*
 * Reads the RewardTime value, stores it through PrefsStore, and then calls
 * LoginActivity.loadAdSnapConfig as the next step of the login chain.
 */
package app.main;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.synovik.diamondmaster.activity.LoginActivity;

import app.promo.PrefsStore;

public final class RewardTimeListener implements ValueEventListener {
    public final LoginActivity activity;

    public RewardTimeListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataChange(DataSnapshot snapshot) {
        // RewardTime must be present: a missing child yields null, and unboxing it throws
        // NullPointerException before anything is saved.
        int rewardTime = snapshot.child("RewardTime").getValue(Integer.class);
        LoginActivity loginActivity = this.activity;
        PrefsStore.saveRewardTime(rewardTime, loginActivity);
        LoginActivity.loadAdSnapConfig(loginActivity);
    }

    @Override
    public final void onCancelled(DatabaseError error) {
    }
}

package app.main;

import com.synovik.diamondmaster.activity.LoginActivity;

import app.promo.PrefsStore;

/**
 * Stores the database RewardTime value, then starts the ad config fetch.
 */
public final class RewardTimeListener implements o7.s_2 {
    public final LoginActivity activity;

    public RewardTimeListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(o7.b_2 snapshot) {
        // Unboxing to int throws if RewardTime is missing.
        int rewardTime = snapshot.a("RewardTime").d(Integer.class);
        LoginActivity loginActivity = this.activity;
        PrefsStore.saveRewardTime(rewardTime, loginActivity);
        LoginActivity.fetchAdSnapConfig(loginActivity);
    }

    @Override
    public final void b(o7.c_2 error) {
    }
}

package app.main;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.synovik.diamondmaster.activity.LoginActivity;

import app.ads.AdCounters;
import app.promo.PrefsStore;

/**
 * Runs once the record under the old device key is gone: the moved counts and the profile go into
 * memory and the prefs with RewardTime, then the ad config is read.
 */
public final class ProfileSyncCompleteListener implements OnCompleteListener {
    public final SyncDataListener owner;
    public final int coins, blue, red, yellow, green, rewardTime;
    public final String userId, name, email, photoUrl;

    public ProfileSyncCompleteListener(SyncDataListener owner, int coins, int blue, int red, int yellow, int green,
                                       String userId, String name, String email, String photoUrl, int rewardTime) {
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

    @Override
    public void onComplete(Task task) {
        // Memory is set first, then the profile and RewardTime go to the prefs; the ad config is
        // read last, after both saves.
        AdCounters.coin = coins;
        AdCounters.blue = blue;
        AdCounters.red = red;
        AdCounters.yellow = yellow;
        AdCounters.green = green;
        PrefsStore.saveUserProfile(owner.activity, userId, name, email, photoUrl, coins, blue, red, yellow, green);
        PrefsStore.saveRewardTime(rewardTime, owner.activity);
        LoginActivity.loadAdSnapConfig(owner.activity);
    }
}

package app.main;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class NewUserWriteComplete implements OnCompleteListener<Void>
{
    public final NewUserWriter parent;
    public final o7.b_2 response;

    public NewUserWriteComplete(NewUserWriter parent, o7.b_2 response)
    {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void onComplete(Task<Void> task)
    {
        app.promo.PrefsStore.saveUserProfile(
                parent.parent.parent.activity,
                parent.parent.parent.user.getUid(),
                parent.parent.parent.user.getDisplayName(),
                parent.parent.parent.user.getEmail(),
                parent.parent.parent.user.getPhotoUrl().toString(),
                0, 0, 0, 0, 0
        );
        int rewardTime = (int) response.a("RewardTime").d(Integer.class);
        app.promo.PrefsStore.saveRewardTime(rewardTime, parent.parent.parent.activity);
        com.synovik.diamondmaster.activity.LoginActivity.fetchAdSnapConfig(parent.parent.parent.activity);
    }
}

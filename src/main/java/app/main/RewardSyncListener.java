package app.main;

import com.synovik.diamondmaster.activity.LoginActivity;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

import app.promo.PrefsStore;

public final class RewardSyncListener implements o7.s_2
{
    public final LoginActivity activity;

    public RewardSyncListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void b(o7.c_2 error) {}

    @Override
    public void a(o7.b_2 snapshot)
    {
        int rewardTime = (int) snapshot.a("RewardTime").d(Integer.class);
        Map<String, Object> time = new HashMap<>();
        time.put("time", o7.q_2.a);
        Task<Void> timeTask = activity.usersBaseRef.d((PrefsStore.prefs = activity.getSharedPreferences("spin_it_pref", 0)).getString("uid", "")).g(time);
        timeTask.addOnCompleteListener(new RewardTimeCompleteListener(this, rewardTime));
    }
}

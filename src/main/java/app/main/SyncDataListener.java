package app.main;

import com.synovik.diamondmaster.activity.LoginActivity;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public final class SyncDataListener implements o7.s_2
{
    public final LoginActivity activity;
    public final String name;
    public final String email;
    public final String photoUrl;
    public final int coin;
    public final int blue;
    public final int red;
    public final int yellow;
    public final int green;
    public final long timeStart;
    public final String userId;

    public SyncDataListener(LoginActivity activity, String name, String email, String photoUrl, int coin, int blue, int red, int yellow, int green, long timeStart, String userId)
    {
        this.activity = activity;
        this.name = name;
        this.email = email;
        this.photoUrl = photoUrl;
        this.coin = coin;
        this.blue = blue;
        this.red = red;
        this.yellow = yellow;
        this.green = green;
        this.timeStart = timeStart;
        this.userId = userId;
    }

    @Override
    public void b(o7.c_2 error) {}

    @Override
    public void a(o7.b_2 snapshot)
    {
        int rewardTime = (int) snapshot.a("RewardTime").d(Integer.class);
        Map<String, Object> updates = new HashMap<>();
        updates.put("name", name);
        updates.put("email", email);
        updates.put("photoUrl", photoUrl);
        updates.put("coin", coin);
        updates.put("blue", blue);
        updates.put("red", red);
        updates.put("yellow", yellow);
        updates.put("green", green);
        updates.put("timeStart", timeStart);
        updates.put("time", o7.q_2.a);
        Task<Void> updateTask = activity.usersBaseRef.d(userId).g(updates);
        updateTask.addOnSuccessListener(new ProfileWriteSuccessListener(this, coin, blue, red, yellow, green, userId, name, email, photoUrl, rewardTime));
    }
}

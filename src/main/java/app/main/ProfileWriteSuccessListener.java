package app.main;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import t7.s0_2;

public final class ProfileWriteSuccessListener implements OnSuccessListener
{
    public final SyncDataListener owner;
    public final int coins;
    public final int blue;
    public final int red;
    public final int yellow;
    public final int green;
    public final String userId;
    public final String name;
    public final String email;
    public final String photoUrl;
    public final int rewardTime;

    public ProfileWriteSuccessListener(SyncDataListener owner, int coins, int blue, int red, int yellow, int green, String userId, String name, String email, String photoUrl, int rewardTime)
    {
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
    public void onSuccess(Object task)
    {
        // Writes null to usersRef and continues once that write has completed.
        o7.g_2 taskForNode = owner.activity.usersRef;
        t7.j path = taskForNode.b;
        b8.n_2 server = f6.d_2.J(path, null);
        b8.b_2 frontKey = path.j();
        if (frontKey != null && frontKey.c.startsWith("."))
        {
            throw new o7.d_2("Invalid write location: " + path.toString());
        }
        new s0_2(path).e(null);
        Object plainValue = x7.a_2.f(null);
        w7.m_2.c(plainValue);
        b8.n_2 resolved = b8.o_2.b(plainValue, server);
        final w7.e_2 source = w7.l_2.f();
        taskForNode.a.m(new o7.e_2(taskForNode, resolved, source));
        Task connTask = (Task) source.a;
        connTask.addOnCompleteListener(new ProfileSyncCompleteListener(owner, coins, blue, red, yellow, green, userId, name, email, photoUrl, rewardTime));
    }
}

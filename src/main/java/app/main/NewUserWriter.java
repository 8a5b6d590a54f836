package app.main;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public final class NewUserWriter implements o7.s_2
{
    public final FallbackSyncListener parent;

    public NewUserWriter(FallbackSyncListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void b(o7.c_2 error) {}

    @Override
    public void a(o7.b_2 snapshot)
    {
        Map<String, Object> user = new HashMap<>();
        user.put("name", parent.parent.user.getDisplayName());
        user.put("email", parent.parent.user.getEmail());
        user.put("photoUrl", parent.parent.user.getPhotoUrl().toString());
        user.put("coin", 0);
        user.put("blue", 0);
        user.put("red", 0);
        user.put("yellow", 0);
        user.put("green", 0);
        user.put("timeStart", o7.q_2.a);
        user.put("time", o7.q_2.a);
        Task<Void> createdTask = parent.parent.activity.usersBaseRef.d(parent.parent.user.getUid()).g(user);
        createdTask.addOnCompleteListener(new NewUserWriteComplete(this, snapshot));
    }
}

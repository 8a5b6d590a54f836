package app.main;

public final class FallbackSyncListener implements o7.s_2
{
    public final LoginSyncListener parent;

    public FallbackSyncListener(LoginSyncListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void b(o7.c_2 error) {}

    @Override
    public void a(o7.b_2 snapshot)
    {
        if (snapshot.b() && snapshot.a("email").a.c.getValue().equals(parent.user.getEmail()))
        {
            int coin = (int) snapshot.a("coin").d(Integer.class);
            int blue = (int) snapshot.a("blue").d(Integer.class);
            int red = (int) snapshot.a("red").d(Integer.class);
            int yellow = (int) snapshot.a("yellow").d(Integer.class);
            int green = (int) snapshot.a("green").d(Integer.class);
            long timeStart = (long) snapshot.a("timeStart").d(Long.class);
            long time = (long) snapshot.a("time").d(Long.class);
            String userId = parent.user.getUid();
            String name = parent.user.getDisplayName();
            String email = parent.user.getEmail();
            String photoUrl = parent.user.getPhotoUrl().toString();
            parent.activity.taskRef.a(
                    new SyncDataListener(parent.activity, name, email, photoUrl, coin, blue, red, yellow, green, timeStart, userId)
            );
        }
        else parent.activity.taskRef.a(new NewUserWriter(this));
    }
}

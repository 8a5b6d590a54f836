package app.main;

import com.synovik.diamondmaster.activity.LoginActivity;
import com.google.firebase.auth.FirebaseUser;

import java.util.HashMap;
import java.util.Map;

public final class LoginSyncListener implements o7.s_2
{
    public final LoginActivity activity;
    public final FirebaseUser user;

    public LoginSyncListener(LoginActivity activity, FirebaseUser user)
    {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void b(o7.c_2 error) {}

    @Override
    public void a(o7.b_2 snapshot)
    {
        if (snapshot.b())
        {
            int coin = (int) snapshot.a("coin").d(Integer.class);
            int blue = (int) snapshot.a("blue").d(Integer.class);
            int red = (int) snapshot.a("red").d(Integer.class);
            int yellow = (int) snapshot.a("yellow").d(Integer.class);
            int green = (int) snapshot.a("green").d(Integer.class);
            String userId = user.getUid();
            String name = user.getDisplayName();
            String email = user.getEmail();
            String photoUrl = user.getPhotoUrl().toString();
            Map<String, Object> profile = new HashMap<>();
            profile.put("name", name);
            profile.put("photoUrl", photoUrl);
            activity.usersBaseRef.d(userId).g(profile)
                    .addOnCompleteListener(new ProfileUpdateCompleteListener(coin, blue, red, yellow, green, activity, userId, name, email, photoUrl));
        }
        else activity.usersRef.a(new FallbackSyncListener(this));
    }
}

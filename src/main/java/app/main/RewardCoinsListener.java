package app.main;

public final class RewardCoinsListener implements o7.s_2
{
    public final RewardTimeCompleteListener parent;

    public RewardCoinsListener(RewardTimeCompleteListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void b(o7.c_2 error) {}

    @Override
    public void a(o7.b_2 snapshot)
    {
        if (snapshot.b())
        {
            balance.AdCounters.coin = (int) snapshot.a("coin").d(Integer.class);
            balance.AdCounters.blue = (int) snapshot.a("blue").d(Integer.class);
            balance.AdCounters.red = (int) snapshot.a("red").d(Integer.class);
            balance.AdCounters.yellow = (int) snapshot.a("yellow").d(Integer.class);
            balance.AdCounters.green = (int) snapshot.a("green").d(Integer.class);
            app.promo.PrefsStore.saveRewardTime(parent.rewardTime, parent.parent.activity);
            com.synovik.diamondmaster.activity.LoginActivity.fetchAdSnapConfig(parent.parent.activity);
        }
    }
}

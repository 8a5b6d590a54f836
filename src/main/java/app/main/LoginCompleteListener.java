/*
 * Runs when a task completes, whatever its outcome, because the task is never inspected. It copies
 * five counter values into static fields of AdCounters and saves the profile text and counters
 * through PrefsStore. It then starts a one-time read of the activity's taskRef. That read
 * continues the login chain in RewardTimeListener.
 */
package app.main;

import com.synovik.diamondmaster.activity.LoginActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.ads.AdCounters;
import app.promo.PrefsStore;

public final class LoginCompleteListener implements OnCompleteListener {
    /**
     * The five values map in order onto AdCounters.coin, blue, red, yellow and green.
     */
    public final int firstValue;
    public final int secondValue;
    public final int thirdValue;
    public final int fourthValue;
    public final int fifthValue;
    public final LoginActivity activity;
    public final String firstText;
    public final String secondText;
    public final String thirdText;
    public final String fourthText;


    public LoginCompleteListener(int firstValue, int secondValue, int thirdValue, int fourthValue, int fifthValue, LoginActivity activity,
                                  String firstText, String secondText, String thirdText, String fourthText) {
        this.activity = activity;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.fifthValue = fifthValue;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    @Override
    public final void onComplete(Task task) {
        int first = this.firstValue;
        int second = this.secondValue;
        int third = this.thirdValue;
        int fourth = this.fourthValue;
        int fifth = this.fifthValue;
        String firstText = this.firstText;
        String secondText = this.secondText;
        String thirdText = this.thirdText;
        String fourthText = this.fourthText;
        LoginActivity loginActivity = this.activity;
        // Setting the static counters first lets other screens read them from memory without going
        // back to preferences.
        AdCounters.coin = first;
        AdCounters.blue = second;
        AdCounters.red = third;
        AdCounters.yellow = fourth;
        AdCounters.green = fifth;

        // Save user profile data
        PrefsStore.saveUserProfile(loginActivity, firstText, secondText, thirdText, fourthText, first, second, third, fourth, fifth);

        RewardTimeListener rewardTimeListener = new RewardTimeListener(loginActivity);
        // A single-value listener fires once and is then removed, so the reward time is loaded
        // once per completed task.
        loginActivity.taskRef.addListenerForSingleValueEvent(rewardTimeListener);
    }
}

/*
 * Receives the Play update info from onResume's check. When an immediate update that the app
 * started is still in progress, it starts the immediate update flow again so the update screen
 * returns. Results arrive in MainActivity under UPDATE_REQUEST_CODE.
 */
package main;

import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.synovik.diamondmaster.activity.MainActivity;

/**
 * onResume's update check: an immediate update that was started and left unfinished is resumed.
 */
public final class UpdateInfoListener implements OnSuccessListener<AppUpdateInfo> {
    public final MainActivity activity;
    public final int kind;

    public UpdateInfoListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        // Every other availability state, including a plain UPDATE_AVAILABLE, is ignored by this
        // listener.
        if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            try {
                activity.appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, MainActivity.UPDATE_REQUEST_CODE);
            } catch (IntentSender.SendIntentException e) {
                // A failed resume is only logged, and the screen stays usable until the next
                // check.
                Log.w("MainActivity", "Update flow could not resume", e);
            }
        }
    }
}

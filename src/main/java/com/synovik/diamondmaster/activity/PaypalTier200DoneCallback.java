/*
 * Last step of the Paypal tier-2 chain. After the history entry is written, it records a
 * redemption of 200 through MainActivity.appHelper.saveHistory with the device time and shows the
 * success dialog. If the write failed, it shows the failure dialog instead.
 */
package com.synovik.diamondmaster.activity;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class PaypalTier200DoneCallback implements OnCompleteListener<Void> {
    public final PaypalTier200SaveCallback save;

    public PaypalTier200DoneCallback(PaypalTier200SaveCallback save) {
        this.save = save;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        if (!task.isSuccessful()) {
            RedActivity.showFailureDialog(save.tier.redeem.activity);
            return;
        }
        MainActivity.appHelper.saveHistory(200, System.currentTimeMillis());
        RedActivity.showSuccessDialog(save.tier.redeem.activity);
    }
}

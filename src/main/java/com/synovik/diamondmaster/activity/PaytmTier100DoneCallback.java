/*
 * Last step of the Paytm tier-1 chain. After the history write succeeds, it records a redemption
 * of 100 through MainActivity.appHelper.saveHistory with the device time and shows the success
 * dialog. If the write failed, it shows the failure dialog instead.
 */
package com.synovik.diamondmaster.activity;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class PaytmTier100DoneCallback implements OnCompleteListener<Void> {
    public final PaytmTier100SaveCallback save;

    public PaytmTier100DoneCallback(PaytmTier100SaveCallback save) {
        this.save = save;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        if (!task.isSuccessful()) {
            RedActivity.showFailureDialog(save.tier.redeem.activity);
            return;
        }
        MainActivity.appHelper.saveHistory(100, System.currentTimeMillis());
        RedActivity.showSuccessDialog(save.tier.redeem.activity);
    }
}

/*
 * Third step of the Paytm tier-3 chain. After the request record is stored, it writes the same map
 * to historyRef, whose key is the request's push key, and then hands off to
 * PaytmTier300DoneCallback. A failed request write shows the failure dialog and stops the chain.
 */
package com.synovik.diamondmaster.activity;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;

public final class PaytmTier300SaveCallback implements OnCompleteListener<Void> {
    public final PaytmTier300Callback tier;
    public final HashMap<String, Object> data;

    public PaytmTier300SaveCallback(PaytmTier300Callback tier, HashMap<String, Object> historyData) {
        this.tier = tier;
        data = historyData;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        if (!task.isSuccessful()) {
            RedActivity.showFailureDialog(tier.redeem.activity);
            return;
        }
        tier.redeem.activity.historyRef.setValue(data).addOnCompleteListener(new PaytmTier300DoneCallback(this));
    }
}

/*
 * Third step of the Paypal tier-1 chain. Once the request record is stored, it writes the same map
 * to historyRef, whose key is the request's push key, and then hands off to
 * PaypalTier100DoneCallback. A failed request write shows the failure dialog and skips the history
 * write.
 */
package com.synovik.diamondmaster.activity;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;

public final class PaypalTier100SaveCallback implements OnCompleteListener<Void> {
    public final PaypalTier100Callback tier;
    public final HashMap<String, Object> data;

    public PaypalTier100SaveCallback(PaypalTier100Callback tier, HashMap<String, Object> historyData) {
        this.tier = tier;
        data = historyData;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        if (!task.isSuccessful()) {
            RedActivity.showFailureDialog(tier.redeem.activity);
            return;
        }
        tier.redeem.activity.historyRef.setValue(data).addOnCompleteListener(new PaypalTier100DoneCallback(this));
    }
}

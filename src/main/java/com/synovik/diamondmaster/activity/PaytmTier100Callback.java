/*
 * Second step of the Paytm tier-1 chain, run after the deduction write finishes. On success it
 * saves each colour minus 100 through PrefsStore.saveDayCounts and writes a request map with
 * amount 100, type "PayTm" and the number from paytmNumberInput to requestsRef. The same map goes
 * to PaytmTier100SaveCallback for the history entry.
 */
package com.synovik.diamondmaster.activity;

import androidx.annotation.NonNull;

import app.promo.PrefsStore;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.ServerValue;

import java.util.HashMap;

public final class PaytmTier100Callback implements OnCompleteListener<Void> {
    public final PaytmRedeemCallback redeem;
    /**
     * Counts from before the deduction; 130 is stored locally as 30.
     */
    public final int blue;
    public final int red;
    public final int yellow;
    public final int green;

    public PaytmTier100Callback(PaytmRedeemCallback redeem, int blue, int red, int yellow, int green) {
        this.redeem = redeem;
        this.blue = blue;
        this.red = red;
        this.yellow = yellow;
        this.green = green;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        // A failed deduction ends the chain before anything is saved locally or requested.
        if (!task.isSuccessful()) {
            RedActivity.showFailureDialog(redeem.activity);
            return;
        }
        PrefsStore.saveDayCounts(redeem.activity, blue - 100, red - 100, yellow - 100, green - 100);
        HashMap<String, Object> historyData = new HashMap<>();
        historyData.put("amount", 100);
        // The database replaces this placeholder with its own time when it writes the value.
        historyData.put("time", ServerValue.TIMESTAMP);
        // The number is read from the field when this callback runs.
        historyData.put("pay_account", redeem.activity.paytmNumberInput.getText().toString());
        historyData.put("type", "PayTm");
        redeem.activity.requestsRef.setValue(historyData).addOnCompleteListener(new PaytmTier100SaveCallback(this, historyData));
    }
}

/*
 * Second step of the Paypal tier-2 chain, run after the deduction write finishes. On success it
 * saves each colour minus 200 through PrefsStore.saveDayCounts, builds a request map with amount
 * 200 and writes it to requestsRef. The same map goes to PaypalTier200SaveCallback so that the
 * history entry matches it.
 */
package com.synovik.diamondmaster.activity;

import androidx.annotation.NonNull;

import app.promo.PrefsStore;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.ServerValue;

import java.util.HashMap;

public final class PaypalTier200Callback implements OnCompleteListener<Void> {
    public final PaypalRedeemCallback redeem;
    /**
     * Counts from before the deduction; for example, 250 is stored locally as 50.
     */
    public final int blue;
    public final int red;
    public final int yellow;
    public final int green;

    public PaypalTier200Callback(PaypalRedeemCallback redeem, int blue, int red, int yellow, int green) {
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
        PrefsStore.saveDayCounts(redeem.activity, blue - 200, red - 200, yellow - 200, green - 200);
        HashMap<String, Object> historyData = new HashMap<>();
        historyData.put("amount", 200);
        // The database replaces this placeholder with its own time when it writes the value.
        historyData.put("time", ServerValue.TIMESTAMP);
        // The field is read when this callback runs, not when the button was pressed.
        historyData.put("pay_account", redeem.activity.paypalEmailInput.getText().toString());
        historyData.put("type", "PayPal");
        redeem.activity.requestsRef.setValue(historyData).addOnCompleteListener(new PaypalTier200SaveCallback(this, historyData));
    }
}

/*
 * Checks a user's four colour counts against a tier's cost and, when every colour is high enough,
 * deducts that cost and hands off to the matching tier callback. RedActivity.gotoNext registers an
 * instance as a one-shot listener on usersRef, so onDataChange runs once with the user's record.
 * Tier 1, 2 or 3 sets a cost of 100, 200 or 300 per colour. On success the reduced totals are
 * written with updateChildren, and the counts from before the deduction go to
 * PaypalTier100Callback, PaypalTier200Callback or PaypalTier300Callback. A missing record, an
 * unknown tier, too few of any colour or a cancelled read each end in
 * RedActivity.showFailureDialog.
 */
package com.synovik.diamondmaster.activity;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

public final class PaypalRedeemCallback implements ValueEventListener {
    /**
     * Activity that holds the database references, the input fields and the progress dialog that
     * every later step in the chain reads.
     */
    public final RedActivity activity;
    /**
     * Picks the cost per colour: 1 costs 100, 2 costs 200 and 3 costs 300. Any other value goes
     * straight to the failure dialog, including the 0 that gotoNext passes when the "j" extra is
     * absent.
     */
    public final int tier;

    public PaypalRedeemCallback(RedActivity activity, int tier) {
        this.activity = activity;
        this.tier = tier;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // A user with no record under Users has nothing to redeem, so the outer else shows the
        // failure dialog.
        if (snapshot.exists()){
        int blueCount;
        int redCount;
        int yellowCount;
        int greenCount;
        // Every colour must reach the tier's amount
        if (tier == 1){
            blueCount = snapshot.child("blue").getValue(Integer.class);
            redCount = snapshot.child("red").getValue(Integer.class);
            yellowCount = snapshot.child("yellow").getValue(Integer.class);
            greenCount = snapshot.child("green").getValue(Integer.class);
            // flag counts the colours that meet the cost, and only a count of 4 passes. Example:
            // blue 150, red 120, yellow 99 and green 300 give flag 3, so the failure dialog is
            // shown and nothing is written.
            int flag = 0;
            if (blueCount >= 100) {
                flag++;
            }
            if (redCount >= 100) {
                flag++;
            }
            if (yellowCount >= 100) {
                flag++;
            }
            if (greenCount >= 100) {
                flag++;
            }
            boolean hasEnough = flag >= 4;

            if (hasEnough){
                // The map holds absolute new totals, not increments; for example, blue 150 becomes
                // 50. updateChildren overwrites only these four children and leaves any other
                // fields under the user unchanged.
                HashMap<String, Object> data = new HashMap<>();
                data.put("blue", blueCount - 100);
                data.put("red", redCount - 100);
                data.put("yellow", yellowCount - 100);
                data.put("green", greenCount - 100);
                // The counts from before the deduction are passed on; the tier callback subtracts
                // 100 again itself before saving them locally.
                final int blueCount1 = blueCount;
                final int redCount1 = redCount;
                final int yellowCount1 = yellowCount;
                final int greenCount1 = greenCount;
                // The next step runs only after the write finishes, and PaypalTier100Callback
                // checks whether it succeeded.
                activity.usersRef.updateChildren(data).addOnCompleteListener(new PaypalTier100Callback(this, blueCount1, redCount1, yellowCount1, greenCount1));
            }
            else {
                RedActivity.showFailureDialog(activity);
            }
        }

        else if (tier == 2){
            // Same test as tier 1 with a cost of 200; for example, all four colours at 250 are
            // each written back as 50.
            blueCount = snapshot.child("blue").getValue(Integer.class);
            redCount = snapshot.child("red").getValue(Integer.class);
            yellowCount = snapshot.child("yellow").getValue(Integer.class);
            greenCount = snapshot.child("green").getValue(Integer.class);
            int flag = 0;
            if (blueCount >= 200) {
                flag++;
            }
            if (redCount >= 200) {
                flag++;
            }
            if (yellowCount >= 200) {
                flag++;
            }
            if (greenCount >= 200) {
                flag++;
            }
            boolean hasEnough = flag >= 4;

            if (hasEnough){
                HashMap<String, Object> data = new HashMap<>();
                data.put("blue", blueCount - 200);
                data.put("red", redCount - 200);
                data.put("yellow", yellowCount - 200);
                data.put("green", greenCount - 200);
                final int blueCount1 = blueCount;
                final int redCount1 = redCount;
                final int yellowCount1 = yellowCount;
                final int greenCount1 = greenCount;
                activity.usersRef.updateChildren(data).addOnCompleteListener(new PaypalTier200Callback(this, blueCount1, redCount1, yellowCount1, greenCount1));
            }
            else {
                RedActivity.showFailureDialog(activity);
            }
        }
        else if (tier == 3){
            // Same test with a cost of 300; because the test is >=, a colour at exactly 300 passes
            // and is written back as 0.
            blueCount = snapshot.child("blue").getValue(Integer.class);
            redCount = snapshot.child("red").getValue(Integer.class);
            yellowCount = snapshot.child("yellow").getValue(Integer.class);
            greenCount = snapshot.child("green").getValue(Integer.class);
            int flag = 0;
            if (blueCount >= 300) {
                flag++;
            }
            if (redCount >= 300) {
                flag++;
            }
            if (yellowCount >= 300) {
                flag++;
            }
            if (greenCount >= 300) {
                flag++;
            }
            boolean hasEnough = flag >= 4;

            if (hasEnough){
                HashMap<String, Object> data = new HashMap<>();
                data.put("blue", blueCount - 300);
                data.put("red", redCount - 300);
                data.put("yellow", yellowCount - 300);
                data.put("green", greenCount - 300);
                final int blueCount1 = blueCount;
                final int redCount1 = redCount;
                final int yellowCount1 = yellowCount;
                final int greenCount1 = greenCount;
                activity.usersRef.updateChildren(data).addOnCompleteListener(new PaypalTier300Callback(this, blueCount1, redCount1, yellowCount1, greenCount1));
            }
            else {
                RedActivity.showFailureDialog(activity);
            }
        }
        else {
            // A tier outside 1 to 3 never writes to the database.
            RedActivity.showFailureDialog(activity);
        }}
        else {
            RedActivity.showFailureDialog(activity);
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {
        // A cancelled read shows the same dialog as having too few colours, and that dialog also
        // closes any open progress dialog.
        RedActivity.showFailureDialog(activity);
    }
}

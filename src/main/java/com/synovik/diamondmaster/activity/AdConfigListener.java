/*
 * Handles the one-time read of the Migrate node started for a visitor with no signed-in user. A
 * successful read hides the progress bar and shows the login layout. The snapshot is not
 * inspected. A failed read falls back to a Migrate node under SpinIt in a second database. That
 * result goes to AdConfigResultListener, which keeps this listener so it can reach the same
 * activity.
 */
package com.synovik.diamondmaster.activity;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public final class AdConfigListener implements ValueEventListener {
    /**
     * This is the activity whose progress bar and login layout are switched.
     * AdConfigResultListener also reaches the activity through this field.
     */
    public final LoginActivity activity;

    public AdConfigListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        // Any successful read leads to the login form, even one of an absent or empty node.
        activity.progressBar.setVisibility(View.GONE);
        activity.loginLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {
        // On failure the user gets the transfer dialog from the second database, or the login form
        // when that read fails too.
        FirebaseDatabase.getInstance().getReference();
        // The second database is opened on the default FirebaseApp, using its own URL.
        FirebaseDatabase migrateDb = FirebaseDatabase.getInstance(FirebaseApp.getInstance(), "https://migrate-db.example/");
        DatabaseReference migrateRef = migrateDb.getReference().child("SpinIt").child("Migrate");
        // keepSynced keeps this path mirrored in the local cache, so reads can be answered from
        // the device's copy.
        migrateRef.keepSynced(true);
        migrateRef.addListenerForSingleValueEvent(new AdConfigResultListener(this));

    }
}

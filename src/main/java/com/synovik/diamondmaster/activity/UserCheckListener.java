/*
 * Handles the Migrate read started for a signed-in user with login_new set. A successful read,
 * whatever the snapshot holds, goes on to a one-time Task read handled by RewardSyncListener. A
 * failed read tries SpinIt/Migrate in the second database. That result goes to
 * MigrateResultListener, which keeps this listener to reach the activity.
 */
package com.synovik.diamondmaster.activity;

import androidx.annotation.NonNull;

import app.main.RewardSyncListener;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public final class UserCheckListener implements ValueEventListener {
    public final LoginActivity activity;

    public UserCheckListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        // taskRef was assigned in setupDatabaseAndRouting before this read began, so it is set by
        // the time this runs.
        activity.taskRef.addListenerForSingleValueEvent(new RewardSyncListener(activity));

    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {
        FirebaseDatabase.getInstance().getReference();
        FirebaseDatabase migrateDb = FirebaseDatabase.getInstance(FirebaseApp.getInstance(), "https://migrate-db.example/");
        DatabaseReference migrateRef = migrateDb.getReference().child("SpinIt").child("Migrate");
        // Keeps the fallback path synced locally before the single read is attached.
        migrateRef.keepSynced(true);
        migrateRef.addListenerForSingleValueEvent(new MigrateResultListener(this));
    }
}

/*
 * Receives the fallback read of SpinIt/Migrate in the second database, for a signed-in user whose
 * login_new flag is set. It reaches the activity through the UserCheckListener it holds. A
 * successful read hides the progress bar and opens a transfer dialog from five string children. A
 * failed read continues routing with a one-time read of taskRef, handled by RewardSyncListener.
 */
package com.synovik.diamondmaster.activity;

import android.view.View;

import androidx.annotation.NonNull;

import app.main.RewardSyncListener;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public final class MigrateResultListener implements ValueEventListener {
    public final UserCheckListener userCheckListener;

    public MigrateResultListener(UserCheckListener userCheckListener) {
        this.userCheckListener = userCheckListener;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        // Only progressBar is hidden here; progressBar1, shown earlier by setupDatabaseAndRouting,
        // is left as it is.
        userCheckListener.activity.progressBar.setVisibility(View.GONE);
        // A missing child only gives null, so the dialog opens even when the node is absent.
        LoginActivity.showTransferDialog(userCheckListener.activity, dataSnapshot.child("m_title").getValue(String.class),dataSnapshot.child("m_descp").getValue(String.class), dataSnapshot.child("app_title").getValue(String.class),dataSnapshot.child("app_logo").getValue(String.class),dataSnapshot.child("app_link").getValue(String.class));
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {
        // Neither database tells of a move, so routing goes on as after a readable Migrate.
        userCheckListener.activity.taskRef.addListenerForSingleValueEvent(new RewardSyncListener(userCheckListener.activity));
    }
}

/*
 * Receives the result of the fallback read of SpinIt/Migrate in the second database. It reaches
 * the activity through the AdConfigListener it holds. Either outcome hides the progress bar first.
 * A successful read then opens a transfer dialog from five string children of the snapshot, and a
 * failed read shows the login form.
 */
package com.synovik.diamondmaster.activity;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public final class AdConfigResultListener implements ValueEventListener {
    public final AdConfigListener adConfigListener;

    public AdConfigResultListener(AdConfigListener adConfigListener) {
        this.adConfigListener = adConfigListener;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        adConfigListener.activity.progressBar.setVisibility(View.GONE);
        // Each child is read as a String, and a missing child gives null. The dialog therefore
        // opens even when the node is absent. Unlike the failure path, this path never makes the
        // login layout visible.
        LoginActivity.showTransferDialog(adConfigListener.activity, dataSnapshot.child("m_title").getValue(String.class),dataSnapshot.child("m_descp").getValue(String.class), dataSnapshot.child("app_title").getValue(String.class),dataSnapshot.child("app_logo").getValue(String.class),dataSnapshot.child("app_link").getValue(String.class));
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {
        // Neither database tells of a move, so the login form is shown as after a readable Migrate.
        adConfigListener.activity.progressBar.setVisibility(View.GONE);
        adConfigListener.activity.loginLayout.setVisibility(View.VISIBLE);
    }
}

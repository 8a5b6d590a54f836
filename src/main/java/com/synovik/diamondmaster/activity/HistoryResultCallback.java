/*
 * Firebase value listener that turns a query snapshot into history rows on the History screen.
 * Each child becomes a HistoryItem, the list is sorted by its elements' natural ordering, and a
 * new adapter over it is set on the screen's rv. With no data the progress bar is hidden and the
 * no-data text shown instead. The caller supplies the items list and this code only appends to it,
 * so any rows already in it stay and are sorted together with the new ones.
 */
package com.synovik.diamondmaster.activity;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.model.HistoryItem;

/**
 * Appends one HistoryItem per iterated entry, copying its amount and time and setting status from
 * the value of its nested "status" child, then shows the sorted list.
 */
public final class HistoryResultCallback implements ValueEventListener {
    public final History history;
    public final ArrayList items;

    public HistoryResultCallback(History history, ArrayList items) {
        this.history = history;
        this.items = items;
    }

    @Override
    public void onDataChange(DataSnapshot response) {
        if (response.exists()) {
            history.progressBar.setVisibility(View.GONE);
            for (DataSnapshot entry : response.getChildren()) {

                HistoryItem apmUser = new HistoryItem();

                // temp supplies only amount and time; status is taken from the child snapshot
                // below.
                HistoryItem temp = entry.getValue(HistoryItem.class);
                DataSnapshot response1 = entry.child("status");

                // Boolean.TRUE.equals turns a missing or null status into false instead of failing
                // on unboxing.
                if (Boolean.TRUE.equals(response1.getValue(Boolean.class))) {
                    apmUser.status = true;
                } else {
                    apmUser.status = false;
                }
                apmUser.amount = temp.getAmount();
                apmUser.time = temp.getTime();
                items.add(apmUser);

            }

            Collections.sort(items);
            // HistoryAdapter is an inner class of History, so it has to be created through the
            // history instance.
            History.HistoryAdapter adapter1 = history.new HistoryAdapter(items);

            history.rv.setAdapter(adapter1);


        } else {
            history.progressBar.setVisibility(View.GONE);
            history.noDataTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }

}

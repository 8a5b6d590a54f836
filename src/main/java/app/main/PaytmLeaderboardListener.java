/*
 * Turns the one-time read of the PaytmLB node into rows for PaytmLeaderboardFragment. Every
 * child's records are combined into one LeaderboardEntry: the name is taken from the last record
 * and the amounts are summed. The combined entries are added to the fragment's list, which is
 * sorted and given to a new adapter. When the node has no children, the progress bar is hidden and
 * the no-data view is shown.
 */
package app.main;

import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;

import app.model.LeaderboardEntry;

public final class PaytmLeaderboardListener implements ValueEventListener {
    public final PaytmLeaderboardFragment fragment;
    public final ArrayList entries;

    public PaytmLeaderboardListener(PaytmLeaderboardFragment fragment, ArrayList entries) {
        this.fragment = fragment;
        this.entries = entries;
    }

    @Override
    public final void onDataChange(DataSnapshot snapshot) {
        // A node that is absent or empty reports zero children and shows the no-data view.
        if (snapshot.getChildrenCount() > 0) {
            fragment.progressBar.setVisibility(View.GONE);
            for (DataSnapshot childSnapshot : snapshot.getChildren()) {
                LeaderboardEntry total = new LeaderboardEntry();
                int amount = 0;
                String name = null;
                // Sum the amounts of all records under this child
                for (DataSnapshot record : childSnapshot.getChildren()) {
                    LeaderboardEntry recordEntry = record.getValue(LeaderboardEntry.class);
                    name = recordEntry.getName();
                    amount += recordEntry.getAmount();
                }
                total.name = name;
                total.amount = amount;
                entries.add(total);
            }
            // Sorting relies on LeaderboardEntry's natural ordering, so the display order is
            // decided there.
            Collections.sort(entries);
            fragment.getContext();
            PaytmLeaderboardFragment.PaytmLeaderboardAdapter adapter = fragment.new PaytmLeaderboardAdapter(entries);
            fragment.recyclerView.setAdapter(adapter);
        } else {
            fragment.progressBar.setVisibility(View.GONE);
            fragment.noDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When the read is cancelled the progress bar stays visible.
     */
    @Override
    public final void onCancelled(DatabaseError error) {
    }
}

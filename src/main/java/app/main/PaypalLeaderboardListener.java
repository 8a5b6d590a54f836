package app.main;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

import app.model.LeaderboardEntry;

/**
 * Builds the Paypal leaderboard from one snapshot, making one entry per child node from the total
 * of all records under it.
 */
public final class PaypalLeaderboardListener implements o7.s_2 {
    public final PaypalLeaderboardFragment fragment;
    public final ArrayList entries;

    public PaypalLeaderboardListener(PaypalLeaderboardFragment fragment, ArrayList entries) {
        this.fragment = fragment;
        this.entries = entries;
    }

    @Override
    public final void a(o7.b_2 snapshot) {
        // A node with no children shows the no-data view instead of a list.
        if (snapshot.a.c.E() > 0) {
            fragment.progressBar.setVisibility(View.GONE);
            o7.a_2 children = snapshot.c();
            while (children.c.hasNext()) {
                b8.m_2 child = (b8.m_2) children.c.next();
                o7.b_2 childSnapshot = new o7.b_2(children.d.b.d(child.a.c), b8.i_2.e(child.b));
                LeaderboardEntry total = new LeaderboardEntry();
                o7.a_2 records = childSnapshot.c();
                int amount = 0;
                String name = null;
                // Sum the amounts of all records under this child
                while (records.c.hasNext()) {
                    b8.m_2 record = (b8.m_2) records.c.next();
                    records.d.b.d(record.a.c);
                    LeaderboardEntry recordEntry = x7.a_2.b(b8.i_2.e(record.b).c.getValue(), LeaderboardEntry.class);
                    // The name kept is the last record's. A child with no records gives a null
                    // name and amount 0, and records of 5 and 7 give one entry of 12.
                    name = recordEntry.getName();
                    amount += recordEntry.getAmount();
                }
                total.name = name;
                total.amount = amount;
                // Entries go into the list shared with the fragment, so a second callback would
                // append duplicates.
                entries.add(total);
            }
            // Order comes from LeaderboardEntry's natural ordering, and the adapter shows only the
            // first ten entries.
            Collections.sort(entries);
            fragment.getContext();
            PaypalLeaderboardFragment.PaypalLeaderboardAdapter adapter = fragment.new PaypalLeaderboardAdapter(entries);
            fragment.recyclerView.setAdapter(adapter);
        } else {
            fragment.progressBar.setVisibility(View.GONE);
            fragment.noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void b(o7.c_2 error) {
    }
}

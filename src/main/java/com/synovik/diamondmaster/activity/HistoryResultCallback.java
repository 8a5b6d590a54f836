package com.synovik.diamondmaster.activity;

import android.view.View;

import b8.i_2;
import b8.m_2;
import b8.n_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import o7.b_2;
import o7.c_2;
import o7.g_2;
import o7.s_2;

import t7.j;

import app.model.HistoryItem;

/**
 * Appends one HistoryItem per iterated entry, copying its amount and time and setting status from
 * the result of a nested "status" lookup, then shows the sorted list.
 */
public final class HistoryResultCallback implements s_2 {
    public final History history;
    public final ArrayList items;

    public HistoryResultCallback(History history, ArrayList items) {
        this.history = history;
        this.items = items;
    }

    @Override
    public void a(b_2 response) {
        // The progress bar is hidden on both branches. The no-data text appears only on the else
        // branch.
        if (response.b()) {
            history.progressBar.setVisibility(View.GONE);
            o7.a_2 ob = response.c();
            Iterator iterator = ob.c;

            while (iterator.hasNext()) {

                m_2 mb = (m_2) iterator.next();
                g_2 childNode = ob.d.b.d(mb.a.c);
                i_2 wap = i_2.e(mb.b);

                HistoryItem apmUser = new HistoryItem();
                n_2 jnNode = wap.c;

                HistoryItem temp = x7.a_2.b(jnNode.getValue(), HistoryItem.class);
                g_2 node1 = childNode.d("status");
                n_2 jnode = jnNode.H(new j("status"));

                b_2 response1 = new b_2(node1, i_2.e(jnode));

                if (response1.b()) {
                    apmUser.status = true;
                } else {
                    apmUser.status = false;
                }
                apmUser.amount = temp.getAmount();
                apmUser.time = temp.getTime();
                items.add(apmUser);

            }

            // The items are sorted by HistoryItem's natural ordering before a new adapter replaces
            // the old one.
            Collections.sort(items);
            History.HistoryAdapter adapter1 = new History.HistoryAdapter(items);

            history.recyclerView.setAdapter(adapter1);


        } else {
            history.progressBar.setVisibility(View.GONE);
            history.noDataTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void b(c_2 error) {
    }

}

/*
 * Holds a kind and two payloads fixed by the constructor; get and the one-argument invoke switch
 * on kind, while onComplete, then and the two-argument invoke ignore it and cast d and e directly.
 */
package com.applovin.exoplayer2.a;

import android.content.Intent;

import com.applovin.exoplayer2.ac;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.l.p_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Iterator;
import java.util.Map;

import upload.EventStore;

import model.StoredEvent;

import drops.DropRecord;

import sync.Delegate;

/**
 * This uses the same kind-switch scheme as KindCallback but carries two payloads, d and e. The constructor
 * takes kind first.
 */
public final class KindPairCallback implements p_2.b_2, p_2.a_2, Delegate.Listener, OnCompleteListener, Continuation {
    // selects which callback body runs for the two payloads
    public final int c;
    public final Object d;
    public final Object e;

    @Override
    public final Object get() {
        int kind = this.c;
        Object second = this.e;
        Object first = this.d;
        switch (kind) {
            case 3:
                EventStore store = (EventStore) first;
                StoredEvent event = (StoredEvent) second;
                // Kind 3 returns whatever the storage insert returns for the event.
                return store.storage.insert(event);
            default:
                EventStore droppedStore = (EventStore) first;
                Map counts = (Map) second;
                droppedStore.getClass();
                Iterator iterator = counts.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    // Any other kind records each entry as one failure with the same reason, its
                    // Integer count widened to long; for {a=2, b=5} that is record(2, reason, "a")
                    // then record(5, reason, "b"), in the map's iteration order.
                    long count = ((Integer) entry.getValue()).intValue();
                    DropRecord.Code reason = DropRecord.Code.INVALID_PAYLOD;
                    String key = (String) entry.getKey();
                    droppedStore.failures.record(count, reason, key);
                }
                return null;
        }
    }

    @Override
    public final void invoke(Object listener) {
        int kind = this.c;
        Object second = this.e;
        Object first = this.d;
        switch (kind) {
            case 1:
                // Kind 1 expects an ac as the second payload; every other kind expects an e_2 and
                // calls a_2.R instead.
                a_2.V((b_2.a_2) first, (ac) second, (b_2) listener);
                return;
            default:
                a_2.R((b_2.a_2) first, (com.applovin.exoplayer2.c.e_2) second, (b_2) listener);
                return;
        }
    }

    public KindPairCallback(int kind, Object first, Object second) {
        this.c = kind;
        this.d = first;
        this.e = second;
    }

    @Override
    public final void onComplete(Task task) {
        com.google.firebase.messaging.i_2.a((com.google.firebase.messaging.i_2) this.d, (Intent) this.e, task);
    }

    @Override
    public final Object then(Task task) {
        com.google.firebase.messaging.v requests = (com.google.firebase.messaging.v) this.d;
        String key = (String) this.e;
        // Removes the key from b while holding the lock on requests, then returns the same task so
        // a chained continuation sees its original outcome.
        synchronized (requests) {
            requests.b.remove(key);
            return task;
        }
    }

    @Override
    public final void invoke(Object listener, com.applovin.exoplayer2.l.m_2 flags) {
        // Ignores kind; both payloads plus the listener and flags go to a_2.M.
        a_2.M((a_2) this.d, (an) this.e, (b_2) listener, flags);
    }
}

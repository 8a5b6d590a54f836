/*
 * Adapts one object to many callback interfaces: the constructor stores an int kind and a single
 * payload, and most interface methods cast that payload to the type their body needs. onSuccess,
 * create, onReady, get and apply switch on kind to choose between two bodies, while the other
 * methods ignore kind. The two final fields are the only state, so an instance must be built with
 * the kind and payload that suit the method it will serve. A mismatched payload fails with a
 * ClassCastException when the method casts it.
 */
package com.applovin.exoplayer2.a;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.applovin.exoplayer2.l.p_2;
import com.synovik.diamondmaster.activity.LoginActivity;
import com.synovik.diamondmaster.activity.MainActivity;
import com.synovik.diamondmaster.activity.MoreActivity;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import analytics.AnalyticsConnector;
import analytics.AnalyticsListener;

import bridge.AnalyticsWrapper;

import buffering.EventBuffer;
import buffering.ExecutorTimer;

import components.ComponentContainer;
import components.ComponentRegistrar;
import components.Qualified;

import config.EventLogger;

import com.google.firebase.FirebaseApp;

import crash.CrashListener;
import crash.CrashReporter;

import handlers.Dispatcher;

import holders.AnalyticsHolder;

import inject.AsyncInitializer;
import inject.Deferred;

import interop.AnalyticsInterop;

import links.ParsedLink;

import listeners.EventListener;

import metrics.MetricsSource;
import metrics.MetricsStore;

import model.StoredEvent;

import pipeline.Hook;

import platform.Provider;

import results.TokenResult;

import sessions.SessionInitiator;
import sessions.SessionSubscriber;

import app.promo.PrefsStore;

import sync.Delegate;

import tokens.TokenCallback;
import tokens.TokenProvider;

import upload.EventQueue;

public final class KindCallback implements p_2.a_2, com.applovin.exoplayer2.h.s_2.a_2, Dispatcher.Listener, ActivityResultCallback, Hook, OnCompleteListener, Delegate.Listener, MetricsStore.Transaction, AsyncInitializer.Listener, ComponentRegistrar, Continuation, OnSuccessListener {
    // selects which callback body runs for the shared payload
    public final int c;
    /**
     * Set once by the constructor; its runtime type must match whatever the called method casts it
     * to, for example a MainActivity for onSuccess with kind 4, a TaskCompletionSource for then,
     * or a String for logIfEnabled.
     */
    public final Object d;

    /**
     * Kind 4 treats the payload as a MainActivity whose result is an AppUpdateInfo, and starts the
     * immediate update flow when an update is available. Every other kind treats it as a token
     * listener and forwards only the token string.
     */
    @Override
    public final void onSuccess(Object result) {
        int kind = this.c;
        Object payload = this.d;
        switch (kind) {
            case 4:
                MainActivity activity = (MainActivity) payload;
                AppUpdateInfo info = (AppUpdateInfo) result;
                // Both checks must pass; if no update is available, or the update does not allow
                // the immediate type, the method does nothing.
                if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    try {
                        // Play Core reports the flow's outcome back to the activity's
                        // onActivityResult under MainActivity.UPDATE_REQUEST_CODE, so that
                        // constant is how the result is matched.
                        activity.appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, MainActivity.UPDATE_REQUEST_CODE);
                    } catch (IntentSender.SendIntentException e) {
                        // A launch failure is only logged; it does not propagate and is not
                        // retried here.
                        Log.w("MainActivity", "Update flow could not start", e);
                    }
                }
                return;
            default:
                // Any kind other than 4 lands here, so the payload must implement both
                // TokenProvider.Listener and TokenCallback, and the result must be a TokenResult.
                TokenProvider.Listener tokenListener = (TokenProvider.Listener) payload;
                String token = ((TokenResult) result).token;
                ((TokenCallback) tokenListener).onToken(token);
                return;
        }
    }

    @Override
    public final com.applovin.exoplayer2.h.s_2 createProgressiveMediaExtractor() {
        return com.applovin.exoplayer2.h.u_2.a_2.b((com.applovin.exoplayer2.e.l_2) this.d);
    }

    @Override
    public final void invoke(Object listener) {
        // Ignores kind; the payload and the listener passed in both go to a_2.c0, so the payload
        // must be a b_2.a_2.
        a_2.c0((b_2.a_2) this.d, (b_2) listener);
    }

    /**
     * The arguments come as (payload, kind), the reverse of KindPairCallback's (kind, first, second), so check
     * the order when constructing either class.
     */
    public KindCallback(Object payload, int kind) {
        this.c = kind;
        this.d = payload;
    }

    @Override
    public final void onActivityResult(Object output) {
        Function1 callback = (Function1) this.d;
        ActivityResult result = (ActivityResult) output;
        // Throws if the payload is null, so a null callback fails here and the result is never
        // delivered.
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        callback.invoke(result);
    }

    @Override
    public final Object create(ComponentContainer container) {
        int kind = this.c;
        Object payload = this.d;
        switch (kind) {
            case 0:
                // Kind 0 returns the payload itself without touching the container, so every
                // create call yields the same instance.
                return payload;
            default:
                Qualified qualified = (Qualified) payload;
                // The Qualified payload is used only to look up the Executor; the other four
                // arguments are resolved from the container by type.
                return new SessionInitiator(container.get(Context.class), container.get(FirebaseApp.class).getInstance(), container.setOf(SessionSubscriber.class), container.getDeferred(Provider.class), (Executor) container.getQualified(qualified));
        }
    }

    @Override
    public final void onReady(Deferred deferred) {
        int kind = this.c;
        Object payload = this.d;
        switch (kind) {
            case 11:
                CrashReporter reporter = (CrashReporter) payload;
                reporter.getClass();
                Log.isLoggable("FirebaseCrashlytics", Log.DEBUG);
                AnalyticsConnector connector = (AnalyticsConnector) deferred.get();
                AnalyticsWrapper wrapper = new AnalyticsWrapper(connector);
                CrashListener crashListener = new CrashListener();
                // Registration is tried under "clx" first and falls back to "crash" only when that
                // returns null.
                AnalyticsListener handle = connector.register("clx", crashListener);
                if (handle == null) {
                    Log.isLoggable("FirebaseCrashlytics", Log.DEBUG);
                    handle = connector.register("crash", crashListener);
                }
                if (handle == null) {
                    // If neither registration succeeds, the reporter keeps its existing buffer and
                    // timer and no listeners are copied.
                    return;
                }
                Log.isLoggable("FirebaseCrashlytics", Log.DEBUG);
                EventBuffer buffer = new EventBuffer();
                ExecutorTimer timer = new ExecutorTimer(wrapper, TimeUnit.MILLISECONDS);
                // Locking the reporter makes the listener copy and the four field assignments one
                // step for any other code that synchronizes on it.
                synchronized (reporter) {
                    // The listeners field must be an ArrayList; each listener is added to the new
                    // buffer in list order, and the crash listener and reporter then share that
                    // one buffer and timer.
                    Iterator iterator = ((ArrayList) reporter.listeners).iterator();
                    while (iterator.hasNext()) {
                        buffer.add((EventListener) iterator.next());
                    }
                    crashListener.buffer = buffer;
                    crashListener.timer = timer;
                    reporter.buffer = buffer;
                    reporter.timer = timer;
                }
                return;
            default:
                AnalyticsHolder holder = (AnalyticsHolder) payload;
                holder.getClass();
                AnalyticsInterop interop = (AnalyticsInterop) deferred.get();
                holder.interop.set(interop);
                return;
        }
    }

    @Override
    public final void logIfEnabled(boolean enabled) {
        String raw = (String) this.d;
        if (enabled) {
            try {
                ParsedLink link = new ParsedLink(raw);
                boolean complete = false;
                // An event is logged only when both value and extra were parsed; any other link is
                // dropped silently, as is any exception thrown while parsing or logging.
                if (link.value != null && link.extra != null) {
                    complete = true;
                }
                if (complete) {
                    String name = link.name;
                    String text = link.toString();
                    EventLogger.logEvent(name, text);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final Object get() {
        int kind = this.c;
        Object payload = this.d;
        switch (kind) {
            case 6:
                return ((MetricsSource) payload).snapshot();
            default:
                EventQueue queue = (EventQueue) payload;
                // Every stored event is loaded and marked with 1 through the queue's dispatcher;
                // empty storage makes no calls, and this kind always returns null.
                List events = (List) queue.storage.loadAll();
                Iterator iterator = events.iterator();
                while (iterator.hasNext()) {
                    StoredEvent event = (StoredEvent) iterator.next();
                    queue.dispatcher.markEvent(event, 1);
                }
                return null;
        }
    }

    @Override
    public final Object apply(Object input) {
        int kind = this.c;
        Object payload = this.d;
        switch (kind) {
            case 9:
                MetricsStore store = (MetricsStore) payload;
                SQLiteDatabase database = (SQLiteDatabase) input;
                store.getClass();
                // The dropped-event table is cleared before the timestamp is written; the UPDATE
                // has no WHERE clause, so every row of global_log_event_state gets the clock value
                // concatenated into the SQL.
                SQLiteStatement clearDropped = database.compileStatement("DELETE FROM log_event_dropped");
                clearDropped.execute();
                SQLiteStatement updateState = database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.now());
                updateState.execute();
                return null;
            default:
                Map rowsById = (Map) payload;
                Cursor cursor = (Cursor) input;
                // Groups rows by the id in column 0, adding a Row from columns 1 and 2 to that
                // id's set; rows (5,a,x), (5,b,y), (7,c,z) leave 5 with two rows and 7 with one.
                // Sets already in the map are reused, so results accumulate across calls.
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    Object rows = rowsById.get(id);
                    if (rows == null) {
                        rows = new HashSet();
                        rowsById.put(id, (Set) rows);
                    }
                    ((Set) rows).add(new MetricsStore.Row(cursor.getString(1), cursor.getString(2)));
                }
                return null;
        }
    }

    @Override
    public final void onComplete(Task task) {
        MoreActivity activity = (MoreActivity) this.d;
        // The task is never inspected, so this runs whatever its outcome; mode 0 opens the file
        // privately, and the preferences and editor replace PrefsStore's static fields.
        PrefsStore.prefs = activity.getSharedPreferences("spin_it_pref", 0);
        PrefsStore.editor = PrefsStore.prefs.edit();
        PrefsStore.editor.putBoolean("login_new", false);
        PrefsStore.editor.apply();
        Intent intent = new Intent(activity, LoginActivity.class);
        // These flags start LoginActivity in a fresh task with the existing back stack cleared,
        // and finish then closes this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public final Object then(Task task) {
        TaskCompletionSource source = (TaskCompletionSource) this.d;
        // The try-set calls leave an already completed source unchanged instead of throwing.
        if (task.isSuccessful()) {
            Object result = task.getResult();
            source.trySetResult(result);
        } else {
            Exception exception = task.getException();
            // A failed task must carry an exception; if it has none, a NullPointerException is
            // thrown and the source stays incomplete.
            Objects.requireNonNull(exception);
            source.trySetException(exception);
        }
        return null;
    }
}

/*
 * Lists the current user's history entries from Firebase Realtime Database, each shown with a
 * status, a date and an amount. onCreate works out the database URL, then reads the node
 * History/<userId> once. The result goes to HistoryResultCallback together with an empty list.
 * HistoryAdapter turns each HistoryItem into a row with a HistoryViewHolder.
 */
package com.synovik.diamondmaster.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.synovik.diamondmaster.R;

import app.promo.UserIdHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.model.HistoryItem;



public class History extends AppCompatActivity {
    public DatabaseReference historyReference;
    public RecyclerView rv;
    public TextView noDataTextView;
    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_history);

        progressBar = findViewById(R.id.progress_bar);
        noDataTextView = findViewById(R.id.no_data);

        // Resolve the database URL, falling back to the project's default instance
        FirebaseApp firebaseApp = FirebaseApp.getInstance();
        // Fails fast if this FirebaseApp was deleted, before its options are read.
        firebaseApp.checkNotDeleted();
        FirebaseOptions options = firebaseApp.options;
        String databaseUrl = options.databaseUrl;
        if (databaseUrl == null) {
            firebaseApp.checkNotDeleted();
            String projectId = options.projectId;
            if (projectId == null) {
                throw new DatabaseException("Failed to get FirebaseDatabase instance: Can't determine Firebase Database URL. Be sure to include a Project ID in your configuration.");
            }
            databaseUrl = "https://" + projectId + "-default-rtdb.firebaseio.com";
        }

        // The path is History, then the id returned by UserIdHelper for this device or user.
        historyReference = FirebaseDatabase.getInstance(firebaseApp, databaseUrl).getReference()
                .child("History")
                .child(UserIdHelper.getUserId(this));
        // Keeps a local synced copy of this node, so the one-time read can be answered from cache.
        historyReference.keepSynced(true);

        rv = findViewById(R.id.histoty_rv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv.setLayoutManager(manager);

        // The list starts empty. The single-value listener fires once with the node's current
        // contents and is then removed.
        ArrayList<HistoryItem> historyItems = new ArrayList<>();
        HistoryResultCallback callback = new HistoryResultCallback(this, historyItems);
        historyReference.addListenerForSingleValueEvent(callback);
    }

    /**
     * A raw RecyclerView.Adapter, so onBindViewHolder must cast the holder. It keeps the caller's
     * list itself rather than a copy.
     */
    public final class HistoryAdapter extends RecyclerView.Adapter {
        public final ArrayList<HistoryItem> items;

        public HistoryAdapter(ArrayList<HistoryItem> itemList) {
            items = itemList;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            View view = LayoutInflater.from(context).inflate(R.layout.history_item, parent, false);
            return new HistoryViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
            // Holders are never reused, so each bound row keeps its own holder.
            viewHolder.setIsRecyclable(false);
            HistoryItem curItem = items.get(position);

            // true shows green "Success" and false shows red "Pending".
            if (curItem.isStatus()) {
                viewHolder.statusTextView.setText("Success");
                viewHolder.statusTextView.setTextColor(Color.GREEN);
            } else {
                viewHolder.statusTextView.setText("Pending");
                viewHolder.statusTextView.setTextColor(Color.RED);
            }

            // getTime is taken as epoch milliseconds and formatted in the default locale and time
            // zone. For example, 0 in UTC gives "01-01-1970".
            String pattern = "dd-MM-yyyy";
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            Date date = new Date(curItem.getTime());
            String stringdate = format.format(date).toString();
            viewHolder.dateTextView.setText(stringdate);

            String amount = String.valueOf(curItem.getAmount());
            viewHolder.amountTextView.setText(amount);
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }

        /**
         * Caches the three text views of history_item so binding does no lookups.
         */
        public final class HistoryViewHolder extends RecyclerView.ViewHolder {
            public final TextView statusTextView;
            public final TextView dateTextView;
            public final TextView amountTextView;

            public HistoryViewHolder(View itemView) {
                super(itemView);
                statusTextView = itemView.findViewById(R.id.status);
                dateTextView = itemView.findViewById(R.id.date);
                amountTextView = itemView.findViewById(R.id.dias);
            }
        }
    }
}

/*
 * Shows the top ten totals stored under LeaderBoard/PaytmLB. onCreateView inflates the layout and
 * finds the realtime database. It then starts a one-time read with PaytmLeaderboardListener,
 * passing an empty list. The listener fills and sorts that list and sets the inner adapter, or
 * reveals the no-data view. Each adapter row shows rank, name and amount.
 */
package app.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.synovik.diamondmaster.R;

import java.util.ArrayList;

import app.model.LeaderboardEntry;

public class PaytmLeaderboardFragment extends Fragment {

    /**
     * The listener writes to these fields directly, so onCreateView assigns them all before it
     * registers the listener.
     */
    public RecyclerView recyclerView;
    public View rootView;
    public DatabaseReference ref;
    public ProgressBar progressBar;
    public TextView noDataView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_layout, container, false);
        progressBar = rootView.findViewById(R.id.progress_bar);
        noDataView = rootView.findViewById(R.id.no_data);
        getContext();
        // Resolve the database URL, falling back to the project's default instance
        FirebaseApp app = FirebaseApp.getInstance();
        app.checkNotDeleted();
        FirebaseOptions options = app.options;
        String databaseUrl = options.databaseUrl;
        if (databaseUrl == null) {
            app.checkNotDeleted();
            String projectId = options.projectId;
            if (projectId == null) {
                throw new DatabaseException("Failed to get FirebaseDatabase instance: Can't determine Firebase Database URL. Be sure to include a Project ID in your configuration.");
            }
            databaseUrl = "https://" + projectId + "-default-rtdb.firebaseio.com";
        }
        DatabaseReference root = FirebaseDatabase.getInstance(app, databaseUrl).getReference();
        getContext();
        ref = root.child("LeaderBoard").child("PaytmLB");
        // Keeping the path synced holds a local copy, which the single read can use.
        ref.keepSynced(true);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The listener fills this exact list, and the adapter later displays it.
        ArrayList list = new ArrayList<>();
        ref.addListenerForSingleValueEvent(new PaytmLeaderboardListener(this, list));
        return rootView;
    }

    /**
     * Being an inner class, it is created through the fragment instance, as in fragment.new
     * PaytmLeaderboardAdapter.
     */
    public final class PaytmLeaderboardAdapter extends RecyclerView.Adapter<PaytmLeaderboardAdapter.ViewHolder> {
        public final ArrayList<LeaderboardEntry> entries;

        public PaytmLeaderboardAdapter(ArrayList entries) {
            this.entries = entries;
        }

        @Override
        public PaytmLeaderboardAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lb_item, viewGroup, false);
            return new PaytmLeaderboardAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PaytmLeaderboardAdapter.ViewHolder viewHolder, @SuppressLint("RecyclerView") int i) {
            // Turning off recycling gives every bound position its own holder.
            viewHolder.setIsRecyclable(false);
            LeaderboardEntry entry = entries.get(i);
            // The displayed rank is index plus one, so the first row reads "1".
            viewHolder.keyView.setText(String.valueOf(i + 1));
            viewHolder.nameView.setText(entry.getName());
            viewHolder.amountView.setText(String.valueOf(entry.getAmount()));
        }

        @Override
        public int getItemCount() {
            // The count is capped at ten: 12 entries show 10 rows and 3 entries show 3.
            return entries.size() > 10 ? 10 : entries.size();
        }

        public final class ViewHolder extends RecyclerView.ViewHolder {
            public final TextView keyView;
            public final TextView nameView;
            public final TextView amountView;

            public ViewHolder(View view) {
                super(view);
                keyView = view.findViewById(R.id.key);
                nameView = view.findViewById(R.id.name);
                amountView = view.findViewById(R.id.dias);
            }
        }
    }


}

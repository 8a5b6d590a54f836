/*
 * Shows the signed-in user's stored profile: Picasso loads the photo from the "photoUrl"
 * preference, the name and email come from the same preference file, and the spin count comes from
 * PrefsStore.
 */
package com.synovik.diamondmaster.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.synovik.diamondmaster.R;

import app.promo.PrefsStore;

import com.squareup.picasso.Picasso;

public class MyAccount extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_my_account);

        ImageView pic = findViewById(R.id.photo);
        // Each read first assigns the "spin_it_pref" file to the shared PrefsStore.prefs field, as
        // the next two reads also do.
        Picasso.get().load((PrefsStore.prefs = getSharedPreferences("spin_it_pref", Context.MODE_PRIVATE)).getString("photoUrl", null)).into(pic);

        TextView userName = findViewById(R.id.name_tv);
        // A missing name or email falls back to an empty string, so the view shows blank text.
        userName.setText((PrefsStore.prefs = getSharedPreferences("spin_it_pref", Context.MODE_PRIVATE)).getString("name", ""));

        TextView userEmail = findViewById(R.id.email_tv);
        userEmail.setText((PrefsStore.prefs = getSharedPreferences("spin_it_pref", Context.MODE_PRIVATE)).getString("email", ""));

        TextView totalNumbers = findViewById(R.id.numbs_tv);
        // Shows the same stored spin count that MainSpinner puts in its numberText.
        totalNumbers.setText(String.valueOf(PrefsStore.getSpinCount(this)));
    }
}

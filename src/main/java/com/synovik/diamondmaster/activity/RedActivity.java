/*
 * Screen where a user enters a payout account and redeems colour counts, and the home of the
 * dialogs that end every redemption chain. onCreate builds three database references and shows one
 * of two input sections according to the "Type" extra. gotoNext checks the input, shows a progress
 * dialog and starts a one-shot read of usersRef, which begins the callback chain. The callbacks
 * read usersRef, requestsRef, historyRef and the input fields from this instance, so onCreate must
 * have run first.
 */
package com.synovik.diamondmaster.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.synovik.diamondmaster.R;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import main.FailureDialogOkListener;
import main.SuccessDialogOkListener;

import app.promo.UserIdHelper;

public class RedActivity extends AppCompatActivity {

    /**
     * Two input sections; onCreate makes one visible and hides the other.
     */
    public LinearLayout paytmLayout, paypalLayout;
    public EditText paytmNumberInput, paypalEmailInput;

    /**
     * The user's record that holds the four colour counts, which the redeem callbacks both read
     * and update.
     */
    public DatabaseReference usersRef;
    /**
     * push() in onCreate generates this key once, so every write through requestsRef in one
     * activity instance targets that same key.
     */
    public DatabaseReference requestsRef;
    public DatabaseReference historyRef;

    /**
     * Created by showProgress on first use and reused afterwards; showFailureDialog dismisses it
     * if it is showing.
     */
    public ProgressDialog progressDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_red);

        paytmLayout = findViewById(R.id.main1);
        paypalLayout = findViewById(R.id.main2);

        // The ID from UserIdHelper keys the Users, Requests and History nodes, so one user's
        // entries line up across all three.
        usersRef = FirebaseDatabase.getInstance().getReference("Users").child(UserIdHelper.getUserId(this));
        // A new request entry; the history entry reuses its key
        requestsRef = FirebaseDatabase.getInstance().getReference("Requests").child(UserIdHelper.getUserId(this)).push();
        // On a pushed reference, getKey returns the generated key, which is available locally
        // before any write.
        historyRef = FirebaseDatabase.getInstance().getReference("History").child(UserIdHelper.getUserId(this)).child(requestsRef.getKey());

        paytmNumberInput = findViewById(R.id.number_tv);
        paypalEmailInput = findViewById(R.id.email_tv);


        // A value other than "Payt" or "Paypl" changes neither layout's visibility.
        String type = getIntent().getStringExtra("Type");

        if (type.equals("Payt")){
            paytmLayout.setVisibility(View.VISIBLE);
            paypalLayout.setVisibility(View.GONE);
        }
        else if (type.equals("Paypl")){
            paypalLayout.setVisibility(View.VISIBLE);
            paytmLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Ends every successful chain. The dialog cannot be cancelled, so it closes only through
     * ok_btn and SuccessDialogOkListener.
     */
    public static void showSuccessDialog(RedActivity userActivity) {
        final Dialog congoDialog = new Dialog(userActivity);
        congoDialog.setContentView(R.layout.congo_dialog);
        congoDialog.setCancelable(false);

        TextView title = congoDialog.findViewById(R.id.congo_title);
        TextView description = congoDialog.findViewById(R.id.congo_description);

        title.setText(userActivity.getResources().getString(R.string.congrats));
        description.setText(userActivity.getResources().getString(R.string.sent_success));
        congoDialog.findViewById(R.id.ok_btn).setOnClickListener(new SuccessDialogOkListener(userActivity, congoDialog));

        congoDialog.show();
        congoDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Shared by every failure path, whether a missing record, too few colours, an unknown tier, a
     * cancelled read or a failed write, and always shows the not_enough text.
     */
    public static void showFailureDialog(RedActivity userActivity) {
        // The null check covers a failure that happens before showProgress has ever run.
        if (userActivity.progressDialog != null && userActivity.progressDialog.isShowing()){
            userActivity.progressDialog.dismiss();
        }
        final Dialog congoDialog = new Dialog(userActivity);
        congoDialog.setContentView(R.layout.congo_dialog);
        congoDialog.setCancelable(false);

        ImageView imageView = congoDialog.findViewById(R.id.win_img);
        TextView title = congoDialog.findViewById(R.id.congo_title);
        TextView description = congoDialog.findViewById(R.id.congo_description);

        // Hides the image that the success dialog keeps visible.
        imageView.setVisibility(View.GONE);
        title.setText(userActivity.getResources().getString(R.string.oops));
        description.setText(userActivity.getResources().getString(R.string.not_enough));
        congoDialog.findViewById(R.id.ok_btn).setOnClickListener(new FailureDialogOkListener(userActivity, congoDialog));

        congoDialog.show();
        congoDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Builds the dialog on the first call only; later calls show the same instance again.
     */
    public final void showProgress() {
        if (progressDialog == null){
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    /**
     * Click handler. The tier comes from the "j" extra and defaults to 0, which both redeem
     * callbacks reject as unknown.
     */
    public void gotoNext(View view) {
        String type = getIntent().getStringExtra("Type");
        int tier = getIntent().getIntExtra("j", 0);

        if (type.equals("Payt")){
            boolean isPaytmNumberValid;
            String paytmNumber = paytmNumberInput.getText().toString();

            // Empty or whitespace-only text fails; any other text passes, with no check on its
            // format.
            if (paytmNumber.equalsIgnoreCase("") ||paytmNumber.trim().length() <= 0) {
                isPaytmNumberValid = false;
                paytmNumberInput.setError("Please Insert Your Paytm Mobile Number...!");
            }
            else {
                isPaytmNumberValid = true;
            }

            if (Boolean.valueOf(isPaytmNumberValid)) {
                showProgress();

                // A single-value listener fires once, so each valid tap starts one chain.
                usersRef.addListenerForSingleValueEvent(new PaytmRedeemCallback(this, tier));
            }
        }
        else if (type.equals("Paypl")){
            boolean isPaypalEmailValid;
            String paypalEmailId = paypalEmailInput.getText().toString();

            if (paypalEmailId.equalsIgnoreCase("") ||paypalEmailId.trim().length() <= 0) {
                isPaypalEmailValid = false;
                paypalEmailInput.setError("Please Insert Valid Paypal Email Id...!");
            }
            else {
                // Non-blank text must also match Patterns.EMAIL_ADDRESS; for example, text without
                // an "@" shows the error and starts no read.
                isPaypalEmailValid = Patterns.EMAIL_ADDRESS.matcher(paypalEmailId).matches();
                if (!isPaypalEmailValid) {
                    paypalEmailInput.setError("Please Insert Valid Paypal Email Id...!");
                }
            }

            if (Boolean.valueOf(isPaypalEmailValid)) {
                showProgress();

                // As with the other branch, the progress dialog stays open until a failure dialog
                // dismisses it.
                usersRef.addListenerForSingleValueEvent(new PaypalRedeemCallback(this, tier));
            }
        }
    }
}

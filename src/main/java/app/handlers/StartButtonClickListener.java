/*
 * One click listener whose kind, fixed at construction, chooses both the action and the type the
 * target is cast to. Kind 0 cancels a CompletionDialog, 1 spins the BumperSpinner wheel, 2 calls
 * finishAffinity on an ExitActivity, 3 starts Google sign-in from LoginActivity, and any other
 * value spins the MainSpinner wheel. A target of the wrong type for its kind throws
 * ClassCastException. Both spinners first check PrefsStore.getRewardTimeVar and show a dialog
 * instead of spinning when it is zero or less.
 */
package app.handlers;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synovik.diamondmaster.R;
import com.synovik.diamondmaster.activity.BumperSpinner;
import com.synovik.diamondmaster.activity.ExitActivity;
import com.synovik.diamondmaster.activity.LoginActivity;
import com.synovik.diamondmaster.activity.MainSpinner;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import java.util.Random;

import app.main.DialogButtonListener;
import app.main.SpinDialogCancelListener;
import app.main.SpinDialogClickListener;
import app.promo.PrefsStore;

public final class StartButtonClickListener implements View.OnClickListener {
    /**
     * KeyEvent.Callback is implemented by both Activity and Dialog, so this one field can hold any
     * of the targets; onClick casts it according to kind.
     */
    public final KeyEvent.Callback target;
    public final int kind;

    public StartButtonClickListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        int k = this.kind;
        KeyEvent.Callback t = this.target;
        switch (k) {
            case 0:
                CompletionDialog completionDialog = (CompletionDialog) t;
                completionDialog.cancel();
                return;
            case 1:
                BumperSpinner bumperSpinner = (BumperSpinner) t;
                // No spins left: offer a video instead of spinning
                if (PrefsStore.getRewardTimeVar(bumperSpinner) <= 0) {
                    // Reuses congo_dialog with the win image hidden and the cancel image shown.
                    // The back key cannot dismiss it, and both buttons get listeners built from
                    // this spinner and dialog.
                    Dialog dialog = new Dialog(bumperSpinner);
                    dialog.setContentView(R.layout.congo_dialog);
                    dialog.setCancelable(false);
                    final ImageView imageView = (ImageView) dialog.findViewById(R.id.win_img);
                    final View confirmButton = dialog.findViewById(R.id.ok_btn);
                    final ImageView imageView2 = (ImageView) dialog.findViewById(R.id.cancel_btn);
                    imageView.setVisibility(View.GONE);
                    imageView2.setVisibility(View.VISIBLE);
                    final TextView textView = (TextView) dialog.findViewById(R.id.congo_title);
                    final TextView textView2 = (TextView) dialog.findViewById(R.id.congo_description);
                    textView.setText(bumperSpinner.getResources().getString(R.string.out_spin));
                    textView2.setText(bumperSpinner.getResources().getString(R.string.watch_video));
                    confirmButton.setOnClickListener(new SpinDialogClickListener(0, bumperSpinner, dialog));
                    imageView2.setOnClickListener(new SpinDialogCancelListener(bumperSpinner, dialog, 0));
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    return;
                }
                // nextInt(8) + 1 yields a slot from 1 to 8 inclusive; for example, nextInt
                // returning 7 gives slot 8.
                bumperSpinner.slotCount = new Random().nextInt(8) + 1;
                // Reassigns the shared PrefsStore.prefs field to the "spin_it_pref" file in
                // private mode (0) before TrueJack is read.
                PrefsStore.prefs = bumperSpinner.getSharedPreferences("spin_it_pref", 0);
                // When TrueJack is true, a roll of 8 becomes 7, so slot 8 cannot be reached; every
                // other roll is kept.
                if (PrefsStore.prefs.getBoolean("TrueJack", false) && bumperSpinner.slotCount == 8) {
                    bumperSpinner.slotCount = 7;
                }
                bumperSpinner.wheel.spinTo(bumperSpinner.slotCount);
                // Disabling the start button and setting spinning keeps a second tap from starting
                // another spin while the wheel turns.
                bumperSpinner.startButton.setClickable(false);
                bumperSpinner.spinSound.start();
                bumperSpinner.spinning = true;
                return;
            case 2:
                ExitActivity exitActivity = (ExitActivity) t;
                // Finishes this activity and every activity below it in the task that shares its
                // affinity.
                exitActivity.finishAffinity();
                return;
            case 3:
                LoginActivity loginActivity = (LoginActivity) t;
                GoogleSignInClient signInClient = loginActivity.googleSignInClient;
                Intent signInIntent = signInClient.getSignInIntent();
                // Because the sign-in intent is launched for a result, its outcome returns to
                // LoginActivity's onActivityResult tagged with request code 9001.
                loginActivity.startActivityForResult(signInIntent, 9001);
                return;
            default:
                MainSpinner mainSpinner = (MainSpinner) t;
                // No spins left: offer a video instead of spinning
                if (PrefsStore.getRewardTimeVar(mainSpinner) <= 0) {
                    // This builds the same out-of-spins dialog as kind 1. Here the ok button uses
                    // DialogButtonListener with 1, and the cancel button uses
                    // SpinDialogClickListener with 2.
                    Dialog dialog2 = new Dialog(mainSpinner);
                    dialog2.setContentView(R.layout.congo_dialog);
                    dialog2.setCancelable(false);
                    ImageView imageView3 = (ImageView) dialog2.findViewById(R.id.win_img);
                    View okButton = dialog2.findViewById(R.id.ok_btn);
                    ImageView cancelButton = (ImageView) dialog2.findViewById(R.id.cancel_btn);
                    imageView3.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.VISIBLE);
                    final TextView textView3 = (TextView) dialog2.findViewById(R.id.congo_title);
                    final TextView textView4 = (TextView) dialog2.findViewById(R.id.congo_description);
                    textView3.setText(mainSpinner.getResources().getString(R.string.out_spin));
                    textView4.setText(mainSpinner.getResources().getString(R.string.watch_video));
                    okButton.setOnClickListener(new DialogButtonListener(mainSpinner, dialog2, 1));
                    cancelButton.setOnClickListener(new SpinDialogClickListener(2, mainSpinner, dialog2));
                    dialog2.show();
                    dialog2.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    return;
                }
                // Unlike kind 1, the roll from 1 to 8 is used directly, with no TrueJack check and
                // no reload of preferences.
                mainSpinner.selectedIndex = new Random().nextInt(8) + 1;
                mainSpinner.luckyWheel.spinTo(mainSpinner.selectedIndex);
                mainSpinner.startButton.setClickable(false);
                mainSpinner.spinSound.start();
                mainSpinner.isSpinning = true;
                return;
        }
    }
}

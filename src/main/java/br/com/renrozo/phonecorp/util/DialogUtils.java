/*
 * Shows alert and progress dialogs from one lazily created instance, keeping a reference to the
 * latest of each so they can be closed later. showDialog and showUpdateDialog both go through
 * show, which only overwrites the kept alert reference. showProgress closes any kept progress
 * dialog before opening a new one, and dismiss closes both.
 */
package br.com.renrozo.phonecorp.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Keeps the message dialog and the progress dialog that are open, one of each.
 */
public class DialogUtils {

    private static DialogUtils instance;
    private AlertDialog dialog;
    private ProgressDialog progress;

    /**
     * Created on the first call and kept for the whole process, which is why TestStatics nulls
     * this field between tests.
     */
    public static DialogUtils init() {
        if (instance == null) {
            instance = new DialogUtils();
        }
        return instance;
    }

    public void showDialog(Activity activity, String message) {
        show(activity, message, null);
    }

    /**
     * The button opens the app's page in the store.
     */
    public void showUpdateDialog(Activity activity, String message) {
        show(activity, message, (d, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName()))));
    }

    /**
     * With a null onOk, the OK button only closes the dialog.
     */
    private void show(Activity activity, String message, DialogInterface.OnClickListener onOk) {
        dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onOk)
                .show();
    }

    public void showProgress(Activity activity, String message) {
        // Closing first means at most one progress dialog is ever open through this class.
        dismissProgress();
        progress = ProgressDialog.show(activity, null, message);
    }

    public void dismissProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        // Cleared even when it was already hidden, so the next check starts from nothing.
        progress = null;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        // One dismiss call closes everything this class tracks, the progress dialog included.
        dismissProgress();
    }
}

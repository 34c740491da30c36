/*
 * On any broadcast that carries extras, asks NetworkUtils.isConnected and, if it reports no
 * connection, shows an alert that cannot be cancelled. The alert's OK button runs the same check
 * again before closing, so the user keeps getting an alert for as long as the check fails.
 */
package com.daldania.banglacalendar;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Intents with no extras are ignored and never trigger the check.
        if (intent.getExtras() != null) {
            checkConnectivity(context);
        }
    }

    public void checkConnectivity(Context context) {
        boolean isConnected = NetworkUtils.isConnected(context);
        if (!isConnected) {
            showMessageDialog(context, "Error", "No Internet Connection Please Try Again....!!");
        }
    }

    public void showMessageDialog(final Context context, String title, String msg) {
        // Because the alert cannot be cancelled, only the OK button closes it, and the context
        // must be able to host a dialog window.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setCancelable(false).setPositiveButton(context.getString(R.string.text_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The check runs again first, so while still offline a new alert opens before this
                // one is cancelled.
                checkConnectivity(context);
                dialogInterface.cancel();
            }
        });
        alertDialogBuilder.show();
    }
}

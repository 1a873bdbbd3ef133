/*
 * Shows a confirmation alert in the app's AppCompatAlertDialog style with the message as its
 * title. Only OK runs the caller's listener; Cancel gets a null listener, so it just closes the
 * dialog.
 */
package com.dallavan.hoavt.photo.facechanger.utils.photocollage;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.tool.photoblender.facechanger.R;

public class ConfirmDialogHelper {

    public static void showMessageDialog(Context context, String message, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialog);
        builder.setTitle(message);
        builder.setPositiveButton(android.R.string.ok, onClickListener);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }
}

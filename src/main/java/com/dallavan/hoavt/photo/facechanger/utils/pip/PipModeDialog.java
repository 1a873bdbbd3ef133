/*
 * Builds a list dialog with three choices, foreground, background and exit, and forwards the
 * tapped one to a PipOptionListener. The dialog is created once in the constructor, so showDialog
 * and dismissDialog reuse the same instance. The click handler reads the listener field when a tap
 * happens, so the listener can be set or replaced at any time before that.
 */
package com.dallavan.hoavt.photo.facechanger.utils.pip;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.tool.photoblender.facechanger.R;

public class PipModeDialog {
    private AlertDialog dialog = null;
    private PipOptionListener listener = null;

    public PipModeDialog(Context context) {
        createDialog(context);
    }

    private void createDialog(Context context) {
        CharSequence[] items = new CharSequence[]{
                context.getString(R.string.foreground),
                context.getString(R.string.background),
                context.getString(R.string.exit)
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the item's position in the items array, so the cases follow its order.
                // With no listener set, a tap only closes the dialog.
                switch (which) {
                    case 0:
                        if (listener != null)
                            listener.onForeground();
                        break;
                    case 1:
                        if (listener != null)
                            listener.onBackground();
                        break;
                    case 2:
                        if (listener != null)
                            listener.onExit();
                        break;
                }
            }
        });
        dialog = builder.create();
    }

    public void dismissDialog() {
        // Returns early when the dialog is not showing, so calling this twice, or before
        // showDialog, does nothing.
        if (dialog == null || !dialog.isShowing())
            return;

        dialog.dismiss();
    }

    public void showDialog() {
        if (dialog == null)
            return;
        dialog.show();
    }

    /**
     * Returns this so calls can be chained, for example new
     * PipModeDialog(context).setListener(listener).showDialog().
     */
    public PipModeDialog setListener(PipOptionListener listener) {
        this.listener = listener;
        return this;
    }

    public void setTitle(String title) {
        dialog.setTitle(title);
    }

    public interface PipOptionListener {

        void onExit();

        void onForeground();

        void onBackground();
    }

}

/*
 * Asks the user to confirm or cancel an exit, with yes and cancel buttons and an optional native
 * ad. newInstance stores the listener, and BaseDialogFragment drives setup: initListeners wires
 * both buttons to onClick and loadContent fills the ad container. Both buttons dismiss the dialog
 * before reporting to the listener, and every dismissal also calls onDialogDismissed.
 */
package com.dallavan.hoavt.photo.facechanger.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dallavan.core.NativeAdBinder;
import com.dallavan.core.NativeAdProvider;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.tool.photoblender.facechanger.R;

public class ExitDialog extends BaseDialogFragment implements View.OnClickListener {
    private OnExitListener listener;

    public static ExitDialog newInstance(OnExitListener listener) {
        ExitDialog dialog = new ExitDialog();
        dialog.listener = listener;
        return dialog;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        findView(R.id.tv_yes).setOnClickListener(this);
        findView(R.id.tv_cancel).setOnClickListener(this);
    }
    /**
     * The container is shown and bound only when the provider has an ad ready; otherwise it is set
     * to GONE so it takes no space.
     */
    public void loadNativeAd(View rootView, int nativeContainerId) {
        NativeAd nativeAd = NativeAdProvider.getInstance().getNativeAd(getContext());
        NativeAdView adView = rootView.findViewById(nativeContainerId);
        if (nativeAd != null) {
            rootView.findViewById(nativeContainerId).setVisibility(View.VISIBLE);
            NativeAdBinder.bind(nativeAd, adView, true);
        }else{
            rootView.findViewById(nativeContainerId).setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_exit_edit_photo;
    }

    @Override
    protected void loadContent() {
        loadNativeAd(requireView(),R.id.container_ad_native);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
            if (listener != null) {
                listener.onExitCancelled();
            }
        } else if (id == R.id.tv_yes) {
            // The dialog is dismissed before onExitConfirmed is called, so the listener runs with the
            // dialog already closing.
            dismiss();
            if (listener != null) {
                listener.onExitConfirmed();
            }
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDialogDismissed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied on each resume, once the dialog window exists, so the dialog spans the full
        // width and is only as tall as its content.
        requireDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Only onExitConfirmed must be implemented, because the other two callbacks default to doing
     * nothing.
     */
    public interface OnExitListener {
        void onExitConfirmed();

        default void onExitCancelled() {
        }

        default void onDialogDismissed() {
        }
    }
}

/*
 * Shows a confirm dialog whose positive button calls onConfirmCancel on the attached context,
 * while the negative button only dismisses. onAttach captures that listener and onDetach releases
 * it.
 */
package com.peltezo.barge.controller.page.barge;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AlertDialog;

import com.peltezo.barge.R;

/**
 * Dialog asking the user to confirm cancelling a barge report; the hosting
 * context must implement {@link OnFragmentInteractionListener}.
 */
public class ConfirmCancelBargeReportDialogFragment extends DialogFragment {
    private OnFragmentInteractionListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Casting at attach time fails fast: a host without the interface crashes here with
            // the rethrown message instead of silently ignoring the confirm later.
            listener = (OnFragmentInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setMessage(getString(R.string.barge_detail__confirm_cancel_msg))
                .setPositiveButton(R.string.barge_detail__confirm_cancel_positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is null after onDetach, so a click arriving once the dialog
                        // is detached does nothing.
                        if (listener != null) {
                            listener.onConfirmCancel();
                        }
                    }
                })
                .setNegativeButton(R.string.barge_detail__confirm_cancel_negative, null);
        return builder.create();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public interface OnFragmentInteractionListener {
        void onConfirmCancel();
    }
}

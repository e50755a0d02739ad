/*
 * Confirmation dialog for a cancel action. A positive answer is reported to the host activity
 * through OnCancelConfirmListener, while the negative button only closes the dialog.
 */
package com.peltezo.barge.controller.page.barge;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.peltezo.barge.R;

import androidx.fragment.app.DialogFragment;

public class BargeCancelConfirmDialog extends DialogFragment {
    public OnCancelConfirmListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The hosting activity must implement OnCancelConfirmListener; otherwise attaching
            // throws ClassCastException.
            this.listener = (OnCancelConfirmListener) context;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so a button click that arrives after the dialog has left its host is
        // dropped by the null check in onClick.
        this.listener = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.barge_detail__confirm_cancel_msg))
               .setPositiveButton(R.string.barge_detail__confirm_cancel_positive, new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       if (listener != null)
                           listener.onCancelConfirmed();
                   }
               })
               .setNegativeButton(R.string.barge_detail__confirm_cancel_negative, null);
        return builder.create();
    }

    public interface OnCancelConfirmListener {
        void onCancelConfirmed();
    }
}

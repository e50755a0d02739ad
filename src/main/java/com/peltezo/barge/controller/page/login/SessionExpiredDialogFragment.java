package com.peltezo.barge.controller.page.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AlertDialog;

import com.peltezo.barge.R;

/**
 * Non-cancelable dialog whose only way out is the relogin button, which calls back into the host
 * activity.
 */
public class SessionExpiredDialogFragment
        extends DialogFragment
{

    // Container Activity must implement this interface
    public interface OnReloginListener
    {
        void onRelogin();
    }

    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    private OnReloginListener listener;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // Verify that the host activity implements the callback interface
        try
        {
            // Instantiate the OnReloginListener so we can send events to the host
            listener = (OnReloginListener) context;
        }
        catch (ClassCastException e)
        {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(R.string.session__expired)
                .setPositiveButton(R.string.session__relogin, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int id)
                    {
                        listener.onRelogin();
                    }
                });

        // Create the AlertDialog object and return it
        AlertDialog dialog = builder.create();
        // Cancelable is set on the fragment, not the dialog, because the DialogFragment applies
        // its own flag to the dialog it shows; back-press dismissal is blocked by this.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        listener = null;
    }
}

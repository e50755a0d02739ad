/*
 * Shows an alert whose text is built from an API error string of the form code*arg*arg. The part
 * before the first asterisk picks a string resource, and the text after it fills that resource's
 * %1 placeholder. A code that is not listed is shown as the code itself. mErrorMsg must be set
 * before the dialog is created, because onCreateDialog translates it once. The dialog then offers
 * a single positive button with no click handler, so tapping it just dismisses the dialog.
 */
package com.peltezo.barge.controller.page.common;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AlertDialog;
import android.util.Log;

import com.peltezo.barge.R;

public class ApiErrorDialogFragment extends DialogFragment {

    /**
     * Raw API error string, left package-private so the generated subclass can fill it from the
     * fragment arguments; translateError accepts null and empty values.
     */
    String mErrorMsg;

    /**
     * Translate the Error message from API response.
     *
     * @param errorMsg:
     *            Error message which sent from API.
     */
    private String translateError(String errorMsg) {

        // Log.d runs before the null check, so a null message is logged as "null".
        Log.d("Raven:", String.valueOf(errorMsg));

        // A null message is passed straight through, so the dialog gets a null message rather than
        // an exception.
        if (errorMsg == null) {
            return errorMsg;
        }

        try {
            // The asterisk is escaped because split takes a regex; trailing empty pieces are
            // dropped, so "401*" gives just ["401"], and a string made only of asterisks gives an
            // empty array whose index error is caught below.
            String[] splitedString = errorMsg.split("\\*");

            Log.d("Raven", "SplitedString = " + splitedString[0]);

            String translation;

            // Get error message depends on error code.
            switch (splitedString[0]) {
            case "01":
                translation = getResources().getString(R.string.api__error_01);
                break;
            case "10":
                translation = getResources().getString(R.string.api__error_10);
                break;
            case "200":
                translation = getResources().getString(R.string.api__error_200);
                break;
            case "300":
                translation = getResources().getString(R.string.api__error_300);
                break;
            case "301":
                translation = getResources().getString(R.string.api__error_301);
                break;
            case "400":
                translation = getResources().getString(R.string.api__error_400);
                break;
            case "401":
                translation = getResources().getString(R.string.api__error_401);
                break;
            case "402":
                translation = getResources().getString(R.string.api__error_402);
                break;
            case "403":
                translation = getResources().getString(R.string.api__error_403);
                break;
            case "404":
                translation = getResources().getString(R.string.api__error_404);
                break;
            case "405":
                translation = getResources().getString(R.string.api__error_405);
                break;
            case "H001":
                translation = getResources().getString(R.string.api__error_H001);
                break;
            case "H002":
                translation = getResources().getString(R.string.api__error_H002);
                break;
            case "H003":
                translation = getResources().getString(R.string.api__error_H003);
                break;
            case "H004":
                translation = getResources().getString(R.string.api__error_H004);
                break;
            case "H005":
                translation = getResources().getString(R.string.api__error_H005);
                break;
            case "H006":
                translation = getResources().getString(R.string.api__error_H006);
                break;
            case "H007":
                translation = getResources().getString(R.string.api__error_H007);
                break;
            case "H008":
                translation = getResources().getString(R.string.api__error_H008);
                break;
            case "H009":
                translation = getResources().getString(R.string.api__error_H009);
                break;
            case "H010":
                translation = getResources().getString(R.string.api__error_H010);
                break;
            case "H011":
                translation = getResources().getString(R.string.api__error_H011);
                break;
            case "H012":
                translation = getResources().getString(R.string.api__error_H012);
                break;
            case "H013":
                translation = getResources().getString(R.string.api__error_H013);
                break;
            case "H098":
                translation = getResources().getString(R.string.api__error_H098);
                break;
            case "H099":
                translation = getResources().getString(R.string.api__error_H099);
                break;
            case "900":
                translation = getResources().getString(R.string.api__error_900);
                break;
            case "901":
                translation = getResources().getString(R.string.api__error_901);
                break;
            case "902":
                translation = getResources().getString(R.string.api__error_902);
                break;
            case "903":
                translation = getResources().getString(R.string.api__error_903);
                break;
            // A code that is not in the table is shown as itself: "X9*abc" displays "X9", and the
            // placeholder loop finds no %1 to fill.
            default:
                translation = splitedString[0];
                break;
            }
            Log.d("Raven", "translation = " + translation);

            // Parse message from error response.
            if (splitedString.length > 1) {
                // Each extra piece replaces every remaining %1, so the first piece wins: for
                // "H001*A*B" the resource's %1 becomes A, and B finds no %1 left unless A itself
                // contained one.
                for (int i = 1; i < splitedString.length; i++) {
                    translation = translation.replace("%1", splitedString[i]);
                }
            }

            return translation;
        } catch (Exception e) {
            return "";
        }

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Translation happens at dialog creation, so mErrorMsg must already be filled; the
        // generated subclass does this in onCreate from the arguments.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setMessage(translateError(mErrorMsg))
                .setPositiveButton(R.string.api__dialog_positive_btn, null);

        return builder.create();
    }

}

/*
 * Search screen where the user types a barge id and, if it is not empty, opens
 * BargeVoyageActivity_ for it. The subclass binds searchForm, bargeIdLayout and bargeIdInput and
 * then calls setupViews. The submit button reaches submitSearch through onSubmit, and the keyboard
 * action reaches it through onSearchEditorAction.
 */
package com.peltezo.barge.controller.page.barge;

import android.content.Context;
import android.content.Intent;
import com.google.android.material.textfield.TextInputLayout;
import androidx.fragment.app.Fragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltezo.barge.R;
import com.peltezo.barge.model.DefaultValueJson;

import java.text.SimpleDateFormat;

public class BargeIdSearchFragment extends Fragment {

    private static final String TAG = "BargeIdSearchFragment";

    /**
     * Filled by the subclass from the "mDefaultValueJson" argument and left null when that
     * argument is absent.
     */
    public DefaultValueJson defaultValue;

    LinearLayout searchForm;

    TextInputLayout bargeIdLayout;

    EditText bargeIdInput;

    /**
     * Filled from resources by the subclass's init before any view exists.
     */
    String[] terminalValues;

    void setupViews() {
        getActivity().setTitle(R.string.barge_id_search__title_1);
        ArrayAdapter.createFromResource(getContext(), R.array.barge_id_search_terminal_titles, R.layout.support_simple_spinner_dropdown_item);

        // AllCaps upper-cases letters as they are entered, so typing "ab12" leaves "AB12" to be
        // read and sent as the barge id.
        bargeIdInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
    }

    /**
     * The keyboard is hidden for every action, but only the three listed action ids submit and
     * return true. Other actions return false and fall through to default handling.
     */
    boolean onSearchEditorAction(TextView textView, int actionId, KeyEvent event) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
        if (actionId == R.id.login || actionId == EditorInfo.IME_NULL ||
                actionId == EditorInfo.IME_ACTION_SEARCH) {
            submitSearch();
            return true;
        }
        return false;
    }

    void onSubmit() {
        submitSearch();
    }

    /**
     * The old error is cleared first, so a corrected entry no longer shows the previous message.
     */
    private void submitSearch() {
        bargeIdLayout.setError(null);
        bargeIdLayout.setErrorEnabled(false);
        String bargeIdStr = bargeIdInput.getText().toString();

        // TextUtils.isEmpty rejects only null or zero length, so an input of " " passes and is
        // sent.
        boolean cancel = false;
        View focusView = null;

        // Check for a valid barge id.
        if (TextUtils.isEmpty(bargeIdStr)) {
            bargeIdLayout.setError(getString(R.string.login__error_field_required));
            bargeIdLayout.setErrorEnabled(true);
            focusView = bargeIdInput;
            cancel = true;
        }

        // cancel is set only in the empty case, which also sets focusView, so focusView is
        // non-null here.
        if (cancel) {
            // There was an error; don't attempt search and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // BargeVoyageActivity_ reads these five keys. The date and time values are sent as "",
            // so the target gets empty strings rather than keeping its defaults.
            Intent i = new Intent(getActivity(), BargeVoyageActivity_.class);
            i.putExtra("barge_id", bargeIdStr);

            new SimpleDateFormat("dd-MM-yyyy HH:mm");
            i.putExtra("startDate", "");
            i.putExtra("startTime", "");
            i.putExtra("endDate", "");
            i.putExtra("endTime", "");
            getActivity().startActivity(i);
        }
    }
}

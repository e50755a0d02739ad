/*
 * Lets the user type a container number and opens the container detail page for it. setupViews
 * sets the title and forces upper-case input. Both the search button and an editor action call
 * submitSearch. submitSearch rejects an empty field with an inline error; otherwise it starts
 * ContainerDetailActivity_ with the number as the "container_no" extra.
 */
package com.peltezo.barge.controller.page.container;

import android.content.Intent;
import com.google.android.material.textfield.TextInputLayout;
import androidx.fragment.app.Fragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltezo.barge.R;

public class ContainerDetailSearchFragment extends Fragment {

    private static final String TAG = "ContainerDetailSearchFragment";

    TextInputLayout containerNoInput;
    EditText containerNoField;
    LinearLayout containerLayout;

    void setupViews() {

        getActivity().setTitle(R.string.container_detail_search__title);

        // Set capital for the characters which are input by user
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.AllCaps();
        // setFilters replaces any filters already on the field with this single AllCaps filter.
        containerNoField.setFilters(filters);

    }

    boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_NULL covers the Enter key on a hardware keyboard; returning true consumes the action
        // so it is not handled further.
        if (actionId == R.id.login || actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
            submitSearch();
            return true;
        }
        return false;
    }

    void onSearchClick() {
        submitSearch();
    }

    private void submitSearch() {

        // Reset errors.
        containerNoInput.setError(null);
        containerNoInput.setErrorEnabled(false);

        // Read the entered container number.
        String containerNo = containerNoField.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Only an empty field is rejected; whitespace-only input passes and is sent unchanged.
        if (TextUtils.isEmpty(containerNo)) {
            containerNoInput.setError(getString(R.string.login__error_field_required));
            containerNoInput.setErrorEnabled(true);
            focusView = containerNoField;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt search and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Open container detail page
            Intent intent = new Intent(getActivity(), ContainerDetailActivity_.class);
            // Key read by ContainerDetailActivity_.readIntentExtras into containerNo.
            intent.putExtra("container_no", containerNo);
            getActivity().startActivity(intent);
        }

    }

}

/*
 * Holds typed references to the five required views of one inflated search form under a ScrollView
 * root. bind checks them in order, from the barge-id layout to the search button, and throws at
 * the first missing one, so a returned binding never has a null field.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import com.google.android.material.textfield.TextInputLayout;

import com.peltezo.barge.R;

/**
 * View binding for fragment_barge_check as DateTimeSearchFragment uses it.
 */
public final class BargeCheckFormBinding {
    @NonNull
    private final ScrollView rootView;

    /**
     * Bound to barge_id_layout, separately from the barge_id EditText held in bargeIdInput.
     */
    @NonNull
    public final TextInputLayout bargeIdLayout;

    @NonNull
    public final EditText bargeIdInput;

    /**
     * Bound to berthstartdate; endDateInput below is bound to berthenddate.
     */
    @NonNull
    public final EditText startDateInput;

    @NonNull
    public final EditText endDateInput;

    /**
     * Bound to search_submit.
     */
    @NonNull
    public final Button searchButton;

    public BargeCheckFormBinding(@NonNull ScrollView rootView, @NonNull TextInputLayout bargeIdLayout, @NonNull EditText bargeIdInput, @NonNull EditText startDateInput, @NonNull EditText endDateInput, @NonNull Button searchButton) {
        this.rootView = rootView;
        this.bargeIdLayout = bargeIdLayout;
        this.bargeIdInput = bargeIdInput;
        this.startDateInput = startDateInput;
        this.endDateInput = endDateInput;
        this.searchButton = searchButton;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static BargeCheckFormBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless inflate: nothing is attached and no parent layout parameters apply.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BargeCheckFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, is used only for layout parameters; attaching waits for the
        // explicit addView below.
        View root = inflater.inflate(R.layout.fragment_barge_check, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BargeCheckFormBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before the lookup, so a break leaves id on the failing view.
        // With berthenddate absent, the first three lookups pass and the message names
        // berthenddate.
        missingId: {
            id = R.id.barge_id_layout;
            TextInputLayout bargeIdLayout = ViewBindings.findChildViewById(rootView, id);
            if (bargeIdLayout == null) {
                break missingId;
            }
            id = R.id.barge_id;
            EditText bargeIdInput = ViewBindings.findChildViewById(rootView, id);
            if (bargeIdInput == null) {
                break missingId;
            }
            id = R.id.berthstartdate;
            EditText startDateInput = ViewBindings.findChildViewById(rootView, id);
            if (startDateInput == null) {
                break missingId;
            }
            id = R.id.berthenddate;
            EditText endDateInput = ViewBindings.findChildViewById(rootView, id);
            if (endDateInput == null) {
                break missingId;
            }
            id = R.id.search_submit;
            Button searchButton = ViewBindings.findChildViewById(rootView, id);
            if (searchButton == null) {
                break missingId;
            }
            // A root of any type other than ScrollView makes this cast throw ClassCastException.
            return new BargeCheckFormBinding((ScrollView) rootView, bargeIdLayout, bargeIdInput, startDateInput, endDateInput, searchButton);
        }
        // The failing id is expanded to its full package:type/entry resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

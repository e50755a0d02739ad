/*
 * A view binding for the fragment_dcr layout. inflate builds the view tree, bind looks up each
 * required child by id, and the constructor stores the views it found in final fields. The layout
 * root must be a ScrollView: bind casts it and stores it twice, as rootView and as scrollView. If
 * any child is missing, bind throws a NullPointerException that names that id, and it returns no
 * partial binding.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.peltezo.barge.R;

public final class FragmentDcrBinding {
    public final ScrollView rootView;

    public final EditText bargeId;

    public final TextInputLayout bargeIdLayout;

    public final EditText berthEndDate;

    public final EditText berthStartDate;

    public final ScrollView scrollView;

    public final TextView requestTimeFrom;

    public final TextView requestTimeTo;

    public final LinearLayout searchForm;

    public final Button searchSubmit;

    /**
     * Takes the views that bind has already found and checks none of them itself.
     */
    public FragmentDcrBinding(ScrollView rootView, EditText bargeId,
                              TextInputLayout bargeIdLayout, EditText berthEndDate,
                              EditText berthStartDate, ScrollView scrollView,
                              TextView requestTimeFrom, TextView requestTimeTo,
                              LinearLayout searchForm, Button searchSubmit) {
        this.rootView = rootView;
        this.bargeId = bargeId;
        this.bargeIdLayout = bargeIdLayout;
        this.berthEndDate = berthEndDate;
        this.berthStartDate = berthStartDate;
        this.scrollView = scrollView;
        this.requestTimeFrom = requestTimeFrom;
        this.requestTimeTo = requestTimeTo;
        this.searchForm = searchForm;
        this.searchSubmit = searchSubmit;
    }

    /**
     * Returns the ScrollView root, the view that a fragment returns from onCreateView.
     */
    public ScrollView getRootView() {
        return rootView;
    }

    public static FragmentDcrBinding inflate(LayoutInflater layoutInflater,
                                             ViewGroup parent, boolean attachToRoot) {
        // The layout is inflated against parent with attachToRoot false, so parent can supply
        // layout params. The view is added by hand only when the caller asks, so parent must then
        // be non-null.
        View view = layoutInflater.inflate(R.layout.fragment_dcr, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Each required child is looked up in turn. The first one missing stops the chain, and id keeps
     * the missing view's id for the exception message.
     */
    public static FragmentDcrBinding bind(View rootView) {
        int id = R.id.barge_id;
        EditText bargeId = ViewBindings.findChildViewById(rootView, id);
        if (bargeId != null) {
            id = R.id.barge_id_layout;
            TextInputLayout bargeIdLayout = ViewBindings.findChildViewById(rootView, id);
            if (bargeIdLayout != null) {
                id = R.id.berth_end_date;
                EditText berthEndDate = ViewBindings.findChildViewById(rootView, id);
                if (berthEndDate != null) {
                    id = R.id.berth_start_date;
                    EditText berthStartDate = ViewBindings.findChildViewById(rootView, id);
                    if (berthStartDate != null) {
                        // The root serves as the scroll view, so no lookup is needed. If the
                        // layout root is some other type, this cast throws ClassCastException.
                        ScrollView scrollView = (ScrollView) rootView;
                        id = R.id.request_time_from_txt;
                        TextView requestTimeFrom = ViewBindings.findChildViewById(rootView, id);
                        if (requestTimeFrom != null) {
                            id = R.id.request_time_to_txt;
                            TextView requestTimeTo = ViewBindings.findChildViewById(rootView, id);
                            if (requestTimeTo != null) {
                                id = R.id.search_form;
                                LinearLayout searchForm = ViewBindings.findChildViewById(rootView, id);
                                if (searchForm != null) {
                                    id = R.id.search_submit;
                                    Button searchSubmit = ViewBindings.findChildViewById(rootView, id);
                                    if (searchSubmit != null) {
                                        // rootView and scrollView are passed the same object, so
                                        // both fields refer to one view.
                                        return new FragmentDcrBinding((ScrollView) rootView, bargeId,
                                                bargeIdLayout, berthEndDate, berthStartDate, scrollView,
                                                requestTimeFrom, requestTimeTo, searchForm, searchSubmit);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null. id still holds that view's id, so
        // getResourceName names the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

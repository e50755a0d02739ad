/*
 * Screen where the user types a container number and opens its detail screen. onCreateView
 * inflates the binding and routes both the search button and the keyboard action to submitSearch;
 * onDestroyView drops the binding. submitSearch shows a required-field error for empty input,
 * otherwise it starts ContainerDetailActivity with the typed text.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.peltezo.barge.R;
import com.peltezo.barge.controller.page.container.ContainerDetailActivity;

public class SearchFragment extends Fragment {

    /**
     * Set only between onCreateView and onDestroyView, so code reading it must run while the view
     * exists.
     */
    public SearchLayoutBinding binding = null;

    public SearchFragment() {
    }

    public static SearchFragment newInstance() {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment returns the root and the framework attaches
        // it.
        this.binding = SearchLayoutBinding.inflate(inflater, container, false);
        binding.searchButton.setOnClickListener(this::onSearchClicked);
        binding.containerNoInput.setOnEditorActionListener(this::handleEditorAction);
        setupViews();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    private boolean handleEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        return onEditorAction(v, actionId, event);
    }

    public void setupViews() {
        getActivity().setTitle(R.string.container_detail_search__title);

        // Letters entered into the field are converted to upper case before they reach the text.
        binding.containerNoInput.setFilters(new InputFilter[]{
                new InputFilter.AllCaps()
        });
    }

    private void onSearchClicked(View view) {
        search();
    }

    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Only the login action id, IME_NULL (an Enter key press) or the search action submit;
        // returning false leaves other actions to default handling.
        if (actionId != R.id.login && actionId != EditorInfo.IME_NULL && actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }

        submitSearch();
        return true;
    }

    public void search() {
        submitSearch();
    }

    private void submitSearch() {
        // The error from an earlier attempt is cleared before the new check.
        binding.containerNoLayout.setError(null);
        binding.containerNoLayout.setErrorEnabled(false);

        // Store values at the time of the search attempt.
        String containerNo = binding.containerNoInput.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Empty text, such as after clearing the field, shows the error and moves focus to the
        // input instead of navigating.
        if (TextUtils.isEmpty(containerNo)) {
            binding.containerNoLayout.setError(getString(R.string.login__error_field_required));
            binding.containerNoLayout.setErrorEnabled(true);
            focusView = binding.containerNoInput;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
        } else {
            Intent intent = new Intent(getActivity(), ContainerDetailActivity.class);
            intent.putExtra("container_no", containerNo);
            getActivity().startActivity(intent);
        }
    }
}

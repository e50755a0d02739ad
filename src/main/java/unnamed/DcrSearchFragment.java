/*
 * Shows a search form for a barge id and a berth start and end date-time, then validates the input
 * on submit and opens DcrVoyageActivity with the id and the split date and time parts as extras.
 * onCreateView inflates the binding and wires the listeners. initDefaults then fills both date
 * fields with now minus and plus 72 hours, and the picker dialogs reopen at the field's current
 * value or at these defaults. Errors are shown in place: the barge id through its layout error,
 * and each date by replacing its text with a red required-field message that later checks and
 * pickers recognise.
 */
package unnamed;

import com.peltezo.barge.controller.page.common.ApiErrorDialogFragment_;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import com.peltezo.barge.R;
import com.peltezo.barge.controller.page.dcr.DcrVoyageActivity;
import com.peltezo.barge.model.DefaultValueJson;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DcrSearchFragment extends Fragment {

    /**
     * Valid only between onCreateView and onDestroyView; every handler reads it, so none may run
     * outside that window.
     */
    public FragmentDcrBinding binding = null;
    /**
     * Filled by loadArguments from the argument stored by newInstance.
     */
    public DefaultValueJson defaultValue;

    /**
     * Both use the yyyy-MM-dd HH:mm pattern and serve as the pickers' fallback when a date field
     * holds no parsable date.
     */
    public String defaultStart;
    public String defaultEnd;
    public String[] terminalValues;

    /**
     * Stores the value under the key that loadArguments reads; the fragment needs these arguments
     * because loadArguments reads them on every create and resume.
     */
    public static DcrSearchFragment newInstance(DefaultValueJson value) {
        DcrSearchFragment fragment = new DcrSearchFragment();

        Bundle args = new Bundle();
        args.putParcelable("mDefaultValueJson", value);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads the argument each time the fragment returns to the foreground.
        loadArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        binding = FragmentDcrBinding.inflate(inflater, container, false);

        // Each listener forwards through a private method to a public handler, which can also be
        // called directly.
        binding.berthStartDate.setOnClickListener(this::onStartClick);
        binding.berthEndDate.setOnClickListener(this::onEndClick);
        binding.searchSubmit.setOnClickListener(this::onSearchAction);
        binding.bargeId.setOnEditorActionListener(this::onEditorAction);

        loadArguments();

        // Runs after inflation because it writes into the bound views.
        initDefaults();

        return binding.getRootView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views once they are gone; a handler firing after this would meet a null
        // binding.
        binding = null;
    }

    private void onStartClick(View view) {
        showStartPicker(view);
    }

    private void onEndClick(View view) {
        showEndPicker(view);
    }

    private void onSearchAction(View view) {
        onSearchClick();
    }

    private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        return handleEditorAction(textView, actionId, keyEvent);
    }

    // <editor-fold desc="Util and Init Methods">

    public void initDefaults() {
        getActivity().setTitle(R.string.barge_check_dcr__title);

        ArrayAdapter.createFromResource(
                requireContext(),
                R.array.barge_id_search_terminal_titles,
                R.layout.support_simple_spinner_dropdown_item
        );

        // Letters are uppercased as they are typed, so entering ab12 yields AB12.
        binding.bargeId.setFilters(new InputFilter[] { new InputFilter.AllCaps() });

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        Calendar beforeTime = Calendar.getInstance();
        // Adding -72 with Calendar.HOUR moves back three days: opened at 10:30 on day 10, the
        // start reads 10:30 on day 7 and the end below reads 10:30 on day 13.
        beforeTime.add(Calendar.HOUR, -72);
        defaultStart = sdf.format(beforeTime.getTime());


        Calendar afterTime = Calendar.getInstance();
        afterTime.add(Calendar.HOUR, 72);
        defaultEnd = sdf.format(afterTime.getTime());

        binding.berthStartDate.setText(defaultStart);
        binding.berthEndDate.setText(defaultEnd);

        terminalValues = getResources().getStringArray(R.array.barge_id_search_terminal_values);
    }

    public void loadArguments() {
        defaultValue = getArguments().getParcelable("mDefaultValueJson");
    }
    // </editor-fold>

    // <editor-fold desc="On-Action Methods">

    public void showStartPicker(View view) {
        try {
            final View dlgView  = View.inflate(getActivity(), R.layout.dialog_datetime_picker,null);
            final AlertDialog alertDialog  = new AlertDialog.Builder(getActivity()).create();
            final TimePicker timePicker  = dlgView.findViewById(R.id.time_picker);
            final DatePicker datePicker  = dlgView.findViewById(R.id.date_picker);
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

            // If the field holds the required-field message, the dialog opens at the default start.
            Date saved = sdf.parse(String.valueOf(binding.berthStartDate.getText()), new ParsePosition(0));
            // The ParsePosition form of parse returns null instead of throwing, which covers both
            // empty text and the required-field message; defaultStart was made with the same
            // pattern, so parsing it succeeds.
            if (saved == null) {
                saved = sdf.parse(defaultStart);
            }

            timePicker.setIs24HourView(true);
            // Date.getYear() counts from 1900 while DatePicker takes the full year; months are
            // 0-based in both, so they pass through unchanged.
            datePicker.updateDate(saved.getYear() + 1900, saved.getMonth(), saved.getDate());
            timePicker.setCurrentHour(saved.getHours());
            timePicker.setCurrentMinute(saved.getMinutes());

            dlgView.findViewById(R.id.date_time_set).setOnClickListener(v -> {
                DatePicker datePicker1 = dlgView.findViewById(R.id.date_picker);

                // Reverses the conversion: subtracts 1900 for the Date constructor, then formats
                // with the same pattern that submitSearch later splits at its space.
                String date = sdf.format(new Date(datePicker1.getYear() - 1900, datePicker1.getMonth(), datePicker1.getDayOfMonth(), timePicker.getCurrentHour(), timePicker.getCurrentMinute()));

                // Black undoes the red color that submitSearch sets when it writes the
                // required-field message.
                binding.berthStartDate.setTextColor(getResources().getColor(R.color.black));
                binding.berthStartDate.setText(date, TextView.BufferType.EDITABLE);
                alertDialog.dismiss();
            });

            alertDialog.setView(dlgView);
            alertDialog.show();
        } catch (Exception ignored) { }
    }

    public void showEndPicker(View view) {

        try {
            final View dlgView  = View.inflate(getActivity(), R.layout.dialog_datetime_picker,null);
            final AlertDialog alertDialog  = new AlertDialog.Builder(getActivity()).create();
            final TimePicker timePicker  = dlgView.findViewById(R.id.time_picker);
            final DatePicker datePicker  = dlgView.findViewById(R.id.date_picker);
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

            timePicker.setIs24HourView(true);
            // Same parse rule as the start picker: text that is not a date opens at the default end.
            Date saved = sdf.parse(String.valueOf(binding.berthEndDate.getText()), new ParsePosition(0));
            if (saved == null) {
                saved = sdf.parse(defaultEnd);
            }

            datePicker.updateDate(saved.getYear() + 1900, saved.getMonth(), saved.getDate());
            timePicker.setCurrentHour(saved.getHours());
            timePicker.setCurrentMinute(saved.getMinutes());

            dlgView.findViewById(R.id.date_time_set).setOnClickListener(v -> {

                DatePicker datePicker1 = dlgView.findViewById(R.id.date_picker);

                String date = sdf.format(new Date(datePicker1.getYear() - 1900, datePicker1.getMonth(), datePicker1.getDayOfMonth(), timePicker.getCurrentHour(), timePicker.getCurrentMinute()));


                binding.berthEndDate.setTextColor(getResources().getColor(R.color.black));
                binding.berthEndDate.setText(date, TextView.BufferType.EDITABLE);
                alertDialog.dismiss();
            });

            alertDialog.setView(dlgView);
            alertDialog.show();
        } catch (Exception ignored) { }
    }

    // </editor-fold>

    // <editor-fold desc="Actions">

    public boolean handleEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        // R.id.login, IME_NULL (sent for the Enter key) or the search action submits the form;
        // returning true consumes the event, and any other action goes to the default handling.
        if (id == R.id.login || id == EditorInfo.IME_NULL || id == EditorInfo.IME_ACTION_SEARCH) {
            submitSearch();

            return true;
        }
        return false;
    }

    public void onSearchClick() {
        submitSearch();
    }

    private void submitSearch() {
        // cancel and focusView collect results over all checks, and the last failing check decides
        // which field gets focus.
        boolean cancel = false;
        View focusView = null;

        // Reset errors.
        binding.bargeIdLayout.setError(null);
        binding.bargeIdLayout.setErrorEnabled(false);

        final String bargeId = binding.bargeId.getText().toString();
        final String startDate = binding.berthStartDate.getText().toString();
        final String endDate   = binding.berthEndDate.getText().toString();

        if (TextUtils.isEmpty(bargeId)) {
            binding.bargeIdLayout.setError(getString(R.string.login__error_field_required));
            binding.bargeIdLayout.setErrorEnabled(true);

            focusView = binding.bargeId;
            cancel = true;
        }

        // The message is written into the field itself, so on a repeated submit that text must
        // also count as missing.
        if (TextUtils.isEmpty(startDate) | startDate.equals(getString(R.string.login__error_field_required))) {
            binding.berthStartDate.setText(getString(R.string.login__error_field_required));
            binding.berthStartDate.setTextColor(getResources().getColor(R.color.red));

            focusView = binding.berthStartDate;
            cancel = true;
        }

        if (TextUtils.isEmpty(endDate) | endDate.equals(getString(R.string.login__error_field_required))) {
            binding.berthEndDate.setText(getString(R.string.login__error_field_required));
            binding.berthEndDate.setTextColor(getResources().getColor(R.color.red));

            focusView = binding.berthEndDate;
            cancel = true;
        }

        try {
            // Parsing throws for empty text or the required-field message; the catch then skips
            // the range check and leaves only the errors already flagged.
            Date startDateObject = (new SimpleDateFormat("yyyy-MM-dd HH:mm")).parse(startDate);
            Date endDateObject = (new SimpleDateFormat("yyyy-MM-dd HH:mm")).parse(endDate);

            // Milliseconds from start to end; an end equal to the start, for example both 10:00,
            // gives 0 and is rejected like an earlier end.
            double dateRange = endDateObject.getTime() - startDateObject.getTime();

            if (dateRange <= 0) {
                // A bad range sends focus to the barge id field and shows its message in a dialog
                // rather than on a field.
                focusView = binding.bargeId;
                try {
                    ApiErrorDialogFragment_.builder().withErrorMessage(this.getResources().getString(R.string.barge_check__day_range_error_msg)).build()
                            .show(this.getChildFragmentManager(), "api_error_dialog");
                } catch (Exception ignored) { }
                cancel = true;
            }
        } catch (Exception ignored) {
        }

        // Splits text such as date-space-time into its two parts, so the date and the time travel
        // as separate extras. An empty field has no time part; it is flagged above, so its extras
        // are never sent.
        final String[] startArray = startDate.split(" ");
        final String searchStartDate = startArray[0];
        final String searchStartTime = startArray.length > 1 ? startArray[1] : "";

        final String[] endArray = endDate.split(" ");
        final String searchEndDate = endArray[0];
        final String searchEndTime = endArray.length > 1 ? endArray[1] : "";

        if (cancel) {
            // Every branch that sets cancel also sets focusView, so it is non-null here.
            focusView.requestFocus();
        } else {
            Intent intent = new Intent(getActivity(), DcrVoyageActivity.class);
            // Dates go as yyyy-MM-dd and times as HH:mm whenever the fields were filled by a
            // picker or by initDefaults.
            intent.putExtra("barge_id", bargeId);
            intent.putExtra("startDate", searchStartDate);
            intent.putExtra("endDate", searchEndDate);
            intent.putExtra("startTime", searchStartTime);
            intent.putExtra("endTime", searchEndTime);
            getActivity().startActivity(intent);
        }
    }

    // </editor-fold>

}

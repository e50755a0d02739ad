/*
 * Search form for a barge ID and a start and end date-time, all text in the `yyyy-MM-dd HH:mm`
 * pattern. Setup fills the dates with defaults of 72 hours before and after now. Tapping a date
 * field opens a date and time picker dialog. Submitting from the button or the keyboard validates
 * all three fields, shows errors in place, and on success starts the voyage list activity with
 * date and time passed as separate extras.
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
import com.peltezo.barge.controller.page.bargecheck.BargeCheckVoyageActivity;
import com.peltezo.barge.model.DefaultValueJson;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeSearchFragment extends Fragment {

    /**
     * Non-null only between `onCreateView` and `onDestroyView`; the click handlers and validation
     * use it directly.
     */
    public BargeCheckFormBinding binding = null;
    public String[] terminalValues;
    /**
     * Default start and end strings, kept as the picker's fallback when a field's text does not
     * parse.
     */
    public String startDate;
    public String endDate;
    public DefaultValueJson defaultValues;

    public void readArguments() {
        // Needs the arguments bundle built by `newInstance`, under the same key.
        defaultValues = getArguments().getParcelable("mDefaultValueJson");
    }

    public static DateTimeSearchFragment newInstance(DefaultValueJson defaultValueJson) {
        DateTimeSearchFragment fragment = new DateTimeSearchFragment();
        Bundle args = new Bundle();
        args.putParcelable("mDefaultValueJson", defaultValueJson);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Arguments are read again on resume as well as in `onCreateView`.
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding = BargeCheckFormBinding.inflate(inflater, container, false);

        // set on field click listener
        binding.startDateInput.setOnClickListener(this::showStartDatePicker);
        binding.endDateInput.setOnClickListener(this::showEndDatePicker);
        binding.searchButton.setOnClickListener(v -> submit());
        // Keyboard actions from the barge ID field go through the same validation as the search
        // button.
        binding.bargeIdInput.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));

        readArguments();
        setupViews();

        return binding.getRoot();
    }

    public void setupViews() {
        getActivity().setTitle(R.string.barge_check__title);

        ArrayAdapter.createFromResource(requireContext(),
                R.array.barge_id_search_terminal_titles, R.layout.support_simple_spinner_dropdown_item);

        // Every character typed into the barge ID field is made upper case.
        binding.bargeIdInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar start = Calendar.getInstance();
        // With `Calendar.HOUR`, -72 moves back 72 hours; at 10:00 now, the start default is 10:00
        // three days earlier.
        start.add(Calendar.HOUR, -72);
        startDate = sdf.format(start.getTime());
        Calendar end = Calendar.getInstance();
        end.add(Calendar.HOUR, 72);
        endDate = sdf.format(end.getTime());

        binding.startDateInput.setText(startDate);
        binding.endDateInput.setText(endDate);
        // The terminal values are loaded from resources in the same call as the defaults.
        terminalValues = getResources().getStringArray(R.array.barge_id_search_terminal_values);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    public void showStartDatePicker(View v) {

        try {

            final View dialogView = View.inflate(getActivity(), R.layout.dialog_datetime_picker, null);
            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

            TimePicker timePicker = dialogView.findViewById(R.id.time_picker);
            DatePicker datePicker = dialogView.findViewById(R.id.date_picker);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // Text that is not a date, such as the required-field message, opens at the default start.
            Date startPicked = sdf.parse(String.valueOf(binding.startDateInput.getText()), new ParsePosition(0));
            // The parse with a ParsePosition returns null instead of throwing, so unparsable text
            // falls back to the default start.
            if (startPicked == null) {
                startPicked = sdf.parse(startDate);
            }

            timePicker.setIs24HourView(true);
            // `Date.getYear` counts from 1900, so 1900 is added; months are zero-based in both
            // `Date` and `DatePicker` and pass through unchanged.
            datePicker.updateDate(startPicked.getYear() + 1900, startPicked.getMonth(), startPicked.getDate());
            timePicker.setCurrentHour(startPicked.getHours());
            timePicker.setCurrentMinute(startPicked.getMinutes());

            dialogView.findViewById(R.id.date_time_set).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read the date picker value
                    DatePicker datePicker = dialogView.findViewById(R.id.date_picker);

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    // The reverse conversion: subtract 1900 for the deprecated Date constructor,
                    // which builds the time in the local time zone.
                    String pickedDate = sdf.format(new Date(datePicker.getYear() - 1900,
                            datePicker.getMonth(),
                            datePicker.getDayOfMonth(),
                            timePicker.getCurrentHour(),
                            timePicker.getCurrentMinute()));
                    
                    // Restores black text in case validation left the field red with the
                    // required-field message.
                    binding.startDateInput.setTextColor(getResources().getColor(R.color.black));
                    binding.startDateInput.setText(pickedDate, TextView.BufferType.EDITABLE);
                    alertDialog.dismiss();
                }
            });

            alertDialog.setView(dialogView);
            alertDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Same flow as the start picker, applied to the end field with `endDate` as the fallback.
     */
    public void showEndDatePicker(View v) {

        try {

            final View dialogView = View.inflate(getActivity(), R.layout.dialog_datetime_picker, null);
            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

            TimePicker timePicker = dialogView.findViewById(R.id.time_picker);
            DatePicker datePicker = dialogView.findViewById(R.id.date_picker);

            timePicker.setIs24HourView(true);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date endPicked = sdf.parse(String.valueOf(binding.endDateInput.getText()), new ParsePosition(0));
            if (endPicked == null) {
                endPicked = sdf.parse(endDate);
            }

            datePicker.updateDate(endPicked.getYear() + 1900, endPicked.getMonth(), endPicked.getDate());
            timePicker.setCurrentHour(endPicked.getHours());
            timePicker.setCurrentMinute(endPicked.getMinutes());

            dialogView.findViewById(R.id.date_time_set).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read the date picker value
                    DatePicker datePicker = dialogView.findViewById(R.id.date_picker);

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    String pickedDate = sdf.format(new Date(datePicker.getYear() - 1900,
                            datePicker.getMonth(),
                            datePicker.getDayOfMonth(),
                            timePicker.getCurrentHour(),
                            timePicker.getCurrentMinute()));

                    binding.endDateInput.setTextColor(getResources().getColor(R.color.black));
                    binding.endDateInput.setText(pickedDate, TextView.BufferType.EDITABLE);
                    alertDialog.dismiss();
                }
            });

            alertDialog.setView(dialogView);
            alertDialog.show();

        } catch (Exception e) {

        }
    }

    public void submit() {
        validateAndSubmit();
    }

    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        // Three cases submit: action id `R.id.login`, `IME_NULL` (the Enter key), or the search
        // action. Any other action returns false and gets default handling.
        if (id == R.id.login || id == EditorInfo.IME_NULL || id == EditorInfo.IME_ACTION_SEARCH) {
            validateAndSubmit();
            return true;
        }
        return false;
    }

    /**
     * Clears the old barge ID error and checks each field in order, so `focusView` ends on the
     * last field that failed. Only when all checks pass are the date strings split and passed on.
     */
    private void validateAndSubmit() {

        binding.bargeIdLayout.setError(null);
        binding.bargeIdLayout.setErrorEnabled(false);

        // Store values at the time of the search attempt.
        String bargeId = binding.bargeIdInput.getText().toString();
        String start_date = binding.startDateInput.getText().toString();
        String end_date = binding.endDateInput.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid barge Id.
        if (TextUtils.isEmpty(bargeId)) {
            binding.bargeIdLayout.setError(getString(R.string.login__error_field_required));
            binding.bargeIdLayout.setErrorEnabled(true);
            focusView = binding.bargeIdInput;
            cancel = true;
        }

        // Check for a valid start date; text that is not a date counts as empty.
        if (TextUtils.isEmpty(start_date) | start_date.equals(getString(R.string.login__error_field_required))
                | new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(start_date, new ParsePosition(0)) == null) {
            // The error is shown by replacing the field text with the message in red, which the
            // pickers later treat as unparsable.
            binding.startDateInput.setText(getString(R.string.login__error_field_required));
            binding.startDateInput.setTextColor(getResources().getColor(R.color.red));
            focusView = binding.startDateInput;
            cancel = true;
        }

        // Check for a valid end date; text that is not a date counts as empty.
        if (TextUtils.isEmpty(end_date) | end_date.equals(getString(R.string.login__error_field_required))
                | new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(end_date, new ParsePosition(0)) == null) {
            binding.endDateInput.setText(getString(R.string.login__error_field_required));
            binding.endDateInput.setTextColor(getResources().getColor(R.color.red));
            focusView = binding.endDateInput;
            cancel = true;
        }

        // Check that the end date is after the start date
        try {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // Unparsable text throws here and skips the range check; those fields were already
            // flagged above.
            Date s = sdf.parse(start_date);
            Date e = sdf.parse(end_date);

            // The gap is in milliseconds. An end equal to the start gives 0 and is rejected, as is
            // any earlier end.
            double dayGap = e.getTime() - s.getTime();

            if (dayGap <= 0) {
                // After a range error, focus goes to the barge ID field, since neither date field
                // is marked.
                focusView = binding.bargeIdInput;
                try {
                    ApiErrorDialogFragment_.builder().withErrorMessage(getResources().getString(R.string.barge_check__day_range_error_msg)).build()
                            .show(getChildFragmentManager(), "api_error_dialog");
                } catch (Exception exception) {
                }
                cancel = true;
            }

        } catch (Exception ex) {
        }
        
        if (cancel) {
            // There was an error; focus the last field that failed.
            focusView.requestFocus();
        } else {
            // Open the voyage list for the entered barge and period

            String[] s = start_date.split(" ");
            String sdate = s[0];
            String stime = s[1];

            String[] e = end_date.split( " ");
            String edate = e[0];
            String etime = e[1];

            // The voyage activity receives the barge ID plus separate date and time extras for
            // each end of the period.
            final Intent intent = new Intent(getActivity(), BargeCheckVoyageActivity.class);
            intent.putExtra("barge_id", bargeId);
            intent.putExtra("startDate", sdate);
            intent.putExtra("endDate", edate);
            intent.putExtra("startTime", stime);
            intent.putExtra("endTime", etime);
            getActivity().startActivity(intent);
        }
    }
}

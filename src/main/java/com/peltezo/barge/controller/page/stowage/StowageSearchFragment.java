/*
 * A search form for a barge id and a start and end date-time, where both date-times are text in
 * the pattern "yyyy-MM-dd HH:mm". A subclass assigns the view fields and calls setUpForm, which
 * fills in a default range and sets minDate and maxDate to 14 days either side of now. The two
 * pickers open a dialog filled in from their field's text and clamp the chosen time to those
 * bounds. submitSearch checks the inputs and the order of the dates, then starts
 * StowageVoyageActivity_ with the id and the date and time parts. The pickers read minDate and
 * maxDate, so setUpForm has to run before either picker is opened.
 */
package com.peltezo.barge.controller.page.stowage;

import android.app.AlertDialog;
import android.content.Intent;
import com.google.android.material.textfield.TextInputLayout;
import androidx.fragment.app.Fragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.peltezo.barge.R;
import com.peltezo.barge.controller.page.common.ApiErrorDialogFragment_;
import com.peltezo.barge.model.DefaultValueJson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class StowageSearchFragment extends Fragment {

    private static final String TAG = "StowageSearchFragment";
    /**
     * Assigned by a subclass once the view exists; no method here works until they are set.
     */
    LinearLayout searchForm;
    TextInputLayout bargeIdLayout;
    EditText bargeIdInput;
    EditText startDateInput;
    EditText endDateInput;

    /**
     * Default range texts built by setUpForm in the "yyyy-MM-dd HH:mm" pattern.
     */
    String startDate;
    String endDate;
    /**
     * Picker bounds set by setUpForm; both pickers compare against them, so they are null until
     * setUpForm has run.
     */
    Date minDate;
    Date maxDate;

    /**
     * When null, setUpForm takes the default hour offsets from integer resources instead.
     */
    public DefaultValueJson defaultValueJson;

    public void setUpForm(){
        Boolean isLoadingPreAdvice = getArguments().getBoolean("isLoadingPreAdvice");
        Log.d("Halden", isLoadingPreAdvice ? "isLoadingPreAdvice is true": "isLoadingPreAdvice is false");

        this.getActivity().setTitle(R.string.stowage_search__title);
        ArrayAdapter.createFromResource(getContext(), R.array.stowage_search_terminal_titles, R.layout.support_simple_spinner_dropdown_item);
        
        // Letters typed into the barge id are converted to upper case as they are entered.
        this.bargeIdInput.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
        // The same pattern is used by the pickers and by submitSearch; text in any other form
        // fails to parse there.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar cal = Calendar.getInstance();
        //Allowed range: 14 days before to 14 days after now
        cal.add(Calendar.HOUR, -(14*24));
        minDate=cal.getTime();
        // Adds 672 hours to minDate, which lands 336 hours after now; e.g. now at 12:00 on day 15
        // gives minDate 12:00 on day 1 and maxDate 12:00 on day 29.
        cal.add(Calendar.HOUR, +(14*24)*2);
        maxDate=cal.getTime();

        if (defaultValueJson!=null) {
            cal = Calendar.getInstance();
            // Start = now minus startHIT hours; adding startHIT+endHIT then gives end = now plus
            // endHIT, e.g. 24 and 48 at 10:00 give start 10:00 the day before and end 10:00 two
            // days later.
            cal.add(Calendar.HOUR, -(defaultValueJson.result.defaultSearchStartHIT));
            startDate = dateFormat.format(cal.getTime());
            cal.add(Calendar.HOUR, (defaultValueJson.result.defaultSearchStartHIT+defaultValueJson.result.defaultSearchEndHIT));
            endDate = dateFormat.format(cal.getTime());
        }else{
            cal = Calendar.getInstance();
            // Same arithmetic with the resource defaults; neither default is checked against
            // minDate or maxDate.
            cal.add(Calendar.HOUR, -(getResources().getInteger(R.integer.DefaultSearchStartHIT)));
            startDate = dateFormat.format(cal.getTime());
            cal.add(Calendar.HOUR, (getResources().getInteger(R.integer.DefaultSearchStartHIT)+getResources().getInteger(R.integer.DefaultSearchEndHIT)));
            endDate = dateFormat.format(cal.getTime());
        }

        startDateInput.setText(startDate);
        endDateInput.setText(endDate);
    }

    public void showStartPicker(final View anchorView) {
        try {
            final View dialogView;
            dialogView = View.inflate(getActivity(), R.layout.dialog_datetime_picker, null);
            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            final TimePicker timePicker = dialogView.findViewById(R.id.time_picker);
            final DatePicker datePicker = dialogView.findViewById(R.id.date_picker);
            Date date;

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // Text that is not a date, such as the required-field message that submitSearch
            // writes, makes parse throw, which skips straight to the catch.
            date = simpleDateFormat.parse(String.valueOf(startDateInput.getText()));

            timePicker.setIs24HourView(true);
            // Date.getYear counts from 1900, hence +1900, and getMonth is zero-based like
            // DatePicker's month.
            datePicker.updateDate(date.getYear()+1900,date.getMonth(), date.getDate());
            timePicker.setCurrentHour(date.getHours());
            timePicker.setCurrentMinute(date.getMinutes());

            dialogView.findViewById(R.id.date_time_set).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    DatePicker pickerInDialog = dialogView.findViewById(R.id.date_picker);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    // The Date constructor takes year minus 1900 and a zero-based month, which
                    // undoes the conversion used when filling the pickers.
                    Date date = new Date(pickerInDialog.getYear()-1900, pickerInDialog.getMonth(), pickerInDialog.getDayOfMonth(), timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                    // Only a time strictly between the bounds is kept; a later time becomes
                    // maxDate and an earlier one becomes minDate, e.g. day 30 with maxDate on day
                    // 29 writes maxDate.
                    if (date.after(minDate) && date.before(maxDate)){
                        startDateInput.setText(simpleDateFormat.format(date), TextView.BufferType.EDITABLE);
                    }else {
                        if (date.after(minDate))
                            startDateInput.setText(simpleDateFormat.format(maxDate), TextView.BufferType.EDITABLE);
                        else
                            startDateInput.setText(simpleDateFormat.format(minDate), TextView.BufferType.EDITABLE);

                    }
                    // Undoes the red colour that submitSearch gives a field it marks as required.
                    startDateInput.setTextColor(getResources().getColor(R.color.black));

                    alertDialog.dismiss();
                }
            });

            alertDialog.setView(dialogView);
            alertDialog.show();
        }catch (Exception e) {
            // The picker is not shown when the field cannot be parsed.
        }
    }

    /**
     * The three listed action ids start the search and return true to consume the event; any other
     * action returns false and keeps the default handling.
     */
    boolean handleEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

        if (actionId == R.id.login || actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
            submitSearch();
            return true;
        }
        return false;
    }

    public void submit(){
        submitSearch();
    }

    /**
     * Checks run in the order barge id, start, end, date order; each failure sets cancel and
     * replaces focusView, so the last failing check gets focus. Clearing the error first removes
     * any message left by an earlier submit.
     */
    private void submitSearch() {

        bargeIdLayout.setError(null);
        bargeIdLayout.setErrorEnabled(false);

        String bargeId = bargeIdInput.getText().toString();
        String startDateTime = startDateInput.getText().toString();
        String endDateTime = endDateInput.getText().toString();
        
        boolean cancel = false;
        View focusView = null;

        // The barge ID is required.
        if (TextUtils.isEmpty(bargeId)) {
            bargeIdLayout.setError(getString(R.string.stowage_search__error_field_required));
            bargeIdLayout.setErrorEnabled(true);
            cancel = true;
            focusView = bargeIdInput;
        }

        // The non-short-circuit | still evaluates equals on an empty string without harm; a field
        // that still shows the error text of an earlier submit counts as empty.
        if ((TextUtils.isEmpty(startDateTime)|(startDateTime.equals(getString(R.string.stowage_search__error_field_required))))){
            // The message is written into the field itself in red, and it is recognised as empty
            // by the check above on the next submit.
            startDateInput.setText(getString(R.string.stowage_search__error_field_required));
            startDateInput.setTextColor(getResources().getColor(R.color.red));
            cancel = true;
            focusView = startDateInput;
        }
        if ((TextUtils.isEmpty(endDateTime)| (endDateTime.equals(getString(R.string.stowage_search__error_field_required))))){
            endDateInput.setText(getString(R.string.stowage_search__error_field_required));
            endDateInput.setTextColor(getResources().getColor(R.color.red));
            cancel = true;
            focusView = endDateInput;
        }

        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // Either field holding the required-field message makes parse throw, so the catch
            // below handles that case.
            Date dateSt = formatter.parse(startDateTime);
            Date dateEd = formatter.parse(endDateTime);

            long diff = dateEd.getTime() - dateSt.getTime();
            // An end equal to the start is rejected too, e.g. 10:00 to 10:00 gives diff 0 and
            // shows the range error dialog.
            if (diff <= 0){
                ApiErrorDialogFragment_.builder().withErrorMessage(getResources().getString(R.string.stowage_search__day_range_error_msg)).build().show(getFragmentManager(), "api_error_dialog");
                focusView = bargeIdInput;
                cancel = true;
            }


        }catch (Exception e){
            // A field that holds no date stops the search as an empty one does.
            e.printStackTrace();
            cancel = true;
            // Keeps the field chosen by an earlier check and falls back to the start field only if
            // no check failed.
            if (focusView == null) focusView = startDateInput;
        }

        if (cancel) {
            // There was an error; focus the field that caused it.
            focusView.requestFocus();
        } else {
            // Splits at the space, so a value such as "yyyy-MM-dd HH:mm" yields the date part at
            // index 0 and the time part at index 1.
            String[] dateTimeSt = startDateTime.split(" ");
            String startDate = dateTimeSt[0];
            String startTime = dateTimeSt[1];
            String[] dateTimeEd = endDateTime.split(" ");
            String endDate = dateTimeEd[0];
            String endTime = dateTimeEd[1];

            Intent intent = new Intent(getActivity(), StowageVoyageActivity_.class);
            // The barge id is passed under "barge_id", and the dates and times under separate
            // keys.
            intent.putExtra("barge_id",bargeId);
            intent.putExtra("startDate",startDate);
            intent.putExtra("endDate",endDate);
            intent.putExtra("startTime",startTime);
            intent.putExtra("endTime",endTime);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Works like showStartPicker but for the end field; each picker clamps only to minDate and
     * maxDate, so an end earlier than the start is caught only by submitSearch.
     */
    void showEndPicker(final View anchorView) {
        try{
            final View dialogView;
            dialogView = View.inflate(getActivity(), R.layout.dialog_datetime_picker, null);
            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            final TimePicker timePicker = dialogView.findViewById(R.id.time_picker);
            final DatePicker datePicker = dialogView.findViewById(R.id.date_picker);
            Date date;

            timePicker.setIs24HourView(true);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            date = simpleDateFormat.parse(String.valueOf(endDateInput.getText()));
            datePicker.updateDate(date.getYear()+1900, date.getMonth(), date.getDate());
            timePicker.setCurrentHour(date.getHours());
            timePicker.setCurrentMinute(date.getMinutes());

            dialogView.findViewById(R.id.date_time_set).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    DatePicker pickerInDialog = dialogView.findViewById(R.id.date_picker);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date date = new Date(pickerInDialog.getYear()-1900, pickerInDialog.getMonth(), pickerInDialog.getDayOfMonth(), timePicker.getCurrentHour(), timePicker.getCurrentMinute());

                    // Same strict range test and clamping as the start picker.
                    if (date.after(minDate) && date.before(maxDate)){
                        endDateInput.setText(simpleDateFormat.format(date), TextView.BufferType.EDITABLE);
                    }else {
                        if (date.after(minDate))
                            endDateInput.setText(simpleDateFormat.format(maxDate), TextView.BufferType.EDITABLE);
                        else
                            endDateInput.setText(simpleDateFormat.format(minDate), TextView.BufferType.EDITABLE);

                    }
                    endDateInput.setTextColor(getResources().getColor(R.color.black));
                    alertDialog.dismiss();
                }
            });

            alertDialog.setView(dialogView);
            alertDialog.show();
        }catch (Exception e) {
            // The picker is not shown when the field cannot be parsed.
        }



    }


}

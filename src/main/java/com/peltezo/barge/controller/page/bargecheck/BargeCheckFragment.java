/*
 * Collects a barge id and a berth start and end time, checks them, and opens the voyage screen
 * with them as intent extras. The subclass binds the views and then calls initViews, which fills
 * both date fields with a window of 72 hours either side of now. Tapping a date field opens a
 * date-and-time dialog that writes text back in the yyyy-MM-dd HH:mm pattern, which is the form
 * submitSearch splits. The Search button and the keyboard action both end in submitSearch, which
 * marks empty fields, rejects an end that is not after the start, and otherwise starts
 * BargeCheckVoyageActivity_.
 */
package com.peltezo.barge.controller.page.bargecheck;

import android.app.AlertDialog;
import android.content.Intent;
import com.google.android.material.textfield.TextInputLayout;
import androidx.fragment.app.Fragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.peltezo.barge.R;
import com.peltezo.barge.controller.page.common.ApiErrorDialogFragment_;
import com.peltezo.barge.model.DefaultValueJson;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Barge Check Inquiry fragment
 */
public class BargeCheckFragment extends Fragment {
    private static final String TAG = "BargeCheckFragment";

    /**
     * Set by BargeCheckFragment_ from the fragment argument "mDefaultValueJson" during onCreate,
     * and left null when that argument is absent.
     */
    public DefaultValueJson mDefaultValueJson;


    LinearLayout searchForm;

    TextInputLayout bargeIdLayout;

    EditText barge_id;

    EditText berthstartdate;

    EditText berthenddate;

    Button date_time_set;

    /**
     * Loaded by BargeCheckFragment_ from the barge_id_search_terminal_values string array during
     * onCreate.
     */
    String[] terminalValues;

    /**
     * Default start and end texts computed in initViews; the pickers fall back to them when their
     * field holds no parsable date.
     */
    String startDateDefault;

    String endDateDefault;


    /**
     * Runs from BargeCheckFragment_.onViewChanged after the view fields are bound, so the fields
     * used here must already be non-null.
     */
    void initViews(){
        getActivity().setTitle(R.string.barge_check__title);

        // adapter is created but not attached to any view
        ArrayAdapter.createFromResource(getContext(),
                R.array.barge_id_search_terminal_titles,
                R.layout.support_simple_spinner_dropdown_item);

        // The AllCaps filter upper-cases each character as it is typed or pasted into the barge
        // id.
        barge_id.setFilters(new InputFilter[]{new InputFilter.AllCaps()});


        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar cal = Calendar.getInstance();
        // Calendar.HOUR shifts by whole hours, so -72 here and +72 below put the default range
        // three days either side of now, 144 hours wide.
        cal.add(Calendar.HOUR, -72);
        startDateDefault = dateFormat.format(cal.getTime());

        Calendar calEnd = Calendar.getInstance();
        calEnd.add(Calendar.HOUR, 72);
        endDateDefault = dateFormat.format(calEnd.getTime());

        berthstartdate.setText(startDateDefault);
        berthenddate.setText(endDateDefault);

    }

    /**
     * Returns true, consuming the event, for the login action id, for IME_NULL (sent for a
     * hardware Enter key) and for the search action; any other action returns false and is left to
     * the default handling.
     */
    boolean handleEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        if (actionId == R.id.login || actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
            submitSearch();
            return true;
        }
        return false;
    }

    void search() {
        submitSearch();
    }

    /**
     * Builds a fresh dialog on each tap; any exception while building or showing it is swallowed,
     * so the tap then has no visible effect.
     */
    void showStartPicker(View view) {
        try {
            final View dialogView = View.inflate(getActivity(), R.layout.dialog_datetime_picker, null);
            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

            final TimePicker timePicker = dialogView.findViewById(R.id.time_picker);
            DatePicker datePicker = dialogView.findViewById(R.id.date_picker);
            // get default value; a field holding no date (the required-field message) opens at
            // the default start
            Date defaultDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(String.valueOf(berthstartdate.getText()), new ParsePosition(0));
            // parse with a ParsePosition returns null rather than throwing when the text does not
            // begin with a date, such as the required-field message.
            if (defaultDate == null) {
                defaultDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(startDateDefault);
            }

            timePicker.setIs24HourView(true);
            // Date.getYear counts years from 1900, hence the +1900; months are zero-based both in
            // Date and in DatePicker, so getMonth passes through unchanged.
            datePicker.updateDate(defaultDate.getYear() + 1900, defaultDate.getMonth(), defaultDate.getDate());
            timePicker.setCurrentHour(defaultDate.getHours());
            timePicker.setCurrentMinute(defaultDate.getMinutes());
            dialogView.findViewById(R.id.date_time_set).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DatePicker datePicker = dialogView.findViewById(R.id.date_picker);
                    // The deprecated Date constructor takes the year minus 1900, undoing the
                    // offset added when the picker was filled, and builds the time in the default
                    // time zone.
                    String date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(datePicker.getYear() - 1900,
                            datePicker.getMonth(),
                            datePicker.getDayOfMonth(),
                            timePicker.getCurrentHour(),
                            timePicker.getCurrentMinute()));
                    // Restores black text, since submitSearch turns the field red when it writes
                    // the required-field message into it.
                    berthstartdate.setTextColor(getResources().getColor(R.color.black));
                    berthstartdate.setText(date, TextView.BufferType.EDITABLE);
                    alertDialog.dismiss();
                }
            });
            alertDialog.setView(dialogView);
            alertDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Same flow as showStartPicker, applied to the end field with endDateDefault as its fallback.
     */
    void showEndPicker(View view) {
        try {
            final View dialogView = View.inflate(getActivity(), R.layout.dialog_datetime_picker, null);
            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

            final TimePicker timePicker = dialogView.findViewById(R.id.time_picker);
            DatePicker datePicker = dialogView.findViewById(R.id.date_picker);
            timePicker.setIs24HourView(true);

            // get default value; a field holding no date opens at the default end
            Date defaultDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(String.valueOf(berthenddate.getText()), new ParsePosition(0));
            if (defaultDate == null) {
                defaultDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(endDateDefault);
            }
            datePicker.updateDate(defaultDate.getYear() + 1900, defaultDate.getMonth(), defaultDate.getDate());
            timePicker.setCurrentHour(defaultDate.getHours());
            timePicker.setCurrentMinute(defaultDate.getMinutes());
            dialogView.findViewById(R.id.date_time_set).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    DatePicker datePicker = dialogView.findViewById(R.id.date_picker);
                    String date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(datePicker.getYear() - 1900,
                            datePicker.getMonth(),
                            datePicker.getDayOfMonth(),
                            timePicker.getCurrentHour(),
                            timePicker.getCurrentMinute()));
                    berthenddate.setTextColor(getResources().getColor(R.color.black));
                    berthenddate.setText(date, TextView.BufferType.EDITABLE);
                    alertDialog.dismiss();
                }
            });
            alertDialog.setView(dialogView);
            alertDialog.show();
        } catch (Exception e) {

        }
    }



    /**
     * All three inputs are checked before returning, so every problem is marked in one pass rather
     * than only the first.
     */
    private void submitSearch() {
        // Reset errors.
        bargeIdLayout.setError(null);
        bargeIdLayout.setErrorEnabled(false);

        String barge_id_str = barge_id.getText().toString();
        String startDate = berthstartdate.getText().toString();
        String endDate = berthenddate.getText().toString();
        boolean cancel = false;
        View focusView = null;

        if (TextUtils.isEmpty(barge_id_str)) {
            bargeIdLayout.setError(getString(R.string.login__error_field_required));
            bargeIdLayout.setErrorEnabled(true);
            focusView = barge_id;
            cancel = true;
        }

        // An empty date, or one still showing the required-field message from an earlier attempt,
        // counts as missing; the message is written into the field itself in red, so the field
        // text doubles as the error marker.
        if (TextUtils.isEmpty(startDate) |
                startDate.equals(getString(R.string.login__error_field_required))) {
            berthstartdate.setText((getString(R.string.login__error_field_required)));
            berthstartdate.setTextColor(getResources().getColor(R.color.red));
            focusView = berthstartdate;
            cancel = true;
        }

        if (TextUtils.isEmpty(endDate) |
                endDate.equals(getString(R.string.login__error_field_required))) {
            berthenddate.setText((getString(R.string.login__error_field_required)));
            berthenddate.setTextColor(getResources().getColor(R.color.red));
            focusView = berthenddate;
            cancel = true;
        }

        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // Each parse throws ParseException on text that is not a date, such as the
            // required-field message, and the catch then skips the range check; those cases have
            // already set cancel above.
            Date d1 = dateFormat.parse(startDate);
            Date d2 = dateFormat.parse(endDate);
            // Difference in milliseconds: an end 30 minutes after the start gives 1800000 and
            // passes, while an equal or earlier end gives zero or less and is rejected.
            double range = d2.getTime()-d1.getTime();
            if(range <= 0){
                focusView = barge_id;
                try {
                    // A failure to show the error dialog is ignored, but cancel is still set below
                    // so the search stops.
                    ApiErrorDialogFragment_.builder().withErrorMessage(getResources().getString(R.string.barge_check__day_range_error_msg)).build()
                            .show(getFragmentManager(), "api_error_dialog");
                } catch (Exception exception) {
                }
                cancel = true;
            }
        }catch(Exception e){
            // unparsable dates skip the range check
        }

        // An empty date has no time to split off below.
        if (cancel) {
            // Every branch that sets cancel also sets focusView, so it is non-null here; with
            // several failures the last one checked wins, e.g. an empty end date takes focus over
            // an empty barge id.
            focusView.requestFocus();
            return;
        }

        //cut date string to date string and time string
        String[] startStrings = startDate.split(" ");
        // A date from the pickers or initViews has the form yyyy-MM-dd HH:mm, so splitting on the
        // single space gives the date part at index 0 and the time part at index 1.
        String startDateStr = startStrings[0];
        String startTimeStr = startStrings[1];
        String[] endStrings = endDate.split(" ");
        String endDateStr = endStrings[0];
        String endTimeStr = endStrings[1];

        if (cancel) {
            // There was an error; focus the field to correct.
            focusView.requestFocus();
        } else {
            // open the voyage screen with the search parameters
            Intent intent = new Intent(getActivity(), BargeCheckVoyageActivity_.class);
            // These extra keys are the ones BargeCheckVoyageActivity_.loadExtras reads back into
            // its fields.
            intent.putExtra("barge_id", barge_id_str);

            intent.putExtra("startDate", startDateStr);
            intent.putExtra("endDate", endDateStr);
            intent.putExtra("startTime", startTimeStr);
            intent.putExtra("endTime", endTimeStr);
            getActivity().startActivity(intent);
        }

    }


}

/*
 * Collects the fields of a new opportunity and hands them to the next screen as fragment
 * arguments, without sending anything itself. initial binds the views and wires each one. The date
 * and time fields open platform picker dialogs that write formatted text back into the tapped
 * field, and the location field opens a CountryDialog. The next button reads every field's current
 * text and passes it to setFragment, which packs it into a Bundle and swaps in
 * OpportunitiesAddSubmitFragment. The CallBack methods are empty.
 */
package com.galvonor.najem.view.fragment.Brand;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.galvonor.najem.Controller.networking.CallBack;
import com.galvonor.najem.R;
import com.galvonor.najem.view.Dialog.CountryDialog;
import com.galvonor.najem.view.activity.MainActivity;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AddOpportunitiesFragment extends Fragment implements CallBack {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    View view;
    Button next_opp_btn;
    /**
     * The four free-text inputs; their text is read only when the next button is tapped, so
     * nothing is checked as it is typed.
     */
    EditText title_text, description_text, compensation_text, requrmint_text;
    CountryDialog countryDialog;
    /**
     * Plain TextViews used as tap targets. Their shown text is the value passed on, set either by
     * the pickers or by CountryDialog.
     */
    TextView startdate_picker, enddate_picker, time_picker, countrylocation_dialog;
    AddOpportunitiesFragment addOpportunitiesFragment;
    private String mParam1;
    private String mParam2;

    public AddOpportunitiesFragment() {
        // Required empty public constructor
    }

    public static AddOpportunitiesFragment newInstance(String param1, String param2) {
        AddOpportunitiesFragment fragment = new AddOpportunitiesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_add_opportunities, container, false);
        initial(view);
        return view;
    }

    /**
     * Must run after inflation, since it looks up every view in v; onCreateView calls it before
     * returning the view.
     */
    public void initial(View v) {
        next_opp_btn = v.findViewById(R.id.next_opp_btn);
        title_text = v.findViewById(R.id.title_text);
        description_text = v.findViewById(R.id.description_text);
        compensation_text = v.findViewById(R.id.compensation_text);
        requrmint_text = v.findViewById(R.id.requrmint_text);
        startdate_picker = v.findViewById(R.id.startdate_picker);
        enddate_picker = v.findViewById(R.id.enddate_picker);
        time_picker = v.findViewById(R.id.time_picker);
        countrylocation_dialog = v.findViewById(R.id.countrylocation_dialog);
        // Assigned before the dialog is built because the constructor on the next line receives
        // this fragment.
        addOpportunitiesFragment = this;
        countryDialog = new CountryDialog(getContext(), addOpportunitiesFragment, "opporbrand");
        // Back and outside taps cannot close the country dialog, so it closes only through its own
        // controls.
        countryDialog.setCancelable(false);
        startdate_picker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDateFromDatePicker(getContext(), startdate_picker);

            }
        });
        enddate_picker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDateFromDatePicker(getContext(), enddate_picker);

            }
        });

        time_picker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTimeFromTimePicker(getContext(), time_picker);
            }
        });

        countrylocation_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countryDialog.show();
            }
        });
        next_opp_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is taken at click time. A picker that was never used gives an empty
                // string, because getText does not return a hint, and the empty value is passed on
                // as is.
                setFragment(new OpportunitiesAddSubmitFragment(), title_text.getText().toString(), description_text.getText().toString(), compensation_text.getText().toString(), requrmint_text.getText().toString(), startdate_picker.getText().toString(), enddate_picker.getText().toString(), time_picker.getText().toString(), countrylocation_dialog.getText().toString());
            }
        });
    }

    /**
     * Each field string is stored under the argument key the next fragment reads, so renaming a
     * key here breaks that screen.
     */
    private void setFragment(Fragment fragment, String title_text, String description_text, String compensation_text, String requrmint_text, String startdate_picker, String enddate_picker, String time_picker, String countrylocation_dialog) {
        // Keys are the opportunity/store fields the next screen sends.
        Bundle args = new Bundle();
        args.putString("title", title_text);
        args.putString("description", description_text);
        args.putString("compensation", compensation_text);
        args.putString("requirements", requrmint_text);
        args.putString("start_date", startdate_picker);
        args.putString("end_date", enddate_picker);
        args.putString("time", time_picker);
        args.putString("location", countrylocation_dialog);
        // The arguments must be set before the transaction commits so the new fragment finds them
        // in its onCreate.
        fragment.setArguments(args);
        ((MainActivity) getContext()).getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_frame, fragment, "OptionsFragment").addToBackStack(null).
                 commit();
    }

    @Override
    public void onSuccess(int tag, boolean isSuccess, Object result) {

    }

    @Override
    public void onFailure(int tag, Throwable t) {

    }

    /**
     * Static so it needs no fragment instance; it only needs a Context that can show a dialog and
     * the TextView to fill.
     */
    public static void setTimeFromTimePicker(Context context, TextView editText) {
        Calendar mcurrentTime = Calendar.getInstance();
        // The dialog opens at the current hour and minute. The false argument below selects the
        // 12-hour clock rather than 24-hour.
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(context, (timePicker, selectedHour, selectedMinute) -> {
            Time calTime = new Time(selectedHour, selectedMinute, 0);
            // The 12-hour pattern with the AM/PM marker turns hour 14 and minute 5 into "02:05 PM"
            // in an English locale. The marker text follows the device locale.
            SimpleDateFormat outputDateFormat = new SimpleDateFormat("hh:mm aa", Locale.getDefault());
            String dataString = outputDateFormat.format(calTime);
            editText.setText(dataString);
        }, hour, minute, false);
        mTimePicker.show();
    }

    /**
     * Unlike the time picker, this one opens at the fixed values held in the three arrays, not at
     * today's date.
     */
    static public void setDateFromDatePicker(final Context context, final TextView editText) {

        final int[] year = {2021};
        // DatePickerDialog counts months from zero, so this value is one less than the calendar
        // month shown.
        final int[] month = {9};
        final int[] date = {26};

        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view,
                                          int year1, int monthOfYear,
                                          int dayOfMonth) {
                        // monthOfYear is zero-based and nothing is padded, so picking the 5th of
                        // March shows "<year>-3-5" both here and in the field.
                        Toast.makeText(context.getApplicationContext(),
                                year1 + "-" + (monthOfYear + 1) + "-" +
                                        dayOfMonth, //Date of year -month -days is selected and displayed
                                Toast.LENGTH_LONG).show();
                        // The arrays are one-element so the anonymous listener can write to them,
                        // because captured locals must be effectively final.
                        year[0] = year1;
                        month[0] = monthOfYear;
                        date[0] = dayOfMonth;
                        editText.setText(year1 + "-" + (monthOfYear + 1) + "-" +
                                dayOfMonth);

                    }
                }, year[0], month[0], date[0]);
        datePickerDialog.show();
    }
}

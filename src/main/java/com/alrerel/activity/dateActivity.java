/*
 * Date picker screen that is given a "cur_date" string of three dash-separated numbers and a
 * "position", and returns the chosen date as year-month-day with month and day padded to two
 * digits, together with the unchanged position.
 */
package com.alrerel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.alrerel.method.ExitApplication;
import com.zhuok.alrerel.R;

public class dateActivity extends Activity {
    private String date_str;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.date);

        ExitApplication.getInstance().addActivity(this);

        final DatePicker datePicker = (DatePicker) findViewById(R.id.datePicker1);

        Intent intent =getIntent();
        final int position=intent.getIntExtra("position", -1);
        Bundle b = intent.getExtras();
        String old_date=b.getString("cur_date");
        // Only a non-empty date seeds the picker; otherwise it keeps its own starting date.
        if (old_date != null&&!old_date.equals("")) {
            final String[] dates =old_date.split( "-");
            int year = Integer.parseInt(dates[0]);
            // DatePicker months count from 0, so month 3 becomes index 2.
            int month = Integer.parseInt(dates[1]) - 1;
            int day = Integer.parseInt(dates[2]);

            // The change listener does nothing; init is used only to set the starting date.
            datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
                public void onDateChanged(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                    return;
                }
            });

        }
        Button btnOK = (Button)findViewById(R.id.btn_dt_ok);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int year_str = datePicker.getYear();
                // Adds 1 back to give the 1-based month.
                int month_str = datePicker.getMonth() + 1;
                int dayOfMonth_str = datePicker.getDayOfMonth();

                // Each branch pads whichever of month and day is below 10 with a "0", e.g. month 3
                // and day 12 give "-03-12".
                if (month_str < 10 && dayOfMonth_str < 10) {
                    date_str = year_str + "-0" + month_str + "-0" + dayOfMonth_str;
                } else if (month_str < 10 && dayOfMonth_str >= 10) {
                    date_str = year_str + "-0" + month_str + "-" + dayOfMonth_str;
                } else if (month_str >= 10 && dayOfMonth_str < 10) {
                    date_str = year_str + "-" + month_str + "-0" + dayOfMonth_str;
                } else {
                    date_str = year_str + "-" + month_str + "-" + dayOfMonth_str;
                }

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Position is returned unchanged so the caller knows which entry the date belongs
                // to.
                bundle.putInt("position", position);
                bundle.putString("select_date", date_str);
                intent.putExtras(bundle);
                dateActivity.this.setResult(RESULT_OK, intent);
                dateActivity.this.finish();
            }
        });
    }
}

/*
 * Shows charge totals for one entity passed in by intent ("xid", "xname") over a start-to-end
 * month range that the user picks. Clicking a date label posts a message to a handler, which opens
 * the matching DatePickerDialog. The chosen date goes into the shared mYear/mMonth/mDay fields and
 * then into updateDateDisplay, which rewrites the labels, checks that the start is not after the
 * end, and launches getWebService. The background task stores the service reply in content, and
 * onPostExecute shows elements 2 to 5 in four labels. Both pickers share one set of date fields,
 * so each opens on the last date picked in either.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

public class Qy_Charges extends Activity {
	private String xid = "";
	private String xname = "";
	/**
	 * Written by the background task and read only in onPostExecute, which uses indices 2 through
	 * 5.
	 */
	private String[] content = null;
	private TextView ysje, ssje, zkje, cwf;
	private static final int DATE_DIALOG_ID = 1;
	private static final int SHOW_DATAPICK = 0;
	private static final int DATE_DIALOG_ID1 = 3;
	private static final int SHOW_DATAPICK1 = 2;
	private TextView startdate, enddate;
	private String startDate = null;
	private String endDate = null;
	/**
	 * Shared by both pickers and by the label text; the month is 0-based, as in Calendar.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private Button top_left_btn;
	private TextView top_mid_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.qy_charges);
		// getStringExtra returns null for a missing extra, so both extras must be supplied by the
		// caller.
		xid = getIntent().getStringExtra("xid").toString();
		xname = getIntent().getStringExtra("xname").toString();
		top_mid_title = (TextView) findViewById(R.id.top_mid_title);
		top_mid_title.setText("收费统计 " + xname);
		top_left_btn = (Button) findViewById(R.id.top_left_btn);
		top_left_btn.setVisibility(View.VISIBLE);
		Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		initializeViews();
		// Must run after initializeViews, because it writes to the date labels and fires the first
		// query.
		setDateTime();
	}

	public void top_left_btn_Click(View view) {
		MainTabs.Main_GROUP.back();
	}

	private void initializeViews() {

		startdate = (TextView) findViewById(R.id.startdate);
		enddate = (TextView) findViewById(R.id.enddate);
		ysje = (TextView) findViewById(R.id.ysje);
		ssje = (TextView) findViewById(R.id.ssje);
		zkje = (TextView) findViewById(R.id.zkje);
		cwf = (TextView) findViewById(R.id.cwf);

		startdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				// msg.what already defaults to 0, which equals SHOW_DATAPICK.
				if (startdate.equals(v)) {
					msg.what = SHOW_DATAPICK;
				}
				dateandtimeHandler.sendMessage(msg);
			}
		});
		enddate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				if (enddate.equals(v)) {
					msg.what = SHOW_DATAPICK1;
				}
				dateandtimeHandler.sendMessage(msg);
			}
		});
	}

	/**
	 * Opening the dialog through a posted message defers showDialog until the click handler has
	 * returned.
	 */
	Handler dateandtimeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_DATAPICK:
				showDialog(DATE_DIALOG_ID);
				break;
			case SHOW_DATAPICK1:
				showDialog(DATE_DIALOG_ID1);
				break;
			}
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		Activity activity = this;
		// Walks up to the outermost parent activity and uses it as the dialog's context, since
		// this activity can be hosted inside another.
		while (activity.getParent() != null) {
			activity = activity.getParent();
		}
		Dialog dialog;
		switch (id) {
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(activity, mDateSetListener, mYear,
					mMonth, mDay);
			break;
		case DATE_DIALOG_ID1:
			dialog = new DatePickerDialog(activity, mDateSetListener1, mYear,
					mMonth, mDay);
			break;
		default:
			dialog = null;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DATE_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		case DATE_DIALOG_ID1:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		}
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDateDisplay(0);
		}
	};
	private DatePickerDialog.OnDateSetListener mDateSetListener1 = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDateDisplay(1);
		}
	};

	private void setDateTime() {
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		updateDateDisplay(2);
	}

	// dateType: 0 updates the start date, 1 the end date, 2 both (initial January to current month)
	private void updateDateDisplay(int dateType) {
		// In mode 2 the start label becomes January of the current year and the end label the
		// current month. For mMonth 2 the end label gets "-03"; months below 10 are zero-padded.
		if (dateType == 0 || dateType == 2) {
			if (dateType == 2) {
				startdate.setText(new StringBuilder().append(mYear).append("-")
						.append("01"));
			} else {
				startdate.setText(new StringBuilder()
						// Month is 0 based so add 1
						.append(mYear)
						.append("-")
						.append((mMonth + 1) < 10 ? "0" + (mMonth + 1)
								: (mMonth + 1)));
			}
		}
		if (dateType == 1 || dateType == 2) {
			enddate.setText(new StringBuilder()
			// Month is 0 based so add 1
					.append(mYear)
					.append("-")
					.append((mMonth + 1) < 10 ? "0" + (mMonth + 1)
							: (mMonth + 1)));

		}
		startDate = startdate.getText().toString();
		endDate = enddate.getText().toString();
		// Removing the dash turns "YYYY-MM" into a number like YYYYMM, and zero-padding keeps
		// numeric order equal to date order. For example, start month 05 and end month 03 in one
		// year give a result of 2, so the toast shows and no query runs.
		int sdate = Integer.parseInt(startDate.replace("-", ""));
		int edate = Integer.parseInt(endDate.replace("-", ""));
		int result = sdate - edate;
		if(result <= 0){
			new getWebService().execute();
		}else{
			Toast.makeText(Qy_Charges.this,"起始时间不能大于截止时间", Toast.LENGTH_LONG).show();
		}
		
		
	}

	private class getWebService extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			WebServiceUtils WebService = new WebServiceUtils();
			// Reads startDate and endDate, which updateDateDisplay set just before calling
			// execute().
			content = WebService.getQyfyContent(xid, startDate, endDate,
					"StatFyforx", Qy_Charges.this);
			return null;
		}

		@Override
		protected void onPostExecute(final Void unused) {
			// When the reply is null or empty, the four labels keep their previous text.
			if (content != null && content.length > 0) {
				ysje.setText("应收金额：" + content[2]);
				ssje.setText("实收金额：" + content[3]);
				zkje.setText("折扣金额：" + content[4]);
				cwf.setText("车位费：" + content[5]);
			}
		}

	}

}

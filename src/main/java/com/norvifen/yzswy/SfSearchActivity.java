/*
 * Collects a date range for a search and hands it to SfSearchListActivity. On creation the start
 * field is filled with January 1 of the current year and the end field with today, both as
 * year-month-day text. Each pick button posts a message to dateandtimeHandler, which opens one of
 * two DatePickerDialogs. The chosen date is written into the shared mYear/mMonth/mDay fields and
 * then into the matching text field only. The search button reads whatever the two fields hold,
 * whether picked or typed, and passes it on as the "sdate" and "edate" extras.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Calendar;

public class SfSearchActivity extends Activity{


    /**
     * The two visible date fields; their text, not mYear/mMonth/mDay, is what the search sends.
     */
    private EditText startdate=null,enddate=null;
    private Button pickDate=null,pickDate1=null,sfsrarch=null;
    /**
     * Only set by sfButtonListrnClick, from the field text at the moment of the click.
     */
    private String startDate=null,endDate=null;

    /**
     * Shared by both pickers: today after creation, then the last date picked in either dialog.
     * mMonth is zero-based, as Calendar and DatePicker use it.
     */
    private int mYear; 
    private int mMonth; 
    private int mDay; 
    /**
     * Dialog ids for showDialog, kept apart from the message codes below, which only select which
     * of these ids dateandtimeHandler opens.
     */
    private static final int DATE_DIALOG_ID = 1;
    private static final int DATE_DIALOG_ID1 = 3;
    private static final int SHOW_DATAPICK = 0;
    private static final int SHOW_DATAPICK1 = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
        setContentView(R.layout.sfsearch);

        // Views must be bound before setDateTime, because updateDateDisplay writes into startdate
        // and enddate.
        initializeViews();

        // setDateTime reads the calendar again and overwrites these three fields, so its read is
        // the one that counts.
        final Calendar c = Calendar.getInstance(); 
        mYear = c.get(Calendar.YEAR); 
        mMonth = c.get(Calendar.MONTH); 
        mDay = c.get(Calendar.DAY_OF_MONTH); 
        //将日期和时间显示
        setDateTime();
    }
    private void initializeViews(){


        startdate = (EditText)findViewById(R.id.startdate); 
        enddate = (EditText)findViewById(R.id.enddate); 
        pickDate = (Button)findViewById(R.id.pickdate); 
        pickDate1 = (Button)findViewById(R.id.pickdate1); 
        sfsrarch=(Button)findViewById(R.id.SfSearchButton);

        sfsrarch.setOnClickListener(new sfButtonListrnClick());

        pickDate.setOnClickListener(new View.OnClickListener() { 	
            public void onClick(View v) { 
                // The dialog is opened through the handler rather than by calling showDialog here;
                // the message is queued and handled after this click returns.
                Message msg= new Message(); 
                // A new Message has what 0, which equals SHOW_DATAPICK, so this button opens the
                // start picker either way.
                if(pickDate.equals(v))
                    msg.what=SHOW_DATAPICK; 
                dateandtimeHandler.sendMessage(msg); 
            } 
        }); 
        pickDate1.setOnClickListener(new View.OnClickListener() { 	
            public void onClick(View v) { 
                Message msg= new Message(); 
                if(pickDate1.equals(v))
                    msg.what=SHOW_DATAPICK1;
                dateandtimeHandler.sendMessage(msg); 
            } 
        });

    }
    /**************************响应控件函数**********************************/
    class sfButtonListrnClick implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The raw field text is sent as typed; an empty field gives an empty string.
            startDate=startdate.getText().toString();
            endDate=enddate.getText().toString();
            searchIntent(startDate,endDate);

        }
    }
    /**
     * The extra keys must match the ones SfSearchListActivity reads in its onCreate.
     */
    private void searchIntent(String sdate,String edate){

        Intent intent = new Intent();

        intent.putExtra("sdate", sdate);
        intent.putExtra("edate", edate);

        intent.setClass(SfSearchActivity.this, SfSearchListActivity.class);
        startActivity(intent);


    }
    /**************************主要日期设置**********************************/
    private void setDateTime() 
    { 
        // Resets the shared fields to today; mode 2 then fills both text fields.
        final Calendar c = Calendar.getInstance(); 
        mYear = c.get(Calendar.YEAR); 
        mMonth = c.get(Calendar.MONTH); 
        mDay = c.get(Calendar.DAY_OF_MONTH);
        updateDateDisplay(2);
    } 
    /**
     * dateType 0 writes only startdate from the shared fields, 1 only enddate, and 2 both, with
     * startdate fixed to January 1 of mYear. Month and day are padded to two digits: mMonth 2
     * becomes month 3 and prints as 03, mDay 5 prints as 05, and mDay 12 prints unchanged.
     */
    private void updateDateDisplay(int dateType) 
    { 		if(dateType==0||dateType==2){
        if(dateType==2){startdate.setText(new StringBuilder().append(mYear).append("-").append("01").append("-").append( "01")); 
        }else{
            // Each ternary yields either a String or a boxed Integer, and
            // StringBuilder.append(Object) prints either one as its text.
            startdate.setText(new StringBuilder().append(mYear).append("-").append((mMonth + 1)<10?("0"+(mMonth + 1)):(mMonth + 1)).append("-").append((mDay < 10) ? "0" + mDay : mDay));}
        } 		
    if(dateType==1||dateType==2){     		
        enddate.setText(new StringBuilder().append(mYear).append("-").append((mMonth + 1)<10?("0"+(mMonth + 1)):(mMonth + 1)).append("-").append((mDay < 10) ? "0" + mDay : mDay));}
    } 


    /**
     * showDialog calls this only the first time an id is shown and then reuses that dialog, so
     * each id needs its own listener to know which field to fill.
     */
    @Override 
    protected Dialog onCreateDialog(int id) 
    { 
        switch(id) 
        { 
        case DATE_DIALOG_ID: 
            return new DatePickerDialog(this,mDateSetListener,mYear, mMonth, mDay); 
        case DATE_DIALOG_ID1: 
            return new DatePickerDialog(this,mDateSetListener1,mYear, mMonth, mDay); 
        } 
        return null; 
    } 
    /**
     * Runs before every showing, so a reused dialog opens on the shared date rather than the one
     * it last showed; after a start pick, the end picker opens on that start date.
     */
    @Override 
    protected void onPrepareDialog(int id, Dialog dialog) 
    { 
        switch(id) 
        { 
        case DATE_DIALOG_ID: 
            ((DatePickerDialog)dialog).updateDate(mYear, mMonth, mDay); 
            break; 
        case DATE_DIALOG_ID1: 
            ((DatePickerDialog)dialog).updateDate(mYear, mMonth, mDay); 
            break; 
        } 
    } 
    /**
     * Start picker: stores the pick in the shared fields and rewrites only startdate.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = 
        new DatePickerDialog.OnDateSetListener() { 
        @Override 
        public void onDateSet(DatePicker view, int year, int monthOfYear, 
                int dayOfMonth) { 
            mYear = year; 
            mMonth = monthOfYear; 
            mDay = dayOfMonth; 
            updateDateDisplay(0); 
        }
    }; 
    /**
     * End picker: stores the pick the same way but rewrites only enddate.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener1 = 
        new DatePickerDialog.OnDateSetListener() { 
        @Override 
        public void onDateSet(DatePicker view, int year, int monthOfYear, 
                int dayOfMonth) { 
            mYear = year; 
            mMonth = monthOfYear; 
            mDay = dayOfMonth; 
            updateDateDisplay(1); 
        } 
    }; 
    /**
     * Built during field initialisation on the thread that creates the activity, so messages run
     * on the main thread, where showDialog must be called. Codes other than the two cases do
     * nothing.
     */
    Handler dateandtimeHandler = new Handler(){ 
        @Override 
        public void handleMessage(Message msg) { 
            switch(msg.what) { 
            case SHOW_DATAPICK: 
                showDialog(DATE_DIALOG_ID); 
                break; 
            case SHOW_DATAPICK1: 
                showDialog(DATE_DIALOG_ID1); 
                break; 
            } 
        } 
    };


}

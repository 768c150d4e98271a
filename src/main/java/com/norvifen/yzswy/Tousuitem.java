/*
 * Shows the label that the caller passes under the "ID" extra, followed by a fixed suffix, in the
 * header text view, and closes when its back handler runs.
 */
package com.norvifen.yzswy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class Tousuitem extends Activity {
	private TextView titlel = null;
	String title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tousuitem);
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		// Expects the launching intent to carry a "ID" string, as Tousu sets it.
		title = bundle.getString("ID");
		titlel = (TextView) findViewById(R.id.textView1);
		titlel.setText(title + "(投诉)");
	}

	public void tousuitemback(View v) {
		// Finishing returns to the list activity that started this one.
		Tousuitem.this.finish();
	}
}

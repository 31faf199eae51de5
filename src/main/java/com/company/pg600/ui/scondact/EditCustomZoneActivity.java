/*
 * Serves as a single text-entry screen for three edit modes, chosen by the "type" extra. In mode 0
 * it returns a zone number and its new name as the activity result, and in mode 1 it returns a
 * host name. In mode 2 it writes a name into the shared CustomZoneName.oldCZContent array, passes
 * that array to updateSWName, and broadcasts the alarmlist action instead of returning a result.
 * onCreate reads the extras and sets the title, hint and label for the mode, and onClick handles
 * the back, clear and OK buttons.
 */
package com.company.pg600.ui.scondact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.company.pg600.pro.MyApp;
import com.company.pg600.pro.R;
import com.company.pg600.utils.CustomZoneName;

public class EditCustomZoneActivity extends Activity implements
		View.OnClickListener {
	EditText zone_number;
	/**
	 * zoneNumber and zoneName are read only in mode 0, and zoneNumber is passed back unchanged in
	 * the result.
	 */
	String zoneNumber = "",zoneName = "";
	/**
	 * position is read only in mode 2, where it indexes CustomZoneName.oldCZContent.
	 */
	int type = 0,position=0;
	String nameStr="";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApp.setWindowStatusBarColor(EditCustomZoneActivity.this, 0);
		setContentView(R.layout.edit_custom_zone_activity);
		type = this.getIntent().getIntExtra("type", 0);
		nameStr = this.getIntent().getStringExtra("nameStr");
		zone_number = (EditText) findViewById(R.id.zone_number);
		zone_number.setText(nameStr);
		zone_number.setFocusable(true);
		((ImageView)findViewById(R.id.back)).setOnClickListener(this);
		((ImageView)findViewById(R.id.ivClear)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.llBack)).setOnClickListener(this);
		TextView title_text = ((TextView)findViewById(R.id.title_text));
		TextView tvIconStr = ((TextView)findViewById(R.id.tvIconStr));
		TextView tvMac = ((TextView)findViewById(R.id.tvMac));
		tvMac.setText(MyApp.nickName);
		tvMac.setVisibility(View.VISIBLE);
		((Button)findViewById(R.id.btnOK)).setOnClickListener(this);
		// These defaults are the mode 0 texts, so a type other than 1 or 2 also gets the zone-name
		// title, hint and label.
		String hint = getString(R.string.zone_name_hint);
		String title_str = getString(R.string.custom_zone_name);
		String iconStr = getString(R.string.zone_name_hint);
        switch (type){
        case 0:
        	zoneNumber = this.getIntent().getStringExtra("zoneNumber");
        	zoneName = this.getIntent().getStringExtra("zoneName");
        	hint = getString(R.string.zone_name_hint);
        	title_str = getString(R.string.custom_zone_name);
        	iconStr = getString(R.string.zone_name_hint);
        	break;
        case 1:
        	hint = getString(R.string.host_nikname);
        	title_str = getString(R.string.button_jing_text3);
        	iconStr = getString(R.string.device_new_name);
        	break;
        case 2:
        	position = this.getIntent().getIntExtra("position", 0);
        	hint = getString(R.string.sw_name);
        	title_str = getString(R.string.input_sw_name1);
        	iconStr = getString(R.string.input_sw_name);
        	break;
        }
       
        title_text.setText(title_str);
        zone_number.setHint(hint);
        tvIconStr.setText(iconStr);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
		case R.id.llBack:
			finish();
			break;
		case R.id.ivClear:
			// Starts empty, so for a type outside 0 to 2 the hint is cleared. In mode 2 the hint
			// becomes input_sw_name, not the sw_name hint that onCreate set.
			String Hint = "";
			 switch (type){
		        case 0:
		        	Hint = getString(R.string.zone_name_hint);
		        	break;
		        case 1:
		        	Hint = getString(R.string.host_nikname);
		        	break;
		        case 2:
		        	Hint = getString(R.string.input_sw_name);
		        	break;
		        }
			 
			zone_number.setHint(Hint);
			zone_number.setText("");
			break;
		case R.id.btnOK:
			// Carries the result for modes 0 and 1. For any other type except 2 it stays empty but
			// is still returned with RESULT_OK.
			Intent intent = new Intent();
			switch (type){
	        case 0:
	        	intent.putExtra("zoneNumber", zoneNumber);
	            intent.putExtra("zoneName", zone_number.getText().toString());
	        	break;
	        case 1:
	        	intent.putExtra("hostName", zone_number.getText().toString());
	        	break;
	        case 2:
	        	// Overwrites one slot of the shared static array in place, then hands the whole
	        	// array to updateSWName together with the device MAC.
	        	CustomZoneName.oldCZContent[position]= zone_number.getText().toString();
	        	Log.d("MyApp", "CustomZoneName.oldCZContent:"+CustomZoneName.oldCZContent.toString());
	        	CustomZoneName.updateSWName(MyApp.MAC, position, CustomZoneName.oldCZContent);
	        	// Listeners for the alarmlist action learn of the rename through msg 2.
	        	Intent  broadcast = new Intent();
	        	broadcast.setAction("com.company.pg600.pro.alarmlist");
	        	broadcast.putExtra("msg", 2);
	    		EditCustomZoneActivity.this.sendBroadcast(broadcast);
	        	// Finishes without calling setResult, so a caller that started this screen for a
	        	// result receives RESULT_CANCELED.
	        	finish();
	        	return;
	        }
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		}
	}
	
}

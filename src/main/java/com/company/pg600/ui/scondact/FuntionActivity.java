/*
 * Shows switch settings for the controlled device as three checkboxes that mirror the device flags
 * SetArmVoice, SetAlarmVoice and SetArmSms. onResume subscribes to the device and requests
 * GetDeviceStatus while a loading dialog is shown. didReceiveData posts the raw data to handler as
 * RESP, and showDataInUI flattens it into deviceStatu and posts one message per flag found, which
 * updates a boolean and its checkbox. Checkbox clicks only flip those booleans, and the sync
 * button writes all three in one command.
 */
package com.company.pg600.ui.scondact;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.company.pg600.base.BaseActivity;
import com.company.pg600.base.GosDeviceModuleBaseActivity;
import com.company.pg600.pro.MyApp;
import com.company.pg600.pro.R;
import com.company.pg600.ui.control.MyNotifyDialog;
import com.company.pg600.ui.control.MyProcessDialog;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FuntionActivity extends GosDeviceModuleBaseActivity implements
		View.OnClickListener {

	public static String Tag = "FuntionActivity";
	/**
	 * Set in onCreate and cleared in onDestroy, so it is non-null only while this screen exists.
	 */
	public static FuntionActivity instance;
	CheckBox cbBF, cbArm, cbSMS;
	/**
	 * Stays null when the device lookup throws. onResume then skips listener registration and the
	 * status request.
	 */
	GizWifiDevice GizWifiDevice = null;
	private HashMap<String, Object> deviceStatu;
    public ProgressDialog loading_dialog;
	/**
	 * Message codes for handler. RESP carries the raw report, and the other three carry a single
	 * flag value each.
	 */
	protected static final int SETARMVOICE = 3,SETALARMVOICE=4,SETARMSMS=5;
	protected static final int RESP = 2;
	/**
	 * Hold the state that sendCtrl writes. Both checkbox clicks and device reports change these
	 * values.
	 */
	boolean bAlarm, bArm, bMessage;

	public MyProcessDialog dialog = null;
	public MyNotifyDialog notify_dialog;
	/**
	 * Set after a sync write and cleared by showDataInUI when the next report dismisses the
	 * loading dialog.
	 */
	private boolean exit = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.setWindowStatusBarColor(FuntionActivity.this, 0);
        setContentView(R.layout.scondact_funtion_on_off);

		// The catch covers any exception from the lookup, including one caused by a missing
		// controlDevice, so the screen opens with no device.
		try {
			GizWifiDevice = BaseActivity.findDeviceByMac(
					MyApp.controlDevice.getMac(), MyApp.controlDevice.getDid());
		} catch (Exception e) {
			Toast.makeText(FuntionActivity.this, R.string.please_login_first, Toast.LENGTH_SHORT).show();
		}

		((TextView) findViewById(R.id.title_text))
				.setText(R.string.switch_setting);
		
		TextView tvMac = ((TextView)findViewById(R.id.tvMac));
		tvMac.setVisibility(View.VISIBLE);
		tvMac.setText(MyApp.nickName);
		((ImageView) this.findViewById(R.id.back)).setOnClickListener(this);
		((LinearLayout) this.findViewById(R.id.llBack)).setOnClickListener(this);
		((Button) this.findViewById(R.id.btnSyn)).setOnClickListener(this);

		bArm = false;
		bAlarm = false;
		bMessage = false;
		
		// The order of this array must match the switch cases below, because index 0 binds cbBF, 1
		// binds cbArm and 2 binds cbSMS.
		int[] checks = {R.id.cbBF,R.id.cbArm,R.id.cbSMS};
		for(int i=0;i<3;i++){
			CheckBox checkbox = (CheckBox) this.findViewById(checks[i]);
			checkbox.setOnClickListener(cbOnClick);
			switch(i){
			case 0:
				cbBF = checkbox;
				break;
			case 1:
				cbArm = checkbox;
				break;
			case 2:
				cbSMS = checkbox;
				break;
			}
		}
		
		// processhandler receives completion messages from this dialog, and a what value of -1
		// means failure.
		dialog = new MyProcessDialog(this, processhandler);
		notify_dialog = new MyNotifyDialog(this);
		instance = this;
		// Created with the connecting message for the status request in onResume. sendCtrl later
		// replaces the message text.
		loading_dialog = new ProgressDialog(FuntionActivity.this);
        loading_dialog.setMessage(getString(R.string.connecting_network));
    }
    
	@Override
    protected void onDestroy() {
        if (dialog != null) {
            dialog.hide();
            dialog = null;
        }
        
        if (notify_dialog != null) {
            notify_dialog.hide();
            notify_dialog = null;
        }
        // Only dismissed here, not nulled, because sendCtrl and onResume reuse the same instance.
        if (loading_dialog != null) {
            loading_dialog.dismiss();
        }
        instance = null;
        
        super.onDestroy();
    }

    View.OnClickListener cbOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The mapping is crossed: cbBF flips bArm (SetArmVoice), cbArm flips bAlarm
			// (SetAlarmVoice) and cbSMS flips bMessage (SetArmSms). Nothing is sent until the sync
			// button is pressed.
			switch (v.getId()) {
			case R.id.cbBF:
				bArm = bArm ? false : true;
				break;

			case R.id.cbArm:
				bAlarm = bAlarm ? false : true;
				break;

			case R.id.cbSMS:
				bMessage = bMessage ? false : true;
				break;
			}
		}
	};
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.back:
		case R.id.llBack:
			finish();
			break;

		case R.id.btnSyn:
			sendCtrl();
			break;

		default:
			break;
		}
	}

	/**
	 * Sends the current flags as 1/0 and, once written, shows the loading dialog until the next
	 * report arrives. showDataInUI dismisses the dialog and clears exit.
	 */
	private void sendCtrl() {

		try {
			// Example: with only bArm true, the device receives
			// {"cmd":1,"entity0":{"SetArmVoice":1,"SetAlarmVoice":0,"SetArmSms":0}}.
			sendJson("SetArmVoice", bArm ? 1 : 0, "SetAlarmVoice",
					bAlarm ? 1 : 0, "SetArmSms", bMessage ? 1 : 0);
		} catch (Exception e) {
			e.printStackTrace();
			// On a failed write it returns before the loading dialog is shown, so the screen stays
			// usable.
			return;
		}
		if (loading_dialog == null) {
            loading_dialog = new ProgressDialog(FuntionActivity.this);
        }
        loading_dialog.setMessage(getString(R.string.ntfAppOptionning));
        loading_dialog.show();
        exit = true;
	}
	
	 /**
	  * Single-key variant, used for the status request. For example, it sends
	  * {"cmd":1,"entity0":{"GetDeviceStatus":true}}.
	  */
	 private void sendJson(String key, Object value) throws Exception {
	        JSONObject rootJson = new JSONObject();
	        JSONObject entity0Json = new JSONObject();

	        rootJson.put("cmd", 1);
	        entity0Json.put(key, value);
	        rootJson.put("entity0", entity0Json);
	        Log.e(Tag, rootJson.toString());
	        // mCenter comes from the base class and performs the actual write to the device.
	        mCenter.cWrite(GizWifiDevice, rootJson);
	    }
	
	private void sendJson(String key1, Object value1,String key2, Object value2,String key3, Object value3) throws Exception {
		JSONObject rootJson = new JSONObject();
		JSONObject entity0Json = new JSONObject();

		rootJson.put("cmd", 1);
		entity0Json.put(key1, value1);
		entity0Json.put(key2, value2);
		entity0Json.put(key3, value3);
		rootJson.put("entity0", entity0Json);
		Log.e(Tag, rootJson.toString());
		mCenter.cWrite(GizWifiDevice, rootJson);
	}

	@Override
	
	public void onResume() {
		super.onResume();
		// With no device found, nothing is registered or requested and no loading dialog appears.
		if(GizWifiDevice!=null) {
			GizWifiDevice.setListener(deviceListener);
			GizWifiDevice.setSubscribe(true);
			try {
                
                // Shown before the request so that showDataInUI can dismiss it when the reply
                // arrives. This runs on every resume.
                loading_dialog.show();
                sendJson("GetDeviceStatus", true);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
		}
	}
	@Override
	protected void initData() {
		// showDataInUI clears and fills this map, so it must exist before the first report
		// arrives.
		deviceStatu = new HashMap<String, Object>();
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void setAttribute() {

	}

	
	@Override
	protected boolean didReceiveData(GizWifiDevice device,
			ConcurrentHashMap<String, Object> dataMap, int sn) {

	    System.out.println("funtion----------recei-----------");
		// Reports without a "data" entry are ignored, and the method returns true in every case.
		if (dataMap.get("data") != null) {
			Message msg = new Message();
			msg.obj = dataMap.get("data");
			msg.what = RESP;
			// Posting to handler moves parsing and checkbox updates onto the thread that created
			// the handler, which is the thread the activity was built on.
			handler.sendMessage(msg);

		}
		return true;
	}
	
	/**
	 * Every message posted here needs a non-null obj, because it is logged first. USERCONTROL
	 * (UserControl) has no case and is dropped.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Log.d(Tag, "Function "+" data:" + msg.obj.toString());
			// Flag values arrive as the string form of the JSON value, for example the integer 1
			// becomes "1".
			switch (msg.what) {

			case RESP:
				String data = msg.obj.toString();
				try {
					showDataInUI(data);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case SETARMVOICE:
				setArmVoiceProc(msg.obj.toString());
				break;
			case SETALARMVOICE:
				setAlarmVoiceProc(msg.obj.toString());
				break;
			case SETARMSMS:
				setMessageProc(msg.obj.toString());
				break;
			}
		}
	};

	/**
	 * Any message hides the progress dialog, and a what value of -1 also shows the learn_failture
	 * notice.
	 */
	private Handler processhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			if (dialog != null) {
				dialog.hide();
			}

			if (msg.what == -1) {
				notify_dialog
						.show(getString(R.string.learn_failture), 3000);
			}
		}

	};
	
	/**
	 * Example: {"cmd":4,"entity0":{"SetArmVoice":1}} leaves deviceStatu holding only
	 * SetArmVoice=1.
	 */
	private void showDataInUI(String data) throws JSONException {
		Log.d(Tag, "data" + data);
		JSONObject json = new JSONObject(data);
		Iterator<String> it = json.keys();
		deviceStatu.clear();

		while (it.hasNext()) {
			String key = it.next().toString();
			// Header keys are skipped. Every other top-level key must hold a JSON object, or
			// getJSONObject throws and handler drops the rest of this report.
			if (!key.equals("cmd") && !key.equals("qos") && !key.equals("seq")
					&& !key.equals("version")) {
				// 得到entity下的json
				JSONObject json2 = json.getJSONObject(key);

				Iterator<String> it2 = json2.keys();
				while (it2.hasNext()) {
					String key2 = it2.next().toString();
					Object ob = json2.get(key2);
					// If two entities share a key, the one iterated later overwrites the earlier
					// value.
					deviceStatu.put(key2, ob);
				}
			}
		}

		// Each flag is reposted as its own message, so checkbox updates run after this method
		// returns, in the order posted.
		if (deviceStatu.get("SetArmVoice") != null) {
			Message msg = new Message();
			msg.obj = deviceStatu.get("SetArmVoice");
			msg.what = SETARMVOICE;
			handler.sendMessage(msg);
		}
		
		if (deviceStatu.get("SetAlarmVoice") != null) {
			Message msg = new Message();
			msg.obj = deviceStatu.get("SetAlarmVoice");
			msg.what = SETALARMVOICE;
			handler.sendMessage(msg);
		}
		
		if (deviceStatu.get("SetArmSms") != null) {
			Message msg = new Message();
			msg.obj = deviceStatu.get("SetArmSms");
			msg.what = SETARMSMS;
			handler.sendMessage(msg);
		}

		if (deviceStatu.get("UserControl") != null) {
			Message msg = new Message();
			msg.obj = deviceStatu.get("UserControl");
			msg.what = USERCONTROL;
			handler.sendMessage(msg);
		}
		// Dismisses the dialog on any parsed report, whether it answers the status request or
		// follows a sync write.
		if (loading_dialog.isShowing()) {
			loading_dialog.dismiss();
			if (exit) {
				exit = false;
			}
		}
	}

	private void setArmVoiceProc(String v) {
		// Only the exact string "1" counts as on, and any other value, such as "0" or "true",
		// turns the flag off.
		bArm = v.equals("1");
		Log.d(Tag, "bArm==" + bArm);
		setArm();
	}
	private void setAlarmVoiceProc(String v) {
		bAlarm = v.equals("1");
		Log.d(Tag, "bAlarm==" + bAlarm);
		setAlarm();
	}
	private void setMessageProc(String v) {
		bMessage = v.equals("1");
		Log.d(Tag, "bMessage==" + bMessage);
		setMessage();
	}
	/**
	 * setChecked does not fire the click listener, so updating a checkbox from a report does not
	 * flip its boolean back.
	 */
	private void setArm(){
		cbBF.setChecked(bArm);
	}
	private void setAlarm(){
		cbArm.setChecked(bAlarm);
	}
	private void setMessage(){
		cbSMS.setChecked(bMessage);
	}

	@Override
	protected void didChangeUserPassword(int error, String errorMessage) {
		
	}

	@Override
	protected void didSetDeviceWifi(int error, GizWifiDevice device) {
		
	}

	@Override
	protected void didRegisterUser(int error, String errorMessage, String UID, String token) {
		
	}
	
}

/*
 * Sets up a wireless siren for the controlled device. Once the user ticks a confirmation checkbox,
 * the add button sends AlarmLearning 5. Incoming data reaches processhandler as RESP, and
 * showDataInUI flattens it into deviceStatu and reposts any DeviceReport value to processhandler.
 * callBackProc turns that value into a success or failure toast. handler is shared with
 * MyProcessDialog and only hides the dialog, showing a failure toast for -1.
 */
package com.company.pg600.ui.scondact;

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

public class JingmingDetail extends GosDeviceModuleBaseActivity implements View.OnClickListener {
	protected static final int RESP = 2;
	protected static final int DEVICEREPORT = 3;
	CheckBox rememberPwdCb;
	/**
	 * Stays null if the lookup throws, in which case onResume registers no listener.
	 */
	GizWifiDevice GizWifiDevice;
	public MyProcessDialog dialog = null;
	public MyNotifyDialog notify_dialog;
	private HashMap<String, Object> deviceStatu;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApp.setWindowStatusBarColor(JingmingDetail.this, 0);
		setContentView(R.layout.activity_jingming_detail);
		initMyView();
	}

	private void initMyView() {
		((ImageView) findViewById(R.id.back)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.llBack)).setOnClickListener(this);
		((TextView) findViewById(R.id.title_text)).setText(R.string.wireless_siren_setting);
        TextView tvMac = ((TextView)findViewById(R.id.tvMac));
        tvMac.setText(MyApp.nickName);
        tvMac.setVisibility(View.VISIBLE);
        try{
			GizWifiDevice = BaseActivity.findDeviceByMac(MyApp.controlDevice.getMac(), MyApp.controlDevice.getDid());
        }catch (Exception e){
            Toast.makeText(JingmingDetail.this, R.string.not_binding, Toast.LENGTH_SHORT).show();
        }
        // Completion messages from the progress dialog come back through handler.
        dialog = new MyProcessDialog(this, handler);
		notify_dialog = new MyNotifyDialog(this);
        ((Button)findViewById(R.id.act_login_btn_add)).setOnClickListener(this);
        
        rememberPwdCb = (CheckBox)findViewById(R.id.rememberPwdCb);
	}


	
    @Override
	protected void initData() {
		deviceStatu = new HashMap<String, Object>();
	}

	/**
	 * Every message posted here must carry a non-null obj, because obj.toString() is called
	 * unconditionally. UserControl reports (USERCONTROL) end here and only hide the dialog.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			if (dialog != null) {
				dialog.hide();
			}
			msg.obj.toString();

			if (msg.what == -1) {
				Toast.makeText(JingmingDetail.this,
						JingmingDetail.this.getString(R.string.learn_failture),
						Toast.LENGTH_SHORT).show();
			}
		}

	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
		case R.id.llBack:
		// okBt also just closes the screen.
		case R.id.okBt:
			finish();
			break;

		case R.id.act_login_btn_add:
		    // The checkbox works as a confirmation gate. While it is unticked, the do_wireless3
		    // toast is shown and nothing is sent.
		    if(!rememberPwdCb.isChecked()){
		        Toast.makeText(getApplicationContext(), this.getString(R.string.do_wireless3), Toast.LENGTH_SHORT).show();
		        return;
		    }
		    try {
                // Sends {"cmd":1,"entity0":{"AlarmLearning":5}} to the device.
                sendJson("AlarmLearning", 5);
            } catch (Exception e) {
                e.printStackTrace();
            }
		    
		    // Shown even when the send threw, because that exception is caught above.
		    Toast.makeText(getApplicationContext(), this.getString(R.string.dm_sms), Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}

	}
	
	 private void sendJson(String key, Object value) throws Exception {
	        JSONObject rootJson = new JSONObject();
	        JSONObject entity0Json = new JSONObject();

	        rootJson.put("cmd", 1);
	        entity0Json.put(key, value);
	        rootJson.put("entity0", entity0Json);
	        Log.i("sendjson", rootJson.toString());
	        mCenter.cWrite(GizWifiDevice, rootJson);
	    }
	
	 @Override
	protected void didSetDeviceWifi(int error, GizWifiDevice device) {
		
	}
	 @Override
	    protected void onDestroy() {
	        if (dialog != null) {
	            dialog.hide();
	            dialog = null;
	        }
	        // notify_dialog is hidden but the reference is kept.
	        if (notify_dialog != null) {
	            notify_dialog.hide();
	        }

	        super.onDestroy();
	    }

	@Override
    protected void didChangeUserPassword(int error, String errorMessage) {
		
	}

	@Override
    protected void didRegisterUser(int error, String errorMessage, String UID, String token) {
		
	}

	/**
	 * Uses the same flattening as the status reports, skipping cmd, qos, seq and version. Every
	 * other top-level key must hold a JSON object, or getJSONObject throws and the report is
	 * dropped.
	 */
	private void showDataInUI(String data) throws JSONException {
		Log.i("revjson", data);
		JSONObject json = new JSONObject(data);
		Iterator<String> it = json.keys();
		deviceStatu.clear();

		while (it.hasNext()) {
			String key = it.next().toString();
			if (!key.equals("cmd") && !key.equals("qos") && !key.equals("seq")
					&& !key.equals("version")) {
				JSONObject json2 = json.getJSONObject(key);

				Iterator<String> it2 = json2.keys();
				while (it2.hasNext()) {
					String key2 = it2.next().toString();
					Object ob = json2.get(key2);
					deviceStatu.put(key2, ob);
				}
			}
		}

		// Reposting makes callBackProc run as a separate, later message on the same handler.
		if (deviceStatu.get("DeviceReport") != null) {
			Message msg = new Message();
			msg.obj = deviceStatu.get("DeviceReport");
			msg.what = DEVICEREPORT;
			processhandler.sendMessage(msg);
		}

		if (deviceStatu.get("UserControl") != null) {
			Message msg = new Message();
			msg.obj = deviceStatu.get("UserControl");
			msg.what = USERCONTROL;
			handler.sendMessage(msg);
		}
	}

	@Override
    protected void initView() {
		
	}

	@Override
    protected void setAttribute() {
		
	}

	@Override
    protected boolean didReceiveData(GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
		// Reports without "data" are ignored, and the method returns true either way.
		if (dataMap.get("data") != null) {
			Message msg = new Message();
			msg.obj = dataMap.get("data");
			msg.what = RESP;
            processhandler.sendMessage(msg);
		}
		return true;
	}

	Handler processhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only DEVICEREPORT and RESP are handled, so any other code is dropped.
			switch (msg.what) {
			case DEVICEREPORT:
				callBackProc(msg.obj.toString());
				break;
			case RESP:
				String data = msg.obj.toString();
				try {
					showDataInUI(data);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}

	};
	// 无线报警器设置结果回调
	public void callBackProc(String value) {
		// The value must parse as an integer, otherwise Integer.valueOf throws
		// NumberFormatException, which this method does not catch.
		int code = Integer.valueOf(value);
		// Example: 130 gives result 2 and a success toast, and 132 gives result 4 and a failure
		// toast. A code of 128 or below, or any other result, does nothing.
		if (code > 128) {
			int result = code - 128;
			switch (result) {
			case 2:
				if (dialog.IsShowing()) {
					dialog.hide();
				}
				Toast.makeText(JingmingDetail.this,
						getString(R.string.jingming_trigger_successful),
						Toast.LENGTH_SHORT).show();
				break;
			case 4:
				if (dialog.IsShowing()) {
					dialog.hide();
				}
				Toast.makeText(JingmingDetail.this,
						getString(R.string.jingming_trigger_failed),
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Only the listener and the subscription are set up here, and no status is requested, so
		// the screen waits for reports that the device pushes.
		if(GizWifiDevice!=null) {
			GizWifiDevice.setListener(deviceListener);
			GizWifiDevice.setSubscribe(true);
		}
	}
}

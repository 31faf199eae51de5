/*
 * Runs a detector-learning session with the device: onCreate sends one ProbeLearning command built
 * from intent extras and starts a 20-second countdown that drives the round progress bar. Device
 * data reaches didReceiveData once onResume has registered the listener, and is posted to
 * processhandler as RESP. showDataInUI flattens that JSON into deviceStatu; when it holds a
 * DeviceReport, the value goes back through the handler to callBackProc, which decides whether
 * learning finished. If no deciding report arrives before the countdown ends, the timer posts
 * FAIL, which shows a failure notice and closes the screen.
 */
package com.company.pg600.ui.scondact;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.company.pg600.base.BaseActivity;
import com.company.pg600.pro.MyApp;
import com.company.pg600.pro.R;
import com.company.pg600.ui.control.MyNotifyDialog;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.opensource.appkit.view.RoundProgressBar;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 功能描述：探测器学习设置
 */
public class SettingtanceqiPDActivity extends BaseActivity implements View.OnClickListener{

	public static String Tag = "SettingtanceqiPDActivity";
	/**
	 * Holds the fields of the most recent report, flattened from every entity object; showDataInUI
	 * clears it before each parse.
	 */
	private HashMap<String, Object> deviceStatu;
	public MyNotifyDialog notify_dialog;

	private RoundProgressBar rpbConfig;

	Timer timer;

	protected static final int FAIL = 0;
	protected static final int RESP = 2;
	protected static final int DEVICEREPORT = 3;

	public static SettingtanceqiPDActivity instance = null;
	TextView tvSecond;
	/**
	 * Counts down once per second on the Timer thread; isStartTimer resets it to 20.
	 */
	int secondleft = 20;

	String showstr;

	/**
	 * Becomes true only after the learning command is written without an exception; callBackProc
	 * acts on a success code only while it is true and then clears it, so a repeated report cannot
	 * finish the screen twice.
	 */
	private boolean xiexi = false;

	int value = 0;
	/**
	 * These extras default to 0 when the intent lacks them and are packed into the command by
	 * toSendCtrl.
	 */
	int zone_number=0;
	int name_id=0;
	int alert_id=0;

	GizWifiDevice GizWifiDevice = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApp.setWindowStatusBarColor(this,0);
		setContentView(R.layout.scondact_tanceqipd);

		value = getIntent().getIntExtra("value",0);
		zone_number= getIntent().getIntExtra("zone_number",0);
		name_id= getIntent().getIntExtra("name_id",0);
		alert_id= getIntent().getIntExtra("alert_id",0);

		showstr = getString(R.string.please_active_detector);

		try {
			GizWifiDevice = BaseActivity.findDeviceByMac(MyApp.controlDevice
					.getMac(), MyApp.controlDevice.getDid());
		}catch (Exception e){
			Toast.makeText(this, R.string.please_login_first, Toast.LENGTH_SHORT)
					.show();

		}
		((TextView)findViewById(R.id.title_text)).setText(R.string.tip_detector_setting);
		((ImageView)findViewById(R.id.back)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.llBack)).setOnClickListener(this);
		notify_dialog = new MyNotifyDialog(this);
		instance = this;

		TextView tv = (TextView)findViewById(R.id.tvMac);
		tv.setText(MyApp.nickName);
		tv.setVisibility(View.VISIBLE);

		rpbConfig = (RoundProgressBar) this.findViewById(R.id.rpbConfig);

		deviceStatu = new HashMap<String, Object>();

		// The command is written before the timer starts and before onResume subscribes to device
		// data.
		toSendCtrl();
		isStartTimer();
	}


	/***
	 * 超时时间20秒
	 */
	public void isStartTimer() {
		secondleft = 20;
		timer = new Timer();
		// The first tick comes after one second, then one tick each second.
		timer.schedule(new TimerTask() {
					@Override
					public void run() {
						secondleft--;
						// 更新超时进度条
						rpbConfig.setProgress(
								5.405405405405405 * (20 - secondleft), 1);
						// secondleft reaches 1 after 19 ticks, so FAIL is posted about 19 seconds
						// after the start; the timer is then cancelled so it stops ticking.
						if (secondleft == 1) {
							if (processhandler != null) {
								processhandler.sendEmptyMessage(FAIL);
							}
							if (timer != null) {
								timer.cancel();
							}
						}
					}
				}, 1000, 1000);
	}


	private void toSendCtrl() {
		try {

			// alert_id is shifted left four bits and added to name_id, so name_id 3 with alert_id
			// 2 gives 3 + 32 = 35.
			sendJson2(name_id+(alert_id<<4),zone_number);
			// A write that throws is caught below and leaves this flag false, so every later
			// report is ignored.
			xiexi=true;


		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/***
	 * 回调处理，report
	 * @param report
	 */
	public void callBackProc(String report) {
		if (notify_dialog == null) {
			return;
		}

		int result = Integer.valueOf(report);

		// A report counts only when it is 128 or more. The remainder is the code: 130 gives 2
		// (learned), 132 gives 4 (learn error), 128 gives 0 (set OK). report must be a decimal
		// integer string, or Integer.valueOf throws.
		if(result<128){
			return;
		}else {
			result -= 128;
			if (result == 2) {
				// A code 2 with no command pending is dropped without closing the screen.
				if (xiexi == true) {
					xiexi = false;
					if (notify_dialog != null) {//显示提示对话框
						notify_dialog.show(getString(R.string.learn_ok), 3000);
					}

					if (notify_dialog != null) {
						notify_dialog.hide();
					}

					finish();
				}
			} else if (result == 4) {//学习错误
				// A learning error only clears the flag; the screen stays open until the countdown
				// posts FAIL or the user goes back.
				if (xiexi == true) {
					xiexi = false;
				}
			} else if (result == 0) {//设置成功
				if (xiexi == true) {
					xiexi = false;
					notify_dialog.show(getString(R.string.setting_ok), 3000);

					if (notify_dialog != null) {
						notify_dialog.hide();
					}

					finish();
				}
			}
		}
	}


	@Override
	protected void onDestroy() {
		// Cancelling the timer stops further ticks. Nulling processhandler makes the timer's null
		// check skip sending FAIL.
		if (notify_dialog != null) {
			notify_dialog.hide();
			notify_dialog = null;
		}
		instance = null;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if(processhandler!=null){
			processhandler = null;
		}

		super.onDestroy();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.llBack:
			case R.id.back:
				finish();
				break;
		}
	}

	private void sendJson2(Object probeLearning,Object zoneNumber) throws Exception {
		JSONObject jo = new JSONObject();
		JSONObject json = new JSONObject();
		jo.put("cmd", 1);
		// Sends {"cmd":1,"entity0":{"ProbeLearning":probeLearning,"ZoneNumber":zoneNumber}}.
		json.put("ProbeLearning", probeLearning);
		json.put("ZoneNumber", zoneNumber);

		jo.put("entity0", json);
		mCenter.cWrite(GizWifiDevice,jo);
	}

	Handler processhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = "";
			switch (msg.what){
				// The failure notice is shown and the screen closes whether or not any report came
				// in.
				case FAIL:
					if (notify_dialog != null) {
						notify_dialog.show(getString(R.string.learn_failture), 3000);
					}

					finish();

					break;
				case RESP:{//设备数据回应
					Object dataValue = msg.obj;
					result = dataValue.toString();
					try {
						showDataInUI(result);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
				case DEVICEREPORT:
					callBackProc(msg.obj.toString());
					break;
				default:
					break;
			}
		}
	};


	@Override
	protected void didChangeUserPassword(int error, String errorMessage) {

	}

	@Override
	protected void didRegisterUser(int error, String errorMessage, String uid,
								   String token) {

	}

	@Override
	protected boolean didReceiveData(GizWifiDevice device,
									 ConcurrentHashMap<String, Object> dataMap, int sn) {
		// Only the "data" entry is forwarded, as a RESP message on processhandler.
		if ((null != dataMap.get("data")) && (dataMap.get("data") != null)) {
			// 收到云端推送的指令或者普通指令
			// 当设备存在多路传感器时，根据 entity 的不同编号来区分.

			Message msg = new Message();
			msg.obj = dataMap.get("data");
			msg.what = RESP;
			processhandler.sendMessage(msg);
		}
		return true;
	}
	private void showDataInUI(String str) throws JSONException {
		Log.i("revjson", str);
		JSONObject jb = new JSONObject(str);
		// 根据需求把设备实时上报的数据显示给用户
		Iterator<?> iterator = jb.keys();
		String key;

		// For {"cmd":1,"entity0":{"DeviceReport":130}}, cmd is skipped and entity0's fields are
		// copied, giving DeviceReport=130 and later callBackProc("130"). A field repeated in a
		// later entity replaces the earlier value.
		deviceStatu.clear();
		while (iterator.hasNext()) {
			key = iterator.next().toString();
			if (!(key.equals("cmd") || key.equals("qos") || key.equals("seq") || key
					.equals("version"))) {
				// Any other top-level key must hold a JSON object, or getJSONObject throws; the
				// RESP case catches that and the report is dropped.
				JSONObject jo = jb.getJSONObject(key);

				Iterator<?> keys = jo.keys();
				String key2;

				while (keys.hasNext()) {
					key2 = keys.next().toString();
					Object value = jo.get(key2);
					deviceStatu.put(key2, value);
				}
			}
		}
		if (deviceStatu.get("DeviceReport") != null) {
			Message msg = new Message();
			msg.obj = deviceStatu.get("DeviceReport");
			msg.what = DEVICEREPORT;
			processhandler.sendMessage(msg);
		}

	}


	@Override
	public void onResume() {
		super.onResume();
		// Registering the listener here routes device data into didReceiveData while the screen is
		// in front.
		if (GizWifiDevice != null) {
			GizWifiDevice.setListener(deviceListener);
			GizWifiDevice.setSubscribe(true);
		}
	}
}

/*
 * Runs a remote-control learning session: onCreate sets up views and dialogs, writes one
 * RemoteControlLearning command to the device and starts a 20-second countdown on a Timer. Device
 * data goes through didReceiveData to processhandler, then to showDataInUI, which flattens the
 * JSON into deviceStatu and posts any DeviceReport value to callBackProc. Report codes 2 and 0 set
 * RESULT_OK and close the screen; code 4 shows a failure notice and leaves it open. When the
 * countdown runs out, the timer posts to handler, which hides the progress dialog and closes the
 * screen.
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
import com.company.pg600.ui.control.MyProcessDialog;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.opensource.appkit.view.RoundProgressBar;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 遥控学习
 *
 */
public class SettingyaokongActivity extends BaseActivity implements View.OnClickListener {

	public static String Tag = "SettingyaokongActivity";
	private HashMap<String, Object> deviceStatu;
	public MyNotifyDialog notify_dialog;

	private RoundProgressBar rpbConfig;
	private boolean yaokonglean = false;

	private static String showstr = "";
	Timer timer;

	protected static final int RESP = 2;
	protected static final int DEVICEREPORT = 3;

	public static SettingyaokongActivity instance = null;
	GizWifiDevice GizWifiDevice = null;
	/**
	 * Built in initMyView with the timeout handler passed in; callBackProc hides it whenever a
	 * result code arrives.
	 */
	public MyProcessDialog dialog = null;

	int secondleft = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApp.setWindowStatusBarColor(this,0);
		setContentView(R.layout.scondact_yaokong);
		initMyView();
		initData();

		toCode();
		isStartTimer();

	}
	/***
	 * 超时时间20秒
	 */
	public void isStartTimer() {
		secondleft = 20;
		timer = new Timer();
		timer.schedule(new TimerTask() {
					@Override
					public void run() {
						secondleft--;
						// 更新超时进度条
						rpbConfig.setProgress(
								5.405405405405405 * (20 - secondleft), 1);
						// secondleft hits 0 after 20 ticks, about 20 seconds, and the timer then
						// cancels itself.
						if (secondleft == 0) {
							if (handler != null) {
								handler.sendEmptyMessage(handler_key.FAILED.ordinal());
							}
							if (timer != null) {
								timer.cancel();
							}
						}
					}
				}, 1000, 1000);
	}

	/**
	 * Only FAILED is sent in this class, as the message code FAILED.ordinal(), which is 4.
	 */
	private enum handler_key {
		TICK_TIME, OPEN_HOT, START_TIMER, SUCCESSFUL, FAILED;
	}

	// 初始化设备状态表
	protected void initData() {
		deviceStatu = new HashMap<String, Object>();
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
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if(handler!=null){
			handler = null;
		}
		if(processhandler!=null){
			processhandler = null;
		}
		instance = null;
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

	private void toCode() {
		try {

			// This writes {"cmd":1,"entity0":{"RemoteControlLearning":0}} to the device.
			sendJson("RemoteControlLearning",0);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void sendJson(String key,Object value) throws Exception {

		JSONObject jo = new JSONObject();
		JSONObject json = new JSONObject();

		jo.put("cmd", 1);
		json.put(key, value);
		jo.put("entity0", json);
		Log.e(Tag,jo.toString());
		mCenter.cWrite(GizWifiDevice, jo);
	}



	@Override
	protected boolean didReceiveData(GizWifiDevice device,
									 ConcurrentHashMap<String, Object> dataMap, int sn) {
		// The "data" entry is forwarded as a RESP message, so parsing and dialog work run on the
		// handler's thread.
		if ((null != dataMap.get("data")) && (dataMap.get("data") != null)) {

			Message msg = new Message();
			msg.obj = dataMap.get("data");
			msg.what = RESP;
			processhandler.sendMessage(msg);

		}
		return true;
	}

	/**
	 * 显示所有数据
	 *
	 * @param str
	 * @throws JSONException
	 */
	private void showDataInUI(String str) throws JSONException {
		System.out.println("showdata-----1----:" + str);
		JSONObject jb = new JSONObject(str);
		// 根据需求把设备实时上报的数据显示给用户
		Iterator<?> iterator = jb.keys();
		String key;

		// The nested fields of every entity are copied into one map. A field repeated in a later
		// entity replaces the earlier value.
		deviceStatu.clear();
		while (iterator.hasNext()) {
			key = iterator.next().toString();
			if (!(key.equals("cmd") || key.equals("qos") || key.equals("seq") || key
					.equals("version"))) {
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
		// A DeviceReport value is posted as DEVICEREPORT rather than handled inline, so
		// callBackProc runs as a separate message.
		if (deviceStatu.get("DeviceReport") != null) {
			Message msg = new Message();
			msg.obj = deviceStatu.get("DeviceReport");
			msg.what = DEVICEREPORT;
			processhandler.sendMessage(msg);
		}

	}
	/**
	 * handler回调处理
	 *
	 */
	Handler processhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

				case RESP: {// 设备数据回应
					Object dataValue = msg.obj;
					String result = dataValue.toString();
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
	public void callBackProc(String report) {

		// report must be a decimal integer string; anything else makes Integer.valueOf throw
		// NumberFormatException, and nothing here catches it.
		int result = Integer.valueOf(report);

		// Reports below 128 are ignored. For the rest, 128 is removed to get the code: 130 gives
		// 2, 132 gives 4, 128 gives 0.
		if (result < 128) {

			return;
		}
		result -= 128;
		// Unlike the detector screen, no pending flag guards these branches, so every qualifying
		// report is acted on.
		if (result == 2) {// 遥控学习
			if (dialog.IsShowing()){
				dialog.hide();
			}
			if (notify_dialog != null) {//显示提示对话框
				notify_dialog.show(getString(R.string.learn_ok), 3000); //			学习成功
			}
			if (notify_dialog != null) {
				notify_dialog.hide();
			}
			// RESULT_OK is returned to the caller on success.
			setResult(RESULT_OK);
			finish();

		} else if (result == 4) {// 遥控学习错误
			// On error the screen stays open with the failure notice until the timeout or the back
			// button closes it.
			if (dialog.IsShowing()){
				dialog.hide();
			}
			if (notify_dialog.IsShowing()){
				notify_dialog.hide();
			}
			notify_dialog.show(getString(R.string.learn_failture), 3000); //			学习错误
		} else if (result == 0) {
			if (dialog.IsShowing()){
				dialog.hide();
			}

			if (notify_dialog != null) {//显示提示对话框
				notify_dialog.show(getString(R.string.learn_ok), 3000); //			学习成功
			}
			if (notify_dialog != null) {
				notify_dialog.hide();
			}
			setResult(RESULT_OK);
			finish();

		}
	}
	/**
	 * 超时处理
	 *
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Every message hides the progress dialog and finishes the screen. The failure notice
			// appears only for what == -1, so the timer's code 4 closes the screen without it.
			if (dialog != null) {
				dialog.hide();
			}

			if (msg.what == -1) {
				if (notify_dialog != null) {
					notify_dialog.show(getString(R.string.learn_failture),
							3000);
				}
			}

			finish();
		}

	};

	/**
	 * 视图的初始设置
	 *
	 */
	private void initMyView() {

		showstr = getString(R.string.please_active_remote_controlle);

		try {
			GizWifiDevice = BaseActivity.findDeviceByMac(MyApp.controlDevice
					.getMac(), MyApp.controlDevice.getDid());
		}catch (Exception e){
			Toast.makeText(this, R.string.please_login_first, Toast.LENGTH_SHORT)
					.show();

		}

		((ImageView)findViewById(R.id.back)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.llBack)).setOnClickListener(this);

		((TextView)findViewById(R.id.title_text)).setText(getString(R.string.remote_setting1));
		TextView tv = (TextView)findViewById(R.id.tvMac);
		tv.setText(MyApp.nickName);
		tv.setVisibility(View.VISIBLE);

		// The progress dialog gets the timeout handler, so messages it sends also close this
		// screen.
		dialog = new MyProcessDialog(this, handler);
		notify_dialog = new MyNotifyDialog(this);
		instance = this;

		rpbConfig = (RoundProgressBar) this.findViewById(R.id.rpbConfig);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Registering the listener here starts delivery of device data to didReceiveData while the
		// screen is in front.
		if (GizWifiDevice != null) {
			GizWifiDevice.setListener(deviceListener);
			GizWifiDevice.setSubscribe(true);
		}
	}

	@Override
	protected void didChangeUserPassword(int error, String errorMessage) {

	}
	@Override
	protected void didRegisterUser(int error, String errorMessage, String uid,
								   String token) {

	}

}

/*
 * Shows the detectors paired with the controlled gateway and lets the user add or delete them. On
 * resume it subscribes to the device found from MyApp.controlDevice and writes a GetDeviceStatus
 * command. Replies reach didReceiveData and pass through the handler to showDataInUI, which
 * flattens them into deviceStatu and queues a DETECTORLEARNED message. DetectorLearnedProc turns
 * that value into the shared TanCeQiInfo list the adapter displays. Deletion goes through
 * askDelete, which writes DetectorDeletion with a row id or with 255 for all; deviceStatu is
 * created only in initData, and showDataInUI clears it without a null check.
 */
package com.company.pg600.ui.scondact;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.company.pg600.TanCeQiInfo;
import com.company.pg600.adapter.TanCeQiListAdapter;
import com.company.pg600.base.BaseActivity;
import com.company.pg600.base.GosDeviceModuleBaseActivity;
import com.company.pg600.pro.MyApp;
import com.company.pg600.pro.R;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TanceqiActivity extends GosDeviceModuleBaseActivity implements
		View.OnClickListener {

	/**
	 * Handler message codes: RESP carries the raw reply JSON, and DETECTORLEARNED carries the
	 * learned-detector value taken from it.
	 */
	protected static final int DETECTORLEARNED = 3;
	protected static final int RESP = 2;
	/**
	 * Looked up once in onCreate and stays null when MyApp.controlDevice is null; every command
	 * write below checks it first.
	 */
	private GizWifiDevice GizWifiDevice;
	private ListView lv_tanceqilist;// 探测器集合listview
	private TanCeQiListAdapter mAdapter;// 适配器
	/**
	 * Flat map of every field in the last report, across all entity objects; a later key
	 * overwrites an earlier one with the same name.
	 */
	private HashMap<String, Object> deviceStatu;
	/**
	 * Shown while a command is pending and dismissed at the end of showDataInUI, so it stays up
	 * until a reply has been parsed.
	 */
	public ProgressDialog loading_dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		MyApp.setWindowStatusBarColor(this, 0);// 设置状态栏颜色
		setContentView(R.layout.activity_tanceqi);
		if (MyApp.controlDevice != null) {
			GizWifiDevice = BaseActivity.findDeviceByMac(MyApp.controlDevice.getMac(), MyApp.controlDevice.getDid());//根据mac获取GizWifiDevice
		}
		initMyview();// 初始化View


	}

	private void initMyview() {
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		LinearLayout llBack = (LinearLayout) findViewById(R.id.llBack);
		llBack.setOnClickListener(this);
		TextView page_title = (TextView) findViewById(R.id.title_text);
		page_title.setText(R.string.tip_detector_setting);

		TextView tvMac = (TextView) findViewById(R.id.tvMac);
		tvMac.setText(MyApp.nickName);
		tvMac.setVisibility(View.VISIBLE);

		LinearLayout llSetting = (LinearLayout) findViewById(R.id.llSetting);
		llSetting.setVisibility(View.VISIBLE);
		llSetting.setOnClickListener(this);

		LinearLayout llDelete = (LinearLayout) findViewById(R.id.llDelete);
		llDelete.setOnClickListener(this);

		ImageView ivSetting = (ImageView) findViewById(R.id.ivSetting);
		ivSetting.setBackgroundResource(R.drawable.add_device);
		ivSetting.setOnClickListener(this);
		ViewGroup.LayoutParams l1 = ivSetting.getLayoutParams();
		// Fixed size in raw pixels, so the icon's apparent size varies with screen density.
		l1.width = 60;
		l1.height = 60;
		ivSetting.setLayoutParams(l1);

		lv_tanceqilist = (ListView) findViewById(R.id.lv_list);
		mAdapter = new TanCeQiListAdapter(TanceqiActivity.this);
		// 设置适配器
		lv_tanceqilist.setAdapter(mAdapter);

		// 给探测器的删除按钮添加对外接口，由交互页面实现监听
		mAdapter.setOnDeleteClickListener(new TanCeQiListAdapter.OnDeleteClickListener() {

			@Override
			public void onDeleteClickListener(final int id, String name) {
				// The row's id is passed on unchanged as the DetectorDeletion value, and the
				// prompt quotes the detector's name.
				askDelete(id, getString(R.string.tip_ask_delete_detectors_all)
						+ "\"" + name + "\"?");
			}
		});

		loading_dialog = new ProgressDialog(TanceqiActivity.this);
		loading_dialog.setMessage(getResources().getString(R.string.ntfAppOptionning));
	}

	/**
	 * Confirms before deleting: id is sent as the DetectorDeletion value, 255 from the delete-all
	 * button and a row id from a list row. Nothing is written when no device was found.
	 */
	private void askDelete(final int id, String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(TanceqiActivity.this);
		builder.setMessage(title);
		builder.setPositiveButton(R.string.yes,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						if (GizWifiDevice != null) {
							try {
								sendJson("DetectorDeletion", id);
								// Shown only after the write returns without throwing, so a failed
								// write leaves no spinner waiting for a reply.
								loading_dialog.show();
							} catch (NumberFormatException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						dialog.dismiss();//无论删除是否成功，都关闭dialog
					}
				});

		builder.setNegativeButton(R.string.no,new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});

		builder.create().show();

	}

	@Override
	protected void initView() {

	}

	@Override
	protected void setAttribute() {

	}

	@Override
	protected void didSetDeviceWifi(int err, GizWifiDevice device) {

	}

	@Override
	protected void didRegisterUser(int error, String uid, String token, String message) {

	}

	@Override
	protected void didChangeUserPassword(int error, String message) {

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.back:
			case R.id.llBack:
				finish();
				break;
			case R.id.ivSetting:
			case R.id.llSetting:
				intent = new Intent(getBaseContext(), SettingtanceqiActivity.class);
				// The settings screen gets id 0, and its result comes back under request code 100
				// in onActivityResult.
				intent.putExtra("id", 0);
				startActivityForResult(intent, 100);
				break;
			case R.id.llDelete:
				// 255 is the value this screen sends as DetectorDeletion for removing every
				// detector.
				askDelete(255, this.getString(R.string.del_all_sensor));
				break;
			case R.id.okBt:
				finish();
				break;
		}

	}

	/**
	 * Parses one reply. Top-level cmd, qos, seq and version are skipped, and every other top-level
	 * key must hold a JSON object, or getJSONObject throws and the rest, including dismissing
	 * loading_dialog, does not run. For example {"cmd":4,"entity0":{"DetectorLearned":…}} leaves
	 * deviceStatu holding only DetectorLearned.
	 */
	private void showDataInUI(String jsonstr) throws JSONException {
		Log.i("revjson", jsonstr);
		JSONObject reader = new JSONObject(jsonstr);

		Iterator i = reader.keys();
		// Cleared on each reply so that fields missing from this report don't linger from an older
		// one.
		deviceStatu.clear();
		while (i.hasNext()) {
			String tmptype = i.next().toString();
			if (tmptype.equals("cmd") || tmptype.equals("qos")
					|| tmptype.equals("seq")) {
			} else if (tmptype
					.equals("version")) {

			} else {
				JSONObject reader1 = reader.getJSONObject(tmptype);
				Iterator j = reader1.keys();
				while (j.hasNext()) {
					String tmptag = j.next().toString();
					Object object = reader1.get(tmptag);
					deviceStatu.put(tmptag, object);
				}
			}
		}


		// sendMessage only queues the message, so DetectorLearnedProc runs after this method
		// returns, with the value the message carries.
		if (deviceStatu.get("DetectorLearned") != null) {
			Message message = new Message();
			message.obj = deviceStatu.get("DetectorLearned");
			message.what = DETECTORLEARNED;
			handler.sendMessage(message);
		}

		if(deviceStatu.get("UserControl") != null){
			Message message = new Message();
			message.obj = deviceStatu.get("UserControl");
			message.what = USERCONTROL;
			handler.sendMessage(message);
		}


		loading_dialog.dismiss();
	}

	// Handler
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case RESP:
				String data = msg.obj.toString();

				try {
					showDataInUI(data);// 显示数据
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;

			case DETECTORLEARNED:
				String sgdata = msg.obj.toString();
				DetectorLearnedProc(sgdata);
				break;
			}
		}
	};


	/**
	 * 根据已学习的探测器数据重建探测器列表
	 * @param sgdata
	 */
	private void DetectorLearnedProc(String sgdata) {
		// Reads the DetectorLearned value the message carries, as a later report may have refilled
		// deviceStatu since.
		byte[] data = getBinaryValue(sgdata);
		// Each non-zero byte at index i becomes a detector with id i. For example bytes {0, 5, 0,
		// 2} give TanCeQiInfo(1,5) and TanCeQiInfo(3,2). The shared list is cleared first, so it
		// mirrors only the latest report.
		if (data != null) {
			List<TanCeQiInfo> tanceqiInfoList = MyApp.getInstance().getTanCeQiCore().getTanCeQiInfoList();
			tanceqiInfoList.clear();
			for (int i = 0; i < data.length; i++) {
				if (data[i] != 0) {
					tanceqiInfoList.add(new TanCeQiInfo(i, data[i]));
				}
			}
			mAdapter.notifyDataSetChanged();
		}
	}



	@Override
	protected void initData() {
		// The only place deviceStatu is created; showDataInUI needs it before the first reply is
		// handled.
		deviceStatu = new HashMap<>();

	}

	@Override
	public void onResume(){
		super.onResume();
		if(GizWifiDevice != null) {
			// Listener and subscription are set again on every resume, before the status request
			// whose reply they must deliver.
			GizWifiDevice.setListener(deviceListener);
			GizWifiDevice.setSubscribe(true);
			try {
				loading_dialog.show();
				sendJson("GetDeviceStatus",true);//发送GetDeviceStatus指令，获取设备状态

			}catch (Exception e1){
				e1.printStackTrace();
			}
		}
	}


	private void sendQueryJson() throws Exception {
		JSONObject jsonobj = new JSONObject();
		JSONObject entity0 = new JSONObject();
		jsonobj.put("cmd", 1);
		jsonobj.put("entity0", entity0);
		mCenter.cWrite(GizWifiDevice, jsonobj); // 发送指令
	}

	/**
	 * Builds {"cmd":1,"entity0":{type:object}}. For example sendJson("DetectorDeletion", 3) writes
	 * {"cmd":1,"entity0":{"DetectorDeletion":3}}. Exceptions from building the JSON or from cWrite
	 * go to the caller.
	 */
	private void sendJson(String type, Object object) throws Exception {
		JSONObject jsonobj = new JSONObject();
		JSONObject entity0 = new JSONObject();
		jsonobj.put("cmd", 1);
		entity0.put(type, object);

		jsonobj.put("entity0", entity0);
		mCenter.cWrite(GizWifiDevice, jsonobj); // 发送指令
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only request code 100 (the settings screen) with RESULT_OK refreshes the list. Every other
		// code is ignored.
		switch (requestCode) {
		case 100:
			if (resultCode == Activity.RESULT_OK) {
				mAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected boolean didReceiveData(GizWifiDevice device,ConcurrentHashMap<String, Object> dataMap, int sn) {
		if (dataMap.get("data") != null) {
			Message message = new Message();
			message.obj = dataMap.get("data");
			message.what = RESP;
			handler.sendMessage(message);
		}
		return true;
	}

}

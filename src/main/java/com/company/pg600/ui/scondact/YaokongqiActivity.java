/*
 * Shows the remote controllers learned by the controlled gateway and offers adding them, through a
 * bottom menu that opens SettingyaokongActivity, and deleting them. Each onResume makes a fresh
 * deviceStatu, subscribes to the device and writes GetDeviceStatus. didReceiveData queues the
 * reply as RESP, and showDataInUI flattens it into deviceStatu and queues sgbj, RemoterLearned and
 * UserControl messages. RemoterLearnedProc then rebuilds the shared YaoKongQiInfo list from the
 * learned count. Every command is shaped by sendJson as cmd 1 with a single entity0 field.
 */
package com.company.pg600.ui.scondact;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.company.pg600.YaoKongQiInfo;
import com.company.pg600.adapter.YaoKongQiListAdapter;
import com.company.pg600.base.BaseActivity;
import com.company.pg600.pro.MyApp;
import com.company.pg600.pro.R;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class YaokongqiActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Handler message codes. SGBJ messages are accepted but carry no action.
	 */
	protected static final int REMOTERLEARNED = 3;
	protected static final int RESP = 2;
	protected static final int SGBJ = 8;
	/**
	 * Null when MyApp.controlDevice is null or matches no device; both command writes below check
	 * it first.
	 */
	private GizWifiDevice GizWifiDevice;
	private YaoKongQiListAdapter mAdapter;// 适配器
	private ListView lv_yaokongqilist;// 遥控器集合listview
	private TextView page_title;
	/**
	 * Created anew in each onResume, so it holds only fields from replies received since the
	 * screen last came to the front.
	 */
	private HashMap<String, Object> deviceStatu;
	public ProgressDialog loading_dialog;
	/**
	 * Log tag for the outgoing JSON logged in sendJson.
	 */
	private static final String Tag = "YaokongqiActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApp.setWindowStatusBarColor(this, 0);//设置状态栏颜色
		setContentView(R.layout.activity_yaokongqi);// 设置页面布局
        if(MyApp.controlDevice!=null)
			GizWifiDevice = BaseActivity.findDeviceByMac(MyApp.controlDevice.getMac(), MyApp.controlDevice.getDid());//根据mac获取GizWifiDevice

		page_title = (TextView) findViewById(R.id.title_text);//初始化头部名字
		ImageView back = (ImageView) findViewById(R.id.back);//返回键
		back.setOnClickListener(this);
		LinearLayout llBack = (LinearLayout) findViewById(R.id.llBack);//返回键
		llBack.setOnClickListener(this);
		page_title.setText(R.string.remote_setting);//头部显示“遥控器设置”

		TextView tvMac = (TextView) findViewById(R.id.tvMac);
		tvMac.setText(MyApp.nickName);
		tvMac.setVisibility(View.VISIBLE);

		LinearLayout llSetting = (LinearLayout) findViewById(R.id.llSetting);
		llSetting.setVisibility(View.VISIBLE);
		llSetting.setOnClickListener(this);

		ImageView ivSetting = (ImageView) findViewById(R.id.ivSetting);
		ivSetting.setBackgroundResource(R.drawable.add_device);
		ivSetting.setOnClickListener(this);
		ViewGroup.LayoutParams l1 = ivSetting.getLayoutParams();
		// Fixed size in raw pixels, 64 wide and 70 high, independent of screen density.
		l1.width = 64;
		l1.height = 70;
		ivSetting.setLayoutParams(l1);

		lv_yaokongqilist = (ListView) findViewById(R.id.lv_list);

		mAdapter = new YaoKongQiListAdapter(YaokongqiActivity.this);// 初始化适配器
		lv_yaokongqilist.setAdapter(mAdapter);// 设置适配器
		lv_yaokongqilist
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {

					}
				});

		// 给遥控器的删除按钮添加对外接口，由交互页面实现监听
		mAdapter.setOnDeleteClickListener(new YaoKongQiListAdapter.OnDeleteClickListener() {

			@Override
			public void onDeleteClickListener(int id) {
				// The row id goes to askDelete, which does not read it.
				askDelete(id);
			}
		});
		// Shown in onResume when the status request goes out and dismissed at the end of
		// showDataInUI.
		loading_dialog = new ProgressDialog(YaokongqiActivity.this);// 初始化进度

		loading_dialog.setMessage(getResources().getString(R.string.ntfAppOptionning));
	}

	@Override
	public void onClick(View v) {
		// llSetting is registered as a listener but has no case here, so only the icon itself
		// opens the add menu.
		switch (v.getId()) {

			case R.id.back:
				finish();
				break;
			case R.id.ivSetting:
				showBFMenu();//显示添加遥控器的菜单
				break;
			case R.id.llBack:
				finish();
				break;
		}

	}

	private void showDialog(){
		final AlertDialog dialog = new AlertDialog.Builder(this).setView(new EditText(this)).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.alert_gos_overflow);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		params.gravity =   Gravity.BOTTOM;

		window.setAttributes(params);

		LinearLayout llAirlink = (LinearLayout)window.findViewById(R.id.llAirlink);
		LinearLayout llCancle = (LinearLayout)window.findViewById(R.id.llCancle);
		LinearLayout llSoftap = (LinearLayout)window.findViewById(R.id.llSoftap);
		LinearLayout llll = (LinearLayout)window.findViewById(R.id.llll);
		llSoftap.setVisibility(View.GONE);
		llll.setVisibility(View.GONE);

		ImageView ivMenu1 = (ImageView)window.findViewById(R.id.ivMenu1);
		ivMenu1.setBackgroundResource(R.drawable.
				setting_remotecontrol);
		ViewGroup.LayoutParams l1 = ivMenu1.getLayoutParams();
		l1.width = 144;
		l1.height = 150;
		ivMenu1.setLayoutParams(l1);
		ImageView ivMenu5 = (ImageView)window.findViewById(R.id.ivMenu5);
		ivMenu5.setBackgroundResource(R.drawable.
				setting_remotecontrol);
		ViewGroup.LayoutParams l5 = ivMenu5.getLayoutParams();
		l5.width = 144;
		l5.height = 150;
		ivMenu5.setLayoutParams(l5);
		ivMenu5.setVisibility(View.INVISIBLE);
		TextView tvMenu1 = (TextView)window.findViewById(R.id.tvMenu1);
		tvMenu1.setText(getString(R.string.yaokongqi));

		llAirlink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(), SettingyaokongActivity.class);
				startActivityForResult(intent, 100);
				dialog.dismiss();
			}
		});
		llCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	@Override
	protected void didRegisterUser(int error, String uid, String token,
								   String message) {

	}

	@Override
	protected void didChangeUserPassword(int error, String message) {

	}

	/**
	 * Reached from any row's delete button. The id parameter isn't read: confirming always sends
	 * RemoteDelete with 0, which the existing comment marks as covering all controllers.
	 */
	private void askDelete(final int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(YaokongqiActivity.this);
		builder.setMessage(R.string.ask_delete_remote_controller_all);
		builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						if(GizWifiDevice != null) {
							try {
								sendJson("RemoteDelete", 0);//id0表示用于所有遥控器
							} catch (NumberFormatException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// Dismissed whether or not the write threw, and no progress dialog is
						// shown for the deletion.
						dialog.dismiss();
					}
				});
		builder.setNegativeButton(R.string.no,new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});
		
		builder.create().show();
		
	}





	/**
	 * Parses one reply. cmd, qos, seq and version are skipped, and every other top-level key must
	 * hold a JSON object, or getJSONObject throws and loading_dialog stays up. Nested fields are
	 * merged into deviceStatu, and a later duplicate name overwrites an earlier one.
	 */
	private void showDataInUI(String jsonstr) throws JSONException {
		Log.i("revjson", jsonstr);
		JSONObject reader = new JSONObject(jsonstr);

		Iterator i = reader.keys();
		// Cleared per reply so a field absent from this report doesn't survive from a previous
		// one.
		deviceStatu.clear();
		while (i.hasNext()) {
			String tmptype = i.next().toString();
			if (tmptype.equals("cmd") || tmptype.equals("qos")
					|| tmptype.equals("seq")) {
			} else if (tmptype.equals("version")) {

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


		// Three independent checks, each queuing its own message in this order. The handler runs
		// them only after this method returns, by which time a newer reply may have refilled
		// deviceStatu.
		if (deviceStatu.get("sgbj") != null) {
			Message message = new Message();
			message.obj = deviceStatu.get("sgbj");
			message.what = SGBJ;
			handler.sendMessage(message);
		}


		if (deviceStatu.get("RemoterLearned") != null) {
			Message message = new Message();
			message.obj = deviceStatu.get("RemoterLearned");
			message.what = REMOTERLEARNED;
			handler.sendMessage(message);
		}
		System.out.println("YaokongqiActivity-------2-1-------");
		if(deviceStatu.get("UserControl") != null){
			Message message = new Message();
			message.obj = deviceStatu.get("UserControl");
			message.what = USERCONTROL;
			System.out.println("YaokongqiActivity-------2-2-------");
			handler.sendMessage(message);
		}
		// Reached only if every top-level entry parsed, so a malformed reply leaves the dialog
		// showing.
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

				case REMOTERLEARNED:
					String yaokongData = msg.obj.toString();
					RemoterLearnedProc(yaokongData);
					break;

				// sgbj values are received and dropped here.
				case SGBJ:
					break;
			}
		}
	};

	private void RemoterLearnedProc(String sgdata) {
		// Integer.valueOf throws NumberFormatException if the RemoterLearned entry isn't a decimal
		// integer.
		int data = Integer.valueOf(deviceStatu.get("RemoterLearned").toString());

		// A count of zero or more becomes a single entry with id 0; for example 3 gives
		// YaoKongQiInfo(0,3). A negative value leaves the shared list as it was.
		if (data >= 0) {
			List<YaoKongQiInfo> yaokongqiInfoList = MyApp.getInstance().getYaoKongQiCore().getYaoKongQiInfoList();
			yaokongqiInfoList.clear();
			yaokongqiInfoList.add(new YaoKongQiInfo(0,data));
			mAdapter.notifyDataSetChanged();
		}

	}



	@Override
	public void onResume(){
		super.onResume();
		// A fresh map is made before the request whose reply fills it, so values from before the
		// screen was paused are gone.
		deviceStatu = new HashMap<String, Object>();
		if(GizWifiDevice != null) {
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


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 100 (the learning screen) with RESULT_OK refreshes the list. Every other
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

	private void sendQueryJson() throws Exception {
		JSONObject jsonobj = new JSONObject();
		JSONObject entity0 = new JSONObject();
		jsonobj.put("cmd", 1);
		jsonobj.put("entity0", entity0);
		mCenter.cWrite(GizWifiDevice, jsonobj); // 发送指令
	}

	/**
	 * Builds {"cmd":1,"entity0":{type:object}}, logs it under Tag and writes it. For example
	 * sendJson("RemoteDelete", 0) writes {"cmd":1,"entity0":{"RemoteDelete":0}}. Exceptions
	 * propagate to the caller.
	 */
	private void sendJson(String type, Object object) throws Exception {
		JSONObject jsonobj = new JSONObject();
		JSONObject entity0 = new JSONObject();
		jsonobj.put("cmd", 1);
		entity0.put(type, object);

		jsonobj.put("entity0", entity0);
		Log.e(Tag, jsonobj.toString());
		mCenter.cWrite(GizWifiDevice, jsonobj); // 发送指令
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

	private void showBFMenu() {

		// 底部弹出菜单
		BottomStyleDialog dialog = new BottomStyleDialog(
				YaokongqiActivity.this);
		dialog.show();

	}

	/**
	 * Full-width menu anchored at the bottom that reuses alert_gos_overflow with only the first
	 * entry and cancel visible. The view tags 1 and 100 drive onClick. As an inner class it starts
	 * the learning screen on the enclosing YaokongqiActivity.
	 */
	public class BottomStyleDialog extends Dialog implements
			View.OnClickListener {

		public BottomStyleDialog(Context context) {
			super(context, R.style.my);
			// The window padding and attributes are set in the constructor, before show, so the
			// dialog opens edge to edge at the bottom of the screen.
			Window mWindow = getWindow();
			mWindow.getDecorView().setPadding(0, 0, 0, 0);// 设置Dialog视图的padding
			WindowManager.LayoutParams params = mWindow.getAttributes();
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			mWindow.setAttributes(params);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.alert_gos_overflow);
			initView();
		}

		private void initView() {
			LinearLayout llAirlink = (LinearLayout) findViewById(R.id.llAirlink);
			// Tags are parsed back to ints in onClick: 1 opens the learning screen, and 100 only
			// closes the menu.
			llAirlink.setTag(1);
			LinearLayout llCancle = (LinearLayout) findViewById(R.id.llCancle);
			llCancle.setTag(100);
			LinearLayout llSoftap = (LinearLayout) findViewById(R.id.llSoftap);
			LinearLayout llll = (LinearLayout) findViewById(R.id.llll);
			// Hides the menu entries this screen doesn't offer.
			llSoftap.setVisibility(View.GONE);
			llll.setVisibility(View.GONE);

			ImageView ivMenu1 = (ImageView) findViewById(R.id.ivMenu1);
			ivMenu1.setBackgroundResource(R.drawable.pairing);
			ViewGroup.LayoutParams l1 = ivMenu1.getLayoutParams();
			l1.width = 144;
			l1.height = 150;
			ivMenu1.setLayoutParams(l1);

			ImageView ivMenu5 = (ImageView) findViewById(R.id.ivMenu5);
			ivMenu5.setBackgroundResource(
					R.drawable.setting_remotecontrol);
			ViewGroup.LayoutParams l5 = ivMenu5.getLayoutParams();
			l5.width = 144;
			l5.height = 150;
			ivMenu5.setLayoutParams(l5);
			ivMenu5.setVisibility(View.INVISIBLE);
			TextView tvMenu1 = (TextView) findViewById(R.id.tvMenu1);
			tvMenu1.setText(getString(R.string.yaokongqi));

			llAirlink.setOnClickListener(this);
			llCancle.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// Tag 1 calls the enclosing activity's startActivityForResult with request code 100,
			// so its onActivityResult refreshes the list. Tag 100, or any other tag, only closes
			// the menu.
			int i = Integer.parseInt(v.getTag().toString());
			switch (i) {
			case 1:
				Intent intent;
				intent = new Intent(getBaseContext(), SettingyaokongActivity.class);
				startActivityForResult(intent, 100);
				break;

			}
			dismiss();
		}

	}
}

/*
 * Collects the Wi-Fi password for the phone's current network and an airlink mode chosen from a
 * resource list, then hands them to GosDeviceReadyActivity, saving both in spf so the next visit
 * shows them again. It also handles SDK callbacks in a chain: a successful onboarding asks for
 * hardware info, the firmware version then either ends in success or asks for a server change, and
 * that leads to a bound-device list checked by MAC in didDiscovered. Each outcome is posted to
 * handler as SUCCESS, FAIL or TIEMOUT. The static pl_mac links these steps and is reset in
 * onResume. setAttribute reads modles, gagenttype and connnectedWifiName, so initData must run
 * before it.
 */
package com.company.pg600.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.company.pg600.base.GosDeviceModuleBaseActivity;
import com.company.pg600.pro.MyApp;
import com.company.pg600.pro.R;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.opensource.appkit.GosDeviceReadyActivity;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class IntelligentConfigureActivity extends GosDeviceModuleBaseActivity implements View.OnClickListener{
	/**
	 * Message codes for handler: SUCCESS returns RESULT_OK and finishes, FAIL shows a dialog that
	 * finishes when confirmed, and TIEMOUT only shows a toast.
	 */
	protected static final int SUCCESS = 0;
	protected static final int FAIL = 1;
	protected static final int TIEMOUT = 2;
	private static final int ITEM1 = Menu.FIRST;
	private static final int ITEM2 = Menu.FIRST + 1;
	private static final int ITEM3 = Menu.FIRST + 2;
	private TextView wifiname;
	private EditText wifipwd;
	private Button bangdevice;
	private TextView tvMode;
	private Button btStep1;
	String connnectedWifiName;
	private SharedPreferences sharedpre;
	private CheckBox showPwdCb;
	private LinearLayout llChooseMode;
	private int mError = 0;
	private int gagenttype = 0;
	private String[] modles;
	/**
	 * Holds "abc" until a device's MAC is captured; didDiscovered ignores every callback while it
	 * still holds "abc". It is static, so it outlives this instance, which is why onResume resets
	 * it.
	 */
	public static String pl_mac = "abc";
	private GizWifiDevice myDevice;
	AlertDialog dlg_help = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApp.setWindowStatusBarColor(this, 0);
		sharedpre = this.getSharedPreferences("set", Activity.MODE_PRIVATE);
	}
	@Override
	public void onClick(View v) {
		if (v == null){
			return;
		}
		switch (v.getId()) {
		case R.id.back:
		case R.id.llBack:
			finish();
			break;
		// Saves the trimmed password under "workSSIDPsw" before leaving, so setAttribute can fill
		// it in on the next visit.
		case R.id.bangdevice:
			Intent intent = new Intent(IntelligentConfigureActivity.this,
					GosDeviceReadyActivity.class);
			intent.putExtra("type",1);
			intent.putExtra("connnectedWifiName", connnectedWifiName);
			intent.putExtra("wifipwd", wifipwd.getText().toString().trim());
			spf.edit().putString("workSSIDPsw",wifipwd.getText().toString().trim()).apply();
			startActivity(intent);
			finish();
			break;
		case R.id.btStep1:
			dialogEducation(1);
			break;
		case R.id.llChooseMode:
			AlertDialog.Builder builder = new AlertDialog.Builder(IntelligentConfigureActivity.this);
			// The dialog lists the same airlink_list array that initData loads into modles, so
			// which is always a valid index into modles.
			builder.setItems(getResources().getStringArray(R.array.airlink_list), new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	                // The 'which' argument contains the index position
	                // of the selected item
	            	System.out.println("--------------"+which);
	            	gagenttype = which;
	            	tvMode.setText(modles[gagenttype]);
	            	// Saving the index lets initData restore the chosen mode the next time the
	            	// screen opens.
	            	spf.edit().putInt("gagenttype",gagenttype).commit();
	            }
	            
	        });
			builder.show();
             		break;
		default:
			break;
		}

	}
	@Override
	protected void didChangeUserPassword(int result, String errorMessage) {
		
	}

	@Override
	protected void didRegisterUser(int result, String errorMessage, String uid,
			String token) {
		
	}

	@Override
	protected void initData() {
		  // The Wi-Fi service comes from the application context, so the manager is not tied to
		  // this activity.
		  WifiManager wifi_service = (WifiManager)getApplicationContext().getSystemService(WIFI_SERVICE);
	        WifiInfo wifiInfo = wifi_service.getConnectionInfo();
	        Log.d("wifiInfo", wifiInfo.toString());
	        if (wifiInfo != null) {
	        	connnectedWifiName = wifiInfo.getSSID();
	        	Log.d("SSID", wifiInfo.getSSID());
	        }
	        connnectedWifiName = wifiInfo.getSSID();
	        // Android returns the SSID wrapped in double quotes when it is valid text, so a value
	        // like "\"HomeNet\"" is cut to HomeNet; quotes are removed only when both the first
	        // and last characters are quotes.
	        if(connnectedWifiName.substring(0,1).equals("\""))
			{
				if(connnectedWifiName.substring(connnectedWifiName.length()-1).equals("\""))
				{
					connnectedWifiName =  connnectedWifiName.substring(1, connnectedWifiName.length()-1);
				}
			}
	        modles = getResources().getStringArray(R.array.airlink_list);
	        gagenttype = spf.getInt("gagenttype", 0);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.intelligent_config_layout);
		
		TextView title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(R.string.add_device_menu);
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		LinearLayout llBack = (LinearLayout) findViewById(R.id.llBack);
		llBack.setOnClickListener(this);
		wifiname = (TextView) findViewById(R.id.wifi_name);
		wifipwd = (EditText) findViewById(R.id.wifiPwdEt);
		wifipwd.setTypeface(Typeface.DEFAULT);     
		wifipwd.setTransformationMethod(new PasswordTransformationMethod()); 
		bangdevice = (Button) findViewById(R.id.bangdevice);
		showPwdCb = (CheckBox) findViewById(R.id.showPwdCb);
		llChooseMode = (LinearLayout) findViewById(R.id.llChooseMode);
		tvMode = (TextView) findViewById(R.id.tvMode);
		btStep1 = (Button) findViewById(R.id.btStep1);
	}

	@Override
	protected void setAttribute() {
		bangdevice.setOnClickListener(this);
		btStep1.setOnClickListener(this);
		llChooseMode.setOnClickListener(this);
		tvMode.setText(modles[gagenttype]);
		wifiname.setText(connnectedWifiName);
		wifipwd.setText(spf.getString("workSSIDPsw", ""));
		String pwd = wifipwd.getText().toString();
        // Sets the input type to match the checkbox's initial state; the listener below handles
        // later changes.
        if (showPwdCb.isChecked()) {
        	wifipwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
		}else{
			wifipwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
		}
        // Changing the input type can move the cursor, so it is put back at the end of the text.
        wifipwd.setSelection(pwd.length()); 
        wifipwd.requestFocus();
        showPwdCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				String pwd = wifipwd.getText().toString();
				if (isChecked) {
		        	wifipwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
				}else{
					wifipwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
				}
		        wifipwd.setSelection(pwd.length()); 
				
			}
		});
	}

	@Override
	protected boolean didReceiveData(GizWifiDevice device,
			ConcurrentHashMap<String, Object> dataMap, int sn) {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Runs on the main thread, so SDK callbacks post to it rather than changing the UI themselves.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case SUCCESS:
				Toast.makeText(IntelligentConfigureActivity.this, getResources().getString(R.string.smart_config_success),
						Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The caller gets "result" = "Y" with RESULT_OK only on this path.
				bundle.putString("result", "Y");
				intent.putExtras(bundle);
				setResult(RESULT_OK,intent);
				finish();				
				break;
			case FAIL:
				AlertDialog.Builder builder = new AlertDialog.Builder (IntelligentConfigureActivity.this);
				builder.setMessage (R.string.pw_fail_msg);
				builder.setPositiveButton(R.string.yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								finish();
							}
						});
				builder.create().show();
				break;
            case TIEMOUT:
            	Toast.makeText(IntelligentConfigureActivity.this, getResources().getString(R.string.smart_config_failure),
						Toast.LENGTH_SHORT).show();
            	break;
			default:
				break;
			}
		};
	};

	@Override
	public void didSetDeviceOnboarding(GizWifiErrorCode result, GizWifiDevice device) {
		Log.v("Apptest", "didSetDeviceOnboarding result:" + result);
		// On success the device is kept, since didSetDeviceServerInfo reads its MAC later. The
		// listener inherited from the base class is attached so that didGetHardwareInfo receives
		// the reply to getHardwareInfo.
		if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
			myDevice=device;
			myDevice.setListener(gizWifiDeviceListener);
			myDevice.getHardwareInfo();
			Log.v("Apptest", "didSetDeviceOnboarding  配网成功");
		} else {
			handler.sendEmptyMessage(FAIL);
			Log.v("Apptest", "didSetDeviceOnboarding  配网失败");
		}
		super.didSetDeviceOnboarding(result, device);
	}
	@Override
	public void didGetHardwareInfo(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String,String> hardwareInfo){
		Log.i("Apptest", "WifiSoftVersion=----");
		if(result==GizWifiErrorCode.GIZ_SDK_SUCCESS){
			// Without a wifiSoftVersion entry no version can be checked, so setup is reported as
			// failed.
			String str=hardwareInfo.get("wifiSoftVersion");
			if(str == null){
				handler.sendEmptyMessage(FAIL);
				return;
			}
			//WifiSoftVersion=00000023
			String substring = str.substring((str.length()-2));
			Log.i("Apptest", "ddd"+str);
			Log.e("Apptest", substring+"; "+device.getMacAddress());
			// Setting the MAC here turns off the early return in didDiscovered, so later device
			// lists are matched against this device.
			pl_mac=device.getMacAddress();
			int verInt=Integer.parseInt(substring);
			Log.i("Apptest", substring+"; verInt="+verInt);
			if(hardwareInfo.get("wifiSoftVersion") == null){
				handler.sendEmptyMessage(FAIL);
			}else{
				if(verInt>25){
					//不切换域名
					handler.sendEmptyMessage(SUCCESS);
					Log.i("Apptest", "//不切换域名=");
				}else{
					//切换域名
					// 根据mac地址设置不同的域名
					GizWifiSDK.sharedInstance().setDeviceServerInfo(null, pl_mac);
					Log.i("Apptest", "//请求切换域名");
				}
			}
		}else{
			handler.sendEmptyMessage(FAIL);
			Log.i("Apptest", "//GetHardwareInfo failed："+result);
		}
	}
	@Override
	public void didSetDeviceServerInfo(GizWifiErrorCode result, String serverIp){
		// The result is not checked: either way, the bound-device list is requested with the
		// stored uid and token, and didDiscovered checks that list for the onboarded MAC.
		pl_mac=myDevice.getMacAddress();
		String uid=setmanager.getUid();
		String token=setmanager.getToken();
		GizWifiSDK.sharedInstance().getBoundDevices(uid, token);
	}
	@Override
	public void didDiscovered(GizWifiErrorCode result,
			List<GizWifiDevice> deviceList) {
		// Device lists that arrive before a MAC is captured are ignored, so they cannot cause FAIL
		// too early.
		if(pl_mac.equals("abc")){
			return;
		}
		if(result==GizWifiErrorCode.GIZ_SDK_SUCCESS){
			Log.i("Apptest", "发现设备");
			Log.i("Apptest", "发现设备: "+deviceList);
			if(!TextUtils.isEmpty(pl_mac.toString())) {
				// The first device whose MAC equals pl_mac gives SUCCESS and ends the search. If
				// the list has no match, including an empty list, the result is FAIL.
				for (int i = 0; i < deviceList.size(); i++) {
					Log.i("Apptest", "遍历设备："+deviceList.get(i)+"");
					Log.i("Apptest", "pl_mac="+pl_mac);
					if(deviceList.get(i).getMacAddress().toString().equals(pl_mac.toString())){
						Log.i("Apptest", "deviceList.get(i).getMacAddress()="+deviceList.get(i).getMacAddress());
						handler.sendEmptyMessage(SUCCESS);
						return;
					}
				}
				handler.sendEmptyMessage(FAIL);
			}
		else{
			handler.sendEmptyMessage(FAIL);
		}
		}else {
			handler.sendEmptyMessage(FAIL);
		}
	}
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Every context item is reported as handled by returning true; no branch depends on the
		// id.
		int id = item.getItemId();

		return true;
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.add(0, ITEM1, 0, "红色背景");
		menu.add(0, ITEM2, 0, "绿色背景");
		menu.add(0, ITEM3, 0, "白色背景");
	}
	@Override
	public void onResume()
	{
		super.onResume();
		// Clearing the MAC on each resume means devices from an earlier session cannot trigger a
		// result in didDiscovered.
		pl_mac = "abc";
	}
	/**
	 * Shows a help dialog whose image, text and sizes depend on helpType 1, 2 or 3; any other
	 * value leaves the layout's defaults. The only call here passes 1.
	 */
	private void dialogEducation(int helpType) {
		final AlertDialog builder = new AlertDialog.Builder(this, R.style.Dialog).create();		
		// The dialog is shown first, and its window content is then replaced with a freshly
		// inflated layout. The code keeps that inflated view so it can look up the image, text and
		// button inside it.
		builder.show();
		builder.getWindow().setContentView(R.layout.dialog_help);
		View view=LayoutInflater.from(IntelligentConfigureActivity.this).inflate(R.layout.dialog_help, null);
		builder.getWindow().setContentView(view);
		ImageView ivImage=(ImageView) view.findViewById(R.id.img_dialog);
		TextView tvContext=(TextView) view.findViewById(R.id.tvContext_dialog);
		if (helpType==1) {
			ViewGroup.LayoutParams layoutParams = ivImage.getLayoutParams();
			layoutParams.height = 260;
			layoutParams.width = 500;
			ivImage.setLayoutParams(layoutParams);
			ivImage.setImageResource(R.drawable.hostlabel);
			tvContext.setHeight(500);
			tvContext.setWidth(500);
			tvContext.setText(getResources().getString(R.string.context_configure1));
		}
		if (helpType==2) {
			ViewGroup.LayoutParams layoutParams = ivImage.getLayoutParams();
			layoutParams.height = 120;
			layoutParams.width = 500;
			ivImage.setLayoutParams(layoutParams);
			ivImage.setImageResource(R.drawable.wifiinput);
			tvContext.setHeight(400);
			tvContext.setWidth(500);
			tvContext.setText(getResources().getString(R.string.context_configure2));
		}
		if (helpType==3) {
			ViewGroup.LayoutParams layoutParams = ivImage.getLayoutParams();
			layoutParams.height = 140;
			layoutParams.width = 460;
			ivImage.setLayoutParams(layoutParams);
			ivImage.setImageResource(R.drawable.hosttype);
			tvContext.setHeight(500);
			tvContext.setWidth(500);
			tvContext.setText(getResources().getString(R.string.context_configure3));
		}
		tvContext.setMovementMethod(ScrollingMovementMethod.getInstance());
		Button dialog = (Button) view.findViewById(R.id.bt_dialog);

		dialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				builder.dismiss();

			}
		});
		// The dialog window is sized to 90% of the display in each direction; for example, a
		// 1080×1920 display gives 972×1728.
		Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = builder.getWindow().getAttributes();
        lp.height = (int) (display.getHeight() * 0.9);     //调整高度
        lp.width = (int) (display.getWidth() * 0.9);      //调整宽度
        builder.getWindow().setAttributes(lp);
		


	}

}

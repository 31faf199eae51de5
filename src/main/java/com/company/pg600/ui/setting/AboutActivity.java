/*
 * Shows the app name, the app version and, once the controlled device answers a status query, its
 * firmware field, and lets the user check for, download and install an app update. A tap on the
 * check button starts UpdateCheckVersionThread, whose results come back as messages to MyHandler.
 * The handler either shows a prompt or opens updataAPP's dialog, whose download thread reports
 * progress and completion to the same handler. The installer opens only after hasSameSigner
 * accepts the downloaded file. On resume the device is subscribed and queried, and replies from
 * didReceiveData are posted as RESP messages so showDataInUI runs on the handler's thread.
 */
package com.company.pg600.ui.setting;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.company.pg600.base.BaseActivity;
import com.company.pg600.pro.MyApp;
import com.company.pg600.pro.R;
import com.company.pg600.ui.control.MyNotifyDialog;
import com.company.pg600.ui.login.UpdateCheckVersionThread;
import com.company.pg600.ui.login.UpdateManager;
import com.company.pg600.utils.AndroidUtils;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.landalia.utils.T;
import com.landalia.utils.Utils;
import com.landalia.widget.NormalDialog;
import com.p2p.core.utils.MyUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The loading dialog's cancel listener sets this and the handler reads it, dropping a check
	 * result that arrives after the user cancelled; it is reset before each new check.
	 */
	private boolean isCancelCheck=false;
	private TextView page_title;

	private TextView appNameTv;
	private TextView appVersionTv;
	private TextView firmwareTv;
	private Button checkVersionBtn;
	public MyNotifyDialog notify_dialog;
	public ProgressDialog loading_dialog;
	private Handler handler;	
	/**
	 * Stays null when no control device is set, and onResume then skips the device query.
	 */
	private GizWifiDevice GizWifiDevice;
	/**
	 * Holds either the check's loading dialog or the later prompt; the handler dismisses and nulls
	 * it before replacing it.
	 */
	private NormalDialog	dialog;
	private AlertDialog dialog_update; 
	/**
	 * Highest download progress shown so far; the handler ignores progress values that are not
	 * above it.
	 */
	private int downloadValue=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApp.setWindowStatusBarColor(this, 0);
		setContentView(R.layout.about_layout);
		try {
			// If MyApp.controlDevice is null or the lookup throws, the catch shows a login prompt
			// and the screen still opens with the device left null.
			GizWifiDevice = BaseActivity.findDeviceByMac(MyApp.controlDevice.getMac(),MyApp.controlDevice.getDid());
		} catch (Exception e){
			Toast.makeText(AboutActivity.this,R.string.please_login_first,Toast.LENGTH_SHORT).show();
		}
		TextView titleText=(TextView)findViewById(R.id.title_text);
		titleText.setText(getResources().getString(R.string.about_string));
		TextView tvMac=(TextView)findViewById(R.id.tvMac);
		tvMac.setText(MyApp.nickName);
		tvMac.setVisibility(View.VISIBLE);
		((ImageView)findViewById(R.id.back)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.llBack)).setOnClickListener(this);
		appNameTv = (TextView) findViewById(R.id.appNameTv);
		appVersionTv = (TextView) findViewById(R.id.appVersionTv);
		firmwareTv = (TextView) findViewById(R.id.firmwareTv);
		checkVersionBtn = (Button)findViewById(R.id.checkVersionBtn);	
		notify_dialog = new MyNotifyDialog(this);
		// Created here, on the thread running onCreate, so its messages are handled on that
		// thread's looper, where the dialogs and views can be touched.
		handler = new MyHandler();
		loading_dialog = new ProgressDialog(this);
		loading_dialog.setMessage(getString(R.string.connecting_network));
		checkVersionBtn.setOnClickListener(this);
		
		// Each format string receives its value with two leading spaces as a separator.
		appNameTv.setText(String.format(getString(R.string.app_name_string), "  "+getString(com.hdl.elog.R.string.app_name)));
		appVersionTv.setText(String.format(getString(R.string.app_version_string),"  "+AndroidUtils.getVersionName(this)));
	}

	@Override
	public void onClick(View v) {
		if (v==null) {
			return;
		}
		switch (v.getId()) {
		case R.id.checkVersionBtn:
			// A second tap while the loading dialog shows starts no second check.
			if (dialog!=null&&dialog.isShowing()) {
				Log.e("my", "isShowing");
				return;
			}
			dialog=new NormalDialog(this);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {    
				@Override
				public void onCancel(DialogInterface dialog) {
					isCancelCheck=true;
				}
			});
			dialog.setTitle(getResources().getString(R.string.check_update));
			dialog.showLoadingDialog();
			dialog.setCanceledOnTouchOutside(false);
			// Both are reset so a cancel or a progress level left from an earlier check does not
			// affect this one.
			isCancelCheck=false;
			downloadValue=0;
			// The installed version name is sent with its dots stripped, so "1.2.3" becomes "123".
			new UpdateCheckVersionThread(handler,getPackageInfo(this).versionName.replace(".","")).start();			
			break;
		case R.id.okBt:
		case R.id.back:
		case R.id.llBack:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Dispatches on msg.what: 17 and 18 end a version check, 19 to 21 report on the download, and
	 * RESP carries device data; msg.arg1 is the progress value that 19 and 21 use.
	 */
	class MyHandler extends android.os.Handler { 
		long last_time;
		@Override
		public void handleMessage(Message msg) {
			int value=msg.arg1;
			switch (msg.what) {
			// Closes the loading dialog and, unless the check was cancelled, shows a prompt built
			// from the current version.
			case 17:
				System.out.println("------myHandler---*********1*******----");
				Log.e("my", "diss");
				if (dialog!=null) {
					Log.e("my", "diss ok");
					dialog.dismiss();	
					dialog=null;
				}
				if (isCancelCheck) return;
				dialog=new NormalDialog(AboutActivity.this, getResources().getString(R.string.update_prompt_title), Utils.getFormatString(R.string.update_check_false, MyUtils.getVersion(MyApp.mContext)), "", "");
				dialog.setStyle(NormalDialog.STYLE_PROMPT);
				dialog.showDialog();
				break;
			// msg.obj holds the update text that updataAPP shows.
			case 18:
				System.out.println("------myHandler---*********2*******----");
				if (dialog!=null) {
					dialog.dismiss();
					dialog=null;
				}
				if (isCancelCheck)return;
				updataAPP((String)msg.obj);
				break;
			case 19:
				System.out.println("------myHandler---*********3*******----:"+value);
				// Progress only moves forward: after 50, a later 40 is dropped and a later 60
				// updates the notification.
				if(value>downloadValue){
					System.out.println("------myHandler---*********4*******----:"+value);
					MyApp.app.showDownNotification(17, value);
					last_time=System.currentTimeMillis();
					downloadValue=value;
				}
				break;
			case 20:
				System.out.println("------1-------receive----20:");
				MyApp.app.hideDownNotification();			
				Intent intent=new Intent(Intent.ACTION_VIEW);
				// This is the path the download thread writes to, directory "pgst/apk" and file
				// "pgst.apk" under external storage; if the file is missing nothing more happens.
				File file=new File(Environment.getExternalStorageDirectory()+"/pgst/apk/pgst.apk");
				if (!file.exists()) {
					return;
				}
				// The installer opens only for an archive with this app's package name and the
				// same signatures; any other file gets the download-failure toast.
				if (!hasSameSigner(file)) {
					T.showShort(AboutActivity.this, R.string.down_fault);
					return;
				}
				intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				startActivity(intent);
				System.out.println("-----2--------receive----20:");
				break;
			case 21:
				MyApp.app.showDownNotification(19, value);
				T.showShort(AboutActivity.this, R.string.down_fault);
				break;
			case RESP:
				String data = msg.obj.toString();
				try {
					// A JSONException here is only logged, so the loading dialog opened in
					// onResume stays up.
					showDataInUI(data);
				} catch (JSONException e) {					
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	}



	void updataAPP(String content) {
		// Turns literal backslash-n pairs in the received text into real line breaks.
		content= content.replace("\\n", "\n");
		System.out.println("---receivei------updatat------22-------");
		// Keeps a repeated result from stacking a second update dialog.
		if (dialog_update!=null&&dialog_update.isShowing()) {
			Log.e("my", "isShowing");
			return;
		}		
		final LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.dialog_update, null);
		TextView title = (TextView) view.findViewById(R.id.title_text);
		TextView text = (TextView) view.findViewById(R.id.content_text);
		TextView button1 = (TextView) view.findViewById(R.id.button1_text);
		TextView button2 = (TextView) view.findViewById(R.id.button2_text);
		title.setText(R.string.update);
		text.setBackgroundColor(Color.TRANSPARENT);
		// setBackgroundColor has just set a color drawable, so getBackground does not return null
		// here.
		text.getBackground().setAlpha(0);
		text.setText(content);
		// Lets long update notes scroll inside the fixed-width dialog.
		text.setMovementMethod(ScrollingMovementMethod.getInstance());
		button1.setText(R.string.update_now);
		button2.setText(R.string.next_time);
		button1.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if (dialog_update!=null) {
					dialog_update.dismiss();
					dialog_update=null;
				}
				// If UpdateManager reports a download already running, the tap only closes the
				// dialog.
				if (UpdateManager.getInstance().getIsDowning()) {
					return;
				}
				
				MyApp.app.showDownNotification(17, 0);
				T.showShort(AboutActivity.this,R.string.start_down);
				// The download runs off the handler's thread and reports its progress, completion
				// and failure back through handler.
				new Thread() {
					public void run() {
						UpdateManager.getInstance().downloadApk(handler, "pgst/apk", "pgst.apk", UpdateManager.getInstance().getDownloadURL());
					}
				}.start();				
			}
		});
		button2.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if (dialog_update!=null) {
					dialog_update.cancel();
				}
			}
		});
		
		dialog_update=new AlertDialog.Builder(this).create();	
		// The custom view is set after show so it replaces the dialog's default content; its width
		// can be changed only once it has layout params from the dialog window.
		dialog_update.show();
		dialog_update.setContentView(view);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
		params.width=(int) getResources().getDimension(R.dimen.update_dialog_width);
		view.setLayoutParams(params);
		dialog_update.setCanceledOnTouchOutside(false);
		dialog_update.getWindow().setWindowAnimations(R.style.dialog_normal);
		
	}
	
	/**
	 * Returns true only when the archive can be read, has at least one signature and this app's
	 * package name, and its signature set equals the installed app's; both are compared as sets,
	 * so signature order does not matter.
	 */
	private boolean hasSameSigner(File apk) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed.signatures == null) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(installed.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	//获取客户端当前版本
	    private static PackageInfo getPackageInfo(Context context) {
	    	// Returns null if the lookup throws; versionName is filled whichever flag is passed.
	    	PackageInfo pi = null;	 
	    	try { 
	    		PackageManager pm = context.getPackageManager();
	    		pi = pm.getPackageInfo(context.getPackageName(),
	    		PackageManager.GET_CONFIGURATIONS);	     
	    	} catch (Exception e) { 
	    		e.printStackTrace(); 
	    	}	     
	    	return pi; 
	    }
	    
	    @Override
	    protected void onResume() {
	    	super.onResume();
	    	// With a device present, the listener is set before the query so the reply reaches
	    	// didReceiveData; showDataInUI later closes the loading dialog.
	    	if (GizWifiDevice != null) {
				GizWifiDevice.setListener(deviceListener);
				GizWifiDevice.setSubscribe(true);
				try {
					loading_dialog.show();
					sendJson("GetDeviceStatus",true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	    }
	    
	    /**
	     * Builds {"cmd":1,"entity0":{key:value}}, for example
	     * {"cmd":1,"entity0":{"GetDeviceStatus":true}} from onResume, and writes it to the device
	     * through mCenter.
	     */
	    private void sendJson(String key,Object value) throws Exception {
			JSONObject jsonObj = new JSONObject();
			JSONObject jsonObj1 = new JSONObject();
			jsonObj.put("cmd", 1);
			jsonObj1.put(key, value);
			jsonObj.put("entity0", jsonObj1);	
			Log.i("sendjson", jsonObj.toString());
			mCenter.cWrite(GizWifiDevice, jsonObj);
		}
	    
	    /**
	     * Every top-level key except cmd, qos, seq and version must hold a JSON object, or
	     * getJSONObject throws before the dialog is closed. Inside each such object the first xxsc
	     * entry goes to firmwareTv and the scan of that object stops.
	     */
	    private void showDataInUI(String data) throws JSONException {
			JSONObject obj = new JSONObject(data);
			Iterator<?> iterator = obj.keys();
			while (iterator.hasNext()) {
				String key = iterator.next().toString();
				if (!key.equals("cmd") && !key.equals("qos") && !key.equals("seq") && !key.equals("version")) {
					JSONObject entity = obj.getJSONObject(key);
					Iterator<?> iterator2 = entity.keys();
					while (iterator2.hasNext()) {
						String key2 = iterator2.next().toString();
						Object value = entity.get(key2);
						if (key2.equals("xxsc")) {
							setEditTextBinaryValue2(firmwareTv, value.toString()); // 显示设备软件版本
							break;
						}
					}
				}
			}
			loading_dialog.dismiss();
		}

	    @Override
	    protected boolean didReceiveData(GizWifiDevice device,ConcurrentHashMap<String, Object> dataMap, int result) {
	    	// Only the "data" entry is forwarded, as a RESP message, so parsing and view updates
	    	// happen on the handler's thread; true is returned in every case.
	    	if (dataMap.get("data") != null) {
				Message msg=new Message();
				msg.obj=dataMap.get("data");
				msg.what=RESP;
				handler.sendMessage(msg);
			}
	    	return true;
	    }

	    /**
	     * Left empty, like the password-change callback below; this screen does no registration or
	     * password change.
	     */
	    @Override
	    protected void didRegisterUser(int result, String token, String phone,String msg) {
	    	
	    }

	    @Override
	    protected void didChangeUserPassword(int result, String msg) {
	    	
	    }
}

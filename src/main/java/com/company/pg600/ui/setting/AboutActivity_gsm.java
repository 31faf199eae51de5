/*
 * Shows the app name, app version and a firmware field, and lets the user check for, download and
 * install an app update, using GosDeviceModuleBaseActivity's hooks: initView inflates the layout
 * and finds the views, then setAttribute wires the buttons and fills the texts. A check-button tap
 * starts UpdateCheckVersionThread, whose result messages reach MyHandler. The handler shows a
 * prompt or the update dialog, whose download thread reports progress and completion back to the
 * same handler. The installer opens only when hasSameSigner accepts the file, and RESP messages go
 * through showDataInUI to fill the firmware text.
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
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.company.pg600.base.gsm.GosDeviceModuleBaseActivity;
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

import org.json.JSONException;
import org.json.JSONObject;

public class AboutActivity_gsm extends GosDeviceModuleBaseActivity  implements View.OnClickListener {
	/**
	 * The handler checks this and drops a check result that arrives after the loading dialog was
	 * cancelled.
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
	private GizWifiDevice GizWifiDevice;
	private NormalDialog dialog;
	private Button cancleBt;
	private Button okBt;
	private AlertDialog dialog_update;
	/**
	 * Highest download progress reported so far; reset at each new check.
	 */
	private int downloadValue=0;
	@Override
	protected void initView() {
		setContentView(R.layout.about_layout);
		page_title = (TextView) findViewById(R.id.page_title);
		appNameTv = (TextView) findViewById(R.id.appNameTv);
		appVersionTv = (TextView) findViewById(R.id.appVersionTv);
		firmwareTv = (TextView) findViewById(R.id.firmwareTv);
		checkVersionBtn = (Button)findViewById(R.id.checkVersionBtn);
		cancleBt = (Button) findViewById(R.id.cancleBt);
		okBt = (Button) findViewById(R.id.okBt);
		notify_dialog = new MyNotifyDialog(this);
		// Created on the thread running initView, so messages are handled on that thread's looper.
		handler = new MyHandler();
		loading_dialog = new ProgressDialog(this);
		loading_dialog.setMessage(getString(R.string.connecting_network));
	}

	@Override
	protected void setAttribute() {
		// This code relies on initView having assigned these views first; otherwise the listener
		// calls would hit null.
		checkVersionBtn.setOnClickListener(this);
		cancleBt.setOnClickListener(this);
		okBt.setOnClickListener(this);
		page_title.setText(R.string.about_string);
		appNameTv.setText(String.format(getString(R.string.app_name_string), "  "+getString(com.hdl.elog.R.string.app_name)));
		appVersionTv.setText(String.format(getString(R.string.app_version_string),"  "+AndroidUtils.getVersionName(this)));
		firmwareTv.setText(String.format(getString(R.string.firmware_version_string),"  0.0.0.0"));
	}

	@Override
	public void onClick(View v) {
		if (v==null) {
			return;
		}
		switch (v.getId()) {
		case R.id.checkVersionBtn:
			// A second tap while the check's loading dialog shows starts no second check.
			if (dialog!=null&&dialog.isShowing()) {
				return;
			}
			dialog=new NormalDialog(this);
			// Cancelling only sets a flag; the handler drops the check's result.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					isCancelCheck=true;
				}
			});
			dialog.setTitle(getResources().getString(R.string.check_update));
			dialog.showLoadingDialog();
			dialog.setCanceledOnTouchOutside(false);
			// Reset so a cancel or a progress level left from an earlier check does not leak into
			// this one.
			isCancelCheck=false;
			downloadValue=0;
			// The version name goes out without dots, for example "2.0.1" as "201".
			new UpdateCheckVersionThread(handler,getPackageInfo(this).versionName.replace(".","")).start();
			break;
		// Both buttons close the screen.
		case R.id.cancleBt:
		case R.id.okBt:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Switches on msg.what; msg.arg1 is read as a progress value, which 19 and 21 use.
	 */
	class MyHandler extends android.os.Handler {
		long last_time;
		@Override
		public void handleMessage(Message msg) {
			int value=msg.arg1;
			switch (msg.what) {
			case 17:
				System.out.println("------myHandler---*********1*******----");
				Log.e("my", "diss");
				if (dialog!=null) {
					Log.e("my", "diss ok");
					dialog.dismiss();	
					dialog=null;
				}
				// After a cancel the loading dialog is still closed, but no prompt follows.
				if (isCancelCheck) return;
				
				dialog=new NormalDialog(AboutActivity_gsm.this, getResources().getString(R.string.update_prompt_title), Utils.getFormatString(R.string.update_check_false, MyUtils.getVersion(MyApp.mContext)), "", "");
				dialog.setStyle(NormalDialog.STYLE_PROMPT);
				dialog.showDialog();
				break;
			case 18:
				System.out.println("------myHandler---*********2*******----");
				if (dialog!=null) {
					dialog.dismiss();
					dialog=null;
				}
				if (isCancelCheck)return;
				// msg.obj is the update description shown in the update dialog.
				updataAPP((String)msg.obj);
				break;
			case 19:
				System.out.println("------myHandler---*********3*******----:"+value);
				// Forward-only progress: with downloadValue at 30, a value of 30 or 25 is ignored
				// and 45 updates the notification.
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
				// This path matches the "pgst/apk" directory and "pgst.apk" name passed to
				// downloadApk; if the file is missing nothing happens.
				File file=new File(Environment.getExternalStorageDirectory()+"/pgst/apk/pgst.apk");
				if (!file.exists()) {
					return;
				}
				// A file with another package name or signature set gets the failure toast instead
				// of the installer.
				if (!hasSameSigner(file)) {
					T.showShort(AboutActivity_gsm.this, R.string.down_fault);
					return;
				}
				intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				startActivity(intent);
				System.out.println("-----2--------receive----20:");
				break;
			case 21:
				MyApp.app.showDownNotification(19, value);
				T.showShort(AboutActivity_gsm.this, R.string.down_fault);
				break;
			case RESP:
				String data = msg.obj.toString();
				try {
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
		// Converts escaped backslash-n sequences in the received text into line breaks.
		content= content.replace("\\n", "\n");
		System.out.println("---receivei------updatat------22-------");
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
		// getBackground returns the color drawable set on the line before, so it is not null.
		text.getBackground().setAlpha(0);
		text.setText(content);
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
				// While a download is running, the tap just closes the dialog.
				if (UpdateManager.getInstance().getIsDowning()) {
					return;
				}
				
				// The notification is shown at 0 before the thread starts, so it appears before
				// the first progress message.
				MyApp.app.showDownNotification(17, 0);
				T.showShort(AboutActivity_gsm.this,R.string.start_down);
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
					// cancel closes the dialog but keeps the reference, and the isShowing guard
					// then sees it as closed.
					dialog_update.cancel();
				}
			}
		});
		
		dialog_update=new AlertDialog.Builder(this).create();	
		// show comes before setContentView so the custom view replaces the dialog's default
		// content; the width then applies to the view's layout params in the window.
		dialog_update.show();
		dialog_update.setContentView(view);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
		params.width=(int) getResources().getDimension(R.dimen.update_dialog_width);
		view.setLayoutParams(params);
		dialog_update.setCanceledOnTouchOutside(false);
		dialog_update.getWindow().setWindowAnimations(R.style.dialog_normal);
		
	}
	
	/**
	 * True only for a readable archive with at least one signature, this app's package name and a
	 * signature set equal to the installed one; any missing data or lookup failure gives false.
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
		// Null is returned when the lookup throws.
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
	}

	/**
	 * Sends {"cmd":1,"entity0":{}} to the device through mCenter.
	 */
	private void sendQueryJson() throws Exception {
		JSONObject jsonObj = new JSONObject();
		JSONObject jsonObj1 = new JSONObject();
		jsonObj.put("cmd", 1);
		jsonObj.put("entity0", jsonObj1);	
		Log.i("sendjson", jsonObj.toString());
		mCenter.cWrite(GizWifiDevice, jsonObj);
	}

	/**
	 * Skips the cmd, qos, seq and version keys and reads every other key as an object; a
	 * non-object value throws, and the loading dialog stays open. Within each object the search
	 * stops at the first xxsc key.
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
						// 显示设备软件版本
						setEditTextBinaryValue2(firmwareTv, value.toString());
						break;
					}
				}
			}
		}
		// Reached only when parsing finishes without an exception.
		loading_dialog.dismiss();
	}

	/**
	 * Left empty; this screen loads no data in this hook.
	 */
	@Override
	protected void initData() {

	}

	@Override
	protected void didSetDeviceWifi(int error, GizWifiDevice device) {

	}
}

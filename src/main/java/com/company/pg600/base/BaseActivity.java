/*
 * Base activity for screens that talk to Gizwits devices: it turns SDK device callbacks into
 * overridable hooks and drives device status reports onto the activity's thread for display.
 * `deviceListener` forwards each callback to a same-named method here. For data reports it posts
 * the "data" payload to `handler`, whose RESP case runs showDataInUI. showDataInUI flattens the
 * JSON into `deviceStatu` and posts the "sgbj", "StatusArm" and "UserControl" values back to the
 * same handler as separate messages. `deviceStatu` is created in onCreate, so onCreate must run
 * before any report is handled. Helpers cover progress dialogs, SDK binary-to-text conversion,
 * error-code text, a one-button alert and status-bar notifications.
 */
package com.company.pg600.base;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.company.pg600.fragment.MainFragment;
import com.company.pg600.pro.MyApp;
import com.company.pg600.pro.R;
import com.company.pg600.sdk.MessageCenter;
import com.company.pg600.setting.SettingManager;
import com.company.pg600.ui.MainActivity;
import com.company.pg600.utils.StringFormatUtil;
import com.gizwits.gizwifisdk.api.GizWifiBinary;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSSID;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizWifiDeviceListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses must implement the abstract didChangeUserPassword(int, String), didRegisterUser(int,
 * ...) and didReceiveData hooks; every other callback hook here has an empty default, so
 * overriding it is optional.
 */
public abstract class BaseActivity extends Activity {
	/**
	 * Name of the preferences file that onCreate opens in MODE_PRIVATE into `spf`.
	 */
	public static final String SPF_Name = "set";
	
	/**
	 * Values of Message.what for `handler`: RESP carries the raw "data" payload of a device
	 * report, and the other three tag single status values that showDataInUI pulls out of that
	 * payload.
	 */
	protected static final int RESP = 2;
	protected static final int USERCONTROL = 11;
	protected static final int STATUSARM = 10;
	protected static final int SGBJ = 8;
	
	public ActionBar actionBar;
	public ProgressDialog progressDialog;
	public SharedPreferences spf;
	
	/**
	 * Static, so it is one slot shared by every instance and subclass; setBaseHandler writes it
	 * and ignores null.
	 */
	public static Handler baseHandler;
	
	public int toastTime = 2000;
	
	/**
	 * Static list shared by every instance; findDeviceByMac scans it.
	 */
	protected static List<GizWifiDevice> deviceslist = new ArrayList<>();
	
	protected MessageCenter mCenter;
	protected SettingManager setmanager;
	
	public static String SoftAP_PSW = "123456789";
	public static String SoftAP_Start = "XPG-GAgent";
	
	/** 设备状态值，由设备上报的数据解析得到*/
	private HashMap<String , Object> deviceStatu;
	
	/** 当前操作的设备*/
	GizWifiDevice currentdevice;
				
	/** SDK逻辑回调的监听器*/
	protected GizWifiDeviceListener deviceListener = new GizWifiDeviceListener(){
		/** 设备登录回调 */
		@Override
		public void didLogin(GizWifiDevice device,int result) {
			// Hands the login result straight to the overridable didLogin below.
			BaseActivity.this.didLogin(device, result);
		};
		
	    /** 设备上线、下线回调 */
		@Override
		public void didDeviceOnline(GizWifiDevice device, boolean disconnected) {
			// The boolean is passed unchanged as the second argument of didDeviceOnline, whatever
			// the parameter is called on each side.
			BaseActivity.this.didDeviceOnline(device, disconnected);
		}
		
		@Override
		public void didQueryHardwareInfo(GizWifiDevice device, int result, ConcurrentHashMap<String, String> hardwareInfo){
			System.out.println("com.company.pg600.base.BaseActivity-------5-------");
			// Forwards the hardware-info map to the overridable didQueryHardwareInfo after a
			// console trace.
			BaseActivity.this.didQueryHardwareInfo(device, result, hardwareInfo);
		}
		
		/** 接收到设备状态改变的回调，数据交给handler刷新界面
		 * @param result 返回码
		 * @param device 发生状态改变的设备类
		 * @param data 设备上报的数据
		 */
		@Override
		public void didReceiveData(GizWifiDevice device, ConcurrentHashMap<String, Object> data, int result) {
			// Remembers the reporting device; the handler's USERCONTROL and SGBJ cases pass this
			// field on, so with several devices it holds whichever reported last.
			currentdevice = device;
			// The subclass hook runs before any UI message is posted; its boolean return value is
			// not consulted here.
			BaseActivity.this.didReceiveData(device, data, result);
			// Only reports that have a "data" entry reach showDataInUI. Posting through `handler`
			// moves the parsing onto the thread whose looper the handler was built with.
			if(data.get("data") != null){	
				Message msg = new Message();
				// The payload object is stored as is; the RESP case calls toString on it and
				// parses that text as JSON.
				msg.obj = data.get("data");
				msg.what = RESP;
				handler.sendMessage(msg);
			}
			
			// Result code 8031 posts message 12, independently of the data branch, so one callback
			// can post both messages. The text put into obj is not read; case 12 loads the same
			// string again itself.
			if(result == 8031){
				Message msg = new Message();
				msg.what = 12;
				msg.obj =(String) getText(R.string.GIZ_SDK_CONNECTION_ERROR);
				handler.sendMessage(msg);
			}
			
		}
		
		/**
		 * 设置设备订阅的回调
		 * @param result
		 * @param device
		 * @param isSubscribed
		 */
		@Override
		public void didSetSubscribe(GizWifiErrorCode result, GizWifiDevice device, boolean isSubscribed) {
			// Forwards the subscription result and state to the overridable didSetSubscribe.
			BaseActivity.this.didSetSubscribe(result, device, isSubscribed);
		}
		
		/**
		 * 设备连接断开时可能产生的回调
		 * @param device 
		 */
		@Override
		public void didDisconnected(GizWifiDevice device, int code) {
			// Calls the SDK listener's own implementation;
			// BaseActivity.didDisconnected(GizWifiDevice) is not invoked from here.
			super.didDisconnected(device, code);
		}
	};
	
	/**
	 * Integer-result variant that subclasses must implement; the GizWifiErrorCode variant below
	 * defaults to doing nothing.
	 */
	protected abstract void didChangeUserPassword(int result, String errorMessage);

	protected void didChangeUserPassword(GizWifiErrorCode result){}

	/** 用户注册回调 */
	protected abstract void didRegisterUser(int result, String errorMessage, String uid, String token);

	/** 设备数据回调 */
	protected abstract boolean didReceiveData(GizWifiDevice device, ConcurrentHashMap<String, Object> responseDict, int result);
	
	/**
	 * Empty defaults for account and configuration callbacks; a subclass overrides only the ones
	 * it needs.
	 */
	protected void didRegisterUser(GizWifiErrorCode result, String uid, String token){}
	protected void didGetSSIDList(int result , List<GizWifiSSID> ssidList){};
	protected void didRequestSendPhoneSMSCode(GizWifiErrorCode result, String token){};
	protected void didGetCurrentCloudService(GizWifiErrorCode result, ConcurrentHashMap<String, String> cloudServiceInfo){};
	
	/** 用户登录回调 */
	protected void didUserLogin(GizWifiErrorCode result, String uid, String token){}
	
	/** 用户登录回调 */
	protected void didUserLogin(int result, String uid, String token, String errorMessage){
		// The default only prints a trace; a login screen overrides this to act on the result.
		System.out.println(this+"------diduserlogin--------1-----");
	}
	
	/**
	 * 发送验证码回调，开发者重写，可以自定义显示样式
	 * @param result 错误码
	 * @param errorMessage 错误信息描述
	 */
	protected void didRequestSendVerifyCode(int result, String errorMessage){};
	/**
	 * More empty default hooks; nothing in this class calls them, so any caller lives in
	 * subclasses or the SDK glue.
	 */
	protected void didUserLogout(int result, String errorMessage){};
	protected void didChannelIDUnBind(GizWifiErrorCode result){};
	//当前用户的某个智能硬件断绑回调
	public void didUnbindDevice(int error,String errorMessage,String did){};
		
	/**
	 * Empty device-level hooks. The listener above calls didSetSubscribe, didLogin,
	 * didDeviceOnline and didQueryHardwareInfo.
	 */
	protected void didDiscovered(GizWifiErrorCode result, List<GizWifiDevice> deviceList){}

	protected void didSetSubscribe(GizWifiErrorCode result, GizWifiDevice device, boolean isSubscribed){}

	public void didLogin(GizWifiDevice device, int result){}
	
	public void didDisconnected(GizWifiDevice device){};
	
	public void didDeviceOnline(GizWifiDevice device, boolean isOnline){};
	
	public void didQueryHardwareInfo(GizWifiDevice device, int error, ConcurrentHashMap<String, String> hardwareInfo){};

	
	/**
	 * Built with the no-argument constructor, so it binds to the looper of the thread that
	 * constructs the activity, which for an Activity is the main thread. All UI work for device
	 * reports therefore runs here and not on the SDK's callback thread.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			switch (message.what) {
			case RESP:
				// Parse errors are printed and dropped. Because showDataInUI clears deviceStatu
				// before parsing, a failed parse can leave it empty or partly filled.
				String str = message.obj.toString();
				
				try {
					showDataInUI(str);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// Uses the device stored by didReceiveData, not a device carried in the message.
			case USERCONTROL:
				UserControlProc(currentdevice, message.obj.toString());
				break;
			case SGBJ:
				// SGBJ messages are posted by showDataInUI with the "sgbj" status value as obj.
				SGBJProc(currentdevice, message.obj.toString());
				break;
			// Shows the connection-error text centred on screen, built from the application-wide
			// MyApp.app context.
			case 12:
				Context context = MyApp.app;
				Toast toast = Toast.makeText(context, getString(R.string.GIZ_SDK_CONNECTION_ERROR).toString(), 2000);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Linear scan that returns the first device whose MAC and did both equal the arguments, or
	 * null when none does. Null entries are skipped. Example: with [A(mac m1, did d1), B(mac m1,
	 * did d2)], findDeviceByMac("m1", "d2") passes A on the did check and returns B.
	 */
	public static GizWifiDevice findDeviceByMac(String deviceMac, String did){
		// Logs the list size and then each MAC compared, under the tags "count" and "deviceMac".
		Log.i("count", deviceslist.size()+"");
		GizWifiDevice temp = null;
		for(int i = 0; i < deviceslist.size(); i++){
			temp = deviceslist.get(i);
			if(temp == null){
				continue;
			}
			Log.i("deviceMac", temp.getMacAddress());
			if(temp != null && temp.getMacAddress().equals(deviceMac)){
				if(temp.getDid().equals(did)){
					return temp;
				}
			}
		}
		return null;
	}
	
	/******
	 * 刷新界面显示
	 * @param result 从设备获取到的JSON格式的状态结果
	 * @throws JSONException
	 */
	private void showDataInUI(String result) throws JSONException {
		// Flattens one level of JSON into deviceStatu. The keys cmd, qos, seq and version are
		// skipped, and every other top-level value must be a JSON object, or getJSONObject throws
		// to the RESP case. Example: {"cmd":4,"e0":{"sgbj":3,"UserControl":1}} yields {sgbj=3,
		// UserControl=1}. When two objects share an inner key, the one read later overwrites the
		// other.
		JSONObject data = new JSONObject(result); 
		Iterator it = data.keys();
		// Cleared before each report, so a value absent from this report is not posted again from
		// the previous one.
		deviceStatu.clear();
		while(it.hasNext()){
			String key = it.next().toString();
			if(key.equals("cmd") || key.equals("qos") || key.equals("seq") || key.equals("version")){
				continue;
			}else{
				JSONObject jo = data.getJSONObject(key);
				Iterator bit = jo.keys();
				while(bit.hasNext()){
					String bKey = bit.next().toString();
					Object bObject = jo.get(bKey);
					deviceStatu.put(bKey, bObject);
				}
			}
		}

		// Each present value is posted back to the same handler, so it is processed after the
		// current RESP message returns, in the order sgbj, StatusArm, UserControl. A value that is
		// present but JSON null is not null in Java and is still posted.
		Message msg = null;
		if(deviceStatu.get("sgbj") != null){
			msg = new Message();
			msg.obj = deviceStatu.get("sgbj");
			msg.what = SGBJ;
			handler.sendMessage(msg);
		}
		if(deviceStatu.get("StatusArm") != null){
			msg = new Message();
			msg.obj = deviceStatu.get("StatusArm");
			msg.what = STATUSARM;
			handler.sendMessage(msg);
		}
		if(deviceStatu.get("UserControl") != null){
			msg = new Message();
			msg.obj = deviceStatu.get("UserControl");
			msg.what = USERCONTROL;
			handler.sendMessage(msg);
		}

	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: deviceStatu must exist before the first RESP message is handled, and
		// `spf`, `mCenter` and `setmanager` are ready for subclasses once super.onCreate returns.
		super.onCreate(savedInstanceState);
		System.out.println("---------baseactivity--onCreate----601---");
		spf = this.getSharedPreferences(SPF_Name, MODE_PRIVATE);
		mCenter = MessageCenter.getInstance(this.getApplicationContext());
		setmanager = new SettingManager(this);
		deviceStatu = new HashMap<String, Object>();

        // Installs the default progressDialog with the loading text, which cannot be dismissed by
        // touching outside it.
        setProgressDialog();
	}
	
	/**报警事件*/
	private void SGBJProc(GizWifiDevice device, String value) {
		int eventno = Integer.valueOf(value);
		if (eventno > 127) {
			eventno = eventno - 128;
		}
		
		switch (eventno) {
		case 100:
			String pressAC = getString(R.string.ac_power_failture);
			break;

		case 101:
			String pressvoltage = getString(R.string.low_battery);
			break;
			
		case 102:
			String pressHelp = getString(R.string.help_from_remote);
			break;
		case 103:
			String pressAC_restore = getString(R.string.ac_power_restored);
			break;
		case 104:
			String pressTacke = getString(R.string.tamper);
			break;
		default:
			if(eventno >= 0 && eventno < 12){
				String pressArm = MyApp.getInstance().getTanCeQiCore().getArmName(eventno);
			}
			break;
		}
	}
	
	/**布防/撤防/留守*/
	public void UserControlProc(GizWifiDevice device, String value) {
		String str = "";
		int eventno = Integer.valueOf(value);
		if (eventno > 127) {
			eventno = eventno - 128;
		}
		
		switch (eventno) {
		case 0:
			str = getResources().getString(R.string.activity_main_out_arm);
			break;

		case 1:
			str = getResources().getString(R.string.activity_main_cancel_arm);
			break;
			
		case 2:
			 str = getResources().getString(R.string.activity_main_home_arm);
			break;
		default:
			break;
		}
		
		int index = Integer.valueOf(value);
	}

	
	/**
	 * Custom progress dialog, separate from the ProgressDialog in `progressDialog`; showProgress
	 * and dismissProgress manage it.
	 */
	private Dialog mProgressDialog;
	
	/**
	 * Returns at once while a dialog is already showing, so repeated calls show at most one. Only
	 * `message` is written into the layout's progress_msg view. An OutOfMemoryError while
	 * inflating is caught and printed.
	 */
	public void showProgress( String title, String message) {
		try {
			if(mProgressDialog != null){
				if(mProgressDialog.isShowing()){
					return;
				}
			}
			Dialog dialog = new Dialog(this, R.style.CustomDialog);
			mProgressDialog = dialog;
			dialog.setContentView(R.layout.dialog_progress);
			((TextView) dialog.findViewById(R.id.progress_msg)).setText(message);
			dialog.show();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Safe to call when nothing is showing. Exceptions from dismiss are printed rather than
	 * thrown.
	 */
	public void dismissProgress() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			try {
				mProgressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 设置binary类型的 EditText控件值
	 * 
	 * @param local_binary_edittext
	 * @param gizwifiBinaryStr
	 */
	protected void setEditTextBinaryValue(EditText local_binary_edittext,
			String gizwifiBinaryStr) {
		// Decodes the SDK's binary string to bytes and shows them as hex text. When decode returns
		// null the EditText keeps its old text, and an UnsupportedEncodingException is only
		// printed.
		byte[] binary_value;

		try {
			System.out.println("---********55**1**--:" + gizwifiBinaryStr);
			binary_value = GizWifiBinary.decode(gizwifiBinaryStr);
			if (binary_value != null) {
				local_binary_edittext
						.setText(StringFormatUtil.bytesToHexString(binary_value));
				System.out.println("---********55**2**--:" + StringFormatUtil.bytesToHexString(binary_value));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Round-trips bytes to hex and back through toStringHex, which amounts to reading the bytes as
	 * UTF-8 text. Only the part after the first ':' is kept when one exists; for example "V:1.02"
	 * shows "1.02" and "1.02" shows as is. The result is placed into firmware_version_string after
	 * a leading space.
	 */
	protected void setEditTextBinaryValue2(TextView local_binary_textview,
			String gizwifiBinaryStr) {
		byte[] binary_value;
		String str = "";
		try {
			System.out.println("---********55**1**--:" + gizwifiBinaryStr);
			binary_value = GizWifiBinary.decode(gizwifiBinaryStr);
			if (binary_value != null) {
				String binary_value_temp = StringFormatUtil.bytesToHexString(binary_value);
				binary_value_temp = toStringHex(binary_value_temp);
				str = String.format(binary_value_temp);
				String [] tmp = str.split(":");
				if(tmp.length == 1){
					str = tmp[0];
				}else{
					str = tmp[1];
				}
				local_binary_textview
						.setText(String.format(getString(R.string.firmware_version_string), " "+str));
				
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Turns each pair of hex digits into one byte and decodes the bytes as UTF-8; "4142" gives
	 * "AB". An odd trailing digit is ignored because the length is halved. A pair that fails to
	 * parse is printed and left as byte 0. If the UTF-8 decode fails, the hex input is returned
	 * unchanged.
	 */
	protected String toStringHex(String s) {
		byte[] baKeyword = new byte[s.length() / 2];
		for (int i = 0; i < baKeyword.length; i++) {
			try {
				baKeyword[i] = (byte) (0xff & Integer.parseInt(
						s.substring(i * 2, i * 2 + 2), 16));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			s = new String(baKeyword, "utf-8");//使用这个构造器 时 需 要 try catch
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return s;
	}
	/**
	 * 获取字符串对应的binary值
	 * 
	 * @param gizwifiBinaryStr
	 * @return
	 */
	protected byte[] getBinaryValue(String gizwifiBinaryStr) {
		// Returns null when decoding throws UnsupportedEncodingException, so callers must check
		// for null.
		byte[] binary_value = null;

		try {
			binary_value = GizWifiBinary.decode(gizwifiBinaryStr);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return binary_value;

	}

	/**
	 * 获取二进制字节码的字符串value
	 * 
	 * @param binary_value
	 * @return
	 */
	protected String getStringValue(byte[] binary_value) {
		// Inverse of getBinaryValue: encodes raw bytes into the SDK's string form.
		return GizWifiBinary.encode(binary_value);
	}
    
    /**
     * Writes the shared static field from an instance method; a null argument keeps the earlier
     * handler.
     */
    public void setBaseHandler(Handler handler) {
    	if (handler != null) {
    		BaseActivity.baseHandler = handler;
    	}
    }
	/**
	 * 初始化进度条，设置进度条点击外部不能被取消
	 */
	public void setProgressDialog() {
		// Each call replaces progressDialog with a new instance that uses the loadingtext resource
		// and cannot be dismissed by touching outside.
		progressDialog = new ProgressDialog(BaseActivity.this);
		String loadingtext = this.getString(R.string.loadingtext);
		progressDialog.setMessage(loadingtext);
		progressDialog.setCanceledOnTouchOutside(false);
	}
	
	/**
	 * Same as the overload above, but with caller-supplied text and both cancel flags.
	 */
	public void setProgressDialog(String loadingtext, boolean cancelable, boolean canceledOnTouchOutside) {
		progressDialog = new ProgressDialog(BaseActivity.this);
		progressDialog.setMessage(loadingtext);
		progressDialog.setCancelable(cancelable);
		progressDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
	}
	
	/**
	 * 检查网络状态
	 * @return
	 */
	public boolean checkNetwork(Context context){
		
		// True only when there is an active network and it reports connected; with no active
		// network getActiveNetworkInfo returns null and this yields false.
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		return (networkInfo != null && networkInfo.isConnected());
	}
	
	/**
	 * 把产品标识数组转换为列表
	 * @param ProductKeyStrings 产品标识
	 * @return
	 */
	public List<String> addProductKey(String[] ProductKeyStrings){
		// Copies the array into a new list in the same order, keeping duplicates.
		List<String> productKeyList = new ArrayList<String>();
		for(String pKey: ProductKeyStrings){
			productKeyList.add(pKey);
		}
		
		return productKeyList;
	}
	
	/**
	 * Both setActionBar overloads have empty bodies here; subclasses override them to configure
	 * their own bar.
	 */
	public void setActionBar(Boolean homeup, Boolean showHomeAsUp, int textId){
	}
	
	public void setActionBar(Boolean homeup, Boolean showHomeAsUp, CharSequence title){
	}
	/**
	 * 根据SDK的错误码显示信息，帮助用户排错
	 * @param error 错误码
	 * @return String错误信息
	 */
	public String toastError(GizWifiErrorCode error) {
		// Maps each listed GizWifiErrorCode to the string resource of the same name, including
		// non-error codes such as GIZ_SDK_START_SUCCESS. The value is only text; nothing is shown
		// by this method despite its name.
		String afterError = (String)getText(R.string.UNKNOWN_ERROR);
		switch(error){
		case GIZ_SDK_PARAM_FORM_INVALID : afterError = (String)getText(R.string.GIZ_SDK_PARAM_FORM_INVALID);break;
		case GIZ_SDK_CLIENT_NOT_AUTHEN : afterError = (String)getText(R.string.GIZ_SDK_CLIENT_NOT_AUTHEN);break;
		case GIZ_SDK_CLIENT_VERSION_INVALID : afterError = (String)getText(R.string.GIZ_SDK_CLIENT_VERSION_INVALID);break;
		case GIZ_SDK_UDP_PORT_BIND_FAILED : afterError = (String)getText(R.string.GIZ_SDK_UDP_PORT_BIND_FAILED);break;
		case GIZ_SDK_DAEMON_EXCEPTION : afterError = (String)getText(R.string.GIZ_SDK_DAEMON_EXCEPTION);break;
		case GIZ_SDK_PARAM_INVALID : afterError = (String)getText(R.string.GIZ_SDK_PARAM_INVALID);break;
		case GIZ_SDK_APPID_LENGTH_ERROR : afterError = (String)getText(R.string.GIZ_SDK_APPID_LENGTH_ERROR);break;
		case GIZ_SDK_LOG_PATH_INVALID : afterError = (String)getText(R.string.GIZ_SDK_LOG_PATH_INVALID);break;
		case GIZ_SDK_LOG_LEVEL_INVALID : afterError = (String)getText(R.string.GIZ_SDK_LOG_LEVEL_INVALID);break;
		case GIZ_SDK_DEVICE_CONFIG_SEND_FAILED : afterError = (String)getText(R.string.GIZ_SDK_DEVICE_CONFIG_SEND_FAILED);break;
		case GIZ_SDK_DEVICE_CONFIG_IS_RUNNING : afterError = (String)getText(R.string.GIZ_SDK_DEVICE_CONFIG_IS_RUNNING);break;
		case GIZ_SDK_DEVICE_CONFIG_TIMEOUT : afterError = (String)getText(R.string.GIZ_SDK_DEVICE_CONFIG_TIMEOUT);break;
		case GIZ_SDK_DEVICE_DID_INVALID : afterError = (String)getText(R.string.GIZ_SDK_DEVICE_DID_INVALID);break;
		case GIZ_SDK_DEVICE_MAC_INVALID : afterError = (String)getText(R.string.GIZ_SDK_DEVICE_MAC_INVALID);break;
		case GIZ_SDK_DEVICE_PASSCODE_INVALID : afterError = (String)getText(R.string.GIZ_SDK_DEVICE_PASSCODE_INVALID);break;
		case GIZ_SDK_DEVICE_NOT_SUBSCRIBED : afterError = (String)getText(R.string.GIZ_SDK_DEVICE_NOT_SUBSCRIBED);break;
		case GIZ_SDK_DEVICE_NO_RESPONSE : afterError = (String)getText(R.string.GIZ_SDK_DEVICE_NO_RESPONSE);break;
		case GIZ_SDK_DEVICE_NOT_READY : afterError = (String)getText(R.string.GIZ_SDK_DEVICE_NOT_READY);break;
		case GIZ_SDK_DEVICE_NOT_BINDED : afterError = (String)getText(R.string.GIZ_SDK_DEVICE_NOT_BINDED);break;
		case GIZ_SDK_DEVICE_CONTROL_WITH_INVALID_COMMAND : afterError = (String)getText(R.string.GIZ_SDK_DEVICE_CONTROL_WITH_INVALID_COMMAND);break;
		case GIZ_SDK_DEVICE_GET_STATUS_FAILED : afterError = (String)getText(R.string.GIZ_SDK_DEVICE_GET_STATUS_FAILED);break;
		case GIZ_SDK_DEVICE_CONTROL_VALUE_TYPE_ERROR : afterError = (String)getText(R.string.GIZ_SDK_DEVICE_CONTROL_VALUE_TYPE_ERROR);break;
		case GIZ_SDK_DEVICE_CONTROL_VALUE_OUT_OF_RANGE : afterError = (String)getText(R.string.GIZ_SDK_DEVICE_CONTROL_VALUE_OUT_OF_RANGE);break;
		case GIZ_SDK_DEVICE_CONTROL_NOT_WRITABLE_COMMAND : afterError = (String)getText(R.string.GIZ_SDK_DEVICE_CONTROL_NOT_WRITABLE_COMMAND);break;
		case GIZ_SDK_BIND_DEVICE_FAILED : afterError = (String)getText(R.string.GIZ_SDK_BIND_DEVICE_FAILED);break;
		case GIZ_SDK_UNBIND_DEVICE_FAILED : afterError = (String)getText(R.string.GIZ_SDK_UNBIND_DEVICE_FAILED);break;
		case GIZ_SDK_DNS_FAILED : afterError = (String)getText(R.string.GIZ_SDK_DNS_FAILED);break;
		case GIZ_SDK_M2M_CONNECTION_SUCCESS : afterError = (String)getText(R.string.GIZ_SDK_M2M_CONNECTION_SUCCESS);break;
		case GIZ_SDK_SET_SOCKET_NON_BLOCK_FAILED : afterError = (String)getText(R.string.GIZ_SDK_SET_SOCKET_NON_BLOCK_FAILED);break;
		case GIZ_SDK_CONNECTION_TIMEOUT : afterError = (String)getText(R.string.GIZ_SDK_CONNECTION_TIMEOUT);break;
		case GIZ_SDK_CONNECTION_REFUSED : afterError = (String)getText(R.string.GIZ_SDK_CONNECTION_REFUSED);break;
		case GIZ_SDK_CONNECTION_ERROR : afterError = (String)getText(R.string.GIZ_SDK_CONNECTION_ERROR);break;
		case GIZ_SDK_CONNECTION_CLOSED : afterError = (String)getText(R.string.GIZ_SDK_CONNECTION_CLOSED);break;
		case GIZ_SDK_SSL_HANDSHAKE_FAILED : afterError = (String)getText(R.string.GIZ_SDK_SSL_HANDSHAKE_FAILED);break;
		case GIZ_SDK_DEVICE_LOGIN_VERIFY_FAILED : afterError = (String)getText(R.string.GIZ_SDK_DEVICE_LOGIN_VERIFY_FAILED);break;
		case GIZ_SDK_INTERNET_NOT_REACHABLE : afterError = (String)getText(R.string.GIZ_SDK_INTERNET_NOT_REACHABLE);break;
		case GIZ_SDK_HTTP_ANSWER_FORMAT_ERROR : afterError = (String)getText(R.string.GIZ_SDK_HTTP_ANSWER_FORMAT_ERROR);break;
		case GIZ_SDK_HTTP_ANSWER_PARAM_ERROR : afterError = (String)getText(R.string.GIZ_SDK_HTTP_ANSWER_PARAM_ERROR);break;
		case GIZ_SDK_HTTP_SERVER_NO_ANSWER : afterError = (String)getText(R.string.GIZ_SDK_HTTP_SERVER_NO_ANSWER);break;
		case GIZ_SDK_HTTP_REQUEST_FAILED : afterError = (String)getText(R.string.GIZ_SDK_HTTP_REQUEST_FAILED);break;
		case GIZ_SDK_OTHERWISE : afterError = (String)getText(R.string.GIZ_SDK_OTHERWISE);break;
		case GIZ_SDK_MEMORY_MALLOC_FAILED : afterError = (String)getText(R.string.GIZ_SDK_MEMORY_MALLOC_FAILED);break;
		case GIZ_SDK_THREAD_CREATE_FAILED : afterError = (String)getText(R.string.GIZ_SDK_THREAD_CREATE_FAILED);break;
		case GIZ_SDK_TOKEN_INVALID : afterError = (String)getText(R.string.GIZ_SDK_TOKEN_INVALID);break;
		case GIZ_SDK_GROUP_ID_INVALID : afterError = (String)getText(R.string.GIZ_SDK_GROUP_ID_INVALID);break;
		case GIZ_SDK_GROUP_PRODUCTKEY_INVALID : afterError = (String)getText(R.string.GIZ_SDK_GROUP_PRODUCTKEY_INVALID);break;
		case GIZ_SDK_GROUP_FAILED_DELETE_DEVICE : afterError = (String)getText(R.string.GIZ_SDK_GROUP_FAILED_DELETE_DEVICE);break;
		case GIZ_SDK_GROUP_FAILED_ADD_DEVICE : afterError = (String)getText(R.string.GIZ_SDK_GROUP_FAILED_ADD_DEVICE);break;
		case GIZ_SDK_GROUP_GET_DEVICE_FAILED : afterError = (String)getText(R.string.GIZ_SDK_GROUP_GET_DEVICE_FAILED);break;
		case GIZ_SDK_DATAPOINT_NOT_DOWNLOAD : afterError = (String)getText(R.string.GIZ_SDK_DATAPOINT_NOT_DOWNLOAD);break;
		case GIZ_SDK_DATAPOINT_SERVICE_UNAVAILABLE : afterError = (String)getText(R.string.GIZ_SDK_DATAPOINT_SERVICE_UNAVAILABLE);break;
		case GIZ_SDK_DATAPOINT_PARSE_FAILED : afterError = (String)getText(R.string.GIZ_SDK_DATAPOINT_PARSE_FAILED);break;
		case GIZ_SDK_APK_CONTEXT_IS_NULL : afterError = (String)getText(R.string.GIZ_SDK_APK_CONTEXT_IS_NULL);break;
		case GIZ_SDK_APK_PERMISSION_NOT_SET : afterError = (String)getText(R.string.GIZ_SDK_APK_PERMISSION_NOT_SET);break;
		case GIZ_SDK_CHMOD_DAEMON_REFUSED : afterError = (String)getText(R.string.GIZ_SDK_CHMOD_DAEMON_REFUSED);break;
		case GIZ_SDK_EXEC_DAEMON_FAILED : afterError = (String)getText(R.string.GIZ_SDK_EXEC_DAEMON_FAILED);break;
		case GIZ_SDK_EXEC_CATCH_EXCEPTION : afterError = (String)getText(R.string.GIZ_SDK_EXEC_CATCH_EXCEPTION);break;
		case GIZ_SDK_APPID_IS_EMPTY : afterError = (String)getText(R.string.GIZ_SDK_APPID_IS_EMPTY);break;
		case GIZ_SDK_UNSUPPORTED_API : afterError = (String)getText(R.string.GIZ_SDK_UNSUPPORTED_API);break;
		case GIZ_SDK_REQUEST_TIMEOUT : afterError = (String)getText(R.string.GIZ_SDK_REQUEST_TIMEOUT);break;
		case GIZ_SDK_DAEMON_VERSION_INVALID : afterError = (String)getText(R.string.GIZ_SDK_DAEMON_VERSION_INVALID);break;
		case GIZ_SDK_PHONE_NOT_CONNECT_TO_SOFTAP_SSID : afterError = (String)getText(R.string.GIZ_SDK_PHONE_NOT_CONNECT_TO_SOFTAP_SSID);break;
		case GIZ_SDK_DEVICE_CONFIG_SSID_NOT_MATCHED : afterError = (String)getText(R.string.GIZ_SDK_DEVICE_CONFIG_SSID_NOT_MATCHED);break;
		case GIZ_SDK_NOT_IN_SOFTAPMODE : afterError = (String)getText(R.string.GIZ_SDK_NOT_IN_SOFTAPMODE);break;
		case GIZ_SDK_RAW_DATA_TRANSMIT : afterError = (String)getText(R.string.GIZ_SDK_RAW_DATA_TRANSMIT);break;
		case GIZ_SDK_PRODUCT_IS_DOWNLOADING : afterError = (String)getText(R.string.GIZ_SDK_PRODUCT_IS_DOWNLOADING);break;
		case GIZ_SDK_START_SUCCESS : afterError = (String)getText(R.string.GIZ_SDK_START_SUCCESS);break;
		case GIZ_SITE_PRODUCTKEY_INVALID : afterError = (String)getText(R.string.GIZ_SITE_PRODUCTKEY_INVALID);break;
		case GIZ_SITE_DATAPOINTS_NOT_DEFINED : afterError = (String)getText(R.string.GIZ_SITE_DATAPOINTS_NOT_DEFINED);break;
		case GIZ_SITE_DATAPOINTS_NOT_MALFORME : afterError = (String)getText(R.string.GIZ_SITE_DATAPOINTS_NOT_MALFORME);break;
		case GIZ_OPENAPI_MAC_ALREADY_REGISTERED : afterError = (String)getText(R.string.GIZ_OPENAPI_MAC_ALREADY_REGISTERED);break;
		case GIZ_OPENAPI_PRODUCT_KEY_INVALID : afterError = (String)getText(R.string.GIZ_OPENAPI_PRODUCT_KEY_INVALID);break;
		case GIZ_OPENAPI_APPID_INVALID : afterError = (String)getText(R.string.GIZ_OPENAPI_APPID_INVALID);break;
		case GIZ_OPENAPI_TOKEN_INVALID : afterError = (String)getText(R.string.GIZ_OPENAPI_TOKEN_INVALID);break;
		case GIZ_OPENAPI_USER_NOT_EXIST : afterError = (String)getText(R.string.GIZ_OPENAPI_USER_NOT_EXIST);break;
		case GIZ_OPENAPI_TOKEN_EXPIRED : afterError = (String)getText(R.string.GIZ_OPENAPI_TOKEN_EXPIRED);break;
		case GIZ_OPENAPI_M2M_ID_INVALID : afterError = (String)getText(R.string.GIZ_OPENAPI_M2M_ID_INVALID);break;
		case GIZ_OPENAPI_SERVER_ERROR : afterError = (String)getText(R.string.GIZ_OPENAPI_SERVER_ERROR);break;
		case GIZ_OPENAPI_CODE_EXPIRED : afterError = (String)getText(R.string.GIZ_OPENAPI_CODE_EXPIRED);break;
		case GIZ_OPENAPI_CODE_INVALID : afterError = (String)getText(R.string.GIZ_OPENAPI_CODE_INVALID);break;
		case GIZ_OPENAPI_SANDBOX_SCALE_QUOTA_EXHAUSTED : afterError = (String)getText(R.string.GIZ_OPENAPI_SANDBOX_SCALE_QUOTA_EXHAUSTED);break;
		case GIZ_OPENAPI_PRODUCTION_SCALE_QUOTA_EXHAUSTED : afterError = (String)getText(R.string.GIZ_OPENAPI_PRODUCTION_SCALE_QUOTA_EXHAUSTED);break;
		case GIZ_OPENAPI_PRODUCT_HAS_NO_REQUEST_SCALE : afterError = (String)getText(R.string.GIZ_OPENAPI_PRODUCT_HAS_NO_REQUEST_SCALE);break;
		case GIZ_OPENAPI_DEVICE_NOT_FOUND : afterError = (String)getText(R.string.GIZ_OPENAPI_DEVICE_NOT_FOUND);break;
		case GIZ_OPENAPI_FORM_INVALID : afterError = (String)getText(R.string.GIZ_OPENAPI_FORM_INVALID);break;
		case GIZ_OPENAPI_DID_PASSCODE_INVALID : afterError = (String)getText(R.string.GIZ_OPENAPI_DID_PASSCODE_INVALID);break;
		case GIZ_OPENAPI_DEVICE_NOT_BOUND : afterError = (String)getText(R.string.GIZ_OPENAPI_DEVICE_NOT_BOUND);break;
		case GIZ_OPENAPI_PHONE_UNAVALIABLE : afterError = (String)getText(R.string.GIZ_OPENAPI_PHONE_UNAVALIABLE);break;
		case GIZ_OPENAPI_USERNAME_UNAVALIABLE : afterError = (String)getText(R.string.GIZ_OPENAPI_USERNAME_UNAVALIABLE);break;
		case GIZ_OPENAPI_USERNAME_PASSWORD_ERROR : afterError = (String)getText(R.string.GIZ_OPENAPI_USERNAME_PASSWORD_ERROR);break;
		case GIZ_OPENAPI_SEND_COMMAND_FAILED : afterError = (String)getText(R.string.GIZ_OPENAPI_SEND_COMMAND_FAILED);break;
		case GIZ_OPENAPI_EMAIL_UNAVALIABLE : afterError = (String)getText(R.string.GIZ_OPENAPI_EMAIL_UNAVALIABLE);break;
		case GIZ_OPENAPI_DEVICE_DISABLED : afterError = (String)getText(R.string.GIZ_OPENAPI_DEVICE_DISABLED);break;
		case GIZ_OPENAPI_FAILED_NOTIFY_M2M : afterError = (String)getText(R.string.GIZ_OPENAPI_FAILED_NOTIFY_M2M);break;
		case GIZ_OPENAPI_ATTR_INVALID : afterError = (String)getText(R.string.GIZ_OPENAPI_ATTR_INVALID);break;
		case GIZ_OPENAPI_USER_INVALID : afterError = (String)getText(R.string.GIZ_OPENAPI_USER_INVALID);break;
		case GIZ_OPENAPI_FIRMWARE_NOT_FOUND : afterError = (String)getText(R.string.GIZ_OPENAPI_FIRMWARE_NOT_FOUND);break;
		case GIZ_OPENAPI_JD_PRODUCT_NOT_FOUND : afterError = (String)getText(R.string.GIZ_OPENAPI_JD_PRODUCT_NOT_FOUND);break;
		case GIZ_OPENAPI_DATAPOINT_DATA_NOT_FOUND : afterError = (String)getText(R.string.GIZ_OPENAPI_DATAPOINT_DATA_NOT_FOUND);break;
		case GIZ_OPENAPI_SCHEDULER_NOT_FOUND : afterError = (String)getText(R.string.GIZ_OPENAPI_SCHEDULER_NOT_FOUND);break;
		case GIZ_OPENAPI_QQ_OAUTH_KEY_INVALID : afterError = (String)getText(R.string.GIZ_OPENAPI_QQ_OAUTH_KEY_INVALID);break;
		case GIZ_OPENAPI_OTA_SERVICE_OK_BUT_IN_IDLE : afterError = (String)getText(R.string.GIZ_OPENAPI_OTA_SERVICE_OK_BUT_IN_IDLE);break;
		case GIZ_OPENAPI_BT_FIRMWARE_UNVERIFIED : afterError = (String)getText(R.string.GIZ_OPENAPI_BT_FIRMWARE_UNVERIFIED);break;
		case GIZ_OPENAPI_BT_FIRMWARE_NOTHING_TO_UPGRADE : afterError = (String)getText(R.string.GIZ_OPENAPI_BT_FIRMWARE_NOTHING_TO_UPGRADE);break;
		case GIZ_OPENAPI_SAVE_KAIROSDB_ERROR : afterError = (String)getText(R.string.GIZ_OPENAPI_SAVE_KAIROSDB_ERROR);break;
		case GIZ_OPENAPI_EVENT_NOT_DEFINED : afterError = (String)getText(R.string.GIZ_OPENAPI_EVENT_NOT_DEFINED);break;
		case GIZ_OPENAPI_SEND_SMS_FAILED : afterError = (String)getText(R.string.GIZ_OPENAPI_SEND_SMS_FAILED);break;
		case GIZ_OPENAPI_NOT_ALLOWED_CALL_API : afterError = (String)getText(R.string.GIZ_OPENAPI_NOT_ALLOWED_CALL_API);break;
		case GIZ_OPENAPI_BAD_QRCODE_CONTENT : afterError = (String)getText(R.string.GIZ_OPENAPI_BAD_QRCODE_CONTENT);break;
		case GIZ_OPENAPI_REQUEST_THROTTLED : afterError = (String)getText(R.string.GIZ_OPENAPI_REQUEST_THROTTLED);break;
		case GIZ_OPENAPI_DEVICE_OFFLINE : afterError = (String)getText(R.string.GIZ_OPENAPI_DEVICE_OFFLINE);break;
		case GIZ_OPENAPI_TIMESTAMP_INVALID : afterError = (String)getText(R.string.GIZ_OPENAPI_TIMESTAMP_INVALID);break;
		case GIZ_OPENAPI_SIGNATURE_INVALID : afterError = (String)getText(R.string.GIZ_OPENAPI_SIGNATURE_INVALID);break;
		case GIZ_OPENAPI_DEPRECATED_API : afterError = (String)getText(R.string.GIZ_OPENAPI_DEPRECATED_API);break;
		case GIZ_OPENAPI_RESERVED : afterError = (String)getText(R.string.GIZ_OPENAPI_RESERVED);break;
		case GIZ_PUSHAPI_BODY_JSON_INVALID : afterError = (String)getText(R.string.GIZ_PUSHAPI_BODY_JSON_INVALID);break;
		case GIZ_PUSHAPI_DATA_NOT_EXIST : afterError = (String)getText(R.string.GIZ_PUSHAPI_DATA_NOT_EXIST);break;
		case GIZ_PUSHAPI_NO_CLIENT_CONFIG : afterError = (String)getText(R.string.GIZ_PUSHAPI_NO_CLIENT_CONFIG);break;
		case GIZ_PUSHAPI_NO_SERVER_DATA : afterError = (String)getText(R.string.GIZ_PUSHAPI_NO_SERVER_DATA);break;
		case GIZ_PUSHAPI_GIZWITS_APPID_EXIST : afterError = (String)getText(R.string.GIZ_PUSHAPI_GIZWITS_APPID_EXIST);break;
		case GIZ_PUSHAPI_PARAM_ERROR : afterError = (String)getText(R.string.GIZ_PUSHAPI_PARAM_ERROR);break;
		case GIZ_PUSHAPI_AUTH_KEY_INVALID : afterError = (String)getText(R.string.GIZ_PUSHAPI_AUTH_KEY_INVALID);break;
		case GIZ_PUSHAPI_APPID_OR_TOKEN_ERROR : afterError = (String)getText(R.string.GIZ_PUSHAPI_APPID_OR_TOKEN_ERROR);break;
		case GIZ_PUSHAPI_TYPE_PARAM_ERROR : afterError = (String)getText(R.string.GIZ_PUSHAPI_TYPE_PARAM_ERROR);break;
		case GIZ_PUSHAPI_ID_PARAM_ERROR : afterError = (String)getText(R.string.GIZ_PUSHAPI_ID_PARAM_ERROR);break;
		case GIZ_PUSHAPI_APPKEY_SECRETKEY_INVALID : afterError = (String)getText(R.string.GIZ_PUSHAPI_APPKEY_SECRETKEY_INVALID);break;
		case GIZ_PUSHAPI_CHANNELID_ERROR_INVALID : afterError = (String)getText(R.string.GIZ_PUSHAPI_CHANNELID_ERROR_INVALID);break;
		case GIZ_PUSHAPI_PUSH_ERROR : afterError = (String)getText(R.string.GIZ_PUSHAPI_PUSH_ERROR);break;
		// Any constant not listed falls back to the UNKNOWN_ERROR text, the same text set before
		// the switch.
		default : afterError = (String)getText(R.string.UNKNOWN_ERROR);break;
		}
		return afterError;		
	}
	
	
	
	/**
	 * 显示提示对话框，点击确定后关闭
	 */
	public static void noIDAlert(Context context,int impendingTip){
		// Static, so the caller passes a context able to host a dialog; impendingTip is a string
		// resource id passed to setText(int).
		final AlertDialog dialog = new AlertDialog.Builder(context)
		                                          .setView (new EditText(context)) 
		                                          .create();
	     dialog.setCanceledOnTouchOutside(false);
		 // The dialog is shown before setContentView because an AlertDialog installs its own
		 // content on first show; setting the layout afterwards replaces it, including the
		 // placeholder EditText.
		 dialog.show();
		 Window window = dialog.getWindow();
		 window.setContentView(R.layout.alert_gos_no_id);
		 LinearLayout yes = (LinearLayout) window.findViewById(R.id.llSure);
		 TextView tvAlert = (TextView) window.findViewById(R.id.tvAlert);
		 tvAlert.setText(impendingTip);
		
		 yes.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				// Touching outside is disabled, so this button is the only on-screen way to close
				// it.
				dialog.cancel();
			}
		});
		
	}
	
	/**
	 * MainActivity.instance must be set before calling; it supplies both the NotificationManager
	 * and the intent context. The ticker text is `template` formatted with the app_name string,
	 * and other failures inside the try are printed.
	 */
	public void startOnGoingNotification(String template, String deviceName) {
		NotificationManager mNotificationManager = (NotificationManager) MainActivity.instance
				.getSystemService(Context.NOTIFICATION_SERVICE);
		try {
			// 创建通知
			Notification notification = new Notification(
					R.drawable.ic_launcher, String.format(template,
							getText(com.hdl.elog.R.string.app_name).toString()),
					System.currentTimeMillis());
			Intent i = new Intent(MainActivity.instance,
					Class.forName("com.company.pg600.ui.MainActivity"));
			// SINGLE_TOP reuses a MainActivity already at the top of its task instead of stacking
			// a new one; the PendingIntent uses request code 0 and no flags.
			i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			PendingIntent intent = PendingIntent.getActivity(
					MainActivity.instance, 0, i, 0);
			// AUTO_CANCEL removes the entry when tapped, and DEFAULT_SOUND plays the system
			// notification sound.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.defaults |= Notification.DEFAULT_SOUND;
			mNotificationManager.notify(MainFragment.notifycationid,
					notification);
			// The shared id in MainFragment is bumped after each post, so a later notification
			// gets its own entry instead of replacing this one.
			MainFragment.notifycationid++;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}

/*
 * Supplies the shared base for the app's activities. onCreate prepares a preferences store, a
 * message center and a settings manager for subclasses to use, and the rest are helpers that
 * subclasses call. Device payloads arrive as strings that GizWifiBinary decodes to bytes; the
 * bytes are then shown as hex or read back as UTF-8 text, and getStringValue encodes bytes the
 * other way. There are two separate progress UIs: a custom Dialog driven by showProgress and
 * dismissProgress, and a ProgressDialog field that the setProgressDialog overloads only build. The
 * handler and the device list are static and shared by every instance, and toastError turns SDK
 * error codes into localized messages.
 */
package com.company.pg600.base.gsm;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.company.pg600.pro.R;
import com.company.pg600.sdk.MessageCenter;
import com.company.pg600.setting.SettingManager;
import com.company.pg600.utils.StringFormatUtil;
import com.gizwits.gizwifisdk.api.GizWifiBinary;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Base Activity.All activity should extends it.
 */
public abstract class BaseActivity extends Activity {

	protected static final int USERCONTROL = 11;
	protected static final int RESP = 2;
	/**
	 * Static, so one handler is shared by every activity, and the last non-null handler passed to
	 * setBaseHandler wins.
	 */
	public static Handler baseHandler;
	public ActionBar actionBar = null;
	protected MessageCenter mCenter;
	public SharedPreferences spf;
	public static String SoftAP_PSW = "123456789";
	public static String SoftAP_Start = "XPG-GAgent";
	/**
	 * Static list created once when the class loads, so every subclass instance sees the same
	 * devices and the list outlives any single activity.
	 */
	protected static List<GizWifiDevice> deviceslist = new ArrayList<GizWifiDevice>();
	protected SettingManager setmanager;

	public ProgressDialog progressDialog;
	public static final String SPF_Name = "set";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs first and the three fields below are set only after it, so
		// subclasses must call super.onCreate before they touch spf, mCenter or setmanager.
		super.onCreate(savedInstanceState);
		// Opens the private preferences file named by SPF_Name, the same file for every activity
		// that extends this class.
		spf = this.getSharedPreferences(SPF_Name, MODE_PRIVATE);
		// Passes the application context rather than the activity, so the singleton is never
		// handed this activity instance.
		mCenter = MessageCenter.getInstance(this.getApplicationContext());
		// A new settings manager is built for each activity, with that activity as its context.
		setmanager = new SettingManager(this);
	}

	public void setActionBar(Boolean ifactionbar, Boolean isback, int title) {

	}

	public void setActionBar(Boolean ifactionbar, Boolean isback, CharSequence title) {

	}

	/** Operate flow */
	public void UserControlProc(GizWifiDevice device, String data) {

		// Integer.valueOf throws NumberFormatException for non-numeric data, and nothing here
		// catches it.
		int value = Integer.valueOf(data);
		// Values from 128 to 255 lose their top bit, so only the low seven bits choose the case:
		// 130 becomes 2 and takes the Home branch, while 200 becomes 72 and falls to default.
		if (value > 127) {
			value = value - 128;
		}

		switch (value) {
		case 0x0: // Out
			getResources().getString(R.string.activity_main_out_arm);
			break;
		case 0x1: // Cancel
			getResources().getString(R.string.activity_main_cancel_arm);
			break;
		case 0x2: // Home
			getResources().getString(R.string.activity_main_home_arm);
			break;
		default:
			break;
		}

	}

	private Dialog mProgressDialog;

	public void showProgress(String title, String msg) {
		try {
			// Only one progress dialog is kept, so a call made while it is showing returns without
			// changing the message.
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				return;
			}
			// A plain Dialog with the custom style and layout is built each time, rather than a
			// ProgressDialog.
			mProgressDialog = new Dialog(this, R.style.CustomDialog);
			mProgressDialog.setContentView(R.layout.dialog_progress);
			TextView tvMessage = (TextView) mProgressDialog.findViewById(R.id.progress_msg);
			// msg fills the progress_msg view of the layout.
			tvMessage.setText(msg);
			mProgressDialog.show();
		} catch (OutOfMemoryError e) {
			// An OutOfMemoryError while building or showing the dialog is printed and swallowed,
			// so the call simply shows nothing.
			e.printStackTrace();
		}
	}

	public void dismissProgress() {
		// Does nothing when no dialog was ever created or it is already hidden; any exception from
		// dismiss is printed rather than thrown to the caller.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			try {
				mProgressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public int toastTime = 2000;

	/**
	 * 设置EditText内容
	 */
	protected void setEditTextBinaryValue(EditText editText, String rawData) {
		try {
			byte[] byteData = null;
			System.out.println("---********55**1**--:" + rawData);
			// decode may throw UnsupportedEncodingException, which is caught below; a null result
			// leaves the field's current text unchanged.
			byteData = GizWifiBinary.decode(rawData);
			if (byteData != null) {
				// Shows the raw bytes as the hex string produced by StringFormatUtil.
				editText.setText(StringFormatUtil.bytesToHexString(byteData));
				System.out.println("---********55**2**--:" + StringFormatUtil.bytesToHexString(byteData));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 设置TextView内容
	 */
	protected void setEditTextBinaryValue2(TextView textView, String rawData) {
		try {
			byte[] byteData = null;
			System.out.println("---********55**1**--:" + rawData);
			// Same decode step as setEditTextBinaryValue, but the result goes to a TextView as
			// text rather than as hex.
			byteData = GizWifiBinary.decode(rawData);
			if (byteData != null) {
				// The bytes go to hex and are then passed to toStringHex, which reads two digits
				// per byte and decodes the bytes as UTF-8. The text is prefixed with two spaces
				// and placed into the firmware_version_string format.
				textView.setText(String.format(getString(R.string.firmware_version_string),
						"  " + toStringHex(StringFormatUtil.bytesToHexString(byteData))));
				System.out.println("---********55**2**--:" + StringFormatUtil.bytesToHexString(byteData));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	protected String toStringHex(String newhexString){
		// The length is halved with integer division, so an odd trailing digit is ignored: "4142"
		// gives two bytes and "414" gives one.
		byte[] baKeyword = new byte[newhexString.length()/2];
		for(int j=0;j<baKeyword.length;j++)
        {
            try
            {
            	// Each pair is parsed in base 16 and masked to 0..255 before narrowing, so "4142"
            	// gives 0x41 and 0x42, which decode to "AB". A pair that fails to parse is printed
            	// and leaves a zero byte in its slot.
            	baKeyword[j] = (byte)(0xff & Integer.parseInt(newhexString
						.substring(j * 2, j * 2 + 2), 16));
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        try
        {
        	// The parameter is overwritten only if decoding succeeds; if it fails, the original
        	// hex string is returned unchanged.
        	newhexString = new String(baKeyword, "utf-8");
        }
        catch(Exception e1)
        {
            e1.printStackTrace();
        }
		return newhexString;
	}
	
	

	/**
	 * 解码为byte[]内容
	 */
	protected byte[] getBinaryValue(String rawData) {
		// Stays null if decode throws, so callers get null on failure and must check for it.
		byte[] valueData = null;
		try {
			valueData = GizWifiBinary.decode(rawData);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return valueData;
	}

	/**
	 * 将byte[]内容编码为字符串
	 */
	protected String getStringValue(byte[] rawData) {
		// The reverse of getBinaryValue, encoding the bytes to a string through the same
		// GizWifiBinary class.
		return GizWifiBinary.encode(rawData);
	}

	/** 提供给子类设置静态handler */
	public void setBaseHandler(Handler handler) {
		// A null handler is ignored, so the static handler set earlier stays in place for all
		// activities.
		if (handler != null)
			baseHandler = handler;
	}

	/** 将数组转为列表 */
	public List<String> addProductKey(String[] productkeys) {
		// Copies the keys in order into a new mutable list; an empty array gives an empty list,
		// and a null array throws NullPointerException in the loop.
		List<String> list = new ArrayList<String>();
		for (String key : productkeys) {
			list.add(key);
		}
		return list;
	}

	public void setProgressDialog() {
		// Each call replaces the field with a new dialog without showing it or dismissing the
		// previous one, so the caller must call show() itself.
		progressDialog = new ProgressDialog(this);
		String waitingstr = getString(R.string.loadingtext);
		progressDialog.setMessage(waitingstr);
		// Touches outside the dialog are ignored, but the back key can still cancel it because
		// setCancelable is left at its default.
		progressDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * set ProgressDialog
	 */
	public void setProgressDialog(String waittext, boolean flag, boolean outside) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(waittext);
		// flag controls whether the back key can cancel the dialog, and outside controls whether a
		// touch outside it cancels it.
		progressDialog.setCancelable(flag);
		progressDialog.setCanceledOnTouchOutside(outside);
	}

	// 网络检测
	/** 检测网络是否连接 true：连接 false：没有连接 */
	public boolean checkNetwork(Context context) {
		// Queries the connectivity service of the context that is passed in, not of this activity.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// When there is no active network the info is null, which counts as not connected.
		return info != null && info.isConnected();
	}

	/* 错误码 */
	public String toastError(GizWifiErrorCode result) {

		// Starts from the unknown-error text so that every path returns a message.
		CharSequence errorMessage = this.getText(R.string.UNKNOWN_ERROR);

		// Each listed code maps to the string resource of the same name; a null result throws
		// NullPointerException here, as any switch on a null enum does.
		switch (result) {
		case GIZ_SDK_PARAM_FORM_INVALID:
			errorMessage = this.getText(R.string.GIZ_SDK_PARAM_FORM_INVALID);
			break;
		case GIZ_SDK_CLIENT_NOT_AUTHEN:
			errorMessage = this.getText(R.string.GIZ_SDK_CLIENT_NOT_AUTHEN);
			break;
		case GIZ_SDK_CLIENT_VERSION_INVALID:
			errorMessage = this.getText(R.string.GIZ_SDK_CLIENT_VERSION_INVALID);
			break;
		case GIZ_SDK_UDP_PORT_BIND_FAILED:
			errorMessage = this.getText(R.string.GIZ_SDK_UDP_PORT_BIND_FAILED);
			break;
		case GIZ_SDK_DAEMON_EXCEPTION:
			errorMessage = this.getText(R.string.GIZ_SDK_DAEMON_EXCEPTION);
			break;
		case GIZ_SDK_PARAM_INVALID:
			errorMessage = this.getText(R.string.GIZ_SDK_PARAM_INVALID);
			break;
		case GIZ_SDK_APPID_LENGTH_ERROR:
			errorMessage = this.getText(R.string.GIZ_SDK_APPID_LENGTH_ERROR);
			break;
		case GIZ_SDK_LOG_PATH_INVALID:
			errorMessage = this.getText(R.string.GIZ_SDK_LOG_PATH_INVALID);
			break;
		case GIZ_SDK_LOG_LEVEL_INVALID:
			errorMessage = this.getText(R.string.GIZ_SDK_LOG_LEVEL_INVALID);
			break;
		case GIZ_SDK_DEVICE_CONFIG_SEND_FAILED:
			errorMessage = this.getText(R.string.GIZ_SDK_DEVICE_CONFIG_SEND_FAILED);
			break;
		case GIZ_SDK_DEVICE_CONFIG_IS_RUNNING:
			errorMessage = this.getText(R.string.GIZ_SDK_DEVICE_CONFIG_IS_RUNNING);
			break;
		case GIZ_SDK_DEVICE_CONFIG_TIMEOUT:
			errorMessage = this.getText(R.string.GIZ_SDK_DEVICE_CONFIG_TIMEOUT);
			break;
		case GIZ_SDK_DEVICE_DID_INVALID:
			errorMessage = this.getText(R.string.GIZ_SDK_DEVICE_DID_INVALID);
			break;
		case GIZ_SDK_DEVICE_MAC_INVALID:
			errorMessage = this.getText(R.string.GIZ_SDK_DEVICE_MAC_INVALID);
			break;
		case GIZ_SDK_DEVICE_PASSCODE_INVALID:
			errorMessage = this.getText(R.string.GIZ_SDK_DEVICE_PASSCODE_INVALID);
			break;
		case GIZ_SDK_DEVICE_NOT_SUBSCRIBED:
			errorMessage = this.getText(R.string.GIZ_SDK_DEVICE_NOT_SUBSCRIBED);
			break;
		case GIZ_SDK_DEVICE_NO_RESPONSE:
			errorMessage = this.getText(R.string.GIZ_SDK_DEVICE_NO_RESPONSE);
			break;
		case GIZ_SDK_DEVICE_NOT_READY:
			errorMessage = this.getText(R.string.GIZ_SDK_DEVICE_NOT_READY);
			break;
		case GIZ_SDK_DEVICE_NOT_BINDED:
			errorMessage = this.getText(R.string.GIZ_SDK_DEVICE_NOT_BINDED);
			break;
		case GIZ_SDK_DEVICE_CONTROL_WITH_INVALID_COMMAND:
			errorMessage = this.getText(R.string.GIZ_SDK_DEVICE_CONTROL_WITH_INVALID_COMMAND);
			break;
		case GIZ_SDK_DEVICE_GET_STATUS_FAILED:
			errorMessage = this.getText(R.string.GIZ_SDK_DEVICE_GET_STATUS_FAILED);
			break;
		case GIZ_SDK_DEVICE_CONTROL_VALUE_TYPE_ERROR:
			errorMessage = this.getText(R.string.GIZ_SDK_DEVICE_CONTROL_VALUE_TYPE_ERROR);
			break;
		case GIZ_SDK_DEVICE_CONTROL_VALUE_OUT_OF_RANGE:
			errorMessage = this.getText(R.string.GIZ_SDK_DEVICE_CONTROL_VALUE_OUT_OF_RANGE);
			break;
		case GIZ_SDK_DEVICE_CONTROL_NOT_WRITABLE_COMMAND:
			errorMessage = this.getText(R.string.GIZ_SDK_DEVICE_CONTROL_NOT_WRITABLE_COMMAND);
			break;
		case GIZ_SDK_BIND_DEVICE_FAILED:
			errorMessage = this.getText(R.string.GIZ_SDK_BIND_DEVICE_FAILED);
			break;
		case GIZ_SDK_UNBIND_DEVICE_FAILED:
			errorMessage = this.getText(R.string.GIZ_SDK_UNBIND_DEVICE_FAILED);
			break;
		case GIZ_SDK_DNS_FAILED:
			errorMessage = this.getText(R.string.GIZ_SDK_DNS_FAILED);
			break;
		// Success codes like this one are also turned into their message text, so the method is
		// not limited to failures.
		case GIZ_SDK_M2M_CONNECTION_SUCCESS:
			errorMessage = this.getText(R.string.GIZ_SDK_M2M_CONNECTION_SUCCESS);
			break;
		case GIZ_SDK_SET_SOCKET_NON_BLOCK_FAILED:
			errorMessage = this.getText(R.string.GIZ_SDK_SET_SOCKET_NON_BLOCK_FAILED);
			break;
		case GIZ_SDK_CONNECTION_TIMEOUT:
			errorMessage = this.getText(R.string.GIZ_SDK_CONNECTION_TIMEOUT);
			break;
		case GIZ_SDK_CONNECTION_REFUSED:
			errorMessage = this.getText(R.string.GIZ_SDK_CONNECTION_REFUSED);
			break;
		case GIZ_SDK_CONNECTION_ERROR:
			errorMessage = this.getText(R.string.GIZ_SDK_CONNECTION_ERROR);
			break;
		case GIZ_SDK_CONNECTION_CLOSED:
			errorMessage = this.getText(R.string.GIZ_SDK_CONNECTION_CLOSED);
			break;
		case GIZ_SDK_SSL_HANDSHAKE_FAILED:
			errorMessage = this.getText(R.string.GIZ_SDK_SSL_HANDSHAKE_FAILED);
			break;
		case GIZ_SDK_DEVICE_LOGIN_VERIFY_FAILED:
			errorMessage = this.getText(R.string.GIZ_SDK_DEVICE_LOGIN_VERIFY_FAILED);
			break;
		case GIZ_SDK_INTERNET_NOT_REACHABLE:
			errorMessage = this.getText(R.string.GIZ_SDK_INTERNET_NOT_REACHABLE);
			break;
		case GIZ_SDK_HTTP_ANSWER_FORMAT_ERROR:
			errorMessage = this.getText(R.string.GIZ_SDK_HTTP_ANSWER_FORMAT_ERROR);
			break;
		case GIZ_SDK_HTTP_ANSWER_PARAM_ERROR:
			errorMessage = this.getText(R.string.GIZ_SDK_HTTP_ANSWER_PARAM_ERROR);
			break;
		case GIZ_SDK_HTTP_SERVER_NO_ANSWER:
			errorMessage = this.getText(R.string.GIZ_SDK_HTTP_SERVER_NO_ANSWER);
			break;
		case GIZ_SDK_HTTP_REQUEST_FAILED:
			errorMessage = this.getText(R.string.GIZ_SDK_HTTP_REQUEST_FAILED);
			break;
		case GIZ_SDK_OTHERWISE:
			errorMessage = this.getText(R.string.GIZ_SDK_OTHERWISE);
			break;
		case GIZ_SDK_MEMORY_MALLOC_FAILED:
			errorMessage = this.getText(R.string.GIZ_SDK_MEMORY_MALLOC_FAILED);
			break;
		case GIZ_SDK_THREAD_CREATE_FAILED:
			errorMessage = this.getText(R.string.GIZ_SDK_THREAD_CREATE_FAILED);
			break;
		case GIZ_SDK_TOKEN_INVALID:
			errorMessage = this.getText(R.string.GIZ_SDK_TOKEN_INVALID);
			break;
		case GIZ_SDK_GROUP_ID_INVALID:
			errorMessage = this.getText(R.string.GIZ_SDK_GROUP_ID_INVALID);
			break;
		case GIZ_SDK_GROUP_PRODUCTKEY_INVALID:
			errorMessage = this.getText(R.string.GIZ_SDK_GROUP_PRODUCTKEY_INVALID);
			break;
		case GIZ_SDK_GROUP_FAILED_DELETE_DEVICE:
			errorMessage = this.getText(R.string.GIZ_SDK_GROUP_FAILED_DELETE_DEVICE);
			break;
		case GIZ_SDK_GROUP_FAILED_ADD_DEVICE:
			errorMessage = this.getText(R.string.GIZ_SDK_GROUP_FAILED_ADD_DEVICE);
			break;
		case GIZ_SDK_GROUP_GET_DEVICE_FAILED:
			errorMessage = this.getText(R.string.GIZ_SDK_GROUP_GET_DEVICE_FAILED);
			break;
		case GIZ_SDK_DATAPOINT_NOT_DOWNLOAD:
			errorMessage = this.getText(R.string.GIZ_SDK_DATAPOINT_NOT_DOWNLOAD);
			break;
		case GIZ_SDK_DATAPOINT_SERVICE_UNAVAILABLE:
			errorMessage = this.getText(R.string.GIZ_SDK_DATAPOINT_SERVICE_UNAVAILABLE);
			break;
		case GIZ_SDK_DATAPOINT_PARSE_FAILED:
			errorMessage = this.getText(R.string.GIZ_SDK_DATAPOINT_PARSE_FAILED);
			break;
		case GIZ_SDK_APK_CONTEXT_IS_NULL:
			errorMessage = this.getText(R.string.GIZ_SDK_APK_CONTEXT_IS_NULL);
			break;
		case GIZ_SDK_APK_PERMISSION_NOT_SET:
			errorMessage = this.getText(R.string.GIZ_SDK_APK_PERMISSION_NOT_SET);
			break;
		case GIZ_SDK_CHMOD_DAEMON_REFUSED:
			errorMessage = this.getText(R.string.GIZ_SDK_CHMOD_DAEMON_REFUSED);
			break;
		case GIZ_SDK_EXEC_DAEMON_FAILED:
			errorMessage = this.getText(R.string.GIZ_SDK_EXEC_DAEMON_FAILED);
			break;
		case GIZ_SDK_EXEC_CATCH_EXCEPTION:
			errorMessage = this.getText(R.string.GIZ_SDK_EXEC_CATCH_EXCEPTION);
			break;
		case GIZ_SDK_APPID_IS_EMPTY:
			errorMessage = this.getText(R.string.GIZ_SDK_APPID_IS_EMPTY);
			break;
		case GIZ_SDK_UNSUPPORTED_API:
			errorMessage = this.getText(R.string.GIZ_SDK_UNSUPPORTED_API);
			break;
		case GIZ_SDK_REQUEST_TIMEOUT:
			errorMessage = this.getText(R.string.GIZ_SDK_REQUEST_TIMEOUT);
			break;
		case GIZ_SDK_DAEMON_VERSION_INVALID:
			errorMessage = this.getText(R.string.GIZ_SDK_DAEMON_VERSION_INVALID);
			break;
		case GIZ_SDK_PHONE_NOT_CONNECT_TO_SOFTAP_SSID:
			errorMessage = this.getText(R.string.GIZ_SDK_PHONE_NOT_CONNECT_TO_SOFTAP_SSID);
			break;
		case GIZ_SDK_DEVICE_CONFIG_SSID_NOT_MATCHED:
			errorMessage = this.getText(R.string.GIZ_SDK_DEVICE_CONFIG_SSID_NOT_MATCHED);
			break;
		case GIZ_SDK_NOT_IN_SOFTAPMODE:
			errorMessage = this.getText(R.string.GIZ_SDK_NOT_IN_SOFTAPMODE);
			break;
		case GIZ_SDK_RAW_DATA_TRANSMIT:
			errorMessage = this.getText(R.string.GIZ_SDK_RAW_DATA_TRANSMIT);
			break;
		case GIZ_SDK_PRODUCT_IS_DOWNLOADING:
			errorMessage = this.getText(R.string.GIZ_SDK_PRODUCT_IS_DOWNLOADING);
			break;
		case GIZ_SDK_START_SUCCESS:
			errorMessage = this.getText(R.string.GIZ_SDK_START_SUCCESS);
			break;

		// XPG错误码
		case GIZ_SITE_PRODUCTKEY_INVALID:
			errorMessage = this.getText(R.string.GIZ_SITE_PRODUCTKEY_INVALID);
			break;
		case GIZ_SITE_DATAPOINTS_NOT_DEFINED:
			errorMessage = this.getText(R.string.GIZ_SITE_DATAPOINTS_NOT_DEFINED);
			break;
		case GIZ_SITE_DATAPOINTS_NOT_MALFORME:
			errorMessage = this.getText(R.string.GIZ_SITE_DATAPOINTS_NOT_MALFORME);
			break;

		// OpenAPI错误码
		case GIZ_OPENAPI_MAC_ALREADY_REGISTERED:
			errorMessage = this.getText(R.string.GIZ_OPENAPI_MAC_ALREADY_REGISTERED);
			break;
		case GIZ_OPENAPI_PRODUCT_KEY_INVALID:
			errorMessage = this.getText(R.string.GIZ_OPENAPI_PRODUCT_KEY_INVALID);
			break;
		case GIZ_OPENAPI_APPID_INVALID:
			errorMessage = this.getText(R.string.GIZ_OPENAPI_APPID_INVALID);
			break;
		case GIZ_OPENAPI_TOKEN_INVALID:
			errorMessage = this.getText(R.string.GIZ_OPENAPI_TOKEN_INVALID);
			break;
		case GIZ_OPENAPI_USER_NOT_EXIST:
			errorMessage = this.getText(R.string.GIZ_OPENAPI_USER_NOT_EXIST);
			break;
		case GIZ_OPENAPI_TOKEN_EXPIRED:
			errorMessage = this.getText(R.string.GIZ_OPENAPI_TOKEN_EXPIRED);
			break;
		case GIZ_OPENAPI_M2M_ID_INVALID:
			errorMessage = this.getText(R.string.GIZ_OPENAPI_M2M_ID_INVALID);
			break;
		case GIZ_OPENAPI_SERVER_ERROR:
			errorMessage = this.getText(R.string.GIZ_OPENAPI_SERVER_ERROR);
			break;
		case GIZ_OPENAPI_CODE_EXPIRED:
			errorMessage = this.getText(R.string.GIZ_OPENAPI_CODE_EXPIRED);
			break;
		case GIZ_OPENAPI_CODE_INVALID:
			errorMessage = this.getText(R.string.GIZ_OPENAPI_CODE_INVALID);
			break;
		case GIZ_OPENAPI_SANDBOX_SCALE_QUOTA_EXHAUSTED:
			errorMessage = this.getText(R.string.GIZ_OPENAPI_SANDBOX_SCALE_QUOTA_EXHAUSTED);
			break;
		case GIZ_OPENAPI_PRODUCTION_SCALE_QUOTA_EXHAUSTED:
			errorMessage = this.getText(R.string.GIZ_OPENAPI_PRODUCTION_SCALE_QUOTA_EXHAUSTED);
			break;
		case GIZ_OPENAPI_PRODUCT_HAS_NO_REQUEST_SCALE:
			errorMessage = this.getText(R.string.GIZ_OPENAPI_PRODUCT_HAS_NO_REQUEST_SCALE);
			break;
		case GIZ_OPENAPI_DEVICE_NOT_FOUND:
			errorMessage = this.getText(R.string.GIZ_OPENAPI_DEVICE_NOT_FOUND);
			break;
		case GIZ_OPENAPI_FORM_INVALID:
			errorMessage = this.getText(R.string.GIZ_OPENAPI_FORM_INVALID);
			break;
		case GIZ_OPENAPI_DID_PASSCODE_INVALID:
			errorMessage = this.getText(R.string.GIZ_OPENAPI_DID_PASSCODE_INVALID);
			break;
		case GIZ_OPENAPI_DEVICE_NOT_BOUND:
			errorMessage = this.getText(R.string.GIZ_OPENAPI_DEVICE_NOT_BOUND);
			break;
		case GIZ_OPENAPI_PHONE_UNAVALIABLE:
			errorMessage = this.getText(R.string.GIZ_OPENAPI_PHONE_UNAVALIABLE);
			break;
		case GIZ_OPENAPI_USERNAME_UNAVALIABLE:
			errorMessage = this.getText(R.string.GIZ_OPENAPI_USERNAME_UNAVALIABLE);
			break;
		case GIZ_OPENAPI_USERNAME_PASSWORD_ERROR:
			errorMessage = this.getText(R.string.GIZ_OPENAPI_USERNAME_PASSWORD_ERROR);
			break;
		case GIZ_OPENAPI_SEND_COMMAND_FAILED:
			errorMessage = this.getText(R.string.GIZ_OPENAPI_SEND_COMMAND_FAILED);
			break;
		case GIZ_OPENAPI_EMAIL_UNAVALIABLE:
			errorMessage = this.getText(R.string.GIZ_OPENAPI_EMAIL_UNAVALIABLE);
			break;
		case GIZ_OPENAPI_DEVICE_DISABLED:
			errorMessage = this.getText(R.string.GIZ_OPENAPI_DEVICE_DISABLED);
			break;
		case GIZ_OPENAPI_FAILED_NOTIFY_M2M:
			errorMessage = this.getText(R.string.GIZ_OPENAPI_FAILED_NOTIFY_M2M);
			break;
		case GIZ_OPENAPI_ATTR_INVALID:
			errorMessage = this.getText(R.string.GIZ_OPENAPI_ATTR_INVALID);
			break;
		case GIZ_OPENAPI_USER_INVALID:
			errorMessage = this.getText(R.string.GIZ_OPENAPI_USER_INVALID);
			break;
		case GIZ_OPENAPI_FIRMWARE_NOT_FOUND:
			errorMessage = this.getText(R.string.GIZ_OPENAPI_FIRMWARE_NOT_FOUND);
			break;
		case GIZ_OPENAPI_JD_PRODUCT_NOT_FOUND:
			errorMessage = this.getText(R.string.GIZ_OPENAPI_JD_PRODUCT_NOT_FOUND);
			break;
		case GIZ_OPENAPI_DATAPOINT_DATA_NOT_FOUND:
			errorMessage = this.getText(R.string.GIZ_OPENAPI_DATAPOINT_DATA_NOT_FOUND);
			break;
		case GIZ_OPENAPI_SCHEDULER_NOT_FOUND:
			errorMessage = this.getText(R.string.GIZ_OPENAPI_SCHEDULER_NOT_FOUND);
			break;
		case GIZ_OPENAPI_QQ_OAUTH_KEY_INVALID:
			errorMessage = this.getText(R.string.GIZ_OPENAPI_QQ_OAUTH_KEY_INVALID);
			break;
		case GIZ_OPENAPI_OTA_SERVICE_OK_BUT_IN_IDLE:
			errorMessage = this.getText(R.string.GIZ_OPENAPI_OTA_SERVICE_OK_BUT_IN_IDLE);
			break;
		case GIZ_OPENAPI_BT_FIRMWARE_UNVERIFIED:
			errorMessage = this.getText(R.string.GIZ_OPENAPI_BT_FIRMWARE_UNVERIFIED);
			break;
		case GIZ_OPENAPI_BT_FIRMWARE_NOTHING_TO_UPGRADE:
			errorMessage = this.getText(R.string.GIZ_OPENAPI_BT_FIRMWARE_NOTHING_TO_UPGRADE);
			break;
		case GIZ_OPENAPI_SAVE_KAIROSDB_ERROR:
			errorMessage = this.getText(R.string.GIZ_OPENAPI_SAVE_KAIROSDB_ERROR);
			break;
		case GIZ_OPENAPI_EVENT_NOT_DEFINED:
			errorMessage = this.getText(R.string.GIZ_OPENAPI_EVENT_NOT_DEFINED);
			break;
		case GIZ_OPENAPI_SEND_SMS_FAILED:
			errorMessage = this.getText(R.string.GIZ_OPENAPI_SEND_SMS_FAILED);
			break;
		case GIZ_OPENAPI_NOT_ALLOWED_CALL_API:
			errorMessage = this.getText(R.string.GIZ_OPENAPI_NOT_ALLOWED_CALL_API);
			break;
		case GIZ_OPENAPI_BAD_QRCODE_CONTENT:
			errorMessage = this.getText(R.string.GIZ_OPENAPI_BAD_QRCODE_CONTENT);
			break;
		case GIZ_OPENAPI_REQUEST_THROTTLED:
			errorMessage = this.getText(R.string.GIZ_OPENAPI_REQUEST_THROTTLED);
			break;
		case GIZ_OPENAPI_DEVICE_OFFLINE:
			errorMessage = this.getText(R.string.GIZ_OPENAPI_DEVICE_OFFLINE);
			break;
		case GIZ_OPENAPI_TIMESTAMP_INVALID:
			errorMessage = this.getText(R.string.GIZ_OPENAPI_TIMESTAMP_INVALID);
			break;
		case GIZ_OPENAPI_SIGNATURE_INVALID:
			errorMessage = this.getText(R.string.GIZ_OPENAPI_SIGNATURE_INVALID);
			break;
		case GIZ_OPENAPI_DEPRECATED_API:
			errorMessage = this.getText(R.string.GIZ_OPENAPI_DEPRECATED_API);
			break;
		case GIZ_OPENAPI_RESERVED:
			errorMessage = this.getText(R.string.GIZ_OPENAPI_RESERVED);
			break;

		// push错误码
		case GIZ_PUSHAPI_BODY_JSON_INVALID:
			errorMessage = this.getText(R.string.GIZ_PUSHAPI_BODY_JSON_INVALID);
			break;
		case GIZ_PUSHAPI_DATA_NOT_EXIST:
			errorMessage = this.getText(R.string.GIZ_PUSHAPI_DATA_NOT_EXIST);
			break;
		case GIZ_PUSHAPI_NO_CLIENT_CONFIG:
			errorMessage = this.getText(R.string.GIZ_PUSHAPI_NO_CLIENT_CONFIG);
			break;
		case GIZ_PUSHAPI_NO_SERVER_DATA:
			errorMessage = this.getText(R.string.GIZ_PUSHAPI_NO_SERVER_DATA);
			break;
		case GIZ_PUSHAPI_GIZWITS_APPID_EXIST:
			errorMessage = this.getText(R.string.GIZ_PUSHAPI_GIZWITS_APPID_EXIST);
			break;
		case GIZ_PUSHAPI_PARAM_ERROR:
			errorMessage = this.getText(R.string.GIZ_PUSHAPI_PARAM_ERROR);
			break;
		case GIZ_PUSHAPI_AUTH_KEY_INVALID:
			errorMessage = this.getText(R.string.GIZ_PUSHAPI_AUTH_KEY_INVALID);
			break;
		case GIZ_PUSHAPI_APPID_OR_TOKEN_ERROR:
			errorMessage = this.getText(R.string.GIZ_PUSHAPI_APPID_OR_TOKEN_ERROR);
			break;
		case GIZ_PUSHAPI_TYPE_PARAM_ERROR:
			errorMessage = this.getText(R.string.GIZ_PUSHAPI_TYPE_PARAM_ERROR);
			break;
		case GIZ_PUSHAPI_ID_PARAM_ERROR:
			errorMessage = this.getText(R.string.GIZ_PUSHAPI_ID_PARAM_ERROR);
			break;
		case GIZ_PUSHAPI_APPKEY_SECRETKEY_INVALID:
			errorMessage = this.getText(R.string.GIZ_PUSHAPI_APPKEY_SECRETKEY_INVALID);
			break;
		case GIZ_PUSHAPI_CHANNELID_ERROR_INVALID:
			errorMessage = this.getText(R.string.GIZ_PUSHAPI_CHANNELID_ERROR_INVALID);
			break;
		case GIZ_PUSHAPI_PUSH_ERROR:
			errorMessage = this.getText(R.string.GIZ_PUSHAPI_PUSH_ERROR);
			break;
		// Any code without its own case gets the unknown-error text.
		default:
			errorMessage = this.getText(R.string.UNKNOWN_ERROR);
		}
		// toString turns the resource's CharSequence into a plain String, dropping any styling it
		// carried.
		return errorMessage.toString();
	}

	// 全局提示对话框
	public static void noIDAlert(Context context, int msg) {

		// Static so any context can call it, though the context must be able to host a dialog
		// window.
		AlertDialog alertDialog = new AlertDialog.Builder(context).setView(new EditText(context)).create();
		alertDialog.setCanceledOnTouchOutside(false);
		// The custom layout is installed on the window after show(), replacing the EditText view
		// that was set on the builder.
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.alert_gos_no_id);
		LinearLayout llsure = (LinearLayout) window.findViewById(R.id.llSure);
		TextView tvalert = (TextView) window.findViewById(R.id.tvAlert);
		// msg is a string resource id, so setText(int) looks up the text.
		tvalert.setText(msg);
		// Outside touches are disabled, so this button is the on-screen way to close the dialog,
		// and a tap cancels it.
		llsure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				alertDialog.cancel();
			}
		});
	}

}

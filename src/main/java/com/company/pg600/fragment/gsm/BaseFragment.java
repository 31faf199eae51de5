/*
 * Abstract base for the app's device fragments. It supplies a main-thread Handler that shows a
 * centred connection-error toast, a single progress dialog that avoids stacking, and visibility
 * tracking that calls the subclass's lazyLoad each time the fragment becomes visible to the user.
 * toastError turns a GizWifiErrorCode into a localised message. The setmanager field is created in
 * onCreate and the device-related fields are left for subclasses, so anything reading them must
 * run after those are set. Methods that load resources through the fragment (the handler and
 * toastError) need the fragment to be attached to an Activity when they run.
 */
package com.company.pg600.fragment.gsm;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.company.pg600.pro.MyApp;
import com.company.pg600.pro.R;
import com.company.pg600.sdk.MessageCenter;
import com.company.pg600.setting.SettingManager;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

/**
 * Subclasses must implement lazyLoad; the remaining hooks (onVisible, onInvisible, the progress
 * helpers and toastError) are inherited and can be overridden or called directly.
 */
public abstract class BaseFragment extends Fragment{
	
	
	/**
	 * Public, static and not final, so one value is shared by every subclass, and any of them can
	 * overwrite it.
	 */
	public static String Tag="BaseFragment";
	
	public boolean fragmenton=true;
	
	/**
	 * Holds the most recent user-visible hint. It is updated before onVisible or onInvisible runs,
	 * so those hooks and lazyLoad see the new state.
	 */
	protected boolean isVisible;
	
	public int toastTime=2000;
	
	/**
	 * Null until onCreate runs; code that can run earlier, such as a lazyLoad triggered by a
	 * visibility hint, must not assume it is set.
	 */
	protected SettingManager setmanager;
	/**
	 * Never assigned in this class; it stays null unless a subclass or other caller sets it.
	 */
	protected MessageCenter mCenter;
	
	/**
	 * Package-private and never assigned here, so only code in the same package can set or read
	 * it.
	 */
	GizWifiDevice currentdevice;
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that creates the fragment,
	 * normally the main thread, so the toast below is shown on the UI thread even if the message
	 * is sent from an SDK callback thread.
	 */
	Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// message 12 reports a lost connection to the SDK
			if(msg.what==12){
				// The Toast uses the application context, but getString goes through the
				// fragment's resources, so message 12 must only arrive while the fragment is
				// attached or the call throws IllegalStateException.
				Toast toast = Toast.makeText(MyApp.app, getString(R.string.GIZ_SDK_CONNECTION_ERROR).toString(),
	                    2000);
	            // Zero x and y offsets place the toast exactly in the centre of the screen instead
	            // of the default bottom position.
	            toast.setGravity(Gravity.CENTER, 0, 0);
	            toast.show();
			}
		}
		
	};
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getActivity is non-null here because onCreate runs after the fragment is attached, so
		// the SettingManager gets a live Activity context.
		setmanager=new SettingManager(getActivity());
		
	}

	@Override
	public void onResume() {
		super.onResume();
		MyApp.app.getResources().getStringArray(R.array.alarm_type);

		Log.e("Tag", "=======onResume");
	}

    /**
     * The single dialog shared by showProgress and dismissProgress; its reference is kept after
     * dismissal and replaced on the next showProgress.
     */
    private Dialog mProgressDialog;
    
    /**
     * Shows a custom-styled progress dialog with the given message. If one is already showing, the
     * call returns at once, so overlapping requests never stack dialogs and the first message
     * stays on screen.
     */
    public void showProgress(String title, String message) {
		try {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				return;
			}
			// A fresh Dialog is built on every call that gets past the check, replacing any
			// earlier dismissed one. getActivity must be non-null, so this is only valid while the
			// fragment is attached.
			mProgressDialog = new Dialog(getActivity(), R.style.CustomDialog);
			mProgressDialog.setContentView(R.layout.dialog_progress);

			// The cast assumes dialog_progress contains a TextView with id progress_msg; if the id
			// is missing, findViewById returns null and setText throws.
			TextView tvProgressMessage = (TextView) mProgressDialog.findViewById(R.id.progress_msg);
			tvProgressMessage.setText(message);
			mProgressDialog.show();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing when no dialog was ever shown or it is already hidden, so it can be called
	 * repeatedly or without a matching showProgress.
	 */
	public void dismissProgress() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			// Exceptions from dismiss are logged and dropped, so callers can dismiss during
			// teardown, when the dialog's window may already be detached, without crashing.
			try {
				mProgressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Turns the framework's visibility hint into the onVisible and onInvisible hooks. The hint can
	 * arrive at any point in the lifecycle, including before onCreate, so the hooks must tolerate
	 * missing views and fields.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Reads the hint back after super has stored it, so the branch follows the value just
		// passed in: true leads to onVisible and false to onInvisible.
		if (getUserVisibleHint()) {
			isVisible=true;
			// Runs on every transition to visible, not just the first, so lazyLoad can run many
			// times and subclasses must guard any one-time loading themselves.
			onVisible();
		} else {
			isVisible=false;
			onInvisible();
		}
	}
	

	/**
	 * Default visible hook: it prints the fragment and then calls lazyLoad. Overrides that skip
	 * super.onVisible() also skip lazyLoad.
	 */
	protected void onVisible() {
		System.out.println(this+"------onvisible-------");
		lazyLoad();
	}


	/**
	 * Called from onVisible each time the fragment becomes visible to the user; implementations
	 * load or refresh their data here rather than in onCreate.
	 */
	protected abstract void lazyLoad();


	/**
	 * Default hidden hook only prints the fragment; subclasses can override it to pause work while
	 * off screen.
	 */
	protected void onInvisible() {
		System.out.println(this+"------on unvisible-------");
		
	}
	
	@Override
	public void onDestroy() {
		System.out.println("basefragment-----b--------destroy----");
		super.onDestroy();
	}

	
	/**
	 * Wifi连接错误信息代码提示
	 * 
	 */
	public String toastError(GizWifiErrorCode errorCode) {
		// The default covers any GizWifiErrorCode constant that has no case below, so the method
		// always returns a message. The String cast works only while the resource is plain text; a
		// styled string resource would make getText return a Spanned and the cast would throw
		// ClassCastException.
		String text = (String) this.getText(R.string.UNKNOWN_ERROR);
		
		// A switch on an enum throws NullPointerException for a null errorCode, so callers must
		// pass a real code. Every case reads the string resource of the same name, for example
		// GIZ_SDK_DNS_FAILED returns R.string.GIZ_SDK_DNS_FAILED.
		switch (errorCode) {
		case GIZ_SDK_PARAM_FORM_INVALID:
			text = (String) this.getText(R.string.GIZ_SDK_PARAM_FORM_INVALID);
			break;
		case GIZ_SDK_CLIENT_NOT_AUTHEN:
			text = (String) this.getText(R.string.GIZ_SDK_CLIENT_NOT_AUTHEN);
			break;

		case GIZ_SDK_CLIENT_VERSION_INVALID:
			text = (String) this.getText(R.string.GIZ_SDK_CLIENT_VERSION_INVALID);
			break;
		case GIZ_SDK_UDP_PORT_BIND_FAILED:
			text = (String) this.getText(R.string.GIZ_SDK_UDP_PORT_BIND_FAILED);
			break;
		case GIZ_SDK_DAEMON_EXCEPTION:
			text = (String) this.getText(R.string.GIZ_SDK_DAEMON_EXCEPTION);
			break;
		case GIZ_SDK_PARAM_INVALID:
			text = (String) this.getText(R.string.GIZ_SDK_PARAM_INVALID);
			break;
		case GIZ_SDK_APPID_LENGTH_ERROR:
			text = (String) this.getText(R.string.GIZ_SDK_APPID_LENGTH_ERROR);
			break;
		case GIZ_SDK_LOG_PATH_INVALID:
			text = (String) this.getText(R.string.GIZ_SDK_LOG_PATH_INVALID);
			break;
		case GIZ_SDK_LOG_LEVEL_INVALID:
			text = (String) this.getText(R.string.GIZ_SDK_LOG_LEVEL_INVALID);
			break;
		case GIZ_SDK_DEVICE_CONFIG_SEND_FAILED:
			text = (String) this.getText(R.string.GIZ_SDK_DEVICE_CONFIG_SEND_FAILED);
			break;
		case GIZ_SDK_DEVICE_CONFIG_IS_RUNNING:
			text = (String) this.getText(R.string.GIZ_SDK_DEVICE_CONFIG_IS_RUNNING);
			break;
		case GIZ_SDK_DEVICE_CONFIG_TIMEOUT:
			text = (String) this.getText(R.string.GIZ_SDK_DEVICE_CONFIG_TIMEOUT);
			break;
		case GIZ_SDK_DEVICE_DID_INVALID:
			text = (String) this.getText(R.string.GIZ_SDK_DEVICE_DID_INVALID);
			break;
		case GIZ_SDK_DEVICE_MAC_INVALID:
			text = (String) this.getText(R.string.GIZ_SDK_DEVICE_MAC_INVALID);
			break;
		case GIZ_SDK_DEVICE_PASSCODE_INVALID:
			text = (String) this.getText(R.string.GIZ_SDK_DEVICE_PASSCODE_INVALID);
			break;
		case GIZ_SDK_DEVICE_NOT_SUBSCRIBED:
			text = (String) this.getText(R.string.GIZ_SDK_DEVICE_NOT_SUBSCRIBED);
			break;
		case GIZ_SDK_DEVICE_NO_RESPONSE:
			text = (String) this.getText(R.string.GIZ_SDK_DEVICE_NO_RESPONSE);
			break;
		case GIZ_SDK_DEVICE_NOT_READY:
			text = (String) this.getText(R.string.GIZ_SDK_DEVICE_NOT_READY);
			break;
		case GIZ_SDK_DEVICE_NOT_BINDED:
			text = (String) this.getText(R.string.GIZ_SDK_DEVICE_NOT_BINDED);
			break;
		case GIZ_SDK_DEVICE_CONTROL_WITH_INVALID_COMMAND:
			text = (String) this.getText(R.string.GIZ_SDK_DEVICE_CONTROL_WITH_INVALID_COMMAND);
			break;
		case GIZ_SDK_DEVICE_GET_STATUS_FAILED:
			text = (String) this.getText(R.string.GIZ_SDK_DEVICE_GET_STATUS_FAILED);
			break;
		case GIZ_SDK_DEVICE_CONTROL_VALUE_TYPE_ERROR:
			text = (String) this.getText(R.string.GIZ_SDK_DEVICE_CONTROL_VALUE_TYPE_ERROR);
			break;
		case GIZ_SDK_DEVICE_CONTROL_VALUE_OUT_OF_RANGE:
			text = (String) this.getText(R.string.GIZ_SDK_DEVICE_CONTROL_VALUE_OUT_OF_RANGE);
			break;
		case GIZ_SDK_DEVICE_CONTROL_NOT_WRITABLE_COMMAND:
			text = (String) this.getText(R.string.GIZ_SDK_DEVICE_CONTROL_NOT_WRITABLE_COMMAND);
			break;
		case GIZ_SDK_BIND_DEVICE_FAILED:
			text = (String) this.getText(R.string.GIZ_SDK_BIND_DEVICE_FAILED);
			break;
		case GIZ_SDK_UNBIND_DEVICE_FAILED:
			text = (String) this.getText(R.string.GIZ_SDK_UNBIND_DEVICE_FAILED);
			break;
		case GIZ_SDK_DNS_FAILED:
			text = (String) this.getText(R.string.GIZ_SDK_DNS_FAILED);
			break;
		// Success codes such as this one also get their own string, so a caller that wants toasts
		// only for failures must filter the code before calling.
		case GIZ_SDK_M2M_CONNECTION_SUCCESS:
			text = (String) this.getText(R.string.GIZ_SDK_M2M_CONNECTION_SUCCESS);
			break;
		case GIZ_SDK_SET_SOCKET_NON_BLOCK_FAILED:
			text = (String) this.getText(R.string.GIZ_SDK_SET_SOCKET_NON_BLOCK_FAILED);
			break;
		case GIZ_SDK_CONNECTION_TIMEOUT:
			text = (String) this.getText(R.string.GIZ_SDK_CONNECTION_TIMEOUT);
			break;
		case GIZ_SDK_CONNECTION_REFUSED:
			text = (String) this.getText(R.string.GIZ_SDK_CONNECTION_REFUSED);
			break;
		case GIZ_SDK_CONNECTION_ERROR:
			text = (String) this.getText(R.string.GIZ_SDK_CONNECTION_ERROR);
			break;
		case GIZ_SDK_CONNECTION_CLOSED:
			text = (String) this.getText(R.string.GIZ_SDK_CONNECTION_CLOSED);
			break;
		case GIZ_SDK_SSL_HANDSHAKE_FAILED:
			text = (String) this.getText(R.string.GIZ_SDK_SSL_HANDSHAKE_FAILED);
			break;
		case GIZ_SDK_DEVICE_LOGIN_VERIFY_FAILED:
			text = (String) this.getText(R.string.GIZ_SDK_DEVICE_LOGIN_VERIFY_FAILED);
			break;
		case GIZ_SDK_INTERNET_NOT_REACHABLE:
			text = (String) this.getText(R.string.GIZ_SDK_INTERNET_NOT_REACHABLE);
			break;
		case GIZ_SDK_HTTP_ANSWER_FORMAT_ERROR:
			text = (String) this.getText(R.string.GIZ_SDK_HTTP_ANSWER_FORMAT_ERROR);
			break;
		case GIZ_SDK_HTTP_ANSWER_PARAM_ERROR:
			text = (String) this.getText(R.string.GIZ_SDK_HTTP_ANSWER_PARAM_ERROR);
			break;
		case GIZ_SDK_HTTP_SERVER_NO_ANSWER:
			text = (String) this.getText(R.string.GIZ_SDK_HTTP_SERVER_NO_ANSWER);
			break;
		case GIZ_SDK_HTTP_REQUEST_FAILED:
			text = (String) this.getText(R.string.GIZ_SDK_HTTP_REQUEST_FAILED);
			break;
		// This catch-all SDK code has its own resource and does not fall back to the UNKNOWN_ERROR
		// default; that default is only used for constants without a case.
		case GIZ_SDK_OTHERWISE:
			text = (String) this.getText(R.string.GIZ_SDK_OTHERWISE);
			break;
		case GIZ_SDK_MEMORY_MALLOC_FAILED:
			text = (String) this.getText(R.string.GIZ_SDK_MEMORY_MALLOC_FAILED);
			break;
		case GIZ_SDK_THREAD_CREATE_FAILED:
			text = (String) this.getText(R.string.GIZ_SDK_THREAD_CREATE_FAILED);
			break;
		case GIZ_SDK_TOKEN_INVALID:
			text = (String) this.getText(R.string.GIZ_SDK_TOKEN_INVALID);
			break;
		case GIZ_SDK_GROUP_ID_INVALID:
			text = (String) this.getText(R.string.GIZ_SDK_GROUP_ID_INVALID);
			break;
		case GIZ_SDK_GROUP_PRODUCTKEY_INVALID:
			text = (String) this.getText(R.string.GIZ_SDK_GROUP_PRODUCTKEY_INVALID);
			break;
		case GIZ_SDK_GROUP_FAILED_DELETE_DEVICE:
			text = (String) this.getText(R.string.GIZ_SDK_GROUP_FAILED_DELETE_DEVICE);
			break;
		case GIZ_SDK_GROUP_FAILED_ADD_DEVICE:
			text = (String) this.getText(R.string.GIZ_SDK_GROUP_FAILED_ADD_DEVICE);
			break;
		case GIZ_SDK_GROUP_GET_DEVICE_FAILED:
			text = (String) this.getText(R.string.GIZ_SDK_GROUP_GET_DEVICE_FAILED);
			break;
		case GIZ_SDK_DATAPOINT_NOT_DOWNLOAD:
			text = (String) this.getText(R.string.GIZ_SDK_DATAPOINT_NOT_DOWNLOAD);
			break;
		case GIZ_SDK_DATAPOINT_SERVICE_UNAVAILABLE:
			text = (String) this.getText(R.string.GIZ_SDK_DATAPOINT_SERVICE_UNAVAILABLE);
			break;
		case GIZ_SDK_DATAPOINT_PARSE_FAILED:
			text = (String) this.getText(R.string.GIZ_SDK_DATAPOINT_PARSE_FAILED);
			break;
		case GIZ_SDK_APK_CONTEXT_IS_NULL:
			text = (String) this.getText(R.string.GIZ_SDK_APK_CONTEXT_IS_NULL);
			break;
		case GIZ_SDK_APK_PERMISSION_NOT_SET:
			text = (String) this.getText(R.string.GIZ_SDK_APK_PERMISSION_NOT_SET);
			break;
		case GIZ_SDK_CHMOD_DAEMON_REFUSED:
			text = (String) this.getText(R.string.GIZ_SDK_CHMOD_DAEMON_REFUSED);
			break;
		case GIZ_SDK_EXEC_DAEMON_FAILED:
			text = (String) this.getText(R.string.GIZ_SDK_EXEC_DAEMON_FAILED);
			break;
		case GIZ_SDK_EXEC_CATCH_EXCEPTION:
			text = (String) this.getText(R.string.GIZ_SDK_EXEC_CATCH_EXCEPTION);
			break;
		case GIZ_SDK_APPID_IS_EMPTY:
			text = (String) this.getText(R.string.GIZ_SDK_APPID_IS_EMPTY);
			break;
		case GIZ_SDK_UNSUPPORTED_API:
			text = (String) this.getText(R.string.GIZ_SDK_UNSUPPORTED_API);
			break;
		case GIZ_SDK_REQUEST_TIMEOUT:
			text = (String) this.getText(R.string.GIZ_SDK_REQUEST_TIMEOUT);
			break;
		case GIZ_SDK_DAEMON_VERSION_INVALID:
			text = (String) this.getText(R.string.GIZ_SDK_DAEMON_VERSION_INVALID);
			break;
		case GIZ_SDK_PHONE_NOT_CONNECT_TO_SOFTAP_SSID:
			text = (String) this.getText(R.string.GIZ_SDK_PHONE_NOT_CONNECT_TO_SOFTAP_SSID);
			break;
		case GIZ_SDK_DEVICE_CONFIG_SSID_NOT_MATCHED:
			text = (String) this.getText(R.string.GIZ_SDK_DEVICE_CONFIG_SSID_NOT_MATCHED);
			break;
		case GIZ_SDK_NOT_IN_SOFTAPMODE:
			text = (String) this.getText(R.string.GIZ_SDK_NOT_IN_SOFTAPMODE);
			break;
		case GIZ_SDK_RAW_DATA_TRANSMIT:
			text = (String) this.getText(R.string.GIZ_SDK_RAW_DATA_TRANSMIT);
			break;
		case GIZ_SDK_PRODUCT_IS_DOWNLOADING:
			text = (String) this.getText(R.string.GIZ_SDK_PRODUCT_IS_DOWNLOADING);
			break;
		// Another non-error code with its own message; a successful SDK start passed in here
		// returns that text instead of an error.
		case GIZ_SDK_START_SUCCESS:
			text = (String) this.getText(R.string.GIZ_SDK_START_SUCCESS);
			break;
		case GIZ_SITE_PRODUCTKEY_INVALID:
			text = (String) this.getText(R.string.GIZ_SITE_PRODUCTKEY_INVALID);
			break;
		case GIZ_SITE_DATAPOINTS_NOT_DEFINED:
			text = (String) this.getText(R.string.GIZ_SITE_DATAPOINTS_NOT_DEFINED);
			break;
		case GIZ_SITE_DATAPOINTS_NOT_MALFORME:
			text = (String) this.getText(R.string.GIZ_SITE_DATAPOINTS_NOT_MALFORME);
			break;
		case GIZ_OPENAPI_MAC_ALREADY_REGISTERED:
			text = (String) this.getText(R.string.GIZ_OPENAPI_MAC_ALREADY_REGISTERED);
			break;
		case GIZ_OPENAPI_PRODUCT_KEY_INVALID:
			text = (String) this.getText(R.string.GIZ_OPENAPI_PRODUCT_KEY_INVALID);
			break;
		case GIZ_OPENAPI_APPID_INVALID:
			text = (String) this.getText(R.string.GIZ_OPENAPI_APPID_INVALID);
			break;
		case GIZ_OPENAPI_TOKEN_INVALID:
			text = (String) this.getText(R.string.GIZ_OPENAPI_TOKEN_INVALID);
			break;
		case GIZ_OPENAPI_USER_NOT_EXIST:
			text = (String) this.getText(R.string.GIZ_OPENAPI_USER_NOT_EXIST);
			break;
		case GIZ_OPENAPI_TOKEN_EXPIRED:
			text = (String) this.getText(R.string.GIZ_OPENAPI_TOKEN_EXPIRED);
			break;
		case GIZ_OPENAPI_M2M_ID_INVALID:
			text = (String) this.getText(R.string.GIZ_OPENAPI_M2M_ID_INVALID);
			break;
		case GIZ_OPENAPI_SERVER_ERROR:
			text = (String) this.getText(R.string.GIZ_OPENAPI_SERVER_ERROR);
			break;
		case GIZ_OPENAPI_CODE_EXPIRED:
			text = (String) this.getText(R.string.GIZ_OPENAPI_CODE_EXPIRED);
			break;
		case GIZ_OPENAPI_CODE_INVALID:
			text = (String) this.getText(R.string.GIZ_OPENAPI_CODE_INVALID);
			break;
		case GIZ_OPENAPI_SANDBOX_SCALE_QUOTA_EXHAUSTED:
			text = (String) this.getText(R.string.GIZ_OPENAPI_SANDBOX_SCALE_QUOTA_EXHAUSTED);
			break;
		case GIZ_OPENAPI_PRODUCTION_SCALE_QUOTA_EXHAUSTED:
			text = (String) this.getText(R.string.GIZ_OPENAPI_PRODUCTION_SCALE_QUOTA_EXHAUSTED);
			break;
		case GIZ_OPENAPI_PRODUCT_HAS_NO_REQUEST_SCALE:
			text = (String) this.getText(R.string.GIZ_OPENAPI_PRODUCT_HAS_NO_REQUEST_SCALE);
			break;
		case GIZ_OPENAPI_DEVICE_NOT_FOUND:
			text = (String) this.getText(R.string.GIZ_OPENAPI_DEVICE_NOT_FOUND);
			break;
		case GIZ_OPENAPI_FORM_INVALID:
			text = (String) this.getText(R.string.GIZ_OPENAPI_FORM_INVALID);
			break;
		case GIZ_OPENAPI_DID_PASSCODE_INVALID:
			text = (String) this.getText(R.string.GIZ_OPENAPI_DID_PASSCODE_INVALID);
			break;
		case GIZ_OPENAPI_DEVICE_NOT_BOUND:
			text = (String) this.getText(R.string.GIZ_OPENAPI_DEVICE_NOT_BOUND);
			break;
		case GIZ_OPENAPI_PHONE_UNAVALIABLE:
			text = (String) this.getText(R.string.GIZ_OPENAPI_PHONE_UNAVALIABLE);
			break;
		case GIZ_OPENAPI_USERNAME_UNAVALIABLE:
			text = (String) this.getText(R.string.GIZ_OPENAPI_USERNAME_UNAVALIABLE);
			break;
		case GIZ_OPENAPI_USERNAME_PASSWORD_ERROR:
			text = (String) this.getText(R.string.GIZ_OPENAPI_USERNAME_PASSWORD_ERROR);
			break;
		case GIZ_OPENAPI_SEND_COMMAND_FAILED:
			text = (String) this.getText(R.string.GIZ_OPENAPI_SEND_COMMAND_FAILED);
			break;
		case GIZ_OPENAPI_EMAIL_UNAVALIABLE:
			text = (String) this.getText(R.string.GIZ_OPENAPI_EMAIL_UNAVALIABLE);
			break;
		case GIZ_OPENAPI_DEVICE_DISABLED:
			text = (String) this.getText(R.string.GIZ_OPENAPI_DEVICE_DISABLED);
			break;
		case GIZ_OPENAPI_FAILED_NOTIFY_M2M:
			text = (String) this.getText(R.string.GIZ_OPENAPI_FAILED_NOTIFY_M2M);
			break;
		case GIZ_OPENAPI_ATTR_INVALID:
			text = (String) this.getText(R.string.GIZ_OPENAPI_ATTR_INVALID);
			break;
		case GIZ_OPENAPI_USER_INVALID:
			text = (String) this.getText(R.string.GIZ_OPENAPI_USER_INVALID);
			break;
		case GIZ_OPENAPI_FIRMWARE_NOT_FOUND:
			text = (String) this.getText(R.string.GIZ_OPENAPI_FIRMWARE_NOT_FOUND);
			break;
		case GIZ_OPENAPI_JD_PRODUCT_NOT_FOUND:
			text = (String) this.getText(R.string.GIZ_OPENAPI_JD_PRODUCT_NOT_FOUND);
			break;
		case GIZ_OPENAPI_DATAPOINT_DATA_NOT_FOUND:
			text = (String) this.getText(R.string.GIZ_OPENAPI_DATAPOINT_DATA_NOT_FOUND);
			break;
		case GIZ_OPENAPI_SCHEDULER_NOT_FOUND:
			text = (String) this.getText(R.string.GIZ_OPENAPI_SCHEDULER_NOT_FOUND);
			break;
		case GIZ_OPENAPI_QQ_OAUTH_KEY_INVALID:
			text = (String) this.getText(R.string.GIZ_OPENAPI_QQ_OAUTH_KEY_INVALID);
			break;
		case GIZ_OPENAPI_OTA_SERVICE_OK_BUT_IN_IDLE:
			text = (String) this.getText(R.string.GIZ_OPENAPI_OTA_SERVICE_OK_BUT_IN_IDLE);
			break;
		case GIZ_OPENAPI_BT_FIRMWARE_UNVERIFIED:
			text = (String) this.getText(R.string.GIZ_OPENAPI_BT_FIRMWARE_UNVERIFIED);
			break;
		case GIZ_OPENAPI_BT_FIRMWARE_NOTHING_TO_UPGRADE:
			text = (String) this.getText(R.string.GIZ_OPENAPI_BT_FIRMWARE_NOTHING_TO_UPGRADE);
			break;
		case GIZ_OPENAPI_SAVE_KAIROSDB_ERROR:
			text = (String) this.getText(R.string.GIZ_OPENAPI_SAVE_KAIROSDB_ERROR);
			break;
		case GIZ_OPENAPI_EVENT_NOT_DEFINED:
			text = (String) this.getText(R.string.GIZ_OPENAPI_EVENT_NOT_DEFINED);
			break;
		case GIZ_OPENAPI_SEND_SMS_FAILED:
			text = (String) this.getText(R.string.GIZ_OPENAPI_SEND_SMS_FAILED);
			break;
		case GIZ_OPENAPI_NOT_ALLOWED_CALL_API:
			text = (String) this.getText(R.string.GIZ_OPENAPI_NOT_ALLOWED_CALL_API);
			break;
		case GIZ_OPENAPI_BAD_QRCODE_CONTENT:
			text = (String) this.getText(R.string.GIZ_OPENAPI_BAD_QRCODE_CONTENT);
			break;
		case GIZ_OPENAPI_REQUEST_THROTTLED:
			text = (String) this.getText(R.string.GIZ_OPENAPI_REQUEST_THROTTLED);
			break;
		case GIZ_OPENAPI_DEVICE_OFFLINE:
			text = (String) this.getText(R.string.GIZ_OPENAPI_DEVICE_OFFLINE);
			break;
		case GIZ_OPENAPI_TIMESTAMP_INVALID:
			text = (String) this.getText(R.string.GIZ_OPENAPI_TIMESTAMP_INVALID);
			break;
		case GIZ_OPENAPI_SIGNATURE_INVALID:
			text = (String) this.getText(R.string.GIZ_OPENAPI_SIGNATURE_INVALID);
			break;
		case GIZ_OPENAPI_DEPRECATED_API:
			text = (String) this.getText(R.string.GIZ_OPENAPI_DEPRECATED_API);
			break;
		// The case set ties this method to the constants the SDK enum provides; if a case names a
		// constant the enum lacks, compilation fails, and a constant added to the enum without a
		// case here falls back to UNKNOWN_ERROR.
		case GIZ_OPENAPI_RESERVED:
			text = (String) this.getText(R.string.GIZ_OPENAPI_RESERVED);
			break;
		case GIZ_PUSHAPI_BODY_JSON_INVALID:
			text = (String) this.getText(R.string.GIZ_PUSHAPI_BODY_JSON_INVALID);
			break;
		case GIZ_PUSHAPI_DATA_NOT_EXIST:
			text = (String) this.getText(R.string.GIZ_PUSHAPI_DATA_NOT_EXIST);
			break;
		case GIZ_PUSHAPI_NO_CLIENT_CONFIG:
			text = (String) this.getText(R.string.GIZ_PUSHAPI_NO_CLIENT_CONFIG);
			break;
		case GIZ_PUSHAPI_NO_SERVER_DATA:
			text = (String) this.getText(R.string.GIZ_PUSHAPI_NO_SERVER_DATA);
			break;
		case GIZ_PUSHAPI_GIZWITS_APPID_EXIST:
			text = (String) this.getText(R.string.GIZ_PUSHAPI_GIZWITS_APPID_EXIST);
			break;
		case GIZ_PUSHAPI_PARAM_ERROR:
			text = (String) this.getText(R.string.GIZ_PUSHAPI_PARAM_ERROR);
			break;
		case GIZ_PUSHAPI_AUTH_KEY_INVALID:
			text = (String) this.getText(R.string.GIZ_PUSHAPI_AUTH_KEY_INVALID);
			break;
		case GIZ_PUSHAPI_APPID_OR_TOKEN_ERROR:
			text = (String) this.getText(R.string.GIZ_PUSHAPI_APPID_OR_TOKEN_ERROR);
			break;
		case GIZ_PUSHAPI_TYPE_PARAM_ERROR:
			text = (String) this.getText(R.string.GIZ_PUSHAPI_TYPE_PARAM_ERROR);
			break;
		case GIZ_PUSHAPI_ID_PARAM_ERROR:
			text = (String) this.getText(R.string.GIZ_PUSHAPI_ID_PARAM_ERROR);
			break;
		case GIZ_PUSHAPI_APPKEY_SECRETKEY_INVALID:
			text = (String) this.getText(R.string.GIZ_PUSHAPI_APPKEY_SECRETKEY_INVALID);
			break;
		case GIZ_PUSHAPI_CHANNELID_ERROR_INVALID:
			text = (String) this.getText(R.string.GIZ_PUSHAPI_CHANNELID_ERROR_INVALID);
			break;
		case GIZ_PUSHAPI_PUSH_ERROR:
			text = (String) this.getText(R.string.GIZ_PUSHAPI_PUSH_ERROR);
			break;
		}
		// getText, like getString in the handler, needs the fragment attached; calling this after
		// onDetach throws before a string can be returned.
		return text;

	}

	

}

/*
 * Base class for support-library fragments that talk to the Gizwits WiFi SDK. In onCreate and
 * again in onResume it registers one SDK-level listener, sdkListener, whose callbacks are relayed
 * to overridable hook methods on the fragment. A second adapter, deviceListener, does the same for
 * per-device events once a subclass attaches it to a GizWifiDevice. setUserVisibleHint drives
 * lazyLoad each time the fragment becomes visible. It also shares a single progress dialog, a
 * static device list searched by MAC plus did, and a translation from SDK error codes to localized
 * text.
 */
package com.company.pg600.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.company.pg600.pro.MyApp;
import com.company.pg600.pro.R;
import com.company.pg600.sdk.MessageCenter;
import com.company.pg600.setting.SettingManager;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.api.GizWifiSSID;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizWifiDeviceListener;
import com.gizwits.gizwifisdk.listener.GizWifiSDKListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseFragment extends Fragment {
    public static String Tag = "BaseFragment";
    protected MessageCenter mCenter;
    /**
     * Static, so every fragment instance and subclass reads and writes the same list;
     * findDeviceByMac searches only what has been put here.
     */
    protected static List<GizWifiDevice> deviceslist = new ArrayList<>();
    /**
     * Holds at most one dialog; showProgress reuses the slot and dismissProgress hides it without
     * clearing the reference.
     */
    private Dialog mProgressDialog;
    public boolean fragmenton = true;
    public int toastTime = 2000;
    /**
     * Package-private; set by deviceListener.didReceiveData before the subclass hook runs, so it
     * holds the device that last reported data and stays null until the first report.
     */
    GizWifiDevice currentdevice;
    /**
     * Mirrors the most recent setUserVisibleHint argument, so subclasses can test visibility
     * outside the onVisible and onInvisible callbacks.
     */
    protected boolean isVisible;
    /**
     * Created in onCreate from the host activity, so it is null before that point.
     */
    protected SettingManager setmanager;

    /**
     * 通过mac地址查询本地接口是否存在
     *
     * @param macAdress 设备mac地址
     * @return 返回GizWifiDevice对象
     */
    public static GizWifiDevice findDeviceByMac(String macAdress, String did) {
        // 遍历devices列表
        Log.i("count", "" + deviceslist.size());
        // Linear scan in list order; the first entry whose MAC and did both match wins, so when
        // duplicates exist the earlier one is returned.
        for (int i = 0; i < deviceslist.size(); i++) {
            GizWifiDevice device = deviceslist.get(i);
            if (device != null) {
                Log.i("deviceMac", device.getMacAddress());
                if (device != null) {
                    // Both values must match exactly and case-sensitively; for example, a matching
                    // MAC with a different did is skipped. The stored device's getters are called
                    // first, so a null macAdress or did argument simply never matches.
                    if (device.getMacAddress().equals(macAdress) && device.getDid().equals(did)) {
                        return device;
                    }
                }
            }
        }

        // Reached on an empty list or when no entry matches; callers must handle null.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is a field initializer, so it already exists when the fragment is created
        // and can be registered here before any SDK call is made.
        GizWifiSDK.sharedInstance().setListener(sdkListener);
        // MessageCenter is obtained with the application context rather than the activity, so the
        // shared instance does not hold on to this activity; onResume depends on mCenter being set
        // here first.
        mCenter = MessageCenter.getInstance(getActivity().getApplicationContext());
        // Built from the activity, so it requires the fragment to be attached, which is the normal
        // case during onCreate.
        setmanager = new SettingManager(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApp.app.getResources().getStringArray(R.array.alarm_type);
        // Registering again on each resume makes this fragment's listener the one set most
        // recently, so SDK callbacks go to whichever fragment resumed last rather than to the one
        // created last.
        mCenter.getGizWifiSDK().setListener(sdkListener);
        Log.e("Tag", "=======onResume");
        System.out.println("--------------isclick =----onPause---------2---------------");
    }

    // 弹出dialog
    public void showProgress(String title, String message) {
        try {
            // A second call while the dialog is already up returns early, so the first message
            // stays on screen and dialogs never stack.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                return;
            }
            // Needs an attached activity as the window context; a new Dialog is built on each call
            // that gets past the check above.
            mProgressDialog = new Dialog(getActivity(), R.style.CustomDialog);
            mProgressDialog.setContentView(R.layout.dialog_progress);
            // The message is written into the progress_msg view of the custom layout; the layout
            // has to contain that id, or tip is null.
            TextView tip = (TextView) mProgressDialog.findViewById(R.id.progress_msg);
            tip.setText(message);
            mProgressDialog.show();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }
    }

    // 隐藏dialog
    public void dismissProgress() {
        // Calling this with no dialog, or with one already hidden, is a no-op, so it can be called
        // freely on every result path.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            try {
                // dismiss can throw if the window has already gone, for example after the activity
                // has finished; the exception is logged and swallowed so callers never have to
                // guard against it.
                mProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 根据可见状态触发懒加载
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The pager can call this before onCreate or view creation, so onVisible, onInvisible and
        // lazyLoad may run before views or mCenter exist.
        super.setUserVisibleHint(isVisibleToUser);
        System.out.println(this + "------setUserVisibleHin-----0--");
        // The getter is read back after the super call rather than using the argument directly;
        // both carry the value just set.
        if (getUserVisibleHint()) {
            System.out.println(this + "------setUserVisibleHin-----1--");
            isVisible = true;
            onVisible();
        } else {
            System.out.println(this + "------setUserVisibleHin-----2--");
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        System.out.println(this + "------onvisible-------");
        // Runs on every switch to visible, not only the first one, so a lazyLoad that must load
        // only once needs its own guard in the subclass.
        lazyLoad();
    }

    protected void onInvisible() {
        System.out.println(this + "------on unvisible-------");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        System.out.println(this + "------onViewCreated-------");
        // A clickable root consumes touches that nothing inside handles, so taps do not fall
        // through to views of a fragment stacked underneath.
        view.setClickable(true);
    }

    /**
     * Called by deviceListener for every data report, after currentdevice has been updated; the
     * boolean result is not read by the adapter.
     */
    protected abstract boolean didReceiveData(GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap,
                                              int sn);

    /**
     * Empty default hooks: a subclass overrides only the events it cares about, and the rest are
     * ignored.
     */
    public void didBindDevice(int error, String errorMessage, String did) {
    }

    /**
     * Reached from sdkListener.didChangeUserPassword, where the second argument is the SDK's
     * errorMessage, not a user id.
     */
    protected void didChangeUserPassword(int result, String uid) {
    }

    public void didDeviceOnline(GizWifiDevice device, boolean isOnline) {
    }

    public void didLogin(GizWifiDevice device, int result) {
    }

    public void didDisconnected(GizWifiDevice device) {
    }

    /**
     * Likewise, uid receives the SDK's errorMessage when sdkListener.didUserLogout forwards it.
     */
    protected void didUserLogout(int result, String uid) {
    }

    public void didQueryHardwareInfo(GizWifiDevice device, int result, ConcurrentHashMap<String, String> hardwareInfo) {
    }

    protected void didRegisterUser(int result, String uid, String token, String uid1) {
    }

    protected void didUserLogin(int result, String uid, String token, String name) {
    }

    protected void didDiscovered(int result, List<GizWifiDevice> deviceList) {
    }

    protected void didGetSSIDList(int result, List<GizWifiSSID> ssidList) {

    }

    protected void didRequestSendVerifyCode(int result, String token) {

    }

    protected void didSetDeviceWifi(int result, GizWifiDevice device) {
    }

    /**
     * SDK listener，主要用于接收SDK硬件及事件通知
     */
    private GizWifiSDKListener sdkListener = new GizWifiSDKListener() {
        @Override
        public void didRegisterUser(int error, String errorMessage, String uid, String token) {
            // The hook's uid and token get the SDK's uid and token, and uid1 the errorMessage.
            BaseFragment.this.didRegisterUser(error, uid, token, errorMessage);
        }

        // Arguments pass through unchanged, unlike the register and login relays that reorder
        // theirs.
        @Override
        public void didBindDevice(int error, String errorMessage, String did) {
            BaseFragment.this.didBindDevice(error, errorMessage, did);
        }

        // The int-based unbind callback is the one that reaches the abstract didUnbindDevice, so
        // every subclass has to handle it.
        @Override
        public void didUnbindDevice(int error, String errorMessage, String did) {
            BaseFragment.this.didUnbindDevice(error, errorMessage, did);
        }

        @Override
        public void didChangeUserPassword(int error, String errorMessage) {
            // The SDK's errorMessage lands in the hook's uid parameter.
            BaseFragment.this.didChangeUserPassword(error, errorMessage);

        }

        @Override
        public void didDiscovered(int error, List<GizWifiDevice> deviceList) {
            // The SDK's list is handed on as received; it is not copied into deviceslist here.
            BaseFragment.this.didDiscovered(error, deviceList);
        }

        @Override
        public void didUserLogin(int error, String errorMessage, String uid, String token) {
            // The hook's uid and token get the SDK's uid and token, and name the errorMessage.
            BaseFragment.this.didUserLogin(error, uid, token, errorMessage);
        }

        // No @Override annotation, so a signature change in the SDK would leave this method
        // silently uncalled rather than failing to compile.
        public void didUserLogout(int error, String errorMessage) {
            System.out.println("---baseactivity-------------logout----");

            // As with password change, the errorMessage string arrives in the hook's uid
            // parameter.
            BaseFragment.this.didUserLogout(error, errorMessage);

        }

        @Override
        public void didSetDeviceWifi(int error, GizWifiDevice device) {
            // Passes the raw int error through; subclasses can use toastError only for enum codes,
            // not for this int.
            BaseFragment.this.didSetDeviceWifi(error, device);
        }

        /**
         * 接口说明： 停止局域网功能后回调此方法。
         */
        @Override
        public void didDisableLAN(GizWifiErrorCode result) {
            System.out.println("---baseactivity-------------dDisableLAN----");
            // Logged and handed to the SDK base implementation only; no fragment hook is called
            // for this event.
            super.didDisableLAN(result);
        }

        /**
         * 接口说明： 解除设备绑定关系后回调此方法。
         */
        @Override
        public void didUnbindDevice(GizWifiErrorCode result, String did) {
            // The enum-based unbind overload only logs and defers to the base class, so subclasses
            // hear about unbinding only through the int-based overload above.
            System.out.println("---baseactivity-------------UnbindDevice----");
            super.didUnbindDevice(result, did);
        }
    };

    // 收到消息12时提示连接错误
    Handler handler = new Handler() {
        // The no-argument Handler binds to the Looper of the thread that constructs the fragment,
        // so messages are handled there, and a Toast needs a Looper thread.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every other what value is ignored apart from the base class's default handling.
            if (msg.what == 12) {
                // The Toast uses the application context, but getString goes through the fragment,
                // so the fragment must still be attached when the message is handled.
                Toast mtoast = Toast.makeText(MyApp.app, getString(R.string.GIZ_SDK_CONNECTION_ERROR).toString(), 2000);
                mtoast.setGravity(Gravity.CENTER, 0, 0);
                mtoast.show();
            }
        }
    };

    @Override
    public void onDestroy() {
        System.out.println("basefragment-----b--------destroy----");
        super.onDestroy();
    }

    /**
     * Required because sdkListener forwards the int-based unbind result here; it has no empty
     * default.
     */
    protected abstract void didUnbindDevice(int error, String errorMessage, String did);

    /**
     * Called from onVisible whenever the fragment becomes visible; see the timing note on
     * setUserVisibleHint.
     */
    protected abstract void lazyLoad();

    /**
     * Despite the name, it only returns the localized text and shows nothing; the caller decides
     * how to display it. A null argument throws NullPointerException at the switch, as any enum
     * switch does.
     */
    public String toastError(GizWifiErrorCode error) {
        // Pre-filled with the fallback so str is never left unassigned; each case below overwrites
        // it with the resource of the same name as the constant.
        String str = (String) getText(R.string.UNKNOWN_ERROR);
        switch (error) {
            // getText returns a CharSequence, so every resource used here must be an unstyled
            // string for the String cast to hold.
            case GIZ_SDK_PARAM_FORM_INVALID:
                str = (String) getText(R.string.GIZ_SDK_PARAM_FORM_INVALID);
                break;
            case GIZ_SDK_CLIENT_NOT_AUTHEN:

                str = (String) getText(R.string.GIZ_SDK_CLIENT_NOT_AUTHEN);
                break;
            case GIZ_SDK_CLIENT_VERSION_INVALID:
                str = (String) getText(R.string.GIZ_SDK_CLIENT_VERSION_INVALID);
                break;
            case GIZ_SDK_UDP_PORT_BIND_FAILED:
                str = (String) getText(R.string.GIZ_SDK_UDP_PORT_BIND_FAILED);
                break;
            case GIZ_SDK_DAEMON_EXCEPTION:
                str = (String) getText(R.string.GIZ_SDK_DAEMON_EXCEPTION);
                break;
            case GIZ_SDK_PARAM_INVALID:
                str = (String) getText(R.string.GIZ_SDK_PARAM_INVALID);
                break;
            case GIZ_SDK_APPID_LENGTH_ERROR:
                str = (String) getText(R.string.GIZ_SDK_APPID_LENGTH_ERROR);
                break;

            case GIZ_SDK_LOG_PATH_INVALID:
                str = (String) getText(R.string.GIZ_SDK_LOG_PATH_INVALID);
                break;
            case GIZ_SDK_LOG_LEVEL_INVALID:
                str = (String) getText(R.string.GIZ_SDK_LOG_LEVEL_INVALID);
                break;
            case GIZ_SDK_DEVICE_CONFIG_SEND_FAILED:
                str = (String) getText(R.string.GIZ_SDK_DEVICE_CONFIG_SEND_FAILED);
                break;
            case GIZ_SDK_DEVICE_CONFIG_IS_RUNNING:
                str = (String) getText(R.string.GIZ_SDK_DEVICE_CONFIG_IS_RUNNING);
                break;
            case GIZ_SDK_DEVICE_CONFIG_TIMEOUT:
                str = (String) getText(R.string.GIZ_SDK_DEVICE_CONFIG_TIMEOUT);
                break;
            case GIZ_SDK_DEVICE_DID_INVALID:
                str = (String) getText(R.string.GIZ_SDK_DEVICE_DID_INVALID);
                break;
            case GIZ_SDK_DEVICE_MAC_INVALID:
                str = (String) getText(R.string.GIZ_SDK_DEVICE_MAC_INVALID);
                break;
            case GIZ_SDK_DEVICE_PASSCODE_INVALID:
                str = (String) getText(R.string.GIZ_SDK_DEVICE_PASSCODE_INVALID);
                break;
            case GIZ_SDK_DEVICE_NOT_SUBSCRIBED:
                str = (String) getText(R.string.GIZ_SDK_DEVICE_NOT_SUBSCRIBED);
                break;
            case GIZ_SDK_DEVICE_NO_RESPONSE:
                str = (String) getText(R.string.GIZ_SDK_DEVICE_NO_RESPONSE);
                break;
            case GIZ_SDK_DEVICE_NOT_READY:
                str = (String) getText(R.string.GIZ_SDK_DEVICE_NOT_READY);
                break;
            case GIZ_SDK_DEVICE_NOT_BINDED:
                str = (String) getText(R.string.GIZ_SDK_DEVICE_NOT_BINDED);
                break;
            case GIZ_SDK_DEVICE_CONTROL_WITH_INVALID_COMMAND:
                str = (String) getText(R.string.GIZ_SDK_DEVICE_CONTROL_WITH_INVALID_COMMAND);
                break;
            case GIZ_SDK_DEVICE_GET_STATUS_FAILED:
                str = (String) getText(R.string.GIZ_SDK_DEVICE_GET_STATUS_FAILED);
                break;
            case GIZ_SDK_DEVICE_CONTROL_VALUE_TYPE_ERROR:
                str = (String) getText(R.string.GIZ_SDK_DEVICE_CONTROL_VALUE_TYPE_ERROR);
                break;
            case GIZ_SDK_DEVICE_CONTROL_VALUE_OUT_OF_RANGE:
                str = (String) getText(R.string.GIZ_SDK_DEVICE_CONTROL_VALUE_OUT_OF_RANGE);
                break;
            case GIZ_SDK_DEVICE_CONTROL_NOT_WRITABLE_COMMAND:
                str = (String) getText(R.string.GIZ_SDK_DEVICE_CONTROL_NOT_WRITABLE_COMMAND);
                break;
            case GIZ_SDK_BIND_DEVICE_FAILED:
                str = (String) getText(R.string.GIZ_SDK_BIND_DEVICE_FAILED);
                break;
            case GIZ_SDK_UNBIND_DEVICE_FAILED:
                str = (String) getText(R.string.GIZ_SDK_UNBIND_DEVICE_FAILED);
                break;
            case GIZ_SDK_DNS_FAILED:
                str = (String) getText(R.string.GIZ_SDK_DNS_FAILED);
                break;
            // Success codes such as this one and GIZ_SDK_START_SUCCESS are mapped too, so the
            // method can be given any result code, not only failures.
            case GIZ_SDK_M2M_CONNECTION_SUCCESS:
                str = (String) getText(R.string.GIZ_SDK_M2M_CONNECTION_SUCCESS);
                break;
            case GIZ_SDK_SET_SOCKET_NON_BLOCK_FAILED:
                str = (String) getText(R.string.GIZ_SDK_SET_SOCKET_NON_BLOCK_FAILED);
                break;
            // For example, GIZ_SDK_CONNECTION_TIMEOUT selects this case and returns the text of
            // R.string.GIZ_SDK_CONNECTION_TIMEOUT in the current locale.
            case GIZ_SDK_CONNECTION_TIMEOUT:
                str = (String) getText(R.string.GIZ_SDK_CONNECTION_TIMEOUT);
                break;
            case GIZ_SDK_CONNECTION_REFUSED:
                str = (String) getText(R.string.GIZ_SDK_CONNECTION_REFUSED);
                break;
            case GIZ_SDK_CONNECTION_ERROR:
                str = (String) getText(R.string.GIZ_SDK_CONNECTION_ERROR);
                break;
            case GIZ_SDK_CONNECTION_CLOSED:
                str = (String) getText(R.string.GIZ_SDK_CONNECTION_CLOSED);
                break;
            case GIZ_SDK_SSL_HANDSHAKE_FAILED:
                str = (String) getText(R.string.GIZ_SDK_SSL_HANDSHAKE_FAILED);
                break;
            case GIZ_SDK_DEVICE_LOGIN_VERIFY_FAILED:
                str = (String) getText(R.string.GIZ_SDK_DEVICE_LOGIN_VERIFY_FAILED);
                break;
            case GIZ_SDK_INTERNET_NOT_REACHABLE:
                str = (String) getText(R.string.GIZ_SDK_INTERNET_NOT_REACHABLE);
                break;
            case GIZ_SDK_HTTP_ANSWER_FORMAT_ERROR:
                str = (String) getText(R.string.GIZ_SDK_HTTP_ANSWER_FORMAT_ERROR);
                break;
            case GIZ_SDK_HTTP_ANSWER_PARAM_ERROR:
                str = (String) getText(R.string.GIZ_SDK_HTTP_ANSWER_PARAM_ERROR);
                break;
            case GIZ_SDK_HTTP_SERVER_NO_ANSWER:
                str = (String) getText(R.string.GIZ_SDK_HTTP_SERVER_NO_ANSWER);
                break;
            case GIZ_SDK_HTTP_REQUEST_FAILED:
                str = (String) getText(R.string.GIZ_SDK_HTTP_REQUEST_FAILED);
                break;
            case GIZ_SDK_OTHERWISE:
                str = (String) getText(R.string.GIZ_SDK_OTHERWISE);
                break;
            case GIZ_SDK_MEMORY_MALLOC_FAILED:
                str = (String) getText(R.string.GIZ_SDK_MEMORY_MALLOC_FAILED);
                break;
            case GIZ_SDK_THREAD_CREATE_FAILED:
                str = (String) getText(R.string.GIZ_SDK_THREAD_CREATE_FAILED);
                break;
            case GIZ_SDK_TOKEN_INVALID:
                str = (String) getText(R.string.GIZ_SDK_TOKEN_INVALID);
                break;
            case GIZ_SDK_GROUP_ID_INVALID:
                str = (String) getText(R.string.GIZ_SDK_GROUP_ID_INVALID);
                break;
            case GIZ_SDK_GROUP_PRODUCTKEY_INVALID:
                str = (String) getText(R.string.GIZ_SDK_GROUP_PRODUCTKEY_INVALID);
                break;
            case GIZ_SDK_GROUP_FAILED_DELETE_DEVICE:
                str = (String) getText(R.string.GIZ_SDK_GROUP_FAILED_DELETE_DEVICE);
                break;
            case GIZ_SDK_GROUP_FAILED_ADD_DEVICE:
                str = (String) getText(R.string.GIZ_SDK_GROUP_FAILED_ADD_DEVICE);
                break;
            case GIZ_SDK_GROUP_GET_DEVICE_FAILED:
                str = (String) getText(R.string.GIZ_SDK_GROUP_GET_DEVICE_FAILED);
                break;
            case GIZ_SDK_DATAPOINT_NOT_DOWNLOAD:
                str = (String) getText(R.string.GIZ_SDK_DATAPOINT_NOT_DOWNLOAD);
                break;
            case GIZ_SDK_DATAPOINT_SERVICE_UNAVAILABLE:
                str = (String) getText(R.string.GIZ_SDK_DATAPOINT_SERVICE_UNAVAILABLE);
                break;
            case GIZ_SDK_DATAPOINT_PARSE_FAILED:
                str = (String) getText(R.string.GIZ_SDK_DATAPOINT_PARSE_FAILED);
                break;
            case GIZ_SDK_APK_CONTEXT_IS_NULL:
                str = (String) getText(R.string.GIZ_SDK_APK_CONTEXT_IS_NULL);
                break;
            case GIZ_SDK_APK_PERMISSION_NOT_SET:
                str = (String) getText(R.string.GIZ_SDK_APK_PERMISSION_NOT_SET);
                break;
            case GIZ_SDK_CHMOD_DAEMON_REFUSED:
                str = (String) getText(R.string.GIZ_SDK_CHMOD_DAEMON_REFUSED);
                break;
            case GIZ_SDK_EXEC_DAEMON_FAILED:
                str = (String) getText(R.string.GIZ_SDK_EXEC_DAEMON_FAILED);
                break;
            case GIZ_SDK_EXEC_CATCH_EXCEPTION:
                str = (String) getText(R.string.GIZ_SDK_EXEC_CATCH_EXCEPTION);
                break;
            case GIZ_SDK_APPID_IS_EMPTY:
                str = (String) getText(R.string.GIZ_SDK_APPID_IS_EMPTY);
                break;
            case GIZ_SDK_UNSUPPORTED_API:
                str = (String) getText(R.string.GIZ_SDK_UNSUPPORTED_API);
                break;
            case GIZ_SDK_REQUEST_TIMEOUT:
                str = (String) getText(R.string.GIZ_SDK_REQUEST_TIMEOUT);
                break;
            case GIZ_SDK_DAEMON_VERSION_INVALID:
                str = (String) getText(R.string.GIZ_SDK_DAEMON_VERSION_INVALID);
                break;
            case GIZ_SDK_PHONE_NOT_CONNECT_TO_SOFTAP_SSID:
                str = (String) getText(R.string.GIZ_SDK_PHONE_NOT_CONNECT_TO_SOFTAP_SSID);
                break;
            case GIZ_SDK_DEVICE_CONFIG_SSID_NOT_MATCHED:
                str = (String) getText(R.string.GIZ_SDK_DEVICE_CONFIG_SSID_NOT_MATCHED);
                break;
            case GIZ_SDK_NOT_IN_SOFTAPMODE:
                str = (String) getText(R.string.GIZ_SDK_NOT_IN_SOFTAPMODE);
                break;
            case GIZ_SDK_RAW_DATA_TRANSMIT:
                str = (String) getText(R.string.GIZ_SDK_RAW_DATA_TRANSMIT);
                break;
            case GIZ_SDK_PRODUCT_IS_DOWNLOADING:
                str = (String) getText(R.string.GIZ_SDK_PRODUCT_IS_DOWNLOADING);
                break;
            case GIZ_SDK_START_SUCCESS:
                str = (String) getText(R.string.GIZ_SDK_START_SUCCESS);
                break;
            case GIZ_SITE_PRODUCTKEY_INVALID:
                str = (String) getText(R.string.GIZ_SITE_PRODUCTKEY_INVALID);
                break;
            case GIZ_SITE_DATAPOINTS_NOT_DEFINED:
                str = (String) getText(R.string.GIZ_SITE_DATAPOINTS_NOT_DEFINED);
                break;
            case GIZ_SITE_DATAPOINTS_NOT_MALFORME:
                str = (String) getText(R.string.GIZ_SITE_DATAPOINTS_NOT_MALFORME);
                break;
            case GIZ_OPENAPI_MAC_ALREADY_REGISTERED:
                str = (String) getText(R.string.GIZ_OPENAPI_MAC_ALREADY_REGISTERED);
                break;
            case GIZ_OPENAPI_PRODUCT_KEY_INVALID:
                str = (String) getText(R.string.GIZ_OPENAPI_PRODUCT_KEY_INVALID);
                break;
            case GIZ_OPENAPI_APPID_INVALID:
                str = (String) getText(R.string.GIZ_OPENAPI_APPID_INVALID);
                break;
            case GIZ_OPENAPI_TOKEN_INVALID:
                str = (String) getText(R.string.GIZ_OPENAPI_TOKEN_INVALID);
                break;
            case GIZ_OPENAPI_USER_NOT_EXIST:
                str = (String) getText(R.string.GIZ_OPENAPI_USER_NOT_EXIST);
                break;
            case GIZ_OPENAPI_TOKEN_EXPIRED:
                str = (String) getText(R.string.GIZ_OPENAPI_TOKEN_EXPIRED);
                break;
            case GIZ_OPENAPI_M2M_ID_INVALID:
                str = (String) getText(R.string.GIZ_OPENAPI_M2M_ID_INVALID);
                break;
            case GIZ_OPENAPI_SERVER_ERROR:
                str = (String) getText(R.string.GIZ_OPENAPI_SERVER_ERROR);
                break;
            case GIZ_OPENAPI_CODE_EXPIRED:
                str = (String) getText(R.string.GIZ_OPENAPI_CODE_EXPIRED);
                break;
            case GIZ_OPENAPI_CODE_INVALID:
                str = (String) getText(R.string.GIZ_OPENAPI_CODE_INVALID);
                break;
            case GIZ_OPENAPI_SANDBOX_SCALE_QUOTA_EXHAUSTED:
                str = (String) getText(R.string.GIZ_OPENAPI_SANDBOX_SCALE_QUOTA_EXHAUSTED);
                break;
            case GIZ_OPENAPI_PRODUCTION_SCALE_QUOTA_EXHAUSTED:
                str = (String) getText(R.string.GIZ_OPENAPI_PRODUCTION_SCALE_QUOTA_EXHAUSTED);
                break;
            case GIZ_OPENAPI_PRODUCT_HAS_NO_REQUEST_SCALE:
                str = (String) getText(R.string.GIZ_OPENAPI_PRODUCT_HAS_NO_REQUEST_SCALE);
                break;
            case GIZ_OPENAPI_DEVICE_NOT_FOUND:
                str = (String) getText(R.string.GIZ_OPENAPI_DEVICE_NOT_FOUND);
                break;
            case GIZ_OPENAPI_FORM_INVALID:
                str = (String) getText(R.string.GIZ_OPENAPI_FORM_INVALID);
                break;
            case GIZ_OPENAPI_DID_PASSCODE_INVALID:
                str = (String) getText(R.string.GIZ_OPENAPI_DID_PASSCODE_INVALID);
                break;
            case GIZ_OPENAPI_DEVICE_NOT_BOUND:
                str = (String) getText(R.string.GIZ_OPENAPI_DEVICE_NOT_BOUND);
                break;
            case GIZ_OPENAPI_PHONE_UNAVALIABLE:
                str = (String) getText(R.string.GIZ_OPENAPI_PHONE_UNAVALIABLE);
                break;
            case GIZ_OPENAPI_USERNAME_UNAVALIABLE:
                str = (String) getText(R.string.GIZ_OPENAPI_USERNAME_UNAVALIABLE);
                break;
            case GIZ_OPENAPI_USERNAME_PASSWORD_ERROR:
                str = (String) getText(R.string.GIZ_OPENAPI_USERNAME_PASSWORD_ERROR);
                break;
            case GIZ_OPENAPI_SEND_COMMAND_FAILED:
                str = (String) getText(R.string.GIZ_OPENAPI_SEND_COMMAND_FAILED);
                break;
            case GIZ_OPENAPI_EMAIL_UNAVALIABLE:
                str = (String) getText(R.string.GIZ_OPENAPI_EMAIL_UNAVALIABLE);
                break;
            case GIZ_OPENAPI_DEVICE_DISABLED:
                str = (String) getText(R.string.GIZ_OPENAPI_DEVICE_DISABLED);
                break;
            case GIZ_OPENAPI_FAILED_NOTIFY_M2M:
                str = (String) getText(R.string.GIZ_OPENAPI_FAILED_NOTIFY_M2M);
                break;
            case GIZ_OPENAPI_ATTR_INVALID:
                str = (String) getText(R.string.GIZ_OPENAPI_ATTR_INVALID);
                break;
            case GIZ_OPENAPI_USER_INVALID:
                str = (String) getText(R.string.GIZ_OPENAPI_USER_INVALID);
                break;
            case GIZ_OPENAPI_FIRMWARE_NOT_FOUND:
                str = (String) getText(R.string.GIZ_OPENAPI_FIRMWARE_NOT_FOUND);
                break;
            case GIZ_OPENAPI_JD_PRODUCT_NOT_FOUND:
                str = (String) getText(R.string.GIZ_OPENAPI_JD_PRODUCT_NOT_FOUND);
                break;
            case GIZ_OPENAPI_DATAPOINT_DATA_NOT_FOUND:
                str = (String) getText(R.string.GIZ_OPENAPI_DATAPOINT_DATA_NOT_FOUND);
                break;
            case GIZ_OPENAPI_SCHEDULER_NOT_FOUND:
                str = (String) getText(R.string.GIZ_OPENAPI_SCHEDULER_NOT_FOUND);
                break;
            case GIZ_OPENAPI_QQ_OAUTH_KEY_INVALID:
                str = (String) getText(R.string.GIZ_OPENAPI_QQ_OAUTH_KEY_INVALID);
                break;
            case GIZ_OPENAPI_OTA_SERVICE_OK_BUT_IN_IDLE:
                str = (String) getText(R.string.GIZ_OPENAPI_OTA_SERVICE_OK_BUT_IN_IDLE);
                break;
            case GIZ_OPENAPI_BT_FIRMWARE_UNVERIFIED:
                str = (String) getText(R.string.GIZ_OPENAPI_BT_FIRMWARE_UNVERIFIED);
                break;
            case GIZ_OPENAPI_BT_FIRMWARE_NOTHING_TO_UPGRADE:
                str = (String) getText(R.string.GIZ_OPENAPI_BT_FIRMWARE_NOTHING_TO_UPGRADE);
                break;
            case GIZ_OPENAPI_SAVE_KAIROSDB_ERROR:
                str = (String) getText(R.string.GIZ_OPENAPI_SAVE_KAIROSDB_ERROR);
                break;
            case GIZ_OPENAPI_EVENT_NOT_DEFINED:
                str = (String) getText(R.string.GIZ_OPENAPI_EVENT_NOT_DEFINED);
                break;
            case GIZ_OPENAPI_SEND_SMS_FAILED:
                str = (String) getText(R.string.GIZ_OPENAPI_SEND_SMS_FAILED);
                break;
            case GIZ_OPENAPI_NOT_ALLOWED_CALL_API:
                str = (String) getText(R.string.GIZ_OPENAPI_NOT_ALLOWED_CALL_API);
                break;
            case GIZ_OPENAPI_BAD_QRCODE_CONTENT:
                str = (String) getText(R.string.GIZ_OPENAPI_BAD_QRCODE_CONTENT);
                break;
            case GIZ_OPENAPI_REQUEST_THROTTLED:
                str = (String) getText(R.string.GIZ_OPENAPI_REQUEST_THROTTLED);
                break;
            case GIZ_OPENAPI_DEVICE_OFFLINE:
                str = (String) getText(R.string.GIZ_OPENAPI_DEVICE_OFFLINE);
                break;
            case GIZ_OPENAPI_TIMESTAMP_INVALID:
                str = (String) getText(R.string.GIZ_OPENAPI_TIMESTAMP_INVALID);
                break;
            case GIZ_OPENAPI_SIGNATURE_INVALID:
                str = (String) getText(R.string.GIZ_OPENAPI_SIGNATURE_INVALID);
                break;
            case GIZ_OPENAPI_DEPRECATED_API:
                str = (String) getText(R.string.GIZ_OPENAPI_DEPRECATED_API);
                break;
            case GIZ_OPENAPI_RESERVED:
                str = (String) getText(R.string.GIZ_OPENAPI_RESERVED);
                break;
            case GIZ_PUSHAPI_BODY_JSON_INVALID:
                str = (String) getText(R.string.GIZ_PUSHAPI_BODY_JSON_INVALID);
                break;
            case GIZ_PUSHAPI_DATA_NOT_EXIST:
                str = (String) getText(R.string.GIZ_PUSHAPI_DATA_NOT_EXIST);
                break;
            case GIZ_PUSHAPI_NO_CLIENT_CONFIG:
                str = (String) getText(R.string.GIZ_PUSHAPI_NO_CLIENT_CONFIG);
                break;
            case GIZ_PUSHAPI_NO_SERVER_DATA:
                str = (String) getText(R.string.GIZ_PUSHAPI_NO_SERVER_DATA);
                break;
            case GIZ_PUSHAPI_GIZWITS_APPID_EXIST:
                str = (String) getText(R.string.GIZ_PUSHAPI_GIZWITS_APPID_EXIST);
                break;
            case GIZ_PUSHAPI_PARAM_ERROR:
                str = (String) getText(R.string.GIZ_PUSHAPI_PARAM_ERROR);
                break;
            case GIZ_PUSHAPI_AUTH_KEY_INVALID:
                str = (String) getText(R.string.GIZ_PUSHAPI_AUTH_KEY_INVALID);
                break;
            case GIZ_PUSHAPI_APPID_OR_TOKEN_ERROR:
                str = (String) getText(R.string.GIZ_PUSHAPI_APPID_OR_TOKEN_ERROR);
                break;
            case GIZ_PUSHAPI_TYPE_PARAM_ERROR:
                str = (String) getText(R.string.GIZ_PUSHAPI_TYPE_PARAM_ERROR);
                break;
            case GIZ_PUSHAPI_ID_PARAM_ERROR:
                str = (String) getText(R.string.GIZ_PUSHAPI_ID_PARAM_ERROR);
                break;
            case GIZ_PUSHAPI_APPKEY_SECRETKEY_INVALID:
                str = (String) getText(R.string.GIZ_PUSHAPI_APPKEY_SECRETKEY_INVALID);
                break;
            case GIZ_PUSHAPI_CHANNELID_ERROR_INVALID:
                str = (String) getText(R.string.GIZ_PUSHAPI_CHANNELID_ERROR_INVALID);
                break;
            case GIZ_PUSHAPI_PUSH_ERROR:
                str = (String) getText(R.string.GIZ_PUSHAPI_PUSH_ERROR);
                break;
            // Any enum constant without a case of its own, including ones added to the SDK later,
            // falls here and yields the same text as the initial value.
            default:
                str = (String) getText(R.string.UNKNOWN_ERROR);
                break;
        }
        return str;

    }

    /**
     * Receives events only after a subclass sets it as a GizWifiDevice's listener; each callback
     * forwards to the same-named fragment hook.
     */
    protected GizWifiDeviceListener deviceListener = new GizWifiDeviceListener() {
        /** 用户登录设备监听。 */
        public void didLogin(GizWifiDevice device, int result) {
            // The int result is forwarded unchanged to didLogin.
            BaseFragment.this.didLogin(device, result);
        }

        /**
         * 设备连接状态改变回调
         */

        public void didDeviceOnline(GizWifiDevice device, boolean isOnline) {
            System.out.println("basefragment-----online-----------");
            // The online flag goes straight to the hook; deviceslist is not updated here.
            BaseFragment.this.didDeviceOnline(device, isOnline);
        }

        /**
         * 接收到的设备数据变化回调
         */

        public void didReceiveData(GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
            // Updated before the hook runs, so by the time the subclass sees the data it can
            // already read currentdevice.
            currentdevice = device;
            System.out.println("basefragment-----recei-----------:" + sn);

            // Logs each key and value in turn; dataMap must not be null, or entrySet throws before
            // the subclass hook is reached.
            for (Map.Entry<String, Object> entry : dataMap.entrySet()) {
                System.out.println("键:" + entry.getKey() + ", 值:" + entry.getValue());
            }

            // The subclass's abstract implementation sees the same map object that was just
            // logged.
            BaseFragment.this.didReceiveData(device, dataMap, sn);
        }

        /**
         * 调用HardwareInfo方法后，接收到的设备硬件信息回调
         */

        public void didQueryHardwareInfo(GizWifiDevice device, int result, ConcurrentHashMap<String, String> hardwareInfo) {
            System.out.println("com.company.pg600.base.BaseActivity-------5-------");

            // The hardware map is forwarded as received, with no copying or filtering.
            BaseFragment.this.didQueryHardwareInfo(device, result, hardwareInfo);
        }

        /**
         * 设备断开连接回调
         */

        public void didDisconnected(GizWifiDevice device, int result) {
            System.out.println("basefragment-----Disconnecte-----------");
            // The int result from the SDK is dropped here; the hook receives only the device.
            BaseFragment.this.didDisconnected(device);
        }

    };

}

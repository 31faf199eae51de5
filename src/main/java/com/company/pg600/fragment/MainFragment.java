/*
 * Shows a security panel's current state on the main screen and sends it arm, disarm, home-arm,
 * SOS, exit-delay and LED commands. onResume looks up the controlled device, attaches the listener
 * and asks for full status. Replies reach didReceiveData, which posts them to handler. There
 * showDataInUI flattens each report into deviceStatu and queues SGBJ, STATUSARM and USERCONTROL
 * messages, which update the status ring, the text, the alarm sound and the local history.
 * Commands go through refreshDevice and then sendJson. An armed exit delay runs a Timer whose task
 * posts messages 12 and 13 every second until the countdown ends.
 */
package com.company.pg600.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.company.pg600.IPGSTAlertCore;
import com.company.pg600.base.BaseActivity;
import com.company.pg600.bean.ControlDevice;
import com.company.pg600.fn.FnAudioPlay;
import com.company.pg600.pro.MyApp;
import com.company.pg600.pro.R;
import com.company.pg600.ui.MainActivity;
import com.company.pg600.ui.setting.SettingsActivity;
import com.company.pg600.widget.CustomDialog;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.tencent.open.utils.Global;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Mirrors the last reported Alarm_led_ONOFF (true for "1"). It picks the value the LED button
	 * sends, the opposite one, and the button's image.
	 */
	private boolean mJinHao = false;
	/**
	 * Set by SGBJProc for each alarm report. While it is true, UserControlProc records arm reports
	 * but leaves the status views alone.
	 */
	private boolean mAlert = false;

	/**
	 * Log tag used when a data report arrives.
	 */
	public static String Tag = "MessageCenter";

	/**
	 * Device being controlled, resolved by MAC and did in onResume and again in refreshDevice. It
	 * stays null when no device matches, and every command path checks that first.
	 */
	GizWifiDevice GizWifiDevice;

	private TextView tv_alert;
	private TextView tvOut;
	private ImageButton ib_alart_status;

	private ImageButton main_delayed_deployment;
	private ImageButton main_jinhao_btn;
	private ImageButton main_sos_btn;
	private ImageButton main_che_fang;
	private ImageButton main_home_arm;
	ProgressDialog dialog;
	ProgressDialog dialog1;

    /**
     * Set true in onResume whenever a control device exists. Commands and dialogs test it together
     * with the device reference.
     */
    private boolean isOnline ;

	/**
	 * Fields of the most recent report only, taken from every entity object. showDataInUI clears
	 * it on each report.
	 */
	HashMap<String, Object> deviceStatu;

	ImageView mSuperCircleView;

	AlphaAnimation alphaAnimation ;

	/**
	 * Seconds left in the exit-delay countdown, or -1 when none runs. While it is 0 or more, state
	 * updates save their text in statuName instead of overwriting the countdown shown in tv_alert.
	 */
	int delay = -1;
	/**
	 * Text of the last shown state. Message 13 puts it back into tv_alert when the countdown ends.
	 */
	String statuName = "";

	/**
	 * msg.what codes for handler. The countdown uses the literal codes 12 and 13.
	 */
	protected static final int UPDATE_UI = 0;

	protected static final int LOG = 1;
	protected static final int RESP = 2;
	protected static final int SGBJ = 8;
	protected static final int STATUSARM = 10;
	protected static final int USERCONTROL = 11;

	/**
	 * Handler() binds to the looper of the thread that builds the fragment. Work posted from SDK
	 * callbacks and the Timer thread therefore touches views on that thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			JSONObject json;
			StringBuilder dataSt;

			switch (msg.what) {
			// A report is parsed here on the handler's thread. showDataInUI queues further
			// messages, which run after this one returns.
			case UPDATE_UI:
			case RESP:

				try {

                    String data = msg.obj.toString();
					showDataInUI(data);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

				break;

			case LOG:

				// Builds one "name value" line per key. A non-integer value makes getInt throw,
				// and the lines built so far are still toasted.
				dataSt = new StringBuilder();
				try {
					json = new JSONObject((String) msg.obj);
					for (int i = 0; i < json.length(); i++)
						dataSt.append(json.names().getString(i) + " "
								+ json.getInt(json.names().getString(i)) + "\r\n");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Toast.makeText(getActivity(), dataSt.toString(),
						Toast.LENGTH_SHORT).show();

				break;

			case SGBJ:

				String sgbj = msg.obj.toString();
				SGBJProc(sgbj);
				break;

			case STATUSARM:

				String statusArm = msg.obj.toString();
				StateArmProc(statusArm);
				break;

			case USERCONTROL:

				String userControl = msg.obj.toString();
				UserControlProc(userControl);

				break;

			// Countdown tick: tv_alert shows the seconds left (e.g. "29s") and tvOut shows the
			// exit label. The handler reads delay when the message runs, not when it was posted.
			case 12:
				tv_alert.setTextSize(12);
				tv_alert.setText(delay + "s");
				tvOut.setVisibility(View.VISIBLE);
				tvOut.setText(getString(R.string.tv_out));
				break;
			// Countdown over: the saved state text returns and the exit label is hidden.
			case 13:
				tv_alert.setTextSize(12);
				tv_alert.setText(statuName);
				tvOut.setVisibility(View.GONE);
				break;

			}
		};
	};
	/**
	 * Countdown task and its Timer. cleanSendTimerTask cancels both and clears them together.
	 */
	private TimerTask mSendTimerTask = null;

	private Timer mSendTimer = null;

	/**
	 * Kept so showAlertDialog can tell whether its dialog is still on screen.
	 */
	private CustomDialog customDialog;

    private FnAudioPlay mFnAudioPlay;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Audio player for the alarm sound, built on the main activity's static instance.
        // startAlarm and stopAlarm drive it.
        mFnAudioPlay = new FnAudioPlay(MainActivity.instance);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_fragment_layout, null);
		initView(view);
		setAttribute();
		// Ring 620x620 and status icon 140x140, in pixels. Every state update sets the same sizes.
		setImgSize(620,620,140,140);
		return view;
	}

	private void initView(View view) {
		// 1.initUI
		main_delayed_deployment = (ImageButton) view
				.findViewById(R.id.ib_delayed_deployment1);
		main_jinhao_btn = (ImageButton) view.findViewById(R.id.ib_jinhao);
		// Only the LED button takes taps directly. The other command buttons are reached through
		// their enclosing LinearLayouts.
		main_jinhao_btn.setOnClickListener(this);
		main_sos_btn = (ImageButton) view.findViewById(R.id.ib_sos1);
		main_che_fang = (ImageButton) view.findViewById(R.id.ib_che_fang1);
		main_home_arm = (ImageButton) view.findViewById(R.id.ib_home_arm1);
		tv_alert = (TextView) view.findViewById(R.id.tv_alert);
		tvOut = (TextView) view.findViewById(R.id.tvOut);
		ib_alart_status = (ImageButton) view.findViewById(R.id.ib_alart_status);

		dialog = new ProgressDialog(getActivity());

		dialog1 = new ProgressDialog(getActivity());
		dialog1.setMessage(getResources().getString(
				R.string.loading_list_from_clouds));
		dialog1.setCancelable(true);
		dialog1.setCanceledOnTouchOutside(false);
		view.findViewById(R.id.back).setOnClickListener(this);

		LinearLayout llSetting = (LinearLayout) view
				.findViewById(R.id.llSetting);
		llSetting.setOnClickListener(this);
		llSetting.setVisibility(View.VISIBLE);

		((LinearLayout) view.findViewById(R.id.llBack))
				.setOnClickListener(this);

		((TextView) view.findViewById(R.id.title_text)).setText(MyApp.nickName);
		// These four rows (home arm, SOS, arm menu, disarm) all go to onClick, which tells them
		// apart by view id.
		for (int res : new int[] { R.id.llHOMEBF, R.id.llSOS, R.id.llBF,
				R.id.llCF }) {
			((LinearLayout) view.findViewById(res)).setOnClickListener(this);
		}
		mSuperCircleView = (ImageView) view.findViewById(R.id.superview);

	}

	/**
	 * The image buttons stay disabled, except the LED button, which takes its own taps. Taps on
	 * the others arrive through the LinearLayouts wired in initView.
	 */
	private void setAttribute() {
		// 2.set UI not clickable and not pressed temperally
		main_delayed_deployment.setClickable(false);
		main_sos_btn.setClickable(false);
		main_che_fang.setClickable(false);
		main_home_arm.setClickable(false);

		main_delayed_deployment.setPressed(false);
		main_jinhao_btn.setPressed(false);
		main_sos_btn.setPressed(false);
		main_che_fang.setPressed(false);
		main_home_arm.setPressed(false);

		main_delayed_deployment.setEnabled(false);
		main_sos_btn.setEnabled(false);
		main_che_fang.setEnabled(false);
		main_home_arm.setEnabled(false);
	}

	public static final String FRAGMENT_TAG = MainFragment.class
			.getSimpleName();

	@Override
	public void onResume() {
		super.onResume();
		fragmenton = true;
		// A new map on each resume; showDataInUI clears it again for every report.
		deviceStatu = new HashMap<String, Object>();
		if (MyApp.controlDevice != null) {

			GizWifiDevice = BaseActivity.findDeviceByMac(
					MyApp.controlDevice.getMac(), MyApp.controlDevice.getDid());
            isOnline = true;

			if (GizWifiDevice != null) {
				String netStatus = GizWifiDevice.getNetStatus().name();

				GizWifiDevice.setListener(deviceListener);
				// Alert and camera info are queried each time the screen resumes with a resolved
				// device.
				MyApp.getInstance().getAlertCore()
						.queryAlertInfo(MyApp.controlDevice.getMac(), 0);
				MyApp.getInstance().getCameraCore()
						.queryCameraInfo(GizWifiDevice.getDid());

                try {
                    // Asks the device for its full status. The reply comes back through
                    // didReceiveData like any other report.
                    sendJson("GetDeviceStatus", true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

			}

		}

	}

	@Override
	public void onPause() {
		// While paused, fragmenton keeps the handlers away from the views, but mAlert, the sound
		// and the history still follow incoming reports (codes 100-104 are kept without a text).
		fragmenton = false;
		super.onPause();

	}

	/**
	 * Upper-case digits indexed by nibble value for bytesToHex.
	 */
	final protected static char[] hexArray = "0123456789ABCDEF".toCharArray();

	/**
	 * Each byte becomes two hex digits and a space, so n bytes give 3n chars with a trailing
	 * space; e.g. {0x0A, (byte) 0xFF} gives "0A FF ". Masking with 0xFF turns a negative byte into
	 * 0-255 before the nibbles are split.
	 */
	public static String bytesToHex(byte[] bytes) {
		char[] hexChars = new char[bytes.length * 3];
		for (int j = 0; j < bytes.length; j++) {
			int v = bytes[j] & 0xFF;
			hexChars[j * 3] = hexArray[v >>> 4];
			hexChars[j * 3 + 1] = hexArray[v & 0x0F];
			hexChars[j * 3 + 2] = ' ';

		}
		return new String(hexChars);
	}

	/**
	 * Builds {"cmd":1,"entity0":{datapoint:value}}. For example, ("APPReteConolState", 2) gives
	 * {"cmd":1,"entity0":{"APPReteConolState":2}}. It writes that to whatever device the field
	 * holds at call time, which is why callers run refreshDevice first.
	 */
	private void sendJson(String datapoint, Object value)
			throws Exception {
		JSONObject json = new JSONObject();
		JSONObject entity = new JSONObject();

		json.put("cmd", 1);
		entity.put(datapoint, value);
		json.put("entity0", entity);

        mCenter.cWrite(GizWifiDevice, json);


	}

	private void startAlarm() {

        mFnAudioPlay.playalarm();
	}

	private void stopAlarm() {

		mFnAudioPlay.stopAudio();
	}

    /**
     * Nothing happens until a device has been resolved and marked online.
     */
    private void SGBJProc(String sgbj) {
        if (GizWifiDevice != null && isOnline) {
            // Full-status reports repeat the last sgbj; only a changed one is recorded below.
            boolean isNew = isNewReport("sgbj", sgbj);

            // Reads StatusAlarm from the same flattened report. It stays 0 when the report has no
            // such field.
            int stausAlarm = 0;
            if (deviceStatu.get("StatusAlarm") != null) {
                stausAlarm =
                        Integer.parseInt(deviceStatu.get("StatusAlarm").toString());
            }
            String strAlarm = "";

            // Values above 127 carry the top bit. The code is the low seven bits, and the bit
            // itself only decides the sound further down. For example, 228 is code 100 with sound,
            // and 100 is the same code without sound.
            int sgbjValue = Integer.valueOf(sgbj);
            if (sgbjValue > 127){
                sgbjValue = sgbjValue - 128;
            }

            // 100-104 are panel events with fixed texts. The texts are built only while the
            // fragment is shown, so reports received while paused are stored with an empty text.
            switch (sgbjValue) {
                case 100:
                    if (fragmenton) {
                        strAlarm = getString(R.string.ac_power_failture);
                    }
                    mAlert = true;
                    break;
                case 101:
                    if (fragmenton) {
                        strAlarm = getString(R.string.low_battery);
                    }
                    mAlert = true;
                    break;
                // Like the zone codes, this one counts as an active alert only when the same
                // report has StatusAlarm 1.
                case 102:
                    if (fragmenton) {
                        strAlarm = getString(R.string.help_from_remote);
                    }
                    if (stausAlarm == 1) {
                        mAlert = true;
                    } else {
                        mAlert = false;
                    }
                    break;
                case 103:
                    if (fragmenton) {
                        strAlarm = getString(R.string.ac_power_restored);
                    }
                    mAlert = true;
                    break;
                case 104:
                    if (fragmenton) {
                        strAlarm = getString(R.string.tamper);
                    }
                    mAlert = true;
                    break;
                default:
                    // Codes 0-11 are zones named by the zone core. Without StatusAlarm 1, the
                    // method returns before storing, changing the views or touching the sound.
                    if ((sgbjValue >= 0) && (sgbjValue < 12)) {

                        strAlarm = MyApp.getInstance().getTanCeQiCore()
                                .getArmName(sgbjValue);
                        if (stausAlarm == 1) {
                            mAlert = true;
                        } else {
                            mAlert = false;
                            return;
                        }
                    } else {
                        // Codes 12-99 and 105-127 clear the alert and change nothing else.
                        mAlert = false;
                        return;
                    }
                    break;

            }
            // isNew compares the raw value, top bit included, so 100 and 228 count as different
            // reports.
            if (isNew) {
                storeAlarm(sgbj, strAlarm);
            }
            // Red ring, bell icon and a blinking ring. The text is written only when no countdown
            // runs, but statuName always keeps it.
            if (fragmenton) {
                mSuperCircleView.setBackgroundResource(R.drawable.baojing);
                ib_alart_status.setImageResource(R.drawable.main_alert_ling);
                startAlphaAnimation(mSuperCircleView);
                setImgSize(620,620,140,140);
                if (delay < 0) {
                    tv_alert.setTextSize(12);
                    tv_alert.setText(strAlarm);
                    tvOut.setVisibility(View.GONE);
                }
                statuName = strAlarm;

            }

            // Uses the raw value again: any value above 127 starts the alarm sound, and anything
            // else stops it. For example, 130 (zone 2) sounds only when StatusAlarm is 1, because
            // otherwise the method has already returned.
            if (Integer.valueOf(sgbj) > 127){
                startAlarm();
            }
            else{
                stopAlarm();
            }

        }
    }

    /**
     * 设置状态图标尺寸
     */
    private void setImgSize(int mSuperWidth, int mSuperHeight, int mStatusWidth, int mStatusHeight) {
        // Writes into the views' existing LayoutParams, so both views must already sit in a
        // layout. setLayoutParams makes the new sizes take effect.
        ViewGroup.LayoutParams layoutParamsOne = mSuperCircleView.getLayoutParams();
        layoutParamsOne.width = mSuperWidth;
        layoutParamsOne.height = mSuperHeight;
        mSuperCircleView.setLayoutParams(layoutParamsOne);

        ViewGroup.LayoutParams layoutParamsTwo = ib_alart_status.getLayoutParams();
        layoutParamsTwo.width = mStatusWidth;
        layoutParamsTwo.height = mStatusHeight;
        ib_alart_status.setLayoutParams(layoutParamsTwo);
    }

    private void StateArmProc(String statusArm) {

		statusArm.equals("0");

	}

	private void UserControlProc(String user) {
		// A new arm state goes into the history's arm/disarm tab, also while an alert is shown.
		// alert_id -1 is no alarm code, so the list picks the row's icon by its text.
		int state = Integer.valueOf(user) % 128;
		// % 128 drops the top bit, so 129 gives state 1. States 0, 1 and 2 index out-arm, disarm
		// and home-arm texts, and only a change since the last report adds a history row.
		if (state < 3 && isNewReport("UserControl", String.valueOf(state))) {
			addRecord("-1", MyApp.app.getString(new int[] { R.string.activity_main_out_arm,
					R.string.activity_main_cancel_arm, R.string.activity_main_home_arm }[state]), "1");
		}
		// While an alert is active, arm, disarm and home-arm reports are not shown, so the alert
		// image and text stay visible.
		if (mAlert){
			return;
		}
		int userControlValue = Integer.valueOf(user);

		// Same reduction as the % 128 above for values 0-255. For example, 130 becomes 2 (home
		// arm).
		if(userControlValue>127)
		{
			userControlValue -=128;

		}

		 switch (userControlValue) {
		 // Out arm hides tvOut only when no countdown runs, so the exit label stays up during an
		 // exit delay.
		 case 0:
			 if (fragmenton){
                 mSuperCircleView.setBackgroundResource(R.drawable.bufang);
                 ib_alart_status.setImageResource(R.drawable.main_arm);
                 setImgSize(620,620,140,140);
                 if (delay < 0) {
                     tv_alert.setTextSize(12);
                     tv_alert.setText(R.string.activity_main_out_arm);
                     tvOut.setVisibility(View.GONE);
                 }
                 statuName = getResources().getString(R.string.activity_main_out_arm);

             }

			 break;

		 case 1:
			 if(fragmenton){
                 mSuperCircleView.setBackgroundResource(R.drawable.chefang);
                 ib_alart_status.setImageResource(R.drawable.main_disarm);
                 setImgSize(620,620,140,140);
                 if (delay < 0) {
                     tv_alert.setTextSize(12);
                     tv_alert.setText(R.string.activity_main_cancel_arm);
                 }
                 tvOut.setVisibility(View.GONE);
                 statuName = getResources().getString(R.string.activity_main_cancel_arm);

                 // Disarm stops the blinking that an alert started. The animation object is kept
                 // in alphaAnimation for this.
                 if (alphaAnimation != null){
                    alphaAnimation.cancel();
                    mSuperCircleView.clearAnimation();
                 }

             }

			 break;

		 case 2:
			 if(fragmenton){
                 mSuperCircleView.setBackgroundResource(R.drawable.bufang);
                 ib_alart_status.setImageResource(R.drawable.main_home);
                 setImgSize(620,620,140,140);
                 if (delay < 0) {
                     tv_alert.setTextSize(12);
                     tv_alert.setText(R.string.activity_main_home_arm);
                 }
                 tvOut.setVisibility(View.GONE);
                 statuName = getResources().getString(R.string.activity_main_home_arm);
             }

			 break;

		 default:
			 break;
		 }


		// showDataInUI sets mJinHao before this queued message runs, so the image matches the same
		// report.
		if (mJinHao) {
			main_jinhao_btn.setImageResource(R.drawable.main_jinhao_off);
		} else {
			main_jinhao_btn.setImageResource(R.drawable.main_jinhao_on);
		}


		Integer.valueOf(user);

	}

	private void showDataInUI(String data) throws JSONException {
		JSONObject jo = new JSONObject(data);
		Iterator<?> iter = jo.keys();
		// Only this report's fields remain, and later readers such as SGBJProc see no fields from
		// earlier reports.
		deviceStatu.clear();
		while (iter.hasNext()) {
			String key = iter.next().toString();

			// Envelope keys are skipped. Every other top-level value must be an object, or
			// getJSONObject throws, and the handler catches it.
			if(key.equals("cmd")||key.equals("qos")||key.equals("seq")||key.equals("version")){
				continue;
			}
			JSONObject jo1 = jo.getJSONObject(key);
			Iterator<?> iter1 = jo1.keys();

			// Entities are merged into one map, so a key present in two entities keeps whichever
			// value is read last.
			while (iter1.hasNext()) {
				String key1 = iter1.next().toString();
				Object value1 = jo1.get(key1);
				deviceStatu.put(key1, value1);
			}

		}

		// Messages are queued in the order sgbj, StatusArm, UserControl, and the handler runs them
		// in that order. For example, {"cmd":4,"entity0":{"sgbj":228,"UserControl":0}} runs
		// SGBJProc before UserControlProc, and that alert then keeps the arm views unchanged.
		if (deviceStatu.get("sgbj") != null) {
			Message msg = new Message();
			msg.obj = deviceStatu.get("sgbj");
			msg.what = SGBJ;
			handler.sendMessage(msg);
		}

		if (deviceStatu.get("StatusArm") != null) {
			Message msg = new Message();
			msg.obj = deviceStatu.get("StatusArm");
			msg.what = STATUSARM;
			handler.sendMessage(msg);
		}

		if (deviceStatu.get("UserControl") != null) {
			Message msg = new Message();
			msg.obj = deviceStatu.get("UserControl");
			msg.what = USERCONTROL;
			handler.sendMessage(msg);
		}

		if (deviceStatu.get("Alarm_led_ONOFF") != null) {
			if (deviceStatu.get("Alarm_led_ONOFF").toString().equals("1")) {
				mJinHao = true;
			} else {
				mJinHao = false;
			}
		}
	}

	private void showAlertDialog(String title,String content,String btnContent) {
		// Returns while the previous dialog is still up, so repeated taps on an offline device
		// show one warning only.
		if (customDialog != null && customDialog.isShowing())
			return;
		DisplayMetrics dm = new DisplayMetrics();
		DisplayMetrics metrics = getActivity().getApplicationContext().getResources().getDisplayMetrics();
		int widthPixels = metrics.widthPixels;
		// The dialog is sized from the screen width in pixels.
		customDialog = new CustomDialog(getActivity(),
				R.layout.custom_dialog, 1, widthPixels);
		customDialog.setDialogGravity(Gravity.CENTER_VERTICAL
				| Gravity.CENTER_HORIZONTAL);
		customDialog.setTitleContent(title, content);
		customDialog.setPositiveButton(btnContent,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						return;
					}
				});

		customDialog.show();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ib_alert_information:
                if ((GizWifiDevice != null) && isOnline){
                    Intent intent = new Intent(getActivity(),
                            AlarmListFragment.class);

                    startActivity(intent);

				}else{

					showAlertDialog(getString(R.string.warning),
							getString(R.string.device_Off_line),
							getString(R.string.ok));

				}
			break;
		// Both delayed-deployment ids fall through to llBF, which opens the exit-delay menu
		// instead of sending a command straight away.
		case R.id.ib_delayed_deployment:
		case R.id.ib_delayed_deployment1:


		case R.id.llBF:

            if((GizWifiDevice != null) && isOnline){

                refreshDevice();
                showBFMenu();

			}else{

				showAlertDialog(getString(R.string.warning),
						getString(R.string.device_Off_line),
						getString(R.string.ok));

			}
			break;
		case R.id.ib_che_fang1:
		case R.id.ib_che_fang:

		case R.id.llCF:

            // The countdown is cancelled and delay reset to -1 before the online check, so a
            // disarm tap clears it even when the device is offline.
            cleanSendTimerTask();
            if((GizWifiDevice != null) && isOnline){

                try {

                    refreshDevice();
                    sendJson("APPReteConolState", 1);


                } catch (Exception e) {
                    e.printStackTrace();
                }

			}else{

				showAlertDialog(getString(R.string.warning),
						getString(R.string.device_Off_line),
						getString(R.string.ok));
			}

			break;

		// Home arm sends 2 and cancels any countdown first.
		case R.id.ib_home_arm:
		case R.id.ib_home_arm1:


		case R.id.llHOMEBF:

			cleanSendTimerTask();

            if((GizWifiDevice != null) && isOnline){
                try {
                    refreshDevice();
                    sendJson("APPReteConolState", 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

			}else{

				showAlertDialog(getString(R.string.warning),
						getString(R.string.device_Off_line),
						getString(R.string.ok));
			}

			break;
		// SOS sends 3 and leaves a running countdown alone.
		case R.id.ib_sos:
		case R.id.ib_sos1:


		case R.id.llSOS:

            if((GizWifiDevice != null) && isOnline){
                try {


                    refreshDevice();
                    sendJson("APPReteConolState", 3);

                } catch (Exception e) {
                    e.printStackTrace();
                }

			}else{
				showAlertDialog(getString(R.string.warning),
						getString(R.string.device_Off_line),
						getString(R.string.ok));

			}
			break;

		case R.id.ib_jinhao:

            if((GizWifiDevice != null) && isOnline){

                try {
                    refreshDevice();
                    // Sends the opposite of the last reported LED state. mJinHao changes only when
                    // the device reports Alarm_led_ONOFF back.
                    if (mJinHao) {
                        sendJson("Alarm_led_ONOFF", 0);
                    } else {
                        sendJson("Alarm_led_ONOFF", 1);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

			}else{

				showAlertDialog(getString(R.string.warning),
						getString(R.string.device_Off_line),
						getString(R.string.ok));

			}
			break;

		case R.id.llSetting:

			startActivity(new Intent(getActivity(), SettingsActivity.class));
			break;
		case R.id.llBack:

			getActivity().finish();
			break;
		case R.id.back:
			getActivity().finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Unbinds only when the device has a non-empty did and the user id is non-empty. The result
	 * arrives in didUnbindDevice.
	 */
	private void sendUnBind() {
        if (GizWifiDevice != null && GizWifiDevice.getDid() != null
                && !GizWifiDevice.getDid().equals("")
                && setmanager.getUid() != null
                && setmanager.getUid().length() > 0) {
            GizWifiSDK.sharedInstance().unbindDevice(setmanager.getUid(),
                    setmanager.getToken(), GizWifiDevice.getDid(),
                    GizWifiDevice.getPasscode());
        }
	}

	@Override
	protected void didUnbindDevice(int error, String errorMessage,
			String did) {
		// Error 0 means the unbind succeeded and the host activity closes. Other codes are only
		// printed.
		if (error == 0) {
            System.out.println(this + "---did--unbind----1-------");
            getActivity().finish();
		}else {
            System.out.println(this + "---did--unbind-----2------");
        }
	}

	@Override
	public void onDestroy() {
        // Stops the countdown so the Timer thread does not keep posting to handler after the
        // fragment is gone.
        cleanSendTimerTask();
        System.out.println("mainfragment-----m--------destroy----");
		super.onDestroy();
	}

	/**
	 * Static counter used as the notification id and raised after each post, so each notification
	 * stays separate instead of replacing the previous one.
	 */
	public static int notifycationid = 0;

	public void startOnGoingNotification(String msg, String alert) {
		NotificationManager noti = (NotificationManager) MainActivity.instance
				.getSystemService(Context.NOTIFICATION_SERVICE);
		try {
			Intent intentLongPress = new Intent(MainActivity.instance,
					Class.forName("com.company.pg600.ui.MainActivity"));
			intentLongPress.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

			PendingIntent pendingIntentLongPress = PendingIntent.getActivity(
					MainActivity.instance, 0, intentLongPress, 0);

			Notification.Builder builder = new Notification.Builder(MainActivity.instance);
			// alert is a format string that receives the app name. Tapping opens MainActivity as
			// single-top, and FLAG_AUTO_CANCEL removes the notification after the tap.
			builder.setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(
                            String.format(alert,
                                    getText(com.hdl.elog.R.string.app_name).toString()))
                    .setContentText(msg).setDefaults(Notification.DEFAULT_SOUND)
                    .setContentIntent(pendingIntentLongPress);
			Notification n = builder.build();
			n.flags |= Notification.FLAG_AUTO_CANCEL;

			noti.notify(notifycationid, n);
			notifycationid++;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected boolean didReceiveData(GizWifiDevice device,
			ConcurrentHashMap<String, Object> dataMap, int result) {
		// The report is handed to handler as RESP, so parsing and view changes happen on the
		// handler's thread rather than the SDK callback's thread.
		if (dataMap.get("data") != null) {
			Log.e(Tag, "data:" + dataMap.get("data"));
			Message msg = new Message();
			msg.obj = dataMap.get("data");
			msg.what = RESP;
			handler.sendMessage(msg);
		} else {
			Object s = dataMap.get("data");

		}
		return true;
	}

	/**
	 * Called only for reports that differ from the last one. It stores the seven-bit code, not the
	 * raw value.
	 */
	public void storeAlarm(String sgbj, String strAlarm) {

        if ((GizWifiDevice != null)&& isOnline) {
			int sgbjValue = Integer.valueOf(sgbj);
            if (sgbjValue > 127){
                sgbjValue = sgbjValue - 128;
            }
            // The codes the history's adapter shows as alarms (0-16, 100-103) go under its alarms
            // tab; the rest (tamper) under other.
            addRecord(String.valueOf(sgbjValue), strAlarm,
                    (sgbjValue <= 16 || sgbjValue >= 100 && sgbjValue <= 103) ? "2" : "3");
		}
	}

	/** The panel's last report of each datapoint, by datapoint and MAC. */
	private static final HashMap<String, String> lastReports = new HashMap<String, String>();

	private boolean isNewReport(String datapoint, String value) {
		// HashMap.put returns the previous value, or null the first time. Since value.equals(null)
		// is false, the first report of a key is always new, and the map already holds the new
		// value afterwards.
		return !value.equals(lastReports.put(datapoint + MyApp.controlDevice.getMac(), value));
	}

	/**
	 * Adds a row to this panel's alarm history (id = its MAC, create_date yyyyMMddHHmmss, db_type =
	 * the history tab: 1 arm/disarm, 2 alarms, 3 other) and has the history tab refresh.
	 */
	private void addRecord(String alertId, String text, String dbType) {
		IPGSTAlertCore alertCore = MyApp.getInstance().getAlertCore();
		alertCore.addAlertLocalDB(MyApp.controlDevice.getMac(), alertId, text,
				alertCore.getAlertTime(), dbType);
		// The broadcast tells the alarm history list to reload.
		MyApp.app.sendBroadcast(new Intent("com.company.pg600.pro.alarmlist").putExtra("msg", 1));
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Creates a Timer only when none exists. cleanSendTimerTask cancels and clears it, and a
	 * cancelled Timer cannot take new tasks.
	 */
	private void SendTimerTask() {

		if (mSendTimer == null) {

			mSendTimer = new Timer();
		}
		mSendTimerTask = new TimerTask() {

			@Override
			public void run() {

                // The first run comes at once and decrements before showing anything. A delay of
                // 30 therefore shows 29 down to 0 over 30 ticks, and the 31st tick goes to -1,
                // posts 13 and stops the timer from its own thread.
                delay --;

                if (delay>=0) {
					Message msg = new Message();
					msg.what = 12;
					handler.sendMessage(msg);

				} else {

					Message msg = new Message();
					msg.what = 13;
					handler.sendMessage(msg);
                    cleanSendTimerTask();


				}

			}
		};

		mSendTimer.schedule(mSendTimerTask, 0, 1000);

	}

	private void cleanSendTimerTask() {
        // Reset first, so state updates write tv_alert again as soon as no countdown runs.
        delay= -1;

		if (mSendTimerTask != null) {

			mSendTimerTask.cancel();
			mSendTimerTask = null;
		}
		if (mSendTimer != null) {

			mSendTimer.cancel();
			mSendTimer.purge();
			mSendTimer = null;
		}
	}

	/**
	 * Exit-delay menu that fills the screen width at the bottom. Its five rows carry tags 0-4: 0-3
	 * refresh the device and call sendBF with the tag, and 4 (cancel) only dismisses.
	 */
	private class BottomStyleDialog extends Dialog implements
			android.view.View.OnClickListener {
		public BottomStyleDialog(Context context) {
			super(context, R.style.my);
			Window window = getWindow();
			// 去掉dialog的背景边框 top right left bottom
			window.getDecorView().setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams wl = window.getAttributes();
			wl.width = WindowManager.LayoutParams.MATCH_PARENT;
			wl.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			window.setAttributes(wl);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {

			super.onCreate(savedInstanceState);
			setContentView(R.layout.alert_gos_overflow);

			initView();
		}

		// 初始化视图
		private void initView() {
			String[] menuName = new String[] { getString(R.string.no_exit_delay),
					getString(R.string.seconds_30),
					getString(R.string.minute_1),
					getString(R.string.minutes_2),
					getString(R.string.device_cancel) };
			int[] tvRes = new int[] { R.id.tvMenu1, R.id.tvMenu2, R.id.tvBtm1,
					R.id.tvBtm2, R.id.tvMenu3 };
			int[] img = new int[] { R.id.ivMenu1, R.id.ivMenu2, R.id.ivMenu3,
					R.id.ivMenu4, R.id.ivMenu5 };
			for (int i = 0; i < 5; i++) {

				((TextView) findViewById(tvRes[i])).setText(menuName[i]);
				ImageView iv = ((ImageView) findViewById(img[i]));
				iv.setBackgroundResource(R.drawable.exit_delay);



				ViewGroup.LayoutParams lp = iv.getLayoutParams();
				lp.width = 144;
				lp.height = 150;
				iv.setLayoutParams(lp);
				// The fifth row is cancel and gets no visible icon.
				if(i == 4){
					iv.setVisibility(View.INVISIBLE);
				}
			}
			int[] res = new int[] { R.id.llAirlink, R.id.llSoftap, R.id.llBtm1,
					R.id.llBtm2, R.id.llCancle };
			for (int i = 0; i < 5; i++) {
				LinearLayout ll = (LinearLayout) findViewById(res[i]);
				ll.setTag(i);
				ll.setOnClickListener(this);
				ll.setVisibility(View.VISIBLE);

			}
			// 中间的横线显示
			int[] llinelyt = new int[] { R.id.llLine1, R.id.llLine2 };
			for (int i = 0; i < 2; i++)
				((LinearLayout) findViewById(llinelyt[i]))
						.setVisibility(View.VISIBLE);

		}

		@Override
		public void onClick(View v) {
			int tag = Integer.parseInt(v.getTag().toString());
			switch (tag) {
			case 0:
			case 1:
			case 2:
			case 3:

                refreshDevice();
                sendBF(tag);
                break;
			}
			dismiss();
		}
	}

	private void refreshDevice() {

		// This re-resolves the device by the control device's MAC and did, as onResume does, and
		// reattaches the listener. It runs before every command, so sendJson writes to the object
		// just found.
		GizWifiDevice = BaseActivity.findDeviceByMac(MyApp.controlDevice.getMac(),
				MyApp.controlDevice.getDid());
		// Without a matching device the method returns, and the field stays null, so a following
		// sendJson has no device to write to.
		if ((GizWifiDevice == null)) {
			return;
		} else {
			GizWifiDevice.setListener(deviceListener);
		}

        String netStatus = GizWifiDevice.getNetStatus().name();
		boolean isSub = GizWifiDevice.isSubscribed();

		// Only an unsubscribed device is subscribed here. When the product key equals the literal
		// below, the two-argument setSubscribe is used instead.
		if (!isSub) {
			String productkey = MyApp.productKey;

			if (productkey.equals("YOUR_PRODUCT_KEY")) {
                GizWifiDevice.setSubscribe(
						"YOUR_PRODUCT_SECRET", true);

			} else {
                GizWifiDevice.setSubscribe(true);

			}

			int currentapiVersion = android.os.Build.VERSION.SDK_INT;
			// MyApp.controlDevice is rebuilt from the found device and its bind state for the
			// current user, but only on API 21 and above and only after a new subscription.
			if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
				Global.getSharedPreferences("set",
						Context.MODE_PRIVATE);

                MyApp.controlDevice = new ControlDevice(GizWifiDevice,
						GizWifiDevice.isBind(setmanager.getUid()), MyApp.spf);
				Log.v("MyApp", "GizDeviceControlled:" + netStatus + ";  isSub:" + isSub);

			}

		}

	}

	private void showBFMenu() {

		 // The menu the user sees is this BottomStyleDialog. Picking one of its first four rows
		 // calls sendBF with the row index.
		 BottomStyleDialog dialog1 = new BottomStyleDialog(getActivity());

		 dialog1.show();

		final Dialog dialog = new AlertDialog.Builder(getActivity()).setView(
				new EditText(getActivity())).create();
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.alert_gos_overflow);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.BOTTOM;
		window.setAttributes(lp);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		String[] menuName = new String[] { getString(R.string.no_exit_delay),
				getString(R.string.seconds_30), getString(R.string.minute_1),
                getString(R.string.minutes_2),
                getString(R.string.device_cancel) };
		int[] tvRes = new int[] { R.id.tvMenu1, R.id.tvMenu2, R.id.tvBtm1,
				R.id.tvBtm2, R.id.tvMenu3 };
		int[] img = new int[] { R.id.ivMenu1, R.id.ivMenu2, R.id.ivMenu3,
				R.id.ivMenu4 };
		for (int i = 0; i < 5; i++) {

			((TextView) window.findViewById(tvRes[i])).setText(menuName[i]);
			// Five rows but only four images, so the cancel row (index 4) gets text only.
			if (i > 3) {
				continue;
			}

            ImageView iv = ((ImageView) window.findViewById(img[i]));
            iv.setBackgroundResource(R.drawable.exit_delay);
            ViewGroup.LayoutParams lp1 = iv.getLayoutParams();
            lp1.width = 144;
            lp1.height = 150;
            iv.setLayoutParams(lp1);
        }

		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int tag = Integer.parseInt(v.getTag().toString());
				switch (tag) {
				case 0:
				case 1:
				case 2:
				case 3:


                    refreshDevice();
                    sendBF(tag);

                    break;

				case 4:

					break;
				}
				dialog.dismiss();

			}
		};

		int[] res = new int[] { R.id.llAirlink, R.id.llSoftap, R.id.llBtm1,
				R.id.llBtm2, R.id.llCancle };
		for (int i = 0; i < 5; i++) {
			LinearLayout ll = (LinearLayout) window.findViewById(res[i]);
			ll.setTag(i);
			ll.setOnClickListener(listener);
			ll.setVisibility(View.VISIBLE);

		}
		// 中间的横线显示
		int[] llinelyt = new int[] { R.id.llLine1, R.id.llLine2 };
		for (int i = 0; i < 2; i++)
			((LinearLayout) window.findViewById(llinelyt[i]))
					.setVisibility(View.VISIBLE);

	}

	private void sendBF(int type) {

		try {
			// Index 0-3 maps to 0, 0x10, 0x20, 0x30, matching the menu rows no delay, 30 seconds,
			// 1 minute and 2 minutes. Any other index returns without sending.
			int[] payloads = new int[] { 0, 0x10, 0x20, 0x30 };
			if (type < 0 || type > 3) {
				return;
			} else {

				System.out.println(this + "------TimerTask task----5---");
				sendJson("APPReteConolState", payloads[type]);

				// The countdown starts only for a delayed arm on a connected device: delay is 30,
				// 60 or 120 seconds for types 1, 2 and 3. Type 0, or a device that is not
				// connected, clears any running countdown instead.
				if (type > 0 && GizWifiDevice.isConnected()) {
					System.out.println(this + "------TimerTask task----6---");

                    cleanSendTimerTask();
                    delay = type * 30;
					if(type == 3){

                        delay = 120;
					}
                    SendTimerTask();
				}else {
                    cleanSendTimerTask();
                }

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * alpha渐变效果
	 */
	private void startAlphaAnimation(final ImageView imgCircle) {

		// Fades between full and 0.6 opacity for 200 ms each way, reversing without end, which
		// gives a blink every 400 ms. The object is kept so disarm can cancel it.
		alphaAnimation = new AlphaAnimation(1, 0.6F);
		alphaAnimation.setDuration(200);
		alphaAnimation.setFillAfter(true);
		alphaAnimation.setFillBefore(true);
		alphaAnimation.setRepeatMode(Animation.REVERSE);
		alphaAnimation.setRepeatCount(Animation.INFINITE);
		imgCircle.startAnimation(alphaAnimation);
	}

	@Override
	protected void lazyLoad() {

	}

}

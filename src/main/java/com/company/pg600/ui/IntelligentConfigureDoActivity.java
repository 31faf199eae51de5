/*
 * Runs AirLink Wi-Fi onboarding for one device and returns the outcome to the activity that
 * started it. onCreate reads the network name and password from the launching intent, picks the
 * module kind from the saved "gagenttype" index and starts onboarding with a 60-second SDK
 * timeout, while initView starts a matching one-second countdown on the round progress bar. SDK
 * callbacks then chain: onboarding success requests hardware info; a firmware suffix above 25
 * means success, otherwise the device server is switched and the bound devices are fetched and
 * matched by MAC. Every outcome is posted to the main-thread handler, which either returns result
 * "Y" with RESULT_OK or shows the failure dialog.
 */
package com.company.pg600.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.company.pg600.base.GosDeviceModuleBaseActivity;
import com.company.pg600.pro.MyApp;
import com.company.pg600.pro.R;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiConfigureMode;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.enumration.GizWifiGAgentType;
import com.gizwits.opensource.appkit.view.RoundProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class IntelligentConfigureDoActivity extends GosDeviceModuleBaseActivity {
    /**
     * Static MAC of the device found in this session. "abc" marks "not known yet": onResume sets
     * it, didGetHardwareInfo and didSetDeviceServerInfo replace it, and didDiscovered ignores
     * lists while it still holds the marker. Being static, the value is shared by every instance
     * of this activity.
     */
    public static String pl_mac="abc";
	private GizWifiDevice myDevice;
	private RoundProgressBar rpbConfig;
	/**
	 * Seconds left of the 60-second countdown, decremented on the timer thread by isStartTimer.
	 */
	int secondleft = 60;
	Timer timer;
	private SharedPreferences sharedpre;
	private String[] modles;
	/** The Wi-Fi module kinds in the order of R.array.airlink_list, indexed by the saved "gagenttype". */
	private static final GizWifiGAgentType[] GAGENT_TYPES = {GizWifiGAgentType.GizGAgentHFV8,
			GizWifiGAgentType.GizGAgentESP, GizWifiGAgentType.GizGAgentMXCHIP, GizWifiGAgentType.GizGAgentOther};
	/**
	 * Message codes for the handler; the timer thread and SDK callbacks send them instead of
	 * touching the UI directly.
	 */
	protected static final int SUCCESS = 0;
	protected static final int FAIL = 1;
    private int mError = 0x0;


    protected static final int TIEMOUT = 2;
	/**
	 * Created with the no-argument constructor while the activity is constructed, so it runs on
	 * the main thread and may show toasts, dialogs and finish.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case SUCCESS:
					Toast.makeText(IntelligentConfigureDoActivity.this, getResources().getString(R.string.smart_config_success), Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("result", "Y");
					intent.putExtras(bundle);
					// The caller reads result "Y" from the extras together with RESULT_OK.
					setResult(RESULT_OK, intent);
					finish();
					break;
				case FAIL:
					// Stops the countdown so the progress bar freezes behind the failure dialog.
					timer.cancel();
                    showConfigFailDialog();

					break;
				case TIEMOUT:
					Toast.makeText(IntelligentConfigureDoActivity.this, getResources().getString(R.string.smart_config_failure), Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};

	private enum handler_key {
		TICK_TIME, OPEN_HOT, START_TIMER, SUCCESSFUL, FAILED
	}

	String connnectedWifiName;
	String wifipwd;
	String mac = "";
	String did = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        MyApp.setWindowStatusBarColor(this, 0);
		// 初始化数据
		sharedpre = getSharedPreferences("set", MODE_PRIVATE);
		connnectedWifiName = getIntent().getStringExtra("connnectedWifiName");
		wifipwd = getIntent().getStringExtra("wifipwd");

		ArrayList<String> scanedDeviceList = new ArrayList<>();
		List<GizWifiGAgentType> gizWifiGAgentTypes = new ArrayList<GizWifiGAgentType>();
		// The saved index selects from GAGENT_TYPES; the default 0 selects HFV8, and an index
		// outside 0..3 throws ArrayIndexOutOfBoundsException.
		gizWifiGAgentTypes.add(GAGENT_TYPES[spf.getInt("gagenttype", 0)]);
		// The listener is set before onboarding starts so that the didSetDeviceOnboarding reply
		// reaches this activity.
		GizWifiSDK.sharedInstance().setListener(gizWifiSDKListener);
		//设备配网
		GizWifiSDK.sharedInstance().setDeviceOnboardingDeploy(connnectedWifiName, wifipwd, GizWifiConfigureMode.GizWifiAirLink, null, 60, gizWifiGAgentTypes,true);
	}

    /**
     * 配置失败时提示并返回设备列表
     */
    private void showConfigFailDialog() {
        // The only button finishes without setResult, so the caller receives RESULT_CANCELED and
        // no "result" extra.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.pw_fail_msg);
        builder.setPositiveButton(R.string.return_dev_list,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        dialog.dismiss();
                        finish();
                    }
                });
        builder.create().show();
    }

	@Override
	protected void didRegisterUser(int result, String errorMessage, String uid, String token) {

	}

	@Override
	protected void didChangeUserPassword(int result, String errorMessage) {

	}

	@Override
	protected boolean didReceiveData(GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
		return false;
	}

	@Override
	protected void initData() {
		modles = getResources().getStringArray(R.array.airlink_list);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.intelligent_config_do_layout);
		rpbConfig = (RoundProgressBar) findViewById(R.id.rpbConfig);

        ((TextView) findViewById(R.id.title_text)).setText(R.string.add_device_menu);

        ((LinearLayout) findViewById(R.id.llBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

		// The countdown starts only after rpbConfig has been looked up, because every tick writes
		// to it.
		isStartTimer();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks. Nulling the handler makes later SDK callbacks and any
        // pending tick post nothing, because each of them checks for null first.
        if (timer != null) {
			timer.cancel();
		}
		if (handler != null){
			handler = null;
		}
    }

	@Override
	public void didSetDeviceOnboarding(GizWifiErrorCode result, GizWifiDevice device) {
		Log.v("MyApp", "didSetDeviceOnboarding result:" + result);
		//配置成功
		if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {

			// Onboarding success does not finish the screen. The device listener is set before
			// getHardwareInfo so that the reply arrives in didGetHardwareInfo, which decides the
			// outcome.
			myDevice = device;
			myDevice.setListener(gizWifiDeviceListener);
			//绑定设备获取硬件详细信息
			myDevice.getHardwareInfo();
			mac=device.getMacAddress();
			did=device.getDid();
			Log.v("MyApp", "didSetDeviceOnboarding  配网成功");
			// Success is reported after the hardware check (and, for older modules, the server switch).
		} else {
			if (handler != null) {
				handler.sendEmptyMessage(FAIL);
			}

			Log.v("MyApp", "didSetDeviceOnboarding  配网失败");
		}
		super.didSetDeviceOnboarding(result, device);
	}

    @Override
    public void didGetHardwareInfo(GizWifiErrorCode result, GizWifiDevice device,
                                   ConcurrentHashMap<String, String> hardwareInfo) {
        Log.i("MyApp", "WifiSoftVersion=----");
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            // A missing "wifiSoftVersion" counts as failure.
            String ver = hardwareInfo.get("wifiSoftVersion");
            if (ver == null) {
                if (handler != null)
                    handler.sendEmptyMessage(FAIL);
            } else {
                // Only the last two characters are used as the version number, e.g. "04020026"
                // gives "26" and then 26. A string shorter than two characters throws
                // StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
                String ver2 = ver.substring(ver.length() - 2);
                Log.i("MyApp", "ddd" + ver);
                Log.e("MyApp", ver2 + "; " + device.getMacAddress());
                // The MAC is stored before branching so that a later didDiscovered can match the
                // device on either path.
                pl_mac = device.getMacAddress();
                int verInt = Integer.parseInt(ver2);
                Log.i("MyApp", ver2 + "; verInt=" + verInt);

                //当软件版本号大于25，不予切换域名
                if (verInt > 25) {
                    if (handler != null) {
                        handler.sendEmptyMessage(SUCCESS);
                    }

                    Log.i("MyApp", "//不切换域名=");
                } else {
                    //请求切换域名
                    GizWifiSDK.sharedInstance().setDeviceServerInfo(null, pl_mac);
                    Log.i("MyApp", "//请求切换域名");
                }
            }
        } else {
            if (handler != null)
                handler.sendEmptyMessage(FAIL);
            Log.i("MyApp", "//配置失败：" + result);
        }
    }

    @Override
    public void didSetDeviceServerInfo(GizWifiErrorCode result, String hdlmac) {
        // The result is not checked, so bound devices are fetched whether the server switch
        // succeeded or failed. myDevice is the one stored in didSetDeviceOnboarding.
        pl_mac = myDevice.getMacAddress();
        //获取账号云端设备
        String uid = setmanager.getUid();
        String token = setmanager.getToken();
        GizWifiSDK.sharedInstance().getBoundDevices(uid, token);
    }

    @Override
    public void didDiscovered(GizWifiErrorCode result, List<GizWifiDevice> deviceList) {
        // While the marker is still set, lists are dropped rather than counted as failures, so
        // discovery callbacks that arrive before the hardware check cannot end the flow.
        if (pl_mac.equals("abc")) {
            return;
        } else if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            Log.i("MyApp", "发现设备");
            Log.i("MyApp", "发现设备: " + deviceList);

			if(!TextUtils.isEmpty(pl_mac.toString())) {
				int i = 0;
				// Linear scan: the first device whose MAC equals pl_mac posts SUCCESS and returns.
				// An empty list or no match falls through to FAIL.
				while (i < deviceList.size()) {
					Log.i("MyApp", "遍历设备：" + deviceList.get(i));
					Log.i("MyApp", "pl_mac=" + pl_mac);
					if (deviceList.get(i).getMacAddress().toString().equals(pl_mac.toString())) {
						Log.i("MyApp", "deviceList.get(i).getMacAddress()=" + deviceList.get(i).getMacAddress());
						if (handler != null)
							handler.sendEmptyMessage(SUCCESS);
						return;
					} else {
						i++;
					}
				}
				if (handler != null)
					handler.sendEmptyMessage(FAIL);
			}else {
				if (handler != null)
					handler.sendEmptyMessage(FAIL);
			}
        }else {
            if (handler != null)
                handler.sendEmptyMessage(FAIL);
        }

    }

	/**
	 * Item ids for the three context-menu entries added in onCreateContextMenu.
	 */
	private static final int ITEM1 = Menu.FIRST;
	private static final int ITEM2 = Menu.FIRST + 1;
	private static final int ITEM3 = Menu.FIRST + 2;

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case ITEM1:
				System.out.println("---------item---1----");
				break;
			case ITEM2:
				System.out.println("---------item---2----");
				break;
			case ITEM3:
				System.out.println("---------item---3----");
				break;
		}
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
	public void onResume(){
		super.onResume();
        // Resets the marker each time the screen returns to the front, so a MAC from an earlier
        // session is not matched.
        pl_mac="abc";
    }

    /**
     * helpType 1, 2 or 3 picks the image, its pixel size, the text and the text box size; any
     * other value leaves the layout's defaults. Text scrolls, the button dismisses, and the window
     * is sized to 90% of the display.
     */
    private void dialogEducation(int helpType) {
        final AlertDialog builder = new AlertDialog.Builder(this,R.style.Dialog).create();
        // show comes first so that the dialog has built its window before its content view is
        // replaced. The second setContentView, using the inflated view, is the one whose children
        // are wired below.
        builder.show();
        builder.getWindow().setContentView(R.layout.dialog_help);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_help, null);

        builder.getWindow().setContentView(view);

        ImageView img_dialog = (ImageView) view
                .findViewById(R.id.img_dialog);
        TextView tvContext_dialog = (TextView) view
                .findViewById(R.id.tvContext_dialog);

        if (helpType == 1) {
            ViewGroup.LayoutParams para = img_dialog.getLayoutParams();
            para.height = 260;
            para.width = 500;
            img_dialog.setLayoutParams(para);
            img_dialog.setImageResource(R.drawable.hostlabel);
            tvContext_dialog.setHeight(500);
            tvContext_dialog.setWidth(500);

            tvContext_dialog.setText(getResources().getString(
                    R.string.context_configure1));
        }
        if (helpType == 2) {
            ViewGroup.LayoutParams para = img_dialog.getLayoutParams();
            para.height = 120;
            para.width = 500;
            img_dialog.setLayoutParams(para);
            img_dialog.setImageResource(R.drawable.wifiinput);
            tvContext_dialog.setHeight(400);
            tvContext_dialog.setWidth(500);
            tvContext_dialog.setText(getResources().getString(
                    R.string.context_configure2));

        }
        if (helpType == 3) {
            ViewGroup.LayoutParams para = img_dialog.getLayoutParams();

            para.height = 140;
            para.width = 460;
            img_dialog.setLayoutParams(para);
            img_dialog.setImageResource(R.drawable.hosttype);
            tvContext_dialog.setHeight(500);
            tvContext_dialog.setWidth(500);
            tvContext_dialog.setText(getResources().getString(
                    R.string.context_configure3));
        }

        tvContext_dialog.setMovementMethod(ScrollingMovementMethod
                .getInstance());
        Button bt_dialog = (Button) view.findViewById(R.id.bt_dialog);
        bt_dialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });

        Display display = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = builder.getWindow()
                .getAttributes(); // 获取对话框当前的参数值
        // E.g. a 1920-pixel-tall display gives a 1728-pixel dialog.
        p.height = (int) (display.getHeight() * 0.9); //  高度设置为屏幕的0.9
        p.width = (int) (display.getWidth() * 0.9); //  宽度设置为屏幕的0.9
        builder.getWindow().setAttributes(p);

    }

	/**
	 * The first tick runs after one second and then every second on the timer thread. Progress is
	 * (60 - secondleft) * 100 / 60, e.g. 1.67 after the first tick. At secondleft 1, progress
	 * 98.33, about 59 seconds in, the tick posts FAIL and cancels itself, shortly before the SDK's
	 * own 60-second timeout.
	 */
	public void isStartTimer() {
		secondleft = 60;
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				secondleft --;
				rpbConfig.setProgress((60- secondleft)*(100.0/60), 0);
				if (secondleft == 1){
					Message m = new Message();
					m.what = FAIL;
					if (handler != null) {
						handler.sendMessage(m);
					}
					timer.cancel();
				}
			}

		}, 1000 , 1000 );

	}
}

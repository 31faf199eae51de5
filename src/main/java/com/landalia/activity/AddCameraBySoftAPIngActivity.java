/*
 * Walks the user through a camera's hotspot (soft AP) set-up. A background thread rescans with
 * WifiTool until matching network names appear, MyAdapter lists them, and tapping one joins that
 * network with no password. Pressing Next, once the phone is on the chosen hotspot, builds an
 * APDeviceConfig from the home network name, its password and the camera password taken from the
 * Intent, and hands it to APManager. APManager's callbacks become Messages for mHandler, which
 * shows each as a toast and, on success, rejoins the home network and closes the screen. onDestroy
 * stops the send.
 */
package com.landalia.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.company.pg600.pro.MyApp;
import com.company.pg600.pro.R;
import com.landalia.device.apmode.APManager;
import com.landalia.device.apmode.ResultCallback;
import com.landalia.device.entity.APDeviceConfig;
import com.landalia.device.entity.SSIDType;
import com.landalia.device.utils.MUtils;
import com.landalia.device.utils.WifiUtils;
import com.landalia.utils.WifiTool;

import java.util.ArrayList;
import java.util.List;

public class AddCameraBySoftAPIngActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message.what codes posted from the ResultCallback to mHandler; only ON_SUCCESS does anything
     * beyond the toast.
     */
    public static final int ON_START = 1;
    public static final int ON_STATE_CHANGE = 2;
    public static final int ON_ERROR = 3;
    public static final int ON_SUCCESS = 4;
    private WifiTool tool;

    /**
     * Security type of the home network, read from MUtils in onCreate and handed back to WifiUtils
     * when rejoining that network after success.
     */
    private SSIDType wifiType = SSIDType.NONE;
    /**
     * Names shown by MyAdapter. The list is only appended to on the UI thread, and its indices are
     * the positions the item click uses.
     */
    private List<String> scanSSIDsResult = new ArrayList<>();
    String devicePwd = "";
    String wifiSSID = "";
    String wifiPwd = "";
    /**
     * Hotspot the user tapped; it stays null until a row is clicked, and sendAP needs the phone to
     * be on this network.
     */
    String apWifiSSID;
    MyAdapter apListAdapter;
    ListView lvAPWifiList;

    APDeviceConfig deviceConfig;

    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.setWindowStatusBarColor(this, Color.TRANSPARENT);
        setContentView(R.layout.activity_add_camera_by_softap_ing_contact);
        tool = new WifiTool(getApplicationContext());

        // The scan thread starts before initUI creates apListAdapter, which is fine because its
        // refresh is posted to the UI thread and runs after onCreate returns.
        getAPWifiList();
        // getStringExtra yields null for a missing key, which replaces the empty defaults above;
        // these values go unchanged into APDeviceConfig.
        wifiSSID = getIntent().getStringExtra("wifiSSID");
        wifiPwd = getIntent().getStringExtra("pwd");
        devicePwd = getIntent().getStringExtra("cameraPwd");
        wifiType = MUtils.getSSIDType(getApplicationContext());
        initUI();
    }

    private void initUI() {
        TextView tvTitle = (TextView) findViewById(R.id.title_text);
        tvTitle.setText(getString(R.string.camera_add_title));
        LinearLayout llBack = (LinearLayout) findViewById(R.id.llBack);
        llBack.setOnClickListener(this);

        Button btnNext = (Button) findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);
        lvAPWifiList = (ListView) findViewById(R.id.rv_ap_list);
        apListAdapter = new MyAdapter();
        lvAPWifiList.setAdapter(apListAdapter);
        lvAPWifiList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes scanSSIDsResult directly, matching MyAdapter's getItem. The
                // join uses an empty password and PSK; any exception from WifiUtils is only
                // printed, so a failed join shows nothing to the user.
                apWifiSSID = scanSSIDsResult.get(i);
                try {
                    WifiUtils.getInstance().with(AddCameraBySoftAPIngActivity.this)
                            .connectWifi(scanSSIDsResult.get(i), "", SSIDType.PSK);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 循环扫描符合条件的 wifi，直到至少找到一个
     */
    private void getAPWifiList() {

        new Thread() {
            @Override
            public void run() {

                boolean isAddCamera = true;
                // Rescans until at least one matching SSID has been found, or the screen is gone,
                // then stops.
                while (isAddCamera && !isDestroyed()) {
                    // The list that MyAdapter displays is appended to and refreshed on the UI
                    // thread after every pass.
                    final List<String> found = new ArrayList<>(tool.accordSsid());
                    if (found.size() > 0) {
                        Log.d("Camera", "size:" + found.size() + "; wifi name:"+found.get(0));
                    }
                    // Empty passes still post a refresh, which appends nothing.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            scanSSIDsResult.addAll(found);
                            apListAdapter.notifyDataSetChanged();
                        }
                    });
                    if (found.size() > 0) {
                        isAddCamera = false;
                        break;
                    }

                }
            }
        }.start();

    }

    @Override
    public void onClick(View v) {
        // Back only closes the screen; onDestroy then stops any send.
        switch (v.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.btnNext:
                sendAP();
                break;
        }
    }

    private void sendAP() {
        // Next does nothing unless WifiUtils reports the phone is on the tapped hotspot; the
        // reason is only logged, not shown.
        boolean onHotspot = WifiUtils.getInstance().isConnectWifi(apWifiSSID);
        if(!onHotspot){
            Log.e("Camera","\n\n需要先将WiFi连接到设备发出的热点网络");
            return;
        }
        if (TextUtils.isEmpty(apWifiSSID)) {
            return;
        }
        // The dialog can be closed with Back but not by touching outside it; otherwise only the
        // ON_SUCCESS branch of mHandler dismisses it.
        dialog = new ProgressDialog(this);
        dialog.setMessage(getResources().getString(R.string.loading_list_from_clouds));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        deviceConfig = new APDeviceConfig(wifiSSID, wifiPwd, apWifiSSID, devicePwd);
        // The device ID is the hotspot name minus its first six characters, so a ten-character
        // name gives its last four. A name shorter than six throws StringIndexOutOfBoundsException
        // here, after the dialog is already showing.
        String deviceID = apWifiSSID.substring(6);
        deviceConfig.setDeviceID(deviceID);
        APManager.getInstance().with(AddCameraBySoftAPIngActivity.this)
                .setApDeviceConfig(deviceConfig).send(new ResultCallback() {

            @Override
            public void onStart() {
                Log.e("Camera","任务开始了");
                Message msg = Message.obtain();
                msg.what = ON_START;
                Bundle data = new Bundle();
                data.putString("result_data", "start...");
                msg.setData(data);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onStateChange(String deviceID, int position) {
                // Only position 0 is reported to the user; other positions are ignored.
                if (position == 0) {
                    Message msg = Message.obtain();
                    msg.what = ON_STATE_CHANGE;
                    Bundle data = new Bundle();
                    data.putString("result_data", getString(R.string.menu1) + "：" + deviceID + "get wifi name and password");
                    msg.setData(data);
                    mHandler.sendMessage(msg);
                    Log.e("Camera","onNext(APManager.java:140):设备收到wifi名字和密码了");
                    Log.e("Camera","onNext(APManager.java:141):设备已经收到了，停止接收，然后再发送确认wifi");
                }

            }

            @Override
            public void onConfigPwdSuccess(String deviceID, int position) {
                Log.e("Camera","配置wifi成功了");
                // Kept under the open panel, as the sound-wave set-up keeps its camera.
                MyApp.getInstance().getCameraCore().addCamera(MyApp.DID, MyApp.USERID, deviceID, devicePwd);
                // The camera is registered with the camera core before ON_SUCCESS is posted, so it
                // already exists when the handler closes the screen.
                Message msg = Message.obtain();
                msg.what = ON_SUCCESS;
                Bundle data = new Bundle();
                data.putString("result_data", getString(R.string.menu1) + "：" + deviceID + getString(R.string.set_wifi_success));
                msg.setData(data);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e("Camera","任务出错了"+throwable);
                Message msg = Message.obtain();
                msg.what = ON_ERROR;
                Bundle data = new Bundle();
                // getMessage may be null, and the toast then reads "error:" followed by null.
                data.putString("result_data", "error:\n" + throwable.getMessage());
                msg.setData(data);
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * The no-argument constructor runs while the activity is being built on the main thread, so
     * this handler uses the main Looper. The callbacks' Messages are therefore handled on the UI
     * thread, whichever thread APManager calls them from.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String s = msg.getData().getString("result_data");
            Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
            // On success the phone leaves the camera hotspot and rejoins the home network with the
            // saved name, password and type. finish runs even if that join throws.
            if(msg.what==ON_SUCCESS){
                try {
                    WifiUtils.getInstance().with(AddCameraBySoftAPIngActivity.this)
                            .connectWifi(wifiSSID, wifiPwd, wifiType);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            }
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops APManager's send whenever the screen goes away, whether after success or through
        // Back.
        APManager.getInstance().with(this).stopSend();
    }

    @Override
    public int getActivityInfo_2() {
        return 59;
    }

    @Override
    protected int onPreFinshByLoginAnother() {
        return 0;
    }

    /**
     * Listview 条目视图缓存
     */
    class ViewHolder {
        public TextView tv_wifi_name;
    }

    /**
     * Shows scanSSIDsResult as rows built from item_ap_wifi. It reads the activity's list
     * directly, so notifyDataSetChanged must follow every change to that list.
     */
    class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public MyAdapter() {
            this.mInflater = LayoutInflater.from(getApplicationContext());
        }

        public int getCount() {
            return scanSSIDsResult.size();
        }

        public Object getItem(int position) {
            return scanSSIDsResult.get(position);
        }

        /**
         * The list position doubles as the row ID.
         */
        public long getItemId(int position) {
            return position;
        }

        /**
         * A recycled row reuses the ViewHolder stored in its tag, so the layout is inflated and
         * tv_wifi_name looked up only for new rows.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = this.mInflater.inflate(R.layout.item_ap_wifi, null);
                holder.tv_wifi_name = (TextView) convertView.findViewById(R.id.tv_wifi_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String wifiSsid = scanSSIDsResult.get(position);
            holder.tv_wifi_name.setText(wifiSsid);
            return convertView;
        }
    }
}

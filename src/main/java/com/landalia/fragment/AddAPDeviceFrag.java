/*
 * Shows the phone's current Wi-Fi network name, takes a password, and sends both to a nearby
 * device as sound waves through SoundWaveSender. The SSID comes from WifiManager when the screen
 * opens, or again on the button tap if it was not yet known. Sending repeats until a device
 * reports back. Once a device reports back, its id is registered with the app's camera core and
 * the host activity closes.
 */
package com.landalia.fragment;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.company.pg600.pro.MyApp;
import com.company.pg600.pro.R;
import com.landalia.device.entity.LocalDevice;
import com.landalia.device.soundwave.ResultCallback;
import com.landalia.device.soundwave.SoundWaveManager;
import com.landalia.device.soundwave.SoundWaveSender;

public class AddAPDeviceFrag extends BaseFragment {
    /**
     * While true, onStopSend and onError start a new send. Only onNext sets it false, just before
     * the activity finishes.
     */
    private boolean isNeedSendWave = true;
    private EditText contactName,contactPwd;
    private Button bt_ensure;
    private Context mContext;
    /**
     * wifiSSID holds the SSID without surrounding quotes and stays null until Wi-Fi has been read
     * while enabled; wifiPwd is read from the password field on each tap.
     */
    private String wifiSSID,wifiPwd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_addapdevice, container, false);
        mContext = getActivity();
        SoundWaveManager.init(getActivity());
        // initUI must run before getWifiName, because getWifiName writes the SSID into
        // contactName.
        initUI(rootView);
        getWifiName();
        return rootView;
    }

    private void onSend() {
        // With Wi-Fi off when the screen opened, the network is read again; still off, nothing is sent.
        if (wifiSSID == null && !getWifiName()) {
            return;
        }
        // Set again so that callbacks from this new send keep resending.
        isNeedSendWave = true;
        wifiPwd = contactPwd.getText().toString().trim();
        sendSoundWave();
    }

    /**
     * Each call starts one send with its own callback. onStopSend and onError call this method
     * again, so sending loops until a device is found.
     */
    private void sendSoundWave() {
        SoundWaveSender.getInstance().with(getActivity())
                .setWifiSet(wifiSSID,wifiPwd)
                .send(new ResultCallback() {
                    @Override
                    public void onNext(LocalDevice vo) {
                        Log.d("MyApp", "设备联网成功：（设备信息）"+vo.getId());
                        // The device id is turned into a string and registered together with the
                        // app-wide DID and USERID values.
                        MyApp.getInstance().getCameraCore().addCamera(MyApp.DID, MyApp.USERID, vo.getId()+"", "123");
                        SoundWaveSender.getInstance().stopSend();
                        // Cleared before finishing, so a late onStopSend stops instead of sending
                        // again.
                        isNeedSendWave = false;
                        getActivity().finish();
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        isNeedSendWave = true;
                        SoundWaveSender.getInstance().stopSend();
                        sendSoundWave();
                    }

                    @Override
                    public void onStopSend() {
                        // keep sending until a device has been found
                        if (isNeedSendWave) {
                            Log.d("MyApp", "onStopSend 继续发送声波...; wifiSSID:" + wifiSSID);
                            sendSoundWave();
                        } else {
                            SoundWaveSender.getInstance().stopSend();
                        }
                    }
                });
    }



    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();

    }

    private void initUI(View rootView) {
        contactName = (EditText) rootView.findViewById(R.id.contactName);
        contactPwd = (EditText) rootView.findViewById(R.id.et_apcontactPwd);
        bt_ensure = (Button)rootView.findViewById(R.id.bt_ensure);
        bt_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSend();
            }
        });
        // The network name is shown but cannot be edited; only the password is typed.
        contactName.setFocusable(false);
    }

    private boolean getWifiName() {
        boolean wifiEnabled = true;
        WifiManager mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        if (!mWifiManager.isWifiEnabled()) {
            Toast.makeText(getActivity(), getString(R.string.please_choose_wireless), Toast.LENGTH_SHORT).show();
            // wifiSSID is left unset here; onCreateView ignores the result, and onSend reads again.
            wifiEnabled = false;
        } else {
            WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
            wifiSSID = mWifiInfo.getSSID();
            // strip the surrounding quotes the system adds to the SSID
            if ("\"".equals(wifiSSID.substring(0, 1))) {
                if ("\"".equals(wifiSSID.substring(wifiSSID.length() - 1, wifiSSID.length()))) {
                    wifiSSID = wifiSSID.substring(1, wifiSSID.length() - 1);
                }

            }
            // The field shows the raw SSID with its quotes, while the stripped value in wifiSSID
            // is what gets sent.
            contactName.setText(mWifiInfo.getSSID());
        }
        return wifiEnabled;
    }


    @Override
    public void onDestroy() {
        // Stops any send still running and closes the host activity with the fragment.
        SoundWaveSender.getInstance().with(getActivity()).stopSend();
        getActivity().finish();
        super.onDestroy();
    }
}

/*
 * Shows and edits five alarm contact slots of the device in MyApp.controlDevice, each holding a
 * text number plus phone, SMS and delete flags. onResume asks the device for its status. Replies
 * arrive in didReceiveData and go to the handler, where showDataInUI flattens them and posts one
 * message per slot; setCallNumberActProc decodes each slot into its text field, its icons and
 * shared scratch flags, which the handler then copies into that slot's fields. Icon taps flip the
 * per-slot flags, and the sync button packs all five slots with getPhoneValue and writes them in
 * one command. The loading dialog shown before each request is dismissed when the next reply is
 * parsed.
 */
package com.company.pg600.ui.scondact;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.company.pg600.base.BaseActivity;
import com.company.pg600.pro.MyApp;
import com.company.pg600.pro.R;
import com.company.pg600.utils.SetFont;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CallNumberAct extends BaseActivity implements View.OnClickListener{

	/**
	 * Every field from the latest reply, flattened across its entity objects. It is cleared at the
	 * start of each parse, and a name found in two entities keeps the later value.
	 */
	private HashMap<String ,Object> deviceStatu;
	private ImageView scond_iv_phone1,scond_iv_phone2,scond_iv_phone3,scond_iv_phone4,scond_iv_phone5;
	private ImageView scond_iv_email1,scond_iv_email2,scond_iv_email3,scond_iv_email4,scond_iv_email5;
	private EditText ed1,ed2,ed3,ed4,ed5;
	/**
	 * Per-slot flags that sync sends back. Icon taps change them, and a device report for the slot
	 * overwrites them.
	 */
	private boolean bPhone1,bPhone2,bPhone3,bPhone4,bPhone5;
	private boolean bEmail1,bEmail2,bEmail3,bEmail4,bEmail5;
	/**
	 * No icon sets these; they change only from device replies, so sync returns whatever the
	 * device last reported, or false before any reply.
	 */
	private boolean bDelete1,bDelete2,bDelete3,bDelete4,bDelete5;
	/**
	 * Scratch results of setCallNumberActProc, which the handler reads straight after each call to
	 * fill the matching slot's flags.
	 */
	private boolean bphone,bemail,bdelete;
	/**
	 * Target of every read and write. It stays null when MyApp.controlDevice is null, and onResume
	 * then sends no request.
	 */
	private GizWifiDevice GizWifiDevice;
	public ProgressDialog loading_dialog;
	/**
	 * Handler message codes: RESP carries a raw reply, and SETPHONE1 to SETPHONE5 each carry the
	 * stored value of one slot.
	 */
	protected static final int RESP = 2;
	protected static final int SETPHONE1 = 3;
	protected static final int SETPHONE2 = 4;
	protected static final int SETPHONE3 = 5;
	protected static final int SETPHONE4 = 6;
	protected static final int SETPHONE5 = 7;

	@Override
	protected boolean didReceiveData(GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int result) {
		if (dataMap.get("data") != null) {
			Message msg = new Message();
			msg.obj= dataMap.get("data");
			msg.what = RESP;
			handler.sendMessage(msg);
		}
		return  true;
	}

	@Override
	protected void didRegisterUser(int error, String userToken,
			String accessToken, String uid) {

	}

	@Override
	protected void didChangeUserPassword(int error, String response) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApp.setWindowStatusBarColor(this, 0x000000);
		setContentView(R.layout.scondact_call_number);
		deviceStatu = new HashMap<String ,Object>();
		
		if(MyApp.controlDevice != null){
			GizWifiDevice = BaseActivity.findDeviceByMac(MyApp.controlDevice.getMac(),MyApp.controlDevice.getDid());
		}
		SetFont.setFonts(this);
		TextView tvMac = (TextView)findViewById(R.id.tvMac);
        tvMac.setVisibility(View.VISIBLE);
        tvMac.setText(MyApp.nickName);
		
		//返回键
		ImageView back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(this);
		LinearLayout llBack = (LinearLayout)findViewById(R.id.llBack);
		llBack.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setText(getResources().getString(R.string.policephone_config_settings));
		
		ed1 = (EditText)findViewById(R.id.scond_ed1);
		ed2 = (EditText)findViewById(R.id.scond_ed2);
		ed3 = (EditText)findViewById(R.id.scond_ed3);
		ed4 = (EditText)findViewById(R.id.scond_ed4);
		ed5 = (EditText)findViewById(R.id.scond_ed5);
		
		scond_iv_phone1 = (ImageView)findViewById(R.id.scond_iv_phone1);
		scond_iv_phone2 = (ImageView)findViewById(R.id.scond_iv_phone2);
		scond_iv_phone3 = (ImageView)findViewById(R.id.scond_iv_phone3);
		scond_iv_phone4 = (ImageView)findViewById(R.id.scond_iv_phone4);
		scond_iv_phone5 = (ImageView)findViewById(R.id.scond_iv_phone5);
		scond_iv_email1 = (ImageView)findViewById(R.id.scond_iv_email1);
		scond_iv_email2 = (ImageView)findViewById(R.id.scond_iv_email2);
		scond_iv_email3 = (ImageView)findViewById(R.id.scond_iv_email3);
		scond_iv_email4 = (ImageView)findViewById(R.id.scond_iv_email4);
		scond_iv_email5 = (ImageView)findViewById(R.id.scond_iv_email5);
		scond_iv_phone1.setOnClickListener(this);
		scond_iv_phone2.setOnClickListener(this);
		scond_iv_phone3.setOnClickListener(this);
		scond_iv_phone4.setOnClickListener(this);
		scond_iv_phone5.setOnClickListener(this);
		scond_iv_email1.setOnClickListener(this);
		scond_iv_email2.setOnClickListener(this);
		scond_iv_email3.setOnClickListener(this);
		scond_iv_email4.setOnClickListener(this);
		scond_iv_email5.setOnClickListener(this);
		
		ed1.setTypeface(SetFont.typeFace);
		ed2.setTypeface(SetFont.typeFace);
		ed3.setTypeface(SetFont.typeFace);
		ed4.setTypeface(SetFont.typeFace);
		ed5.setTypeface(SetFont.typeFace);
		
		loading_dialog =new ProgressDialog(this);
		loading_dialog.setMessage(getString(R.string.connecting_network));
		
		Button btnSyn = (Button)findViewById(R.id.btnSyn);
		btnSyn.setOnClickListener(this);
	}

	private boolean exit = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both back views close the screen.
		case R.id.llBack:
		case R.id.back:
			finish();
			break;
		case R.id.scond_iv_phone1:
			// A tap only flips the slot's flag and redraws its icon; nothing reaches the device
			// until the sync button is pressed.
			bPhone1 = !bPhone1;
			setPhoneEnable(bPhone1,scond_iv_phone1);
			break;
		case R.id.scond_iv_phone2:
			bPhone2 = !bPhone2;
			setPhoneEnable(bPhone2,scond_iv_phone2);
			break;
		case R.id.scond_iv_phone3:
			bPhone3 = !bPhone3;
			setPhoneEnable(bPhone3,scond_iv_phone3);
			break;
		case R.id.scond_iv_phone4:
			bPhone4 = !bPhone4;
			setPhoneEnable(bPhone4,scond_iv_phone4);
			break;
		case R.id.scond_iv_phone5:
			bPhone5 = !bPhone5;
			setPhoneEnable(bPhone5,scond_iv_phone5);
			break;
		case R.id.scond_iv_email1:
			bEmail1 = !bEmail1;
			setEmailEnable(bEmail1,scond_iv_email1);
			break;
		case R.id.scond_iv_email2:
			bEmail2 = !bEmail2;
			setEmailEnable(bEmail2,scond_iv_email2);
			break;
		case R.id.scond_iv_email3:
			bEmail3 = !bEmail3;
			setEmailEnable(bEmail3,scond_iv_email3);
			break;
		case R.id.scond_iv_email4:
			bEmail4 = !bEmail4;
			setEmailEnable(bEmail4,scond_iv_email4);
			break;
		case R.id.scond_iv_email5:
			bEmail5 = !bEmail5;
			setEmailEnable(bEmail5,scond_iv_email5);
			break;
		case R.id.btnSyn:

			try {
				// All five slots go out together in one write. A failure while building any slot,
				// or writing, stops the write, and no dialog waits for a reply.
				sendJson("SetPhone1",getPhoneValue(ed1,bPhone1,bEmail1,bDelete1),"SetPhone2",getPhoneValue(ed2,bPhone2,bEmail2,bDelete2),
						"SetPhone3",getPhoneValue(ed3,bPhone3,bEmail3,bDelete3),"SetPhone4",getPhoneValue(ed4,bPhone4,bEmail4,bDelete4),
						"SetPhone5",getPhoneValue(ed5,bPhone5,bEmail5,bDelete5));
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}

			// The dialog stays up until showDataInUI parses the next reply.
			if(loading_dialog == null){
				loading_dialog =new ProgressDialog(this);
			}
			loading_dialog.setMessage(getString(R.string.ntfAppOptionning));
			loading_dialog.show();
			exit = true;
			break;
		default:
			break;
		}
	}

	/**
	 * Packs one slot into 20 bytes: byte 0 holds the flags, and bytes 1 to 19 hold the text's
	 * bytes in the default charset, zero-padded. Text longer than 19 bytes makes arraycopy throw,
	 * which aborts the whole sync in onClick.
	 */
	private String getPhoneValue(EditText ed, boolean bPhone, boolean bEmail, boolean bDelete) {
		byte[] phone=new byte[20];
		String value = ed.getText().toString();
		if (!value.equals("")) {
			System.arraycopy(value.getBytes(), 0, phone, 1, value.getBytes().length);
		}
		// Byte 0 starts at zero and each flag is a separate bit, so adding works like OR: phone
		// and SMS on with delete off gives 0x03, and all three on gives 0x07.
		if (bPhone) {
			phone[0] += 0x02;
		}
		if (bEmail) {
			phone[0] += 0x01;
		}
		if (bDelete) {
			phone[0] += 0x04;
		}
		// getStringValue turns the 20 bytes into the string that becomes this slot's value in the
		// JSON command.
		return getStringValue(phone);
	}
	
	/**
	 * Builds {"cmd":1,"entity0":{key:value}} and writes it through mCenter; onResume uses it to
	 * send GetDeviceStatus as true.
	 */
	private void sendJson(String key,Object value)throws Exception{
		JSONObject jsonObject = new JSONObject();
		JSONObject botJsonObj = new JSONObject();
		jsonObject.put("cmd", 1);
		botJsonObj.put(key, value);
		jsonObject.put("entity0", botJsonObj);
		mCenter.cWrite(GizWifiDevice, jsonObject);
	}
	
	/**
	 * Same command shape as the one-field form, with five fields inside entity0.
	 */
	private void sendJson(String key,Object value,String key2,Object value2,String key3,Object value3,String key4,Object value4,
			String key5,Object value5)throws Exception{
		JSONObject jsonObject = new JSONObject();
		JSONObject botJsonObj = new JSONObject();
		jsonObject.put("cmd", 1);
		botJsonObj.put(key, value);
		botJsonObj.put(key2, value2);
		botJsonObj.put(key3, value3);
		botJsonObj.put(key4, value4);
		botJsonObj.put(key5, value5);
		jsonObject.put("entity0", botJsonObj);
		mCenter.cWrite(GizWifiDevice, jsonObject);
	}

	/**
	 * Reverses getPhoneValue: getBinaryValue decodes the reported string, and byte 0 is read as
	 * 0x01 SMS, 0x02 phone, 0x04 delete. For example, 0x05 means SMS on, phone off, delete on. The
	 * decoded array must hold at least 20 bytes, because indices 1 to 19 are read. A null decode
	 * leaves the views and scratch flags unchanged.
	 */
	private void setCallNumberActProc(EditText ed, ImageView phoneIcon, ImageView emailIcon, String str) {
		byte[] byteValue = getBinaryValue(str);
		if (byteValue != null) {
			if ((byteValue[0] & 0x01) ==0x01) {
				bemail = true;
			}else {
				bemail = false;
			}
			// Results go into the shared bemail, bphone and bdelete, so the caller must copy them
			// before another slot is decoded.
			setEmailEnable(bemail, emailIcon);
			
			if ((byteValue[0] & 0x02) ==0x02) {
				bphone = true;
			}else {
				bphone = false;
			}
			setPhoneEnable(bphone, phoneIcon);
			
			if ((byteValue[0] & 0x04) ==0x04) {
				bdelete = true;
			}else {
				bdelete = false;
			}
			
			// leave the text untouched when the stored number is all zero bytes
			boolean hasNumber = false;
			for (int i = 0; i < 19; i++) {
				if (byteValue[i+1] != 0) {
					hasNumber = true;
					break;
				}
			}
			if (!hasNumber) {
				return;
			}
			// Once any nonzero byte has been found, bytes 1 to 19 replace the field's text, even
			// if the user has edited it.
			byte[] telstr = new byte[19];
			
			System.arraycopy(byteValue, 1, telstr, 0, 19);
			// trim drops the zero padding, so the number can be edited and sent back
			ed.setText(new String(telstr).trim());
		}
	}

	/**
	 * Only the icon changes here; the caller keeps the matching boolean.
	 */
	private void setPhoneEnable(boolean bEn, ImageView iv) {
		if (bEn) {
			iv.setImageResource(R.drawable.phone);
		}else {
			iv.setImageResource(R.drawable.phone_normal);
		}
	}

	private void setEmailEnable(boolean bEn, ImageView iv) {
		if (bEn) {
			iv.setImageResource(R.drawable.sms_selected);
		}else {
			iv.setImageResource(R.drawable.sms_normal);
		}
	}
	
	/**
	 * Header keys are skipped. Every other top-level key must hold a JSON object, or getJSONObject
	 * throws; the handler then only logs the error, and the dialog stays up.
	 */
	private void showDataInUI(String strResp) throws JSONException{
		JSONObject jNumberObj = new JSONObject(strResp);
		Iterator iterator = jNumberObj.keys();
		deviceStatu.clear();
		while(iterator.hasNext()){
			String key = iterator.next().toString();
			if (key.equals("cmd") || key.equals("qos") || key.equals("seq") || key.equals("version")) {
				continue;
			}
			JSONObject jKey = jNumberObj.getJSONObject(key);
			Iterator keyIterator = jKey.keys();
			while(keyIterator.hasNext()){
				String keyName = keyIterator.next().toString();
				Object keyValue = jKey.get(keyName);
				deviceStatu.put(keyName, keyValue);
			}
		}
		// Each slot carried by the reply gets its own message. These queue behind the message now
		// running, so the dialog is dismissed before the slot views are filled. Slots the reply
		// leaves out keep their current views and flags.
		if (deviceStatu.get("SetPhone1") != null) {
			Message message = new Message();
			message.obj = deviceStatu.get("SetPhone1");
			message.what = SETPHONE1;
			handler.sendMessage(message);
		}
		if (deviceStatu.get("SetPhone2") != null) {
			Message message = new Message();
			message.obj = deviceStatu.get("SetPhone2");
			message.what = SETPHONE2;
			handler.sendMessage(message);
		}
		if (deviceStatu.get("SetPhone3") != null) {
			Message message = new Message();
			message.obj = deviceStatu.get("SetPhone3");
			message.what = SETPHONE3;
			handler.sendMessage(message);
		}
		if (deviceStatu.get("SetPhone4") != null) {
			Message message = new Message();
			message.obj = deviceStatu.get("SetPhone4");
			message.what = SETPHONE4;
			handler.sendMessage(message);
		}
		if (deviceStatu.get("SetPhone5") != null) {
			Message message = new Message();
			message.obj = deviceStatu.get("SetPhone5");
			message.what = SETPHONE5;
			handler.sendMessage(message);
		}
		if (deviceStatu.get("UserControl") != null) {
			Message message = new Message();
			message.obj = deviceStatu.get("UserControl");
			message.what = USERCONTROL;
			handler.sendMessage(message);
		}
		// Any parsed reply closes the dialog, whether it answers a status request or a sync write.
		if(loading_dialog.isShowing()){
			loading_dialog.dismiss();
			if(exit){
				exit = false;
			}
		}
	}
	@Override
	public void onResume()
	{
		super.onResume();
		// Runs on every return to the screen, so the slots are refreshed from the device each
		// time. The listener is set before the request so that the reply is delivered here.
		if(GizWifiDevice!=null){
			GizWifiDevice.setListener(deviceListener);
			try {
				loading_dialog.show();
				sendJson("GetDeviceStatus",true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Built without a Looper argument while the activity is being constructed, so it binds to that
	 * thread's looper and handleMessage runs on that thread.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String str;
			switch (msg.what) {
			case RESP:
				str = msg.obj.toString();
				try {
					showDataInUI(str);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case SETPHONE1:
				str = msg.obj.toString();
				setCallNumberActProc(ed1,scond_iv_phone1,scond_iv_email1,str);
				// Copied right after decoding, before another slot message can overwrite the
				// shared scratch flags.
				bPhone1 = bphone;
				bEmail1 = bemail;
				bDelete1 = bdelete;
				break;
			case SETPHONE2:
				str = msg.obj.toString();
				setCallNumberActProc(ed2,scond_iv_phone2,scond_iv_email2,str);
				bPhone2 = bphone;
				bEmail2 = bemail;
				bDelete2 = bdelete;
				break;
			case SETPHONE3:
				str = msg.obj.toString();
				setCallNumberActProc(ed3,scond_iv_phone3,scond_iv_email3,str);
				bPhone3 = bphone;
				bEmail3 = bemail;
				bDelete3 = bdelete;
				break;
			case SETPHONE4:
				str = msg.obj.toString();
				setCallNumberActProc(ed4,scond_iv_phone4,scond_iv_email4,str);
				bPhone4 = bphone;
				bEmail4 = bemail;
				bDelete4 = bdelete;
				break;
			case SETPHONE5:
				str = msg.obj.toString();
				setCallNumberActProc(ed5,scond_iv_phone5,scond_iv_email5,str);
				bPhone5 = bphone;
				bEmail5 = bemail;
				bDelete5 = bdelete;
			default:
				break;
			}
		}

	};

}

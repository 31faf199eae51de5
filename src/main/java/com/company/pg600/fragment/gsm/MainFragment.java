/*
 * Runs a screen that controls a GSM alarm panel by SMS and shows its status from JSON messages.
 * Tapping the arm, disarm, home-arm or SOS row builds a text made of the stored number plus "#1"
 * to "#4" and opens the messaging app addressed to the host number, after a confirmation dialog on
 * Android M and later. The handler parses JSON status, flattens it into deviceStatu, then posts
 * sgbj, StatusArm and UserControl values back to itself, which start or stop the alarm sound and
 * swap the jinhao image. The SMS-sent receiver is registered only between onResume and onPause.
 */
package com.company.pg600.fragment.gsm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneNumberUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.company.pg600.fn.FnAudioPlay;
import com.company.pg600.pro.MyApp;
import com.company.pg600.pro.R;
import com.company.pg600.ui.MainActivity;
import com.company.pg600.ui.alarm.AlarmListActivityGSM;
import com.company.pg600.ui.gsm.CallNumberAct_gsm;
import com.company.pg600.utils.Util;
import com.company.pg600.widget.CustomDialog;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment extends Activity implements View.OnClickListener{
	public static final String FRAGMENT_TAG = MainFragment.class.getSimpleName();
	public static int notifycationid = 0;
	ProgressDialog dialog;
	 private CustomDialog customDialog;

	/**
	 * Values for Message.what in handler; UPDATE_UI and RESP take the same JSON path, while SGBJ,
	 * STATUSARM and USERCONTROL are posted by showDataInUI.
	 */
	protected static final int UPDATE_UI = 0;
	protected static final int LOG = 1;
	protected static final int RESP = 2;
	protected static final int SGBJ = 8;
	protected static final int STATUSARM = 10;
	protected static final int USERCONTROL = 11;

	public static String Tag = "MainFragment";

	private ImageButton main_jinhao_btn,main_video_btn;
	private ImageButton main_delayed_deployment,main_sos_btn,main_che_fang,main_home_arm;
	
	/**
	 * Set from the Alarm_led_ONOFF value in showDataInUI and read by UserControlProc to pick the
	 * jinhao image.
	 */
	private boolean mJinHao = false;
	/**
	 * Becomes true once SGBJProc sees a known alarm code and blocks UserControlProc until SGBJProc
	 * gets a code it does not recognise.
	 */
	private boolean mAlert = false;
	
	private FnAudioPlay mFnAudioPlay;
	
	private String SEND_SMS_ACTION ="send_sms";
	
	/**
	 * Filled by initView in the order arm, disarm, home-arm, SOS.
	 */
	LinearLayout rowLayouts[] = new LinearLayout[4];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApp.setWindowStatusBarColor(this,0);

		mFnAudioPlay = new FnAudioPlay(this);

		setContentView(R.layout.main_fragment_layout_gsm);
		initView();
		// Must run after initView, because it touches the views that initView looks up.
		setAttribute(true);
	}

	private void initView(){
		main_delayed_deployment = (ImageButton) findViewById(R.id.ib_delayed_deployment);
		main_jinhao_btn = (ImageButton) findViewById(R.id.ib_jinhao) ;//jin hao
		main_video_btn = (ImageButton) findViewById(R.id.ib_video);
		
		main_sos_btn = (ImageButton) findViewById(R.id.ib_sos);//jinji
		main_che_fang = (ImageButton) findViewById(R.id.ib_che_fang);
		main_home_arm = (ImageButton) findViewById(R.id.ib_home_arm);

		((TextView) findViewById(R.id.serveradress)).setText(Util.getHOST()+"");

		// The order and length must match rowLayouts, which has 4 entries.
		int[]layoutId = {R.id.llBF,R.id.llCF,R.id.llHOMEBF,R.id.llSOS};
		for(int i =0 ; i<rowLayouts.length;i++){
			rowLayouts[i]=(LinearLayout) findViewById(layoutId[i]);
			rowLayouts[i].setOnClickListener(this);
		}

		dialog = new ProgressDialog(this);
		
		((LinearLayout)findViewById(R.id.llAddDevice)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.llMsg)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.llBack)).setOnClickListener(this);
	}

	/**
	 * The image buttons are always disabled here. Arm, disarm, home-arm and SOS are reached only
	 * through the rows in rowLayouts, which lose their listeners when enable is false.
	 */
	private void setAttribute(boolean enable){
		  // The jinhao and video buttons keep their listeners whatever enable is.
		  main_jinhao_btn.setOnClickListener(this);
		  main_video_btn.setOnClickListener(this);

		  main_delayed_deployment.setClickable(false);//jin zhi dian ji 
		  main_sos_btn.setClickable(false);
		  main_che_fang.setClickable(false);
		  main_home_arm.setClickable(false);
		  
		  
		  main_delayed_deployment.setPressed(false);
		  main_sos_btn.setPressed(false);
		  main_che_fang.setPressed(false);
		  main_home_arm.setPressed(false);
		  
		  main_delayed_deployment.setEnabled(false);
		  main_sos_btn.setEnabled(false);
		  main_che_fang.setEnabled(false);
		  main_home_arm.setEnabled(false);
		  
		  for(int i =0; i <rowLayouts.length;i++){
			  if(enable){
				  rowLayouts[i].setOnClickListener(this);
			  }else{
				  rowLayouts[i].setOnClickListener(null);
			  }
			 
		  }
		
		  
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// The map must exist before any status message is handled; showDataInUI clears it on each
		// call anyway.
		deviceStatu = new HashMap<String, Object>();

		// Paired with the unregister in onPause, so the receiver is live only while the screen is
		// in front.
		registerReceiver(smsSentReceiver, new IntentFilter(SEND_SMS_ACTION));
	}

	HashMap<String, Object> deviceStatu;

	@Override
	public void onPause() {
		unregisterReceiver(smsSentReceiver);
		super.onPause();
	}

	final protected static char[] hexArray = "0123456789ABCDEF".toCharArray();

	/**
	 * Writes three characters per byte: two uppercase hex digits and a space, so the result ends
	 * with a space. Masking with 0xFF stops sign extension, so byte -96 becomes 160 and gives "A0
	 * ". For example {0x1F, 0xA0} gives "1F A0 ", and an empty array gives "".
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
	
	private void startAlarm()
	{
		mFnAudioPlay.playalarm();
	}
	
	private void stopAlarm()
	{
		mFnAudioPlay.stopAudio();
	}
	

	
	/**
	 * Integer.valueOf throws NumberFormatException on non-numeric data. Adding 128 to a code marks
	 * it as sounding: "229" becomes code 101 (low battery) and starts the alarm sound, while "101"
	 * is the same code but stops it. Codes 100 to 103 and zones 0 to 11 count as alarms. Any other
	 * code, such as 300, which becomes 172, clears mAlert and returns without touching the sound.
	 */
	private void SGBJProc(String data){
		String msg = null;
		Log.e(Tag, " data = " + data);
		int alrm = Integer.valueOf(data);
		// Only one subtraction, so inputs above 255 stay outside the known codes.
		if (alrm > 127) {
			alrm = alrm - 128;
		}

		switch (alrm) {
		case 100:
			msg = getString(R.string.ac_power_failture);
			break;
		case 101:
			msg = getString(R.string.low_battery);
			break;
		case 102:
			msg = getString(R.string.help_from_remote);
			break;
		case 103:
			msg = getString(R.string.ac_power_restored);
			break;
			
		
		default: {
			// Zone alarms take their names from the core's per-zone list.
			if (alrm >= 0 && alrm < 12) {
				msg = MyApp.getInstance().getTanCeQiCore()
						.getArmName(alrm);
				break;
				
			} else {
				mAlert = false;
				return;
			}
		}
		}
		mAlert = true;
		// Parses the original string again, because alrm has lost the 128 flag.
		if (Integer.valueOf(data) > 127) {
			startAlarm();
		} else
			stopAlarm();

			
	}
	


	private void StateArmProc(String data){
    	if(data.equals("0"))	// NO STATUS
    		return;
    	else
    		;
    	return;
	}
	
	private void UserControlProc(String data){
 		// While an alarm is active, the jinhao image is left as it is.
 		if(mAlert)	//alert happen
			return;
		
		int alrm = Integer.valueOf(data);
		
		// showDataInUI updates mJinHao before this queued message runs on the same thread, so the
		// image matches the Alarm_led_ONOFF value in the same JSON.
		if(mJinHao){
			main_jinhao_btn.setImageResource(R.drawable.main_jinhao_off);
		}else{
			main_jinhao_btn.setImageResource(R.drawable.main_jinhao_on);
		}
		
		//-----old data 
		switch(alrm){
		case 0:
			
			break;
		case 1:
			 
			break;
		case 2:
			 
			break;
		case 3:
			 
			break;
		case 4:
			
			break;
		case 5:
		case 49:
			
			break;
		case 50:
		case 77:
			
			break;
		case 78:
			 
			break;
		case 0xff:
			
			break;
		}
		
	}
	
	/**
	 * Shows a toast from the broadcast result code, then puts the row listeners back.
	 */
	BroadcastReceiver smsSentReceiver=new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if(getResultCode() != Activity.RESULT_OK){
				//send sms fail
				Toast.makeText(context, R.string.sms_send_fail, Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(context, R.string.sms_send_success, Toast.LENGTH_SHORT).show();
			}
			setAttribute(true);
		}
		
	};

	/**
	 * Skips the top-level keys cmd, qos, seq and version. Each other key must hold a JSON object,
	 * or getJSONObject throws and the handler's catch leaves deviceStatu partly filled with
	 * nothing posted. Inner keys from all objects go into one map, and a key seen twice keeps the
	 * value read last. Example: {"cmd":1,"e":{"sgbj":"229","Alarm_led_ONOFF":1}} posts one SGBJ
	 * message and sets mJinHao to true.
	 */
	private void showDataInUI(String data) throws JSONException {
		JSONObject jobj = new JSONObject(data);
		Iterator<?> ite = jobj.keys();
		deviceStatu.clear();
		while (ite.hasNext()) {
			String id = ite.next().toString();
			
			
			if (id.equals("cmd")) {
				continue;
			}
			if (id.equals("qos")) {
				continue;
			}
			if (id.equals("seq")) {
				continue;
			}
			if (id.equals("version")) {
				continue;
			}
			JSONObject job = jobj.getJSONObject(id); 
				Iterator<?> it = job.keys();

				//If nessary, we can get all kinds of data here, and add them into hashmap
				while (it.hasNext()) {
					String comm = it.next().toString();
					Object objeData = job.get(comm);
					deviceStatu.put(comm, objeData);
				}

		}
		
		// These messages are queued, so they run only after this method returns.
		if(deviceStatu.get("sgbj")!=null){
			System.out.println(this+"-----23-----1--------");
			Message mm = new Message();
			mm.obj = deviceStatu.get("sgbj");
			mm.what = SGBJ;
			handler.sendMessage(mm);
		}
		if(deviceStatu.get("StatusArm")!=null) {
			System.out.println(this+"-----23-----2--------");
			Message mm = new Message();
			mm.obj = deviceStatu.get("StatusArm");
			mm.what = STATUSARM;
			handler.sendMessage(mm);
		}

		if(deviceStatu.get("UserControl")!=null) {
			Message mm = new Message();
			mm.obj = deviceStatu.get("UserControl");
			mm.what = USERCONTROL;
			handler.sendMessage(mm);

		}

		// Any value whose text is not exactly "1" clears mJinHao.
		if(deviceStatu.get("Alarm_led_ONOFF")!=null) {
			String data_jin_hao = deviceStatu.get("Alarm_led_ONOFF").toString();
			if(data_jin_hao.equals("1")){
				mJinHao = true;
			}else{
				mJinHao = false;
			}
		}
		
		
	}

	/**
	 * Built with no Looper argument, so it runs on the thread that creates the activity, where the
	 * views are handled.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String data;
			StringBuilder sb;
			super.handleMessage(msg);
			switch (msg.what) {
			case UPDATE_UI:
			case RESP:
				data = msg.obj.toString();
				try {
					showDataInUI(data);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case SGBJ:
				SGBJProc(msg.obj.toString());
				break;
			case STATUSARM:
				StateArmProc(msg.obj.toString());
				break;
			case USERCONTROL:
				UserControlProc(msg.obj.toString());
				break;

			case LOG:
				sb = new StringBuilder();
				JSONObject json;
				try {
					// Expects a flat object with integer values and makes one "name value" line
					// per key. A non-integer value throws, and the lines built so far are still
					// shown in the toast. An empty object gives an empty toast.
					json = new JSONObject((String)msg.obj);
					for (int i = 0; i < json.length(); i++) {
						sb.append(json.names().getString(i) + " "
								+ json.getInt(json.names().getString(i))
								+ "\r\n");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				Toast.makeText(MainFragment.this, sb.toString(),
						Toast.LENGTH_SHORT).show();

				break;
			}
		}
	};
	
	private void showAlertDialog(String title,String message,String btnContent){
		// Keeps only one custom dialog on screen at a time.
		if (customDialog != null && customDialog.isShowing()) {
            return;
        }
		
        DisplayMetrics dm = new DisplayMetrics();
        dm = getApplicationContext().getResources().getDisplayMetrics();
        int screenWidth =dm.widthPixels;//得到当前屏幕宽度 
		
		// The screen width is passed so that CustomDialog can size itself.
		customDialog = new CustomDialog(this, R.layout.custom_dialog, 1, screenWidth);
        customDialog.setDialogGravity(Gravity.CENTER);
        customDialog.setTitleContent(title,message);
        customDialog.setPositiveButton(btnContent, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        customDialog.show();
	}
	

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			case R.id.llAddDevice:
				startActivity(new Intent(this,CallNumberAct_gsm.class));
				break;
			
			case R.id.llBack:
				finish();
				break;
			
			case R.id.llMsg:
				startActivity(new Intent(this, AlarmListActivityGSM.class));
				break;
			
			// The row and its image button send the same body to the host number. For example, a
			// stored number "1234" and the disarm row give "1234#2".
			case R.id.llBF:
			case R.id.ib_delayed_deployment:
				checkSendSmsPer(Util.getHOST(),Util.getNUMBER() +"#1");
				break;
			case R.id.llCF:	
			case R.id.ib_che_fang:
				checkSendSmsPer(Util.getHOST(),Util.getNUMBER()+"#2");
				break;
			case R.id.llHOMEBF:
			case R.id.ib_home_arm:
				checkSendSmsPer(Util.getHOST(),Util.getNUMBER()+"#3");
				break;
			case R.id.llSOS:
			case R.id.ib_sos:
				checkSendSmsPer(Util.getHOST(),Util.getNUMBER()+"#4");
				break;
			case R.id.ib_jinhao:
				callPhone();
				break;
			case R.id.ib_video:
				showAlertDialog(getString(R.string.notice),getString(R.string.does_not_support_the_fuction),getString(R.string.ok));
				break;	
			default:
				break;
		}
	}
	
	/**
	 * ACTION_DIAL only fills in the dialer, so no call is placed. Failures such as having no
	 * dialer app are caught and logged.
	 */
	private void callPhone(){
		try{
			Intent  intent=new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:"+Util.getHOST()));
			startActivity(intent);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * On API 23 and later, the user must confirm first: the positive button sends, and the
	 * negative button only shows a toast. Older versions send straight away.
	 */
	private void checkSendSmsPer(final String num,final String msg){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			AlertDialog.Builder per_builder = new AlertDialog.Builder(this);
			per_builder.setIcon(R.drawable.ic_launcher);
			per_builder.setMessage(getString(R.string.per_msg));
			per_builder.setTitle(getString(R.string.per_title));
			per_builder.setPositiveButton(getString(R.string.per_btn2), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					sendSMS(num,msg);
				}
			});
			per_builder.setNegativeButton(getString(R.string.per_btn1), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Toast.makeText(MainFragment.this, getString(R.string.per_btn1), Toast.LENGTH_SHORT).show();
				}
			});
			AlertDialog alertDialog = per_builder.create();
			alertDialog.show();
		}else{
			sendSMS(num,msg);
		}
	}
	
	/**
	 * Does nothing, and gives no feedback, if the host is not a valid global phone number.
	 * Otherwise it opens the SMS app with the body filled in through the sms_body extra, and the
	 * user sends the message from there.
	 */
	private void sendSMS(String phoneNumber, String message){
		if(PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
			Uri uri = Uri.parse("smsto:"+phoneNumber);
			Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
			intent.putExtra("sms_body", message);
		    startActivity(intent);
		}
		
	}
	

}

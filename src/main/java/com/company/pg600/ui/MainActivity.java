/*
 * Hosts four tab fragments behind a four-item bottom menu and turns received push messages into
 * notifications. onCreate restores the last shown tab's tag, shows that fragment, registers a
 * receiver for MESSAGE_RECEIVED_ACTION, loads zone and switch names for MyApp.MAC and wires the
 * menu. Tapping a menu item recolours all icons and labels and switches fragments: the current one
 * is hidden, and the chosen one is shown if a fragment with its tag already exists, otherwise
 * added. Each tab's fragment therefore lives on after first use. The static isForeground and
 * instance fields expose, without a reference, whether a MainActivity is in front and which one
 * was created last.
 */
package com.company.pg600.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.company.pg600.base.BaseFragmentActivity;
import com.company.pg600.fragment.AlarmListFragment;
import com.company.pg600.fragment.CameraLoginFragment;
import com.company.pg600.fragment.MainFragment;
import com.company.pg600.fragment.SwitchListFragment;
import com.company.pg600.pro.MyApp;
import com.company.pg600.pro.R;
import com.company.pg600.utils.AndroidUtils;
import com.company.pg600.utils.CustomZoneName;
import com.company.pg600.utils.ExampleUtil;

public class MainActivity extends BaseFragmentActivity {
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    public static final String KEY_TITLE = "title";

    /**
     * Flags double as menu indexes and view tags: 0 device list, 1 alarm list, 2 switch list, 3
     * camera login, in the same order as the icon arrays and the ids in initMenu.
     */
    public static final int MAINPAGE_FRAGMENT_FLAG = 0;
    public static final int SMARTHOME_FRAGMENT_FLAG = 1;
    public static final int SETTING_FRAGMENT_FLAG = 2;
    public static final int VEDIO_FRAGMENT_FLAG =3;


    /**
     * Tag of the fragment now shown. It is saved in onSaveInstanceState so that recreation reopens
     * the same tab.
     */
    private String currentFragmentTag = MainFragment.FRAGMENT_TAG;
    private static final String STATE_FRAGMENT_TAG =
            "current:fragment_tag";
    
    /**
     * True only between onResume and onPause.
     */
    public static boolean isForeground = false;

    public static String Tag = "MainActivity";
    public static MainActivity instance;
    private MessageReceiver mMessageReceiver;
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";


    private float dencity = 0.0f;


    /**
     * The tag is the Integer set in initMenu, parsed back through its string form; values outside
     * the four flags are ignored.
     */
    View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int tag = Integer.parseInt(v.getTag().toString());
            switch (tag) {
                case MAINPAGE_FRAGMENT_FLAG:
                case SMARTHOME_FRAGMENT_FLAG:
                case VEDIO_FRAGMENT_FLAG:
                case SETTING_FRAGMENT_FLAG:
                    switchMenu(tag);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.setWindowStatusBarColor(this, 0);
        initData();
        setContentView(R.layout.activity_main2);

        // A missing or empty saved tag keeps the MainFragment default.
        if (savedInstanceState != null) {
            String tag = savedInstanceState.getString(
                    STATE_FRAGMENT_TAG);
            if (!TextUtils.isEmpty(tag)) {
                currentFragmentTag = tag;
            }
        }

        // setAttribute only switches fragments and touches no menu views, which is why it can run
        // before initMenu has filled the view arrays.
        setAttribute();
        instance = MainActivity.this;
        registerMessageReceiver();

        new CustomZoneName(this);
        CustomZoneName.initCZName(MyApp.MAC);
        CustomZoneName.initSWName(MyApp.MAC);
        initMenu();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(STATE_FRAGMENT_TAG, currentFragmentTag);
        super.onSaveInstanceState(outState);
    }

    private void initData() {
        dencity = AndroidUtils.getDeviceDisplayDensity(this);
    }


    /**
     * Filled by initMenu, one slot per flag. switchMenu indexes them by flag, so they must stay in
     * step with the icon arrays.
     */
    LinearLayout[] llCount = new LinearLayout[4];
    ImageView[] ivCount = new ImageView[4];
    TextView[] tvCount = new TextView[4];
    /**
     * 底部菜单栏图标
     */
    int[] iconCountSelector = {R.drawable.device_selected,
            R.drawable.message_selected, R.drawable.socket_blue,R.drawable.tv_selected};

    int[] iconCountNormal = {R.drawable.device,
            R.drawable.message_normal, R.drawable.socket,R.drawable.tv };

    private void initMenu() {
        int[] idCountMsgL = {R.id.llMenu1, R.id.llMenu2, R.id.llMenu3,R.id.llMenu4};
        int[] idCountIv = {R.id.ivDevice, R.id.ivMsg, R.id.ivSwitch,R.id.ivVideo};
        int[] idCountTv = {R.id.tvDevice, R.id.tvMsg, R.id.tvSwitch,R.id.tvVideo};
        // Menu item i gets tag i, which the click listener turns back into a flag.
        for (int i = 0; i < idCountMsgL.length; i++) {
            LinearLayout ll = (LinearLayout) findViewById(idCountMsgL[i]);
            ImageView iv = (ImageView) findViewById(idCountIv[i]);
            TextView tv = (TextView) findViewById(idCountTv[i]);
            ll.setTag(i);
            ll.setOnClickListener(onClick);
            llCount[i] = ll;
            ivCount[i] = iv;
            tvCount[i] = tv;
        }

    }

    /**
     * The chosen index gets its selected icon and the highlight colour, and every other index gets
     * its normal icon and colour. Then the matching fragment is shown.
     */
    private void switchMenu(int value) {
        for (int i = 0; i < iconCountNormal.length; i++) {
            if (i == value) {
                ivCount[i].setBackgroundResource(iconCountSelector[i]);
                tvCount[i].setTextColor(getResources().getColor(
                        R.color.image_background));
            } else {
                ivCount[i].setBackgroundResource(iconCountNormal[i]);
                tvCount[i].setTextColor(getResources().getColor(
                        R.color.text_norma2));
            }

        }
        changeFragment(value);
    }

    /**
     * 设置属性
     */
    private void setAttribute() {
        int flag = getFragmentFlag(currentFragmentTag);
        changeFragment(flag);
    }



    /**
     * Maps a saved tag back to its flag. Any tag that matches none of the first three, including
     * the camera tag, gives the camera flag.
     */
    private int getFragmentFlag(String tag) {
        if (MainFragment.FRAGMENT_TAG.equals(tag)) {
            return MAINPAGE_FRAGMENT_FLAG;
        } else if (AlarmListFragment.FRAGMENT_TAG.equals(tag)) {
            return SMARTHOME_FRAGMENT_FLAG;
        }else if (SwitchListFragment.FRAGMENT_TAG.equals(tag)) {
            return SETTING_FRAGMENT_FLAG;
        }else {
            return VEDIO_FRAGMENT_FLAG;
        }

    }

    /**
     * The previously shown fragment is hidden in the same transaction. A flag outside 0..3 returns
     * before committing, so the hide is discarded and currentFragmentTag keeps its value.
     */
    private void changeFragment(int flag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentFragmentTag != null) {
            Fragment fragment = fragmentManager.findFragmentByTag(
                    currentFragmentTag);
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        String fragmentTag = null;
        Fragment fragment = null;
        switch (flag) {
            case MAINPAGE_FRAGMENT_FLAG:
                fragmentTag = MainFragment.FRAGMENT_TAG;
                fragment = new MainFragment();


                break;
            case SMARTHOME_FRAGMENT_FLAG:
                fragmentTag = AlarmListFragment.FRAGMENT_TAG;
                fragment = new AlarmListFragment();
                break;

            case VEDIO_FRAGMENT_FLAG:
                fragmentTag = CameraLoginFragment.FRAGMENT_TAG;
                fragment = new CameraLoginFragment();
                break;
            case SETTING_FRAGMENT_FLAG:
                fragmentTag = SwitchListFragment.FRAGMENT_TAG;
                fragment = new SwitchListFragment();
                break;

            default:
                return;
        }
        // A tab's fragment, once added (or restored with the screen), is shown again.
        if (fragmentManager.findFragmentByTag(fragmentTag) != null) {
            fragment = fragmentManager.findFragmentByTag(fragmentTag);
        }

        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.mainFragmentLayout, fragment, fragmentTag);
        }
        // commitAllowingStateLoss lets a tab switch commit even after the state has been saved. A
        // switch made then can be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
        currentFragmentTag = fragmentTag;
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }
	
	/**
	 * Starts JPush with the application context rather than the activity context.
	 */
	private void init() {
        JPushInterface.init(getApplicationContext());
    }	
		
	
	
	@Override
	protected void onResume() {
		isForeground = true;
		super.onResume();
	}



	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
	}


    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // The priority orders this receiver before lower-priority receivers of ordered broadcasts
        // with this action.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY); 
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }


    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
			// Builds "message : <text>\n" and adds "extras : <extras>\n" only when extras is not
			// empty, then logs it and posts it as a notification.
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                if (!ExampleUtil.isEmpty(extras)) {
                    showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                }
                setCostomMsg(showMsg.toString());
            }
        }
    }

    //log the message and show it as a notification
    private void setCostomMsg(String msg){
        Log.e(Tag,msg);
        generateNotification(this,msg);
    }

    /**
     * Notification id counter. Each notification gets the next id (0, 1, 2…), so new messages add
     * entries instead of replacing earlier ones.
     */
    private static int index = 0;
    private static void generateNotification(Context context, String message) {
        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The title is the app_name string from the com.hdl.elog resource class.
        String title = context.getString(com.hdl.elog.R.string.app_name);
        // Tapping the notification launches MainActivity the way the launcher does, reusing the
        // app's existing task when one exists.
        Intent notificationIntent = new Intent(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.setClass(context,MainActivity.class);
        notificationIntent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        // Request code 0 and flags 0 with the same intent each time mean every notification shares
        // one PendingIntent.
        PendingIntent intent = PendingIntent.getActivity(context,0,notificationIntent,0);


        Notification.Builder builder= new Notification.Builder(context);
        builder.setSmallIcon(R.drawable.ic_about)
                .setContentTitle(title)
                .setContentText(message)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentIntent(intent);

        Notification notification = builder.build();
        // Auto-cancel removes the notification once it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        notificationManager.notify(index++,notification);
    }

}

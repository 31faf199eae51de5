/*
 * Tests the app's SMS mode, where a panel is a phone number and password stored on the phone, and
 * commands leave as prepared SMS or dial intents. Before each test a content provider is
 * registered under the "sms" authority. Inserting into its inbox then plays the part of a message
 * from the panel, and the screens read it back. openPanel stores a host with Util.saveHosts and
 * taps its row in the host list to reach the control screen. next idles the main looper before
 * reading started intents, so intents started from posted callbacks are seen.
 */
package com.company.pg600;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.company.pg600.fragment.gsm.MainFragment;
import com.company.pg600.pro.MyApp;
import com.company.pg600.pro.R;
import com.company.pg600.ui.alarm.AlarmListActivityGSM;
import com.company.pg600.ui.gsm.AddHostActivity;
import com.company.pg600.ui.gsm.CallNumberAct_gsm;
import com.company.pg600.ui.login.UpdateManager;
import com.company.pg600.ui.login.LoginActivityGSM;
import com.company.pg600.ui.login.LoginActivityWIFI;
import com.company.pg600.ui.login.WelcomeActivity;
import com.company.pg600.ui.setting.AboutActivity_gsm;
import com.company.pg600.ui.setting.IntroductionListActivity;
import com.company.pg600.utils.Util;
import com.standin.sms.SmsStoreProvider;
import com.standin.update.UpdateServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SMS mode: the panel list, control by SMS, the alarm numbers, the SMS alarm list, about, introduction. */
@RunWith(RobolectricTestRunner.class)
public class SmsModeTest {

	/**
	 * Used both as the panel's number and as the sender of its messages; the reply parser and the
	 * alarm list keep only messages from this address.
	 */
	private static final String PANEL = "5551234";

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void smsStore() {
		// Registered again before each test, so messages from one test do not carry into the next.
		Robolectric.setupContentProvider(SmsStoreProvider.class, "sms");
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Intent next(Activity activity) {
		idle();
		// Returns null when nothing was started, which emptyFieldsAreRefused relies on.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String screen(Intent intent) {
		return intent.getComponent().getClassName();
	}

	/** The control screen of a panel stored on the phone, opened by a tap on its row. */
	private MainFragment openPanel(String number, String password) {
		Util.saveHosts(app, number, password, false);
		LoginActivityGSM list = Robolectric.buildActivity(LoginActivityGSM.class).setup().get();
		ListView rows = list.findViewById(R.id.activity_login_lv);
		// The ListView creates no child views until it is laid out, so getChildAt(0) would be null
		// without this call.
		rows.layout(0, 0, 480, 800);
		rows.getChildAt(0).findViewById(R.id.rl_device).performClick();
		Intent opened = next(list);
		assertEquals(MainFragment.class.getName(), screen(opened));
		return Robolectric.buildActivity(MainFragment.class, opened).setup().get();
	}

	private void receiveSms(String from, String body) {
		ContentValues sms = new ContentValues();
		sms.put("address", from);
		sms.put("body", body);
		app.getContentResolver().insert(Uri.parse("content://sms/inbox"), sms);
		// Idle lets the screens' observers react to the new message before the test reads them.
		idle();
	}

	@Test
	public void panelIsAddedOpenedAndDeleted() {
		ActivityController<LoginActivityGSM> list = Robolectric.buildActivity(LoginActivityGSM.class).setup();
		list.get().findViewById(R.id.llAddDevice).performClick();
		Intent add = next(list.get());
		assertEquals(AddHostActivity.class.getName(), screen(add));
		AddHostActivity addHost = Robolectric.buildActivity(AddHostActivity.class, add).setup().get();
		((EditText) addHost.findViewById(R.id.act_add_host_name)).setText(PANEL);
		((EditText) addHost.findViewById(R.id.act_add_host_num)).setText("1234");
		addHost.findViewById(R.id.llAddDevice).performClick();
		// Saving a valid number and password closes the add screen.
		assertTrue(addHost.isFinishing());

		// Pause and resume make the host list reload from storage and show the new host.
		list.pause().resume();
		ListView rows = list.get().findViewById(R.id.activity_login_lv);
		assertEquals(1, rows.getAdapter().getCount());
		rows.layout(0, 0, 480, 800);
		assertEquals(PANEL, ((TextView) rows.getChildAt(0).findViewById(R.id.item_name)).getText().toString());
		// Both ways of tapping a row open the same control screen.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		assertEquals(MainFragment.class.getName(), screen(next(list.get())));

		// A long press opens the row's menu; its llAirlink entry leads to a delete confirmation.
		rows.getChildAt(0).findViewById(R.id.rl_device).performLongClick();
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.llAirlink).performClick();
		idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(0, rows.getAdapter().getCount());
	}

	@Test
	public void theChosenModeIsKeptForTheNextStart() {
		app.getSharedPreferences("set", Context.MODE_PRIVATE).edit().putBoolean("appPrivacy", true).commit();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		LoginActivityWIFI wifi = Robolectric.buildActivity(LoginActivityWIFI.class).setup().get();
		// The back control on the Wi-Fi login switches to the SMS host list.
		wifi.findViewById(R.id.llBack).performClick();
		assertEquals(LoginActivityGSM.class.getName(), screen(next(wifi)));

		// The next start: a new process, whose MyApp.onCreate reads the kept mode.
		MyApp.loginType = 0;
		// onCreate overwrites loginType from the stored mode, so the 0 set above does not hold
		// after the restart.
		RuntimeEnvironment.getApplication().onCreate();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// The splash's 0.7 s, then 1.5 s with storage granted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(LoginActivityGSM.class.getName(), screen(shadowOf(welcome).getNextStartedActivity()));

		LoginActivityGSM sms = Robolectric.buildActivity(LoginActivityGSM.class).setup().get();
		sms.findViewById(R.id.llBack).performClick();
		assertEquals(LoginActivityWIFI.class.getName(), screen(next(sms)));
		// After switching back to Wi-Fi, a restart turns the 1 set here into 0, the stored Wi-Fi
		// mode.
		MyApp.loginType = 1;
		RuntimeEnvironment.getApplication().onCreate();
		assertEquals(0, MyApp.loginType);
	}

	@Test
	public void controlScreenSendsEachCommandBySmsCallsAndOpensMessages() {
		MainFragment control = openPanel(PANEL, "1234");
		assertEquals(PANEL, ((TextView) control.findViewById(R.id.serveradress)).getText().toString());
		// Row i sends the password, then "#" and i + 1: arm sends "1234#1" and SOS sends "1234#4".
		int[] rows = {R.id.llBF, R.id.llCF, R.id.llHOMEBF, R.id.llSOS};
		for (int i = 0; i < rows.length; i++) {
			control.findViewById(rows[i]).performClick();
			idle();
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			Intent sms = next(control);
			assertEquals(Intent.ACTION_SENDTO, sms.getAction());
			assertEquals("smsto:" + PANEL, sms.getDataString());
			assertEquals("1234#" + (i + 1), sms.getStringExtra("sms_body"));
		}
		// This control only dials the panel's number; it does not place the call.
		control.findViewById(R.id.ib_jinhao).performClick();
		Intent call = next(control);
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:" + PANEL, call.getDataString());
		control.findViewById(R.id.llMsg).performClick();
		assertEquals(AlarmListActivityGSM.class.getName(), screen(next(control)));
	}

	@Test
	public void alarmNumbersGoOutBySmsAndThePanelsReplyIsReadBack() {
		MainFragment control = openPanel(PANEL, "1234");
		control.findViewById(R.id.llAddDevice).performClick();
		CallNumberAct_gsm numbers = Robolectric.buildActivity(CallNumberAct_gsm.class, next(control)).setup().get();
		((EditText) numbers.findViewById(R.id.scond_ed1)).setText("5550001");
		// Slot 1 gets the call flag from its phone icon, and slot 3 the SMS flag from its email
		// icon.
		numbers.findViewById(R.id.scond_iv_phone1).performClick();
		((EditText) numbers.findViewById(R.id.scond_ed3)).setText("5550003");
		numbers.findViewById(R.id.scond_iv_email3).performClick();
		numbers.findViewById(R.id.btnSyn).performClick();
		Intent sms = next(numbers);
		assertEquals("smsto:" + PANEL, sms.getDataString());
		// After "*6666*", each filled slot adds "5", its slot number, the number, then the call
		// and SMS flags and "*". Slot 1 becomes "515550001,1,0*" and slot 3 "535550003,0,1*";
		// empty slots are left out.
		assertEquals("*6666*515550001,1,0*535550003,0,1*", sms.getStringExtra("sms_body"));

		// Each reply line is "slot:number,call,sms"; a slot with no number clears its field.
		receiveSms(PANEL, "PHONE set:\n1:5550011,1,0\n2:5550012,0,1\n3:,0,0\n4:5550014,1,1\n5:,0,0");
		assertEquals("5550011", ((EditText) numbers.findViewById(R.id.scond_ed1)).getText().toString());
		assertEquals("5550012", ((EditText) numbers.findViewById(R.id.scond_ed2)).getText().toString());
		assertEquals("", ((EditText) numbers.findViewById(R.id.scond_ed3)).getText().toString());
		assertEquals("5550014", ((EditText) numbers.findViewById(R.id.scond_ed4)).getText().toString());
		// The icons follow the reply's flags: slot 1 shows call on, and slot 2 shows SMS on.
		assertEquals(R.drawable.sms_call, shadowOf(((android.widget.ImageView) numbers.findViewById(R.id.scond_iv_phone1)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.sms_setting_sms, shadowOf(((android.widget.ImageView) numbers.findViewById(R.id.scond_iv_email2)).getDrawable()).getCreatedFromResId());
		// The next sync sends the toggles as the reply left them.
		numbers.findViewById(R.id.btnSyn).performClick();
		assertEquals("*6666*515550011,1,0*525550012,0,1*545550014,1,1*", next(numbers).getStringExtra("sms_body"));
	}

	@Test
	public void replyParserTakesCrLfRepliesAndLeavesOtherMessages() {
		// setHOST names the sender the screen listens to, as openPanel would; this screen is built
		// without a host list.
		Util.setHOST(PANEL);
		CallNumberAct_gsm numbers = Robolectric.buildActivity(CallNumberAct_gsm.class).setup().get();
		EditText first = numbers.findViewById(R.id.scond_ed1);
		// The same reply with CRLF line ends is parsed like the LF form.
		receiveSms(PANEL, "PHONE set:\r\n1:5550021,0,1\r\n2:5550022,1,0\r\n3:,0,0\r\n4:,0,0\r\n5:5550025,0,0");
		assertEquals("5550021", first.getText().toString());
		assertEquals("5550025", ((EditText) numbers.findViewById(R.id.scond_ed5)).getText().toString());
		// A message without the reply header leaves the fields as they were.
		receiveSms(PANEL, "System armed");
		assertEquals("5550021", first.getText().toString());
	}

	@Test
	public void smsAlarmListShowsThePanelsMessages() throws Exception {
		ContentValues received = new ContentValues();
		received.put("address", PANEL);
		received.put("body", "Alarm zone 3");
		// The received message gets a fixed time, which its row later shows as hours, minutes and
		// seconds.
		received.put("date", new GregorianCalendar(2024, Calendar.MARCH, 3, 14, 5, 9).getTimeInMillis());
		app.getContentResolver().insert(Uri.parse("content://sms/inbox"), received);
		receiveSms("5559999", "Hello");
		ContentValues sent = new ContentValues();
		sent.put("address", PANEL);
		sent.put("body", "1234#1");
		// The sent message is dated a second in the future, so it is the newest and comes first.
		sent.put("date", System.currentTimeMillis() + 1000);
		app.getContentResolver().insert(Uri.parse("content://sms/sent"), sent);
		MainFragment control = openPanel(PANEL, "1234");
		control.findViewById(R.id.llMsg).performClick();
		ActivityController<AlarmListActivityGSM> screen = Robolectric.buildActivity(AlarmListActivityGSM.class, next(control)).setup();
		AlarmListActivityGSM list = screen.get();
		RecyclerView rows = list.findViewById(R.id.recyclerView);
		// The list loads off the main thread; this polls up to 100 × 20 ms until rows arrive.
		for (int i = 0; i < 100 && rows.getAdapter().getItemCount() == 0; i++) {
			Thread.sleep(20);
			idle();
		}
		// Runs the main-thread work posted within the next 100 ms, so the rows are drawn before
		// they are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// A header, then the panel's two messages, newest first; another sender's message is left out.
		assertEquals(3, rows.getAdapter().getItemCount());
		TextView sentBody = rows.getChildAt(1).findViewById(R.id.tv_alert_name);
		TextView receivedBody = rows.getChildAt(2).findViewById(R.id.tv_alert_name);
		assertEquals("1234#1", sentBody.getText().toString());
		assertEquals("Alarm zone 3", receivedBody.getText().toString());
		assertEquals("14:05:09", ((TextView) rows.getChildAt(2).findViewById(R.id.tv_day)).getText().toString());
		// Received messages are drawn in black and sent ones in grey.
		assertEquals(0xff000000, receivedBody.getCurrentTextColor());
		assertEquals(0xff888888, sentBody.getCurrentTextColor());
		list.findViewById(R.id.cancleBt).performClick();
		assertTrue(list.isFinishing());
		// Pausing stops the list's polling.
		screen.pause();
	}

	/** The SMS store, keeping each cursor it hands out. */
	public static class KeptCursors extends SmsStoreProvider {
		final List<Cursor> cursors = new ArrayList<Cursor>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			Cursor c = super.query(uri, projection, selection, selectionArgs, sortOrder);
			cursors.add(c);
			return c;
		}
	}

	@Test
	public void smsAlarmListPollTakesItsRowsToTheMainThreadAndClosesItsCursors() throws Exception {
		// Replaces the store registered before the test, so the list's queries go through the
		// cursor-keeping subclass.
		KeptCursors store = Robolectric.setupContentProvider(KeptCursors.class, "sms");
		Util.setHOST(PANEL);
		// Only created, not resumed, so the test drives each poll itself.
		final AlarmListActivityGSM list = Robolectric.buildActivity(AlarmListActivityGSM.class).create().get();
		RecyclerView.Adapter<?> rows = ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter();
		Runnable poll = new Runnable() {
			@Override
			public void run() {
				list.getSmsInPhone();
			}
		};
		// Polls on another thread, as the timer does: first with no message from the panel.
		Thread first = new Thread(poll);
		first.start();
		// join waits for each poll to finish before the next step, so the cursor list and the
		// posted work are complete.
		first.join();
		receiveSms(PANEL, "Alarm zone 3");
		Thread second = new Thread(poll);
		second.start();
		second.join();
		// The rows change on the main thread, with the redraw.
		assertEquals(0, rows.getItemCount());
		idle();
		// A header row plus the panel's one message gives two rows.
		assertEquals(2, rows.getItemCount());
		// One query per poll gives two cursors.
		assertEquals(2, store.cursors.size());
		for (Cursor c : store.cursors) {
			assertTrue(c.isClosed());
		}
	}

	@Test
	public void aboutShowsTheAppInSmsMode() throws Exception {
		// The server reports version 10 with an empty body, so the check finds no update.
		UpdateServer server = new UpdateServer("10", new byte[0]);
		app.getSharedPreferences("set", Context.MODE_PRIVATE).edit().putString(UpdateManager.SERVER_PREF, server.address()).commit();
		AboutActivity_gsm about = Robolectric.buildActivity(AboutActivity_gsm.class).setup().get();
		assertEquals("About", ((TextView) about.findViewById(R.id.page_title)).getText().toString());
		assertEquals("App name:  PG600", ((TextView) about.findViewById(R.id.appNameTv)).getText().toString());
		assertEquals("App version:  1.0", ((TextView) about.findViewById(R.id.appVersionTv)).getText().toString());
		about.findViewById(R.id.checkVersionBtn).performClick();
		Dialog loading = ShadowDialog.getLatestDialog();
		// Waits at most 10 s for the check's dialog to replace the loading dialog.
		for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == loading; i++) {
			Thread.sleep(50);
			idle();
		}
		// The server is stopped once the answer has arrived.
		server.stop();
		assertEquals(about.getString(R.string.update_check_false, "1.0"),
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		about.findViewById(R.id.cancleBt).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void introductionDescribesSmsControl() {
		// With loginType 1 the introduction lists three rows.
		MyApp.loginType = 1;
		IntroductionListActivity intro = Robolectric.buildActivity(IntroductionListActivity.class).setup().get();
		ListView rows = intro.findViewById(R.id.lvMsg);
		rows.layout(0, 0, 480, 800);
		assertEquals(3, rows.getAdapter().getCount());
		assertEquals(app.getString(R.string.add_host_dev_msg6),
				((TextView) rows.getChildAt(2).findViewById(R.id.tv_info)).getText().toString());
		assertEquals(app.getString(R.string.add_host_dev_msg3),
				((TextView) rows.getChildAt(2).findViewById(R.id.tv_msg)).getText().toString());
	}

	@Test
	public void hostListKeepsEachNumberWithItsPasswordWhenOneIsDeleted() {
		Util.saveHosts(app, "5550001", "1234", false);
		Util.saveHosts(app, "5550002", "0000", false);
		Util.saveHosts(app, "5550003", "1234", false);
		// Saving a number that is already stored keeps its first password, 0000, not 9999.
		Util.saveHosts(app, "5550002", "9999", false);
		// Passing true removes the number; the remaining numbers and passwords keep their pairing.
		Util.saveHosts(app, "5550003", "1234", true);
		assertArrayEquals(new String[]{"5550001", "5550002"}, Util.getHostName(app));
		assertArrayEquals(new String[]{"1234", "0000"}, Util.getHostNum(app));
		// Once every host is removed, a new save leaves the new host as the only entry.
		Util.saveHosts(app, "5550001", "1234", true);
		Util.saveHosts(app, "5550002", "0000", true);
		Util.saveHosts(app, "5550004", "4444", false);
		assertEquals(Arrays.asList("5550004"), Arrays.asList(Util.getHostName(app)));
		assertEquals(Arrays.asList("4444"), Arrays.asList(Util.getHostNum(app)));
	}

	@Test
	public void emptyFieldsAreRefused() {
		AddHostActivity add = Robolectric.buildActivity(AddHostActivity.class).setup().get();
		EditText number = add.findViewById(R.id.act_add_host_name);
		EditText password = add.findViewById(R.id.act_add_host_num);
		// With the number empty, adding toasts sms_dev_cz_num and saves nothing.
		password.setText("1234");
		add.findViewById(R.id.llAddDevice).performClick();
		assertEquals(app.getString(R.string.sms_dev_cz_num), ShadowToast.getTextOfLatestToast());
		number.setText(PANEL);
		// A password of only spaces counts as empty and toasts sms_dev_cz_pwd.
		password.setText("   ");
		add.findViewById(R.id.llAddDevice).performClick();
		assertEquals(app.getString(R.string.sms_dev_cz_pwd), ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		// Nothing was saved, so the host list is null, not empty.
		assertNull(Util.getHostName(app));

		Util.setHOST(PANEL);
		CallNumberAct_gsm numbers = Robolectric.buildActivity(CallNumberAct_gsm.class).setup().get();
		// Syncing with every number field empty only toasts set_num_tip, and no SMS intent is
		// started.
		numbers.findViewById(R.id.btnSyn).performClick();
		assertEquals(app.getString(R.string.set_num_tip), ShadowToast.getTextOfLatestToast());
		assertNull(next(numbers));
	}
}

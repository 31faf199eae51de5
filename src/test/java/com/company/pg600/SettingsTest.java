/*
 * Drives the settings menu of an opened panel and each of the nine screens it leads to. The tests
 * check what the screens show from datapoints the panel reports, and what they write back. Each
 * test starts with menuOf, which makes a fresh account and stores its panel in the panel field.
 * report pushes one datapoint to the open screens, and kept reads back every datapoint the panel
 * holds after the app's writes. Screens are reached by tapping menu rows through screen and row,
 * and results from pickers and sub-screens are handed back with receiveResult. Each step that
 * posts work to the main looper is followed by idle, so callbacks and redraws have run before the
 * next assertion.
 */
package com.company.pg600;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.company.pg600.adapter.AlarmListAdapter;
import com.company.pg600.pro.MyApp;
import com.company.pg600.pro.R;
import com.company.pg600.ui.login.UpdateManager;
import com.company.pg600.ui.other.DataDetailActivity;
import com.company.pg600.ui.scondact.CallNumberAct;
import com.company.pg600.ui.scondact.ChangeLanguageAct;
import com.company.pg600.ui.scondact.CustomZoneActivity;
import com.company.pg600.ui.scondact.DelayedAct;
import com.company.pg600.ui.scondact.EditCustomZoneActivity;
import com.company.pg600.ui.scondact.FuntionActivity;
import com.company.pg600.ui.scondact.JingmingDetail;
import com.company.pg600.ui.scondact.SettingfqnameActivity;
import com.company.pg600.ui.scondact.SettingfqtypeActivity;
import com.company.pg600.ui.scondact.SettingtanceqiActivity;
import com.company.pg600.ui.scondact.SettingtanceqiPDActivity;
import com.company.pg600.ui.scondact.SettingyaokongActivity;
import com.company.pg600.ui.scondact.TanceqiActivity;
import com.company.pg600.ui.scondact.YaokongqiActivity;
import com.company.pg600.ui.setting.AboutActivity;
import com.company.pg600.ui.setting.SettingsActivity;
import com.company.pg600.utils.CustomZoneName;
import com.gizwits.gizwifisdk.api.GizWifiBinary;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizWifiDeviceListener;
import com.standin.update.UpdateServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings menu of an open panel and its screens, against the panel stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Panel of the account made by the latest menuOf call; report and kept both use it, so menuOf
	 * must come first in every test.
	 */
	private GizWifiDevice panel;

	@Test
	public void theControlTabOpensTheMenuWhoseNineRowsOpenTheirScreens() {
		// Each test passes its own user, so no test sees another test's panel or kept datapoints.
		SettingsActivity menu = menuOf("menu@example.com");
		ListView rows = (ListView) menu.findViewById(R.id.lvSettings);
		// Expected screen for each menu row, in row order; the other tests open screens by these
		// same indices, from 0 for remotes to 8 for about.
		Class<?>[] screens = {YaokongqiActivity.class, TanceqiActivity.class, FuntionActivity.class, JingmingDetail.class,
				CallNumberAct.class, DelayedAct.class, ChangeLanguageAct.class, CustomZoneActivity.class, AboutActivity.class};
		assertEquals(9, rows.getAdapter().getCount());
		for (int i = 0; i < screens.length; i++) {
			// getView with a null convert view inflates a fresh row, so its label can be read
			// without laying out the list.
			View row = rows.getAdapter().getView(i, null, rows);
			assertTrue(((TextView) row.findViewById(R.id.tv_device_name)).getText().length() > 0);
			assertEquals(screens[i].getName(), row(menu, i).getComponent().getClassName());
		}
	}

	@Test
	public void remoteControlsAreListedDeletedAndLearned() throws Exception {
		ActivityController<YaokongqiActivity> list = screen(menuOf("remote@example.com"), 0, YaokongqiActivity.class);
		// The panel reports 2 for RemoterLearned, and row 0's info field shows that count as the
		// text "2".
		report("RemoterLearned", 2);
		ListView rows = (ListView) list.get().findViewById(R.id.lv_list);
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("2", ((TextView) row.findViewById(R.id.tv_info)).getText().toString());
		// Delete opens a confirm dialog; only its positive button sends the delete, which kept
		// later shows as RemoteDelete 0.
		row.findViewById(R.id.iv_delete).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();

		// The setting control opens a dialog whose llAirlink entry starts the learning screen for
		// a result; the intent is kept so the same request can be built and then answered.
		list.get().findViewById(R.id.ivSetting).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.llAirlink).performClick();
		ShadowActivity.IntentForResult learn = shadowOf(list.get()).getNextStartedActivityForResult();
		ActivityController<SettingyaokongActivity> learning = Robolectric.buildActivity(SettingyaokongActivity.class, learn.intent).setup();
		idle();
		// A DeviceReport of 132 shows the learn_failture notice and leaves learning open; 130
		// shows learn_ok and finishes the screen.
		report("DeviceReport", 132);
		assertEquals(R.string.learn_failture, notice());
		assertFalse(learning.get().isFinishing());
		report("DeviceReport", 130);
		assertEquals(R.string.learn_ok, notice());
		assertTrue(learning.get().isFinishing());
		// A one-slot array lets the anonymous observer count changes that the test can read
		// afterwards.
		final int[] refreshed = new int[1];
		rows.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				refreshed[0]++;
			}
		});
		// Handing the learning screen's result code back to the list must refresh its adapter
		// exactly once.
		shadowOf(list.get()).receiveResult(learn.intent, shadowOf(learning.get()).getResultCode(), null);
		assertEquals(1, refreshed[0]);
		learning.destroy();

		JSONObject kept = kept();
		assertEquals(0, kept.getInt("RemoteDelete"));
		assertEquals(0, kept.getInt("RemoteControlLearning"));
	}

	@Test
	public void detectorsAreListedFromTheLearnedBytesAndDeleted() throws Exception {
		ActivityController<TanceqiActivity> list = screen(menuOf("detectors@example.com"), 1, TanceqiActivity.class);
		// Byte i counts the learned detectors of zone name i; zero bytes are no detector. A report
		// right behind it leaves the list to it; byte 12 is past the named zones.
		panel.report(new ConcurrentHashMap<String, Object>(Collections.singletonMap("DetectorLearned",
				GizWifiBinary.encode(new byte[]{0, 5, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 1}))));
		report("StatusArm", 1);
		ListView rows = (ListView) list.get().findViewById(R.id.lv_list);
		// Only bytes 1, 3 and 12 are nonzero, so three rows appear, in byte order.
		assertEquals(3, rows.getAdapter().getCount());
		String[] names = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.alarm_type);
		View second = rows.getAdapter().getView(1, null, rows);
		// The second row comes from byte 3, so it is named by entry 3 of alarm_type and shows the
		// byte's count, 2.
		assertEquals(names[3], ((TextView) second.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("2", ((TextView) second.findViewById(R.id.tv_type)).getText().toString());
		second.findViewById(R.id.iv_delete).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// Deleting that row sends the byte index, 3, rather than the row position, 1.
		assertEquals(3, kept().getInt("DetectorDeletion"));
		rows.getAdapter().getView(2, null, rows).findViewById(R.id.iv_delete).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// The third row came from byte 12, so its delete sends 12 even though it has no zone name.
		assertEquals(12, kept().getInt("DetectorDeletion"));
	}

	@Test
	public void detectorSetUpWantsAZoneNumberAndShowsThePanelsReport() {
		ActivityController<TanceqiActivity> list = screen(menuOf("detector-setup@example.com"), 1, TanceqiActivity.class);
		SettingtanceqiActivity setUp = setUpOf(list.get());
		// With the zone number field empty, start only shows the zone_number_hint toast and does
		// not open the learning step.
		setUp.findViewById(R.id.kaishixx).performClick();
		assertEquals(setUp.getString(R.string.zone_number_hint), ShadowToast.getTextOfLatestToast());
		assertFalse(setUp.isFinishing());
		// The set-up screen itself also shows the panel's learn report as a notice.
		report("DeviceReport", 130);
		assertEquals(R.string.learn_ok, notice());
	}

	@Test
	public void detectorLearningSendsTheChosenNameTypeAndZone() throws Exception {
		ActivityController<TanceqiActivity> list = screen(menuOf("learn@example.com"), 1, TanceqiActivity.class);
		SettingtanceqiActivity setUp = setUpOf(list.get());
		// Row 2 of the name picker is the living room alarm name; pick hands the choice back and
		// reopens the picker.
		pick(setUp, R.id.rl_device, SettingfqnameActivity.class, R.id.lvAlarm, 2);
		assertEquals(setUp.getString(R.string.scondact_living_room_alarm), ((TextView) setUp.findViewById(R.id.tvTCQName)).getText().toString());
		// Row 3 of the type list is sent as type 4, and type 4 highlights row 3 again.
		Activity types = pick(setUp, R.id.rl_device2, SettingfqtypeActivity.class, R.id.lvFQType, 3);
		assertEquals(setUp.getString(R.string.doorbell), ((TextView) setUp.findViewById(R.id.tvFQType)).getText().toString());
		assertEquals(3, ((AlarmListAdapter) ((ListView) types.findViewById(R.id.lvFQType)).getAdapter()).isSelect);
		((EditText) setUp.findViewById(R.id.zone_number)).setText("7");
		setUp.findViewById(R.id.kaishixx).performClick();
		// The learning screen is started as a plain activity, not for a result, so
		// getNextStartedActivity finds it.
		ActivityController<SettingtanceqiPDActivity> learning = Robolectric.buildActivity(SettingtanceqiPDActivity.class,
				shadowOf(setUp).getNextStartedActivity()).setup();
		idle();
		report("DeviceReport", 130);
		assertEquals(R.string.learn_ok, notice());
		assertTrue(learning.get().isFinishing());
		learning.destroy();
		JSONObject kept = kept();
		// ProbeLearning packs the name index into the low four bits and the type above them: 2 +
		// (4 << 4) = 2 + 64 = 66.
		assertEquals(2 + (4 << 4), kept.getInt("ProbeLearning"));
		assertEquals(7, kept.getInt("ZoneNumber"));
	}

	@Test
	public void functionSwitchesShowAndSendThePanelsSettings() throws Exception {
		ActivityController<FuntionActivity> screen = screen(menuOf("functions@example.com"), 2, FuntionActivity.class);
		// All three switches arrive in one report, as the panel sends them together.
		ConcurrentHashMap<String, Object> set = new ConcurrentHashMap<String, Object>();
		set.put("SetArmVoice", 1);
		set.put("SetAlarmVoice", 0);
		set.put("SetArmSms", 1);
		panel.report(set);
		idle();
		CheckBox alarmVoice = (CheckBox) screen.get().findViewById(R.id.cbArm);
		// cbBF shows SetArmVoice 1 as ticked, and cbArm shows SetAlarmVoice 0 as unticked.
		assertTrue(((CheckBox) screen.get().findViewById(R.id.cbBF)).isChecked());
		assertFalse(alarmVoice.isChecked());
		// Only the alarm-voice box is toggled, yet sync writes all three values, keeping the other
		// two as reported.
		alarmVoice.performClick();
		screen.get().findViewById(R.id.btnSyn).performClick();
		idle();
		JSONObject kept = kept();
		assertEquals(1, kept.getInt("SetArmVoice"));
		assertEquals(1, kept.getInt("SetAlarmVoice"));
		assertEquals(1, kept.getInt("SetArmSms"));
	}

	@Test
	public void sirenPairingWantsTheBoxTickedAndShowsTheResult() throws Exception {
		ActivityController<JingmingDetail> screen = screen(menuOf("siren@example.com"), 3, JingmingDetail.class);
		View pair = screen.get().findViewById(R.id.act_login_btn_add);
		// The first tap, with the box unticked, only shows the do_wireless3 toast and sends
		// nothing.
		pair.performClick();
		assertEquals(screen.get().getString(R.string.do_wireless3), ShadowToast.getTextOfLatestToast());
		((CheckBox) screen.get().findViewById(R.id.rememberPwdCb)).setChecked(true);
		// Once the box is ticked, the tap sends AlarmLearning 5 and toasts dm_sms; DeviceReport
		// 130 then toasts the trigger success.
		pair.performClick();
		idle();
		assertEquals(screen.get().getString(R.string.dm_sms), ShadowToast.getTextOfLatestToast());
		report("DeviceReport", 130);
		assertEquals(screen.get().getString(R.string.jingming_trigger_successful), ShadowToast.getTextOfLatestToast());
		assertEquals(5, kept().getInt("AlarmLearning"));
	}

	@Test
	public void phoneNumbersAreReadBackEditedAndSentInTheirBinaryForm() throws Exception {
		ActivityController<CallNumberAct> screen = screen(menuOf("phones@example.com"), 4, CallNumberAct.class);
		// Byte 0 holds the flags (0x02 call, 0x01 SMS, 0x04 delete), bytes 1 to 19 the number.
		report("SetPhone1", GizWifiBinary.encode(slot(0x02, "555")));
		EditText first = (EditText) screen.get().findViewById(R.id.scond_ed1);
		// The field shows only the number bytes, without the flag byte or the zero padding.
		assertEquals("555", first.getText().toString());
		// Appending to the number and tapping the SMS icon adds flag 0x01 to the reported call
		// flag 0x02, giving 0x03 for "5551".
		first.append("1");
		screen.get().findViewById(R.id.scond_iv_email1).performClick();
		// A number longer than 19 bytes stops the write: nothing reaches the panel, and no dialog waits
		// for its answer.
		EditText second = (EditText) screen.get().findViewById(R.id.scond_ed2);
		// Twenty digits is one more than the 19 number bytes a slot holds.
		second.setText("12345678901234567890");
		screen.get().findViewById(R.id.btnSyn).performClick();
		idle();
		assertFalse(screen.get().loading_dialog.isShowing());
		// An empty slot is sent as twenty zero bytes: no flags and no number.
		second.setText("");
		screen.get().findViewById(R.id.btnSyn).performClick();
		idle();
		assertFalse(screen.get().loading_dialog.isShowing());
		JSONObject kept = kept();
		assertArrayEquals(slot(0x03, "5551"), GizWifiBinary.decode(kept.getString("SetPhone1")));
		assertArrayEquals(slot(0, ""), GizWifiBinary.decode(kept.getString("SetPhone2")));
	}

	@Test
	public void entryDelayShowsThePanelsDelayAndEachRowSendsItsSeconds() throws Exception {
		ActivityController<DelayedAct> screen = screen(menuOf("delay@example.com"), 5, DelayedAct.class);
		// 45 seconds is the fourth offered delay, so row 3 is highlighted.
		report("SetEntryDelay", 45);
		assertEquals(3, selected(screen.get(), 6));
		// Row i offers seconds[i]; the loop checks that each row both highlights and sends its own
		// value.
		int[] rows = {R.id.rl_device, R.id.rl_device1, R.id.rl_device2, R.id.rl_device3, R.id.rl_device4, R.id.rl_device5};
		int[] seconds = {0, 15, 30, 45, 60, 90};
		for (int i = 0; i < rows.length; i++) {
			screen.get().findViewById(rows[i]).performClick();
			screen.get().findViewById(R.id.btnSyn).performClick();
			idle();
			assertEquals(i, selected(screen.get(), 6));
			// Sync leaves this screen open, unlike the language screen, which finishes once it has
			// sent.
			assertFalse(screen.get().isFinishing());
			assertEquals(seconds[i], kept().getInt("SetEntryDelay"));
			// Pause and resume between rounds, so each tap starts from a resumed screen.
			screen.pause().resume();
			idle();
		}
		// A delay no row offers selects the first row, and the next sync sends 0.
		report("SetEntryDelay", 20);
		assertEquals(0, selected(screen.get(), 6));
		screen.get().findViewById(R.id.btnSyn).performClick();
		idle();
		assertEquals(0, kept().getInt("SetEntryDelay"));
	}

	@Test
	public void voiceLanguageShowsThePanelsChoiceAndClosesOnceSent() throws Exception {
		ActivityController<ChangeLanguageAct> screen = screen(menuOf("language@example.com"), 6, ChangeLanguageAct.class);
		// LanguageSet 6 highlights row 2 of the three rows.
		report("LanguageSet", 6);
		assertEquals(2, selected(screen.get(), 3));
		// Choosing row 1 and syncing sends 1 and closes the screen.
		screen.get().findViewById(R.id.rl_device1).performClick();
		screen.get().findViewById(R.id.btnSyn).performClick();
		idle();
		assertTrue(screen.get().isFinishing());
		assertEquals(1, kept().getInt("LanguageSet"));
	}

	@Test
	public void zoneNamesAreEditedAndKeptForThePanel() {
		ActivityController<CustomZoneActivity> zones = screen(menuOf("zones@example.com"), 7, CustomZoneActivity.class);
		ListView rows = (ListView) zones.get().findViewById(R.id.customZoneListView);
		// Tapping row 2 opens the zone editor for a result.
		rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
		ShadowActivity.IntentForResult edit = shadowOf(zones.get()).getNextStartedActivityForResult();
		EditCustomZoneActivity editor = Robolectric.buildActivity(EditCustomZoneActivity.class, edit.intent).setup().get();
		((EditText) editor.findViewById(R.id.zone_number)).setText("Kitchen");
		editor.findViewById(R.id.btnOK).performClick();
		// The editor's result intent carries the new name back to the zone list.
		shadowOf(zones.get()).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		View row = rows.getAdapter().getView(2, null, rows);
		// The row numbers zones from 1, so position 2 shows zone "3".
		assertEquals("3", ((TextView) row.findViewById(R.id.zoneNumber)).getText().toString());
		assertEquals("Kitchen", ((TextView) row.findViewById(R.id.zoneName)).getText().toString());
		// Reloading the names for the panel's MAC shows the new name was stored, not only drawn in
		// the list.
		CustomZoneName.initCZName(MyApp.MAC);
		assertEquals("Kitchen", CustomZoneName.mylist.get(2).get("zoneName"));
	}

	@Test
	public void aboutShowsTheVersionsChecksForAnUpdateAndDownloadsIt() throws Exception {
		// The server offers version 10 with a body that is not an installable package.
		UpdateServer server = new UpdateServer("10", "not an android package".getBytes("UTF-8"));
		try {
			// The server address is stored before the screen opens, so both checks go to this
			// server.
			RuntimeEnvironment.getApplication().getSharedPreferences("set", Context.MODE_PRIVATE).edit()
					.putString(UpdateManager.SERVER_PREF, server.address()).commit();
			ActivityController<AboutActivity> screen = screen(menuOf("about@example.com"), 8, AboutActivity.class);
			AboutActivity about = screen.get();
			assertEquals(about.getString(R.string.app_version_string, "  1.0"), text(about, R.id.appVersionTv));
			// The firmware report "FW:2.1.7" is shown without its "FW:" prefix.
			report("xxsc", GizWifiBinary.encode("FW:2.1.7".getBytes("UTF-8")));
			assertEquals(about.getString(R.string.firmware_version_string, " 2.1.7"), text(about, R.id.firmwareTv));

			about.findViewById(R.id.checkVersionBtn).performClick();
			// The check runs on its own thread, so the result dialog appears only after some
			// waiting.
			Dialog latest = waitForDialog(ShadowDialog.getLatestDialog());
			// With the server at 10, the dialog reports no update and names the installed 1.0.
			assertEquals(about.getString(R.string.update_check_false, "1.0"), shadowOf((AlertDialog) latest).getMessage().toString());

			((AlertDialog) latest).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			idle();
			// Raising the server to 11 makes the next check offer an update, showing the server's
			// notes.
			server.version = "11";
			about.findViewById(R.id.checkVersionBtn).performClick();
			latest = waitForDialog(ShadowDialog.getLatestDialog());
			assertEquals("Fixes\nfaster", ((TextView) latest.findViewById(R.id.content_text)).getText().toString());
			latest.findViewById(R.id.button1_text).performClick();
			File apk = new File(Environment.getExternalStorageDirectory(), "pgst/apk/pgst.apk");
			// Polls every 50 ms, for at most 200 rounds (10 s), until the download-failure toast
			// appears.
			for (int i = 0; i < 200 && !about.getString(R.string.down_fault).equals(ShadowToast.getTextOfLatestToast()); i++) {
				Thread.sleep(50);
				idle();
			}
			// The file came down whole; it is not signed as the app, so it is refused.
			assertEquals("not an android package", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
			assertEquals(about.getString(R.string.down_fault), ShadowToast.getTextOfLatestToast());
			// After the refusal no install screen is started.
			assertNull(shadowOf(about).getNextStartedActivity());
		} finally {
			server.stop();
		}
	}

	@Test
	public void theDataQueryScreenShowsThePanelsDatapoints() {
		menuOf("query@example.com");
		ConcurrentHashMap<String, Object> points = new ConcurrentHashMap<String, Object>();
		// Both datapoints are reported before the query screen exists, so it must read them from
		// the panel when it opens.
		points.put("StatusArm", 2);
		points.put("SetEntryDelay", 30);
		panel.report(points);
		idle();
		DataDetailActivity query = Robolectric.buildActivity(DataDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DataDetailActivity.class)).setup().get();
		idle();
		// et_value20 shows StatusArm and et_value11 shows SetEntryDelay.
		assertEquals("2", text(query, R.id.et_value20));
		assertEquals("30", text(query, R.id.et_value11));
	}

	// ---- helpers ----

	/** Taps row i of the menu and opens the screen it starts. */
	private static <T extends Activity> ActivityController<T> screen(SettingsActivity menu, int i, Class<T> cls) {
		Intent next = row(menu, i);
		// The intent's target is asserted before the screen is built, so a wrong menu row fails
		// here and not later.
		assertEquals(cls.getName(), next.getComponent().getClassName());
		// setup() takes the activity through create, start and resume, as a real launch does.
		ActivityController<T> controller = Robolectric.buildActivity(cls, next).setup();
		idle();
		return controller;
	}

	/** The detector list's add control opens the set-up screen. */
	private static SettingtanceqiActivity setUpOf(TanceqiActivity list) {
		list.findViewById(R.id.llSetting).performClick();
		ShadowActivity.IntentForResult next = shadowOf(list).getNextStartedActivityForResult();
		// The set-up screen is started for a result with request code 100.
		assertEquals(100, next.requestCode);
		SettingtanceqiActivity setUp = Robolectric.buildActivity(SettingtanceqiActivity.class, next.intent).setup().get();
		idle();
		return setUp;
	}

	/** Opens a picker from the set-up screen's row, taps its list row and hands the result back. */
	private static Activity pick(SettingtanceqiActivity setUp, int rowId, Class<? extends Activity> cls, int listId, int position) {
		setUp.findViewById(rowId).performClick();
		ShadowActivity.IntentForResult next = shadowOf(setUp).getNextStartedActivityForResult();
		Activity picker = Robolectric.buildActivity(cls, next.intent).setup().get();
		ListView rows = (ListView) picker.findViewById(listId);
		// The tap goes to the row's rl1 child, which is where the picker's choice is handled.
		rows.getAdapter().getView(position, null, rows).findViewById(R.id.rl1).performClick();
		shadowOf(setUp).receiveResult(next.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		// The picker is opened a second time, so the returned activity shows the choice the set-up
		// screen now holds.
		setUp.findViewById(rowId).performClick();
		return Robolectric.buildActivity(cls, shadowOf(setUp).getNextStartedActivityForResult().intent).setup().get();
	}

	/** The panel reports one datapoint. */
	private void report(String name, Object value) {
		// A single-entry map stands for a report of just this datapoint.
		ConcurrentHashMap<String, Object> point = new ConcurrentHashMap<String, Object>();
		point.put(name, value);
		panel.report(point);
		idle();
	}

	/** The datapoints the panel keeps (it reports them all on a write); takes the panel's listener. */
	private JSONObject kept() throws Exception {
		final String[] data = new String[1];
		// This replaces the panel's listener, so any listener a screen had set no longer receives
		// the panel's data afterwards.
		panel.setListener(new GizWifiDeviceListener() {
			@Override
			public void didReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
				data[0] = (String) dataMap.get("data");
			}
		});
		// An empty write makes the panel report everything it keeps, as JSON under "data"; the
		// datapoints sit in its entity0 object.
		panel.write(new ConcurrentHashMap<String, Object>(), 0);
		idle();
		return new JSONObject(data[0]).getJSONObject("entity0");
	}

	/** The string resource shown by the latest notice dialog. */
	private static int notice() {
		String shown = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_notify_title)).getText().toString();
		int[] notices = {R.string.learn_ok, R.string.learn_failture, R.string.setting_ok};
		for (int id : notices) {
			if (RuntimeEnvironment.getApplication().getString(id).equals(shown)) {
				return id;
			}
		}
		// Returns 0 when the title matches none of the three strings, so an assertion against a
		// resource id fails.
		return 0;
	}

	/** The highlighted one of the first n radio rows (tv_device_name, tv_device_name1, ...). */
	private static int selected(Activity screen, int n) {
		int[] names = {R.id.tv_device_name, R.id.tv_device_name1, R.id.tv_device_name2, R.id.tv_device_name3,
				R.id.tv_device_name4, R.id.tv_device_name5};
		int found = -1;
		for (int i = 0; i < n; i++) {
			// The highlighted row is recognised by its text colour alone.
			if (((TextView) screen.findViewById(names[i])).getCurrentTextColor() == Color.parseColor("#00a0e9")) {
				// A second highlighted row fails the test, so the result names a single row, or -1
				// when none is highlighted.
				assertEquals(-1, found);
				found = i;
			}
		}
		return found;
	}

	/** A phone slot as the panel keeps it: flags, then the number, zero-padded to 20 bytes. */
	private static byte[] slot(int flags, String number) {
		byte[] slot = new byte[20];
		slot[0] = (byte) flags;
		// Copies number.length() bytes, which matches the byte count only for single-byte
		// characters such as digits.
		System.arraycopy(number.getBytes(), 0, slot, 1, number.length());
		return slot;
	}

	/** Waits for a dialog after the one given: the update check runs on its own thread. */
	private static Dialog waitForDialog(Dialog before) throws InterruptedException {
		// Waits at most 200 × 50 ms (10 s); if no new dialog appears, it returns the same dialog
		// it was given.
		for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == before; i++) {
			Thread.sleep(50);
			idle();
		}
		return ShadowDialog.getLatestDialog();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * A new account with one panel: logs in, opens the panel from the device list as a tap does, then
	 * the settings control of the control tab.
	 */
	private SettingsActivity menuOf(String user) {
		// PanelScreen logs the user in and opens the panel's control screen; its panel becomes
		// this test's panel.
		PanelScreen screen = new PanelScreen(user);
		panel = screen.panel;
		// The control tab's llSetting control starts the settings menu.
		screen.main.findViewById(R.id.llSetting).performClick();
		return Robolectric.buildActivity(SettingsActivity.class, shadowOf(screen.main).getNextStartedActivity()).setup().get();
	}

	/** Taps row i of the menu; the intent it starts. */
	private static Intent row(SettingsActivity menu, int i) {
		ListView rows = (ListView) menu.findViewById(R.id.lvSettings);
		// Position and id are both i, the values a real tap on row i would pass.
		rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
		return shadowOf(menu).getNextStartedActivity();
	}

	private static void idle() {
		// Runs every task already queued on the main looper, including ones posted by the tasks it
		// runs.
		shadowOf(Looper.getMainLooper()).idle();
	}
}

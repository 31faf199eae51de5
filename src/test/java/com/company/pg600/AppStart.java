package com.company.pg600;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.company.pg600.base.BaseActivity;
import com.company.pg600.pro.MyApp;
import com.company.pg600.ui.login.UpdateManager;
import com.gizwits.gizwifisdk.api.GizWifiBinary;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.standin.sms.SmsStoreProvider;
import com.standin.update.UpdateServer;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotification;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the app in Robolectric, its host here, as a phone would run it: the manifest's
 * application, then its launcher activity, left to go its own way. Each screen it reaches is
 * written to target/screens/ as a PNG and its visible texts are printed. Not a test.
 * Run: mvn -q test-compile exec:exec [-Dstart.taps="Agree|etName=alice|Login"] ; each tap is the
 * text of a view to click on the screen shown (a list row too; lists scroll to find it; failing a
 * text, a view's id name), viewIdName=text to type into a field, sms:NUMBER:TEXT for a message
 * from NUMBER arriving in the phone's SMS store ("\n" in TEXT is a line break), long:TEXT (a long
 * press on a list row), panel:name=value,... (the open panel reports these datapoints: a value is
 * an integer, hex:0205 for raw bytes or text:ABC for raw bytes as text), panel?name,... (prints
 * what the panel keeps for these datapoints), push:TEXT (a push message arrives) or key:back (the
 * phone's Back key, to the dialog shown, else to the screen). A dialog is
 * left to the taps: they go to its buttons and fields first. Toasts, notifications and sounds are
 * printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class AppStart {

	public static void main(String[] args) {
		Result result = new JUnitCore().run(AppStart.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	private final List<Integer> requestCodes = new ArrayList<>();
	private int shots = 0;

	private final List<ShadowMediaPlayer> sounds = new ArrayList<>();
	private int notified = 0;
	private int toasted = 0;

	@Test
	public void start() throws Exception {
		Robolectric.setupContentProvider(SmsStoreProvider.class, "sms");
		File[] old = new File("target/screens").listFiles();
		for (File file : old == null ? new File[0] : old) {
			file.delete();
		}
		// The phone plays sounds: each lasts 3 s.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
		// The phone is on the home Wi-Fi, with a camera's hotspot in reach.
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		WifiInfo home = ShadowWifiInfo.newInstance();
		shadowOf(home).setSSID("home");
		shadowOf(wifi).setConnectionInfo(home);
		shadowOf(wifi).setScanResults(Arrays.asList(ShadowScanResult.newInstance("home", "00:11:22:33:44:01", "[WPA2-PSK-CCMP][ESS]", -40, 2412),
				ShadowScanResult.newInstance("IPCAM-7000123", "00:11:22:33:44:02", "[ESS]", -50, 2437)));
		// The app's update server is a setting: here the update-server stand-in on this machine.
		UpdateServer updates = new UpdateServer("11", "APK".getBytes("UTF-8"));
		System.setProperty(UpdateManager.SERVER_PROPERTY, updates.address());
		String taps = System.getProperty("start.taps", "");
		Deque<String> pending = new ArrayDeque<>(taps.isEmpty() ? new ArrayList<String>() : Arrays.asList(taps.split("\\|")));
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		open(launch, -1);
		Object shown = null;
		ShadowActivity.PermissionsRequest answered = null;
		// 40 steps of half a second at least, and 10 more after the last tap.
		for (int step = 0, quiet = 0; step < 400 && (step < 40 || quiet < 10); step++, quiet = pending.isEmpty() ? quiet + 1 : 0) {
			// Other threads (the update check, a Wi-Fi scan) get a little real time each step.
			Thread.sleep(100);
			ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
			printToastsNotificationsAndSounds();
			Activity top = stack.peek().get();
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing() && dialog != shown) {
				shown = dialog;
				show(dialog.getWindow().getDecorView(), "dialog");
				continue;
			}
			ShadowActivity shadow = shadowOf(top);
			ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
			if (asked != null && asked != answered) {
				// The user grants what the app asks for.
				answered = asked;
				shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
				top.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
				continue;
			}
			ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
			if (next != null) {
				if (Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(next.intent.getAction())) {
					// The phone's settings screen: the user grants storage and comes back.
					shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
					shadow.receiveResult(next.intent, Activity.RESULT_OK, null);
				} else if (next.intent.getComponent() != null) {
					open(next.intent, next.requestCode);
				} else {
					System.out.println("== intent to another app: " + next.intent.getAction() + " " + next.intent.getData()
							+ (next.intent.hasExtra("sms_body") ? " sms_body=" + next.intent.getStringExtra("sms_body") : ""));
				}
				continue;
			}
			if (top.isFinishing() && stack.size() > 1) {
				close();
				continue;
			}
			// A tap goes to a dialog on the screen first (its own buttons), then to the screen.
			if (!pending.isEmpty() && ((dialog != null && dialog.isShowing() && tap(dialog.getWindow().getDecorView(), pending.peek()))
					|| tap(top.getWindow().getDecorView(), pending.peek()))) {
				if (pending.pop().matches("(sms|panel|long):.*")) {
					show(top.getWindow().getDecorView(), top.getClass().getSimpleName());
				}
				continue;
			}
			if (!pending.isEmpty() && scroll(top.getWindow().getDecorView())) {
				continue;
			}
		}
		// The screen as the user leaves it.
		show(stack.peek().get().getWindow().getDecorView(), stack.peek().get().getClass().getSimpleName());
	}

	private void open(Intent intent, int requestCode) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		if (!stack.isEmpty() && !stack.peek().get().isFinishing()) {
			stack.peek().pause().stop();
		}
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
		stack.push(controller);
		requestCodes.add(0, requestCode);
		show(controller.get().getWindow().getDecorView(), cls.getSimpleName());
	}

	private void close() throws Exception {
		ActivityController<? extends Activity> done = stack.pop();
		int requestCode = requestCodes.remove(0);
		ShadowActivity shadow = shadowOf(done.get());
		done.pause().stop().destroy();
		Activity below = stack.peek().get();
		if (requestCode >= 0) {
			shadowOf(below).receiveResult(done.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
		}
		// A screen below that is itself finishing is closed by the next step, unseen.
		if (!below.isFinishing()) {
			stack.peek().restart().resume();
			show(below.getWindow().getDecorView(), below.getClass().getSimpleName());
		}
	}

	private boolean tap(View root, String tap) throws Exception {
		if (tap.startsWith("sms:")) {
			int colon = tap.indexOf(':', 4);
			ContentValues sms = new ContentValues();
			sms.put("address", tap.substring(4, colon));
			sms.put("body", tap.substring(colon + 1).replace("\\n", "\n"));
			root.getContext().getContentResolver().insert(Uri.parse("content://sms/inbox"), sms);
			System.out.println("== SMS received from " + tap.substring(4, colon));
			return true;
		}
		if (tap.startsWith("panel:")) {
			ConcurrentHashMap<String, Object> points = new ConcurrentHashMap<>();
			for (String point : tap.substring(6).split(",")) {
				String name = point.substring(0, point.indexOf('=')), value = point.substring(point.indexOf('=') + 1);
				// Raw values go as the SDK stand-in carries raw datapoints.
				if (value.startsWith("hex:")) {
					byte[] raw = new byte[(value.length() - 4) / 2];
					for (int i = 0; i < raw.length; i++) {
						raw[i] = (byte) Integer.parseInt(value.substring(4 + 2 * i, 6 + 2 * i), 16);
					}
					points.put(name, GizWifiBinary.encode(raw));
				} else {
					points.put(name, value.startsWith("text:") ? GizWifiBinary.encode(value.substring(5).getBytes("UTF-8")) : Integer.valueOf(value));
				}
			}
			BaseActivity.findDeviceByMac(MyApp.controlDevice.getMac(), MyApp.controlDevice.getDid()).report(points);
			System.out.println("== the panel reports " + tap.substring(6));
			return true;
		}
		if (tap.startsWith("panel?")) {
			GizWifiDevice panel = BaseActivity.findDeviceByMac(MyApp.controlDevice.getMac(), MyApp.controlDevice.getDid());
			StringBuilder kept = new StringBuilder();
			for (String name : tap.substring(6).split(",")) {
				Object value = panel.datapoint(name);
				kept.append(kept.length() > 0 ? ", " : "").append(name).append('=');
				if (value instanceof String) {
					// A raw value, printed as its bytes.
					kept.append("hex:");
					for (byte b : GizWifiBinary.decode((String) value)) {
						kept.append(String.format("%02x", b));
					}
				} else {
					kept.append(value);
				}
			}
			System.out.println("== the panel keeps " + kept);
			return true;
		}
		if (tap.startsWith("push:")) {
			JPushInterface.deliverMessage(tap.substring(5), "");
			System.out.println("== push message " + tap.substring(5));
			return true;
		}
		if (tap.equals("key:back")) {
			// The phone's Back key, through the window, so that the screen's or the dialog's own key handling runs.
			System.out.println("== key back");
			root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			return true;
		}
		if (tap.startsWith("long:")) {
			View row = find(root, tap.substring(5));
			while (row != null && !row.isLongClickable() && !(row.getParent() instanceof AdapterView)) {
				row = row.getParent() instanceof View ? (View) row.getParent() : null;
			}
			if (row == null) {
				return false;
			}
			System.out.println("== long press " + tap.substring(5));
			if (row.isLongClickable()) {
				// The row's own view holds the long-click listener.
				row.performLongClick();
				return true;
			}
			AdapterView<?> list = (AdapterView<?>) row.getParent();
			int position = list.getPositionForView(row);
			list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
			return true;
		}
		int eq = tap.indexOf('=');
		if (eq > 0) {
			int id = root.getResources().getIdentifier(tap.substring(0, eq), "id", root.getContext().getPackageName());
			View field = id == 0 ? null : root.findViewById(id);
			if (field instanceof EditText) {
				((EditText) field).setText(tap.substring(eq + 1));
				System.out.println("== typed into " + tap.substring(0, eq));
				return true;
			}
			return false;
		}
		View view = find(root, tap);
		if (view == null) {
			int id = root.getResources().getIdentifier(tap, "id", root.getContext().getPackageName());
			view = id == 0 ? null : root.findViewById(id);
		}
		if (view == null || !view.isShown()) {
			return false;
		}
		System.out.println("== tap " + tap);
		while (!view.isClickable() && view.getParent() instanceof View) {
			if (view.getParent() instanceof AdapterView) {
				// A list row: the list hands the tap to its item listener.
				AdapterView<?> list = (AdapterView<?>) view.getParent();
				int position = list.getPositionForView(view);
				list.performItemClick(view, position, list.getItemIdAtPosition(position));
				return true;
			}
			view = (View) view.getParent();
		}
		view.performClick();
		return true;
	}

	private void printToastsNotificationsAndSounds() {
		List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (; toasted < toasts.size(); toasted++) {
			System.out.println("== toast: " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toasted)), "text"));
		}
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> posted = shadowOf(manager).getAllNotifications();
		for (; notified < posted.size(); notified++) {
			ShadowNotification n = shadowOf(posted.get(notified));
			System.out.println("== notification: " + n.getContentTitle() + " / " + n.getContentText());
		}
		if (sounds.removeIf(sound -> sound.getState() == ShadowMediaPlayer.State.STARTED)) {
			System.out.println("== sound playing");
		}
	}

	/** Scrolls the first list on the screen that has more rows below; false when there is none. */
	private boolean scroll(View view) {
		if (view instanceof AbsListView && view.isShown() && view.canScrollVertically(1)) {
			AbsListView list = (AbsListView) view;
			list.setSelection(list.getLastVisiblePosition());
			System.out.println("== scroll down");
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (scroll(((ViewGroup) view).getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}

	private View find(View view, String text) {
		if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private void show(View root, String name) throws Exception {
		ShadowLooper.idleMainLooper();
		System.out.println("== screen " + name);
		printTexts(root);
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File dir = new File("target/screens");
			dir.mkdirs();
			File file = new File(dir, String.format("%02d-%s.png", ++shots, name));
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("   (" + file.getPath() + ")");
		}
	}

	private void printTexts(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}

/*
 * Robolectric tests of MainActivity's launch, bonus bookkeeping, vibration helpers, Back handling,
 * lifecycle forwarding, and the re-login after a long pause. Each test starts from TestState.reset
 * and collects user results as "ret msg" strings, so expectations read like "1 login failed". Work
 * the plugins post to the main thread runs only when a test idles the main looper, which is why
 * idle calls sit between an action and its assertions.
 */
package com.uc108.mobile.yxdq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.plugin.IPlugin;
import org.cocos2dx.plugin.IPluginActivity;
import org.cocos2dx.plugin.InterfaceUser;
import org.cocos2dx.plugin.PluginActivitySDK;
import org.cocos2dx.plugin.PluginFactory;
import org.cocos2dx.plugin.PluginWrapper;
import org.cocos2dx.plugin.TestState;
import org.cocos2dx.plugin.UserSDK;
import org.cocos2dx.plugin.UserWrapper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowVibrator;

import java.time.Duration;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

// PluginActivitySDK's clock is Robolectric's, so the tests can move it.
@Config(instrumentedPackages = "org.cocos2dx.plugin")
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Every login result reported to UserWrapper during one test.
	 */
	private final List<String> results = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		// Static plugin state survives between Robolectric tests. reset runs first because it also
		// clears the handler registered next.
		TestState.reset();
		UserWrapper.setActionResultHandler(new UserWrapper.ActionResultHandler() {
			@Override
			public void onActionResult(InterfaceUser adapter, int ret, String msg) {
				results.add(ret + " " + msg);
			}
		});
	}

	/**
	 * The preferences named "yxdq", where the bonus test reads the stored bonus flag and build
	 * number.
	 */
	private SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("yxdq", 0);
	}

	@Test
	public void launchKeepsScreenOnShowsGlViewAndJoinsPlugins() {
		// setup() takes the activity through create, start and resume.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		// onCreate has registered the activity as the plugin context, and the plugin activity
		// wraps this same activity.
		assertSame(activity, PluginWrapper.getContext());
		assertTrue(PluginFactory.getPluginActivity() instanceof PluginActivitySDK);
		assertSame(activity, PluginFactory.getPluginActivity().getContext());
	}

	/**
	 * Traces the rule across launches. With nothing stored, bonus is 0 and buildno becomes 2. A
	 * stored buildno of 1 then enables the bonus until SetBonusOK. Stored bonus 1 with buildno 2
	 * does not enable it. A stored buildno of 3 does not either, and it is overwritten with 2.
	 */
	@Test
	public void bonusOnlyOnTheLaunchWhereTheBuildNumberGrew() {
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(0, prefs().getInt("bonus", -1));
		assertEquals(2, prefs().getInt("buildno", 0));

		prefs().edit().putInt("buildno", 1).commit();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(MainActivity.IsEnableBonus());
		MainActivity.SetBonusOK();
		assertFalse(MainActivity.IsEnableBonus());

		prefs().edit().putInt("bonus", 1).putInt("buildno", 2).commit();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertFalse(MainActivity.IsEnableBonus());

		prefs().edit().putInt("buildno", 3).commit();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertFalse(MainActivity.IsEnableBonus());
		assertEquals(2, prefs().getInt("buildno", 0));
	}

	@Test
	public void vibrations() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
		MainActivity.VibrateShort();
		assertEquals(200, vibrator.getMilliseconds());
		MainActivity.VibrateLong();
		assertEquals(500, vibrator.getMilliseconds());
		// The argument to VibratePattern shows up as the repeat index; the pattern has four
		// entries, with 50 and 500 at indexes 2 and 3.
		MainActivity.VibratePattern(2);
		assertEquals(2, vibrator.getRepeat());
		assertEquals(4, vibrator.getPattern().length);
		assertEquals(50, vibrator.getPattern()[2]);
		assertEquals(500, vibrator.getPattern()[3]);
		MainActivity.CancelVibrate();
		assertTrue(vibrator.isCancelled());
	}

	@Test
	public void backAsksBeforeExit() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A UserSDK exists, yet Back still shows the dialog, so building it does not hand the exit
		// to a plugin.
		new UserSDK(activity);
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出游戏吗？", shadowOf(dialog).getMessage().toString());
		assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Button clicks and finish go through the main looper; idling runs them before the
		// assertions.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	/**
	 * A plugin that claims its own exit screen and records the activity it was asked to exit from.
	 * The field is static because PluginFactory.initPlugin builds the instance from the class.
	 */
	public static class ExitPlugin extends IPlugin {
		static Activity exitedFrom;
		@Override public void initSDK(Activity context) {}
		@Override public void sdkLogin(Activity obj) {}
		@Override public void addPayment(Activity context, Hashtable<String, String> cpInfo) {}
		@Override public String getLoginExtraUrl() { return null; }
		@Override public String getPayExtraUrl() { return null; }
		@Override public void onDestory() {}
		@Override public boolean supportExit() { return true; }
		@Override public boolean waitingForExit(Activity context) { exitedFrom = context; return true; }
	}

	@Test
	public void backWithAnExitingPluginLeavesTheExitToIt() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		PluginFactory.initPlugin(ExitPlugin.class);
		activity.onBackPressed();
		assertSame(activity, ExitPlugin.exitedFrom);
		// The plugin took the exit, so no dialog was ever built.
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void lifecycleReachesThePluginActivity() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		final List<String> calls = new ArrayList<String>();
		// The field is swapped after setup, so the create call is not recorded; containsAll also
		// tolerates the repeated pause and stop calls.
		TestState.set(PluginFactory.class, "pluginActivity", new IPluginActivity(controller.get()) {
			@Override public void onCreate() { calls.add("create"); }
			@Override public void onDestroy() { calls.add("destroy"); }
			@Override public void onPause() { calls.add("pause"); }
			@Override public void onResume() { calls.add("resume"); }
			@Override public void onStop() { calls.add("stop"); }
			@Override public void onRestart() { calls.add("restart"); }
			@Override public void onNewIntent(Intent intent) { calls.add("newIntent"); }
			@Override public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("result " + requestCode); }
		});
		controller.pause().stop().restart().start().resume();
		controller.newIntent(new Intent());
		// Calls the protected onActivityResult directly; 7 is only a marker checked in the
		// recorded string.
		shadowOf(controller.get()).callOnActivityResult(7, Activity.RESULT_OK, null);
		controller.pause().stop().destroy();
		assertTrue(calls.toString(), calls.containsAll(java.util.Arrays.asList(
				"pause", "stop", "restart", "resume", "newIntent", "result 7", "destroy")));
	}

	@Test
	public void resumeAfterMoreThanHalfAnHourLogsInAgain() {
		// Robolectric's clock starts near 0, which PluginActivitySDK reads as "never paused".
		ShadowSystemClock.advanceBy(Duration.ofDays(1));
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		UserSDK user = new UserSDK(controller.get());
		Hashtable<String, String> info = new Hashtable<String, String>();
		info.put("DKAppId", "qqId;wxId");
		info.put("DKAppKey", "qqKey;wxKey");
		user.configDeveloperInfo(info);
		// Runs the configure work posted to the main thread before the pauses begin.
		shadowOf(Looper.getMainLooper()).idle();

		controller.pause();
		// A pause of exactly 1800 seconds does not trigger a new login.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1800));
		controller.resume();
		assertTrue(results.isEmpty());

		controller.pause();
		// 1801 seconds crosses the limit; with no sign-in answer set, the automatic login reports
		// 1 login failed.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1801));
		controller.resume();
		assertEquals("[1 login failed]", results.toString());
	}
}

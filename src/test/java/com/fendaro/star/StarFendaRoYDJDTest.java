package com.fendaro.star;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import cn.cmgame.billing.api.GameInterface;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StarFendaRoYDJDTest {
	private Application app;
	private StarFendaRoYDJD activity;

	@Before
	public void start() {
		app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails if the manifest's launcher entry stops pointing at StarFendaRoYDJD, so the tests
		// drive the activity a user would open.
		assertEquals(StarFendaRoYDJD.class.getName(), launch.getComponent().getClassName());
		activity = Robolectric.buildActivity(StarFendaRoYDJD.class, launch).setup().get();
	}

	/** What the game was told, one line a message. */
	private static List<String> unity() {
		List<String> messages = new ArrayList<>();
		// The UnityPlayer stub logs each message as gameObject.method(message), so the list keeps
		// send order and is empty when nothing was sent.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void launcherStartsTheGame() {
		assertTrue(app instanceof CmgameApplication);
		assertTrue(activity.isResumed());
		assertEquals(app.getString(R.string.app_name), app.getApplicationInfo().loadLabel(app.getPackageManager()));
	}

	@Test
	public void paidItemReachesTheGame() {
		GameInterface.setBillingResult(1);
		activity.Pay("7", "002");
		assertEquals(List.of("ShopManager.GetItem(7)"), unity());
		assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unpaidResultsGiveNoItem() {
		// Codes 2 and 3 each give the failure toast; code 4 gives no toast, and none of the three
		// sends an item, which is checked once at the end.
		for (int resultCode : new int[] {2, 3}) {
			GameInterface.setBillingResult(resultCode);
			ShadowToast.reset();
			activity.Pay("7", "002");
			assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
		}
		GameInterface.setBillingResult(4);
		ShadowToast.reset();
		activity.Pay("7", "002");
		assertEquals(0, ShadowToast.shownToastCount());
		assertTrue(unity().isEmpty());
	}

	@Test
	public void oneTimeItemIsBoughtOnce() {
		GameInterface.setBillingResult(2);
		// The failed first try leaves the item unbought, since the stub stores the activate flag
		// only on result 1; the third call then adds neither a toast nor a message.
		activity.Pay("1", "001");
		assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
		GameInterface.setBillingResult(1);
		activity.Pay("1", "001");
		assertEquals(List.of("ShopManager.GetItem(1)"), unity());
		activity.Pay("1", "001");
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(1, unity().size());
	}

	@Test
	public void exitAsksFirst() {
		activity.exitGame();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Runs the main-looper work posted by the click before the toast and the finishing state
		// are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("取消退出", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.exitGame();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void musicFollowsTheRinger() {
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		activity.CheckMusicEnable();
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		activity.CheckMusicEnable();
		assertEquals(List.of("GameAudioManager.MusicControl(true)", "GameAudioManager.MusicControl(false)"), unity());
	}

	@Test
	public void moreGamesOpensTheSdkView() {
		activity.MoreGame();
		assertFalse(ShadowLog.getLogsForTag("GameInterface").isEmpty());
	}
}

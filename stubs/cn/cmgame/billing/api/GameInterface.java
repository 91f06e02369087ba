/* Stand-in for the billing SDK's GameInterface: takes no payment and answers 2 (unpaid), unless a test sets another result. */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.util.Log;

public class GameInterface {

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	private static Activity activity;
	private static int billingResult = 2;

	/** For tests only: the result code that doBilling answers. */
	public static void setBillingResult(int resultCode) {
		billingResult = resultCode;
	}

	public static void initializeApp(Activity a) {
		activity = a;
	}

	public static void doBilling(Context context, boolean useSms, boolean isRepeated, String index, String cpParam, IPayCallback callback) {
		int resultCode = billingResult;
		if (resultCode == 1 && !isRepeated) {
			activated().edit().putBoolean(index, true).commit();
		}
		callback.onResult(resultCode, index, null);
	}

	public static boolean getActivateFlag(String index) {
		return activated().getBoolean(index, false);
	}

	private static SharedPreferences activated() {
		return activity.getSharedPreferences("GameInterface", Context.MODE_PRIVATE);
	}

	public static void exit(Context context, final GameExitCallback callback) {
		new AlertDialog.Builder(context).setMessage("确定退出游戏吗？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				}).show();
	}

	public static void exitApp() {
		activity.finish();
	}

	public static boolean isMusicEnabled() {
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		return audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
	}

	public static void viewMoreGames(Context context) {
		Log.i("GameInterface", "viewMoreGames");
	}
}

/*
 * Connects a Unity game to the GameInterface billing SDK. The public methods start billing, exit
 * and more-games screens, and they report back to Unity objects through UnitySendMessage. Pay
 * stores the item ID and pay code in static fields. The shared payCallback reads ID when a result
 * arrives, so it grants whatever item the most recent Pay stored.
 */
package com.fendaro.star;

import android.os.Bundle;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class StarFendaRoYDJD extends UnityPlayerActivity{
	/**
	 * Item ID from the latest Pay call, sent to ShopManager.GetItem on a successful purchase.
	 */
	public static String ID = "";
	/**
	 * Pay code from the latest Pay call; it decides between repeatable and one-time billing.
	 */
	public static String CODE = "";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//初始化计费点参数
		GameInterface.initializeApp(this);
	    
	}
	
	
	/**
	 * Example: paycode "001" makes z false, so billing runs only if getActivateFlag reports it not
	 * yet activated; "002" makes z true and always bills.
	 */
	public void Pay(String id, final String paycode) {
		ID = id;
		CODE = paycode;
		//001和006为不可重复订购的计费点
		final boolean z = (!CODE.equals("001") && !CODE.equals("006"));
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				//不可重复的计费点仅在未激活时订购
				if (z) {
					GameInterface.doBilling(StarFendaRoYDJD.this, true, z, CODE, null, payCallback);
				} else {
					// An already activated one-time code starts no billing here, so no result
					// reaches payCallback.
					if(!GameInterface.getActivateFlag(paycode)){
						GameInterface.doBilling(StarFendaRoYDJD.this, true, z, CODE, null, payCallback);
					}	
				}
				
			}
		});
		
	}

	
	/**
	 * Shared by every Pay call: only resultCode 1 grants the item, 2 and 3 just show a failure
	 * toast, and other codes do nothing.
	 */
	GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback(){

		@Override
		public void onResult(int resultCode, String billingIndex, Object obj) {

			switch (resultCode) {
				case 1://购买成功，发射奖励
					UnityPlayer.UnitySendMessage("ShopManager", "GetItem", ID);
					Toast.makeText(StarFendaRoYDJD.this, "购买成功", Toast.LENGTH_SHORT).show();
					break;
				case 2:{//支付未成功，不发放奖励
					Toast.makeText(StarFendaRoYDJD.this, "购买失败", Toast.LENGTH_SHORT).show();
					break;
				}
				
				case 3:{//支付未成功，不发放奖励
					Toast.makeText(StarFendaRoYDJD.this, "购买失败", Toast.LENGTH_SHORT).show();
					break;
				}
				default:
					break;
			}
		}
	};


	/**
	 * Confirming in the SDK exit dialog calls exitApp; cancelling only shows a toast and the game
	 * keeps running.
	 */
	public void exitGame() {
		runOnUiThread(new Runnable() {
			public void run() {
				GameInterface.exit(StarFendaRoYDJD.this, new GameInterface.GameExitCallback() {
					public void onConfirmExit() {
						GameInterface.exitApp();
					}

					public void onCancelExit() {
						Toast.makeText(StarFendaRoYDJD.this, "取消退出", Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
		}
	// 背景音乐检测
	public void CheckMusicEnable() {
		// Passes the SDK's music setting to GameAudioManager.MusicControl as the string "true" or
		// "false".
		if (GameInterface.isMusicEnabled()) {
			UnityPlayer.UnitySendMessage("GameAudioManager", "MusicControl",
					"true");
		} else {
			UnityPlayer.UnitySendMessage("GameAudioManager", "MusicControl",
					"false");
		}
	}
	
	
	/**
	 * Unlike Pay and exitGame, this does not post its work to the UI thread.
	 */
	public void MoreGame() {
		GameInterface.viewMoreGames(this);
	}
	 
}

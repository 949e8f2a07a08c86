/*
 * Hosts the Unity player as the app's activity and bridges it to native SDKs: news banners, the
 * gift offerwall, the live login, Tapjoy, the Xigncode client and Google Play in-app billing.
 * Unity calls the public methods, and the view-related ones post a code to customHandler so the
 * SDK work runs in handleMessage; billing calls wrap their IabHelper work in runOnUiThread.
 * Results go back through UnitySendMessage, either to the "LevelManager" object or to a listener
 * name that Unity supplies. Billing keeps state: StartBilling must run first to create mHelper, an
 * inventory load or a purchase sets mPurchase, and consumePurchase consumes that stored purchase.
 */
package com.rentevo.fb2013.global;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.android.vending.billing.util.Security;
import com.rentevo.lib.GvActivity;
import com.rentevo.lib.manager.GvDataManager;
import com.rentevo.lib.news.GvNews;
import com.rentevo.lib.profile.GvProfileData;
import com.rentevo.lib.utils.GvUtils;
import com.rentevo.lib.views.GvNewsAddressView;
import com.rentevo.lib.views.GvViewController;
import com.rentevo.nexus2.cpi.RentevoGift;
import com.rentevo.nexus2.cpi.RentevoGiftListener;
import com.rentevo.nexus2.cpi.GiftData;
import com.rentevo.nexus2.live.RentevoLive;
import com.rentevo.nexus2.live.RentevoLiveButton;
import com.tapjoy.TapjoyConnect;
import com.unity3d.player.UnityPlayer;
import com.wellbia.xigncode.XigncodeClient;
import com.wellbia.xigncode.XigncodeClientSystem;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GameActivity extends GvActivity implements RentevoGiftListener, XigncodeClientSystem.Callback
{
	/**
	 * Created in onCreate; lifecycle and key events are forwarded to it, and the key handlers and
	 * requestAuthFinish test it for null.
	 */
	private OverriderUnityPlayer mUnityPlayer;
	/**
	 * Private and never assigned in this class, so getVersion always returns 0.
	 */
	private int mVersion = 0;

	/**
	 * Used only to schedule hiding the logo 3000 ms after MSG_RENTEVO_LOGO shows it.
	 */
	private Handler mHandler = new Handler();

	final static int RC_REQUEST = 10001; /* 서버에 주문을 넣은 뒤 결과를 전달받을 때 사용, 개발자 임의값 */

	/**
	 * Target object for the onGameExit message; null until setUnityListerner is called.
	 */
	String unityListener = null;
	private View inflateLayout;

	Handler mBillinghandler;
	/**
	 * Unity method names invoked on billingListener; every billing result goes out through
	 * BillingSendMessage or BillingSendMessageComplete with one of these.
	 */
	static final String BILLING_START = "onGoogleBillingStartResult";
	static final String BILLING_LOADINVENTORY = "onGoogleBillingLoadInventoryResult";
	static final String BILLING_PURCHASE_SUCCESS = "onGoogleBillingPurchaseSuccess";
	static final String BILLING_PURCHASE_FAILID = "onGoogleBillingPurchaseFailed";
	static final String BILLING_COMSUME = "onGoogleBillingConsumeResult";

	/**
	 * Filled by the inventory and purchase callbacks and cleared by StartBilling; mPurchase is
	 * what consumePurchase consumes and what the already-owned purchase path verifies.
	 */
	Inventory mInventory;
	Purchase mPurchase;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		GvUtils.log( "+-------------------------------");
		GvUtils.log( "|GameActivity for Unity3D\tonCreate\t ");
		GvUtils.log( "+-------------------------------");
		// The player must exist before its settings are read and before any lifecycle or key
		// forwarding.
		mUnityPlayer = new OverriderUnityPlayer(this);
		
		boolean trueColor8888 = false;
		// Falls back to mode 1 when the settings hold no "gles_mode" entry.
		int glesMode = mUnityPlayer.getSettings().getInt("gles_mode", 1);
		mUnityPlayer.init(glesMode, trueColor8888);
		
		View playerView = mUnityPlayer.getView();
		// The Unity view becomes the content root, and the inflated layout is then added on top of
		// it at full size, so the native buttons and banners draw above the game.
		setContentView(playerView);
		playerView.requestFocus();
		
		inflateLayout = getLayoutInflater().inflate(R.layout.main, null);
		addContentView(inflateLayout, new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


		// Kept when the package lookup throws, because the exception is swallowed; the value is
		// passed to GvNews.connect.
		String version = "1.0.0";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}


		// Init GvViewContoller For Banner
		GvViewController.shared().initialize(myActivity);		
		// GvViewContoller 객체를 Main Layout에 추가
		GvViewController.shared().addToTargetViewGroup( findViewById(R.id.mainLayout) );
				
		// News Banner 추가 
		GvNews.addNewsBannerAddressId(myActivity, 2183, 1, -1);
		// The ids 2183 and 2184 registered here are the two banners that onKeyDown checks for, and
		// closes, before letting Back or Menu reach Unity.
		GvNews.addNewsBannerAddressId(myActivity, 2184, 1, -1);
		GvNews.addNewsBannerAddressId(myActivity, 2185, 2, 0);
		
		// RentevoNews Initialization		
		GvNews.connect(this, "YOUR_RENTEVO_GAME_ID", version, "1", getResolution() );				
		
		// RentevoGift Initialization
		RentevoGift.connect( this, "YOUR_RENTEVO_GAME_ID", GvProfileData.getGid(), GvProfileData.getSale_cd(), GvProfileData.getCompany() );
		
		// RentevoGift Offerwall Button Initialization
		ImageButton offerButton = (ImageButton) GvViewController.shared().getView(1); 
		// The offer button is view 1 of GvViewController, so the controller must already be
		// initialized and attached to mainLayout above.
		RentevoGift.setOfferwallButton( offerButton );
		
		// Optional : RentevoGift Listener
		RentevoGift.setGiftListener(this);
		
		// Optional : Set the Confirm Type
		RentevoGift.setConfirmType(1);
		
		
		
		// RentevoLive Initialization
		RentevoLive.shared().initialize(this, GvProfileData.getGid(), GvProfileData.getSale_cd(), GvProfileData.getCompany());
		
		// RentevoLive Verfication
		RentevoLive.shared().setVerificationInfo(GvUtils.getPhoneNumber(this), GvUtils.getUDID(this), GvUtils.getUUID(this), GvUtils.getPhoneModel(), GvUtils.getOsVersion(), GvUtils.getLanguage(this), GvUtils.getCarrierName(this));
		
		// RentevoLive Login Event Listener
		RentevoLive.shared().setLiveEventListener(new RentevoLive.RentevoLiveEventListener() {
			
			@Override
			public void onEvent(int _eventParam)
			{
				// Any event code not listed below sends this single-space string.
				String _message = " ";
				switch (_eventParam) {
					case 0 :
						_message = "LIVE_EVENT_LOGIN_START";
						break;
					case 1 :
						_message = "LIVE_EVENT_LOGIN_SUCCESS";
						break;
					case -1 :
						_message = "LIVE_EVENT_LOGIN_FAIL";
						break;
					case -2 :
						_message = "LIVE_EVENT_LOGIN_CANCEL";
						break;
					case 32 :
						_message = "LIVE_PHONEBOOK_PROCESS_END";
						break;
				}
				// Every live event, known or not, reaches LevelManager.RentevoLiveOnEvent.
				UnityPlayer.UnitySendMessage("LevelManager","RentevoLiveOnEvent", _message);
			}
		} );
		
		// RentevoLive Setup Live Button
		RentevoLiveButton liveButton = findViewById(R.id.buttonLive);
		// The button handles its own clicks and is also registered with RentevoLive so that show
		// and hide calls can reach it.
		liveButton.setOnClickListener(liveButton);
		RentevoLive.shared().setLiveButton(liveButton);
								
		// RentevoLive Check Login
		RentevoLive.shared().checkLogin();
		
		// Tapjoy Initialization
		// Connect the Tapjoy service.
		TapjoyConnect.requestTapjoyConnect(getApplicationContext(),
				"YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
		
		// Xigncode
		// Xigncode Initialize
		XigncodeClient xclient = XigncodeClient.getInstance();
		// Passing this as the callback routes detections to OnHackDetected and the client's log
		// and packet calls to OnLog and SendPacket.
		int initResult = xclient.initialize(this, XigncodeDescriptor.getLicense(), XigncodeDescriptor.getParam(), this);
		
		// Any non-zero result cleans up the client and finishes the activity; this is the last
		// step of onCreate, so nothing after it is skipped.
		if (initResult != 0) 
		{
			GameExit();
		}
	}
	
	@Override 
	protected void onStart() 
	{
		super.onStart(); 
		// Paired with RentevoGift.endSession in onStop.
		RentevoGift.startSession();
	}
	
	@Override 
	protected void onPause() 
	{
		super.onPause();
		
		GvUtils.log("+-------------------------------");
		GvUtils.log("|YourAndroidActivity onPause\t\t ");
		GvUtils.log("+-------------------------------");
		
		// Xigncode
		XigncodeClient.getInstance().onPause();
		
		// The Xigncode client is paused before the player, and onResume resumes them in the same
		// order.
		mUnityPlayer.pause();
	}

	@Override 
	protected void onStop() 
	{
		super.onStop();
		RentevoGift.endSession();
		
		GvNews.endSession();// End of Session.
	}

	@Override 
	protected void onResume() 
	{
		super.onResume();

		GvUtils.log("+-------------------------------");
		GvUtils.log("|YourAndroidActivity onResume\t\t ");
		GvUtils.log("+-------------------------------");
		
		XigncodeClient.getInstance().onResume();
		
		mUnityPlayer.resume();
	}
	
	@Override 
	public void onGameResume()
	{
		super.onGameResume();
		
		GvUtils.log("+==================");
		GvUtils.log("|onGameResume : ");
		GvUtils.log("+==================");
		
		// The argument is fixed text; only the method name tells LevelManager what happened.
		UnityPlayer.UnitySendMessage("LevelManager", "onGameResume", "Do Sound Resume!!");
		
	}

	// Rentevo Gift

	@Override
	public void onGetGift(JSONObject rtnjson) 
	{
		// A null result is ignored and Unity gets no message.
		if (rtnjson != null) 
		{
			try {
				// toString(5) indents the JSON by five spaces for the log only; Unity gets the
				// compact form, and a JSONException there also skips the Unity message because
				// both share one try.
				GvUtils.log("| onGetGift: "+ rtnjson.toString(5));
				UnityPlayer.UnitySendMessage("LevelManager","onGetGift", rtnjson.toString() );
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onGetGiftFailed(String message) {
		UnityPlayer.UnitySendMessage("LevelManager","onGetGiftFailed", message );
	}

	public String getRentevoLiveID() {
		 return RentevoLive.shared().getLoginId();
	}

	public int getVersion() { return mVersion; }
	
	/**
	 * Unlike onCreate, the lookup failure is thrown to the caller rather than replaced by a
	 * default.
	 */
	public String getVersionName() throws PackageManager.NameNotFoundException
	{
		return this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
	}
	
	public int getSDKVersion()
	{
		return Build.VERSION.SDK_INT;
	}
	
	public String getRentevoLivePW() {
		return RentevoLive.shared().getLoginPw();
	}

	public int isRentevoLiveLogined() {
		// Returns 1 when logged in and 0 otherwise.
		return RentevoLive.shared().isLogined() ? 1 : 0;
	}

	// BEGIN GAMEVILAPI METHODS for UNITY 3D
	public void reqestRentevoLiveLogin() {
		System.out.println("+-------------------------------");
		System.out.println("|\trequesRentevoLiveLogin \t");
		System.out.println("+-------------------------------");
		
		RentevoLive.shared().requestLogin(null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Volume keys adjust the music stream with the system volume UI and return true, so
		// neither Unity nor the framework sees them.
		boolean result = true;
		AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE); 
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_VOLUME_UP:
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			break;

		case KeyEvent.KEYCODE_BACK: 
		case KeyEvent.KEYCODE_MENU:
	        
	    	// getView returns null when no banner with this id is held, and the check is skipped.
	    	GvNewsAddressView newsView = (GvNewsAddressView)GvViewController.shared().getView(2183);
	        
	    	if (newsView != null) 
			{
	    		// News View가 축소되어 있음.
	    		
	    		FrameLayout.LayoutParams p = (FrameLayout.LayoutParams)newsView.getLayoutParams();
	    			
				// A visible banner whose bottom margin is 0 is hidden and the key is consumed with
				// result true, so Unity does not get this Back or Menu press.
				if (p.bottomMargin == 0 && newsView.getVisibility() == View.VISIBLE) 
				{
					GvNews.hideNewsBanner(2183);
	            	
				    break;  
				}
			}
	        
	        newsView = (GvNewsAddressView)GvViewController.shared().getView(2184);
	        
	    	if (newsView != null) 
			{
	    		// News View가 축소되어 있음.
	    		
	    		FrameLayout.LayoutParams p = (FrameLayout.LayoutParams)newsView.getLayoutParams();
	    			
				if (p.bottomMargin == 0 && newsView.getVisibility() == View.VISIBLE) 
				{
					GvNews.hideNewsBanner(2184);
	            	
				    break;  
				}
			}
			
			// Back or Menu goes to Unity alone, without super; when the player is null, control
			// falls into default, which returns false.
			if (mUnityPlayer != null)
			{
				result = mUnityPlayer.onKeyDown(keyCode, event);
				break;
			}
			
		default:
			if (mUnityPlayer != null)
			{
				// Short-circuit: super.onKeyDown runs only when Unity returns true, and the key
				// counts as handled only if both do.
				result = mUnityPlayer.onKeyDown(keyCode, event) && super.onKeyDown(keyCode, event);
			}
			else
			{
				result = false;
			}
		}
		
		return result;  
	}
	    
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		boolean result = true;
		if (mUnityPlayer != null)
		{
			// Same rule as onKeyDown: super runs only after Unity returns true, and a missing
			// player yields false.
			result = mUnityPlayer.onKeyUp(keyCode, event) && super.onKeyUp(keyCode, event);
		}
		else
		{
			result = false;
		}
		return result;
	}
	    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// mHelper is null until StartBilling runs; once it exists, it gets the first chance at
		// each result, such as the RC_REQUEST purchase, and only results it does not handle reach
		// super.
		if (mHelper != null)
		{
			if (!mHelper.handleActivityResult(requestCode, resultCode, data))
				super.onActivityResult(requestCode, resultCode, data);
		}
		else
			super.onActivityResult(requestCode, resultCode, data);

	}
	
	/**
	 * Codes posted by the public bridge methods so that the matching SDK call runs in
	 * customHandler.handleMessage on the handler's thread.
	 */
	final int MSG_CPI=1;
	final int MSG_GVL=2;
	final int MSG_GVL_VISIBLE = 3;
	final int MSG_GVL_INVISIBLE= 4;
	final int MSG_CPI_VISIBLE=5;
	final int MSG_CPI_INVISIBLE=6;
	final int MSG_GVL_OPEN=7;
	final int MSG_CPI_SCREEN=8;
	final int MSG_NEWS_VISIBLE = 9;
	final int MSG_NEWS_INVISIBLE = 10;
	final int MSG_NEWS_ALL_INVISIBLE = 11;
	final int MSG_RENTEVO_LOGO = 12;
	
	/**
	 * Built during field setup, so it is bound to the thread that creates the activity.
	 */
	private Handler customHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) 
			{
				case MSG_CPI:
					RentevoGift.requestRentevoGift();
					break;
				case MSG_GVL:
					reqestRentevoLiveLogin();
					break;
				case MSG_GVL_VISIBLE:
					RentevoLive.shared().showLiveButton();
					break;
				case MSG_GVL_INVISIBLE:
					RentevoLive.shared().hideLiveButton();
					break;
				case MSG_CPI_VISIBLE:
					RentevoGift.showOfferButton();
					break;
				case MSG_CPI_INVISIBLE:
					RentevoGift.hideOfferButton();
					break;
				case MSG_GVL_OPEN:
					RentevoLive.shared().reqeustRentevoLiveApp();
					break;
				case MSG_CPI_SCREEN:
					RentevoGift.requestOffer();
					break;
					
				// Banner
				case MSG_NEWS_VISIBLE:
					// arg1 carries the banner address id set by showNewsBanner or hideNewsBanner.
					GvNews.showNewsBanner(msg.arg1);
					break;
				case MSG_NEWS_INVISIBLE:
					GvNews.hideNewsBanner(msg.arg1);
					break;
				case MSG_NEWS_ALL_INVISIBLE:
					GvNews.hideAllNewsBanners();
					break;
				case MSG_RENTEVO_LOGO:
					// Shows the logo with its sound, and mHandler hides it again 3000 ms later.
					GvViewController.shared().showRentevoLogo(R.raw.rentevo_ci_snd);
					mHandler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							GvViewController.shared().hideRentevoLogo();
						}
					}, 3000);
					break;
			}
		}
	};
	
	public void requestAuthFinish() {
		GvUtils.log("+-------------------------------");
		GvUtils.log("|Unity called requestAuthFinish");
		GvUtils.log("+-------------------------------");
		// onGameExit goes to whatever unityListener holds, and the auth-and-finish step runs
		// whether or not the player exists.
		if ( mUnityPlayer!=null )
			UnityPlayer.UnitySendMessage(unityListener,"onGameExit", "");
		requestAuthAndFinish();
	}

	public void setUnityListerner(String _listenerName)
	{
		unityListener = _listenerName;
		// Also hands the name to the player wrapper, so this must run after onCreate has created
		// mUnityPlayer.
		mUnityPlayer.setUnityListerner(unityListener);
	}
	
	public String getPhoneNumber() {
		return GvUtils.getPhoneNumber(this);
	}
	
	public String getUUID() {
		return GvUtils.getUUID(this);
	}
	
	public String getUDID() {
		return GvUtils.getUDID(this);
	}

	public String getLanguage() {
		return GvUtils.getLanguage(this);
	}

	public String getMacAddress() {
		return GvUtils.getMacAddress(this);
	}
	
	public boolean isUserAcceptC2dm() {
		return GvDataManager.shared().isUserAcceptC2dm(this);
	}
	public void setUserAcceptC2dm(boolean isAccept) {
		GvDataManager.shared().setUserAcceptC2dm(this, isAccept);
	}
	
	// Local Push
	public void setLocalPushNotification(int iPushID, String strTitle, String strSender, String strMessage, String strCallBackURL, int iSeconds)
	{
		// Uses the base context of the inherited myActivity rather than the activity itself.
		GvUtils.setLocalPushNotification(myActivity.getBaseContext() , iPushID, strTitle, strSender, strMessage, strCallBackURL, iSeconds);
	}
	public void cancelLocalPushNotification(int iPushID)
	{
		System.out.println("+-------------------------------");
		System.out.println("        JAVA - cancelLocalPushNotification() : ID = " + iPushID);
		System.out.println("+-------------------------------");

		GvUtils.cancelLocalPushNotification(myActivity.getBaseContext() , iPushID);
	}

	// News BANNER APIs
	public void showNewsBanner(int addressid) 
	{
		// obtainMessage takes a message from the shared pool; arg1 carries the banner id to
		// handleMessage.
		Message msg = customHandler.obtainMessage();
		msg.what = MSG_NEWS_VISIBLE;
		msg.arg1 = addressid;
		
		customHandler.sendMessage(msg);

	}
	public void hideNewsBanner(int addressid) 
	{
		Message msg = customHandler.obtainMessage();
		msg.what = MSG_NEWS_INVISIBLE;
		msg.arg1 = addressid;
		customHandler.sendMessage(msg);
	}
	public void hideAllNewsBanner() 
	{
		Message msg = customHandler.obtainMessage();
		msg.what = MSG_NEWS_ALL_INVISIBLE;
		customHandler.sendMessage(msg);
	}
	
	// Gift API
	public void showOfferButton(){customHandler.sendEmptyMessage(MSG_CPI_VISIBLE);}
	
	public void hideOfferButton(){customHandler.sendEmptyMessage(MSG_CPI_INVISIBLE);}
	
	// GetOfferwall Enabled
	public boolean GetOfferwallEnabled(){
		// Reads the static flag directly, without posting to customHandler.
		return GiftData.isOfferwallEnabled;
	}
	
	public void ShowOfferScreen(){customHandler.sendEmptyMessage(MSG_CPI_SCREEN);}
	
	public void requestRentevoGift(){customHandler.sendEmptyMessage(MSG_CPI);}
	
	// Live asks id & pw
	public void requestRentevoLiveLogin(){customHandler.sendEmptyMessage(MSG_GVL);}
	
	// Show Live Button
	public void showRentevoLive(){customHandler.sendEmptyMessage(MSG_GVL_VISIBLE);}
	
	// Hide Live Button
	public void hideRentevoLive(){customHandler.sendEmptyMessage(MSG_GVL_INVISIBLE);}
	
	// Open RentevoLive app
	public void requestRentevoLiveOpen(){customHandler.sendEmptyMessage(MSG_GVL_OPEN);}
	
	public void GameExit(){
		// The client is cleaned up before finish, both here and on the failed-initialization path
		// in onCreate.
		XigncodeClient.getInstance().cleanup();
		finish();
	}
	
	@Override
	public void OnHackDetected(int code, String info) {
		// Only these four codes are forwarded, the last two both as "3"; any other code sends
		// nothing.
		if(code==-528478207)
		{
			UnityPlayer.UnitySendMessage("LevelManager", "OnHackDetected", "1");
		}
		else if(code==-528478206)
		{
			UnityPlayer.UnitySendMessage("LevelManager", "OnHackDetected", "2");
		}
		else if(code==-528478197)
		{
			UnityPlayer.UnitySendMessage("LevelManager", "OnHackDetected", "3");
		}
		else if(code==-535228405)
		{
			UnityPlayer.UnitySendMessage("LevelManager", "OnHackDetected", "3");
		}
		
	}

	@Override
	public void OnLog(String msg) {
	}

	@Override
	public int SendPacket(byte[] buffer) {
		// Always returns 0 and sends nothing.
		return 0;
	}

	int mIsQuery;
	IabHelper mHelper; // billing
	/**
	 * The same key goes to IabHelper and to every Security.verifyPurchase check below.
	 */
	String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	/**
	 * Each billing entry point overwrites this, so a callback reports to the listener given by the
	 * most recent call.
	 */
	String billingListener = ""; // 콜 리스너용 이름
	/**
	 * Copies of requestPurchase arguments read later by its runnable; pBpinfo receives pTID, which
	 * becomes the developer payload.
	 */
	String pBillingID=""; // 콜 인자용
	String pBpinfo=""; // 콜 인자용
	

	public String GetSDCardPath()
	{
		// Absolute path of the primary external storage root.
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
	
	public void StartBilling(String listener) {
		GvUtils.log("StartBilling");
		// Every call discards the previous helper and the stored purchase and inventory, so a new
		// setup starts from empty state.
		mBillinghandler = null;
		mHelper = null;
		mBillinghandler = new Handler(Looper.getMainLooper()); // 메인 핸들러를 붙임
		mHelper = new IabHelper(this, base64EncodedPublicKey);
		billingListener = listener;
		mPurchase = null;
		mInventory = null;
		mHelper.enableDebugLogging(false); // 디버그 로그 끔
		// Setup runs on the UI thread, and its result reaches Unity as BILLING_START with
		// "success" or "error".
		runOnUiThread(new Runnable() {
			public void run() {
				mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {

					@Override
					public void onIabSetupFinished(IabResult result) {
						if (!result.isSuccess()) {
							BillingSendMessage(billingListener,
									BILLING_START, "error");
							// 여기서 유니티에서 셋업실패 콜 부르기					
						} else {
							// 여기서 유니티에서 셋업성공 콜 부르기
							BillingSendMessage(billingListener,
									BILLING_START, "success");

						}
					}
				});
			} // endof run()
		});
	}

	/**
	 * Needs mHelper from StartBilling; the result arrives in mGotInventoryListener.
	 */
	public void LoadInventory(String listener) {
		GvUtils.log("LoadInventory listener:" + listener);
		mIsQuery = 0;
		billingListener = listener;
		runOnUiThread(new Runnable() {
			public void run() {
				// 플레이스토어 인벤토리 불러오기 요청
				mHelper.queryInventoryAsync(mGotInventoryListener);
			} // endof run()
		});
	}

	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inv) 
		{

			// 플레이스토어 서버 통신이 실패 했을 경우
			if (result.isFailure()) {
				// 유니티에 인벤토리 불러오기 실패 콜 부름.
				BillingSendMessage(billingListener,
						BILLING_LOADINVENTORY, "failure");
			} else {
				// 인벤토리 저장
				mInventory = inv;

				// 정상적으로 처리 되어야 하는부분
				String sku = "";

				// Only the first owned purchase is reported, as "sku|payload", for example
				// "gem100|t1"; an empty list sends "" as a success.
				List<Purchase> pList = mInventory.getAllPurchases();

				for (int i = 0; i < pList.size(); i++) {
					// The first owned purchase becomes mPurchase, so a later consumePurchase
					// consumes it; with no purchases, mPurchase keeps its earlier value.
					mPurchase = pList.get(i);
					sku = mPurchase.getSku() + "|" + mPurchase.getDeveloperPayload(); 
					// 일단은 1개만 넘겨보자 startbilling의 listener용 보내는 값은 1개 임
					break;
				}

				GvUtils.log("sku |" + sku + "|end");

				// 유니티에 인벤토리 불러오기 성공콜 부름. arg1의 값으로 상품결제 정보를 넘김(유니티에서 파싱)
				BillingSendMessage(billingListener,
						BILLING_LOADINVENTORY, sku);
			}
		}
	};

	public void requestPurchase(String listener, String pID, String pName, String pTID, String pinfo)
	{
		GvUtils.log("requestPurchase");
		billingListener = listener;
		pBillingID = pID;
		pBpinfo = pTID;
		runOnUiThread( new Runnable() {
			public void run() 
			{
				// The flow returns through onActivityResult, where mHelper.handleActivityResult
				// matches RC_REQUEST and calls mPurchaseFinishedListener.
				mHelper.launchPurchaseFlow(
						GameActivity.this, // your Activity object	
						pBillingID, // 실제 구글 스토어에 입점한 상품 아이디 
						RC_REQUEST, // requestCode(서버에 주문을 넣은 뒤 결과를 전달받을 때 사용, 개발자 임의값)
						mPurchaseFinishedListener,
						pBpinfo // 개발자의 페이로드(상품구입에 성공한 뒤 지급처리를 할 때 구매토큰과 함께 서버로 보내어 검증하는 등의 용도로 사용)
					);
			}//endof run()
		});
	}

	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() 
	{
		// 결제 완료 시, 호출되어 질 콜백
		// IabResult IAP 결과 상태 값
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

			if (result.isFailure()) {
				// OnIabPurchaseFinishedListener 통신 실패 결과 라면 아래 실행

				// 상태값이 유저가 이미 구입한 경우라면
				if (result.getResponse() == 7) 
				{
					// This path verifies the stored mPurchase from an earlier inventory load or
					// purchase, not the callback's purchase; a null mPurchase reports a "verify"
					// failure.
					if (mPurchase != null && Security.verifyPurchase( // 구입 에러시 기 발급한 정품인지 아닌지 여부 확인 프로세스를 거친다 
						base64EncodedPublicKey, // 만들어둔 라이센스 키
						mPurchase.getOriginalJson(), // 원본 json String 정보값 
						mPurchase.getSignature()) // signature String정보 
					) 
					{
						// IAPResult로 부터 받은 Response가 ITEM_ALREADY_OWNED(이미 구입했었음) 결과일 경우 성공처리
						BillingSendMessageComplete(billingListener,
								BILLING_PURCHASE_SUCCESS, mPurchase.getSku(), mPurchase.getDeveloperPayload(),
								mPurchase.getSignature(), mPurchase.getOriginalJson());
					}
					else // verify실패시 에러 처리
					{
						// 유니티에서 에러처리
						mIsQuery = 0;
						// Failures reach Unity as BILLING_PURCHASE_FAILID with "verify" for a
						// signature failure or "error" for any other failure response.
						BillingSendMessage(billingListener,
								BILLING_PURCHASE_FAILID, "verify");
					}
				}
				else 
				{
					// 유니티 에러처리
					mIsQuery = 0;
					BillingSendMessage(billingListener,
							BILLING_PURCHASE_FAILID, "error");
				}
			} else {
				// 통신에는 성공 했지만 기 발급한 정식 라이센스가 아닌 해킹등의 이슈 일 경우
				if (Security.verifyPurchase(base64EncodedPublicKey, 
					purchase.getOriginalJson(), 
					purchase.getSignature()) ) 
				{		
					// Stored so that consumePurchase consumes this verified purchase.
					mPurchase = purchase;
					// Do Purchase complete Process
					// 유니티에서 성공처리 한후 얘네들 json 깔끔하게 못쓰니까 | 로 구분시켜두자 콜 내용은 비어 있으니까 BillingSendMessage가 아닌 BillingSendMessageComplete로 호출
					// 유니티에서 이놈 찾는 키워드는 애매할테니 "|"를 찾아서 관리하도록 한다.
					BillingSendMessageComplete(billingListener,
						BILLING_PURCHASE_SUCCESS, purchase.getSku(), purchase.getDeveloperPayload(),
						purchase.getSignature(), purchase.getOriginalJson());
				} 
				else 
				{
					// Not a purchase from your application/store. Zero trust here
					mIsQuery = 0;
					BillingSendMessage(billingListener,
						BILLING_PURCHASE_FAILID, "verify");
					// 정식 라이센스 키값비교에서 틀렸을 때
				}
			}
		}
	};

	/**
	 * Consumes the stored mPurchase, whichever path last set it.
	 */
	public void consumePurchase(String listener) {
		GvUtils.log("consumePurchase");
		billingListener = listener;
		runOnUiThread(new Runnable() {
			public void run() {
				// 컨슘 요청
				mHelper.consumeAsync(mPurchase, mConsumeFinishedListener); 				
			} // endof run()
		});
	}

	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		// Success with a valid signature sends the purchase's developer payload; a failed
		// signature or a failed consume sends "error".
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			// 처리가 성공한 경우
			if (result.isSuccess()) 
			{
				// 구매 영수증의 서명이 유효한지 검증한다.
				if (Security.verifyPurchase(
					base64EncodedPublicKey, // 만들어둔 라이센스 키					
					purchase.getOriginalJson(), // 원본 json String 정보값
					purchase.getSignature()) // signature String정보 																		
				) 
				{
					mIsQuery = 0;
					BillingSendMessage(billingListener,
							BILLING_COMSUME, purchase.getDeveloperPayload());
					//컨슘 성공 결과값 보내기
				} else {
					// 라이센스 확인 실패부분
					mIsQuery = 0;
					BillingSendMessage(billingListener,
							BILLING_COMSUME, "error");
					// 컨슘 실패 보냄
				}
			} else {
				// 처리가 실패한 부분
				mIsQuery = 0;
				BillingSendMessage(billingListener, BILLING_COMSUME,
						"error");
				// 컨슘 실패 보냄
			}
		}
	};

	public void ShowToast(Context context, String text) {
		// 토스트로 메세지를 출력
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
		// Shown with Toast.LENGTH_LONG.
		toast.show();
	}

	// 유니티로 메시지를 보낸다. Func 인자에 의해 유니티에서 불러오는 메소드가 결정된다
	void BillingSendMessageComplete(String listener, String Func, String sku,
			String payLoad, String signature, String originalJson) 
	{
		GvUtils.log("BillingSendMessageComplete listener:" + listener + ",Func:" + Func);		
		
		if (listener != null) 
		{
			// Fields are joined in a fixed order, for example "gem100|t1|" followed by the
			// signature, "|" and the original JSON, so Unity splits on "|" by position.
			String arg = sku + "|" + payLoad + "|" + signature + "|"
					+ originalJson;
			UnityPlayer.UnitySendMessage(listener, Func, arg);
		}
	}

	// 유니티로 메시지를 보낸다. Func 인자에 의해 유니티에서 불러오는 메소드가 결정된다
	void BillingSendMessage(String listener, String Func, String arg) {
		GvUtils.log("BillingSendMessage listener:" + listener + ",Func:"
				+ Func + ",arg0:" + arg);
		// With a null listener the call is only logged and Unity gets nothing.
		if (listener != null) {
			UnityPlayer.UnitySendMessage(listener, Func, arg);
		}
	}
}

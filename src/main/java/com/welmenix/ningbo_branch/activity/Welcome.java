/*
 * Home screen activity that starts location updates, checks for an app update, and on first launch
 * copies the bundled database into place. The reservation and my-bookings entries open their page
 * directly when a user id is stored. Otherwise they record the target in mAfterLogin and start SDK
 * authorization. A successful authorization posts message 1 to the handler, which fetches the
 * user's profile over HTTP. parseSendResult stores the profile and posts message 3, and the
 * handler then shows the logout link and opens mAfterLogin. Logging out clears the SDK
 * authorization, the stored user id and the stored expiry time.
 */
package com.welmenix.ningbo_branch.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.welmenix.draneza.sdk.DRANEZAPayApi;
import com.welmenix.draneza.sdk.api.bean.ResponseBean;
import com.welmenix.draneza.sdk.api.bean.oauth.BOCOPOAuthInfo;
import com.welmenix.draneza.sdk.api.event.ResponseListener;
import com.welmenix.draneza.sdk.api.exception.ResponseError;
import com.welmenix.draneza.sdk.util.AccessTokenKeeper;
import com.welmenix.draneza.sdk.util.Logger;
import com.welmenix.draneza.sdk.util.Oauth2AccessToken;
import com.welmenix.ningbo_branch.DataImpl.SQLiteDBHelper;
import com.welmenix.ningbo_branch.Declare;
import com.welmenix.ningbo_branch.bussiness.Bussiness;
import com.welmenix.ningbo_branch.bussiness.VersionCheck;
import com.welmenix.ningbo_branch.http.HttpClients;
import com.welmenix.ningbo_branch.model.FjwdBean;
import com.welmenix.ningbo_branch.util.CommonData;
import com.welmenix.ningbo_branch.util.L;
import com.draneza.ningbobranch.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Welcome extends BaseActivity {

	private Button register, loginbutton, reservation;
	private RelativeLayout rlReservation,rlRate,rlKonwledge;
	private ProgressBar loadPro;
	private Button btnZs,btnPj;
	TextView tvZx;
	
	/**
	 * Location settings filled in by getLocationParams; mLocationInit records whether
	 * setLocationOption managed to apply options to the client.
	 */
	private LocationClient mLocClient;
	private LocationClientOption.LocationMode mLocationMode;
	private boolean mLocationSequency;
	private boolean mLocationInit;
	private int mScanSpan;
	private boolean mIsNeedAddress; 
	private String mCoordType;
	private boolean mIsNeedDirection;
	EditText editText;
	// The page to open once the sign-in started from the home screen succeeds
	private Class<?> mAfterLogin = Reservationservice.class;
	
	TextView textView;
	
	Bussiness bs = new Bussiness();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Declare.getInstance().addActivity(this);
		// Location client shared by the application
		mLocClient = ((Declare) getApplication()).mLocationClient;

		setContentView(R.layout.welcome);
		// Location setup needs mLocClient, assigned just above. initView must run before
		// initMonitor because the listeners are attached to the views it looks up.
		getlocation();
		initView();
		initData();
		initMonitor();
		String str = "2014-06-24";
		// Adds one day in milliseconds (24 * 60 * 60 * 1000 = 86,400,000) to the parsed day, only
		// so the log line can show the result.
		long l = CommonData.strToDdate(str) + 24 * 60 * 60 * 1000;
		Log.i("Litest","dddd  "+CommonData.strToDdate(str) + "  "
				+ System.currentTimeMillis()+"  " + CommonData.getStringDate(l));
		// Check for an app update, at most every 12 hours
		VersionCheck versionCheck = new VersionCheck(Welcome.this, "com.draneza.ningbobranch", "BOCNingbo_branch.apk",
				"http://appupdate.example/interFace/getAppUpdate.php", 12 * 60 * 60 * 1000,0);
		versionCheck.start();
		// First launch: copy the bundled database and set its data timestamps
		File databasesFile = getApplicationContext().getDatabasePath("chinabocnb.db");
		// The copy runs only when the database file is missing. The area, currency and network
		// timestamps are then each seeded with the same fixed day's epoch milliseconds. A parse
		// failure leaves them unset but keeps the copied database.
		if(!databasesFile.exists()){
			SQLiteDBHelper.copyDataBase(getApplicationContext());
			SimpleDateFormat formatter  =   new  SimpleDateFormat("yyyy-MM-dd");  
			try {
				Date date = formatter.parse("2014-07-02");
				CommonData.setAreaTimePerferences(date.getTime());
				CommonData.setCurrencyTimePerferences(date.getTime());
				CommonData.setNetWorkTimePerferences(date.getTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

	}	

	private void getlocation(){
		getLocationParams();
		setLocationOption();
		mLocClient.start();	
		mLocClient.requestLocation();
	}
	
	private void initView() {
		register = (Button) findViewById(R.id.register);
		loginbutton = (Button) findViewById(R.id.loginbutton);
		reservation = (Button) findViewById(R.id.reservation);
		rlReservation = (RelativeLayout) findViewById(R.id.rlReservation);
		rlRate = (RelativeLayout)findViewById(R.id.rl_rate);
		rlKonwledge = (RelativeLayout)findViewById(R.id.rl_konwledge);
		loadPro = (ProgressBar) findViewById(R.id.loadPro);
		btnZs = (Button) findViewById(R.id.btnZs);
		btnPj = (Button) findViewById(R.id.btnPj);
		tvZx = (TextView) findViewById(R.id.tvZx);
	}

	private void initData() {

	}

	/**
	 * One listener instance serves every clickable view and branches on the view id.
	 */
	private void initMonitor() {
		click click = new click();
		rlReservation.setOnClickListener(click);
		loginbutton.setOnClickListener(click);
		reservation.setOnClickListener(click);
		register.setOnClickListener(click);
		rlRate.setOnClickListener(click);
		rlKonwledge.setOnClickListener(click);
		btnPj.setOnClickListener(click);
		btnZs.setOnClickListener(click);
		tvZx.setOnClickListener(click);
	}

	class click implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Paired ids, such as a button and its surrounding layout, share a case so both open
			// the same page.
			switch (v.getId()) {
			case R.id.reservation:
			case R.id.rlReservation:
				// Without a network the click only shows a toast and returns, so neither
				// navigation nor authorization starts.
				if(!CommonData.isNetworkConnected(getApplicationContext())){
					Toast.makeText(getApplicationContext(), "\u7f51\u7edc\u65e0\u6548\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01", Toast.LENGTH_SHORT).show();
					return;
				}
				// An empty user id means logged out; the logout branch and the authorization
				// cancel callback both write "". mAfterLogin is set before authorizing so the
				// handler knows which page to open once the profile arrives.
				if(!CommonData.getuserid().equals("")) {
					intent2Page(Welcome.this, Reservationservice.class);
				}else {
					L.i("Litest","\u5f53\u524d\u672a\u767b\u5f55");
					mAfterLogin = Reservationservice.class;
					testOAuth(Welcome.this, Declare.CONSUMER_KEY,Declare.CONSUMER_SECRET);
				}
				
				break;
			case R.id.loginbutton:
				if(!CommonData.isNetworkConnected(getApplicationContext())){
					Toast.makeText(getApplicationContext(), "\u7f51\u7edc\u65e0\u6548\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01", Toast.LENGTH_SHORT).show();
					return;
				}
				if(!CommonData.getuserid().equals("")){
					intent2Page(Welcome.this, MyReservationService.class);
				}else {
					L.i("Litest","\u5f53\u524d\u672a\u767b\u5f55");
					mAfterLogin = MyReservationService.class;
					testOAuth(Welcome.this, Declare.CONSUMER_KEY,Declare.CONSUMER_SECRET);
				}
					
				break;
			case R.id.register:
				Intent intent = new Intent(Welcome.this, RegisterActivity.class);
				// Request code 1 is not checked in onActivityResult; only the returned "register"
				// extra decides whether authorization starts.
				startActivityForResult(intent, 1);
				break;
				
			case R.id.rl_rate:
			case R.id.btnPj:
				btnPj.setSelected(true);
				intent2Page(Welcome.this, PaijiaActivity.class);	
				break;
			case R.id.rl_konwledge:
			case R.id.btnZs:
				btnZs.setSelected(true);
				intent2Page(Welcome.this, KnowledgeActivity.class);			
				break;
			case R.id.tvZx:
				// Log out
				DRANEZAPayApi sdkApi = DRANEZAPayApi.getInstance(Welcome.this, Declare.CONSUMER_KEY, Declare.CONSUMER_SECRET);
				// Resetting the stored expiry to 0 matters: after the next authorization the SDK
				// expiry (any positive value) exceeds it, so the handler fetches the profile
				// again.
				sdkApi.delOAuthorize(Welcome.this);
				CommonData.setLoginStatusPerferences(false);
				CommonData.setuserid("");
				CommonData.setExpiretimePerferences(0);
				tvZx.setVisibility(View.GONE);
				break;
			}
		}
	}

	private void setTvZxVisible(){
		if(!CommonData.getuserid().equals("")){
			tvZx.setVisibility(View.VISIBLE);
		}else {
			tvZx.setVisibility(View.GONE);
		}
	}	
	
	/**
	 * Runs on the main thread, so the SDK and HTTP callbacks post messages here instead of
	 * touching views. sdk is the SDK's current expiry and pr the expiry stored after the last
	 * profile load. Both are read on every message.
	 */
	private Handler handler = new Handler() {
		@Override
		@SuppressLint("NewApi")
		public void handleMessage(android.os.Message msg) {
			long sdk = CommonData.getExpires_in();
			long pr = CommonData.getExpiretimePerferences();
			L.i("hlfeng","sdk = "+sdk+"&"+pr);
			
			switch (msg.what) {

			case 1:// authorized: query the user's info
				// The profile is fetched only for a newer authorization. For example, with sdk =
				// 7200 and pr = 0 it loads. If pr already equals sdk, message 1 does nothing.
				if(sdk > pr){
					loadPro.setVisibility(View.VISIBLE);
					url = Declare.CONSUMER_URL+"/app/useridquery";
					HttpClients.getValueData(Welcome.this,null, url, new callback(),0);							
				}
				break;
			case 3:// user info received
				loadPro.setVisibility(View.GONE);
				if(tvZx.getVisibility() == View.GONE){
					tvZx.setVisibility(View.VISIBLE);
				}
					// Storing sdk as pr marks this authorization as handled, so a repeat of
					// message 1 with the same expiry skips the fetch.
					if(sdk > pr){
					CommonData.setExpiretimePerferences(sdk);
					intent2Page(Welcome.this, mAfterLogin);
					}
				
				break;
			default:
				break;
			}
		}
	};

	class callback implements HttpClients.CallBackListener {

		@Override
		public void callBack(String info) {
			parseSendResult(info);
		}
	}
	class callbackForLBS implements HttpClients.CallBackListener {

		@Override
		public void callBack(String info) {
			parse(info);
		}
	}
	/**
	 * The message is obtained up front and sent in finally, so what 3 reaches the handler even
	 * when the JSON fails to parse. That lets it hide the progress bar.
	 */
	private void parseSendResult(String info){
		 			
		
			Message msg = handler.obtainMessage();	
			msg.what = 3;			
			try {
			    JSONObject  jsonObj = new JSONObject(info);
			    L.i("Litest", "\u767b\u5f55\u6210\u529f   userid= "+jsonObj.getString("userid") + "  "+jsonObj);
			    String oldcusid = CommonData.getcusid();
			    // A missing "cusid" throws here, before any field is stored. When a later key is
			    // missing, only the keys before it are saved.
			    String newcusid = jsonObj.getString("cusid") ;
			    // Another customer logged in: drop the previous customer's bookings
			    if(!"".equals(oldcusid)&&!oldcusid.equals(newcusid)){
			    	String strSQL = "delete from bookingInfo;" ;
					SQLiteDBHelper db = SQLiteDBHelper.getInstance() ;
					db.excuteSQL(strSQL) ;
			    }
			    CommonData.setLoginStatusPerferences(true) ;
			    CommonData.setuserid(jsonObj.getString("userid"));
			    CommonData.setapsid(jsonObj.getString("apsid"));
			    CommonData.setemail(jsonObj.getString("email"));
			    CommonData.setsex(jsonObj.getString("sex"));
			    CommonData.setidtype(jsonObj.getString("idtype"));
			    CommonData.setidno(jsonObj.getString("idno"));
			    CommonData.setcusid(jsonObj.getString("cusid"));
			    CommonData.setcusname(jsonObj.getString("cusname"));
			    CommonData.setmobileno(jsonObj.getString("mobileno"));
			    CommonData.setlimit(jsonObj.getString("limit"));
			    CommonData.setlimitlow(jsonObj.getString("limitlow"));
			    CommonData.setlimithight(jsonObj.getString("limithight"));
			    CommonData.setlimitday(jsonObj.getString("limitday"));
			    CommonData.setlimitmon(jsonObj.getString("limitmon"));
			} catch (JSONException e) {
				L.e(e.toString());
			}finally {
				CommonData.setLoginTimePerferences(System.currentTimeMillis());
				msg.sendToTarget();
			}
		
	}
	/**
	 * Sends what 2, which has no case in the handler and falls to its default branch. The string
	 * compared is the HTTP layer's failure text; any other reply is parsed as JSON into FjwdBean,
	 * and each branch name is logged.
	 */
	private void parse(String info) {
		Message msg = handler.obtainMessage();
		msg.what = 2;
		FjwdBean mOrderselfBean = new FjwdBean();
		if (!info.equals("\u6570\u636e\u83b7\u53d6\u5931\u8d25")) {
			mOrderselfBean = gson.fromJson(info, FjwdBean.class);
				for(int i = 0; i<mOrderselfBean.getSpalist().length;i++){
					L.e("brchname====="+mOrderselfBean.getSpalist()[i].getBrchname());
				}			
		}
		msg.sendToTarget();
	}
	 /**
	  * Only a BOCOPOAuthInfo result moves the flow on, by posting message 1. Other result types,
	  * exceptions and errors are only logged, leaving the user logged out.
	  */
	 public void testOAuth(Context context, String appKey, String appSecret) {    
		 DRANEZAPayApi sdkApi = DRANEZAPayApi.getInstance(context, appKey, appSecret);
		 sdkApi.authorize(context, new ResponseListener() {
		        
		        private BOCOPOAuthInfo info;

		        @Override
		        public void onComplete(final ResponseBean response) {
		            Logger.d("testOAuth \u6d4b\u8bd5\u6210\u529f 11");
		            if (response instanceof BOCOPOAuthInfo) {
		                info = (BOCOPOAuthInfo) response;
		                L.i("hlfeng","return msgcode = "+info.getMsgcde()+"&"+info.getRtnmsg()+"&" +info.getUserId());
		                Message msg = handler.obtainMessage();
		            	msg.what = 1;
		            	msg.sendToTarget();
		            }

		        }

		        @Override
		        public void onException(final Exception e) {
		            Logger.d("Exception ---->" + e.getMessage());

		        }
		        @Override
		        public void onError(final Error e) {
		            if (e instanceof ResponseError) {
		            	ResponseError err = (ResponseError) e;
		                Logger.d("Error ---->" + err.getRtnmsg());

		            }
		        }
		        @Override
		        public void onCancel() {
		            Logger.d("Oauth OnCancel ---->");
		            CommonData.setLoginStatusPerferences(false);
		            CommonData.setuserid("");
		        }

		    });
	 }
	
		private void getLocationParams() {
			mLocationMode = LocationClientOption.LocationMode.Hight_Accuracy;
			mScanSpan = 2000;					
			mIsNeedAddress = false;
			mCoordType = "bd09ll";
			mIsNeedDirection = true;
		}
		
		/**
		 * The option object is built from literals rather than the fields set in
		 * getLocationParams. If anything throws, the client keeps its previous options and
		 * mLocationInit becomes false.
		 */
		private void setLocationOption() {
			try {
				LocationClientOption option = new LocationClientOption();
				option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
				option.setOpenGps(true);
				option.setIsNeedAddress(true);
				option.setAddrType("all");
				option.setProdName("VihicleManagerment");
				option.setCoorType("bd09ll");
				option.setScanSpan(5000);// request interval in milliseconds
				option.disableCache(true);
				mLocClient.setLocOption(option);
				mLocationInit = true;
			} catch (Exception e) {
				e.printStackTrace();
				mLocationInit = false;
			}

		}
		/*
		 * The back key exits the whole application.
		 */
		@Override
		public boolean dispatchKeyEvent(KeyEvent event) {
			// Returning true consumes the key, so the activity is never finished the normal way.
			// Both the press and the release reach this method, and each starts a thread that
			// calls exit.
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						Declare.getInstance().exit();
					}
				}).start();
				return true;
			}

			return super.dispatchKeyEvent(event);
		}	
		
		@Override
		protected void onResume() {
			super.onResume();
			// Re-syncs the logout link with the stored user id when returning to this screen, for
			// example after another page logged in or out.
			setTvZxVisible();
		}

		/**
		 * A token passed in the launch intent is saved through AccessTokenKeeper, and the profile
		 * is fetched directly without the handler's expiry comparison. Without a token it falls
		 * back to interactive authorization. expiresTime defaults to 0 when the extra is absent.
		 */
		private void isOauthToken(Context context) {
			String token = getIntent().getStringExtra("accesstoken");
			String refreshtoken = getIntent().getStringExtra("refreshtoken");
			long expiresTime = getIntent().getLongExtra("expiresTime", 0);
			String user = getIntent().getStringExtra("user");
			L.i("hlfeng", "hasToken="+(token != null)+"&hasRefreshtoken="+(refreshtoken != null)+"&time="+expiresTime+"&user="+user);
			if (token != null) {
				Oauth2AccessToken accessToken = new Oauth2AccessToken();
				accessToken.setToken(token);
				accessToken.setRefreshToken(refreshtoken);
				accessToken.setExpiresIn(String.valueOf(expiresTime));
				accessToken.setUserId(user);
				// Keep the token obtained from authorization
				AccessTokenKeeper.keepAccessToken(context, accessToken);
				url = Declare.CONSUMER_URL+"/app/useridquery";
				HttpClients.getValueData(this,null, url, new callback(),0);
				} else {
				testOAuth(this, Declare.CONSUMER_KEY,Declare.CONSUMER_SECRET);
			}
		}

		// After a successful registration, start authorization
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			L.i("hlfeng", "req = "+requestCode+"&res="+resultCode+"&data="+data);
			// A null result intent, as when the user backs out of registration, skips
			// authorization. A missing "register" extra yields null, which does not equal
			// "register".
			if(data!=null){
				String str = data.getStringExtra("register");
				L.i("hlfeng",str);
				if("register".equals(str))
				testOAuth(Welcome.this, Declare.CONSUMER_KEY,Declare.CONSUMER_SECRET);
			}
			super.onActivityResult(requestCode, resultCode, data);
		}

}

/*
 * Lists the user's reservations from the local SQLite store and keeps them refreshed. A server
 * query is started on create, on swipe-to-refresh and every hour through a Timer whose task posts
 * message 200 to a main-thread Handler. The result comes back as an "UPADTE_RESERVATION"
 * broadcast, whose receiver dismisses the progress dialog and reloads rows with state not '6'
 * through updateData. A "DELETE_RESERVATION" broadcast removes a row by position. The call button
 * switches the list between management and normal mode by setting every item's delete flag, and
 * onDestroy unregisters both receivers, cancels the timer and clears the static INSTANCE.
 */
package com.welmenix.ningbo_branch.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welmenix.ningbo_branch.Bean.BookingInfoBean;
import com.welmenix.ningbo_branch.DataImpl.SQLiteDBHelper;
import com.welmenix.ningbo_branch.DataImpl.SQLiteDBUserInfo;
import com.welmenix.ningbo_branch.adapter.MyReservationAdapter;
import com.welmenix.ningbo_branch.util.CommonData;
import com.welmenix.ningbo_branch.util.L;
import com.welmenix.ningbo_branch.util.PublicFunction;
import com.draneza.ningbobranch.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 我的预约
 * 
 */
@SuppressWarnings("deprecation")
public class MyReservationService extends BaseActivity implements OnRefreshListener{
	private TextView title;
	private Button backbtn, callbtn;
	private ListView listView;
	private MyReservationAdapter adapter;
	private List<BookingInfoBean> list;

	private LinearLayout llBack;

	private SwipeRefreshLayout swipeLayout;
	private ProgressDialog dialog;
	
	private MyReceiver receiver;
	private DeleteReceiver deleteReceiver;
	/**
	 * Set in initdata and cleared in onDestroy only while it still points to this activity, so an
	 * older instance being destroyed does not clear a newer one.
	 */
	public static MyReservationService INSTANCE;
	/**
	 * One Timer per activity; the cancel in onDestroy stops the hourly task for good.
	 */
	private final Timer timer = new Timer();
	private TimerTask task;
	
	// Re-queries the reservations every hour
	private void startTime(){
		task = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what=200;
				handler.sendMessage(message);			
			}
		};
		// Both delay and period are 3600 * 1000 = 3,600,000 ms, so the first timed query runs an
		// hour after onCreate, not at once. A TimerTask runs on the timer's own thread, hence the
		// message to handler instead of a direct query.
		timer.schedule(task,3600 * 1000, 3600 * 1000);
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case 200:
				queryTransactions();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Receivers are registered before the first query is sent in initdata, so its result
		// broadcast is caught.
		registerReceiver();
		initDialog();
		initview();
		initdata();
		initMonitor();
		swipeLayout.setColorScheme(android.R.color.holo_blue_bright,android.R.color.holo_green_light,android.R.color.holo_orange_light,android.R.color.holo_red_light);
		
		// list and adapter must exist before updateData runs below, since it clears list and feeds
		// the adapter.
		list = new ArrayList<BookingInfoBean>();
	
		listView = (ListView) findViewById(R.id.list);
		adapter = new MyReservationAdapter(this);
		adapter.setData(list);

		listView.setAdapter(adapter);
		updateData();
		startTime();
	}
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(null != receiver){
			unregisterReceiver(receiver);
		}
		if(null != deleteReceiver){
			unregisterReceiver(deleteReceiver);
		}
		if(null != timer){
			timer.cancel();
		}
		if(INSTANCE == this){
			INSTANCE = null;
		}
	}
	
	private void registerReceiver(){
		receiver = new MyReceiver();
		IntentFilter filter = new IntentFilter("UPADTE_RESERVATION");
		registerReceiver(receiver, filter);
		
		deleteReceiver = new DeleteReceiver();
		IntentFilter deleteFilter = new IntentFilter("DELETE_RESERVATION");
		registerReceiver(deleteReceiver, deleteFilter);
	}

	private void initdata() {
		INSTANCE=this;
		title.setText("我的预约");
		queryTransactions();
	}

	private void queryTransactions() {
		// Passes the current user id and 0L; the result arrives through MyReceiver rather than a
		// return value.
		bussiness.QueryTransactions(this,CommonData.getuserid(),0L);
	}

	private void initDialog() {
		dialog = new ProgressDialog(this);
		dialog.setTitle(null);
		dialog.setMessage("预约信息正在更新");
		// The dialog stays up until a broadcast to MyReceiver dismisses it.
		dialog.show();

	}

	private void initview() {
		title = (TextView) findViewById(R.id.titletext);
		backbtn = (Button) findViewById(R.id.backbtn);
		callbtn = (Button) findViewById(R.id.callbtn);
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		llBack = (LinearLayout) findViewById(R.id.llBack);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// finish() is called and the key is still passed on to the superclass.
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	private void initMonitor() {
		click cl = new click();
		backbtn.setOnClickListener(cl);
		callbtn.setOnClickListener(cl);
		llBack.setOnClickListener(cl);
	}
	
	class click implements OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.llBack:
			case R.id.backbtn:
				finish();
				break;
			case R.id.callbtn:
				if (adapter != null) {
					// Mode follows the button text: "管理" switches to management (flag 1 on every
					// item, text "完成"); any other text switches back (flag 0, text "管理").
					if (callbtn.getText().toString().equals("管理")) {
						
						callbtn.setText("完成");
						for (BookingInfoBean bean : list) {
							bean.setDeleteFlag(1);
						}
					} else {
						
						callbtn.setText("管理");
						for (BookingInfoBean bean : list) {
							bean.setDeleteFlag(0);
						}
					}
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
				break;
			}
			

		}

	}


	public void updateData(){
		// Clearing empties the old list the adapter still holds before the new query result
		// replaces the field; the filter leaves out rows whose state is '6'.
		list.clear();
		list = SQLiteDBUserInfo.getBookingInfo(SQLiteDBHelper
				.getInstance(), "where state != '6'");
		adapter.setData(list);
		adapter.notifyDataSetChanged();
		if(swipeLayout.isRefreshing()){
			swipeLayout.setRefreshing(false);
		}
	}
	
	private void deleteItem(int position){
		// Out-of-range positions are ignored; for a list of 3 items, position 3 or -1 changes
		// nothing.
		if(null != adapter && null != list && position >= 0 && position < list.size()){
			list.remove(position);
			adapter.setData(list);
			adapter.notifyDataSetChanged();
		}
	}
	
	class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getBooleanExtra("update", false)){
				L.i("更新我的预约页面");
				dialog.setMessage("预约信息更新成功");
				dialog.dismiss();
				
				// The list is reloaded only when the broadcast reports a size above 0, so an empty
				// result keeps the rows already shown.
				if(intent.getIntExtra("size", 0) > 0){
					updateData();
				}
				
			}else{
				// On failure the dialog message is set to the broadcast's msg just before the
				// dialog is dismissed.
				dialog.setMessage(intent.getStringExtra("msg"));
				dialog.dismiss();
			}
			// Ends the swipe spinner for both outcomes.
			swipeLayout.setRefreshing(false);
		}
	}

	@Override
	public void onRefresh() {
		
		dialog.setMessage("预约信息正在更新");
		dialog.show();
		// The query is posted to run 1 ms later, after onRefresh returns, rather than inside it.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				
				bussiness.QueryTransactions(MyReservationService.this,CommonData.getuserid(),0L);
			}
		}, 1);
	}
	
	class DeleteReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			boolean delete = intent.getBooleanExtra("delete", false);
			
			if(delete){
				L.i("删除成功");
				int position = intent.getIntExtra("position", -1);
				// A missing position (-1) skips the removal, but the success toast is still shown.
				if(position != -1){
					deleteItem(position);
				}
				PublicFunction.showToast("删除成功");
			}else{
				L.i("删除失败");
				PublicFunction.showToast("删除失败");
			}
		}
	}
}

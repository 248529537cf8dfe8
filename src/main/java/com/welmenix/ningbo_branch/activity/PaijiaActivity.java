/*
 * Shows foreign exchange rates in a pull-to-refresh list. The list is filled first from the local
 * database and then replaced by a server download. The download starts from onCreate, from a pull
 * on the list, or from a 30-second timer, and each time goes through downLoadData. Its HTTP
 * callback parses the JSON into saplist, writes it back to the database on a new thread, and posts
 * a code to the handler, which updates the views. canRefresh is set in onResume and cleared in
 * onPause, so timer ticks only start downloads while the activity is in the foreground. The title
 * opens a dialog that narrows the list to one rate.
 */
package com.welmenix.ningbo_branch.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welmenix.ningbo_branch.Bean.RateBean;
import com.welmenix.ningbo_branch.Bean.Ratesaplist;
import com.welmenix.ningbo_branch.DataImpl.SQLiteDBHelper;
import com.welmenix.ningbo_branch.DataImpl.SQLiteDBUserInfo;
import com.welmenix.ningbo_branch.Declare;
import com.welmenix.ningbo_branch.adapter.PaijiaAdapter;
import com.welmenix.ningbo_branch.adapter.RateAdapter;
import com.welmenix.ningbo_branch.customview.PullToRefreshBase;
import com.welmenix.ningbo_branch.customview.PullToRefreshListView;
import com.welmenix.ningbo_branch.http.HttpClients;
import com.welmenix.ningbo_branch.util.CommonData;
import com.welmenix.ningbo_branch.util.L;
import com.welmenix.ningbo_branch.util.PublicFunction;
import com.draneza.ningbobranch.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 外汇牌价
 */
public class PaijiaActivity extends BaseActivity implements HttpClients.CallBackListener {
	/**
	 * Dialog entries: "显示所有" at index 0, then each rate's getCrrncy value in list order;
	 * initListView rebuilds it on every load.
	 */
	private ArrayList<String> data = new ArrayList<String>();
	private TextView tvTitle;
	private TextView tvRefresh;
	private LinearLayout llBack;
	private Button btnBack;
	private Button btnJs;
	private Button btnCall;
	private PullToRefreshListView mRefreshListView;
	private ListView listView;
	private PaijiaAdapter adapter;
	// 数据集合
	private ArrayList<Ratesaplist> saplist;
	// 存放临时数据
	private ArrayList<Ratesaplist> tempSaplist;
	// 定时刷新
	private final Timer timer = new Timer();
	private TimerTask task;
	// 刷新进度
	private ProgressBar mProgressBar;
	// 自动刷新
	private boolean isAutoRefresh = false;
	// 控制是否允许自动刷新
	private boolean canRefresh = false;
	/**
	 * Created as an activity field, so its messages are handled on the main thread. Every message
	 * first ends any pull-to-refresh in progress and finally hides the progress bar, whatever its
	 * code.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			if (mRefreshListView.isRefreshing()) {
				mRefreshListView.onRefreshComplete();
			}
			switch (msg.what) {
			// 获取服务器数据成功
			case 100:
				tvRefresh.setText("刷新时间:"
						+ PublicFunction.getStrDate(System.currentTimeMillis()));
				initListView(saplist);
				break;
			// 获取数据出错
			case -100:
				// Timer-driven downloads fail silently; a pull on the list resets isAutoRefresh to
				// false so its errors are shown.
				if (!isAutoRefresh) {
					PublicFunction.showToast("获取外汇牌价更新出错");
				}
				
				break;
			// 自动刷新
			case 200:
				L.i("自动刷新");
				// Set before downloading so a failure of this timer request shows no toast.
				isAutoRefresh = true;
				downLoadData();
				break;
			}
			mProgressBar.setVisibility(View.GONE);
		};
	};

	private void startTime() {
		task = new TimerTask() {
			public void run() {
				// The timer thread only posts code 200; the download itself then starts from the
				// handler, which may touch views.
				if (canRefresh) {
					Message message = new Message();
					message.what = 200;
					handler.sendMessage(message);
				}
			}
		};
		// The first automatic tick comes 30000 ms after onCreate, then one every 30000 ms.
		timer.schedule(task, 30000, 30000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Declare.getInstance().addActivity(this);
		setContentView(R.layout.paijia);
		adapter = new PaijiaAdapter(getApplicationContext());
		initView();
		initData();
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				downLoadData();
			}

		});
		startTime();

	}

	@Override
	protected void onResume() {
		super.onResume();
		canRefresh = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		canRefresh = false;
	}

	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			// Stops the timer thread so no further code-200 messages reach a destroyed activity.
			timer.cancel();
		}
	}

	private void initListView(ArrayList<Ratesaplist> saplist) {
		adapter.setData(saplist);
		adapter.notifyDataSetChanged();
		// Empties the list before refilling it, so repeated loads don't pile up duplicate entries.
		data.removeAll(data);
		for (Ratesaplist s : saplist) {
			data.add(s.getCrrncy());
		}
		// Added after the loop so "show all" stays first; three rates give a four-row dialog.
		data.add(0, "显示所有");
	}

	private void filterListView(String filter) {
		int temp = 0;
		// Takes the first rate whose crrncyMap value is a prefix of the filter text; with no
		// match, temp stays 0 and the first rate is shown.
		if (!filter.equals("显示所有")) {
			for (int i = 0; i < saplist.size(); i++) {
				if (filter.startsWith(Declare.crrncyMap.get(saplist.get(i)
						.getCrrncy()))) {
					temp = i;
					break;
				}
			}
			tempSaplist = new ArrayList<Ratesaplist>();
			tempSaplist.add(saplist.get(temp));
		} else {
			// Restores the full list; tempSaplist then refers to the same list object as saplist.
			tempSaplist = saplist;
		}
		// 更新适配器数据
		if (adapter != null) {
			adapter.setData(tempSaplist);
		}
	}

	private void initView() {
		tvTitle = (TextView) findViewById(R.id.titletext);
		tvTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showdialog();
			}
		});
		llBack = (LinearLayout) findViewById(R.id.llBack);
		llBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnBack = (Button) findViewById(R.id.backbtn);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnJs = (Button) findViewById(R.id.btnJsq);
		btnJs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The calculator opens only once at least one rate is loaded.
				if (null != saplist && saplist.size() != 0) {
					Intent intent = new Intent(PaijiaActivity.this,
							CalculatorActivity.class);
					intent.putExtra("data", saplist);
					intent.putParcelableArrayListExtra("data", saplist);
					startActivity(intent);
				}
			}
		});
		btnCall = (Button) findViewById(R.id.callbtn);
		btnCall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// ACTION_DIAL opens the dialer with the number filled in; no call is placed.
				Uri uri = Uri.parse("tel:" + Declare.PHONENO);
				Intent intentPhone = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(intentPhone);
			}
		});
		tvRefresh = (TextView) findViewById(R.id.tvRefresh);
		tvRefresh.setText("刷新时间:--");
		// 下拉刷新
		mRefreshListView = (PullToRefreshListView) findViewById(R.id.listView);
		mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				handler.removeMessages(999);
				Message msg = handler.obtainMessage();
				msg.what = 999;
				handler.sendMessageDelayed(msg, 15000);
				// A manual refresh clears the flag so its errors show a toast.
				isAutoRefresh = false;
				downLoadData();
			}
		});
		listView = mRefreshListView.getRefreshableView();
		listView.setAdapter(adapter);
		mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
	}

	private void initData() {
		// 从数据库取出数据
		saplist = SQLiteDBUserInfo
				.getRatesaplists(SQLiteDBHelper.getInstance());
		// Shows the cached rates at once, before any network reply arrives.
		initListView(saplist);
	}

	private void showdialog() {
		// The dialog opens only once saplist exists; its rows come from data.
		if (null != saplist) {
			Dialog dialog = new Dialog(this, R.style.DialogTheme);
			View view = LayoutInflater.from(getApplicationContext()).inflate(
					R.layout.dialog, null);
			dialog.setContentView(view, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			ListView listView = (ListView) view.findViewById(R.id.listView);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					TextView tvFilter = (TextView) view
							.findViewById(R.id.tv_item);
					// The filter comes from the text of the tapped row, not from its position.
					filterListView(tvFilter.getText().toString());
					dialog.dismiss();
				}
			});
			listView.setAdapter(new RateAdapter(data, getApplicationContext()));
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}
	}

	/**
	 * 获取外汇牌价
	 */
	private void downLoadData() {
		// With no network, only a toast appears: the progress bar stays as it is, and the handler
		// gets no message.
		if (!CommonData.isNetworkConnected(getApplicationContext())) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getApplicationContext(), "网络连接不可用，请先连接网络",
							Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			mProgressBar.setVisibility(View.VISIBLE);
			// The request body is the inherited map serialized by gson, with crrncy set to "000".
			map.put("crrncy", "000");
			HttpClients.getValueData(this, gson.toJson(map), Declare.GETPAIJIA,
					this, 0);
		}
	}

	@Override
	public void callBack(String result) {
		parseJson(result);
	}

	private void parseJson(String result) {
		Message msg = handler.obtainMessage();
		try {
			// A null bean or any parse exception gives code -100. The finally block sends exactly
			// one message per callback, so the progress bar is always hidden.
			RateBean bean = gson.fromJson(result, RateBean.class);
			if (bean != null) {
				saplist = null;
				saplist = bean.getSaplist();
				msg.what = 100;
				// 新启线程把从服务器返回的数据更新到数据库
				new Thread() {
					@Override
					public void run() {
						// The thread reads the saplist field when it runs, not when it is created.
						SQLiteDBUserInfo.updateRate(
								SQLiteDBHelper.getInstance(), saplist);
					}
				}.start();
			} else {
				msg.what = -100;
			}
		} catch (Exception e) {
			msg.what = -100;
		} finally {
			msg.sendToTarget();
		}
	}
}

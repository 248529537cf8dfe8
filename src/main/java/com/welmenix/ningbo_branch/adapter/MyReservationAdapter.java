/*
 * Lists a user's foreign-currency reservations, one row per BookingInfoBean, and lets a row be
 * cancelled through a confirmation dialog. getView fills each row from the booking at its
 * position, sets the status label, decides whether the delete button shows, and binds that button
 * to showDialog for the row's position. When the user confirms, the network is checked first, then
 * the user id, transaction number and position go to Bussiness.delTransactions. The adapter itself
 * never removes the item from its list.
 */
package com.welmenix.ningbo_branch.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welmenix.ningbo_branch.Bean.BookingInfoBean;
import com.welmenix.ningbo_branch.Declare;
import com.welmenix.ningbo_branch.bussiness.Bussiness;
import com.welmenix.ningbo_branch.util.CommonData;
import com.draneza.ningbobranch.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MyReservationAdapter extends BaseAdapter {

	private Context mContext;
	private android.view.LayoutInflater mInflater;
	/**
	 * Starts empty, so getCount returns 0 until setData is called.
	 */
	private List<BookingInfoBean> bookings = new ArrayList<BookingInfoBean>();
	/**
	 * Per-row scratch values shared across all rows; getView sets them while binding a row and
	 * reads them back straight away.
	 */
	private int state = 0;
	private String stateStr = "";
	private Bussiness bussiness;

	public MyReservationAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		bussiness=new Bussiness();
	}

	/**
	 * Swaps the list reference without calling notifyDataSetChanged, so the caller must refresh
	 * the list view after calling this.
	 */
	public void setData(List<BookingInfoBean> bookings) {
		this.bookings = bookings;
	}

	@Override
	public int getCount() {
		return bookings.size();
	}

	@Override
	public Object getItem(int position) {
		return bookings.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.reservationadapter, null);
			holder.text_type = (TextView) convertView.findViewById(R.id.type);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.branchname = (TextView) convertView.findViewById(R.id.branchname);
			holder.jiaoyihao = (TextView) convertView.findViewById(R.id.jiaoyihao);
			holder.moneyName = (TextView) convertView.findViewById(R.id.moneyName);
			holder.moneyCount = (TextView) convertView.findViewById(R.id.moneyCount);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.btn = (Button) convertView.findViewById(R.id.btn);

			holder.btnDelete = (Button) convertView.findViewById(R.id.btnDel);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 每次绑定时重新设置，保证回收复用的行删除的是当前位置
		holder.btnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(position);
			}
		});

		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
		holder.text_type.setText("外币预约");
		holder.name.setText(CommonData.getcusname());
		// YYDATE is held as a numeric string and is parsed to a long here; the same value fills
		// both the date field and the time field.
		holder.date.setText(CommonData.getStrDate(Long.parseLong(bookings.get(position).getYYDATE())));
		holder.branchname.setText(bookings.get(position).getORG_NAME());
		holder.jiaoyihao.setText(bookings.get(position).getTRANSNUM());
		holder.time.setText(CommonData.getStrDate(Long.parseLong(bookings.get(position).getYYDATE())));
		holder.moneyName.setText(bookings.get(position).getCURR_NAME());
		// The int cast drops any fraction, so an amount of 1500.75 shows as "1500".
		holder.moneyCount.setText((int) bookings.get(position).getMONEYCOUNT() + "");

		// 取消按钮是否显示
		if (bookings.get(position).getDeleteFlag() == 1) {
			holder.btnDelete.setVisibility(View.VISIBLE);
		} else {
			holder.btnDelete.setVisibility(View.GONE);
		}

		// STATE arrives as a numeric string, and its code picks the text shown on btn.
		state = Integer.parseInt(bookings.get(position).getSTATE());
		switch (state) {
		case 0:// 已受理
			stateStr = "已受理";
			holder.btnDelete.setVisibility(View.GONE);
			break;
		case 1:
		case 5:
			stateStr = "预约确认";
			holder.btnDelete.setVisibility(View.GONE);
			break;
		case 2:// 完成
			stateStr = "预约完成";
			break;
		case 3:
		case 4:// 取消
			stateStr = "预约取消";
			break;

		default:
			break;
		}
		holder.btn.setText(stateStr);

		return convertView;
	}

	/**
	 * Only "是" acts, and only when the connectivity check on Declare.context passes; otherwise a
	 * toast is shown and nothing is deleted. "否" just closes the dialog.
	 */
	private void showDialog(final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("删除确认");
		builder.setMessage("是否确认删除该预约信息？");
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(!CommonData.isNetworkConnected(Declare.context)){
					Toast.makeText(Declare.context, "网络无效，请检查网络！", Toast.LENGTH_SHORT).show();
				}else{
					deleteItem(position);
				}
			}
		});
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create().show();
	}

	/**
	 * 删除预约信息
	 * */
	private void deleteItem(final int position) {
		// Sends the current user's id, this row's transaction number and the row position to the
		// business layer.
		bussiness.delTransactions(mContext,CommonData.getuserid(),bookings.get(position).getTRANSNUM(),position);
	}

	/**
	 * Cached in the row's tag, so recycled rows are rebound without repeating findViewById.
	 */
	public final class ViewHolder {
		public TextView text_type;
		public TextView name;
		public TextView date;
		public TextView branchname;
		public TextView jiaoyihao;
		private TextView moneyName;
		private TextView moneyCount;
		public TextView time;
		private Button btn;
		private Button btnDelete;
	}

}

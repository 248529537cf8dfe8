/*
 * Shows a foreign-exchange rate board, one row per Ratesaplist entry. setData stores the list and
 * refreshes the view. getView maps each entry's currency code to a display name and a flag
 * drawable, then formats four rates, labelled cash buy/sell and transfer buy/sell, through
 * replaceStr. Any rate that replaceStr turns into zero is shown as "--".
 */
package com.welmenix.ningbo_branch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmenix.ningbo_branch.Bean.Ratesaplist;
import com.draneza.ningbobranch.R;

import java.math.BigDecimal;
import java.util.ArrayList;

public class PaijiaAdapter extends BaseAdapter {

	/**
	 * Null until setData runs; getCount returns 0 in that case, so the list stays empty.
	 */
	private ArrayList<Ratesaplist> saplist;

	private LayoutInflater mInflater;
	/**
	 * Row-binding scratch values: the currency branch in getView sets them, and they are read
	 * right after within the same call.
	 */
	private int imageId;
	private String crrncy;

	public PaijiaAdapter(Context mContext) {
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	/**
	 * notifyDataSetChanged makes the list ask getCount again and rebind its rows with the new
	 * entries.
	 */
	public void setData(ArrayList<Ratesaplist> saplist) {
		this.saplist = saplist;
		notifyDataSetChanged();
	}

	public int getCount() {
		return saplist == null ? 0 : saplist.size();
	}

	public Object getItem(int position) {
		return saplist.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.rate_item, null);
			holder = new Holder();
			holder.imgLog = (ImageView) convertView.findViewById(R.id.imgLog);
			holder.tvBbuyrt = (TextView) convertView.findViewById(R.id.tvBbuyrt);
			holder.tvBsalrt = (TextView) convertView.findViewById(R.id.tvBsalrt);
			holder.tvCrrncy = (TextView) convertView.findViewById(R.id.tvCrrncy);
			holder.tvHbuyrt = (TextView) convertView.findViewById(R.id.tvHbuyrt);
			holder.tvHsalrt = (TextView) convertView.findViewById(R.id.tvHsalrt);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// This is an exact string compare of the currency code against a fixed set. Each code
		// matches at most one branch.
		if (saplist.get(position).getCrrncy().equals("USD")) {
			imageId = R.drawable.usd;
			crrncy = "美元\n(USD)";
		} else if(saplist.get(position).getCrrncy().equals("CHF")) {
			crrncy = "瑞士法郎\n(CHF)";
			imageId = R.drawable.chf;
		}  else if (saplist.get(position).getCrrncy().equals("SGD")) {
			crrncy = "新加坡元\n(SGD)";
			imageId = R.drawable.sgd;
		} else if (saplist.get(position).getCrrncy().equals("DKK")) {
			crrncy = "丹麦克朗\n(DKK)";
			imageId = R.drawable.dkk;
		} else if (saplist.get(position).getCrrncy().equals("NOK")) {
			crrncy = "挪威克朗\n(NOK)";
			imageId = R.drawable.nok;
		} else if (saplist.get(position).getCrrncy().equals("JPY")) {
			crrncy = "日元\n(JPY)";
			imageId = R.drawable.jpy;
		} else if (saplist.get(position).getCrrncy().equals("CAD")) {
			crrncy = "加拿大元\n(CAD)";
			imageId = R.drawable.cad;
		} else if (saplist.get(position).getCrrncy().equals("AUD")) {
			crrncy = "澳大利亚元\n(AUD)";
			imageId = R.drawable.aud;
		} else if (saplist.get(position).getCrrncy().equals("HKD")) {
			crrncy = "港币\n(HKD)";
			imageId = R.drawable.hkd;
		} else if (saplist.get(position).getCrrncy().equals("EUR")) {
			crrncy = "欧元\n(EUR)";
			imageId = R.drawable.eur;
		} else if (saplist.get(position).getCrrncy().equals("GBP")) {
			crrncy = "英镑\n(GBP)";
			imageId = R.drawable.gbp;
		} else if (saplist.get(position).getCrrncy().equals("MOP")) {
			crrncy = "澳门元\n(MOP)";
			imageId = R.drawable.mop;
		} else if (saplist.get(position).getCrrncy().equals("NZD")) {
			crrncy = "新西兰元\n(NZD)";
			imageId = R.drawable.nzd;
		} else if (saplist.get(position).getCrrncy().equals("KRW")) {
			crrncy = "韩元\n(KRW)";
			imageId = R.drawable.krw;
		} else if (saplist.get(position).getCrrncy().equals("RUB")) {
			crrncy = "卢布\n(RUB)";
			imageId = R.drawable.rub;
		} else if (saplist.get(position).getCrrncy().equals("SEK")) {
			crrncy = "瑞典克朗\n(SEK)";
			imageId = R.drawable.sek;
		} else if (saplist.get(position).getCrrncy().equals("ZAR")) {
			crrncy = "南非兰特\n(ZAR)";
			// Passing 0 to setBackgroundResource below clears the background, so this row shows no
			// flag.
			imageId = 0;
		} else if (saplist.get(position).getCrrncy().equals("MYR")) {
			crrncy = "林吉特\n(MYR)";
			imageId = R.drawable.myr;
		} else if (saplist.get(position).getCrrncy().equals("PHP")) {
			crrncy = "菲律宾比索\n(PHP)";
			imageId = R.drawable.php;
		} else if (saplist.get(position).getCrrncy().equals("THB")) {
			crrncy = "泰国铢\n(THB)";
			imageId = R.drawable.thb;
		}
		holder.imgLog.setBackgroundResource(imageId);
		holder.tvCrrncy.setText(crrncy);
		// replaceStr runs twice for each rate, once for the zero test and once for the text. A
		// nonzero float is appended in Float's string form, so 65.43 shows as "钞买：65.43".
		holder.tvBbuyrt.setText("钞买：" + ((replaceStr(saplist.get(position).getBbuyrt()))==0 ? "--" : replaceStr(saplist.get(position).getBbuyrt())));
		holder.tvBsalrt.setText("钞卖：" + ((replaceStr(saplist.get(position).getBsalrt()))==0 ? "--" : replaceStr(saplist.get(position).getBsalrt())));
		holder.tvHbuyrt.setText("汇买：" + (replaceStr(saplist.get(position).getHbuyrt())==0 ? "--" : replaceStr(saplist.get(position).getHbuyrt())));
		holder.tvHsalrt.setText("汇卖：" + (replaceStr(saplist.get(position).getHsalrt())==0 ? "--" : replaceStr(saplist.get(position).getHsalrt())));

		return convertView;
	}

	/**
	 * Strings shorter than five characters are parsed as they stand. Longer ones get a decimal
	 * point after the fifth character and are rounded half-up to two decimals. For example,
	 * "00065432" becomes "00065.432", which parses to 65.432 and rounds to 65.43. A non-numeric
	 * string makes parseFloat throw NumberFormatException.
	 */
	private float replaceStr(String str) {
		float money = 0;
		if (str.length() < 5) {
			money = Float.parseFloat(str);
		} else {
			money = Float.parseFloat(str.substring(0, 5) + "." + str.substring(5));
			// BigDecimal(float) takes the float's exact binary value, so the rounding works on
			// that value rather than on the decimal text.
			BigDecimal bd = new BigDecimal(money);
			BigDecimal bd1 = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
			money = bd1.floatValue();
		}
		return money;
	}

	/**
	 * Kept in the row's tag so that recycled rows skip findViewById.
	 */
	class Holder {
		ImageView imgLog;
		TextView tvCrrncy;
		TextView tvBbuyrt;
		TextView tvBsalrt;
		TextView tvHbuyrt;
		TextView tvHsalrt;
	}

}

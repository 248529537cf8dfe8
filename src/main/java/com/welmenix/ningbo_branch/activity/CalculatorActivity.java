/*
 * Converts an amount between a held currency and an exchange currency, using bank rates passed in
 * through the launching intent's "data" extra. The currency picker, the cash and spot-exchange
 * buttons and the swap button each select one rate and store it as a Float tag on tvPaijia.
 * calculator() reads only that tag and the RMB prefix of the currency labels. The Integer tag on
 * etNew records which field is the input. The currency picker keeps RMB on one side and the chosen
 * currency on the other, and it only enables the cash and spot-exchange buttons of the non-RMB
 * side.
 */
package com.welmenix.ningbo_branch.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmenix.ningbo_branch.Bean.Ratesaplist;
import com.welmenix.ningbo_branch.Declare;
import com.welmenix.ningbo_branch.adapter.RateAdapter;
import com.welmenix.ningbo_branch.util.PublicFunction;
import com.draneza.ningbobranch.R;

import java.math.BigDecimal;
import java.util.ArrayList;

public class CalculatorActivity extends BaseActivity implements View.OnClickListener{
	
	private Button btnBack,btnCal;//返回按钮，计算按钮
	private LinearLayout llBack;
	private TextView tvTitle;//标题
	private Button btnPhone;//拨打电话图标
	private EditText etOld;//持有市场的钱数
	private EditText etNew;//兑换市场的钱数
	private Button btnChange;//更换兑换市场和持有市场按钮  >
	
	private RelativeLayout rlHoldB;//持有市场现钞
	private RelativeLayout rlHoldH;//持有市场现汇
	
	private RelativeLayout rlExChangeB;//兑换市场现钞
	private RelativeLayout rlExChangeH;//兑换市场现汇
	
	private TextView tvHold;//持有市场持有币种
	private TextView tvExchange;//兑换市场兑换币种
	private TextView tvPaijia;//牌价
	
	
	private Button btnXc;
	private Button btnXh;
	private Button btnNewXc;
	private Button btnNewXh;
	
	private Context mContext;
	
	/**
	 * 用来判断是现汇还是现钞
	 * true：现钞
	 * false：现汇
	 */
	private boolean xcBool = true;
	/**
	 * true：持有市场
	 * false：兑换市场
	 */
	private boolean hold = true;
	/**
	 * Stored as the Integer tag on etNew. UNENABLE means etOld is the input and etNew receives the
	 * result. ENABLE means the reverse.
	 */
	private static final int ENABLE = 1;
	private static final int UNENABLE = -1;
	/**
	 * The source of every rate lookup in getMoney and of the currency list in the picker dialog.
	 */
	private ArrayList<Ratesaplist> ratesaplists;
	
	//牌价注明信息
	private static final String BBUYRT = "BBUYRT";//买入中外钞价格
	/**
	 * The four keys select which rate field of a Ratesaplist entry getMoney reads.
	 */
	private static final String HBUYRT = "HBUYRT";//买入中外汇价格
	private static final String BSALRT = "BSALRT";//卖出中外钞价格
	private static final String HSALRT = "HSALRT";//卖出中外汇价格
	/**
	 * Backing list for the currency dialog. It is rebuilt each time the dialog opens.
	 */
	private ArrayList<String> data=new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Declare.getInstance().addActivity(this);
		setContentView(R.layout.calculator);
		mContext=getApplicationContext();
		// Every later rate lookup indexes into this list.
		ratesaplists=getIntent().getParcelableArrayListExtra("data");
		initView();
	
	}
	/**
	 *初始化活动控件
	 */
	private void initView(){
		llBack=(LinearLayout)findViewById(R.id.llBack);
		llBack.setOnClickListener(this);
		btnBack=(Button)findViewById(R.id.backbtn);//返回键
		btnBack.setOnClickListener(this);
		tvTitle=(TextView)findViewById(R.id.titletext);//标题
		tvTitle.setText("转换计算器");
		
		btnPhone=(Button)findViewById(R.id.callbtn);//拨打电话
		btnPhone.setOnClickListener(this);
		
		etOld=(EditText)findViewById(R.id.etold);//持有市场的钱数
		etOld.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				int index=s.toString().indexOf(".");//计算小数点的位置
				if(index!=-1){
					//小数位超过两位时暂不处理
					if(s.toString().length()-3>index){
					}
				}
			}
		});
		etNew=(EditText)findViewById(R.id.etNew);//兑换市场的钱数
		etNew.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				int index=s.toString().indexOf(".");//计算小数点的位置
				if(index!=-1){
					//小数位超过两位时暂不处理
					if(s.toString().length()-3>index){
					}
				}
			}
		});
		// The starting direction is held amount to exchange amount, so only etOld accepts input.
		etNew.setEnabled(false);//兑换市场金额不可编辑
		etNew.setTag(UNENABLE);
		btnChange=(Button)findViewById(R.id.btnChange);//更换兑换市场和持有市场按钮
		btnChange.setOnClickListener(this);
		
		rlHoldB=(RelativeLayout)findViewById(R.id.rlHoldB);
		// At start only the exchange side's cash and spot-exchange controls respond to clicks.
		rlHoldB.setEnabled(false);
		rlHoldB.setOnClickListener(this);//持有市场现钞
		rlHoldH=(RelativeLayout)findViewById(R.id.rlHoldH);//持有市场现汇
		rlHoldH.setEnabled(false);
		rlHoldH.setOnClickListener(this);
		
		rlExChangeB=(RelativeLayout)findViewById(R.id.rlExChangeB);//兑换市场现钞
		rlExChangeB.setOnClickListener(this);
		rlExChangeH=(RelativeLayout)findViewById(R.id.rlExChanegeH);//兑换市场现汇
		rlExChangeH.setOnClickListener(this);
		
		tvHold=(TextView)findViewById(R.id.tvhold);//持有市场持有币种
		tvHold.setOnClickListener(this);
		tvExchange=(TextView)findViewById(R.id.tvExchange);	//兑换市场兑换币种
		// The exchange side's currency code lives in this tag, and the exchange-side buttons pass
		// it to getMoney.
		tvExchange.setTag("USD");
		tvExchange.setOnClickListener(this);
		tvPaijia=(TextView)findViewById(R.id.tv_paijia);//牌价
		// Shows "--" when the rate parses to 0.0. The numeric tag set on the next line is what
		// calculator() actually uses.
		tvPaijia.setText("牌价:" + (getMoney(BSALRT,"USD") == 0.00?"--":getMoney(BSALRT,"USD")));	//美元卖出中外钞价格默认
		tvPaijia.setTag(getMoney(BSALRT,"USD"));
		btnCal=(Button)findViewById(R.id.btnCal);//计算
		btnCal.setOnClickListener(this);
		
		btnXc=(Button)findViewById(R.id.btnXc);//持有市场现钞复选框
		btnXc.setOnClickListener(this);
		btnXh=(Button)findViewById(R.id.btnXh);//持有市场现汇复选框
		btnXh.setOnClickListener(this);
		btnNewXc=(Button)findViewById(R.id.btnNewXc);//兑换市场现钞复选框
		btnNewXc.setOnClickListener(this);
		// Matches the starting rate, which is the USD cash sell rate selected just above.
		btnNewXc.setSelected(true);
		btnNewXh=(Button)findViewById(R.id.btnNewXh);//兑换市场现汇复选框
		btnNewXh.setOnClickListener(this);

	}
	
	/**
	 * 显示币种选择的dialog
	 */

	private void showDialog(){
		// 创建dialog
		final Dialog dialog = new Dialog(CalculatorActivity.this, R.style.DialogTheme);
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		View view = inflater.inflate(R.layout.dialog, null);
		// The dialog content fills the whole window.
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		ListView listView = (ListView) view.findViewById(R.id.listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
				TextView tvItem=(TextView)view.findViewById(R.id.tv_item);
				String txtItem = tvItem.getText().toString();
				// The currency code comes from the tag on the row's text view. The label text is
				// used only for the RMB test and for display.
				String crrncy  = (String) tvItem.getTag();
				if(hold){ //点击持有市场
					//设置点击完之后持有市场的 币种
					tvHold.setText(txtItem + "("+ crrncy +")");
					tvHold.setTag(crrncy);
					// RMB chosen as the held currency means the exchange side becomes selectable.
					// It is reset to USD cash, priced with the USD cash sell rate.
					if(txtItem.equals("人民币")){//币种为人民币时，兑换市场点击按钮 有效
						btnNewXc.setEnabled(true);
						btnNewXh.setEnabled(true);
						rlExChangeB.setEnabled(true);
						rlExChangeH.setEnabled(true);
						btnNewXc.setSelected(true);	//兑换市场现钞复选框 默认选中
						btnNewXh.setSelected(false);
						//持有市场按钮无效
						rlHoldB.setEnabled(false);
						btnXc.setEnabled(false);
						rlHoldH.setEnabled(false);
						btnXh.setEnabled(false);
						btnXc.setSelected(false);	//持有市场现钞复选框 默认不选中
						btnXh.setSelected(false);

						changeImgBackgroud(true);
						tvExchange.setText("美元(USD)");//兑换市场币种显示美元
						tvExchange.setTag("USD");
						tvPaijia.setText("牌价:" + (getMoney(BSALRT,"USD") == 0.00?"--":getMoney(BSALRT,"USD")));	//美元卖出中外钞价格默认
						tvPaijia.setTag(getMoney(BSALRT,"USD"));
					}else{	//币种不为人民币时，兑换市场点击按钮 无效
						// A foreign currency chosen as held forces the exchange side to RMB. The
						// rate becomes that currency's cash buy rate, so the pair always has RMB
						// on one side.
						btnNewXc.setEnabled(false);
						btnNewXh.setEnabled(false);
						rlExChangeB.setEnabled(false);
						rlExChangeH.setEnabled(false);
						btnNewXc.setSelected(false);	//兑换市场现钞复选框 默认不选中
						btnNewXh.setSelected(false);	//兑换市场现汇复选框 默认不选中
						//持有市场的 现钞现汇按钮 均有效，默认选中现钞
						rlHoldB.setEnabled(true);
						btnXc.setEnabled(true);
						rlHoldH.setEnabled(true);
						btnXh.setEnabled(true);
						btnXc.setSelected(true);	//持有市场现钞复选框 默认选中
						btnXh.setSelected(false);
						tvExchange.setText("人民币(RMB)");//兑换市场币种显示人民币
						tvExchange.setTag("RMB");
						changeImgBackgroud(false);
						// 	 兑换市场均为人民币时，现钞牌价位买入中外钞 价格 ，现汇为买入中外汇价格
						tvPaijia.setText("牌价:" + (getMoney(BBUYRT,crrncy) == 0.00?"--":getMoney(BBUYRT,crrncy)));
						tvPaijia.setTag(getMoney(BBUYRT,crrncy));		
					}
				}else{ //点击兑换市场
					//设置点击完之后兑换市场的 币种
					tvExchange.setText(txtItem + "("+ crrncy +")");
					tvExchange.setTag(crrncy);
					// Mirror of the held-side case: RMB as the target reopens the held-side
					// buttons and resets the held currency to USD at its cash buy rate.
					if(txtItem.equals("人民币")){//币种为人民币时，兑换市场点击按钮无效!
						btnNewXc.setEnabled(false);
						btnNewXh.setEnabled(false);
						rlExChangeB.setEnabled(false);
						rlExChangeH.setEnabled(false);
						btnNewXc.setSelected(false);	//兑换市场现钞复选框 默认不选中
						btnNewXh.setSelected(false);

						//持有市场按钮有效,默认选中现钞
						btnXc.setEnabled(true);
						rlHoldB.setEnabled(true);
						rlHoldH.setEnabled(true);
						btnXh.setEnabled(true);
						btnXc.setSelected(true);	//持有市场现钞复选框 默认选中
						btnXh.setSelected(false);
						changeImgBackgroud(false);
						tvHold.setText("美元(USD)");//持有市场币种显示美元
						tvHold.setTag("USD");
						tvPaijia.setText("牌价:" + (getMoney(BBUYRT,"USD") == 0.00?"--":getMoney(BBUYRT,"USD")));	//美元买入中外钞价格默认
						tvPaijia.setTag(getMoney(BBUYRT,"USD"));	
					}else{	//币种不为人民币时，兑换市场点击按钮 有效
						// A foreign target currency forces the held side to RMB and prices the
						// pair with that currency's cash sell rate.
						btnNewXc.setEnabled(true);
						btnNewXh.setEnabled(true);
						rlExChangeB.setEnabled(true);
						rlExChangeH.setEnabled(true);
						btnNewXc.setSelected(true);	//兑换市场现钞复选框 默认选中
						btnNewXh.setSelected(false);
						btnXc.setEnabled(false);
						rlHoldB.setEnabled(false);
						rlHoldH.setEnabled(false);
						btnXh.setEnabled(false);
						btnXc.setSelected(false);	//持有市场现钞复选框 默认不选中
						btnXh.setSelected(false);
						tvHold.setText("人民币(RMB)");//持有市场币种显示人民币
						tvHold.setTag("RMB");
						changeImgBackgroud(true);
						// 	 持有市场为人民币时，牌价为卖出中外钞价格
						tvPaijia.setText("牌价:" + (getMoney(BSALRT,crrncy) == 0.00?"--":getMoney(BSALRT,crrncy)));
						tvPaijia.setTag(getMoney(BSALRT,crrncy));
					}
				}
				xcBool=true;//every branch above selects cash by default
				//点击完之后让dialog关闭
				dialog.dismiss();
			}
		});
		
		// Clears the previous contents so that reopening the dialog does not append duplicates.
		data.removeAll(data);
		for (int i = 0; i < ratesaplists.size(); i++) {
			data.add(ratesaplists.get(i).getCrrncy());
		}
		// RMB is inserted at position 0 after the loop, so it is always the first row, above every
		// currency in the rate list.
		data.add(0,"RMB");	//第一位默认添加人民币
		listView.setAdapter(new RateAdapter(data,getApplicationContext()));
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	
	}
	/**
	 * 根据币种得到currency中相应的价格
	 * @param type 
	 * @param crrncy
	 * @return 
	 */
	private float getMoney(String type,String crrncy){
		// Returns 0 when type matches none of the four keys. Callers display 0 as "--", and
		// calculator() treats 0 as no rate available.
		float money = 0.00f;
		// An unknown code, such as "RMB" when the list has no RMB entry, falls back to index 0.
		int index = getIndex(crrncy);
		if(type.equals(BBUYRT)){//买入中外钞
			money = replaceStr(ratesaplists.get(index).getBbuyrt());
		}else if(type.equals(BSALRT)){//卖出中外钞
			money = replaceStr(ratesaplists.get(index).getBsalrt());
		}else if(type.equals(HBUYRT)){//买入中外汇
			money = replaceStr(ratesaplists.get(index).getHbuyrt());
		}else if(type.equals(HSALRT)){//卖出中外汇
			money = replaceStr(ratesaplists.get(index).getHsalrt());
		}
		return money;
	}
	/**
	 * 获取currencys中根据币种取得的相应位置
	 * @param crrncy
	 * @return
	 */

	private int getIndex(String crrncy){
		// Returns the first match. When nothing matches, the initial 0 is returned, which points
		// at the first rate entry.
		int index=0;
		for (int i = 0; i < ratesaplists.size(); i++) {
			if(crrncy.equals(ratesaplists.get(i).getCrrncy())){
				index = i;
				break;
			}
		}
		return index;
	}
	/**
	 * 将String 字段小数点前后整体分开替换，保留两位小数，四舍五入
	 * @param str
	 * @return
	 */
	private float replaceStr(String str){
		// Assumes at least five characters, otherwise substring throws. Example: "0068250" becomes
		// "00682.50", which parses to 682.5.
		str = str.substring(0,5) + "." + str.substring(5);	//转化为含小数点的String
		float money = Float.parseFloat(str);
		// BigDecimal(float) takes the float's exact binary value. The result is then rounded half
		// up to two decimals and narrowed back to float.
		BigDecimal b = new BigDecimal(money);
		money = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		return money;
	}


	/**
	 * 切换持有市场和兑换市场的现钞现汇的按钮颜色
	 */
	private void changeImgBackgroud(boolean bool){
		// true styles the held-side buttons with brn_dx and the exchange-side buttons with
		// jslog_selector. false swaps the two drawables between the sides.
		if(bool){
			btnXc.setBackgroundResource(R.drawable.brn_dx);
			btnXh.setBackgroundResource(R.drawable.brn_dx);
			btnNewXc.setBackgroundResource(R.drawable.jslog_selector);
			btnNewXh.setBackgroundResource(R.drawable.jslog_selector);
		}else{
			btnXc.setBackgroundResource(R.drawable.jslog_selector);
			btnXh.setBackgroundResource(R.drawable.jslog_selector);
			btnNewXc.setBackgroundResource(R.drawable.brn_dx);
			btnNewXh.setBackgroundResource(R.drawable.brn_dx);
		}
	}
	
	/**
	 * 点击计算按钮执行的方法
	 */
	private void calculator(){
		String toastStr;
		// xcBool only chooses the wording of the message shown when no rate exists. It plays no
		// part in the arithmetic.
		if(xcBool){
			toastStr="当前币种无法以现钞兑换";
		}else{
			toastStr="当前币种无法以现汇兑换";
		}
		//牌价
		float rateFloat = (Float) tvPaijia.getTag();
		if(rateFloat==0.00){
			PublicFunction.showToast(toastStr);
		} else{
			//点击的是持有市场转兑换市场
			if((Integer)etNew.getTag() == UNENABLE){
				if(!TextUtils.isEmpty(etOld.getText().toString())){
					float oldFloat;
					try {
						oldFloat = Float.parseFloat(etOld.getText().toString());
					} catch (NumberFormatException e) {
						// Unparsable, empty or zero input exits without touching the other field,
						// so a stale result can remain visible.
						return;
					}
					if(oldFloat==0f){
						return;
					}
					//if里面是判断如果持有市场是人民币,就是除该牌价，如果兑换市场是人民币就需乘于该牌价
					float newFloat;
					// The rate is divided by 100, so it is quoted per 100 foreign units. Example:
					// rate 682.50 and 100 USD held gives 100*6.825 = 682.5 RMB. 682.5 RMB held at
					// the same rate gives 682.5/6.825 = 100 USD.
					if (tvHold.getText().toString().startsWith("人民币")) {
						newFloat=oldFloat/(rateFloat/100);
					}else{
						newFloat=oldFloat*(rateFloat/100);
					}
					// Same half-up rounding to two decimals as replaceStr, applied to the float's
					// exact binary value.
					BigDecimal b = new BigDecimal(newFloat); //转为BigDecimal类型
					newFloat = b.setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();	//保留两位小数，四舍五入法
					etNew.setText("" + newFloat);
				}
			}else{	//点击的是兑换市场转持有市场
				// Reverse direction: the user typed the exchange amount, and the held amount is
				// derived from it.
				if(!TextUtils.isEmpty(etNew.getText().toString())){
					float newFloat;
					try {
						newFloat = Float.parseFloat(etNew.getText().toString());
					} catch (NumberFormatException e) {
						return;
					}
					if(newFloat==0f){
						return;
					}
					float oldFloat;
					// Exchange side in RMB means the held side is foreign, so dividing RMB by the
					// per-unit rate recovers the foreign amount.
					if (tvExchange.getText().toString().startsWith("人民币")) {
						oldFloat=newFloat/(rateFloat/100);
					} else {
						oldFloat=newFloat*(rateFloat/100);
					}
					BigDecimal b = new BigDecimal(oldFloat); //转为BigDecimal类型
					oldFloat = b.setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();	//保留两位小数，四舍五入法
					etOld.setText("" + oldFloat);
				}
			}
		}
	}
	
	@SuppressLint("ResourceAsColor") 
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llBack://返回键
			// The back row and the title back button both just close the activity.
			finish();
			break;
			
		case R.id.backbtn://标题返回键
			finish();
			break;
			
		case R.id.callbtn: //拨打电话按钮
			// ACTION_DIAL opens the dialer with the number filled in. It does not start the call.
			Uri uri= Uri.parse("tel:"+ Declare.PHONENO);
			Intent intentPhone=new Intent(Intent.ACTION_DIAL, uri);
			startActivity(intentPhone);
			break;
		
		case R.id.btnChange: //更换兑换市场和持有市场按钮	>
			// The Integer tag, not isEnabled(), is the flag that calculator() reads to pick the
			// direction. Both must be flipped together.
			if((Integer)etNew.getTag() == UNENABLE ){		//相当于etNew.isEnabled() == false
				etNew.setTag(ENABLE);
				etOld.setEnabled(false);
				etOld.setBackgroundColor(getResources().getColor(R.color.black));
				etOld.setTextColor(getResources().getColor(R.color.white));
				
				etNew.setEnabled(true);
				etNew.setBackgroundResource(R.drawable.login_input_xx);
				etNew.setTextColor(getResources().getColor(R.color.black));
				
			}else{
				etNew.setTag(UNENABLE);
				etOld.setEnabled(true);
				etOld.setBackgroundResource(R.drawable.login_input_xx);
				etOld.setTextColor(getResources().getColor(R.color.black));
				
				etNew.setEnabled(false);
				etNew.setBackgroundColor(getResources().getColor(R.color.black));
				etNew.setTextColor(getResources().getColor(R.color.white));
			}
			// Both fields are cleared on every swap so that no result from the old direction
			// remains.
			etOld.setText(null);
			etNew.setText(null);
			break;
		
		case R.id.tvhold:	//持有市场币种
			// The dialog's item listener reads this flag later, so it must be set before
			// showDialog().
			hold = true;//点击的是持有市场的币种
			//从币种选项中选择币种
			showDialog();
			break;
		// Held-side buttons apply buy rates for the held currency, because the bank buys the
		// foreign currency from the user here.
		case R.id.rlHoldB: //持有市场现钞
		case R.id.btnXc:   //持有市场现钞复选框
			xcBool=true;//现钞
			btnXc.setSelected(true);
			btnXh.setSelected(false);		
			tvPaijia.setText("牌价:" + (getMoney(BBUYRT,(String)tvHold.getTag()) == 0.00?"--":getMoney(BBUYRT,(String)tvHold.getTag()) ));
			tvPaijia.setTag(getMoney(BBUYRT,(String)tvHold.getTag()));
			break;
		case R.id.rlHoldH: //持有市场现汇
		case R.id.btnXh:   //持有市场现汇复选框
			xcBool=false;//现汇
			btnXc.setSelected(false);
			btnXh.setSelected(true);		
			// Spot-exchange variant of the held-side buy rate. A 0 result shows "--", and
			// calculator() then shows the spot-exchange message.
			tvPaijia.setText("牌价:" + (getMoney(HBUYRT,(String)tvHold.getTag()) == 0.00?"--": getMoney(HBUYRT,(String)tvHold.getTag())));
			tvPaijia.setTag(getMoney(HBUYRT,(String)tvHold.getTag()));
			break;
		case R.id.tvExchange: //兑换市场币种
			// The exchange side's currency dialog reuses the shared picker with hold cleared.
			hold = false;//点击的是兑换市场的币种  (现钞现汇不成对，有些币种只有现钞或者现汇)
			showDialog();
			break;
	
		// Exchange-side buttons apply sell rates for the target currency, because the bank sells
		// it to the user.
		case R.id.rlExChangeB: //兑换市场现钞
		case R.id.btnNewXc:    //兑换市场现钞复选框
			xcBool=true;//现钞
			btnNewXc.setSelected(true);
			btnNewXh.setSelected(false);
			tvPaijia.setText("牌价:" + (getMoney(BSALRT,(String)tvExchange.getTag()) == 0.00?"--":getMoney(BSALRT,(String)tvExchange.getTag())));
			tvPaijia.setTag(getMoney(BSALRT,(String)tvExchange.getTag()));
			break;
		case R.id.rlExChanegeH: //兑换市场现汇
		case R.id.btnNewXh:     //兑换市场现汇复选框
			xcBool=false;//现汇
			btnNewXc.setSelected(false);
			btnNewXh.setSelected(true);
			tvPaijia.setText("牌价:" + (getMoney(HSALRT,(String)tvExchange.getTag()) == 0.00?"--":getMoney(HSALRT,(String)tvExchange.getTag())));
			tvPaijia.setTag(getMoney(HSALRT,(String)tvExchange.getTag()));
			break;
		// The conversion runs only on this button. Typing into either field does not trigger it.
		case R.id.btnCal://点击计算按钮
			calculator();
			break;
		default:
			break;
		}
	}

}

/*
 * Shows a foreign-exchange knowledge screen with three stacked levels in one layout: the topic
 * menu (llItem), a topic page or currency list (llKonwledge) and a single currency page
 * (llInstrauction). Clicking a topic row inflates its layout fresh and hands it to addView, which
 * picks the level to fill. The currency rows are wired inside the currency-list click. back(),
 * reached from the back button and the hardware back key, steps up one level at a time and
 * finishes the activity from the top menu.
 */
package com.welmenix.ningbo_branch.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmenix.ningbo_branch.Declare;
import com.draneza.ningbobranch.R;

public class KnowledgeActivity extends BaseActivity {
	private TextView tvTitle;
	private Button btnPhone,btnBack;
	private LinearLayout llItem,llKonwledge,llInstrauction,llBack;
	private RelativeLayout rlMoney,rlDollar,rlEura,rlPound,rlAustralian,rlRate,rlOverseas,rlCertificate,rlDomestic;
	private LayoutInflater mInflater;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Declare.getInstance().addActivity(this);
		setContentView(R.layout.konwledge);
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		initView();
		
	}

	@SuppressLint("InflateParams")
	private void  initView(){
		tvTitle=(TextView)findViewById(R.id.titletext);
		tvTitle.setText("外汇小知识");
		llBack=(LinearLayout)findViewById(R.id.llBack);
		// This row finishes the activity at once, unlike the back button, which steps back through
		// the levels first.
		llBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {finish();
				
			}
		});
		btnBack=(Button)findViewById(R.id.backbtn);
		btnBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				back();
				
				
			}
		});
		btnPhone=(Button)findViewById(R.id.callbtn);
		btnPhone.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_DIAL opens the dialer with Declare.PHONENO filled in; the user still has
				// to place the call.
				Uri  uri2 = Uri.parse("tel:"+Declare.PHONENO);  
				Intent  intentPhone = new Intent(Intent.ACTION_DIAL,uri2); 
				startActivity(intentPhone);
				
			}
		});
		rlMoney=(RelativeLayout)findViewById(R.id.rl_money_introduction);
		rlMoney.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The currency list is inflated again on every click, so the four row listeners
				// below are attached to the new copy each time.
				View view = mInflater.inflate(R.layout.kindsofmoney, null);
				rlDollar=(RelativeLayout)view.findViewById(R.id.rl_dollar_introduction);
				rlDollar.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						View view1=mInflater.inflate(R.layout.dollar_instruction, null);
	
						// false puts the currency page in llInstrauction and hides llKonwledge,
						// which keeps the currency list so back() can return to it.
						addView(llKonwledge, llInstrauction, view1, false);
						
					}
				});
				
				rlEura=(RelativeLayout)view.findViewById(R.id.rl_euro_introduction);
				rlEura.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						View view2=mInflater.inflate(R.layout.erou_instruction, null);
						addView(llKonwledge, llInstrauction, view2, false);
					}
				});
				rlPound=(RelativeLayout)view.findViewById(R.id.rl_pound_introduction);
				rlPound.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {View view3=mInflater.inflate(R.layout.pound_instruction, null);	
					addView(llKonwledge, llInstrauction, view3, false);}
				});
				rlAustralian=(RelativeLayout)view.findViewById(R.id.rl_australian_introduction);
				rlAustralian.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {View view4=mInflater.inflate(R.layout.australin_instruction, null);	
					addView(llKonwledge, llInstrauction, view4, false);}
				});
				// true replaces llKonwledge's contents with the currency list; currency rows
				// clicked later replace llInstrauction instead.
				addView(llKonwledge, llInstrauction, view,true);
				
			}
		});
		
		rlRate=(RelativeLayout)findViewById(R.id.rl_rate_introduction);
		rlRate.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				View view = mInflater.inflate(R.layout.konwledgefragment, null);
				 addView(llKonwledge, llInstrauction, view,true);
				
			}
		});
		
		rlOverseas=(RelativeLayout)findViewById(R.id.rl_overseas);
		rlOverseas.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				View view2= mInflater.inflate(R.layout.overseaskonwledge, null);
				
				 addView(llKonwledge, llInstrauction, view2,true);
				
			}
		});
		rlCertificate=(RelativeLayout)findViewById(R.id.rl_certificate);
		rlCertificate.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				View view2= mInflater.inflate(R.layout.certificatekonwledge, null);
				 addView(llKonwledge, llInstrauction, view2,true);
				
			}
		});
		rlDomestic=(RelativeLayout)findViewById(R.id.rl_domestic);
		rlDomestic.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				View view2= mInflater.inflate(R.layout.domesticknowledge, null);
				addView(llKonwledge, llInstrauction, view2,true);
				
			}
		});
		// The containers are found here, after the listeners that use them are set; that is enough
		// because the listeners only run on later clicks.
		llItem=(LinearLayout)findViewById(R.id.ll_item);
		llKonwledge=(LinearLayout)findViewById(R.id.llKonwledge);
		llInstrauction=(LinearLayout)findViewById(R.id.llInstrauction);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here (true), so the system default never finishes the activity;
		// back() decides that.
		boolean ret=true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}else{
			ret=super.onKeyDown(keyCode, event);
		}
		
		return ret;
	}
	
	/**
	 * Every call sets the detail title and hides the menu. With f true, v replaces everything in
	 * parent, which is shown while inner is hidden. With f false, v replaces inner's contents, and
	 * parent is hidden but keeps its children. Example: Money then Dollar leaves the currency list
	 * in parent and the dollar page in inner.
	 */
	private void addView(LinearLayout parent,LinearLayout inner,View v,boolean f){
		tvTitle.setText("知识简介");
		llItem.setVisibility(View.GONE);
		if(f){
			parent.removeAllViews();
			parent.addView(v);
			parent.setVisibility(View.VISIBLE);
			inner.setVisibility(View.GONE);
		}else{
			inner.removeAllViews();
			inner.addView(v);
			parent.setVisibility(View.GONE);
			inner.setVisibility(View.VISIBLE);
		}
		
	}
	
	private void back() {
		// From a currency page, goes back to the currency list; the title stays on the detail
		// title.
		if(llInstrauction.getVisibility()==View.VISIBLE){
			llInstrauction.setVisibility(View.GONE);
			llKonwledge.setVisibility(View.VISIBLE);
			llItem.setVisibility(View.GONE);
		}else if(llKonwledge.getVisibility() == View.VISIBLE){
			// From a topic page or the currency list, restores the menu title set in initView and
			// shows the menu again.
			tvTitle.setText("外汇小知识");
			llInstrauction.setVisibility(View.GONE);
			llKonwledge.setVisibility(View.GONE);
			llItem.setVisibility(View.VISIBLE);
		}else{
			// Only the menu is showing here, so back leaves the screen.
			finish();	
		}
		
		
	}
}

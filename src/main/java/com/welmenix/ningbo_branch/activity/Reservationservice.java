/*
 * Collects a foreign-currency cash reservation and submits it: customer name, ID number, mobile,
 * currency, amount, date, branch, note and SMS code. Currency, area and branch choices come from
 * local SQLite tables, and a background thread asks the shared bussiness object to refresh those
 * tables from the server. Submission is a chain: the submit button validates the form, a
 * confirmation dialog posts the SMS code for checking, and the reply arrives as message 2 on the
 * handler, which then calls bussiness.SubmitBooking. A second chain sends the SMS code and, on
 * success, runs this activity as a Runnable that drives a 60-second resend countdown through
 * message 200. Fields such as networkId, currencyID, minMoney and selectDate are shared state: the
 * pickers write them and the submit path reads them.
 */
package com.welmenix.ningbo_branch.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.welmenix.ningbo_branch.Bean.AreaTableBean;
import com.welmenix.ningbo_branch.Bean.CurrencyBean;
import com.welmenix.ningbo_branch.Bean.NetWorkInformationBean;
import com.welmenix.ningbo_branch.DataImpl.SQLiteDBHelper;
import com.welmenix.ningbo_branch.DataImpl.SQLiteDBUserInfo;
import com.welmenix.ningbo_branch.Declare;
import com.welmenix.ningbo_branch.adapter.AreaAdapter;
import com.welmenix.ningbo_branch.adapter.CurrencyAdapter;
import com.welmenix.ningbo_branch.adapter.NetWorkInfoAdapter;
import com.welmenix.ningbo_branch.adapter.Searche_Select_Dialog_Adapter;
import com.welmenix.ningbo_branch.http.HttpClients;
import com.welmenix.ningbo_branch.model.FjwdBean;
import com.welmenix.ningbo_branch.util.CommonData;
import com.welmenix.ningbo_branch.util.DateTimePickerDialog;
import com.welmenix.ningbo_branch.util.L;
import com.welmenix.ningbo_branch.util.ReviewDialog;
import com.welmenix.ningbo_branch.util.T;
import com.draneza.ningbobranch.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Runnable so the resend countdown loop in run() can be started on a new Thread with
 * this activity as its target.
 */
public class Reservationservice extends BaseActivity implements Runnable {

    /**
     * userName, userCardNo, phoneNO, moneyCount and beizhu are copied from the form when the
     * submit button is pressed. The handler reads them again later, when the code check succeeds
     * and the booking is sent, so they must stay as captured in between.
     */
    String userName;

    String userCardNo;

    String phoneNO;

    String moneyCount;

    String beizhu;

    private Button youridcards;

    private Button timeselect;// 设置日期
    private Button call;// 拨打客服电话
    private Button back;// 关闭当前页面
    private LinearLayout llBack;
    private Button moneybtn;// 币种选择
    private Button branch;// 网点选择
    private View viewList;// 列表
    private Dialog dialog;// 对话框
    private ScrollView sview;

    private EditText name;
    private EditText idcard;// 证件号码
    private EditText mobileno;// 手机号码
    private EditText money;// 兑换金额
    private EditText yzm;
    private EditText note;// 备注信息

    private Button getYZM;// 获取验证码
    private Button tjyys;// 提交预约

    private TextView min;

    /**
     * Holds "yyyy-MM-dd" once the date picker yields a day after the current moment, and is empty
     * otherwise. An empty value makes the submit button report an incomplete form.
     */
    private String selectDate = "";// 日期
    private String currencyID = "";// 币种
    /**
     * Sent unchanged as the source amount argument of SubmitBooking; nothing in this activity
     * assigns it again.
     */
    private String sourceMoney = "0";// 起源金额
    private String currencyName = "";
    private List<CurrencyBean> moneytype;// 币种列表
    /**
     * Minimum denomination of the selected currency. Submission requires the amount to be at least
     * this and a whole multiple of it; a value of 0 switches the multiple check off in both the
     * touch check and the submit check.
     */
    private int minMoney = 0;// 最小面额
    /**
     * Milliseconds in one day, 1000*60*60*24 = 86,400,000, added to the chosen date in the
     * submit-time date check.
     */
    private long oneDayTime = 1000 * 60 * 60 * 24;
    private List<NetWorkInformationBean> netWorkList;// 网点
    private List<AreaTableBean> areaList;// 区域
    /**
     * networkId and networkName are set by initData, the area dialog, the branch dialog, the qu1
     * button and the map result. An empty networkName blocks submission.
     */
    private String networkId = "";// 网点ID
    private String networkName = "";
    String yizhengma;
    /**
     * Holds the "result" string of the latest SMS-send or code-check reply; "0" counts as success
     * for both requests.
     */
    String yzmflag = "";
    private TextView blwdtext;
    private Button mapbtn;
    private Button qu1;
    private Button qu;
    private LinearLayout quyu1;
    private LinearLayout quyu;

    private TextView tvTotal;
    private TextView tvPhoneno;

    /**
     * Set when the amount field gains focus and cleared by the next touch on the scroll view, so
     * the multiple check there runs once per focus.
     */
    private boolean bMoney = false;

    /**
     * Points at the live instance from initData until onDestroy clears it, giving other code a
     * handle to this screen.
     */
    public static Reservationservice INSTANCE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: bussiness gets the handler before any reply can arrive, views are
        // found before initData writes into them, and listeners are attached after the defaults
        // are set. The refresh thread starts only while mThread is null, which here is the first
        // creation of this instance.
        super.onCreate(savedInstanceState);
        Declare.getInstance().addActivity(this);
        setContentView(R.layout.reservation);
        // Replies from bussiness come back through this handler; message 3 reruns initData to pick
        // up refreshed tables.
        bussiness.setHandler(handler);
        initView();
        initData();
        initMonitor();
        if (mThread == null) {
            mThread = new Thread(runnable);
            mThread.start();
        }
    }

    /** 初始化参数 */
    private void initView() {
        llBack = (LinearLayout) findViewById(R.id.llBack);
        timeselect = (Button) findViewById(R.id.timeselect);

        quyu = (LinearLayout) findViewById(R.id.quyu);
        quyu1 = (LinearLayout) findViewById(R.id.quyu111);
        branch = (Button) findViewById(R.id.branch);
        qu = (Button) findViewById(R.id.qu);

        getYZM = (Button) findViewById(R.id.getYZM);
        yzm = (EditText) findViewById(R.id.YZM);

        name = (EditText) findViewById(R.id.name);

        idcard = (EditText) findViewById(R.id.idcard);

        mobileno = (EditText) findViewById(R.id.mobileno);
        money = (EditText) findViewById(R.id.money);
        // Only gaining focus matters here. It arms the scroll view's touch listener to validate
        // the amount once.
        money.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View arg0, boolean arg1) {
                if (arg1) {
                    bMoney = true;
                }
            }
        });

        call = (Button) findViewById(R.id.callbtn);
        back = (Button) findViewById(R.id.backbtn);
        moneybtn = (Button) findViewById(R.id.moneybtn);
        blwdtext = (TextView) findViewById(R.id.blwdtext);

        mapbtn = (Button) findViewById(R.id.mapbtn);
        qu1 = (Button) findViewById(R.id.qu1);
        min = (TextView) findViewById(R.id.min);

        tjyys = (Button) findViewById(R.id.tjyys);
        note = (EditText) findViewById(R.id.note);
        tvTotal = (TextView) findViewById(R.id.tvTotal);
        tvPhoneno = (TextView) findViewById(R.id.tvPhoneno);

        sview = (ScrollView) findViewById(R.id.sview);

        // Returns false in every case so the ScrollView still scrolls. Example with minMoney 100:
        // "250" gives 250 % 100 = 50 and a toast, while "300" passes. Empty text returns before
        // any check.
        sview.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {

                if (bMoney) {
                    bMoney = false;

                    String strMoney = money.getText().toString().trim();
                    if ("".equals(strMoney)) {
                        return false;
                    }

                    int iMoney = Integer.parseInt(money.getText().toString()
                            .trim());
                    if (minMoney != 0 && iMoney % minMoney != 0) {
                        Toast.makeText(getApplicationContext(), "请输入最小面额的整数倍!",
                                Toast.LENGTH_SHORT).show();
                        money.setFocusable(true);
                    }
                }
                return false;
            }
        });
    }

    /** 初始化数据 */
    private void initData() {
        // Runs at creation and again on handler message 3. Every default set here overwrites
        // earlier picks when the tables are refreshed: the first area, the first branch of area 1
        // and the first currency.
        INSTANCE = this;

        netWorkList = new ArrayList<NetWorkInformationBean>();
        areaList = new ArrayList<AreaTableBean>();
        areaList = SQLiteDBUserInfo.getAreaList(SQLiteDBHelper.getInstance(),
                "");
        // The area button shows the first area row, while branches are loaded with the fixed
        // filter area_id=1, independent of which area that row holds.
        qu.setText(areaList.get(0).getAREA_NAME());
        netWorkList = SQLiteDBUserInfo.getNetWorkInformation(
                SQLiteDBHelper.getInstance(), "where area_id=1");

        // iStart is the label's length in characters, so the colour span covers only the bracketed
        // limit note appended after it. The phone label below uses the same pattern.
        String strqCurrency = "外币金额:";
        int iStart = strqCurrency.length();
        strqCurrency += "(日累计不超过等值1万美元)";

        SpannableString sp = new SpannableString(strqCurrency);
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#b81a47")), iStart,
                strqCurrency.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        tvTotal.setText(sp);

        strqCurrency = "您的手机号:";
        iStart = strqCurrency.length();
        strqCurrency += "(仅支持浙江省内手机号码)";
        SpannableString spPhone = new SpannableString(strqCurrency);
        spPhone.setSpan(new ForegroundColorSpan(Color.parseColor("#b81a47")),
                iStart, strqCurrency.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        tvPhoneno.setText(spPhone);

        // Defaults to the first branch so a reservation can be submitted without opening the
        // branch dialog. With no rows, only the button text becomes "请选择" and networkId and
        // networkName keep their prior values.
        if (netWorkList != null && netWorkList.size() != 0) {
            branch.setText(netWorkList.get(0).getORG_NAME());
            networkId = netWorkList.get(0).getORGID();
            networkName = netWorkList.get(0).getORG_NAME();
        } else {
            branch.setText("请选择");
        }

        /* 币种 */
        moneytype = new ArrayList<CurrencyBean>();
        String where = "";
        moneytype = SQLiteDBUserInfo.getCurrencyTable(
                SQLiteDBHelper.getInstance(), where);
        // The first currency row also sets minMoney, which both amount checks read, and
        // currencyID, which SubmitBooking receives.
        if (moneytype != null && moneytype.size() != 0) {
            moneybtn.setText(moneytype.get(0).getCURR_NAME());
            minMoney = (int) moneytype.get(0).getMIN_MONEY();
            min.setText("(最小面额:" + minMoney + ")");
            currencyID = moneytype.get(0).getCURRENCY();
            currencyName = moneytype.get(0).getCURR_NAME();
        } else {
            moneybtn.setText("");
        }

        /* 客户信息 */
        if (CommonData.getcusname() != null
                && !CommonData.getcusname().equals("")) {
            name.setText(CommonData.getcusname());
            name.setEnabled(true);
        } else {
            name.setEnabled(true);
        }
        /* 客户手机号码 */
        if (CommonData.getmoblieno() != null
                && !CommonData.getmoblieno().equals("")) {
            mobileno.setText(CommonData.getmoblieno());
            if (CommonData.getmoblieno().length() == 11) {
                mobileno.setEnabled(true);
            } else {
                mobileno.setEnabled(true);
            }
        } else {
            mobileno.setEnabled(true);
        }
        /* 客户证件号码 */
        if (CommonData.getidno() != null && !CommonData.getidno().equals("")) {
            idcard.setText(CommonData.getidno());
            idcard.setEnabled(true);
        } else {
            idcard.setEnabled(true);
        }

    }

    /** 初始化监听 */
    private void initMonitor() {
        // One shared listener instance handles all eleven registered views by switching on the
        // view id.
        click click1 = new click();
        timeselect.setOnClickListener(click1);
        getYZM.setOnClickListener(click1);
        qu.setOnClickListener(click1);
        call.setOnClickListener(click1);
        back.setOnClickListener(click1);
        qu1.setOnClickListener(click1);
        moneybtn.setOnClickListener(click1);
        mapbtn.setOnClickListener(click1);
        tjyys.setOnClickListener(click1);
        branch.setOnClickListener(click1);
        llBack.setOnClickListener(click1);
    }

    /**
     * Routes taps by view id; llBack and backbtn share the close branch.
     */
    class click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.llBack:
            case R.id.backbtn:
                Reservationservice.this.finish();
                break;
            case R.id.callbtn:
                // ACTION_DIAL opens the dialer with the service number filled in; the user still
                // has to place the call.
                Uri uri2 = Uri.parse("tel:" + Declare.PHONENO);
                Intent intentPhone = new Intent(Intent.ACTION_DIAL, uri2);
                startActivity(intentPhone);
                break;
            case R.id.moneybtn:// 币种选择
                select_money_Dialog();
                break;
            case R.id.timeselect:// 预约时间
                // Seeds the picker with today's date. Because showDialog(0) reuses a cached
                // dialog, onPrepareDialog pushes these values into it each time it reopens.
                Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                showDialog(0);
                break;
            case R.id.qu1:

                // Leaves map mode for area mode and resets the branch to the first row of the
                // current netWorkList; the blwdtext label from the map is left as it is.
                networkName = netWorkList.get(0).getORG_NAME();
                networkId = netWorkList.get(0).getORGID();
                quyu1.setVisibility(View.GONE);
                quyu.setVisibility(View.VISIBLE);
                break;
            case R.id.mapbtn:
                // Switches to map mode and starts BDMap with request code 1. The branch picked
                // there comes back through onActivityResult.
                quyu1.setVisibility(View.VISIBLE);
                quyu.setVisibility(View.GONE);
                Intent intent = new Intent(Reservationservice.this, BDMap.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.qu:// 区域列表
                select_City_Dialog();
                break;
            case R.id.branch:// 弹出选择网点对话框
                selectNetWorkInfo();
                break;
            case R.id.getYZM:
                map = new HashMap<String, String>();
                // Only the length is checked: exactly 11 characters. The button is disabled at
                // once so repeated taps send no repeated requests. It is enabled again when
                // offline here, or by the handler on a failed reply or when the countdown ends.
                if (mobileno.length() == 11) {
                    getYZM.setClickable(false);
                    url = Declare.CONSUMER_URL + "/banking/paysendchit";
                    L.i("hlfeng", "获取短信的    url= " + url);
                    map.put("mobleno", mobileno.getText().toString());
                    L.i("hlfeng", "获取验证码的手机号码   " + mobileno.getText().toString());
                    if (!CommonData
                            .isNetworkConnected(getApplicationContext())) {
                        Toast.makeText(getApplicationContext(), "网络无效，请检查网络！",
                                Toast.LENGTH_SHORT).show();
                        getYZM.setClickable(true);
                    } else {
                        // The reply goes to callbackgetYZM, which parses it and posts message 1.
                        HttpClients.getValueData(Reservationservice.this,
                                gson.toJson(map), url, new callbackgetYZM(), 0);
                    }
                } else {

                    T.showShort(Reservationservice.this, "请输入正确的手机号");
                }
                break;
            case R.id.tjyys:// 提交预约信息
                // Snapshot of the form into member fields. The handler's message 2 branch reads
                // these later rather than the live views.
                phoneNO = mobileno.getText().toString().trim();// 电话号码
                userName = name.getText().toString().trim();// 姓名
                userCardNo = idcard.getText().toString().trim();// 证件号码
                moneyCount = money.getText().toString().trim();// 钱币金额
                beizhu = note.getText().toString().trim();// 备注
                yizhengma = yzm.getText().toString().trim();// 验证码

                // Checks run in this order and stop at the first failure with a toast: required
                // fields, an 11-character phone, an amount not below minMoney, an amount that is a
                // multiple of minMoney, the date, a non-empty SMS code and a chosen branch. The
                // note is optional.
                if (!TextUtils.isEmpty(phoneNO) && !TextUtils.isEmpty(userName)
                        && !TextUtils.isEmpty(userCardNo)
                        && !TextUtils.isEmpty(moneyCount)
                        && !TextUtils.isEmpty(selectDate)) {// 判断是否有未填项
                    /** 判断是否是合法号码 */
                    if (phoneNO.length() != 11) {
                        Toast.makeText(Reservationservice.this, "非法手机号码!",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        /** 判断是否够最小面额 和 整数倍 */
                        if (Double.parseDouble(moneyCount) < minMoney) {
                            Toast.makeText(Reservationservice.this, "不能小于最小面额!",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            if (minMoney != 0
                                    && Double.parseDouble(moneyCount)
                                            % minMoney != 0) {
                                Toast.makeText(Reservationservice.this,
                                        "请输入最小面额的整数倍!", Toast.LENGTH_SHORT).show();
                            } else {
                                // Passes when the value CommonData.strToDdate returns for
                                // selectDate, plus 86,400,000 ms, is at least the current time in
                                // milliseconds.
                                if (!selectDate.equals("")
                                        && CommonData.strToDdate(selectDate)
                                                + oneDayTime >= System
                                                .currentTimeMillis()) {
                                    if (yizhengma.equals("")) {
                                        Toast.makeText(Reservationservice.this,
                                                "验证码不能为空!", Toast.LENGTH_SHORT)
                                                .show();
                                    } else {
                                        if ("".equals(networkName)) {
                                            Toast.makeText(
                                                    Reservationservice.this,
                                                    "请选择办理网点!", Toast.LENGTH_SHORT)
                                                    .show();
                                        } else {
                                            L.i("Litest", "正在提交预约信息");
                                            // The confirmation dialog shows the values about to be
                                            // sent. The remark row is hidden when the note is
                                            // empty.
                                            final Dialog sureDialog = ReviewDialog
                                                    .getTwoBtnDialog(
                                                            Reservationservice.this,
                                                            "", "");
                                            TextView name = (TextView) sureDialog
                                                    .findViewById(R.id.name);
                                            TextView moneyName = (TextView) sureDialog
                                                    .findViewById(R.id.moneyName);
                                            TextView moneyCountTxt = (TextView) sureDialog
                                                    .findViewById(R.id.moneyCount);
                                            TextView date = (TextView) sureDialog
                                                    .findViewById(R.id.date);
                                            TextView branchname = (TextView) sureDialog
                                                    .findViewById(R.id.branchname);
                                            TextView phoneNo = (TextView) sureDialog
                                                    .findViewById(R.id.phoneNoTxt);
                                            TextView beizhuTxt = (TextView) sureDialog
                                                    .findViewById(R.id.txtbeizhu);

                                            Button sureBtn = (Button) sureDialog
                                                    .findViewById(R.id.ok);
                                            LinearLayout llremark = (LinearLayout) sureDialog
                                                    .findViewById(R.id.llRemark);

                                            name.setText(userName);

                                            moneyName.setText(currencyName);
                                            moneyCountTxt.setText(moneyCount);
                                            date.setText(selectDate);
                                            branchname.setText(networkName);
                                            phoneNo.setText(phoneNO);
                                            beizhuTxt.setText(beizhu);

                                            if (beizhu != null
                                                    && !"".equals(beizhu)) {
                                                llremark.setVisibility(View.VISIBLE);
                                            } else {
                                                llremark.setVisibility(View.GONE);
                                            }

                                            sureBtn.setOnClickListener(new View.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    if (!CommonData
                                                            .isNetworkConnected(getApplicationContext())) {
                                                        Toast.makeText(
                                                                getApplicationContext(),
                                                                "网络无效，请检查网络！",
                                                                Toast.LENGTH_SHORT)
                                                                .show();
                                                    } else {
                                                        showLoadingDialog("数据提交中");
                                                        // 网点ID不足位数时前补0
                                                        if (networkId.length() <= 4) {
                                                            networkId = "0"
                                                                    + networkId;
                                                        }
                                                        L.i("hlfeng",
                                                                "networkID = "
                                                                        + networkId);

                                                        // Only chkcode is posted. The reply goes to
                                                        // callbackgetChkYZM, whose message 2 leads to
                                                        // SubmitBooking on success. The confirmation dialog
                                                        // closes right after sending, while the loading
                                                        // dialog stays until message 2 arrives.
                                                        map = new HashMap<String, String>();
                                                        url = Declare.CONSUMER_URL
                                                                + Declare.CHECKINFOCODE;
                                                        map.put("chkcode",
                                                                yzm.getText()
                                                                        .toString()
                                                                        .trim());
                                                        HttpClients
                                                                .getValueData(
                                                                        Reservationservice.this,
                                                                        gson.toJson(map),
                                                                        url,
                                                                        new callbackgetChkYZM(),
                                                                        0);
                                                        sureDialog.dismiss();
                                                    }
                                                }

                                            });
                                            sureDialog.show();
                                        }
                                    }
                                } else {
                                    Toast.makeText(Reservationservice.this,
                                            "预约时间不能小于当天时间!",
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                } else {
                    Toast.makeText(Reservationservice.this, "信息未填完整!",
                            Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        L.e("requestCode" + requestCode);
        L.e("resultCode" + resultCode);
        if (data != null) {

            String id = data.getStringExtra("id");
            String name = data.getStringExtra("name");
            Boolean bool = false;
            List<NetWorkInformationBean> tempList = SQLiteDBUserInfo
                    .getNetWorkInformation(SQLiteDBHelper.getInstance(), "");
            if (tempList == null || tempList.size() == 0) {
            } else {
                for (NetWorkInformationBean networ : tempList) {
                    if (networ.getORGID().equals(id)) {
                        networkId = id;
                        if (name != null && !name.equals("")) {
                            blwdtext.setText(name);
                            networkName = name;
                        } else {
                            blwdtext.setText("");
                            networkName = "";
                        }
                        bool = true;
                        // Returns at the first match, so the toast below is skipped.
                        return;
                    }
                }
            }

            // An id of "0" with no match closes silently. Any other unmatched id keeps the
            // previous branch and shows the toast.
            if (!bool && !"0".equals(id)) {
                Toast.makeText(this, "您选择的网点非宁波地区或该网点已撤消，请重新选择！",
                        Toast.LENGTH_SHORT).show();

            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity explicitly, and the event is then still passed to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 发送短信返回
     * */
    class callbackgetYZM implements HttpClients.CallBackListener {
        /**
         * Hands the SMS-send reply to parseYZM, which turns it into message 1.
         */
        @Override
        public void callBack(String result) {
            parseYZM(result);
        }
    }

    /**
     * 验证码返回
     * */
    class callbackgetChkYZM implements HttpClients.CallBackListener {
        /**
         * Maps the code-check reply to message 2. arg1 is 1 when the JSON field "result" equals
         * "0"; it is 0 for any other value, for a missing key or for unparsable JSON. The finally
         * block sends the message even when parsing throws, so the handler can close the loading
         * dialog.
         */
        @Override
        public void callBack(String result) {
            Message msg = handler.obtainMessage();
            msg.what = 2;
            try {
                JSONObject object = new JSONObject(result);

                yzmflag = object.getString("result");
                if (yzmflag.equals("0")) {
                    msg.arg1 = 1;
                } else {
                    msg.arg1 = 0;
                }
            } catch (JSONException e) {
                L.e("parseYZM-JSONException  " + e.toString());
                msg.arg1 = 0;
            } finally {
                msg.sendToTarget();
            }
        }
    }

    /**
     * 定位返回
     */
    class callbackForLBS implements HttpClients.CallBackListener {
        @Override
        public void callBack(String result) {
            parse(result);
        }
    }

    /**
     * Same mapping as the code check, but with what = 1. A result of "0" gives arg1 1, which
     * starts the countdown; anything else, or bad JSON, gives 0, which enables the button again.
     */
    private void parseYZM(String result) {
        Message msg = handler.obtainMessage();
        msg.what = 1;

        L.i("Litest", "获取到的验证吗为    外面    result" + result);
        try {
            JSONObject object = new JSONObject(result);
            yzmflag = object.getString("result");
            L.i("Litest", "收到的验证码为     yzmflag= " + yzmflag);
            if (yzmflag.equals("0")) {
                msg.arg1 = 1;
            } else {
                msg.arg1 = 0;
            }
        } catch (JSONException e) {
            L.e("parseYZM-JSONException  " + e.toString());
            msg.arg1 = 0;
        } finally {
            msg.sendToTarget();
        }
    }

    private void parse(String result) {
        Message msg = handler.obtainMessage();

        FjwdBean fjwdBean = new FjwdBean();
        fjwdBean = gson.fromJson(result, FjwdBean.class);
        for (int i = 0; i < fjwdBean.getSpalist().length; i++) {
            L.e("brchname=====" + fjwdBean.getSpalist()[i].getBrchname());
        }

        msg.sendToTarget();
    }

    /**
     * 通过服务返回处理信息
     * */
    private Handler handler = new Handler() {

        @SuppressLint("NewApi")
        @Override
        public void handleMessage(Message msg) {
            // Message codes: 1 is the SMS-send reply, 2 the code-check reply, 3 a request to
            // reload local tables, and 200 a countdown tick.
            switch (msg.what) {
            case 1:// 获取验证码返回
                if (msg.arg1 == 1) {
                    // On success the countdown restarts from 60 on a new Thread running this
                    // activity's run().
                    time = 60;
                    isRunning = true;
                    new Thread(Reservationservice.this).start();
                } else {
                    Toast.makeText(getApplicationContext(), "获取短信验证码失败!",
                            Toast.LENGTH_SHORT).show();
                    getYZM.setClickable(true);
                }
                break;

            case 2:// 提交预约
                // The loading dialog shown by the confirmation button is closed here for either
                // outcome.
                dismissLoadingDialog();
                if (msg.arg1 == 1) {
                    L.i("hlfeng", networkId + "&" + networkName);
                    // Uses the values captured when submit was pressed, plus the possibly
                    // zero-padded networkId and the current currencyID, and the user id from
                    // CommonData.
                    bussiness.SubmitBooking(Reservationservice.this,
                            selectDate, networkId, phoneNO, userName,
                            userCardNo, sourceMoney, currencyID, moneyCount,
                            beizhu, CommonData.getuserid());
                } else {
                    Toast.makeText(getApplicationContext(), "短信验证码输入不正确!",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                L.i("hlfeng", "return values!");
                // Rereading the tables resets the area, branch and currency choices to their first
                // rows.
                initData();
                break;

            case 200:
                // The handler, not the thread, decrements time, and the label shows arg1, the
                // value when the tick was posted. Trace: time 60 shows "60s后重新获取" and becomes 59,
                // and so on. The tick that finds time at 0 restores the button and clears
                // isRunning, which ends the loop in run().
                if (time > 0) {

                    getYZM.setBackgroundResource(R.color.forget_pwd);
                    getYZM.setText(msg.arg1 + "s后重新获取");
                    getYZM.setClickable(false);
                    time--;
                } else {
                    getYZM.setBackgroundResource(R.drawable.yzmbtn);
                    isRunning = false;
                    getYZM.setText("获取验证码");
                    getYZM.setClickable(true);
                }
                break;
            }
        }
    };

    /**
     * 设置时间
     */
    private void selectTimeDialog(int i) {
        new DateTimePickerDialog(this, new DateTimePickerDialog.OnDateTimeSetListener() {
            @Override
            public void onDateTimeSet(int year, int monthOfYear,
                    int dayOfMonth, int hour, int minute) {
                timeselect.setText(year + "年" + monthOfYear + "月" + dayOfMonth
                        + "日");
                timeselect.setTextColor(0xff464646);
                selectDate = year + "-" + monthOfYear + "-" + dayOfMonth;
            }
        }).show();

    }

    // 启动页面
    public void intentPage() {
        // Opens the reservation list screen, closes the loading dialog and finishes this screen,
        // so going back does not return to the filled form.
        Intent intent = new Intent(Reservationservice.this,
                MyReservationService.class);
        startActivity(intent);
        dismissPro();
        finish();

    }

    // 关闭对话框
    public void dismissPro() {
        // Public wrapper so callers holding this activity can close the loading dialog.
        dismissLoadingDialog();
    }

    /**
     * Builds a list dialog 12/13 of the screen width from CommonData.getDisplayMetrics().x. The
     * dialog and viewList fields are shared with the other pickers, and each call replaces them.
     * Picking an area reloads netWorkList for that area and defaults the branch to its first row.
     */
    private void select_City_Dialog() {
        viewList = getLayoutInflater()
                .inflate(R.layout.search_select_dialog, null);
        dialog = new Dialog(Reservationservice.this, R.style.dialog);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                CommonData.getDisplayMetrics().x * 12 / 13,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(viewList, params);
        ListView listview = (ListView) viewList.findViewById(R.id.dialog_list);
        TextView Title = (TextView) viewList.findViewById(R.id.dialog_title);
        Title.setText("区域选择");

        AreaAdapter mAdapter1 = new AreaAdapter(Reservationservice.this,
                areaList);
        listview.setAdapter(mAdapter1);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                qu.setText(areaList.get(position).getAREA_NAME());
                // The area id is quoted into the WHERE text passed to getNetWorkInformation.
                String where = " where area_id='"
                        + areaList.get(position).getAREA_ID() + "'";
                netWorkList = SQLiteDBUserInfo.getNetWorkInformation(
                        SQLiteDBHelper.getInstance(), where);
                if (netWorkList != null && netWorkList.size() != 0) {
                    branch.setText(netWorkList.get(0).getORG_NAME());
                    networkId = netWorkList.get(0).getORGID();
                    networkName = netWorkList.get(0).getORG_NAME();
                } else {
                    // With no branches in the chosen area, only the label changes; networkId and
                    // networkName keep the previous branch.
                    branch.setText("请选择");
                }
                dialog.dismiss();
            }

        });
        dialog.show();
    }

    /**
     * Lists netWorkList as last loaded by initData or the area picker. Picking a row sets the
     * button text, networkId and networkName.
     */
    private void selectNetWorkInfo() {
        viewList = getLayoutInflater()
                .inflate(R.layout.search_select_dialog, null);
        dialog = new Dialog(Reservationservice.this, R.style.dialog);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                CommonData.getDisplayMetrics().x * 12 / 13,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(viewList, params);
        ListView listview = (ListView) viewList.findViewById(R.id.dialog_list);
        TextView Title = (TextView) viewList.findViewById(R.id.dialog_title);
        Title.setText("网点选择");

        NetWorkInfoAdapter mAdapter1 = new NetWorkInfoAdapter(
                Reservationservice.this, netWorkList);
        listview.setAdapter(mAdapter1);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                branch.setText(netWorkList.get(position).getORG_NAME());
                networkId = netWorkList.get(position).getORGID();
                networkName = netWorkList.get(position).getORG_NAME();
                dialog.dismiss();
            }

        });
        dialog.show();
    }

    /**
     * Picking a currency updates minMoney and its label, currencyID and currencyName. An amount
     * already typed is not checked again until the field next gains focus or the form is
     * submitted.
     */
    private void select_money_Dialog() {
        viewList = getLayoutInflater()
                .inflate(R.layout.search_select_dialog, null);
        dialog = new Dialog(Reservationservice.this, R.style.dialog);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                CommonData.getDisplayMetrics().x * 12 / 13,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(viewList, params);
        ListView listview = (ListView) viewList.findViewById(R.id.dialog_list);
        TextView Title = (TextView) viewList.findViewById(R.id.dialog_title);
        Title.setText("币种");

        CurrencyAdapter mAdapter1 = new CurrencyAdapter(Reservationservice.this,
                moneytype);
        listview.setAdapter(mAdapter1);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                moneybtn.setText(moneytype.get(position).getCURR_NAME());
                minMoney = (int) moneytype.get(position).getMIN_MONEY();
                min.setText("(最小面额:" + minMoney + ")");
                currencyID = moneytype.get(position).getCURRENCY();
                currencyName = moneytype.get(position).getCURR_NAME();
                dialog.dismiss();
            }

        });
        dialog.show();
    }

    @SuppressWarnings("unused")
    private void select_tcly_Dialog() {
        viewList = getLayoutInflater()
                .inflate(R.layout.search_select_dialog, null);
        dialog = new Dialog(Reservationservice.this, R.style.dialog);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                CommonData.getDisplayMetrics().x * 12 / 13,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(viewList, params);
        ListView listview = (ListView) viewList.findViewById(R.id.dialog_list);
        TextView Title = (TextView) viewList.findViewById(R.id.dialog_title);
        Title.setText("币种");

        withdrawTypes = new ArrayList<String>();
        withdrawTypes.add("购汇提钞");
        withdrawTypes.add("存款账户提钞");

        Searche_Select_Dialog_Adapter mAdapter1 = new Searche_Select_Dialog_Adapter(
                Reservationservice.this, withdrawTypes);
        listview.setAdapter(mAdapter1);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {

                moneytype = SQLiteDBUserInfo.getCurrencyTable(
                        SQLiteDBHelper.getInstance(), "");
                if (moneytype != null && moneytype.size() != 0) {
                    moneybtn.setText(moneytype.get(0).getCURR_NAME());
                    minMoney = (int) moneytype.get(0).getMIN_MONEY();
                    min.setText("最小面额:" + minMoney);
                    currencyID = moneytype.get(0).getCURRENCY();
                    currencyName = moneytype.get(position).getCURR_NAME();
                } else {
                    moneybtn.setText("请选择");
                }
                dialog.dismiss();

            }

        });
        dialog.show();
    }

    private List<String> withdrawTypes;

    @Override
    protected void onDestroy() {
        // Clears INSTANCE only if it still points here, so a newer instance created before this
        // one is destroyed keeps its reference.
        super.onDestroy();
        dismissLoadingDialog();
        if (INSTANCE == this) {
            INSTANCE = null;
        }
    }

    private int mYear;
    private int mMonth;
    private int mDay;

    /* 选择日期---begin-- */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Ignores id; showDialog(0) is the only caller in this activity. The Activity caches the
        // returned dialog, which is why onPrepareDialog refreshes its date.
        return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        ((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
    }

    /**
     * Stores the picked fields, then validates and displays them through updateDateDisplay.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDateDisplay();

        }
    };

    /**
     * Builds yyyy-MM-dd, adding 1 to the zero-based month and zero-padding both month and day;
     * month index 0 and day 7 give the segments "01" and "07". The parsed Date is the start of
     * that day in local time. Any day up to and including today is therefore not after now, so it
     * is rejected and selectDate is cleared; only later days are kept.
     */
    private void updateDateDisplay() {
        try {
            String strTemp = "";
            strTemp = (new StringBuilder().append(mYear).append("-")
                    .append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
                    .append("-")
                    .append((mDay < 10) ? "0" + mDay : mDay)).toString();

            SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyy-MM-dd");
            Date date = sdFormatter.parse(strTemp);
            if (date.getTime() <= System.currentTimeMillis()) {
                strTemp = "";
                timeselect.setText("请选择日期");
                timeselect.setTextColor(0xff4c4c4c);
                selectDate = strTemp;
                Toast.makeText(getApplicationContext(), "预约日期必须大于当前日期！",
                        Toast.LENGTH_SHORT).show();
            } else {
                timeselect.setText(strTemp);
                timeselect.setTextColor(0xff464646);
                selectDate = strTemp;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /* 选择日期---end-- */

    private Thread mThread;
    /**
     * Runs once on mThread at creation. It passes each table's stored time value from CommonData
     * to the matching bussiness refresh call: currency, branch and area.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            bussiness.getCurrency(Reservationservice.this,
                    CommonData.getCurrencyTimePerferences());
            bussiness.getNetWorkInfo(Reservationservice.this,
                    CommonData.getNetWorkTimePerferences());
            bussiness.getAreaFromServer(Reservationservice.this,
                    CommonData.getAreaTimePerferences());

        }
    };

    /**
     * Seconds left in the resend countdown. Handler message 1 sets it to 60 on success, and each
     * 200 tick lowers it by one.
     */
    private int time = 60;
    /**
     * True while the countdown thread should keep looping; the handler clears it when time reaches
     * 0.
     */
    private boolean isRunning = false;

    @Override
    public void run() {
        try {
            while (time >= 0 && isRunning) {
                Message msg = handler.obtainMessage();
                msg.arg1 = time;
                msg.what = 200;
                msg.sendToTarget();
                Thread.sleep(1000);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}

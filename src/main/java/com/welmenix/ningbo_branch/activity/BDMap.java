/*
 * Shows a map screen for picking a branch: a Baidu MapView is centred on the current position from
 * CommonData, each branch is drawn as a tappable marker, and the chosen branch is returned to the
 * calling activity. onCreate first draws four fixed entries. When a non-zero position is known, it
 * also posts a geo query whose callback parses the reply into alllbs and sends message 1 to the
 * handler, which redraws the markers through initOverlay. Tapping a marker opens a popup whose
 * confirm button returns the branch number and name with result code 10. The on-screen back button
 * returns id "0" with the same code.
 */
package com.welmenix.ningbo_branch.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.Ground;
import com.baidu.mapapi.map.GroundOverlay;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.welmenix.ningbo_branch.Declare;
import com.welmenix.ningbo_branch.http.HttpClients;
import com.welmenix.ningbo_branch.model.FjwdBean;
import com.welmenix.ningbo_branch.model.Lbs;
import com.welmenix.ningbo_branch.util.CommonData;
import com.welmenix.ningbo_branch.util.L;
import com.draneza.ningbobranch.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 地图页面
 */
public class BDMap extends BaseActivity {
    /**
     * Set to the newest instance in onCreate and cleared in onDestroy only while it still points
     * at this one, so an older instance's teardown cannot wipe a newer one.
     */
    public static BDMap INSTANCE = null;
    private TextView title;
    private Button back, call;
    private FjwdBean fjwdBean;
    public MapView mMapView = null;// 地图控件
    private MapController mMapController = null;
    public MyLocationOverlay myLocationOverlay;
    // 覆盖物相关
    private MyOverlay mOverlay = null;
    private PopupOverlay pop = null;// 弹出泡泡窗口
    /**
     * Snapshot of the marker items taken after each rebuild; resetOverlay adds these items back
     * after clearOverlay has removed them.
     */
    private ArrayList<OverlayItem> mItems = null;
    private TextView popupText = null;// 泡泡view
    private View viewCache = null;

    private Button queding = null;
    private Button quxiao = null;

    private Button button = null;// 俗称"气泡"
    private MapView.LayoutParams layoutParam = null;
    private OverlayItem mCurItem = null;
    private GroundOverlay mGroundOverlay;
    private Ground mGround;
    /**
     * Source list for the markers. It starts as the fixed entries from onCreate and is replaced as
     * a whole by parse when the server returns a non-empty list.
     */
    private List<Lbs> alllbs;
    /**
     * Filtered copy of alllbs kept in the same order as the marker items, so an index from
     * MyOverlay.onTap is also a valid index into this list.
     */
    private List<Lbs> jobs;
    List<LocationData> da;
    double mLon1 = 116.400244;
    double mLat1 = 39.963175;
    double mLon2 = 116.369199;
    double mLat2 = 39.942821;
    double mLon3 = 116.425541;
    double mLat3 = 39.939723;
    double mLon4 = 116.401394;
    double mLat4 = 39.906965;
    private MapController mapController;
    /**
     * Built during activity construction, so it is bound to the activity's thread and initOverlay
     * runs there whichever thread calls parse. Message 2 (empty reply) falls into default and
     * leaves the map unchanged.
     */
    private Handler handler = new Handler() {
        @Override
        @SuppressLint("NewApi")
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    L.i("Litest", "附近网点信息更新");
                    initOverlay();
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        INSTANCE = this;
        // 注意：请在试用setContentView前初始化BMapManager对象，否则会报错
        Declare application = (Declare) this.getApplication();
        if (Declare.mBMapManager == null) {
            Declare.mBMapManager = new BMapManager(getApplicationContext());
            /**
             * 如果BMapManager没有初始化则初始化BMapManager
             */
            Declare.mBMapManager.init(new Declare.MyGeneralListener());
        }

        setContentView(R.layout.activity_overlay);


        String url;
        url = Declare.CONSUMER_URL + "/unlogin/querygeoinfo";

        // Replaces the map inherited from BaseActivity. A zero latitude or longitude counts as no
        // known position; in that case no request is sent and the fixed entries stay on the map.
        map = new HashMap<String, String>();
        if (CommonData.getNowLon() != 0 && CommonData.getNowLat() != 0) {
            map.put("longitude", CommonData.getNowLon() + "");
            map.put("latitude", CommonData.getNowLat() + "");
            map.put("type", "2");
            map.put("range", "9999");


            L.i("Litest", "当前位置    CommonData.getNowLon()= " + CommonData.getNowLon() + "  CommonData.getNowLat()=  " + CommonData.getNowLat());

            // The reply goes to callbackForLBS, which passes it straight to parse.
            HttpClients.getValueData(this, gson.toJson(map), url, new callbackForLBS(), 1);
        }

        title = (TextView) findViewById(R.id.titletext);
        title.setText("地图选点");
        back = (Button) findViewById(R.id.backbtn);
        call = (Button) findViewById(R.id.callbtn);
        //初始化地图
        mMapView = (MapView) findViewById(R.id.bmapView);

        //设置地图是否响应点击
        mMapController = mMapView.getController();
        mMapController.enableClick(true);
        myLocationOverlay = new MyLocationOverlay(mMapView);


        // 设置地图zoom级别
        mMapController.setZoom(14);
        try {

            // The map API takes integer microdegrees: a latitude of 31.265326 multiplied by 1E6
            // and truncated gives 31265326.
            int lat = (int) (CommonData.getNowLat() * 1E6);
            int lon = (int) (CommonData.getNowLon() * 1E6);

            L.e("getNowLat" + lat);
            L.e("getNowLon" + lat);
            LocationData locData = new LocationData();
            locData.latitude = CommonData.getNowLat();
            locData.longitude = CommonData.getNowLon();
            // 此处可以设置 locData的方向信息, 如果定位 SDK 未返回方向信息，用户可以自己实现罗盘功能添加方向信息。
            locData.direction = 2.0f;
            myLocationOverlay.setData(locData);

            GeoPoint startPoint = new GeoPoint(lat, lon);

            mMapController.setCenter(startPoint);
        } catch (Exception e) {
            L.e("Exception" + e.toString());
            e.printStackTrace();
        }
        // Uses back and call, so it must run after the findViewById calls that assign them.
        initMonitor();
        mMapView.getOverlays().add(myLocationOverlay);
        mMapView.refresh();

        // 设置支持缩放
        mMapView.setBuiltInZoomControls(true);

        LocationData locData = new LocationData();

        // Four fixed entries drawn before any server reply arrives; parse replaces this list when
        // the server returns data.
        alllbs = new ArrayList<Lbs>();
        Lbs lbs = new Lbs();
        lbs.setLatitude(31.265326);
        lbs.setLongitude(121.629580);
        lbs.setBrchname("FTU中国银行上海市新金桥路支行");
        alllbs.add(lbs);

        Lbs lbs1 = new Lbs();
        lbs1.setLatitude(31.199445);
        lbs1.setLongitude(121.704168);
        lbs1.setBrchname("中国银行上海市川沙支行");
        alllbs.add(lbs1);

        Lbs lbs2 = new Lbs();
        lbs2.setLatitude(31.252032);
        lbs2.setLongitude(121.600699);
        lbs2.setBrchname("中国银行上海市新金桥路支行");
        alllbs.add(lbs2);

        Lbs lbs3 = new Lbs();
        lbs3.setLatitude(31.208861);
        lbs3.setLongitude(121.624296);
        lbs3.setBrchname("中国银行上海市紫薇路支行");
        alllbs.add(lbs3);


        // First draw, using the fixed list. A later call from the handler redraws with server
        // data.
        initOverlay();
    }

    private void initMonitor() {
        click cl = new click();
        call.setOnClickListener(cl);
        back.setOnClickListener(cl);
    }

    class click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Returns id "0" with result code 10, the same code the marker confirm button
                // uses, so the caller tells the two cases apart by the id alone.
                case R.id.backbtn:
                    Intent intent = new Intent(BDMap.this, Reservationservice.class);
                    L.e("返回");
                    intent.putExtra("id", "0");
                    BDMap.this.setResult(10, intent);
                    BDMap.this.finish();
                    break;
                case R.id.callbtn:
                    // ACTION_DIAL opens the dialer with the number filled in; it does not place
                    // the call itself.
                    Uri uri2 = Uri.parse("tel:" + Declare.PHONENO);
                    Intent intentPhone = new Intent(Intent.ACTION_DIAL, uri2);
                    startActivity(intentPhone);
                    break;
            }
        }

    }


    /**
     * 向地图添加覆盖物
     */

    public void initOverlay() {
        // Clearing also removes the location overlay, which is why it is added back further down
        // after the markers.
        if (mMapView != null && mMapView.getOverlays() != null) {
            mMapView.getOverlays().clear();
        }
        L.i("Litest", "准备更新地图信息    " + alllbs.size());
        jobs = new ArrayList<Lbs>();


        // icon_marka is only the default marker; every item added below overrides it with icon1.
        mOverlay = new MyOverlay(getResources().getDrawable(R.drawable.icon_marka), mMapView);
        if (alllbs != null) {
            for (int i = 0; i < alllbs.size(); i++) {
                L.i("Litest", "alllbs不为空  " + alllbs.get(i).getLatitude() + "  " + alllbs.get(i).getLongitude() + " " + alllbs.get(i).getBrchname());
                // Entries whose latitude or longitude is exactly zero are skipped. The copy keeps
                // the branch number, which the confirm button later returns.
                if (alllbs.get(i).getLatitude() != 0.0 && alllbs.get(i).getLongitude() != 0.0) {
                    L.i("Litest", "alllbs不为空sdddd  " + alllbs.get(i).getLatitude() + "  " + alllbs.get(i).getLongitude() + " " + alllbs.get(i).getBrchname());
                    Lbs job1 = new Lbs();
                    job1.setLatitude(alllbs.get(i).getLatitude());
                    job1.setLongitude(alllbs.get(i).getLongitude());
                    job1.setBrchname(alllbs.get(i).getBrchname());
                    job1.setBrchno(alllbs.get(i).getBrchno());
                    jobs.add(job1);
                }

            }
        }
        // Items are added in the same order as jobs, which is what lets onTap use the tapped item
        // index to look up jobs.
        for (int i = 0; i < jobs.size(); i++) {
            int Lat = (int) (jobs.get(i).getLatitude() * 1E6);
            int Lon = (int) (jobs.get(i).getLongitude() * 1E6);
            L.i("Litest", "经纬度   Lat= " + Lat + "  Lon= " + Lon);
            GeoPoint Point = new GeoPoint(Lat, Lon);
            L.e("lat" + Lat);
            L.e("Lon" + Lon);
            OverlayItem item = new OverlayItem(Point, jobs.get(i).getBrchname(), "");
            item.setMarker(getResources().getDrawable(R.drawable.icon1));
            mOverlay.addItem(item);
        }

        mItems = new ArrayList<OverlayItem>();
        mItems.addAll(mOverlay.getAllItem());

        try {


            mMapView.getOverlays().add(mOverlay);

            // The map is re-centred on the current position on every rebuild, not only in
            // onCreate.
            int lat = (int) (CommonData.getNowLat() * 1E6);
            int lon = (int) (CommonData.getNowLon() * 1E6);

            L.e("getNowLat" + lat);
            L.e("getNowLon" + lat);
            LocationData locData = new LocationData();
            locData.latitude = CommonData.getNowLat();
            locData.longitude = CommonData.getNowLon();
            // 此处可以设置 locData的方向信息, 如果定位 SDK 未返回方向信息，用户可以自己实现罗盘功能添加方向信息。
            locData.direction = 2.0f;
            myLocationOverlay.setData(locData);

            GeoPoint startPoint = new GeoPoint(lat, lon);

            mMapController.setCenter(startPoint);

        } catch (Exception e) {
            L.e("Exception" + e.toString());
            e.printStackTrace();
        }
        mMapView.getOverlays().add(myLocationOverlay);
        mMapView.refresh();


        // 设置在泡泡点击时的回调
        viewCache = getLayoutInflater().inflate(R.layout.custom_text_view, null);
        popupText = (TextView) viewCache.findViewById(R.id.dizhi);
        queding = (Button) viewCache.findViewById(R.id.b1);
        quxiao = (Button) viewCache.findViewById(R.id.b2);
        button = new Button(this);
        button.setBackgroundResource(R.drawable.popup);
        PopupClickListener popListener = new PopupClickListener() {

            @Override
            public void onClickedPopup(int index) {
                // Shows a toast only for click indices 0 to 3; any other index does nothing.
                if (index == 0) {
                    Toast.makeText(BDMap.this, "你选择了" + popupText.getText().toString(), Toast.LENGTH_SHORT).show();

                }
                if (index == 1) {
                    Toast.makeText(BDMap.this, "你选择了111" + popupText.getText().toString(), Toast.LENGTH_SHORT).show();

                }
                if (index == 2) {
                    Toast.makeText(BDMap.this, "你选择了222" + popupText.getText().toString(), Toast.LENGTH_SHORT).show();

                }
                if (index == 3) {
                    Toast.makeText(BDMap.this, "你选择了333" + popupText.getText().toString(), Toast.LENGTH_SHORT).show();

                }
            }
        };
        pop = new PopupOverlay(mMapView, popListener);

    }

    /**
     * 清除覆盖物
     */
    public void clearOverlay(View view) {
        // Removes the markers and hides the popup but keeps mItems, so resetOverlay can restore
        // the markers.
        mOverlay.removeAll();
        mGroundOverlay.removeGround(mGround);
        if (pop != null) {
            pop.hidePop();
        }
        mMapView.removeView(button);
        mMapView.refresh();
    }

    /**
     * 重新添加覆盖物
     */
    public void resetOverlay(View view) {
        // Adds back the snapshot of items taken by the last initOverlay call.
        mOverlay.addItem(mItems);
        mGroundOverlay.addGround(mGround);
        mMapView.refresh();
    }

    public class MyOverlay extends ItemizedOverlay {

        public MyOverlay(Drawable defaultMarker, MapView mapView) {
            super(defaultMarker, mapView);
        }

        @Override
        public boolean onTap(final int index) {
            // Records the tapped item and copies its title into the popup text, which the confirm
            // and toast handlers later read.
            OverlayItem item = getItem(index);
            mCurItem = item;
            popupText.setText(getItem(index).getTitle());

            GeoPoint pt = new GeoPoint((int) (jobs.get(index).getLatitude() * 1E6),
                    (int) (jobs.get(index).getLongitude() * 1E6));
            // 更新气泡位置,并使之显示
            final int ind = index;
            pop.showPopup(viewCache, pt, 32);

            // The listeners are replaced on every tap, so they always act on the index of the most
            // recently tapped marker.
            queding.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(BDMap.this, Reservationservice.class);
                    // A branch number of four characters or fewer gets one leading zero: "123"
                    // becomes "0123" and "1234" becomes "01234". Longer numbers pass unchanged.
                    if(jobs.get(ind).getBrchno().length()<=4){
                        intent.putExtra("id", "0" + jobs.get(ind).getBrchno());
                    }
                    else{
                        intent.putExtra("id", jobs.get(ind).getBrchno());
                    }

                    intent.putExtra("name", jobs.get(ind).getBrchname());
                    // Same result code as the back button; here the id carries the selected branch
                    // number.
                    setResult(10, intent);
                    finish();
                }
            });
            quxiao.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    pop.hidePop();
                }
            });
            return true;
        }

        @Override
        public boolean onTap(GeoPoint pt, MapView mMapView) {
            if (pop != null) {
                pop.hidePop();
                mMapView.removeView(button);
            }
            return false;
        }
    }

    @Override
    protected void onPause() {
        // The MapView must follow the activity lifecycle, so pause, resume, destroy and state
        // saving are forwarded to it.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mMapView.destroy();
        if (INSTANCE == this) {
            INSTANCE = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mMapView.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key finishes without setting a result, unlike the on-screen back
        // button, which sets code 10 with id "0".
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    class callbackForLBS implements HttpClients.CallBackListener {
        @Override
        public void callBack(String result) {
            parse(result);
        }
    }


    /**
     * A reply equal to the failure text sends no message at all. Otherwise the JSON is mapped to
     * FjwdBean. A non-empty spalist replaces alllbs and sends message 1; an empty one sends
     * message 2. The message is only sent after alllbs has been replaced, so initOverlay sees the
     * new list.
     */
    private void parse(String result) {
        Message msg = handler.obtainMessage();
        FjwdBean fjwdBean = new FjwdBean();
        if (!result.equals("数据获取失败")) {

            fjwdBean = gson.fromJson(result, FjwdBean.class);
            if (fjwdBean.getSpalist().length > 0)
            {
                msg.what = 1;
                alllbs = new ArrayList<Lbs>();
                for (int i = 0; i < fjwdBean.getSpalist().length; i++) {
                    alllbs.add(fjwdBean.getSpalist()[i]);
                }

                L.i("Litest", "获取到附近网点信息   alllbs.size()= " + alllbs.size() + " result= " + result);

            } else
                msg.what = 2;
            msg.sendToTarget();
        }
    }

}

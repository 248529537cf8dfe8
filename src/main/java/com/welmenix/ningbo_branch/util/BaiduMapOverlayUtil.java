/*
 * Helpers for the Baidu map SDK. They place a location marker, add icon or text-bitmap markers,
 * and draw labels, polylines and arcs. Most helpers that draw put an overlay into the map view's
 * overlay list and then call refresh. getPoint and getRotationAngle share one index rule: index 0
 * means a straight path, and higher indices bow the path by 20 degrees more per pair, on
 * alternating sides. This lets several paths between the same two points be told apart.
 * rotateBitmap turns an image by a given number of degrees and recycles the source.
 */
package com.welmenix.ningbo_branch.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.baidu.mapapi.map.Geometry;
import com.baidu.mapapi.map.Graphic;
import com.baidu.mapapi.map.GraphicsOverlay;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.Symbol;
import com.baidu.mapapi.map.TextItem;
import com.baidu.mapapi.map.TextOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

/**
 * 地图覆盖物工具类
 */
public class BaiduMapOverlayUtil {

    /**
     * 添加定位
     * @param myLocationOverlay 覆盖物
     * @param mMapView 地图
     * @param mLat 纬度
     * @param mLon 经度
     */
    public static void addMyLocationOverlay(MyLocationOverlay myLocationOverlay,MapView mMapView,double mLat,double mLon) {
        //锁定当前定位地址
        LocationData locData = new LocationData();
        locData.latitude = mLat;
        locData.longitude = mLon;
        try {
            // Removing the overlay before adding it keeps a single copy in the list and moves it
            // to the end. Any exception is only printed.
            myLocationOverlay.setData(locData);
            //移除图形覆盖
            mMapView.getOverlays().remove(myLocationOverlay);
            mMapView.getOverlays().add(myLocationOverlay);
            mMapView.refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自定义覆盖物
     * @param mapView1 地图
     * @param context 上下文
     * @param itemizedOverlay 自定义覆盖层变量
     * @param points 点
     * @param iconId 图标
     */
    public static void addCustomOverlay(MapView mapView1 ,Context context,ItemizedOverlay<OverlayItem> itemizedOverlay,
                                        List<GeoPoint> points, int iconId[]
                                        ){
        // iconId needs at least as many entries as points, because entry i is the icon for point
        // i. An empty list still adds the empty layer.
        for (int i = 0; i < points.size(); i++) {
            Drawable marker = context.getResources().getDrawable(iconId[i]);  //得到需要标在地图上的资源
            OverlayItem item = new OverlayItem(points.get(i), "", "");   //创建该覆盖物
            item.setMarker(marker);     //给覆盖物设置标志
            itemizedOverlay.addItem(item);   //该覆盖物层加覆盖物

        }
        mapView1.getOverlays().add(itemizedOverlay);     //给地图加该覆盖物层
        mapView1.refresh();
    }


    /**
     * Single-icon variant: all points share one icon. It also adds a fixed text label at the first
     * point, sets zoom 14 and centres on that point. points must be non-empty, or textOverlay
     * stays null and points.get(0) throws.
     */
    public static void addCustomOverlay(MapView mapView1 ,Context context,ItemizedOverlay<OverlayItem> itemizedOverlay,
                                        List<GeoPoint> points, int iconId
                                        ){
        TextOverlay textOverlay = null;
        MapController mMapController = mapView1.getController();
        for (int i = 0; i < points.size(); i++) {
            Drawable marker = context.getResources().getDrawable(iconId);  //得到需要标在地图上的资源
            OverlayItem item = new OverlayItem(points.get(i), "", "");   //创建该覆盖物
            item.setMarker(marker);     //给覆盖物设置标志
            itemizedOverlay.addItem(item);   //该覆盖物层加覆盖物
            // A new TextOverlay is made on each pass; only the one from the last pass is kept and
            // added.
            textOverlay = new TextOverlay(mapView1);
        }
        mapView1.getOverlays().add(itemizedOverlay);
        mapView1.getOverlays().add(textOverlay);
        textOverlay.addText(drawText("23",points.get(0)));
        mMapController.setZoom(14);
        mMapController.setCenter(points.get(0));
        mapView1.refresh();
    }

    /**
     * Not static, and it adds nothing to a map. It returns a circle of radius 2500 around a fixed
     * centre. The fill is green with alpha 0x7E (126 of 255), and the outline is red with width 3.
     */
    public Graphic drawCircle() {
        double latitude = 39.90923;
        double longitude = 116.447428;
        // Degrees become integer E6 units, truncated: 39.90923 gives 39909230.
        int lat = (int) (latitude * 1E6);
        int lon = (int) (longitude * 1E6);
        GeoPoint pt1 = new GeoPoint(lat, lon);
        Geometry circleGeometry = new Geometry();
        circleGeometry.setCircle(pt1, 2500);
        Symbol circleSymbol = new Symbol();
        Symbol.Color circleColor = circleSymbol.new Color();
        circleColor.red = 0;
        circleColor.green = 255;
        circleColor.blue = 0;
        circleColor.alpha = 0x7E;
        circleSymbol.setSurface(circleColor, 1, 3, new Symbol.Stroke(3, circleSymbol.new Color(0xFFFF0000)));
        Graphic circleGraphic = new Graphic(circleGeometry, circleSymbol);
        return circleGraphic;
    }

    /**
     * 自定义折覆盖物
     * @param mapView1 地图
     * @param context 上下文
     * @param itemizedOverlay 自定义覆盖层变量
     * @param points 点
     * @param type 标志
     */
    public static OverlayItem addTextPictureOverlay(MapView mapView1 ,Context context,ItemizedOverlay<OverlayItem> itemizedOverlay,
                                                    GeoPoint points, String type){
        // Renders the type text into a 60 by 60 bitmap and uses it as the item's marker. The item
        // is returned without being added to itemizedOverlay or to the map, so the caller must add
        // it.
        MapController mMapController = mapView1.getController();
        TextDrawableView wordView = new TextDrawableView(context,"");
        wordView.measure(View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        wordView.layout(0, 0, wordView.getMeasuredWidth(), wordView.getMeasuredHeight());
        wordView.setDrawingCacheEnabled(true);

        OverlayItem item = new OverlayItem(points,type,"");
        // The old cache is dropped before the text is rewritten, so buildDrawingCache captures the
        // new text and not a stale bitmap.
        wordView.destroyDrawingCache();
        wordView.reWriteText(type);
        wordView.buildDrawingCache();
        Bitmap wordBitmap = wordView.getDrawingCache();
        BitmapDrawable d =new BitmapDrawable(wordBitmap);
        item.setMarker(d);
        item.setGeoPoint(points);
        return item;
    }


    
    /**
     * Builds a label with font size 40 and opaque blue text on a green background with alpha 50;
     * align is 0.
     */
    public static TextItem drawText(String text,GeoPoint pt) {
		TextItem mTItem = new TextItem();
		 mTItem.pt = pt;
		 mTItem.text = text;
		 mTItem.fontSize = 40;
		 Symbol symbol = new Symbol();
		 Symbol.Color bgColor = symbol.new Color();
		 bgColor.red = bgColor.blue = 0;
		 bgColor.green = 255;
		 bgColor.alpha =50;
		 Symbol.Color txColor = symbol.new Color();
		 txColor.alpha = 255;
		 txColor.red = txColor.green = 0;
		 txColor.blue = 255;
		 mTItem.align = 0;
		 mTItem.fontColor = txColor;
		 mTItem.bgColor = bgColor;
    
	return mTItem;
    }

    /**
     * 画线
     * @param mapView 地图
     * @param pt 点
     * @param functionColor 颜色
     * @param width 线的宽度
     */
    public static void drawLine(MapView mapView, GeoPoint[] pt,int functionColor,int width) {
        // Each call adds a new GraphicsOverlay, so lines drawn earlier stay on the map.
        Geometry lineGeometry = new Geometry();

        lineGeometry.setPolyLine(pt);

        //设定折线的属性
        Symbol lineSymbol = new Symbol();
        Symbol.Color lineColor = lineSymbol.new Color(functionColor);
        lineSymbol.setLineSymbol(lineColor, width);

        //生成Graphic对象
        Graphic polyline = new Graphic(lineGeometry, lineSymbol);

        GraphicsOverlay overlays = new GraphicsOverlay(mapView);
        overlays.setData(polyline);
        mapView.getOverlays().add(overlays);

        mapView.refresh();
    }

    /**
     * 画弧
     * @param mapView 地图
     * @param st 起始点
     * @param end 终点
     * @param center 选择弧时的圆心
     * @param functionColor 颜色
     * @param width 线的宽度
     */
    public static void drawArc(MapView mapView, GeoPoint st, GeoPoint end, GeoPoint center,int functionColor,int width) {
        Geometry arcGeometry = new Geometry();

        // Arguments are passed as start, centre, end; the arc is styled like drawLine.
        arcGeometry.setArc(st, center, end);

        //设定弧的属性
        Symbol arcSymbol = new Symbol();
        Symbol.Color lineColor = arcSymbol.new Color(functionColor);
        arcSymbol.setLineSymbol(lineColor, width);

        //生成Graphic对象
        Graphic arc = new Graphic(arcGeometry, arcSymbol);

        GraphicsOverlay overlays = new GraphicsOverlay(mapView);
        overlays.setData(arc);
        mapView.getOverlays().add(overlays);
        mapView.refresh();
    }
    //通过起始点
    public static com.baidu.platform.comapi.basestruct.GeoPoint getPoint(com.baidu.platform.comapi.basestruct.GeoPoint startPoint,
                                                                         com.baidu.platform.comapi.basestruct.GeoPoint desPoint,int i){
        // Maps index i to an angle: i=0 gives 180, i=1 and i=2 give 160, and i=3 and i=4 give 140.
        // Odd and even members of each pair land on opposite sides. i/2 is integer division before
        // it is multiplied.
        double X=0,Y=0,angle=20;
        if(i%2==0){
            angle=180-i/2*angle;
        }else{
            angle=180-(i+1)/2*angle;
        }
        double Yl=0,Xl=0;
        Yl= (startPoint.getLatitudeE6()-desPoint.getLatitudeE6());
        Yl=StrictMath.pow(Yl, 2);
        Xl=(startPoint.getLongitudeE6()-desPoint.getLongitudeE6());
        Xl=StrictMath.pow(Xl, 2);

        double lenth=0;
        // lenth is half the straight distance in E6 units, treating latitude and longitude as a
        // flat plane.
        lenth=StrictMath.sqrt(Yl+Xl)/2;

        double middleY=(startPoint.getLatitudeE6()+desPoint.getLatitudeE6())/2;
        double middleX=(startPoint.getLongitudeE6()+desPoint.getLongitudeE6())/2;

        double cosX=StrictMath.abs(startPoint.getLongitudeE6()-desPoint.getLongitudeE6())/(2*lenth);
        double sinY=StrictMath.abs(startPoint.getLatitudeE6()-desPoint.getLatitudeE6())/(2*lenth);
        double ang=(180.0-angle)/2.0;
        double d=(180.0-ang)/2.0;
        double ang2=ang/2.0;
        // This is the offset from the midpoint, perpendicular to the segment. For i=0, ang is 0,
        // so the offset is 0 and the point is the midpoint. For i=1, ang is 10 and ang2 is 5, so
        // the offset is about 0.0875 times lenth.
        double SquareEdge=lenth*StrictMath.tan(ang2/180*Math.PI);

        // For an east-west segment the offset is in latitude only: even i goes south and odd i
        // goes north.
        if(startPoint.getLatitudeE6()==desPoint.getLatitudeE6()){

            if(i%2==0){
                X=middleX;
                Y=middleY-SquareEdge;
            }else{
                X=middleX;
                Y=middleY+SquareEdge;
            }
        }else if(startPoint.getLongitudeE6()==desPoint.getLongitudeE6()){

            if(i%2==0){
                X=middleX-SquareEdge;
                Y=middleY;
            }else{
                X=middleX+SquareEdge;
                Y=middleY;
            }
        }
        else{
            // Scaling the offset by the opposite direction cosines (sin with X, cos with Y) makes
            // it perpendicular to the segment. The slope sign below picks which diagonal it takes.
            double offsetX=SquareEdge*sinY;
            double offsetY=SquareEdge*cosX;

            double  lineSlope=(double)(startPoint.getLatitudeE6()-desPoint.getLatitudeE6())/(startPoint.getLongitudeE6()-desPoint.getLongitudeE6());
            if(lineSlope>0){
                if(i%2==0){
                    X=middleX-offsetX;
                    Y=middleY+offsetY;
                }else{
                    X=middleX+offsetX;
                    Y=middleY-offsetY;
                }

            }else{
                if(i%2==0){
                    X=middleX+offsetX;
                    Y=middleY+offsetY;
                }else{
                    X=middleX-offsetX;
                    Y=middleY-offsetY;
                }
            }
        }
        // GeoPoint takes latitude first; both values are truncated to int.
        com.baidu.platform.comapi.basestruct.GeoPoint point=new com.baidu.platform.comapi.basestruct.GeoPoint((int)Y,(int)X);
        return point;
    }

    public static int getRotationAngle(com.baidu.platform.comapi.basestruct.GeoPoint startPoint,
                                       com.baidu.platform.comapi.basestruct.GeoPoint desPoint,int i){
        double rangle,angle=20;
        // The cast applies to the latitude difference, so this is float division. Equal longitudes
        // give an infinite value, and atan turns that into plus or minus 90 degrees instead of
        // throwing.
        float tangentValue=(float)(startPoint.getLatitudeE6()-desPoint.getLatitudeE6())/(startPoint.getLongitudeE6()-desPoint.getLongitudeE6());
        rangle= StrictMath.toDegrees(StrictMath.atan(tangentValue));
        // For a straight path, atan covers only -90 to 90, so 180 is added when the destination
        // lies west. For example, a lat and lon difference of -10 each gives tangent 1, which is
        // 45, and the result is 225.
        if(i==0){
            if(desPoint.getLongitudeE6()<startPoint.getLongitudeE6()){
                rangle=180+rangle;
            }
        }else{
            if(startPoint.getLatitudeE6()==desPoint.getLatitudeE6()) {
                if (i % 2 == 0) {
                    angle = 180 - i / 2 * angle;
                    double ang = (180.0 - angle) / 2.0;
                    double ang1 = (180.0 - ang) / 2.0;
                    if (startPoint.getLatitudeE6() < desPoint.getLatitudeE6()) {
                        rangle = ang1;
                    } else {
                        rangle = 90.0 - ang1;
                    }
                } else {
                    angle = 180 - (i + 1) / 2 * angle;
                    double ang = (180.0 - angle) / 2.0;
                    double ang1 = (180.0 - ang) / 2.0;
                    if (startPoint.getLatitudeE6() < desPoint.getLatitudeE6()) {
                        rangle = 90.0 + (90 - ang1) + 180;
                    } else {
                        rangle = ang1;
                    }
                }
            }else {
                if (i % 2 == 0) {
                    // This uses the same index rule as getPoint. For i=2, angle is 160, ang is 10
                    // and ang1 is 85.
                    angle = 180 - i / 2 * angle;
                    double ang = (180.0 - angle) / 2.0;
                    double ang1 = (180.0 - ang) / 2.0;
                    if (tangentValue > 0.0f) {
                        if (desPoint.getLongitudeE6() > startPoint.getLongitudeE6()) {
                            rangle = 90.0 - (ang1 - rangle);
                        } else {
                            rangle = 180.0 - (90.0 - ang1 - rangle);
                        }
                    } else {
                        if (desPoint.getLongitudeE6() > startPoint.getLongitudeE6()) {
                            // For example, with tangent -1 (rangle -45), the destination to the
                            // east and i=2, this gives -45 - 90 - 10 = -145.
                            rangle = rangle - 90.0 - ang;
                        } else {
                            rangle = rangle - (90.0 - ang1) + 180;
                        }
                    }
                } else {
                    angle = 180 - (i + 1) / 2 * angle;
                    double ang = (180.0 - angle) / 2.0;
                    double ang1 = (180.0 - ang) / 2.0;
                    if (tangentValue > 0.0f) {
                        if (desPoint.getLongitudeE6() > startPoint.getLongitudeE6()) {
                            rangle = 360.0 - (90.0 - ang1 - rangle);
                        } else {
                            rangle = 180.0 - (90.0 - (ang1 - rangle));
                        }

                    } else {
                        if (desPoint.getLongitudeE6() > startPoint.getLongitudeE6()) {
                            rangle = rangle - (90.0 - ang1);
                        } else {
                            rangle = 90.0 - (180.0 - rangle) - ang1 + 180;
                        }

                    }
                }
            }
        }
        // The fraction is truncated. The result is not normalised, so it can be negative or above
        // 360.
        return (int)rangle;
    }

    /**
     * 图片旋转，原图会被回收
     * @param bmp 原图
     * @param degrees 旋转角度
     * @return 旋转后的图片
     */
    public static Bitmap rotateBitmap(Bitmap bmp,int degrees){
        // A null bitmap or 0 degrees returns the input unchanged and does not recycle it.
        // Otherwise a filtered, rotated copy is returned and the original is recycled, so the
        // caller must not use bmp after the call.
        Bitmap b = bmp;
        if (degrees != 0 && bmp != null) {
            Matrix m = new Matrix();
            m.setRotate(degrees);
            b = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
            if (bmp != null) {
                bmp.recycle();
            }
        }
        return b;
    }

}

/*
 * Static helpers that keep app-wide values in Android SharedPreferences, format and parse dates,
 * read the screen size, flatten a server XML reply into a map, and check connectivity. Every
 * preference accessor reaches storage through the static Declare.context, so that context must be
 * set before any of them is called. Values are spread over three files: the server address and
 * port in one, the token data read by gettoken_access and getExpires_in in another, and everything
 * else in PublicData. Each setter calls commit, which writes synchronously, so a getter called
 * afterwards sees the new value. Keys never written come back as a fixed default: "", 0, 0.0 or
 * false.
 */
package com.welmenix.ningbo_branch.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import com.welmenix.ningbo_branch.Declare;

import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * 一些常用方法
 */
public class CommonData {
	/**
	 * Only getip, setip, getport and setport use this file, which keeps the server address apart
	 * from the user data in PublicData.
	 */
	private static final String ippreferencesName = "com_draneza_ip_port";
	/**
	 * Every method in this class declares its own local sp, which shadows this field.
	 */
	public static SharedPreferences sp;
	private static final String preferencesName = "PublicData";
	private static final String userpreferencesName = "Userinfo";
	/**
	 * gettoken_access and getExpires_in read this file, and nothing in this class writes to it.
	 */
	private static final String tokenName = "com_draneza_sdk_android";

	//设置当前纬度时保存起来

	public static void setNowLat(double lat) {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		// The latitude is stored as text, for example 29.87 becomes "29.87", and getNowLat turns
		// it back with Double.parseDouble; that round trip returns the same double.
		edit.putString("NowLat", new StringBuilder(String.valueOf(lat))
				.toString());
		// commit blocks until the write finishes and returns a success flag, which is ignored
		// here.
		edit.commit();
	}

	public static void setNowLon(double lon) {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("NowLon", new StringBuilder(String.valueOf(lon))
				.toString());
		edit.commit();
	}

	//得到当前经度

	public static double getNowLon() {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		// A key that was never saved falls back to "0", which gives 0.0, so callers cannot tell
		// "unset" from a real zero.
		return Double.parseDouble(sp.getString("NowLon", "0"));
	}

	/**
	 * 得到当前纬度
	 * 
	 * @return
	 */
	public static double getNowLat() {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		return Double.parseDouble(sp.getString("NowLat", "0"));
	}

	/**
	 * 得到服务器ip
	 * 
	 * @return
	 */
	public static String getip() {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				ippreferencesName, Context.MODE_PRIVATE);
		// Returns "" until setip has run, so callers that build a URL must handle an empty host.
		return sp.getString("httpIP", "");
	}
 
	/**
	 * 设置服务器ip
	 */
	public static void setip(String ip) {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				ippreferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("httpIP", ip);
		editor.commit();
	}

	/**
	 * 获取端口号
	 */
	public static int getport() {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				ippreferencesName, Context.MODE_PRIVATE);
		// Returns 0 until setport has run; the port is stored as an int, not as text like the
		// coordinates.
		return sp.getInt("httpPort", 0);
	}

	/**
	 * 设置端口号
	 */
	public static void setport(int port) {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				ippreferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("httpPort", port);
		editor.commit();
	}

	public static String getuserid() { // 得到登录的userid
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		return sp.getString("userid", "");
	}

	public static String gettoken_access() {
		SharedPreferences sp = Declare.context.getSharedPreferences(tokenName,
				Activity.MODE_PRIVATE);
		// Returns "" when the token file has no access_token entry.
		return sp.getString("access_token", "");
	}
	public static void setuserid(String value) { // 保存登录的userid
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("userid", value);
		edit.commit();
	}

	public static String getapsid() {// 得到登录的apsid
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		return sp.getString("apsid", "");
	}

	public static void setapsid(String value) {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("apsid", value);
		edit.commit();
	}

	public static String getemail() {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		return sp.getString("email", "");
	}

	public static void setemail(String value) {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("email", value);
		edit.commit();
	}

	public static String getsex() {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		return sp.getString("sex", "");
	}

	public static void setsex(String value) {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("sex", value);
		edit.commit();
	}

	public static String getidtype() {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		return sp.getString("idtype", "");
	}

	public static void setidtype(String value) {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("idtype", value);
		edit.commit();
		
	}

	public static String getidno() {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		return sp.getString("idno", "");
	}

	public static void setidno(String value) {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("idno", value);
		edit.commit();
	}

	public static String getcusid() {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		return sp.getString("cusid", "");
	}

	public static void setcusid(String value) {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("cusid", value);
		edit.commit();
	}

	public static String getcusname() {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		return sp.getString("cusname", "");
	}

	public static void setcusname(String value) {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("cusname", value);
		edit.commit();
	}

	public static String getmoblieno() {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		// The method name says moblieno, but it reads the key "mobileno", the same key setmobileno
		// writes.
		return sp.getString("mobileno", "");
	}

	public static void setmobileno(String value) {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("mobileno", value);
		edit.commit();
	}

	public static String getlimit() {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		return sp.getString("limit", "");
	}
	public static void setBookInfoTimePerferences(long lTime){
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		// The value is stored as a long under bookingInfoTime, and getBookInfoTimeTimePerferences
		// returns 0 until it is set.
		edit.putLong("bookingInfoTime", lTime);
		edit.commit();
	}
	
	public static long getBookInfoTimeTimePerferences() {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		return sp.getLong("bookingInfoTime", 0);

	
	}

	public static void setNetWorkTimePerferences(long lTime) {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putLong("networktime", lTime);
		edit.commit();
	}
	
	public static long getNetWorkTimePerferences() {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		return sp.getLong("networktime", 0);	
	}
	
	public static void setAreaTimePerferences(long lTime) {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putLong("areatime", lTime);
		edit.commit();
	}
	
	public static long getAreaTimePerferences() {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		return sp.getLong("areatime", 0);	
	}
	/**
	 * 保存token有效时间
	 */
	public static void setExpiretimePerferences(long lTime) {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		// This expiretime key lives in PublicData and is separate from the expires_in key that
		// getExpires_in reads from the token file.
		edit.putLong("expiretime", lTime);
		edit.commit();
	}
	public static long getExpiretimePerferences() {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		return sp.getLong("expiretime", 0);	
	}
	public static long getExpires_in() {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				tokenName, Activity.MODE_PRIVATE);
		// getLong throws ClassCastException if expires_in was stored with a type other than long,
		// and it returns 0 when the key is absent.
		long expiretime=sp.getLong("expires_in", 0);
		return expiretime;
	}
	
	public static void setLoginTimePerferences(long lTime) {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putLong("logintime", lTime);
		edit.commit();
	}
	
	public static long getLoginTimePerferences() {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		return sp.getLong("logintime", 0);
	}
	
	public static void setCurrencyTimePerferences(long lTime) {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putLong("currencytime", lTime);
		edit.commit();
	}
	
	public static long getCurrencyTimePerferences() {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		return sp.getLong("currencytime", 0);
	}
	
	/**
	 * 返回第一次登录状态
	 * @return
	 */
	public static boolean getLoginStatusPreferences() {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		// Returns false until setLoginStatusPerferences has stored a value.
		return sp.getBoolean("loginfirst", false);
	}

	/**
	 * 设置第一次登录状态
	 * @param IsLogin
	 */
	public static void setLoginStatusPerferences(boolean IsLogin) {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean("loginfirst", IsLogin);
		edit.commit();
	}

	public static void setlimit(String value) {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("limit", value);
		edit.commit();
	}

	public static String getlimitlow() {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		return sp.getString("limitlow", "");
	}

	public static void setlimitlow(String value) {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("limitlow", value);
		edit.commit();
	}

	public static String getlimithight() {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		// The getter and setter share the key spelled "limithight"; renaming it in only one of
		// them would hide values already saved.
		return sp.getString("limithight", "");
	}

	public static void setlimithight(String value) {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("limithight", value);
		edit.commit();
	}

	public static String getlimitday() {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		return sp.getString("limitday", "");
	}

	public static void setlimitday(String value) {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("limitday", value);
		edit.commit();
	}

	public static String getlimitmon() {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		return sp.getString("limitmon", "");
	}

	public static void setlimitmon(String value) {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("limitmon", value);
		edit.commit();
	}

	public static String getcookie() {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		return sp.getString("cookie", "");
	}

	public static void setcookie(String value) {
		SharedPreferences sp = Declare.context.getSharedPreferences(
				preferencesName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("cookie", value);
		edit.commit();
	}
	/**
	 * Builds a Chinese weekday label from a yyyy-MM-dd string by adding one character to the
	 * prefix 星期.
	 */
	private String getWeek(String pTime) {
		String Week = "星期";

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		try {
			// If parsing fails, the Calendar keeps the current time, so the label names today's
			// weekday instead.
			c.setTime(format.parse(pTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// DAY_OF_WEEK runs from 1 (Sunday, 天) to 7 (Saturday, 六), so exactly one branch matches; a
		// Monday gives 2 and the result 星期一.
		if (c.get(Calendar.DAY_OF_WEEK) == 1) {
			Week += "天";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 2) {
			Week += "一";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 3) {
			Week += "二";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 4) {
			Week += "三";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 5) {
			Week += "四";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 6) {
			Week += "五";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 7) {
			Week += "六";
		}
		return Week;
	}
	public static String getStrDate(long lTime) {

		Date nowTime = new Date(lTime);
		// Uses the device's default time zone, so the same millisecond value can fall on different
		// calendar days on different devices.
		SimpleDateFormat sdFormatter = new SimpleDateFormat(
				"yyyy年MM月dd日");
		String retStrFormatNowDate = sdFormatter.format(nowTime);
		return retStrFormatNowDate;
	}
	public static String getStringDate(long lTime) {

		Date nowTime = new Date(lTime);
		// HH is the 24-hour clock, so 3 pm prints as 15.
		SimpleDateFormat sdFormatter = new SimpleDateFormat(
				"yyyy年MM月dd日 HH:mm:ss");
		String retStrFormatNowDate = sdFormatter.format(nowTime);
		return retStrFormatNowDate;
	}
	/**
	 * Returns milliseconds at local midnight of the parsed day, or 0 if the text does not parse.
	 * Parsing is lenient by default, so a month of 13 rolls over into the next year instead of
	 * failing, and text after the date is ignored.
	 */
	public static long strToDdate(String str) {
		// This initial Date is always replaced by the parsed value, or the method returns 0 first.
		Date date = new Date();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			date = sdf.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}

		return dateToLong(date);
	}


	
	public static long dateToLong(Date date) {

		return date.getTime();

	}

	/**
	 * The sizes are in physical pixels of the current display, and width and height swap when the
	 * orientation changes.
	 */
	public static Point getDisplayMetrics() {
		DisplayMetrics dm = Declare.context.getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		return new Point(screenWidth, screenHeight);

	}
	/**
	 * 解析服务器返回的xml字符串，并且转换map对象并返回
	 */
	public static Map<String, Object> resolveXmlToMap(String xmlString) throws ParserConfigurationException, SAXException, IOException{
		System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>开始解析XML");
		System.out.println("原始的XML字符串:" +xmlString);
		// Drops everything before the XML declaration, so a reply such as "OK<?xml ...?><r/>" is
		// parsed from "<?xml". If there is no declaration, indexOf returns -1 and substring throws
		// StringIndexOutOfBoundsException, which is not one of the declared exceptions.
		String s = xmlString.substring(xmlString.indexOf("<?xml"), xmlString.length());
		System.out.println("截取后的XML字符串:" +s);
		// 创建一个新的DocumentBuilderFactory
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// 禁止DOCTYPE，不支持时至少不展开实体
		try {
			// When this feature is on, any input that contains a DOCTYPE fails in parse with
			// SAXException. Parsers that do not support the feature throw here and fall through to
			// the fallback below.
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			dbf.setExpandEntityReferences(false);
		}

		// 使用DocumentBuilderFactory创建DocumentBuilder
		DocumentBuilder db = dbf.newDocumentBuilder();

		// 使用DocumentBuilder解析InputSource
		StringReader read = new StringReader(s);
		InputSource source = new InputSource(read);

		// 从InputSource中读取Document
		Document document = db.parse(source);
		// The root element's own tag is never a key unless it has direct text children, because
		// parseElement only looks at the nodes beneath it.
		Element root = document.getDocumentElement();		
		// The map is flat, so nesting is lost and only the tag names of the nodes remain as keys.
		Map<String, Object> result = new HashMap<String, Object>();
		parseElement(root, result);
		System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>结束解析XML");
		return result;
	}
	/**
	 * Walks the tree depth first and writes into the shared result map. A text node maps its
	 * parent's tag name to the text, and this includes whitespace between elements. For
	 * <r><a>1</a></r> the result is {a=1}. Later nodes with the same key replace earlier ones, so
	 * <r><a>1</a><a>2</a></r> leaves a=2.
	 */
	public static  void parseElement(Element root, Map<String, Object> result){
		NodeList children = root.getChildNodes();
		for(int i=0;i<children.getLength();i++)
		{
			Node node = children.item(i);		
			short nodeType = node.getNodeType();				
			if(nodeType !=Node.TEXT_NODE ){
				// A childless node that is not text is stored with its own node value. An empty
				// element such as <a/> maps "a" to null, a comment maps "#comment" to its text,
				// and a CDATA section, whose node type is not TEXT_NODE, lands here under
				// "#cdata-section".
				if(node.getChildNodes().getLength()==0){
					System.out.println("\t节点:"+node.getNodeName().toLowerCase()+":"+node.getNodeValue());
					result.put(node.getNodeName(),node.getNodeValue());
				}
			}		
			if(nodeType == Node.ELEMENT_NODE)
			{					
				// The recursion has no depth limit, so very deep XML can overflow the stack.
				parseElement((Element)node,result);			
			}
			else if(nodeType == Node.TEXT_NODE)
			{
				System.out.println("\t节点:"+node.getParentNode().getNodeName().toLowerCase()+":"+node.getNodeValue());
				result.put(node.getParentNode().getNodeName(), node.getNodeValue());
			}
		}
	}
	/**
	 * 判断网络连接是否可用
	 * @param context
	 * @return
	 */
	public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            // This needs the ACCESS_NETWORK_STATE permission. A null context returns false without
            // asking the system.
            ConnectivityManager mcmgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mni = mcmgr.getActiveNetworkInfo();
            if (mni != null) {
                // Reports whether the active network is available. When there is no active
                // network, getActiveNetworkInfo returns null and the method returns false.
                return mni.isAvailable();
            }
        }
        return false;
    }
}

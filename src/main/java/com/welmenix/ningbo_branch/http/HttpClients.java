/*
 * Sends a JSON POST request on a new background thread and hands the outcome to a callback as a
 * single string. Before sending, it sets identity headers: the client id comes from AppInfo, or
 * from Declare.CONSUMER_KEY when that is unset. The user id and token come from the access token
 * stored for the DRANEZAPayApi context. It also adds the current date and time stamps and, when
 * asked, a stored cookie. The callback gets either the response body or a fixed failure text, and
 * it runs on the worker thread.
 */
package com.welmenix.ningbo_branch.http;

import android.content.Context;
import android.util.Log;

import com.welmenix.draneza.sdk.DRANEZAPayApi;
import com.welmenix.draneza.sdk.api.bean.AppInfo;
import com.welmenix.draneza.sdk.util.AccessTokenKeeper;
import com.welmenix.draneza.sdk.util.Oauth2AccessToken;
import com.welmenix.ningbo_branch.Declare;
import com.welmenix.ningbo_branch.util.CommonData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpClients {
	
	/**
	 * Returns at once; the work runs on a new Thread. A flag of 1 attaches the cookie from
	 * CommonData, and any other value sends no cookie. The listener must not be null, because it
	 * is called from the finally block.
	 */
	public static void getValueData(final Context context,final String json
			,final String url,final CallBackListener listener, final int flag){

		new Thread() {
			@Override
			public void run() {
				String result = "";
				try {
					HttpParams httpParams = new BasicHttpParams();
					HttpConnectionParams.setConnectionTimeout(httpParams, 50000);
					HttpConnectionParams.setSoTimeout(httpParams, 50000);
					HttpClient httpClient = HttpClientHelper.getHttpClient();
					HttpPost httpPost = new HttpPost(url);
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					// The client id header falls back to the built-in consumer key only when no
					// app key has been set.
					if (AppInfo.getAppKeyValue() == null) {
					     httpPost.setHeader("clentid", Declare.CONSUMER_KEY);// 服务器编号
					} else {
						 httpPost.setHeader("clentid", AppInfo.getAppKeyValue());
					}
					// 获取用户账户信息
					Oauth2AccessToken mAccessToken = AccessTokenKeeper
							.readAccessToken(DRANEZAPayApi.getContext());
					String mUserId = mAccessToken.getUserId();// 用户编号
					String token = mAccessToken.getToken();// 动态参数
					httpPost.setHeader("userid", mUserId);
					httpPost.setHeader("acton", token);
					httpPost.setHeader("chnflg", "1");
					// 交易日期
					SimpleDateFormat dataformat = new SimpleDateFormat("yyyyMMdd");
					// The date stamp is eight digits in year, month, day order. The time stamp
					// below is six digits in 24-hour hour, minute, second order.
					String trandt = dataformat.format(new Date(System.currentTimeMillis()));
					httpPost.setHeader("trandt", trandt);
					// 交易时间
					SimpleDateFormat timeformat = new SimpleDateFormat("HHmmss");
					String trantm = timeformat.format(new Date(System.currentTimeMillis()));
					if (flag == 1) {
						httpPost.setHeader("cookie", CommonData
								.getcookie());
					}
				    httpPost.setHeader("trantm", trantm);
					Log.e("lutest", "trantm: " + trantm);
					Log.e("lutest", "clentid: " + AppInfo.getAppKeyValue());
					Log.e("lutest", "userid: " + mUserId);
					Log.e("lutest", "acton: ***");
					Log.e("lutest", "chnflg: " + 1);
					Log.e("lutest", "trandt: " + trandt);
				StringEntity s;
				// A null json still sends a request, with an empty body labelled as
				// application/json.
				if(json!=null){
					s= new StringEntity(json.toString(), "UTF-8");
				}else{
					 s= new StringEntity("");
				}
	             s.setContentEncoding("UTF-8");   
	             s.setContentType("application/json"); 
	             
				httpPost.setEntity(s);
				Log.e("lutest","url: "+url);
				HttpResponse httpResponse = httpClient.execute(httpPost);
				Log.e("lutest","response.getStatusCode: "+httpResponse.getStatusLine().getStatusCode());
			
				// Only status 200 yields the body. Any other status gives the same failure text as
				// a thrown exception, so callers cannot tell the two apart.
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					result = EntityUtils.toString(httpResponse.getEntity());
				} else {
					result = "数据获取失败";
				}
				} catch (Exception e) {
				e.printStackTrace();
				result = "数据获取失败";
		    	} finally{
					Log.e("lutest","返回的数据为===="+result);
					// Running in finally means the callback fires once on every path. Listeners
					// that touch views must post back to the UI thread themselves.
					listener.callBack(result);
			}
		}}.start();

}
	
 /**
  * Receives either the raw response body or the failure text.
  */
 public interface  CallBackListener{
	public void callBack(String result);	
 }

}

/*
 * Runs a throttled version check on a background thread and turns the server's replies into
 * messages for a VersionDownloadHandler built in the constructor. run compares a timestamp in
 * shared preferences with checkInterval and stamps the current time before any network call. If
 * the APK_NAME package is missing, a URL from a semicolon-separated reply is sent as
 * NOT_INSTALLED. Otherwise two JSON replies yield a version, notes and download URL, sent as
 * HAS_NEWVERSION when the version differs or IS_NEWVERSION when it matches.
 */
package com.welmenix.ningbo_branch.bussiness;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;

import com.welmenix.ningbo_branch.util.L;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: VersionCheck
 * @Description:
 *                判断手机是否安装过当前app。如果安装，则比较本地和服务器app版本号。如果版本号一致，不会进行下一步操作。
 *                如果版本号不一致，弹出dialog，让用户决定是否更新。 如果没有安装该app，向服务器请求最新版的下载地址
 *                调用好这个类，如果判断返回结果，进行提醒或者自己处理
 */
public class VersionCheck extends Thread {

	private long checkInterval = 0;
	private int type; // type==0,自动检测安装，处理手动和自动安装的情况；type==1，手动检测版本信息，展示是否是最新版本的信息。

	private String URL_VERSIONCHECK;
	private String APK_NAME;

	private Context context;
	private VersionDownloadHandler handler;

	/**
	 * @param context
	 * @param APK_NAME
	 *            apk名称，如"com.example"
	 * @param fileName
	 *            文件名
	 * @param URL_VERSIONCHECK
	 *            版本检测服务器端口
	 * @param checkInterval
	 *            版本检测更新时间间隔
	 * @param type
	 *            检测类型(详见本类注释)
	 */
	public VersionCheck(Context context, String APK_NAME, String fileName, String URL_VERSIONCHECK, long checkInterval, int type) {
		// The handler's no-argument Handler constructor binds to the looper of the thread calling
		// this constructor, so its dialogs run there rather than on this worker thread.
		handler = new VersionDownloadHandler(context, fileName);
		this.context = context;
		this.APK_NAME = APK_NAME;
		this.URL_VERSIONCHECK = URL_VERSIONCHECK;

		this.checkInterval = checkInterval;
		this.type = type;
	}

	/**
	 * Returns false when the package manager throws NameNotFoundException for APK_NAME, true
	 * otherwise.
	 */
	private boolean isPackageInstalled() {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					APK_NAME, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo == null) {
			return false;
		} else {
			return true;
		}
	}

	private int getVerCode() {
		L.i("hlfeng", "getVerCode()");
		int verCode = -1;
		try {
			verCode = context.getPackageManager().getPackageInfo(
					APK_NAME, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return verCode;
	}

	/**
	 * Sends a POST with a JSON body holding a fixed client key when strMethod is "post", otherwise
	 * a plain GET, and returns the body bytes. Returns null for any status other than 200, for an
	 * empty entity, or on a protocol, I/O or JSON error.
	 */
	private byte[] httpGet(String uri, String strMethod) {
		HttpParams params = new BasicHttpParams();
		ConnManagerParams.setTimeout(params, 60000);
		HttpClient httpclient = new DefaultHttpClient(params);
		try {
			HttpPost httppost = new HttpPost(uri);
			HttpGet httpget = new HttpGet(uri);
			if("post".equals(strMethod)){
				JSONObject param = new JSONObject();
				param.put("clientkey","229");
				StringEntity se = new StringEntity(param.toString());
				L.i("hlfeng",param.toString());
				httppost.setEntity(se);
			}
			ResponseHandler<byte[]> handler = new ResponseHandler<byte[]>() {
				@Override
				public byte[] handleResponse(HttpResponse response)
						throws ClientProtocolException, IOException {
					byte[] bs = null;
					final StatusLine head = response.getStatusLine();
					if (head.getStatusCode() == 200) {
						HttpEntity entity = response.getEntity();
						if (entity != null) {
							bs = EntityUtils.toByteArray(entity);
						}
					}
					return bs;
				}
			};
			if ("post".equals(strMethod)) {
				return httpclient.execute(httppost, handler);
			} else {
				return httpclient.execute(httpget, handler);
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e){
			e.printStackTrace();
		} finally {
			// Runs after execute has already copied the body into a byte array through the
			// response handler, so shutting the manager down keeps the result.
			httpclient.getConnectionManager().shutdown();
		}
		return null;
	}

	@Override
	public void run() {
		L.i("hlfeng", "start check version");
		/*
		 * 超过检测间隔才检测，检测时先保存时间戳。
		 * 未安装：向服务器请求下载的url并下载；
		 * 已安装：比较服务器与本地版本号，不一致时提醒升级。
		 */
		
		SharedPreferences prefer = this.context.getSharedPreferences("YUEXUN_CHECK_VERSION", 0);
		boolean isInFailureTime = false;
		long lastCheckTime = prefer.getLong("versionCheckTime", 0);
		// Skips the check while lastCheckTime plus checkInterval is still ahead of now. With an
		// interval of 86,400,000 ms and a check stamped an hour ago, the sum is in the future and
		// nothing runs. A stored 0 leaves just checkInterval, which lies in the past for any
		// interval shorter than the current epoch time.
		if ((checkInterval + lastCheckTime) > System.currentTimeMillis()) {
			isInFailureTime = true;
		}
		if (!isInFailureTime) {

			SharedPreferences.Editor editor = prefer.edit();
			// Stamped before the network calls, so a failed or silent check still waits a full
			// interval before the next try.
			editor.putLong("versionCheckTime", System.currentTimeMillis());
			editor.commit();
			if (!isPackageInstalled()) {
			
				// 没有安装，去服务器下载
				
				byte[] bytes = httpGet(URL_VERSIONCHECK, "post");
				if (bytes != null) {
					String text = new String(bytes);
					// Only the second semicolon-separated field is used, as the download URL. A
					// reply with no semicolon sends nothing.
					String[] textsplit = text.split(";");
					
					if(textsplit.length >= 2){
						Message msg = handler.obtainMessage();
						msg.what = VersionDownloadHandler.NOT_INSTALLED;
						msg.obj = textsplit[1];
						msg.sendToTarget();

					}
				}
			} else {
				
				// 安装过，比较版本号，可能需要检测
				
				byte[] bytes = httpGet(URL_VERSIONCHECK, "post");
				String text = null;
				String appurl = null;
				String urlDownload = null;
				String versionStr = null;
				String newfunck = "";
				String mustUpdate = null;
				if (bytes != null) {
					try {
						text = new String(bytes,"gbk");
						// Replies containing msgcde or rtnmsg end the check without sending any
						// message to the handler.
						if(text.contains("msgcde")||(text.contains("rtnmsg"))){
							return;
						}
						L.i("hlfeng","update version = " + text);
						JSONObject json = new JSONObject(text);
						// getString throws JSONException when a key is absent, and the catch below
						// then ends the run.
						versionStr = json.getString("version");
						appurl = json.getString("appurl");
						newfunck = json.getString("new_function");
						mustUpdate = json.getString("need_update");
						if(versionStr == null || "".equals(versionStr)|| appurl == null|| "".equals(appurl) ){
							return;
						}

						// appurl is fetched as a second JSON document, whose url field names the
						// file to download.
						bytes = httpGet(appurl, "get");
						if(bytes == null){
							return;
						}
						text = new String(bytes,"gbk");
						L.i("hlfeng","update version = " + text);
						json = new JSONObject(text);
						urlDownload = json.getString("url");
						if(urlDownload == null){
							return;
						}else if("".equals(urlDownload)){
							return;
						}

					} catch (JSONException e) {
						e.printStackTrace();
						return;
					} catch (UnsupportedEncodingException e) {
						// This catch doesn't return. If decoding fails before the version is read,
						// versionStr stays null and the check below ends the run.
						e.printStackTrace();
					}

					// 服务器返回内容无法解析出版本号
					if (versionStr == null) {
						return;
					}

					boolean mustUpdateFlag = false;
					// Only need_update equal to "1", ignoring case, marks a forced update, and it
					// reaches the handler as arg1.
					if("1".equalsIgnoreCase(mustUpdate)){
						mustUpdateFlag = true;
					}

					Message msg = handler.obtainMessage();
					
					L.i("hlfeng","server = " + versionStr +"& locale = " + getVersionName());
					// Compared by string equality with getVersionName, which reads the context's
					// own package. Any difference, older or newer, counts as a new version.
					if (!versionStr.equals(getVersionName())) {
						msg.what = VersionDownloadHandler.HAS_NEWVERSION;

						// The handler accepts only a four-entry array: local version name, server
						// version, download URL and feature notes.
						String[] retrunobject = new String[4];
						if (versionStr != null) {						
							try {
								retrunobject[0] = getVersionName();
								retrunobject[1] = versionStr;
							} catch (Exception e1) {
								e1.printStackTrace();
							}				
						}

						retrunobject[2] = urlDownload;
						retrunobject[3] = newfunck;
						msg.obj = retrunobject;
						if(mustUpdateFlag){
							msg.arg1 = 1;
						}else{
							msg.arg1 = 0;
						}
						
					}else{
						// Passes type through so the handler can tell a manual check, which shows
						// a toast, from an automatic one.
						msg.arg1 = type;
						msg.what = VersionDownloadHandler.IS_NEWVERSION;
					}

					msg.sendToTarget();
				}
			}

		}
	}

	private String getVersionName() {
		String version = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(),0);
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
}

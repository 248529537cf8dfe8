/*
 * Receives the messages posted by VersionCheck and DownloadFile and drives the update UI on the
 * handler's own thread. A new-version message opens a confirmation dialog. Confirming calls
 * startDownload, which shows a progress dialog and starts a DownloadFile thread writing to
 * getSDPath() plus fileName. Progress messages move the bar, and the finish message opens that
 * same path as an APK install intent. urlDownload is set by NOT_INSTALLED or HAS_NEWVERSION before
 * startDownload reads it.
 */
package com.welmenix.ningbo_branch.bussiness;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.draneza.ningbobranch.R;

import java.io.File;

/**
 * 版本升级，UI handler类.收DownloadeFile类的消息
 */
public class VersionDownloadHandler extends Handler{

	private Context context;

	public static final int NOT_INSTALLED = 100;
	public static final int HAS_NEWVERSION = 200;
	public static final int DOWNLODAD_FAIL = 300;
	public static final int INCREASE_PROGRESS = 400;
	public static final int FINISHED_PROGRESS = 500;
	public static final int IS_NEWVERSION = 600;

	/**
	 * Static, so every handler instance shares it. It is set on each new-version message and read
	 * by the cancel button.
	 */
	public static boolean mustUpdate = false;

	private ProgressDialog versionPd;
	private String urlDownload;
	private String fileName;
	private DownloadFile downloadthread;// 文件下载线程

	/**
	 * @param context
	 * @param fileName
	 *            文件名称
	 */
	protected VersionDownloadHandler(Context context, String fileName) {
		super();
		this.context = context;
		this.fileName = fileName;
	}

	private void startDownload() {
		// The dialog is created once and reused across downloads, with its listener and progress
		// reset on each call.
		if (versionPd == null) {
			versionPd = new ProgressDialog(context);
		}

		versionPd.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (downloadthread != null) {
					// 中断线程
					downloadthread.interrupt();
				}
			}
		});

		versionPd.setTitle("升级安装");// 标题
		versionPd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 进度条样式
		versionPd.setMessage("下载中...");
		versionPd.setProgress(0);
		versionPd.show();

		// Any previous download thread is interrupted before the field is pointed at the new one.
		if (downloadthread != null) {
			downloadthread.interrupt();
		}

		downloadthread = new DownloadFile(urlDownload, fileName, this);
		downloadthread.start();
	}

	private void openFile(File file) {
		Intent intent = new Intent();
		// Needed to start an activity from a context that may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case NOT_INSTALLED:
			urlDownload = (String) msg.obj;
			startDownload();
			break;
		case FINISHED_PROGRESS:
			if (versionPd != null) {
				versionPd.setProgress(100);
				versionPd.cancel();
			}

			// Rebuilt from getSDPath and fileName, the same path DownloadFile wrote to.
			File myTempFile = new File(getSDPath() + "/" + fileName);
			openFile(myTempFile);
			break;
		case INCREASE_PROGRESS:
			if (versionPd != null) {
				versionPd.setProgress(msg.arg1);
			}
			break;

		case DOWNLODAD_FAIL:
			if (versionPd != null) {
				versionPd.dismiss();
			}

			Toast.makeText(context, "由于网络错误，软件更新失败", Toast.LENGTH_SHORT).show();
			break;
		case HAS_NEWVERSION:
			String[] tmp;
			if (msg.obj != null) {
				tmp = (String[]) msg.obj;
				if (tmp != null && tmp.length == 4) {
					urlDownload = tmp[2];
					String newMessage = tmp[3];
					String title = "检测到最新"+tmp[1]+"版，升级之后可以使用以下功能：";
					if(msg.arg1 == 1){

						title = "检测到最新"+tmp[1]+"版，升级之后可以使用以下功能：(必须更新)";
						mustUpdate = true;
					}else{
						mustUpdate = false;
					}

					LayoutInflater factory = LayoutInflater.from(context);
					final View view = factory.inflate(R.layout.updateversion, null);
					final Dialog querenDialog = new Dialog(context,R.style.MyDialog);
					TextView versionTitle = (TextView) view.findViewById(R.id.title);
					TextView versionContent = (TextView) view.findViewById(R.id.content);
					versionTitle.setText(title);

					// Turns the two-character sequence backslash-n in the server's notes into real
					// line breaks.
					newMessage = newMessage.replace("\\n", "\n");
					versionContent.setText(newMessage);

					Button sure = (Button) view.findViewById(R.id.sureBtn);
					sure.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Confirming also stamps the check time with now, replacing the 0
							// written below for forced updates.
							startDownload();
							// 更新本地时间
							setCheckTime(System.currentTimeMillis(), context);
							querenDialog.dismiss();
						}
					});
					Button cancel = (Button) view.findViewById(R.id.cancelBtn);
					cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (!mustUpdate) {
								querenDialog.dismiss();
							}
						}
					});
					// Fixes the width at 320 dp converted to pixels and rounded: at density 2.0
					// that is 640.5, cast to 640.
					float density = context.getResources().getDisplayMetrics().density;
					querenDialog.setContentView(view, new ViewGroup.LayoutParams(
							(int) (320*density+0.5f),ViewGroup.LayoutParams.WRAP_CONTENT));
					querenDialog.setCanceledOnTouchOutside(true);

					// A forced update blocks the back key, outside touches and the cancel button.
					// It also writes 0 as the check time, so the next run checks again.
					if(mustUpdate){
						// 强制更新时对话框不可取消
						querenDialog.setCanceledOnTouchOutside(false);
						querenDialog.setCancelable(false);
						cancel.setVisibility(View.GONE);
						// 检测时间置0，下次必定再次检测
						setCheckTime(0, context);
					}

					querenDialog.show();
				}
			}

			break;
		case IS_NEWVERSION :
			// 手动检测时提示已是最新版本
			int type = msg.arg1;
			// Only a manual check (type 1) reports that the app is current; automatic checks stay
			// silent.
			if(type == 1){
				Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	// 获取Sd卡路径
	public static String getSDPath() {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取根目录
		}
		return sdDir != null?sdDir.toString():""; // 无sd卡时返回空字符串

	}


	// 更新本地检测时间
	public static void setCheckTime(long time,Context context) {
		// Writes the same preference file and key that VersionCheck.run reads to decide whether a
		// check is due.
		SharedPreferences prefer = context.getSharedPreferences(
				"YUEXUN_CHECK_VERSION", 0);
		SharedPreferences.Editor editor = prefer.edit();
		editor.putLong("versionCheckTime", time);
		editor.commit();
	}
}

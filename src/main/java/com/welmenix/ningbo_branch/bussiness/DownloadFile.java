/*
 * Downloads one file from a URL on its own thread and writes it under the external storage root.
 * It reports to a VersionDownloadHandler through messages. Each 1024-byte chunk written posts
 * INCREASE_PROGRESS with a percentage, and the end of the stream posts FINISHED_PROGRESS. Any
 * exception posts DOWNLODAD_FAIL and deletes the partial file, and the finally block closes both
 * streams on every path.
 */
package com.welmenix.ningbo_branch.bussiness;

import android.os.Message;

import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 版本升级，app文件下载线程
 *
 */
public class DownloadFile extends Thread {

	private String urlDownload;
	private String fileName;
	private int fileSize;
	private VersionDownloadHandler handler;

	protected DownloadFile(String sUrl, String fileName, VersionDownloadHandler handler) {
		urlDownload = sUrl;
		this.fileName = fileName;
		this.handler = handler;
	}

	public void run() {
		String currentTempFilePath = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			URL myURL = new URL(urlDownload);
			URLConnection conn = myURL.openConnection();
			conn.connect();
			is = conn.getInputStream();
			this.fileSize = conn.getContentLength();
			// A missing or zero content length counts as a failure, since the percentage below
			// divides by fileSize.
			if (this.fileSize <= 0) {
				throw new RuntimeException("文件未知大小");
			}

			if (is == null) {
				throw new RuntimeException("stream is null");
			}

			File myTempFile = new File(VersionDownloadHandler.getSDPath() + "/" + fileName);
			currentTempFilePath = myTempFile.getAbsolutePath();
			L.i("hlfeng","currentTempFilePath = " + currentTempFilePath);
			fos = new FileOutputStream(myTempFile);
			byte buf[] = new byte[1024];
			int downLoadFileSize = 0;
			do {
				int numread = is.read(buf);
				if (numread <= 0) {
					
					Message msg = handler.obtainMessage();
					msg.what = VersionDownloadHandler.FINISHED_PROGRESS;
					msg.arg2 = fileSize;
					msg.sendToTarget();
					
					break;
				}
				fos.write(buf, 0, numread);
				downLoadFileSize += numread;
				
				Message msg = handler.obtainMessage();
				msg.what = VersionDownloadHandler.INCREASE_PROGRESS;
				// Widened to long before multiplying so large files don't overflow int: 30,000,000
				// bytes times 100 is 3,000,000,000, past the int maximum. 512,000 of 2,048,000
				// bytes gives 25.
				msg.arg1 = (int) ((long) downLoadFileSize * 100 / fileSize);
				msg.sendToTarget();
				

			} while (true);

		} catch (Exception ex) {
			
			Message msg = handler.obtainMessage();
			msg.what = VersionDownloadHandler.DOWNLODAD_FAIL;
			msg.sendToTarget();
			
			ex.printStackTrace();
			// The path is set only after the stream opened and the size check passed, so earlier
			// failures have no file to remove.
			if (currentTempFilePath != null) {
				File myFile = new File(currentTempFilePath);
				if(myFile.exists()){
					myFile.delete();
				}
			}
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}

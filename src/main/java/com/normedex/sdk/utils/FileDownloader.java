/*
 * Downloads a URL on a new background thread into a ".temp" sibling of the target file, then
 * renames that file to the target once the stream ends. An optional listener gets progress
 * percentages, then downloadSuced or downloadFaild, and downloadFinished last after each of them.
 * download returns at once, and the callbacks run on the worker thread.
 */
package com.normedex.sdk.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class FileDownloader {
	public static void download(final String fileUrl, final File desFile, final IDownload lsn) {
		new Thread() {
			public void run() {
				
				// Writing to a separate temp path keeps partial data away from the desFile name
				// until the stream is fully read.
				File tempFile = new File(desFile.getAbsoluteFile() + ".temp"); // 通过将要存到的本地文件路径、名来创建File
				InputStream in = null;
				
				FileOutputStream fos = null;
				
				try {
					URL url = new URL(fileUrl);
					URLConnection conn = url.openConnection();
					// 建立一个URL连接
					in = conn.getInputStream(); // 通过输入流获取数据
					// -1 when the server sends no length; no percentage is reported then.
					int fileLen = conn.getContentLength();
					System.out.println(">>>文件大小：" + fileLen);
					fos = new FileOutputStream(tempFile); // 向本地文件写入数据
					
					byte[] buffer = new byte[2048]; // 一个数据缓冲区，每次使用数据缓冲区2k
					int len;

					int dowloadedLen = 0;
					while ((len = in.read(buffer)) != -1) { // 直到最后一个数据位（返回为-1表示读到了数据流的末尾）
						fos.write(buffer, 0, len); // 把数据从缓冲区取出来写到本地文件
						dowloadedLen += len; // 更新已经下载大小
						// 更新下载百分比
						if (null != lsn && fileLen > 0) {
							// Computed from bytes written so far, so 1024 of 4096 bytes reports
							// 25; with 2048-byte reads the same value can repeat.
							lsn.downloadProgress((int) Math.round((100.0 * dowloadedLen) / fileLen));
						}
					} // 直到将数据全部从网络流读完
				
					
					tempFile.renameTo(desFile);

					if (null != lsn) {
						lsn.downloadSuced();
						lsn.downloadFinished();
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
					if (null != lsn) {
						lsn.downloadFaild(e, "请求的URL地址失效");
						lsn.downloadFinished();
					}
				} catch (ConnectException e) {
					e.printStackTrace();
					if (null != lsn) {
						lsn.downloadFaild(e, "连接服务器失败");
						lsn.downloadFinished();
					}
				} catch (IOException e) {
					e.printStackTrace();
					if (null != lsn) {
						lsn.downloadFaild(e, "读取失败");
						lsn.downloadFinished();
					}
				} finally {
					// Each close has its own try, so a failure closing one stream does not skip
					// closing the other.
					try {
						fos.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						in.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
		
	}
	
	public static interface IDownload {
		public void downloadProgress(int progress);

		public void downloadSuced();

		public void downloadFaild(Exception e, String msg);

		public void downloadFinished();

	}
}

package com.priravan.sdk.ad.control;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.priravan.sdk.ad.task.ImageLoader;
import com.priravan.sdk.ad.task.TaskScheduler;
import com.priravan.sdk.ad.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Downloads an advertised APK into the app's download folder, then opens the system installer.
 */
public class ApkInstaller {
	private static final String APK_TYPE = "application/vnd.android.package-archive";
	private final Context context;

	public ApkInstaller(Context context) {
		this.context = context.getApplicationContext();
	}

	public void startDownload(final String url) {
		TaskScheduler.execute(new Runnable() {
			@Override
			public void run() {
				try {
					byte[] apk = ImageLoader.getInstance(context).getBytes(url);
					String name = Uri.parse(url).getLastPathSegment();
					File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
							name == null || !name.endsWith(".apk") ? "ad.apk" : name);
					FileOutputStream out = new FileOutputStream(file);
					try {
						out.write(apk);
					} finally {
						out.close();
					}
					install(file);
				} catch (IOException e) {
					LogUtil.logException(e);
				}
			}
		});
	}

	private void install(File file) {
		Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".azsdk.files", file);
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, APK_TYPE);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				context.startActivity(intent);
			}
		});
	}
}

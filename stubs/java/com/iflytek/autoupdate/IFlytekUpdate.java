// Stand-in for iflytek autoupdate IFlytekUpdate: asks the update service's version file for the
// latest version and compares its version_code with the app's own (the backend stand-in answers
// for the update host). The listener is called on the main thread.
package com.iflytek.autoupdate;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class IFlytekUpdate {
    public static final String VERSION_URL = "http://autoupdate.example/version.json";
    private static IFlytekUpdate sInstance;
    private final Map<String, String> params = new HashMap<String, String>();

    public static synchronized IFlytekUpdate getInstance(Context ctx) {
        if (sInstance == null) {
            sInstance = new IFlytekUpdate();
        }
        return sInstance;
    }

    public void setParameter(String key, String value) {
        // The values are stored but never read in this stub, whereas the library reads its
        // parameters during the check and for its dialog.
        params.put(key, value);
    }

    public void autoUpdate(final Context ctx, final IFlytekUpdateListener listener) {
        new Thread() {
            @Override
            public void run() {
                int code = -1;
                UpdateInfo info = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(VERSION_URL).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    code = conn.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        InputStream in = conn.getInputStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buf = new byte[1024];
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                        }
                        in.close();
                        JSONObject json = new JSONObject(out.toString("UTF-8"));
                        int current = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
                        UpdateType type = json.getInt("version_code") > current ? UpdateType.Normal : UpdateType.NoNeed;
                        info = new UpdateInfo(type, json.optString("version_name"), json.optString("update_info"));
                        code = 0;
                    }
                } catch (Exception e) {
                    code = -1;
                }
                final int errorcode = code;
                final UpdateInfo result = info;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(errorcode, result);
                    }
                });
            }
        }.start();
    }

    public void showUpdateInfo(Context ctx, UpdateInfo info) {
        // Only an info dialog with one dismissing button is shown and nothing is downloaded,
        // unlike the library, which offers to fetch the new package.
        new AlertDialog.Builder(ctx).setTitle("发现新版本 V" + info.getUpdateVersion())
                .setMessage(info.getUpdateDetail()).setPositiveButton("知道了", null).show();
    }
}

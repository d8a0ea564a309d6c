/*
 * Base for the ad service requests. perform() builds a JSON body of common fields plus an encoded
 * block of device information, lets the subclass add its own fields, posts the body over HTTPS
 * through HttpTransport, and hands the parsed reply to the subclass. Subclasses supply getPath,
 * putParams and parseResponse. The server's CODE is kept in resultCode, and the subclass's parsed
 * object is read from getResult afterwards. resultCode keeps its last value between calls.
 */
package com.priravan.sdk.ad.request;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.priravan.sdk.ad.net.HttpTransport;
import com.priravan.sdk.ad.util.DeviceInfo;
import com.priravan.sdk.ad.util.LogUtil;
import com.priravan.sdk.ad.util.ParamEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @param <T> --->要请求得到的返回值的封装对象
 */
public abstract class BaseRequest<T> {

    public Context context;
    protected String appKey;
    protected T result;
    private final int protocolVersion = 1;

    private HttpTransport transport;
    private String sidKey = "SID";
    public final String resolutionKey = "RESOLUTION";
    public final String deviceIdKey = "DEVICEID";
    public final String modelKey = "MODEL_NO";
    public final String abiKey = "ABI";
    public final String imsiKey = "IMSI";
    public final String imeiKey = "IMEI";
    public final String macKey = "MAC";
    public final String diKey = "DI";
    public final String acKey = "AC";
    private String errorMessage = "";
    /**
     * Stays -1 until a reply is parsed. optInt gives 0 when the reply has no CODE.
     */
    public int resultCode = -1;

    public BaseRequest(Context context, String key) {
        this.context = context;
        this.appKey = key;
        this.transport = new HttpTransport(this.context);
    }

    public BaseRequest(Context context) {
        this(context, null);
    }

    public T getResult() {
        return result;
    }

    public int perform() {
        JSONObject jsonBody = new JSONObject();
        try {
            // TIME_STAMP is in seconds, while the TIME field inside ED is in milliseconds.
            jsonBody.put("ED", getEncodedParams());
            jsonBody.put("PACKAGE_NAME", context.getPackageName());
            jsonBody.put("TIME_STAMP", System.currentTimeMillis() / 1000);
            jsonBody.put("VR", getVersion());

            // Subclass fields are added last, so a subclass key that matches a common key replaces
            // the common value.
            putParams(jsonBody);

            resultCode = send(jsonBody);
            return resultCode;
        } catch (Exception e) {
            LogUtil.logException(e);
        }
        // Any exception while building or sending leaves resultCode as it was, which is -1 on a
        // new request.
        return resultCode;
    }

    public abstract void putParams(JSONObject jsonBody) throws Exception;

    protected int getVersion() {
        return 1;
    }

    protected int send(JSONObject param) {
        // With no network the request is not sent. The method returns -1, and perform stores that
        // in resultCode.
        if (DeviceInfo.isNetworkUnavailable(context)) {
            errorMessage = "网络连接异常，请稍后重试";
            return -1;
        }
        String url = getUrl();
        String content = param.toString();

        String returnContent = transport.post(content, url);
        // A cancelled transport yields 0 rather than -1, and parsing is skipped even if content
        // came back.
        if (transport.isCancelled()) {
            return 0;
        }

        // A null or empty reply leaves resultCode and result unchanged, so the previous code is
        // returned.
        if (!TextUtils.isEmpty(returnContent)) {
            try {
                JSONObject postJson = new JSONObject(returnContent);
                resultCode = postJson.optInt("CODE");
                errorMessage = postJson.optString("MSG");
                // parseResponse runs for every CODE, not only success codes. If parsing throws
                // after CODE was read, that CODE is still returned.
                result = parseResponse(resultCode, postJson);
            } catch (Exception e) {
                LogUtil.logException(e);
            }
        }
        return resultCode;
    }

    protected abstract String getPath();

    public abstract T parseResponse(int requestCode, JSONObject jsonObject) throws Exception;

    public String getUrl() {
        // Every request goes to the same host. Only getPath differs between requests, and it may
        // add the ui_ssid query.
        return "https://" + "u.adservice.example" + getPath();
    }

    public String getEncodedParams() {
        String content = buildParams();
        return ParamEncoder.encode(content);
    }

    @TargetApi(Build.VERSION_CODES.DONUT)
    protected String buildParams() {
        JSONObject params = new JSONObject();
        // Stays null if any put throws, and in that case the null is what getEncodedParams passes
        // to the encoder.
        String result = null;
        try {
            params.put(resolutionKey, DeviceInfo.getResolution(context));

            String imei = DeviceInfo.getImei(context);
            String deviceId = DeviceInfo.getDeviceId(context);
            params.put(imeiKey, imei);
            params.put(deviceIdKey, deviceId);

            String model = !TextUtils.isEmpty(Build.MODEL) ? Build.MODEL : "";
            params.put(modelKey, model);

            params.put(abiKey, DeviceInfo.getAbi());
            params.put("APP_PACKAGE", context.getPackageName());

            params.put(imsiKey, DeviceInfo.getImsi(context));
            params.put(macKey, DeviceInfo.getMac(context));
            // DI holds a nested JSON array rather than a string.
            params.put(diKey, getHardwareInfo());

            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            final int densityDpi = dm.densityDpi;
            params.put("DPI", densityDpi);

            String VERSION = DeviceInfo.getVersionName();
            params.put("VERSION", VERSION);
            int VERSIONCODE = DeviceInfo.getVersionCode();
            params.put("VERSIONCODE", VERSIONCODE);

            int FIRMWARE = Build.VERSION.SDK_INT;
            params.put("FIRMWARE", FIRMWARE);
            long time = System.currentTimeMillis();
            params.put("TIME", time);

            LogUtil.debug("ED:" + params.toString());
            result = params.toString();

        } catch (Exception e) {
            LogUtil.logException(e);
        }
        return result;
    }

    @SuppressLint("NewApi")
    public JSONArray getHardwareInfo() {
        {
            String platform = DeviceInfo.getSystemProperty("ro.board.platform");
            int API_LEVEL = DeviceInfo.getApiLevel();
            String FINGERPRINT = DeviceInfo.getFingerprint();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            final float density =
                    dm.density;
            // The flag is true only when the screen size class is large or xlarge. For example,
            // SCREENLAYOUT_SIZE_XLARGE gives true, while small and normal screens give false.
            final boolean isPad = (context.getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE
                    || (context.getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;

            JSONArray jsonArray = new JSONArray();
            jsonArray.put(platform == null ? "" : platform);
            jsonArray.put(API_LEVEL);
            jsonArray.put(FINGERPRINT == null ? "" : FINGERPRINT);
            jsonArray.put(DeviceInfo.getDeviceExtra());
            jsonArray.put(String.valueOf(density));
            jsonArray.put(isPad);

            return jsonArray;
        }
    }
}

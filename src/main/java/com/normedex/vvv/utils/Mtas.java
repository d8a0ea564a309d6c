/*
 * Puts three analytics SDKs (Umeng, Tencent MTA and iFlytek FlowerCollector) behind one set of
 * static calls, plus iFlytek's auto-update check. init must run first with a context: it refreshes
 * Umeng online config and tracking mode, then starts Tencent and iFlytek with keys read through
 * Gid, falling back to the def constants. Page, error and event calls fan out to each platform.
 * The error, event and lookup calls wrap each SDK in its own try, so one throwing SDK does not
 * stop the others. getOnlineValue asks Umeng, then iFlytek, then Tencent, and keeps the first
 * value that isNullStr rejects.
 */
package com.normedex.vvv.utils;

import android.app.Activity;
import android.content.Context;

import com.iflytek.autoupdate.IFlytekUpdate;
import com.iflytek.autoupdate.IFlytekUpdateListener;
import com.iflytek.autoupdate.UpdateInfo;
import com.iflytek.autoupdate.UpdateType;
import com.iflytek.sunflower.FlowerCollector;
import com.iflytek.sunflower.OnlineConfigListener;
import com.normedex.sdk.ui.BaseUtils;
import com.normedex.sdk.ui.aid.MyTipDialog;
import com.normedex.sdk.utils.AppUtils;
import com.normedex.sdk.utils.Gid;
import com.normedex.sdk.utils.StringUtils;
import com.normedex.vvv.utils.AdSwitchUtils.Ads;
import com.normedex.vvv.utils.AdSwitchUtils.SjType;
import com.normedex.vvv.utils.AdSwitchUtils.Vs;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.MobclickAgent.EScenarioType;
import com.umeng.analytics.MobclickAgent.UMAnalyticsConfig;
import com.umeng.onlineconfig.OnlineConfigAgent;

import org.json.JSONObject;

public class Mtas {
    /** 广告默认ID，各项以##分割 */
    public static final String defGgID = "ca-app-pub-3940256099942544/6300978111##ca-app-pub-3940256099942544/1033173712##HF##CP@@" + "Gg$Test$admob";
    public static final String defQqID = "YOUR_GDT_APP_ID##YOUR_GDT_POS_ID_1##YOUR_GDT_POS_ID_2##YOUR_GDT_POS_ID_3$YOUR_GDT_POS_ID_4$YOUR_GDT_POS_ID_5##YOUR_GDT_POS_ID_6##ID##HF##CP##JFQ##KP@@" + "Gdt$Qq$gdt";
    public static final String defJzID = "jz_id";
    public static final String defDydID = "dyd_id";
    public static final String defFoID = "fo_id";
    public static final String defOpID = "op_id";
    
    public static final String defReleaseDate = "2018/03/28";
    public static final int defDays = 15;
    public static final String defZcUrls = "youku.com|le.com|mgtv.com|sohu.com|tudou.com|pptv.com|wasu.cn|iqiyi.com|qq.com";
    /** 友盟统计key */
    public static final String defUmKey = "YOUR_UMENG_APP_KEY##ID@@" + "Um$Yj$OpenMtaSDK";
    /** 腾讯统计key */
    public static final String defTaKey = "YOUR_MTA_APP_KEY##ID@@" + "Tx$Nil$sample";
    /** 科大讯飞 */
    public static final String defXfKey = "YOUR_XF_APP_ID##ID@@" + "Xf$Yj$OpenMtaSDK";
    public static final String defYkKey = "YOUR_YK_KEY";
    
    public static final String Version = "801251";//版本号
    
    public static final String defChannel = "channel_mix";//默认统计渠道
      
    public static boolean isCrazyAd = false;
    
    /**
     * Gives the built-in default for a config key, matched case-insensitively against the Vs and
     * Ads key names. A default is returned only when key is non-empty and idValue is empty. A
     * filled idValue, an empty key or an unmatched key all give null.
     */
    public static String getDefValue(String key, String idValue) {
        if(!StringUtils.isNullStr(key) && StringUtils.isNullStr(idValue)) {
            if(StringUtils.equalsIgnoreCase(key, Vs.um_key.getKey())) {
                return defUmKey;
            } else if(StringUtils.equalsIgnoreCase(key, Vs.ta_key.getKey())) {
                return defTaKey;
            } else if(StringUtils.equalsIgnoreCase(key, Vs.xf_key.getKey())) {
                return defXfKey;
            } else if(StringUtils.equalsIgnoreCase(key, Vs.yk_key.getKey())) {
                return defYkKey;
            } else if(StringUtils.equalsIgnoreCase(key, Vs.release_date.getKey())) {
                return defReleaseDate;
            } else if(StringUtils.equalsIgnoreCase(key, Vs.gap_days.getKey())) {
                // The gap is kept as an int, so it is returned as its decimal string, "15".
                return String.valueOf(defDays);
            } else if(StringUtils.equalsIgnoreCase(key, Vs.zc_urls.getKey())) {
                return defZcUrls;
            } else if(StringUtils.equalsIgnoreCase(key, Ads.Gg.getKey())) {
                return defGgID;
            } else if(StringUtils.equalsIgnoreCase(key, Ads.Qq.getKey())) {
                return defQqID;
            } else if(StringUtils.equalsIgnoreCase(key, Ads.Jz.getKey())) {
                return defJzID;
            } else if(StringUtils.equalsIgnoreCase(key, Ads.Dyd.getKey())) {
                return defDydID;
            } else if(StringUtils.equalsIgnoreCase(key, Ads.Fo.getKey())) {
                return defFoID;
            } else if(StringUtils.equalsIgnoreCase(key, Ads.Op.getKey())) {
                return defOpID;
            }
        }
        return null;
    }
    
    public static void init(Context ctx) {
        if(ctx != null) {
            // Stored keys are split on this separator, and only the first segment goes to an SDK.
            // For defTaKey that is the text before its first "##".
            String separator = "##";
            try {
                // separator is always "##", so this comparison is never true and the explicit Umeng
                // start below never runs.
                if("Test".equals(separator)) {
                    String key_umeng = StringUtils.getValue(AppUtils.getMetaData(ctx, "UMENG_APPKEY"), defUmKey);
                    String channel = StringUtils.getValue(AppUtils.getMetaData(ctx, "UMENG_CHANNEL"), defChannel);
                    OnlineConfigAgent.getInstance().updateOnlineConfig(ctx, key_umeng.split(separator)[0], channel);
                    MobclickAgent.startWithConfigure(new UMAnalyticsConfig(ctx, key_umeng.split(separator)[0], channel));
                }
                
                //友盟在线参数
                OnlineConfigAgent.getInstance().updateOnlineConfig(ctx);
                
                //友盟分析
                MobclickAgent.enableEncrypt(true);//对日志进行加密
                // With automatic activity tracking off, onResume and onPause below report page
                // start and end themselves, using the activity's class name.
                MobclickAgent.openActivityDurationTrack(false);//禁止默认的页面统计方式
                MobclickAgent.setScenarioType(ctx, EScenarioType.E_UM_NORMAL);// 设置统计模式
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Tencent is started in a separate try, so a failure in the Umeng setup above does not
            // stop it, and a failure here does not stop iFlytek.
            try {
                //腾讯统计分析
                String key_ta = (String)Gid.getValueDef(ctx, Vs.ta_key.getResID(), defTaKey);
                // Passes the first "##" segment as the app key, together with a fixed SDK version
                // string.
                StatService.startStatService(ctx, key_ta.split(separator)[0], "2.1.0");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                //科大讯飞统计分析
                String key_xf = (String)Gid.getValueDef(ctx, Vs.xf_key.getResID(), defXfKey);
                FlowerCollector.setAppid(key_xf.split(separator)[0]);
                // The channel comes from the UMENG_CHANNEL manifest meta-data, or defChannel when
                // that yields no value.
                FlowerCollector.setChannel(StringUtils.getValue(AppUtils.getMetaData(ctx, "UMENG_CHANNEL"), defChannel));
                
                FlowerCollector.updateOnlineConfig(ctx, new OnlineConfigListener() {
                    @Override
                    public void onDataReceived(JSONObject data) {
                        // The online config JSON delivered by iFlytek is handed to
                        // BaseUtils.addMap under the key "xf.online".
                        BaseUtils.addMap("xf.online", data);
                    }
                });
                
                FlowerCollector.openPageMode(true);
                FlowerCollector.setCaptureUncaughtException(true);
                FlowerCollector.setCatchAnr(true);
                FlowerCollector.setCollectWfEnable(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 页面恢复时通知各统计平台
     */
    public static void onResume(Activity act) {
        // All three SDKs are resumed before the page is started. onPause ends the page before
        // pausing them, so each page span sits inside a resumed session.
        if(act != null) {
            MobclickAgent.onResume(act);
            StatService.onResume(act);
            FlowerCollector.onResume(act);
            onPageStart(act);
        }
    }
    
    /**
     * 页面暂停时通知各统计平台
     */
    public static void onPause(Activity act) {
        if(act != null) {
            // Ends the page first, mirroring onResume, before the SDK sessions pause.
            onPageEnd(act);
            MobclickAgent.onPause(act);
            StatService.onPause(act);
            FlowerCollector.onPause(act);
        }
    }
    
    /**
     * Uses the activity's simple class name as the page name, so same-named activities in
     * different packages are counted as one page.
     */
    public static void onPageStart(Activity act) {
        if(act != null) {
            MobclickAgent.onPageStart(act.getClass().getSimpleName());
            FlowerCollector.onPageStart(act.getClass().getSimpleName());
        }
    }
    
    public static void onPageEnd(Activity act) {
        if(act != null) {
            MobclickAgent.onPageEnd(act.getClass().getSimpleName());
            FlowerCollector.onPageEnd(act.getClass().getSimpleName());
        }
    }
    
    /**
     * 上报错误信息
     */
    public static void reportError(Context ctx, String err) {
        // Skips a null context or an empty message. Each SDK gets its own try, so all three
        // receive the report even if one throws.
        if(ctx != null && !StringUtils.isNullStr(err)) {
            try {
                MobclickAgent.reportError(ctx, err);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                StatService.reportError(ctx, err);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                FlowerCollector.onError(ctx, "xf.error", err);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 上报自定义事件
     */
    public static void reportEvent(Context ctx, String key, String label) {
        // A key is required but a label is not; the label is passed on unchanged, even when null.
        if(ctx != null && !StringUtils.isNullStr(key)) {
            try {
                MobclickAgent.onEvent(ctx, key, label);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                StatService.trackCustomEvent(ctx, key, label);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                FlowerCollector.onEvent(ctx, key, label);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Umeng and iFlytek share one try, so if Umeng throws, the iFlytek call is skipped. Tencent
     * gets no call here.
     */
    public static void onKillProcess(final Context ctx) {
        if(ctx != null) {
            try {
                MobclickAgent.onKillProcess(ctx);//终止应用前调用
                FlowerCollector.onKillProcess(ctx);//结束进程前需要调用
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /** 获取在线参数值 */
    public static String getOnlineValue(Context ctx, String key) {
        // A later source is asked only while isNullStr still holds for the value. For example, if
        // Umeng gives null and iFlytek gives "1", the result is "1". A null context, an empty key,
        // or no source having the key returns null.
        String value = null;
        if(ctx != null && !StringUtils.isNullStr(key)) {
            try {
                value = OnlineConfigAgent.getInstance().getConfigParams(ctx, key); //友盟
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(StringUtils.isNullStr(value)) {
                try {
                    value = FlowerCollector.getOnlineParams(ctx, key); //科大讯飞
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(StringUtils.isNullStr(value)) {
                try {
                    value = StatConfig.getCustomProperty(key, null); //腾讯统计
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }
    
    /**
     * Runs the iFlytek auto-update check only while the Update switch flag is set; with it off,
     * the user is just told the app is current. isTip only controls the dialogs; the update events
     * are reported either way.
     */
    public static void checkUpdate(final Context ctx, final boolean isTip) {
        if(ctx != null) {
            if(AdSwitchUtils.Sws.Update.flag) {
                try {
                    // Held in a final local so the listener can call showUpdateInfo on the same
                    // instance.
                    final IFlytekUpdate fu = IFlytekUpdate.getInstance(ctx);
                    fu.setParameter("update_wifi", "true");// 当前wifi状态是否弹出自动更新提示
                    fu.setParameter("update_icon", "false");// 是否显示提示图标
                    fu.setParameter("update_style", "dialog");// 提示框样式类型
                    fu.autoUpdate(ctx, new IFlytekUpdateListener() {
                        @Override
                        public void onResult(int errorcode, UpdateInfo result) {
                            // Error code 0 with a non-null result counts as success. NoNeed means
                            // the app is current; any other update type shows iFlytek's update
                            // dialog and records update_ok.
                            if(errorcode == 0 && result != null){
                                UpdateType type = result.getUpdateType();
                                if(type == UpdateType.NoNeed){//已是最新版本
                                    if(isTip) {
                                        MyTipDialog.popDialog(ctx, "当前已经是最新版本.");
                                    }
                                } else {//有更新
                                    fu.showUpdateInfo(ctx, result);
                                    AdSwitchUtils.reportEvent(ctx, SjType.update_ok);
                                }
                            } else {
                                // Any non-zero code or null result lands here; the code is shown
                                // only when isTip, but update_no is always recorded.
                                if(isTip) {
                                    String msg = "请求更新失败！\n更新错误码：" + errorcode;
                                    MyTipDialog.popDialog(ctx, "提示", msg, "关闭");
                                }
                                AdSwitchUtils.reportEvent(ctx, SjType.update_no);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if(isTip) {
                    MyTipDialog.popDialog(ctx, "当前已经是最新版本.");
                }
            }
        }
    }    
}

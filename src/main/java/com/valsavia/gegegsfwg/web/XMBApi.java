/*
 * Wraps each server endpoint in a static method that builds a request, sends it through XMBOkHttp
 * and reports the outcome to an optional XMBApiCallback. Most calls put parameters into a map,
 * turn it into one value with XMBSign.buildUrlData, append that after the data query key, and
 * decode the reply with deSignByResult4Obj or deSignByResult4List. The config, headlines and
 * market index calls instead read the raw body and parse it with Gson or by splitting the text.
 * Some replies are also persisted: the app config to AppConfigDb, VIP lists to VipDb, and
 * successful orders to SucOrderDb. Each method null-checks its callback, so passing null makes a
 * call fire-and-forget.
 */
package com.valsavia.gegegsfwg.web;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.valsavia.activity.bean.AppConfigBean;
import com.valsavia.activity.bean.CourseBean;
import com.valsavia.activity.bean.HeadlinesBean;
import com.valsavia.activity.bean.LocalUserBean;
import com.valsavia.activity.bean.ResultBean;
import com.valsavia.activity.bean.StockIndexBean;
import com.valsavia.activity.bean.SucOrderBean;
import com.valsavia.activity.bean.VipBean;
import com.valsavia.activity.bean.WPCommentBean;
import com.valsavia.activity.bean.WPPostBean;
import com.valsavia.gegegsfwg.db.AppConfigDb;
import com.valsavia.gegegsfwg.db.SucOrderDb;
import com.valsavia.gegegsfwg.db.UserDb;
import com.valsavia.gegegsfwg.db.VipDb;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class XMBApi {

    /**
     * Placed between an endpoint URL and the encoded parameter string, giving
     * endpoint?data=<encoded>.
     */
    private static final String URL_DATA_HEAD = "?data=";
    private static final int CACHE_SHORT_SECOND = 60;
    /**
     * Cache duration in seconds (600, ten minutes) that loadVipBeans passes to
     * doGetAndCacheInStaleTime.
     */
    private static final int CACHE_LONG_SECOND = 600;


    /**
     * Fetches the app config JSON from a fixed address, so this call does not depend on any
     * configured base URL. A reply that fails to parse yields null. That null is not saved but is
     * still passed to onResponse, so callers must handle a null bean.
     */
    public static void loadAPPConfig(final XMBApiCallback<AppConfigBean> xmbApiCallback) {
        // Urls.APP_CONFIG is a compile-time constant, so reading it does not initialize Urls,
        // whose other fields read AppConfigDb.
        XMBOkHttp.doGet(Urls.APP_CONFIG, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (xmbApiCallback != null) {
                    xmbApiCallback.onFailure(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() consumes the response body, which can be read only once, so the raw
                // text is kept here for parsing.
                String data = response.body().string();
                AppConfigBean appConfigBean = null;
                try {
                    appConfigBean = XMBGson.getGson().fromJson(data, AppConfigBean.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
                // Only a config that parsed successfully replaces the stored one.
                if (appConfigBean != null) {
                    AppConfigDb.save(appConfigBean);
                }

                if (xmbApiCallback != null) {
                    xmbApiCallback.onResponse(appConfigBean, call, response);
                }
            }
        });
    }

    /**
     * Requests one page of posts. page and size are converted to strings and sent inside the
     * encoded data value.
     */
    public static void listPost(final XMBApiCallback<ArrayList<WPPostBean>> xmbApiCallback, int page, int size) {
        Map map = new HashMap();
        map.put("page", page + "");
        map.put("size", size + "");

        String data = XMBSign.buildUrlData(map);

        XMBOkHttp.doGet(Urls.URL_LIST_POST + URL_DATA_HEAD + data, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (xmbApiCallback != null) {
                    xmbApiCallback.onFailure(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ArrayList<WPPostBean> list = XMBSign.deSignByResult4List(WPPostBean.class, response);
                if (xmbApiCallback != null) {
                    xmbApiCallback.onResponse(list, call, response);
                }
            }
        });
    }

    /**
     * Loads the comments of the single post identified by comment_post_ID.
     */
    public static void listComment(final XMBApiCallback<ArrayList<WPCommentBean>> xmbApiCallback, String comment_post_ID) {
        Map map = new HashMap();
        map.put("comment_post_ID", comment_post_ID);

        String data = XMBSign.buildUrlData(map);

        XMBOkHttp.doGet(Urls.URL_LIST_COMMENT + URL_DATA_HEAD + data, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (xmbApiCallback != null) {
                    xmbApiCallback.onFailure(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ArrayList<WPCommentBean> list = XMBSign.deSignByResult4List(WPCommentBean.class, response);
                if (xmbApiCallback != null) {
                    xmbApiCallback.onResponse(list, call, response);
                }
            }
        });
    }

    /**
     * register and login send the same username and psk map and differ only in endpoint. The reply
     * is decoded into a ResultBean.
     */
    public static void register(final XMBApiCallback<ResultBean> xmbApiCallback, String username, String psk) {
        Map map = new HashMap();
        map.put("username", username);
        map.put("psk", psk);

        String data = XMBSign.buildUrlData(map);

        XMBOkHttp.doGet(Urls.URL_REGISTER + URL_DATA_HEAD + data, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (xmbApiCallback != null) {
                    xmbApiCallback.onFailure(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResultBean resultBean = XMBSign.deSignByResult4Obj(response);
                if (xmbApiCallback != null) {
                    xmbApiCallback.onResponse(resultBean, call, response);
                }
            }
        });
    }

    public static void login(final XMBApiCallback<ResultBean> xmbApiCallback, String username, String psk) {
        Map map = new HashMap();
        map.put("username", username);
        map.put("psk", psk);

        String data = XMBSign.buildUrlData(map);

        XMBOkHttp.doGet(Urls.URL_LOGIN + URL_DATA_HEAD + data, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (xmbApiCallback != null) {
                    xmbApiCallback.onFailure(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResultBean resultBean = XMBSign.deSignByResult4Obj(response);
                if (xmbApiCallback != null) {
                    xmbApiCallback.onResponse(resultBean, call, response);
                }
            }
        });
    }

    /**
     * The caller builds the full parameter map. It is encoded as given, with nothing added here.
     */
    public static void buildAlipayOrder(final XMBApiCallback<ResultBean> xmbApiCallback, Map<String, String> map) {
        String data = XMBSign.buildUrlData(map);
        XMBOkHttp.doGet(Urls.URL_BUILD_ALIPAY_ORDER + URL_DATA_HEAD + data, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (xmbApiCallback != null) {
                    xmbApiCallback.onFailure(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResultBean resultBean = XMBSign.deSignByResult4Obj(response);
                if (xmbApiCallback != null) {
                    xmbApiCallback.onResponse(resultBean, call, response);
                }
            }
        });
    }

    /**
     * Like buildAlipayOrder, this encodes the caller's map unchanged but sends it to the order
     * query endpoint.
     */
    public static void queryAlipayOrder(final XMBApiCallback<ResultBean> xmbApiCallback, Map<String, String> map) {
        String data = XMBSign.buildUrlData(map);
        XMBOkHttp.doGet(Urls.URL_BUILD_QUERY_ORDER + URL_DATA_HEAD + data, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (xmbApiCallback != null) {
                    xmbApiCallback.onFailure(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResultBean resultBean = XMBSign.deSignByResult4Obj(response);
                if (xmbApiCallback != null) {
                    xmbApiCallback.onResponse(resultBean, call, response);
                }
            }
        });
    }

    /**
     * Fetches quotes for three market indexes as plain text, not encoded data, and parses them
     * into StockIndexBean entries. The callback is raw-typed, and onResponse receives an
     * ArrayList<StockIndexBean>.
     */
    public static void loadStockIndexBeans(final XMBApiCallback xmbApiCallback) {

        XMBOkHttp.doGet(Urls.URL_DA_PAN_ZHI_SHU, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (xmbApiCallback != null) {
                    xmbApiCallback.onFailure(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //拿到数据
                String responseBodyStr = response.body().string();

                // Each index record ends with a semicolon, so splitting gives one piece per index
                // plus any trailing text after the last semicolon.
                String[] indexInfos = responseBodyStr.split(";");
                ArrayList<StockIndexBean> list = new ArrayList<>();

                for (String indexInfo : indexInfos) {
                    // A piece that fails inside this try is silently skipped, for example trailing
                    // text with fewer than four fields or a non-numeric value. The list can
                    // therefore hold fewer than three entries, or none.
                    try {
                        // Keeps only the text after the first double quote, which holds the
                        // comma-separated fields. If a piece has no quote, indexOf returns -1, the
                        // substring starts at 0, and the whole piece is kept.
                        indexInfo = indexInfo.substring(indexInfo.indexOf("\"") + 1);
                        String[] datas = indexInfo.split(",");
                        //名称,指数,涨跌值,涨跌幅
                        //上证指数,3031.7856,-69.6063,-2.245
                        list.add(new StockIndexBean(
                                datas[0],
                                formatStockIndex(datas[1], false),
                                formatStockIndex(datas[2], true),
                                formatStockIndex(datas[3], true) + "%"
                        ));
                    } catch (Exception e) {
                    }
                }
                // The list is delivered even when it is empty.
                if (xmbApiCallback != null) {
                    xmbApiCallback.onResponse(list, call, response);
                }
            }
        });

    }

    /**
     * Rounds to two decimals by scaling by 100, applying Math.round and dividing back, so
     * "3031.7856" gives 3031.79 and "-69.6063" gives -69.61. Math.round rounds halves upward, so
     * "-2.245" gives -2.24. With formateZhenFu set, only values above zero get a leading plus.
     * Double's toString drops trailing zeros, so "1.50" yields "+1.5". Non-numeric text throws
     * NumberFormatException, which the caller's catch absorbs.
     */
    private static String formatStockIndex(String str, boolean formateZhenFu) {
        double d = Double.parseDouble(str);
        d = (double) Math.round(d * 100) / 100;
        return formateZhenFu ? d > 0 ? "+" + d : "" + d : "" + d;
    }

    /**
     * Loads the VIP list through the cached GET, with a cache time of CACHE_LONG_SECOND.
     */
    public static void loadVipBeans(final XMBApiCallback<ArrayList<VipBean>> xmbApiCallback) {
        XMBOkHttp.doGetAndCacheInStaleTime(Urls.URL_VIPS, CACHE_LONG_SECOND, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (xmbApiCallback != null) {
                    xmbApiCallback.onFailure(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ArrayList<VipBean> list = XMBSign.deSignByResult4List(VipBean.class, response);
                if (xmbApiCallback != null) {
                    xmbApiCallback.onResponse(list, call, response);
                }

                // The callback runs first. The list is saved only when it is non-empty, so an
                // empty or undecodable reply does not call VipDb.save.
                if (list != null && list.size() > 0) {
                    VipDb.save(list);
                }
            }
        });
    }

    /**
     * Requests the courses of one VIP level. user_id, username and token are added only when
     * UserDb holds a user, so without a user only size and vip_id are sent; size is fixed at 150.
     */
    public static void loadCourseBeans(final XMBApiCallback<ArrayList<CourseBean>> xmbApiCallback, int vip_id) {
        LocalUserBean user = UserDb.get();
        Map map = new HashMap();

        if (user != null) {
            map.put("user_id", user.getUser_id() + "");
            map.put("username", user.getUsername());
            map.put("token", user.getToken());
        }

        map.put("size", "150");
        map.put("vip_id", vip_id + "");

        String data = XMBSign.buildUrlData(map);

        XMBOkHttp.doGet(Urls.URL_COURSE + URL_DATA_HEAD + data, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (xmbApiCallback != null) {
                    xmbApiCallback.onFailure(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ArrayList<CourseBean> list = XMBSign.deSignByResult4List(CourseBean.class, response);
                if (xmbApiCallback != null) {
                    xmbApiCallback.onResponse(list, call, response);
                }
            }
        });
    }

    /**
     * Headlines are plain JSON from a fixed address and are parsed directly with Gson rather than
     * through XMBSign. A parse failure passes null to onResponse.
     */
    public static void loadHeadlinesBeans(final XMBApiCallback<ArrayList<HeadlinesBean>> xmbApiCallback) {
        XMBOkHttp.doGet(Urls.URL_HEADLINES, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (xmbApiCallback != null) {
                    xmbApiCallback.onFailure(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // TypeToken captures the generic ArrayList<HeadlinesBean> type, which a plain
                // class literal cannot express to Gson.
                Type listType = new TypeToken<ArrayList<HeadlinesBean>>() {
                }.getType();
                String json = response.body().string();
                ArrayList<HeadlinesBean> list = null;
                try {
                    list = XMBGson.getGson().fromJson(json, listType);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
                if (xmbApiCallback != null) {
                    xmbApiCallback.onResponse(list, call, response);
                }
            }
        });
    }

    public static void order(final XMBApiCallback<ResultBean> xmbApiCallback) {
        Map map = new HashMap();


        String data = XMBSign.buildUrlData(map);

        XMBOkHttp.doGet(Urls.URL_LOGIN + URL_DATA_HEAD + data, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (xmbApiCallback != null) {
                    xmbApiCallback.onFailure(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResultBean resultBean = XMBSign.deSignByResult4Obj(response);
                if (xmbApiCallback != null) {
                    xmbApiCallback.onResponse(resultBean, call, response);
                }
            }
        });
    }


    /**
     * Requires a stored user, because UserDb.get() is dereferenced here with no null check. Only
     * user_id is sent.
     */
    public static void queryUserSucOrder(final XMBApiCallback<ArrayList<SucOrderBean>> xmbApiCallback) {
        Map map = new HashMap();
        map.put("user_id", UserDb.get().getUser_id() + "");

        String data = XMBSign.buildUrlData(map);

        XMBOkHttp.doGet(Urls.URL_QUERY_USER_SUC_ORDER + URL_DATA_HEAD + data, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (xmbApiCallback != null) {
                    xmbApiCallback.onFailure(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ArrayList<SucOrderBean> list = XMBSign.deSignByResult4List(SucOrderBean.class, response);
                if (xmbApiCallback != null) {
                    xmbApiCallback.onResponse(list, call, response);
                }

                // Unlike loadVipBeans, an empty list is still passed to SucOrderDb.save; only a
                // null list is skipped.
                if (list != null) {
                    SucOrderDb.save(list);
                }
            }
        });
    }

    /**
     * Sends the caller's map, encoded unchanged, to the password update endpoint and decodes the
     * reply into a ResultBean.
     */
    public static void updatePsk(final XMBApiCallback<ResultBean> xmbApiCallback,
                                 Map<String, String> map) {

        String data = XMBSign.buildUrlData(map);

        XMBOkHttp.doGet(Urls.URL_UPATE_PSK + URL_DATA_HEAD + data, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (xmbApiCallback != null) {
                    xmbApiCallback.onFailure(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResultBean resultBean = XMBSign.deSignByResult4Obj(response);
                if (xmbApiCallback != null) {
                    xmbApiCallback.onResponse(resultBean, call, response);
                }
            }
        });
    }

    /**
     * Sends caller-supplied feedback fields to the feedback endpoint under the URL_ROOT-based
     * prefix.
     */
    public static void sendFeedback(final XMBApiCallback<ResultBean> xmbApiCallback, Map<String, String> map) {
        String data = XMBSign.buildUrlData(map);
        XMBOkHttp.doGet(Urls.URL_MTA_FEEDBACK + URL_DATA_HEAD + data, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (xmbApiCallback != null) {
                    xmbApiCallback.onFailure(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResultBean resultBean = XMBSign.deSignByResult4Obj(response);
                if (xmbApiCallback != null) {
                    xmbApiCallback.onResponse(resultBean, call, response);
                }
            }
        });
    }

    /**
     * Core event sender that the convenience overloads below call with a null callback.
     */
    public static void sendEvent(final XMBApiCallback<ResultBean> xmbApiCallback, Map<String, String> map) {
        String data = XMBSign.buildUrlData(map);
        XMBOkHttp.doGet(Urls.URL_MTA_EVENT + URL_DATA_HEAD + data, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (xmbApiCallback != null) {
                    xmbApiCallback.onFailure(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResultBean resultBean = XMBSign.deSignByResult4Obj(response);
                if (xmbApiCallback != null) {
                    xmbApiCallback.onResponse(resultBean, call, response);
                }
            }
        });
    }

    /**
     * Builds the event map, leaving out a null name or content, and always adds type v2. It sends
     * with a null callback, so the reply is ignored.
     */
    public static void sendEvent(String event_name, String content) {
        Map map = new HashMap();
        if (event_name != null) {
            map.put("event_name", event_name);
        }
        if (content != null) {
            map.put("content", content);
        }
        map.put("type", "v2");
        sendEvent(null, map);
    }

    /**
     * Sends an event that has only a name; the content field is left out.
     */
    public static void sendEvent(String event_name) {
        sendEvent(event_name, null);
    }
}

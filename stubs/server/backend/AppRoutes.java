/*
 * Routes of the backend stand-in (see Backend) for the app's own servers and the public sites it
 * reads: app config, the signed API, analytics, online parameters, quotes, news, cdn, web pages,
 * update check.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.Backend.Reply;
import backend.Backend.Req;

public class AppRoutes {
    static final String API = "api.stock.example";
    static final String WEB = "web.stock.example";
    static final String NEWS = "m.10jqka.com.cn";
    // a 1x1 image for the plan pictures
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    static void register(final Backend b) {
        b.route("appconfig.example", "/stock/app_config.json", req -> Reply.json(b.object("app_config")));
        b.route("autoupdate.example", "/version.json", req -> Reply.json(b.object("version")));
        b.route("onlineconfig.example", "/online_params.json", req -> Reply.json(b.object("online_params")));

        b.route(API, "/api/load_viplist", req -> ok(b.table("vips").toString()));
        b.route(API, "/api/user_load_course_by_vipid", req -> courses(b, req.data()));
        b.route(API, "/api/login", req -> login(b, req.data()));
        b.route(API, "/api/register", req -> register(b, req.data()));
        b.route(API, "/api/updatepsk", req -> updatePsk(b, req.data()));
        b.route(API, "/api/build_alipay_order", req -> buildOrder(b, req.data()));
        b.route(API, "/api/query_alipay_order", req -> queryOrder(b, req.data()));
        b.route(API, "/api/query_user_suc_order", req -> sucOrders(b, req.data()));
        b.route(API, "/api/list_post", req -> listPost(b, req.data()));
        b.route(API, "/api/list_comment", req -> listComment(b, req.data()));
        b.route(API, "/mta/feedback", req -> record(b, "feedback", req.data(), "content"));
        b.route(API, "/mta/event", req -> record(b, "events", req.data(), "event_name"));

        b.route("hq.sinajs.cn", "/list=", req -> quotes(b, req.path.substring("/list=".length())));
        b.route("cdn.example", "/app/stock/api/headlines.json", req -> Reply.json(b.table("headlines")));
        b.route("cdn.example", "/app/stock/gumen/list_", req -> gumen(b, req.path));
        // Every path under /img/ gets the same 1x1 PNG whatever file it names, unlike a real image
        // host, which serves the picture the path names.
        b.route("cdn.example", "/img/", req -> new Reply(200, "image/png", Base64.getDecoder().decode(PNG)));
        b.route("cdn.example", "/download/", req -> download(b, req.path));
        b.route(NEWS, "/stock/", req -> news(b, req.path));
        b.route(WEB, "/", req -> page(b, req.path));
    }

    /** Marks an order paid, as the payment provider's notice would; only tests call it. */
    public static void pay(Backend b, String outTradeNo) {
        JsonObject o = find(b.table("orders"), "out_trade_no", outTradeNo);
        synchronized (b.table("orders")) {
            Calendar c = Calendar.getInstance();
            o.addProperty("status", "paid");
            o.addProperty("order_time", format(c.getTime()));
            c.add(Calendar.MONTH, o.get("pay_time_type").getAsInt() * o.get("pay_count").getAsInt());
            o.addProperty("dead_time", format(c.getTime()));
        }
    }

    static Reply result(int code, String data) {
        JsonObject o = new JsonObject();
        o.addProperty("result_code", code);
        o.addProperty("result_data", data);
        return Reply.json(o);
    }

    static Reply ok(String data) {
        return result(200, data);
    }

    static JsonObject find(JsonArray rows, String key, String value) {
        synchronized (rows) {
            for (JsonElement e : rows) {
                JsonObject o = e.getAsJsonObject();
                if (o.has(key) && o.get(key).getAsString().equals(value)) {
                    return o;
                }
            }
        }
        return null;
    }

    static List<JsonObject> where(JsonArray rows, String key, String value) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (rows) {
            for (JsonElement e : rows) {
                JsonObject o = e.getAsJsonObject();
                if (value == null || (o.has(key) && o.get(key).getAsString().equals(value))) {
                    list.add(o);
                }
            }
        }
        return list;
    }

    static String format(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(d);
    }

    static Reply login(Backend b, Map<String, String> d) {
        JsonObject u = find(b.table("users"), "username", String.valueOf(d.get("username")));
        if (u == null) {
            return result(404, "用户不存在");
        }
        if (!u.get("psk").getAsString().equals(d.get("psk"))) {
            return result(401, "密码错误");
        }
        JsonObject user = new JsonObject();
        user.add("user_id", u.get("user_id"));
        user.add("username", u.get("username"));
        // the session token is kept on the user row
        synchronized (b.table("users")) {
            u.addProperty("token", Long.toHexString(Double.doubleToLongBits(Math.random())));
        }
        user.add("token", u.get("token"));
        return ok(user.toString());
    }

    static Reply register(Backend b, Map<String, String> d) {
        String name = d.get("username"), psk = d.get("psk");
        if (name == null || psk == null || psk.length() < 6) {
            return result(400, "参数错误");
        }
        JsonArray users = b.table("users");
        synchronized (users) {
            if (find(users, "username", name) != null) {
                return result(409, "该手机号已注册");
            }
            JsonObject u = new JsonObject();
            u.addProperty("user_id", users.size() + 1);
            u.addProperty("username", name);
            u.addProperty("psk", psk);
            users.add(u);
        }
        return ok("注册成功");
    }

    // data {username, psk: the old password, new_psk}
    static Reply updatePsk(Backend b, Map<String, String> d) {
        JsonObject u = find(b.table("users"), "username", String.valueOf(d.get("username")));
        if (u == null) {
            return result(404, "用户不存在");
        }
        if (!u.get("psk").getAsString().equals(d.get("psk"))) {
            return result(401, "原密码错误");
        }
        String psk = d.get("new_psk");
        if (psk == null || psk.length() < 6) {
            return result(400, "新密码长度错误");
        }
        synchronized (b.table("users")) {
            u.addProperty("psk", psk);
        }
        return ok("修改成功");
    }

    static Reply courses(Backend b, Map<String, String> d) {
        List<JsonObject> list = where(b.table("courses"), "vip_id", d.get("vip_id"));
        list.sort((x, y) -> y.get("publish_time").getAsString().compareTo(x.get("publish_time").getAsString()));
        int size = d.containsKey("size") ? Integer.parseInt(d.get("size")) : list.size();
        return ok(new Gson().toJson(list.subList(0, Math.min(size, list.size()))));
    }

    // data: the OrderBean fields (pay_mode, pay_time_type, pay_count, username, user_id, vip_id, is_use_reduce)
    static Reply buildOrder(Backend b, Map<String, String> d) {
        if (find(b.table("users"), "user_id", String.valueOf(d.get("user_id"))) == null) {
            return result(401, "请先登录");
        }
        JsonObject vip = find(b.table("vips"), "vip_id", String.valueOf(d.get("vip_id")));
        if (vip == null) {
            return result(404, "产品不存在");
        }
        int months = Integer.parseInt(d.get("pay_time_type"));
        String key = months == 3 ? "Quarter" : months == 6 ? "HalfYear" : months == 12 ? "Year" : null;
        if (key == null) {
            return result(400, "付费时长错误");
        }
        int count = d.containsKey("pay_count") ? Integer.parseInt(d.get("pay_count")) : 1;
        double price = vip.get("discount" + key).getAsDouble();
        if ("1".equals(d.get("is_use_reduce"))) {
            price -= vip.get("reduce" + key).getAsDouble();
        }
        String amount = String.format(Locale.US, "%.2f", price * count);
        JsonArray orders = b.table("orders");
        JsonObject o = new JsonObject();
        synchronized (orders) {
            o.addProperty("out_trade_no", "XMB" + (1001 + orders.size()));
            o.addProperty("user_id", Integer.parseInt(d.get("user_id")));
            o.add("vip_id", vip.get("vip_id"));
            o.add("vip_title", vip.get("name"));
            o.addProperty("pay_time_type", months);
            o.addProperty("pay_count", count);
            o.addProperty("total_amount", amount);
            o.addProperty("status", "unpaid");
            o.addProperty("order_time", format(new Date()));
            orders.add(o);
        }
        return ok("out_trade_no=" + o.get("out_trade_no").getAsString() + "&subject=" + vip.get("name").getAsString()
                + "&total_amount=" + amount);
    }

    // data {out_trade_no}
    static Reply queryOrder(Backend b, Map<String, String> d) {
        JsonObject o = find(b.table("orders"), "out_trade_no", String.valueOf(d.get("out_trade_no")));
        return o == null ? result(404, "订单不存在") : ok(o.toString());
    }

    // paid orders still running
    static Reply sucOrders(Backend b, Map<String, String> d) {
        String now = format(new Date());
        JsonArray list = new JsonArray();
        for (JsonObject o : where(b.table("orders"), "user_id", d.get("user_id"))) {
            if ("paid".equals(o.get("status").getAsString()) && o.get("dead_time").getAsString().compareTo(now) > 0) {
                list.add(o);
            }
        }
        return ok(list.toString());
    }

    static Reply listPost(Backend b, Map<String, String> d) {
        List<JsonObject> posts = where(b.table("posts"), null, null);
        posts.sort((x, y) -> y.get("post_date").getAsString().compareTo(x.get("post_date").getAsString()));
        int page = Integer.parseInt(d.get("page")), size = Integer.parseInt(d.get("size"));
        JsonArray list = new JsonArray();
        for (int i = page * size; i < Math.min(posts.size(), (page + 1) * size); i++) {
            JsonObject p = posts.get(i).deepCopy();
            p.addProperty("comment_count", where(b.table("comments"), "comment_post_ID", p.get("ID").getAsString()).size());
            list.add(p);
        }
        return ok(list.toString());
    }

    static Reply listComment(Backend b, Map<String, String> d) {
        List<JsonObject> list = where(b.table("comments"), "comment_post_ID", d.get("comment_post_ID"));
        list.sort((x, y) -> x.get("comment_date").getAsString().compareTo(y.get("comment_date").getAsString()));
        return ok(new Gson().toJson(list));
    }

    static Reply record(Backend b, String table, Map<String, String> d, String required) {
        if (d.get(required) == null || d.get(required).isEmpty()) {
            return result(400, "内容不能为空");
        }
        JsonObject row = new Gson().toJsonTree(d).getAsJsonObject();
        row.addProperty("time", format(new Date()));
        JsonArray rows = b.table(table);
        synchronized (rows) {
            rows.add(row);
        }
        return ok("提交成功");
    }

    // text like hq.sinajs.cn: var hq_str_<code>="name,index,change,changePct,volume,amount";
    static Reply quotes(Backend b, String codes) {
        StringBuilder sb = new StringBuilder();
        JsonObject index = b.object("stock_index");
        for (String code : codes.split(",")) {
            sb.append("var hq_str_").append(code).append("=\"")
                    .append(index.has(code) ? index.get(code).getAsString() : "").append("\";\n");
        }
        return Reply.text(200, "application/javascript; charset=utf-8", sb.toString());
    }

    static Reply gumen(Backend b, String path) {
        String mid = path.substring("/app/stock/gumen/list_".length()).replace(".json", "");
        JsonArray list = new JsonArray();
        for (JsonObject o : where(b.table("gumen"), "mid", mid)) {
            list.add(o);
        }
        JsonObject res = new JsonObject();
        res.add("data", list);
        return Reply.json(res);
    }

    static Reply download(Backend b, String path) {
        JsonObject files = b.object("downloads");
        if (!files.has(path)) {
            return Reply.notFound();
        }
        // The body is filler bytes counted out to the length the downloads object gives for this
        // path (the byte at index i is i % 251), not the content of any real file a CDN would send
        // back.
        byte[] bytes = new byte[files.get(path).getAsInt()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i % 251);
        }
        return new Reply(200, "application/octet-stream", bytes);
    }

    // the news site: /stock/ lists the four sections, /stock/<id>.shtml is one article
    static Reply news(Backend b, String path) {
        JsonObject news = b.object("news");
        if (path.equals("/stock/")) {
            StringBuilder sb = new StringBuilder("<html><head><title>股票</title></head><body>");
            String[][] sections = {{"gpyw", "id=\"gpyw_list\""}, {"dpzs", "id=\"dpzs_list\""},
                    {"hyxw", "class=\"hyxw_list\""}, {"gsxw", "class=\"gsxw_list\""}};
            for (String[] s : sections) {
                sb.append("<div ").append(s[1]).append("><ul>");
                for (JsonElement e : news.getAsJsonArray(s[0])) {
                    JsonObject n = e.getAsJsonObject();
                    sb.append("<li><a href=\"http://").append(NEWS).append("/stock/").append(n.get("id").getAsString())
                            .append(".shtml\">").append(n.get("title").getAsString()).append("</a></li>");
                }
                sb.append("<li><a href=\"http://").append(NEWS).append("/stock/").append(s[0])
                        .append("/\">查看更多</a></li></ul></div>");
            }
            return Reply.html(sb.append("</body></html>").toString());
        }
        for (Map.Entry<String, JsonElement> section : news.entrySet()) {
            for (JsonElement e : section.getValue().getAsJsonArray()) {
                JsonObject n = e.getAsJsonObject();
                if (path.equals("/stock/" + n.get("id").getAsString() + ".shtml")) {
                    return Reply.html("<html><head><title>" + n.get("title").getAsString() + "</title></head><body><h1>"
                            + n.get("title").getAsString() + "</h1><p>" + n.get("content").getAsString() + "</p></body></html>");
                }
            }
        }
        return Reply.notFound();
    }

    // web pages named in the app config and the VIP plans; the index page links to the others
    static Reply page(Backend b, String path) {
        JsonObject pages = b.object("pages");
        if (!pages.has(path)) {
            return Reply.notFound();
        }
        StringBuilder sb = new StringBuilder("<html><head><title>").append(pages.get(path).getAsString())
                .append("</title></head><body><h1>").append(pages.get(path).getAsString()).append("</h1>");
        if (path.equals("/index")) {
            for (Map.Entry<String, JsonElement> e : pages.entrySet()) {
                sb.append("<p><a href=\"http://").append(WEB).append(e.getKey()).append("\">")
                        .append(e.getValue().getAsString()).append("</a></p>");
            }
        }
        return Reply.html(sb.append("</body></html>").toString());
    }
}

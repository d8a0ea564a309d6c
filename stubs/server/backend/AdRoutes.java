/*
 * Routes of the backend stand-in (see Backend) for the ad servers: the ad SDK server
 * u.adservice.example (ad request, show/click reports, icons, landing pages, APK downloads) and the
 * ad strategy config server api.adsconfig.example (getSdkCfg, tj.gif statistics). Seed: ads.json.
 * Recorded in Backend tables: ad_requests, ad_shows, ad_clicks, ad_stats.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import backend.Backend.Reply;
import backend.Backend.Req;

public class AdRoutes {
    static final String AD = "u.adservice.example";
    static final String CFG = "api.adsconfig.example";
    static final String GIF = "R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7";

    static void register(final Backend b) {
        final JsonObject seed = loadSeed();
        b.route(AD, "/ui/sdk/ad", req -> adInfo(b, seed, req));
        b.route(AD, "/ui/sdk/ad_show", req -> adEvent(b, seed, req, "AD_AZ_SHOW_KEY", "ad_shows"));
        b.route(AD, "/ui/sdk/ad_click", req -> adEvent(b, seed, req, "AD_AZ_CLICK_KEY", "ad_clicks"));
        b.route(AD, "/ui/sdk/icon/", req -> file(seed, "icons", req.path, "image/png"));
        b.route(AD, "/ui/sdk/apk/", req -> file(seed, "apks", req.path, "application/vnd.android.package-archive"));
        b.route(AD, "/ui/sdk/page/", req -> page(seed, req.path));
        b.route(CFG, "/apiSdkCfg/getSdkCfg", req -> sdkConfig(seed, req));
        b.route(CFG, "/static/tj.gif", req -> stat(b, req));
    }

    /** The ad request: the ED device block must decode and match the package, the app key be known. */
    static Reply adInfo(Backend b, JsonObject seed, Req req) {
        JsonObject body = new JsonParser().parse(req.body).getAsJsonObject();
        JsonObject ed = new JsonParser().parse(new String(Base64.getDecoder().decode(str(body, "ED")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        if (!"POST".equals(req.method) || !str(body, "PACKAGE_NAME").equals(str(ed, "APP_PACKAGE"))) {
            return answer(400, "bad request", null);
        }
        if (!seed.getAsJsonArray("appkeys").toString().contains("\"" + str(body, "AZ_APPKEY") + "\"")) {
            return answer(401, "unknown app key", null);
        }
        String session = req.query.get("ui_ssid");
        JsonArray sessions = b.table("ad_sessions");
        synchronized (sessions) {
            if (session == null || !sessions.toString().contains("\"" + session + "\"")) {
                session = UUID.randomUUID().toString();
                sessions.add(session);
            }
        }
        JsonObject ad = find(seed.getAsJsonArray("ads"), "POSID", str(body, "AD_AZ_POSID"));
        if (ad == null || ad.get("AZ_TYPE").getAsInt() != body.get("AZ_TYPE").getAsInt()) {
            return answer(404, "no ad for this slot", session);
        }
        JsonObject row = new JsonObject();
        row.addProperty("ad_id", str(ad, "AD_ID"));
        row.addProperty("device", str(ed, "DEVICEID"));
        row.addProperty("ui_ssid", session);
        add(b.table("ad_requests"), row);

        JsonObject reply = answerJson(200, "ok", session);
        String id = str(ad, "AD_ID");
        reply.addProperty("AD_ID", id);
        reply.addProperty("AD_THRAD_ID", str(ad, "AD_THRAD_ID"));
        reply.addProperty("AD_THRAD_POSID", str(ad, "AD_THRAD_POSID"));
        reply.addProperty("ICON_URL", "http://" + AD + "/ui/sdk/icon/" + id + ".png");
        reply.addProperty("LOAD_URL", "http://" + AD + "/ui/sdk/page/" + id + ".html");
        return Reply.json(reply.toString());
    }

    /** A show or click report: recorded when its key names a known ad. */
    static Reply adEvent(Backend b, JsonObject seed, Req req, String keyName, String table) {
        JsonObject body = new JsonParser().parse(req.body).getAsJsonObject();
        JsonObject ad = find(seed.getAsJsonArray("ads"), "AD_ID", str(body, keyName));
        if (ad == null) {
            return answer(404, "unknown ad", null);
        }
        JsonObject row = new JsonObject();
        row.addProperty("ad_id", str(ad, "AD_ID"));
        row.addProperty("pos_id", str(body, "AD_AZ_POSID"));
        row.addProperty("ui_ssid", req.query.get("ui_ssid"));
        add(b.table(table), row);
        return answer(200, "ok", null);
    }

    static Reply file(JsonObject seed, String kind, String path, String type) {
        String name = path.substring(path.lastIndexOf('/') + 1).replaceAll("\\.[a-z]+$", "");
        JsonObject files = seed.getAsJsonObject(kind);
        if (!files.has(name)) {
            return Reply.notFound();
        }
        return new Reply(200, type, Base64.getDecoder().decode(files.get(name).getAsString()));
    }

    static Reply page(JsonObject seed, String path) {
        String id = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
        JsonObject ad = find(seed.getAsJsonArray("ads"), "AD_ID", id);
        if (ad == null) {
            return Reply.notFound();
        }
        return Reply.html("<html><head><title>" + str(ad, "TITLE") + "</title></head><body><h1>"
                + str(ad, "TITLE") + "</h1><img src=\"/ui/sdk/icon/" + id + ".png\"/><a href=\"http://" + AD
                + "/ui/sdk/apk/" + str(ad, "APK") + ".apk\">下载</a></body></html>");
    }

    /** The strategy config of every slot of the app; code 1 for an unknown app id. */
    static Reply sdkConfig(JsonObject seed, Req req) {
        JsonObject configs = seed.getAsJsonObject("configs");
        String appId = req.query.get("app_id");
        JsonObject reply = new JsonObject();
        if (appId == null || !configs.has(appId)) {
            reply.addProperty("code", 1);
            reply.addProperty("msg", "unknown app_id");
        } else {
            reply.addProperty("code", 0);
            reply.add("data", configs.get(appId));
        }
        return Reply.json(reply.toString());
    }

    static Reply stat(Backend b, Req req) {
        JsonObject row = new JsonObject();
        row.addProperty("app_id", req.query.get("app_id"));
        row.addProperty("slot_id", req.query.get("slot_id"));
        row.addProperty("action", req.query.get("action"));
        add(b.table("ad_stats"), row);
        return new Reply(200, "image/gif", Base64.getDecoder().decode(GIF));
    }

    static Reply answer(int code, String msg, String session) {
        return Reply.json(answerJson(code, msg, session).toString());
    }

    static JsonObject answerJson(int code, String msg, String session) {
        JsonObject o = new JsonObject();
        o.addProperty("CODE", code);
        o.addProperty("MSG", msg);
        if (session != null) {
            o.addProperty("ui_ssid", session);
        }
        return o;
    }

    static JsonObject find(JsonArray rows, String key, String value) {
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static void add(JsonArray table, JsonObject row) {
        synchronized (table) {
            table.add(row);
        }
    }

    static JsonObject loadSeed() {
        InputStream in = AdRoutes.class.getClassLoader().getResourceAsStream("backend/ads.json");
        try {
            if (in == null) {
                in = new FileInputStream(new File("stubs/server", "backend/ads.json"));
            }
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new JsonParser().parse(r).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Requests arrive through handle, which answers the fixed paths from the shared
 * StandInServer.state and its seed data. Any other path gives null unless it is a GET, which falls
 * back to a highlight list, a generated PNG or GIF, an empty HLS playlist, or an HTML page echoing
 * the path and query. The push node and the odds cache both build their answers from oddsStore and
 * matchJson, which filter matches by the decoded condition.
 */
package standin;

import static standin.StandInServer.list;
import static standin.StandInServer.map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in (test scope) for the hosts other than the API server: the update server (/Health,
 * /v1/Version/App, /v1/Content/MultipleCategories, /v1/Domain, /v1/Domain/All, /Home/GetBrandData,
 * /v1/ImageServer/Banner), the push-message server (/v1/Device/RegisterDeviceToken,
 * /v1/MessageSetting/Get and /Update), the push node (/query, whose data the odds-store page
 * stand-in fetches) with its menu and odds caches, the result server (/MobileResult/SportResult/...),
 * and the APK, images, pages and streams the answers point at. Every URL it hands out is on the
 * stand-in's own base URL.
 */
final class Hosts {

    private Hosts() {
    }

    static State s() {
        return StandInServer.state;
    }

    static Object handle(StandInServer.Call c) {
        String base = StandInServer.base;
        State s = s();
        String p = c.path;
        switch (p) {
            case "/Health":
                if (s.updateServerDown) {
                    return new StandInServer.Raw(503, "text/plain", "down".getBytes(StandardCharsets.UTF_8));
                }
                return map("Status", "healthy", "Domain", base, "ServerIP", "127.0.0.1",
                        "UserIP", c.ex.getRemoteAddress().getAddress().getHostAddress());
            case "/v1/Version/App": {
                JsonObject v = s.appVersion.deepCopy();
                v.addProperty("url", base + "/download/app.apk");
                v.addProperty("md5", md5(apk()));
                return v;
            }
            case "/v1/Content/MultipleCategories": {
                Map<String, Object> data = new LinkedHashMap<>();
                JsonArray wanted = c.json().has("categories") ? c.json().getAsJsonArray("categories") : new JsonArray();
                for (JsonElement e : wanted) {
                    String name = e.getAsString();
                    if ("pushnode_js".equals(name)) {
                        data.put(name, map("Options", map("UseExternal", false), "Files", list()));
                    } else if ("switch_cup".equals(name)) {
                        data.put(name, map("Options", s.seed.get("switchCup"), "Files", list()));
                    } else if ("extra_info".equals(name)) {
                        data.put(name, map("Options", s.seed.get("extraInfo"), "Files", list()));
                    }
                }
                return map("code", 0, "data", data);
            }
            case "/v1/Domain":
                return map("brand", c.str("brand"), "code", 0, "platform", c.str("platform"), "product", c.str("product"),
                        "type", c.str("keyword"), "data", list(map("url", base, "priority", 1, "type", "api_domain")));
            case "/v1/Domain/All":
                return map("brand", c.str("brand"), "code", 0, "platform", c.str("platform"), "product", c.str("product"),
                        "data", list(map("url", base, "priority", 1, "type", "api_domain"),
                                map("url", base + "/page/result", "priority", 1, "type", "game_result"),
                                map("url", base + "/page/casino", "priority", 1, "type", "casino_lobby"),
                                map("url", base + "/page/result", "priority", 1, "type", "casino_result")));
            case "/v1/ImageServer/Banner": {
                List<Object> banners = new ArrayList<>();
                for (JsonElement e : s.seed.getAsJsonArray("banners")) {
                    JsonObject b = e.getAsJsonObject();
                    banners.add(map("Img", base + b.get("Img").getAsString(),
                            "StartDate", minuteText(s.startedAt + b.get("StartMinutes").getAsLong() * 60000L),
                            "EndDate", minuteText(s.startedAt + b.get("EndMinutes").getAsLong() * 60000L),
                            "Link", Base64.getEncoder().encodeToString(b.get("Link").toString().replace("{base}", base).getBytes(StandardCharsets.UTF_8))));
                }
                return map("banner", banners);
            }
            case "/Home/GetBrandData":
                for (JsonElement e : s.seed.getAsJsonArray("brands")) {
                    if (e.getAsJsonObject().get("Brand").getAsString().equals(c.str("brand"))) {
                        return JsonParser.parseString(e.getAsJsonObject().get("Data").toString().replace("{base}", base));
                    }
                }
                return null;
            case "/v1/Device/RegisterDeviceToken":
            case "/v1/MessageSetting/Get":
            case "/v1/MessageSetting/Update":
                return pushMessages(c, p.substring("/v1/".length()));
            case "/query":
                return pushNode(c);
            case "/menucache/GetMenuCache":
            case "/OddsCache/GetOddsCache":
                return cache(c);
            case "/MobileResult/SportResult/SaveImgToSession": {
                String key = "img-" + UUID.randomUUID();
                s.resultSessions.put(key, "image of " + c.body.length + " bytes from user " + multipartField(c, "custId"));
                return map("ErrorCode", 0, "ErrorMsg", "", "Data", key);
            }
            case "/MobileResult/SportResult/SavePopupResultSession": {
                String key = "res-" + UUID.randomUUID();
                s.resultSessions.put(key, new String(c.body, StandardCharsets.UTF_8));
                return map("ErrorCode", 0, "ErrorMsg", "", "Data", key);
            }
            case "/MobileResult/SportResult/PopupResult":
                return resultPage(c);
            case "/download/app.apk":
                return new StandInServer.Raw(200, "application/vnd.android.package-archive", apk());
            default:
                break;
        }
        if (!"GET".equals(c.ex.getRequestMethod())) {
            return null;
        }
        if (p.startsWith("/highlights/") && p.endsWith(".json")) {
            return highlights(p);
        }
        if (p.endsWith(".png")) {
            return new StandInServer.Raw(200, "image/png", png(p));
        }
        if (p.endsWith(".gif")) {
            return new StandInServer.Raw(200, "image/gif", gif(p));
        }
        if (p.endsWith(".m3u8")) {
            return StandInServer.Raw.text("application/vnd.apple.mpegurl", "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:1\n#EXT-X-ENDLIST\n");
        }
        // The web pages the app opens on the server (login, results, games, help, streaming):
        // a plain page naming what was asked for.
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><body><h1>").append(escape(p)).append("</h1><ul>");
        c.query.forEach((k, v) -> html.append("<li>").append(escape(k)).append(": ").append(escape(v)).append("</li>"));
        return StandInServer.Raw.text("text/html; charset=utf-8", html.append("</ul></body></html>").toString());
    }

    static String minuteText(long ms) {
        return ApiServer.DATE_TIME.format(Instant.ofEpochMilli(ms)).substring(0, 16);
    }

    // ----- push-message server -----

    static Object pushMessages(StandInServer.Call c, String action) {
        State.Session se = s().sessionsByAccess.get(String.valueOf(c.header("X-Auth-Token")));
        if (se == null) {
            return map("ErrorCode", 21702, "ErrorMsg", "The access token has expired.");
        }
        State.Account a = se.account;
        switch (action) {
            case "Device/RegisterDeviceToken":
                a.deviceToken = c.str("DeviceToken");
                a.deviceLanguage = c.header("X-Language");
                return map("ErrorCode", 0, "ErrorMsg", "");
            case "MessageSetting/Get":
                return map("ErrorCode", 0, "ErrorMsg", "", "Data", map("UserId", a.userId, "SiteId", c.num("SiteId"),
                        "AgentSiteId", a.agentSiteId, "Data", a.pushSettings));
            default:
                if (c.json().has("Data") && c.json().get("Data").isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : c.json().getAsJsonObject("Data").entrySet()) {
                        a.pushSettings.add(e.getKey(), e.getValue());
                    }
                }
                return map("ErrorCode", 0, "ErrorMsg", "");
        }
    }

    // ----- push node and caches -----

    /**
     * The push node: GET /query answers "ok" (the app's health probe); with chnl (menu, odds, gv,
     * ls), cond (the base64 condition the app sends) and tk (the page's token) it answers the
     * channel's whole store, {store:[...]}, prices decimal; with cashout=(TransId) the ticket's
     * stake, odds at bet and odds now. A session that was kicked answers {status:"kicked"}.
     */
    static Object pushNode(StandInServer.Call c) {
        State s = s();
        if (c.query.isEmpty()) {
            return StandInServer.Raw.text("text/plain", "ok");
        }
        String tk = c.query.getOrDefault("tk", "");
        State.Session se = s.sessionsByAccess.get(tk);
        se = se != null ? se : s.sessionsByMaster.get(tk);
        se = se != null ? se : s.replacedAccess.get(tk);
        if (se == null || se.forcedLogoutCode != 0 || !s.sessionsByMaster.containsKey(se.master)) {
            return map("status", "kicked");
        }
        if (c.query.containsKey("cashout")) {
            State.Ticket t = s.tickets.get(Long.parseLong(c.query.get("cashout")));
            if (t == null || t.account != se.account || t.parlay) {
                return map();
            }
            State.Product p = s.products.get(t.legs.get(0).pid);
            return map("Stake", t.stake, "Odds", t.legs.get(0).odds, "Now", p.sels.get(t.legs.get(0).betTeam),
                    "Open", s.cashOutQuote(t) > 0);
        }
        JsonObject cond = new JsonObject();
        String encoded = c.query.getOrDefault("cond", "");
        if (!encoded.isEmpty()) {
            cond = JsonParser.parseString(new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        switch (c.query.getOrDefault("chnl", "")) {
            case "menu":
                return map("store", menuStore());
            case "odds":
                return map("store", oddsStore(cond, 0));
            case "gv":
                return map("store", list(), "key", "gv-" + se.account.onUserId + "-" + LocalDate.now(ZoneOffset.UTC));
            case "ls":
                return map("store", worldCupStore());
            default:
                return map("status", "ok");
        }
    }

    static Object cache(StandInServer.Call c) {
        State s = s();
        State.Session se = s.sessionsByAccess.get(String.valueOf(c.header("X-Auth-Token")));
        if (s.maintenance || s.ipDenied) {
            return map("errorCode", s.maintenance ? 10001 : 21511, "data", list());
        }
        if (se == null || se.accessExpiresAt < State.now()) {
            return map("errorCode", 21702, "data", list());
        }
        if (c.path.startsWith("/menucache/")) {
            return map("errorCode", 0, "data", menuStore());
        }
        String[] key = c.str("Key").split("_");
        JsonObject cond = new JsonObject();
        if (key.length >= 2) {
            cond.addProperty("marketid", key[0]);
            cond.addProperty("sporttype", Integer.parseInt(key[1]));
        }
        if ("true".equalsIgnoreCase(c.str("IsParlay")) || "1".equals(c.str("IsParlay"))) {
            cond.addProperty("parlay", 1);
        }
        JsonObject account = c.json().has("Account") && c.json().get("Account").isJsonObject() ? c.json().getAsJsonObject("Account") : new JsonObject();
        int oddsType = account.has("OType") ? account.get("OType").getAsInt() : OddsMath.DECIMAL;
        return map("errorCode", 0, "data", oddsStore(cond, oddsType));
    }

    /**
     * Menu entries per sport: live (L), today (T) and early (E) counts, of all matches and of
     * parlay ones (MP, each where the parlay list shows it), and outright (OR).
     */
    static List<Object> menuStore() {
        State s = s();
        long now = State.now();
        List<Object> store = new ArrayList<>();
        for (int sport : s.sports.keySet()) {
            // live, today and early per group: HDPOU1, or for e-sports (43) each game's, the
            // LeagueGroupId of its leagues
            Map<String, int[]> counts = new TreeMap<>();
            if (sport != 43) {
                counts.put("HDPOU1", new int[3]);
            }
            int[] parlay = new int[3];
            int outright = 0;
            for (State.Match m : s.matches.values()) {
                if (m.sportType != sport || m.finished) {
                    continue;
                }
                int[] c = counts.computeIfAbsent(sport != 43 ? "HDPOU1" : String.valueOf(eSportsGame(m)), g -> new int[3]);
                int market = "LTE".indexOf(m.market(now));
                if (m.outright) {
                    outright++;
                } else {
                    c[market]++;
                    parlay[market] += m.parlay ? 1 : 0;
                }
            }
            counts.forEach((group, c) -> {
                store.add(menuEntry(sport, "L", c[0], group));
                store.add(menuEntry(sport, "T", c[1], group));
                store.add(menuEntry(sport, "E", c[2], group));
            });
            store.add(menuEntry(sport, "L", parlay[0], "MP"));
            store.add(menuEntry(sport, "T", parlay[1], "MP"));
            store.add(menuEntry(sport, "E", parlay[2], "MP"));
            store.add(menuEntry(sport, "O", outright, "OR"));
        }
        return store;
    }

    /** An e-sports match's game, its category being 4300 + the game: its league's group. */
    static int eSportsGame(State.Match m) {
        return s().leagues.get(m.leagueId).get("LeagueGroupId").getAsInt();
    }

    static Map<String, Object> menuEntry(int sport, String market, int count, String group) {
        return map("SportType", sport, "Mode", "m0", "MarketId", market, "Count", count, "BetTypeGroup", group);
    }

    /**
     * The matches a condition selects (sporttype, marketid L/T/t/E/O or a list of them, leagueid,
     * matchid, parlay, bettype, more), each with its league and products. oddsType 0 leaves prices
     * decimal; another type shows handicap and over/under prices in it.
     */
    static List<Object> oddsStore(JsonObject cond, int oddsType) {
        State s = s();
        long now = State.now();
        List<Object> store = new ArrayList<>();
        for (State.Match m : s.matches.values()) {
            if (m.finished || !has(cond, "sporttype", m.sportType) || !has(cond, "leagueid", m.leagueId)
                    || !has(cond, "matchid", m.matchId) || (num(cond, "parlay") == 1 && !m.parlay) || !market(cond, m, now)) {
                continue;
            }
            List<State.Product> products = new ArrayList<>();
            for (State.Product p : m.products) {
                if (!p.closed && (num(cond, "more") == 1 || has(cond, "bettype", p.betType))) {
                    products.add(p);
                }
            }
            if (!products.isEmpty() || cond.has("matchid")) {
                store.add(matchJson(m, products, oddsType, now, num(cond, "parlay") == 1));
            }
        }
        return store;
    }

    /** The World Cup widget's matches (mode wc): every match of a World Cup league, as MatchBean reads it. */
    static List<Object> worldCupStore() {
        List<Object> store = new ArrayList<>();
        for (State.Match m : s().matches.values()) {
            JsonObject league = s().leagues.get(m.leagueId);
            if (league.has("WorldCup") && league.get("WorldCup").getAsBoolean()) {
                store.add(matchJson(m, List.of(), 0, State.now(), false));
            }
        }
        return store;
    }

    static long num(JsonObject cond, String key) {
        try {
            return cond.has(key) ? cond.get(key).getAsLong() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** True when the condition lacks the key, or names the value (alone or in a list). */
    static boolean has(JsonObject cond, String key, long value) {
        if (!cond.has(key)) {
            return true;
        }
        JsonElement e = cond.get(key);
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                if (item.getAsString().equals(String.valueOf(value))) {
                    return true;
                }
            }
            return false;
        }
        return e.getAsString().equals(String.valueOf(value));
    }

    static boolean market(JsonObject cond, State.Match m, long now) {
        if (!cond.has("marketid")) {
            return true;
        }
        List<String> markets = new ArrayList<>();
        if (cond.get("marketid").isJsonArray()) {
            cond.getAsJsonArray("marketid").forEach(e -> markets.add(e.getAsString()));
        } else {
            markets.add(cond.get("marketid").getAsString());
        }
        boolean live = m.live(now), today = m.kickoff < now + 86400000L;
        for (String market : markets) {
            if (m.outright != "O".equals(market)) {
                continue;
            }
            if ("O".equals(market) || ("L".equals(market) && live) || ("T".equals(market) && today) || ("t".equals(market) && today && !live)
                    || ("E".equalsIgnoreCase(market) && !today)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A match as MatchBean reads it, with its league (LeagueBean) and products (ProductBean);
     * parlay marks the products as a parlay subscription's (isParlay), which the app shows decimal.
     */
    static Map<String, Object> matchJson(State.Match m, List<State.Product> products, int oddsType, long now, boolean parlay) {
        JsonObject league = s().leagues.get(m.leagueId);
        boolean live = m.live(now);
        long elapsed = live ? (now - m.kickoff) / 1000 : 0;
        int period = m.sportType == 2 ? (int) Math.min(4, elapsed / 720 + 1) : elapsed < 2700 ? 1 : 2;
        // TimeColumnString as the app reads it: kick-off date and time for a match not started;
        // for a live one, the score at 1 and the period (quarter or half) with the minute at 4.
        String[] kickoff = ApiServer.SHOW_TIME.format(Instant.ofEpochMilli(m.kickoff)).split(" ");
        List<Object> timeColumn = !live ? list(kickoff[0], kickoff[1]) : list("", m.homeScore + "-" + m.awayScore, "", "",
                (m.sportType == 2 ? "t_Q" + period : "t_" + period + "H") + " " + (elapsed / 60 + 1) + "'");
        int parlayCount = 0;
        List<Object> productJson = new ArrayList<>();
        for (State.Product p : products) {
            productJson.add(productJson(p, oddsType, parlay));
            parlayCount += m.parlay ? 1 : 0;
        }
        Map<String, Object> match = map("MatchId", m.matchId, "LeagueId", m.leagueId, "SportType", m.sportType, "parentid", 0,
                "HomeId", m.homeId, "AwayId", m.awayId, "HomeTeam", m.homeId, "AwayTeam", m.awayId,
                "HomeName", m.homeName, "AwayName", m.awayName, "HomeNameen", m.homeName, "AwayNameen", m.awayName,
                "ShowTime", ApiServer.SHOW_TIME.format(Instant.ofEpochMilli(m.kickoff)), "kickofftime", m.kickoff / 1000,
                "globalshowtime", String.valueOf(m.kickoff / 1000), "IsLive", live, "HomeScore", m.homeScore, "AwayScore", m.awayScore,
                "HomeRed", 0, "AwayRed", 0, "livetimer", String.valueOf(elapsed), "liveperiod", live ? period : 0, "TimeColumnString", timeColumn,
                "showLiveScore", live, "isHT", false, "isFullTime", false, "marketid", m.market(now),
                "ismainmarket", true, "showinallmarket", true, "prdcnt", m.products.size(), "prdcnt_parlay", m.parlay ? m.products.size() : 0,
                "mc", m.products.size(), "mc_parlay", parlayCount, "GameStatus", live ? 1 : 0, "Tier", 1, "BestOfMap", m.bestOfMap,
                "league", map("LeagueId", m.leagueId, "SportType", m.sportType, "LeagueName", league.get("LeagueName").getAsString(),
                        "LeagueNameen", league.get("LeagueName").getAsString(), "countrycode", league.get("countrycode").getAsString(),
                        "LeagueGroupId", league.get("LeagueGroupId").getAsInt(), "displaymode", 0),
                "products", productJson);
        m.streaming.entrySet().forEach(e -> match.put(e.getKey(), e.getValue()));
        match.put("gv", m.gv);
        match.put("matchid3rd", m.matchid3rd);
        if (m.sportType == 43) {
            match.put("OverTimeSession", eSportsGame(m));
        }
        if (m.sportType == 2 && live) {
            // Basketball's live scoreboard: four quarters (GameSession 4), llp the quarter now
            // played; the totals are spread over the quarters played so far.
            Map<String, Object> score = map("hls", 0, "llp", period, "hot", 0, "aot", 0);
            for (int q = 1; q <= 4; q++) {
                score.put("h" + q + "q", q > period ? 0 : m.homeScore * q / period - m.homeScore * (q - 1) / period);
                score.put("a" + q + "q", q > period ? 0 : m.awayScore * q / period - m.awayScore * (q - 1) / period);
            }
            match.put("GameSession", 4);
            match.put("LiveScore", score);
        }
        return match;
    }

    static Map<String, Object> productJson(State.Product p, int oddsType, boolean parlay) {
        Map<String, Object> sels = new LinkedHashMap<>();
        for (Map.Entry<String, Double> sel : p.sels.entrySet()) {
            double price = oddsType == 0 ? sel.getValue() : OddsMath.shown(sel.getValue(), p.betType, oddsType);
            double line = ApiServer.line(p, sel.getKey());
            sels.put(sel.getKey(), map("sid", sel.getKey(), "Price", price, "Price2", OddsMath.text(price),
                    "line", line, "displayHDP", ApiServer.lineText(p, sel.getKey())));
        }
        Map<String, Object> product = map("pid", p.pid, "MatchId", p.match.matchId, "Bettype", p.betType,
                "MarketStatus", s().open(p) ? "running" : "closeprice", "enable", 1, "hdp1", Betting.hdp1(p), "hdp2", Betting.hdp2(p),
                "maxbet", State.MAX_BET, "ocategory", 0, "more_main_tab", 1, "isParlay", parlay,
                "sort", 1, "oddsType", oddsType == 0 ? OddsMath.DECIMAL : oddsType, "sels", sels);
        if (p.resourceId != null) {
            product.put("ResourceId", p.resourceId);
        }
        return product;
    }

    /** (sport)List-(x).json: a highlight per finished match of the sport, paths relative to /highlights/. */
    static Object highlights(String path) {
        String file = path.substring(path.lastIndexOf('/') + 1);
        int sport = file.startsWith("soccerList") ? 1 : file.startsWith("basketballList") ? 2
                : file.startsWith("tennisList") ? 5 : file.startsWith("cricketList") ? 50 : 0;
        List<Object> list = new ArrayList<>();
        for (State.Match m : s().matches.values()) {
            if (m.sportType == sport && m.finished) {
                String title = m.homeName + " " + m.homeScore + "-" + m.awayScore + " " + m.awayName;
                list.add(map("m3u8", "video/" + m.matchId + ".m3u8", "poster", "poster/" + m.matchId + ".png",
                        "title", map("en", title, "cs", title), "date", ApiServer.DATE.format(Instant.ofEpochMilli(m.kickoff)),
                        "share", StandInServer.base + "/highlights/share/" + m.matchId, "Category", 1, "fVN", false));
            }
        }
        return list;
    }

    // ----- result server -----

    static Object resultPage(StandInServer.Call c) {
        String saved = s().resultSessions.get(c.query.getOrDefault("key", ""));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><body><h1>Results</h1>");
        if (saved == null) {
            html.append("<p>No such result session.</p>");
        } else {
            html.append("<table>");
            for (JsonElement e : JsonParser.parseString(saved).getAsJsonArray()) {
                JsonObject r = e.getAsJsonObject();
                State.Match m = s().matches.get(r.has("MatchID") ? r.get("MatchID").getAsLong() : -1);
                html.append("<tr><td>").append(m == null ? escape(r.toString())
                        : escape(m.homeName + " " + m.homeScore + " - " + m.awayScore + " " + m.awayName + (m.finished ? " (FT)" : "")))
                        .append("</td></tr>");
            }
            html.append("</table>");
        }
        return StandInServer.Raw.text("text/html; charset=utf-8", html.append("</body></html>").toString());
    }

    static String multipartField(StandInServer.Call c, String name) {
        String body = new String(c.body, StandardCharsets.ISO_8859_1);
        int i = body.indexOf("name=\"" + name + "\"");
        if (i < 0) {
            return "";
        }
        int start = body.indexOf("\r\n\r\n", i) + 4;
        int end = body.indexOf("\r\n", start);
        return start < 4 || end < 0 ? "" : body.substring(start, end);
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ----- downloads -----

    /** The update's package: a zip named for the offered version, the same bytes every time. */
    static byte[] apk() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                ZipEntry entry = new ZipEntry("version.txt");
                entry.setTime(0);
                zip.putNextEntry(entry);
                zip.write(("sport " + s().appVersion.get("version").getAsString()).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A one-pixel GIF (the wall's game images, which the app loads as GIFs), its colour from the path. */
    static byte[] gif(String path) {
        int rgb = path.hashCode() & 0x7f7f7f;
        return new byte[]{'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, (byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb,
                0, 0, 0, ',', 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, ';'};
    }

    /** A plain one-colour PNG (banners wide, logos square), its colour from the path. */
    static byte[] png(String path) {
        boolean wide = path.contains("/banner/") || path.contains("/poster/");
        int w = wide ? 320 : 64, h = wide ? 120 : 64;
        int rgb = path.hashCode() & 0x7f7f7f;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16 & 0xff);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        int n = data.length;
        out.writeBytes(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        out.writeBytes(t);
        out.writeBytes(data);
        long v = crc.getValue();
        out.writeBytes(new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v});
    }
}

/*
 * Imitates in Java the script of one asset page. Loading that page creates a Page. Each
 * evaluateJavascript call is parsed into a function name and literal arguments and run on the main
 * looper. Subscriptions are filled, then every POLL_MS re-fetched from the push node's HTTP query
 * endpoint and diffed, with the differences sent as updates. Results go to the script callback,
 * and page events reach the "oddsstore_js" object by reflection.
 */
package standin;

import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in (test scope) for the odds-store page, file:///android_asset/oddsstore/oddsstore.html,
 * which OLOddsStoreManager loads in a headless WebView and drives with evaluateJavascript. It is a
 * Robolectric shadow of android.webkit.WebView, registered for every Robolectric run of the app in
 * src/test/resources/robolectric.properties; for any other URL it is Robolectric's ShadowWebView.
 *
 * It does the page's work: loading the page ends with the client's page-finished callbacks;
 * initM2PUSH(url, token, userId, 'a', lang, account) connects to the push node at url (GET
 * /query on the stand-in server); subscribe(channel, base64 condition, uuid, '') answers a uid
 * (as the script's result and through the bridge's onReceivedUid), fetches the channel's store
 * for the condition and calls onReceivedSuccess(uid, {store:[...], cache:false}); every POLL_MS it
 * fetches again and pushes each difference through onReceivedUpdate(uid, {type, act, attrs}):
 * type m (match; World Cup widget matches too), p (product) or s (menu entry), act add, change or remove;
 * a gv subscription gets its key as {type:"gv", act:"change", attrs:key}. A kicked session gets
 * onReceivedStatus({"status":"kicked"}). unsubscribe, pause and resume act on a uid; setOddsType
 * shows handicap and over/under prices in the type (1 decimal, 2 Hong Kong, 3 Indo, 4 Malay) and
 * pushes the changed prices; calculatePayout(odds, stake, betType) and
 * calculateCashoutPrice(transId, type) answer as the script's result. Every bridge call and
 * result is posted to the main looper, as a WebView does.
 */
@Implements(WebView.class)
public class ShadowOddsStoreWebView extends ShadowWebView {

    public static final String PAGE = "file:///android_asset/oddsstore/oddsstore.html";
    static final long POLL_MS = 2000;

    private Page page;

    @Implementation
    @Override
    protected void loadUrl(String url) {
        if (page != null) {
            page.close();
            page = null;
        }
        if (!PAGE.equals(url)) {
            super.loadUrl(url);
            return;
        }
        page = new Page();
        // The page loads: the client hears onPageStarted and onPageFinished on the main looper.
        performSuccessfulPageLoadClientCallbacks();
        super.loadUrl(url);
        performNoPageLoadClientCallbacks();
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        // Unlike a WebView, no JavaScript runs here. A script is acted on only while this page is
        // loaded, and only if it has the shape name(literal arguments). A script with no
        // parentheses returns at the check below without being run.
        super.evaluateJavascript(script, callback);
        if (page != null) {
            page.evaluate(script, callback);
        }
    }

    @Implementation
    @Override
    protected void destroy() {
        super.destroy();
        if (page != null) {
            page.close();
            page = null;
        }
    }

    /** The page's script and its subscriptions. */
    final class Page {
        final Handler main = new Handler(Looper.getMainLooper());
        final Map<String, Subscription> subscriptions = new LinkedHashMap<>();
        String pushUrl, token;
        int oddsType = OddsMath.DECIMAL, nextUid = 1;
        boolean closed, kicked;
        final Runnable poll = this::poll;

        final class Subscription {
            String uid, channel, condition;
            boolean paused;
            JsonArray store = new JsonArray();
        }

        void evaluate(String script, ValueCallback<String> callback) {
            String call = script.trim();
            if (call.startsWith("javascript:")) {
                call = call.substring("javascript:".length());
            }
            int open = call.indexOf('('), close = call.lastIndexOf(')');
            if (open < 0 || close < open) {
                return;
            }
            String name = call.substring(0, open).trim();
            List<String> a = arguments(call.substring(open + 1, close));
            main.post(() -> {
                if (closed) {
                    return;
                }
                try {
                    String result = run(name, a);
                    if (callback != null) {
                        callback.onReceiveValue(result == null ? "null" : new JsonPrimitive(result).toString());
                    }
                } catch (Exception e) {
                    bridge("onException", String.valueOf(e), name);
                    if (callback != null) {
                        callback.onReceiveValue("null");
                    }
                }
            });
        }

        String run(String name, List<String> a) throws IOException {
            switch (name) {
                case "initM2PUSH": {
                    pushUrl = a.get(0).contains("://") ? a.get(0) : "http://" + a.get(0);
                    token = a.get(1);
                    JsonObject account = JsonParser.parseString(a.get(5)).getAsJsonObject();
                    if (account.has("OType")) {
                        oddsType = account.get("OType").getAsInt();
                    }
                    fetch("");
                    if (!kicked) {
                        main.removeCallbacks(poll);
                        main.postDelayed(poll, POLL_MS);
                    }
                    return null;
                }
                case "subscribe": {
                    Subscription s = new Subscription();
                    s.uid = "u" + nextUid++;
                    s.channel = a.get(0);
                    s.condition = a.get(1);
                    subscriptions.put(s.uid, s);
                    String uuid = a.get(2);
                    main.post(() -> bridge("onReceivedUid", s.uid, uuid));
                    main.post(() -> first(s));
                    return s.uid;
                }
                case "unsubscribe":
                    subscriptions.remove(a.get(0));
                    return null;
                case "pause":
                case "resume": {
                    Subscription s = subscriptions.get(a.get(0));
                    if (s != null) {
                        s.paused = "pause".equals(name);
                    }
                    return null;
                }
                case "setOddsType":
                    oddsType = (int) Double.parseDouble(a.get(0));
                    for (Subscription s : subscriptions.values()) {
                        if ("odds".equals(s.channel) && !s.paused) {
                            JsonArray next = shown(s.store.deepCopy(), true);
                            push(s, diffMatches(s.store, next));
                            s.store = next;
                        }
                    }
                    return null;
                case "calculatePayout":
                    return OddsMath.text(OddsMath.payout(Double.parseDouble(a.get(0)), Double.parseDouble(a.get(1)),
                            (int) Double.parseDouble(a.get(2)), oddsType));
                case "calculateCashoutPrice": {
                    JsonObject q = fetch("cashout=" + (long) Double.parseDouble(a.get(0)));
                    if (q == null || !q.has("Open") || !q.get("Open").getAsBoolean()) {
                        return OddsMath.text(0);
                    }
                    return OddsMath.text(OddsMath.cashOutPrice(q.get("Stake").getAsDouble(), q.get("Odds").getAsDouble(), q.get("Now").getAsDouble()));
                }
                default:
                    return null;
            }
        }

        void first(Subscription s) {
            if (closed || kicked || !subscriptions.containsKey(s.uid)) {
                return;
            }
            try {
                JsonObject answer = fetchStore(s);
                if (answer == null) {
                    return;
                }
                s.store = shown(answer.getAsJsonArray("store"), "odds".equals(s.channel));
                JsonObject success = new JsonObject();
                success.add("store", s.store);
                success.addProperty("cache", false);
                bridge("onReceivedSuccess", s.uid, success.toString());
                if ("gv".equals(s.channel) && answer.has("key")) {
                    s.condition = answer.get("key").getAsString();
                    push(s, List.of(update("gv", "change", answer.get("key"))));
                }
            } catch (IOException e) {
                bridge("onException", String.valueOf(e), s.channel);
            }
        }

        void poll() {
            if (closed || kicked) {
                return;
            }
            for (Subscription s : new ArrayList<>(subscriptions.values())) {
                if (s.paused || !subscriptions.containsKey(s.uid)) {
                    continue;
                }
                try {
                    JsonObject answer = fetchStore(s);
                    if (answer == null) {
                        return;
                    }
                    JsonArray next = shown(answer.getAsJsonArray("store"), "odds".equals(s.channel));
                    switch (s.channel) {
                        case "odds":
                        case "ls":
                            push(s, diffMatches(s.store, next));
                            break;
                        case "menu":
                            push(s, diffMenu(s.store, next));
                            break;
                        case "gv":
                            if (answer.has("key") && !answer.get("key").getAsString().equals(s.condition)) {
                                s.condition = answer.get("key").getAsString();
                                push(s, List.of(update("gv", "change", answer.get("key"))));
                            }
                            break;
                        default:
                            if (!next.equals(s.store)) {
                                push(s, List.of(update("l", "change", next)));
                            }
                    }
                    s.store = next;
                } catch (IOException e) {
                    bridge("onException", String.valueOf(e), s.channel);
                }
            }
            main.postDelayed(poll, POLL_MS);
        }

        void push(Subscription s, List<JsonObject> updates) {
            for (JsonObject u : updates) {
                bridge("onReceivedUpdate", s.uid, u.toString());
            }
        }

        JsonObject fetchStore(Subscription s) throws IOException {
            String query = "chnl=" + s.channel + ("gv".equals(s.channel) || s.condition.isEmpty() ? ""
                    : "&cond=" + URLEncoder.encode(s.condition, StandardCharsets.UTF_8));
            return fetch(query);
        }

        /** GET (push node)/query?...&tk=token; null (and the status reported) when kicked. */
        JsonObject fetch(String query) throws IOException {
            if (token == null) {
                // No initM2PUSH on this page yet: not connected to a push node, nothing to fetch.
                return null;
            }
            String url = pushUrl + "/query?" + (query.isEmpty() ? "" : query + "&") + "tk=" + URLEncoder.encode(token, StandardCharsets.UTF_8);
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection(Proxy.NO_PROXY);
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                JsonObject answer = JsonParser.parseString(out.toString(StandardCharsets.UTF_8)).getAsJsonObject();
                if (answer.has("status") && "kicked".equals(answer.get("status").getAsString())) {
                    if (!kicked) {
                        kicked = true;
                        bridge("onReceivedStatus", answer.toString());
                    }
                    return null;
                }
                return answer;
            } finally {
                conn.disconnect();
            }
        }

        /** Prices of odds stores in the page's odds type; other stores as they came. */
        JsonArray shown(JsonArray store, boolean odds) {
            if (!odds) {
                return store;
            }
            for (JsonElement m : store) {
                JsonArray products = m.getAsJsonObject().getAsJsonArray("products");
                for (JsonElement pe : products == null ? new JsonArray() : products) {
                    JsonObject p = pe.getAsJsonObject();
                    int from = p.get("oddsType").getAsInt();
                    int betType = p.get("Bettype").getAsInt();
                    for (Map.Entry<String, JsonElement> sel : p.getAsJsonObject("sels").entrySet()) {
                        JsonObject o = sel.getValue().getAsJsonObject();
                        double decimal = OddsMath.followsOddsType(betType) ? OddsMath.toDecimal(o.get("Price").getAsDouble(), from) : o.get("Price").getAsDouble();
                        double price = OddsMath.shown(decimal, betType, oddsType);
                        o.addProperty("Price", price);
                        o.addProperty("Price2", OddsMath.text(price));
                    }
                    p.addProperty("oddsType", oddsType);
                }
            }
            return store;
        }

        void bridge(String method, String... args) {
            Object js = getJavascriptInterface("oddsstore_js");
            if (js == null || closed) {
                return;
            }
            try {
                Class<?>[] types = new Class<?>[args.length];
                java.util.Arrays.fill(types, String.class);
                js.getClass().getMethod(method, types).invoke(js, (Object[]) args);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("oddsstore_js." + method, e);
            }
        }

        void close() {
            closed = true;
            main.removeCallbacks(poll);
            subscriptions.clear();
        }
    }

    static JsonObject update(String type, String act, JsonElement attrs) {
        JsonObject u = new JsonObject();
        u.addProperty("type", type);
        u.addProperty("act", act);
        u.add("attrs", attrs);
        return u;
    }

    /** Match and product changes between two odds stores, keyed by MatchId and pid. */
    static List<JsonObject> diffMatches(JsonArray before, JsonArray after) {
        List<JsonObject> updates = new ArrayList<>();
        Map<String, JsonObject> old = index(before, "MatchId"), now = index(after, "MatchId");
        for (Map.Entry<String, JsonObject> e : old.entrySet()) {
            if (!now.containsKey(e.getKey())) {
                JsonObject attrs = new JsonObject();
                attrs.add("MatchId", e.getValue().get("MatchId"));
                updates.add(update("m", "remove", attrs));
            }
        }
        for (Map.Entry<String, JsonObject> e : now.entrySet()) {
            JsonObject was = old.get(e.getKey()), is = e.getValue();
            if (was == null) {
                updates.add(update("m", "add", is));
                continue;
            }
            JsonObject wasFields = without(was, "products"), isFields = without(is, "products");
            if (!wasFields.equals(isFields)) {
                updates.add(update("m", "change", without(isFields, "league")));
            }
            Map<String, JsonObject> oldProducts = index(was.getAsJsonArray("products"), "pid");
            Map<String, JsonObject> newProducts = index(is.getAsJsonArray("products"), "pid");
            for (Map.Entry<String, JsonObject> p : oldProducts.entrySet()) {
                if (!newProducts.containsKey(p.getKey())) {
                    JsonObject attrs = new JsonObject();
                    attrs.add("MatchId", is.get("MatchId"));
                    attrs.add("pid", p.getValue().get("pid"));
                    attrs.add("Bettype", p.getValue().get("Bettype"));
                    updates.add(update("p", "remove", attrs));
                }
            }
            for (Map.Entry<String, JsonObject> p : newProducts.entrySet()) {
                JsonObject wasProduct = oldProducts.get(p.getKey());
                if (wasProduct == null) {
                    updates.add(update("p", "add", p.getValue()));
                } else if (!wasProduct.equals(p.getValue())) {
                    updates.add(update("p", "change", p.getValue()));
                }
            }
        }
        return updates;
    }

    /** Menu entries that appeared, changed their count or went (sent with Count 0). */
    static List<JsonObject> diffMenu(JsonArray before, JsonArray after) {
        List<JsonObject> updates = new ArrayList<>();
        Map<String, JsonObject> old = new LinkedHashMap<>(), now = new LinkedHashMap<>();
        for (JsonElement e : before) {
            old.put(menuKey(e.getAsJsonObject()), e.getAsJsonObject());
        }
        for (JsonElement e : after) {
            now.put(menuKey(e.getAsJsonObject()), e.getAsJsonObject());
        }
        for (Map.Entry<String, JsonObject> e : old.entrySet()) {
            if (!now.containsKey(e.getKey())) {
                JsonObject gone = e.getValue().deepCopy();
                gone.addProperty("Count", 0);
                updates.add(update("s", "remove", gone));
            }
        }
        for (Map.Entry<String, JsonObject> e : now.entrySet()) {
            JsonObject was = old.get(e.getKey());
            if (was == null) {
                updates.add(update("s", "add", e.getValue()));
            } else if (!was.equals(e.getValue())) {
                updates.add(update("s", "change", e.getValue()));
            }
        }
        return updates;
    }

    static String menuKey(JsonObject o) {
        return o.get("SportType") + "|" + o.get("Mode") + "|" + o.get("MarketId") + "|" + o.get("BetTypeGroup");
    }

    static Map<String, JsonObject> index(JsonArray items, String key) {
        Map<String, JsonObject> map = new LinkedHashMap<>();
        for (JsonElement e : items == null ? new JsonArray() : items) {
            map.put(e.getAsJsonObject().get(key).getAsString(), e.getAsJsonObject());
        }
        return map;
    }

    static JsonObject without(JsonObject o, String key) {
        JsonObject copy = o.deepCopy();
        copy.remove(key);
        return copy;
    }

    /** The literal arguments of a script call: JSON strings, 'quoted' strings and numbers. */
    static List<String> arguments(String text) {
        List<String> args = new ArrayList<>();
        int i = 0;
        while (i < text.length()) {
            char ch = text.charAt(i);
            if (Character.isWhitespace(ch) || ch == ',') {
                i++;
            } else if (ch == '"') {
                int j = i + 1;
                while (text.charAt(j) != '"') {
                    j += text.charAt(j) == '\\' ? 2 : 1;
                }
                args.add(JsonParser.parseString(text.substring(i, j + 1)).getAsString());
                i = j + 1;
            } else if (ch == '\'') {
                int j = text.indexOf('\'', i + 1);
                args.add(text.substring(i + 1, j));
                i = j + 1;
            } else {
                int j = i;
                while (j < text.length() && text.charAt(j) != ',') {
                    j++;
                }
                args.add(text.substring(i, j).trim());
                i = j;
            }
        }
        return args;
    }
}

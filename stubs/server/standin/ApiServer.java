/*
 * Each call's route is split into a controller and an action, then checked in a fixed order:
 * maintenance, a denied IP, the four Auth actions that need no access token, the access token in
 * X-Auth-Token, and a forced logout. Only then does the call pass to one handler per controller. A
 * route without exactly two parts, an unknown controller, or an action unknown to the handlers in
 * this class yields null instead of an envelope. The handlers here read and change the one State
 * held by StandInServer, so balances, favourites, passwords, sessions and like counters persist
 * between calls. Times are formatted in UTC, except the BBIN daily window, which is compared in
 * GMT+08:00.
 */
package standin;

import static standin.StandInServer.list;
import static standin.StandInServer.map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in (test scope) for the API server: POST /v1.2/(Controller)/(Action), the calls of the
 * SDK's managers (com.cymevia.sdk.lib.api.*Manager), answered in the {ErrorCode, ErrorMsg,
 * UMStartDateTime, UMEndDateTime, Result} envelope from the state. Token rules as the app's
 * ApiClient expects: Login, QRLogin, Initialize open a session ({AccessToken, Token, ExpiresIn}),
 * ExchangeToken takes the session (master) token and renews the access token, every other call
 * needs a live access token in X-Auth-Token (21702 when unknown or expired). Maintenance answers
 * 10001 and a denied IP 21511 to every call; a kicked session 21561 or 21563.
 */
final class ApiServer {

    private ApiServer() {
    }

    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(ZoneOffset.UTC);
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);
    static final DateTimeFormatter SHOW_TIME = DateTimeFormatter.ofPattern("MM/dd HH:mm").withZone(ZoneOffset.UTC);

    static State s() {
        return StandInServer.state;
    }

    static Map<String, Object> reply(int code, String msg, Object result) {
        return map("ErrorCode", code, "ErrorMsg", msg, "UMStartDateTime", s().umStart, "UMEndDateTime", s().umEnd, "Result", result);
    }

    static Map<String, Object> ok(Object result) {
        return reply(0, "", result);
    }

    static Object handle(StandInServer.Call c, String route) {
        State s = s();
        String[] parts = route.split("/");
        if (parts.length != 2) {
            return null;
        }
        String ctrl = parts[0], action = parts[1];
        if (s.maintenance) {
            return reply(10001, "The system is under maintenance.", null);
        }
        if (s.ipDenied) {
            return reply(21511, "Access from your IP address is not allowed.", null);
        }
        if ("Auth".equals(ctrl) && ("Login".equals(action) || "QRLogin".equals(action)
                || "Initialize".equals(action) || "ExchangeToken".equals(action))) {
            return auth(c, null, action);
        }
        State.Session se = s.sessionsByAccess.get(String.valueOf(c.header("X-Auth-Token")));
        if (se == null || se.accessExpiresAt < State.now()) {
            return reply(21702, "The access token has expired.", null);
        }
        if (se.forcedLogoutCode != 0) {
            return reply(se.forcedLogoutCode, "You have been logged out.", null);
        }
        switch (ctrl) {
            case "Auth":
                return auth(c, se, action);
            case "UserInfo":
                return userInfo(c, se.account, action);
            case "Betting":
                return Betting.handle(c, se.account, action);
            case "Statement":
                return Statements.handle(c, se.account, action);
            case "Sports":
                return sports(c, se.account, action);
            case "Portal":
                return portal(c, se.account, action);
            case "BBInLiveCasino":
                return bbin(c, se.account, action);
            case "Like":
                return like(c, action);
            case "Kafka":
                return "KafkaLiveStream".equals(action) ? ok(true) : null;
            case "Result":
                return result(c, action);
            default:
                return null;
        }
    }

    // ----- Auth -----

    static Object auth(StandInServer.Call c, State.Session se, String action) {
        State s = s();
        switch (action) {
            case "Login": {
                State.Account a = s.account(c.str("UserName"));
                if (a == null || !a.password.equals(c.str("Password"))) {
                    return reply(21001, "Incorrect username or password.", null);
                }
                return session(s.openSession(a));
            }
            case "QRLogin":
            case "Initialize": {
                String token = "QRLogin".equals(action) ? c.str("LoginToken") : String.valueOf(c.header("X-Auth-Token"));
                State.Account a = s.loginTokens.remove(token);
                a = a != null ? a : s.brandAccount(token);
                if (a != null) {
                    return session(s.openSession(a));
                }
                State.Session known = s.sessionsByMaster.get(token);
                known = known != null ? known : s.sessionsByAccess.get(token);
                if (known == null || known.forcedLogoutCode != 0) {
                    return reply(21002, "The login token is not valid.", null);
                }
                if (known.accessExpiresAt < State.now()) {
                    s.renew(known);
                }
                return session(known);
            }
            case "ExchangeToken": {
                State.Session known = s.sessionsByMaster.get(String.valueOf(c.header("X-Auth-Token")));
                if (known == null) {
                    return reply(21563, "The session has ended.", null);
                }
                if (known.forcedLogoutCode != 0) {
                    return reply(known.forcedLogoutCode, "You have been logged out.", null);
                }
                s.renew(known);
                Map<String, Object> r = ok(null);
                r.put("AccessToken", known.access);
                r.put("Token", known.master);
                r.put("ExpiresIn", s.accessTokenSeconds);
                return r;
            }
            case "Checkin": {
                State.Account a = se.account;
                return ok(map("Ugroup", a.ugroup, "StatementOnly", a.statementOnly, "IsKickedOut", se.kickedOut,
                        "TopMessage", s.seed.get("topMessage"), "PushToken", a.deviceToken));
            }
            case "Logout":
                s.closeSession(se);
                return ok(true);
            case "DcsSttings":
                return ok(s.seed.get("dcsSettings"));
            case "GetPasswordExpiredDate":
                return ok(s.passwordExpiry(se.account));
            case "Is3rdPartyUM":
                return ok(false);
            case "GetESportsWebUrl":
                return ok(map("Url", page("esports", "user", se.account.userName)));
            default:
                return null;
        }
    }

    static Map<String, Object> session(State.Session se) {
        State.Account a = se.account;
        Map<String, Object> r = reply(0, "", null);
        r.remove("Result");
        r.put("AccessToken", se.access);
        r.put("Token", se.master);
        r.put("ExpiresIn", s().accessTokenSeconds);
        r.put("PublicUserInfo", publicUserInfo(a));
        return r;
    }

    static Map<String, Object> publicUserInfo(State.Account a) {
        String base = StandInServer.base;
        return map("UserID", a.userId, "UserName", a.userName, "LicUserID", 0, "LicUserName", "", "OnUserID", a.onUserId,
                "Licensee_onUserID", 0, "LastCheckOnLineTime", DATE_TIME.format(Instant.now()),
                "AppDiscoveryUrl", base + "/page/discovery", "AppResultUrl", base + "/page/result",
                "SportsOrderList", a.profile.get("SportOrder").getAsString(), "AgentSite", a.agentSite,
                "TopMessage", s().seed.get("topMessage"), "TimeMachineInterval", 5,
                "UserInfo", map("Currency", a.currency, "Exchangeid", 1, "CountryCode", a.countryCode, "Country", a.country,
                        "CustomerClass", a.customerClass, "AgentSiteID", a.agentSiteId, "Nickname", a.nickname,
                        "Ugroup", a.ugroup, "Spread", 0, "StatementOnly", a.statementOnly, "VIPLevel", a.vipLevel,
                        "OnlySabaLeague", false, "DisableSabaSport", false, "DisableCasino", false, "DisplayMyanmarOdds", false),
                "UserProfile", a.profile);
    }

    // ----- UserInfo -----

    static Object userInfo(StandInServer.Call c, State.Account a, String action) {
        switch (action) {
            case "GetBalance":
                return ok(balance(a));
            case "GetMyFavorites":
                return ok(map("Ldata", a.favLeagues, "Mdata", a.favMatches));
            case "AddFavoriteLeague":
                a.favLeagues.add(c.num("leagueId"));
                return ok(true);
            case "RemoveFavoriteLeague":
                a.favLeagues.remove(c.num("leagueId"));
                return ok(true);
            case "AddFavoriteMatch":
                a.favMatches.add(c.num("matchId"));
                return ok(true);
            case "RemoveFavoriteMatch":
                a.favMatches.remove(c.num("matchId"));
                return ok(true);
            case "SaveProfile":
                for (Map.Entry<String, JsonElement> e : c.json().entrySet()) {
                    a.profile.add(e.getKey(), e.getValue());
                }
                return ok(a.profile);
            case "UpdatePassword": {
                String old = c.str("oldPassword"), next = c.str("newPassword"), again = c.str("reTypePassword");
                if (!a.password.equals(old)) {
                    return reply(1, "The current password is incorrect.", null);
                }
                if (!next.equals(again)) {
                    return reply(2, "The passwords do not match.", null);
                }
                if (next.length() < 6 || next.length() > 20 || !next.matches("[A-Za-z0-9]+")) {
                    return reply(3, "The new password must be 6 to 20 letters and digits.", null);
                }
                if (next.equals(old)) {
                    return reply(4, "The new password is the same as the current one.", null);
                }
                a.password = next;
                a.passwordChangedAt = State.now();
                return reply(0, "Password changed.", true);
            }
            default:
                return null;
        }
    }

    static Map<String, Object> balance(State.Account a) {
        double outstanding = 0, net = 0;
        long lastBet = 0;
        for (State.Ticket t : s().ticketsOf(a)) {
            if (State.isOpen(t)) {
                outstanding += t.stake;
            } else if (!"reject".equals(t.status)) {
                net += t.payout - t.stake;
            }
            lastBet = Math.max(lastBet, t.placedAt);
        }
        String money = OddsMath.text(a.balance);
        return map("RealBonusStatus", "0", "BonusStatus", 0, "ShowBonusBalance", false, "ShowBonusIcon", false, "ShowBonusTip", false,
                "BonusType", "", "BonusPeriodType", "", "BonusRemainingDay", 0, "BonusAward", "0", "CashNoBonus", money,
                "OriginalTotal", (int) a.balance, "CreditPasswordExpiryDate", DATE.format(Instant.ofEpochMilli(s().passwordExpiry(a))),
                "Curr", a.currency, "AvailableFund", money, "OutstandingTxn", OddsMath.text(outstanding),
                "GivenCredit", OddsMath.text(a.givenCredit), "BetCredit", money, "LastLogin", DATE_TIME.format(Instant.now()),
                "LastTransaction", lastBet == 0 ? "" : DATE_TIME.format(Instant.ofEpochMilli(lastBet)),
                "LastTransDateTime", lastBet == 0 ? "" : DATE_TIME.format(Instant.ofEpochMilli(lastBet)),
                "PasswordExpiryDate", DATE.format(Instant.ofEpochMilli(s().passwordExpiry(a))),
                "NetPosition", OddsMath.round2(net), "CashBalance", a.balance);
    }

    // ----- Sports -----

    static Object sports(StandInServer.Call c, State.Account a, String action) {
        State s = s();
        String base = StandInServer.base;
        switch (action) {
            case "Search": {
                String q = c.str("SearchStr").toLowerCase(Locale.ROOT);
                List<Long> leagues = new ArrayList<>(), matches = new ArrayList<>();
                for (Map.Entry<Long, JsonObject> l : s.leagues.entrySet()) {
                    if (!q.isEmpty() && l.getValue().get("LeagueName").getAsString().toLowerCase(Locale.ROOT).contains(q)) {
                        leagues.add(l.getKey());
                    }
                }
                for (State.Match m : s.matches.values()) {
                    if (!q.isEmpty() && !m.finished && (m.homeName.toLowerCase(Locale.ROOT).contains(q) || m.awayName.toLowerCase(Locale.ROOT).contains(q))) {
                        matches.add(m.matchId);
                    }
                }
                return ok(map("Ldata", leagues, "Mdata", matches));
            }
            case "GetSearchSuggestions": {
                // The request carries no keyword (the app filters these by the typed one): every
                // team of a match still open, so any keyword can find its team.
                List<String> names = new ArrayList<>();
                for (State.Match m : s.matches.values()) {
                    for (String name : List.of(m.homeName, m.awayName)) {
                        if (!m.finished && !name.isEmpty() && !names.contains(name)) {
                            names.add(name);
                        }
                    }
                }
                return ok(names);
            }
            case "GetLeagueLogo":
            case "GetTeamLogo": {
                boolean league = "GetLeagueLogo".equals(action);
                List<String> paths = new ArrayList<>();
                JsonArray ids = c.json().has(league ? "LeagueIdList" : "TeamIdList") ? c.json().getAsJsonArray(league ? "LeagueIdList" : "TeamIdList") : new JsonArray();
                for (JsonElement id : ids) {
                    paths.add((league ? "league/" : "team/") + id.getAsString() + ".png");
                }
                Map<String, Object> r = ok(null);
                r.put("Path", base + "/img/");
                r.put(league ? "LeagueCDNList" : "TeamCDNList", paths);
                return r;
            }
            case "ExtraInfo": {
                // the app looks the user's country code up in each allow list
                return ok(map("CloudRockAllowList", a.countryCode, "GliveAllowList", a.countryCode, "VnInHouseAllowList", a.countryCode));
            }
            case "GetInHouseStreaming": {
                Map<String, Object> r = ok(null);
                r.put("Url", base + "/stream/" + c.str("StreamId") + ".m3u8");
                return r;
            }
            case "GetVnInHouseStreaming":
                return ok(list(base + "/stream/" + c.str("StreamingId") + ".m3u8"));
            case "GetKabaddiStreaming":
            case "GetCloudRockStreaming":
                return ok(base + "/stream/" + c.str("StreamingId") + ".m3u8");
            case "GetEsportStreaming":
                return ok(list(map("StreamingId", c.str("MatchID"), "StreamingSrc", 1, "SourceType", 1, "Url",
                        base + "/stream/" + c.str("MatchID") + ".m3u8", "Language", 1, "Sort", 1)));
            case "GetGliveStreaming": {
                String url = base + "/stream/" + c.str("Channel") + ".m3u8";
                Map<String, Object> r = ok(null);
                r.put("H5StreamUrl", url);
                r.put("RTMPStreamUrl", url);
                return r;
            }
            case "GetLSportToken":
                return ok("ls-" + a.userId + "-" + s.oddsVersion);
            case "GetStreamingUpcomingMatches": {
                List<Object> upcoming = new ArrayList<>();
                for (State.Match m : s.matches.values()) {
                    if (!m.finished) {
                        upcoming.add(map("MatchId", m.matchId, "LeagueId", m.leagueId, "LeagueName", leagueName(m), "SportType", m.sportType,
                                "HomeId", m.homeId, "HomeName", m.homeName, "AwayId", m.awayId, "AwayName", m.awayName,
                                "KickoffTime", m.kickoff / 1000, "GlobalShowTime", m.kickoff / 1000));
                    }
                }
                return ok(upcoming);
            }
            default:
                return null;
        }
    }

    // ----- Portal, BBIN, Like, Result: third-party products open pages of the stand-in -----

    static String page(String kind, Object... kv) {
        StringBuilder url = new StringBuilder(StandInServer.base).append("/page/").append(kind);
        for (int i = 0; i + 1 < kv.length; i += 2) {
            url.append(i == 0 ? '?' : '&').append(kv[i]).append('=')
                    .append(java.net.URLEncoder.encode(String.valueOf(kv[i + 1]), java.nio.charset.StandardCharsets.UTF_8));
        }
        return url.toString();
    }

    static Object portal(StandInServer.Call c, State.Account a, String action) {
        switch (action) {
            case "ProductList": {
                // the product groups (LiveCasino, Keno, SportsLottery) stand beside ErrorCode
                Map<String, Object> r = ok(null);
                s().seed.getAsJsonObject("products").entrySet().forEach(e -> r.put(e.getKey(), e.getValue()));
                return r;
            }
            case "LoginBySportId": {
                Map<String, Object> r = ok(null);
                r.put("Url", page("game", "sport", c.str("SportId"), "user", a.userName, "currency", a.currency));
                return r;
            }
            case "CasinoGetLobbyUrl":
                return ok(page("casino", "user", a.userName, "dark", c.str("DarkMode")));
            case "CasinoGetTicketResult":
                return ok(map("Url", page("result", "trans", c.str("TransID3rd"), "game", c.str("GameId3rd"))));
            case "BBinLiveCasinoGetTicketResult":
                return ok(page("result", "trans", c.str("TranId3rd"), "game", c.str("GameId3rd")));
            case "LiveCasinoIonTicketResult":
                return ok(page("result", "trans", c.str("TransID3rd")));
            case "SabaClubGetTicketResult":
            case "VGamingGetTicketResult":
                return ok(page("result", "game", c.str("GameID"), "round", c.str("GameRoundID")));
            case "FacebookWall":
                // an "autoplay" game plays inside the wall, any other type on its own page
                return ok(s().seed.get("facebookWall"));
            case "FacebookWallLaunchGame":
                return ok(map("GameUrl", page("game", "sport", c.json().has("ProductInfo")
                        ? c.json().getAsJsonObject("ProductInfo").get("SportTypeId").getAsString() : "", "user", a.userName)));
            case "GetCdnUrls":
                return ok(map("Mobile", StandInServer.base + "/img/fbw/"));
            case "GetCdnUrl":
                return ok(StandInServer.base + "/cdn/" + c.str("CountryShort").toLowerCase(Locale.ROOT));
            case "BitCoinChart": {
                Map<String, Object> r = ok(null);
                r.put("Url", page("chart", "theme", c.str("Theme"), "w", c.str("Width"), "h", c.str("Height")));
                return r;
            }
            default:
                return null;
        }
    }

    static Object bbin(StandInServer.Call c, State.Account a, String action) {
        switch (action) {
            case "CheckDailyUmFlag": {
                // the daily window (seed "bbinDailyUm", GMT+08:00) is flagged while the clock is in it
                JsonObject um = s().seed.getAsJsonObject("bbinDailyUm");
                String now = DateTimeFormatter.ofPattern("HH:mm").withZone(ZoneOffset.ofHours(8)).format(Instant.ofEpochMilli(State.now()));
                String start = um.get("StartTime").getAsString(), end = um.get("EndTime").getAsString();
                return ok(map("Flag", now.compareTo(start) >= 0 && now.compareTo(end) < 0, "StartTime", start, "EndTime", end));
            }
            case "CheckLogoutFlag":
                return ok(a.vendorRetrieving);
            case "CheckUsrBalance":
                return ok(map("VendorBalance", a.vendorBalance, "TransferAvailableBalance", a.balance));
            case "TransferIn": {
                double amount = c.num("Amount");
                if (amount < 0 || amount > a.balance) {
                    return reply(1, "The amount is not available.", null);
                }
                a.balance = OddsMath.round2(a.balance - amount);
                a.vendorBalance = OddsMath.round2(a.vendorBalance + amount);
                a.vendorRetrieving = false;
                return ok(true);
            }
            case "Logout":
                a.balance = OddsMath.round2(a.balance + a.vendorBalance);
                a.vendorBalance = 0;
                a.vendorRetrieving = true;
                return ok(true);
            default:
                return null;
        }
    }

    static Object like(StandInServer.Call c, String action) {
        int[] counter = s().likes.computeIfAbsent((int) c.num("Id"), k -> new int[3]);
        switch (action) {
            case "Increment":
                counter[0]++;
                counter[2] = 1;
                return ok(counter[0]);
            case "Decrement":
                counter[0] = Math.max(0, counter[0] - 1);
                counter[2] = 0;
                return ok(counter[0]);
            case "TwoCounter":
                counter[1]++;
                return ok(map("Like", counter[0], "IsLike", counter[2] == 1, "See", counter[1]));
            case "WritePNRLog":
            case "WritePNRLog2":
                return ok(true);
            default:
                return null;
        }
    }

    static Object result(StandInServer.Call c, String action) {
        if (!"GetSoccaratScoresCard".equals(action)) {
            return null;
        }
        for (State.Match m : s().matches.values()) {
            if (m.leagueId == c.num("LeagueId") && m.homeId == c.num("HomeId") && m.awayId == c.num("AwayId")) {
                return ok(map("HomeFinalScore", m.homeScore, "AwayFinalScore", m.awayScore));
            }
        }
        return ok(map("HomeFinalScore", 0, "AwayFinalScore", 0));
    }

    // ----- shared pieces of matches and tickets -----

    static String leagueName(State.Match m) {
        return s().leagues.get(m.leagueId).get("LeagueName").getAsString();
    }

    static String sportName(int sportType) {
        return s().sports.getOrDefault(sportType, "Sport " + sportType);
    }

    static String betTypeName(int betType) {
        switch (betType) {
            case 1:
                return "Handicap";
            case 2:
                return "Odd/Even";
            case 3:
                return "Over/Under";
            case 5:
                return "1X2";
            case 7:
                return "1st Half Handicap";
            case 8:
                return "1st Half Over/Under";
            case 10:
                return "Outright";
            case 15:
                return "1st Half 1X2";
            case 20:
                return "Money Line";
            case 21:
                return "1st Half Money Line";
            case 9001:
                return "Map Winner";
            case 9068:
                return "Correct Score";
            case 9088:
                return "Maps";
            default:
                return "Bet type " + betType;
        }
    }

    static String choice(State.Match m, String team) {
        switch (team) {
            case "h":
            case "1":
                return m.homeName;
            case "a":
            case "2":
                return m.awayName;
            case "x":
                return "Draw";
            case "o":
                return "Over";
            case "u":
                return "Under";
            case "e":
                return "Even";
            default:
                return team;
        }
    }

    /** The line a selection is taken at: the home handicap for h, its opposite for a, the total for o/u. */
    static double line(State.Product p, String team) {
        if (p.betType == 1 || p.betType == 7) {
            return "a".equals(team) ? -p.hdp : p.hdp;
        }
        return p.betType == 3 || p.betType == 8 ? p.hdp : 0;
    }

    /**
     * The line as the odds and tickets show it: a handicap signed (-1.5 gives, +1.5 takes, 0 level), a
     * total as it is; none ("") for a market taken at no line (Money Line, map winner, scores).
     */
    static String lineText(State.Product p, String team) {
        double line = line(p, team);
        if (p.betType == 1 || p.betType == 7) {
            return (line > 0 ? "+" : "") + hdpText(line);
        }
        return p.betType == 3 || p.betType == 8 ? hdpText(line) : "";
    }

    static String hdpText(double line) {
        return line == Math.rint(line) ? String.valueOf((long) line) : String.valueOf(line);
    }

    static LocalDate today() {
        return LocalDate.now(ZoneOffset.UTC);
    }
}

package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in (test scope): the state of the servers the app talks to (accounts and sessions, sports,
 * leagues, matches and their odds, tickets, favourites, push settings), seeded from
 * stubs/data/standin-seed.json. It replaces the data behind the real update, API, push-node,
 * push-message and result servers. Every method is called under the server's lock (StandInServer).
 * Times are real wall-clock time (Instant), not Robolectric's paused clock.
 */
final class State {

    static final int MIN_BET = 5, MAX_BET = 5000;

    final JsonObject seed;
    final long startedAt = now();
    /** When the seed's passwords were set: the same after every reset, so a reset is no password change. */
    static final long SEED_PASSWORDS_SET = now();
    final Random random = new Random(7);

    int oddsTickSeconds, accessTokenSeconds, liveBetDelaySeconds, matchMinutes, passwordDays;
    boolean maintenance, ipDenied, updateServerDown;
    String umStart, umEnd;
    JsonObject appVersion;
    long oddsVersion;

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Session> sessionsByAccess = new ConcurrentHashMap<>();
    final Map<String, Session> sessionsByMaster = new ConcurrentHashMap<>();
    /** Access tokens a renewal replaced: the push node keeps the token its page was started with. */
    final Map<String, Session> replacedAccess = new ConcurrentHashMap<>();
    final Map<String, Account> loginTokens = new ConcurrentHashMap<>();
    final Map<Integer, String> sports = new LinkedHashMap<>();
    final Map<Long, JsonObject> leagues = new LinkedHashMap<>();
    final Map<Long, Match> matches = new LinkedHashMap<>();
    final Map<Long, Product> products = new LinkedHashMap<>();
    final Map<Long, Ticket> tickets = new LinkedHashMap<>();
    final Map<String, String> resultSessions = new ConcurrentHashMap<>();
    final Map<Integer, int[]> likes = new ConcurrentHashMap<>();
    long nextTransId = 3000001;

    static final class Account {
        String userName, password, nickname, currency, countryCode, country, agentSite, ugroup, vipLevel;
        int userId, onUserId, agentSiteId, customerClass, statementOnly;
        double balance, givenCredit, vendorBalance;
        /** a Retrieve All (BBIN logout) that a transfer in has not cancelled */
        boolean vendorRetrieving;
        long passwordChangedAt;
        JsonObject profile, pushSettings;
        final Set<Long> favLeagues = new LinkedHashSet<>(), favMatches = new LinkedHashSet<>();
        /** the registered device's token and the language (X-Language) its push messages are in */
        String deviceToken = "", deviceLanguage = "";
    }

    static final class Session {
        Account account;
        String master, access;
        long accessExpiresAt;
        int forcedLogoutCode;
        boolean kickedOut;
    }

    static final class Match {
        long matchId, leagueId, homeId, awayId;
        int sportType, homeScore, awayScore;
        String homeName, awayName;
        long kickoff;
        boolean parlay, finished;
        /** a team's row in its league's outright market (bet type 10, marketid O); it closes at kickoff */
        boolean outright;
        /** the match's stream sources as the odds store sends them (StreamingSrc, StreamingId, streaming) */
        JsonObject streaming;
        /** its visualisation (gv): 2 the GV page, 3 the LSports page of its LSports id (matchid3rd); 0 none */
        int gv;
        String matchid3rd;
        /** how many maps an e-sports match is played over (BestOfMap): the Maps market's choices follow it */
        int bestOfMap;
        final List<Product> products = new ArrayList<>();

        boolean live(long at) {
            return !finished && !outright && at >= kickoff;
        }

        /** its market at a time: O (outright), L (live), T (kicks off within a day) or E (early) */
        String market(long at) {
            return outright ? "O" : live(at) ? "L" : kickoff < at + 86400000L ? "T" : "E";
        }
    }

    static final class Product {
        long pid;
        Match match;
        int betType;
        double hdp;
        /** its ResourceId, sent when the seed gives one: an e-sports map market's map */
        String resourceId;
        boolean closed;
        final Map<String, Double> sels = new LinkedHashMap<>();
    }

    static final class Leg {
        long matchId, pid;
        int betType;
        String betTeam, status = "running";
        double odds, hdp;
        int homeScoreAtBet, awayScoreAtBet;
        /** placed while its match was in play */
        boolean live;
    }

    /** The k-folds of a ticket's legs it pays, k from..to; a parlay combination's kind and name as comboData gives them. */
    record Cover(String kind, String name, int from, int to) {
    }

    static final class Ticket {
        long transId;
        Account account;
        boolean parlay;
        final List<Leg> legs = new ArrayList<>();
        Cover cover;
        /** its bets, one for each fold it covers, at stakePerBet each; stake is their total */
        long bets;
        double stakePerBet, stake, odds, payout, cashOutPrice;
        int oddsType;
        String displayOdds, status, reasonId = "";
        long placedAt, runningAt, settledAt;
        final List<Object[]> cashOutHistory = new ArrayList<>();
    }

    State(JsonObject seed) {
        this.seed = seed;
        oddsTickSeconds = seed.get("oddsTickSeconds").getAsInt();
        accessTokenSeconds = seed.get("accessTokenSeconds").getAsInt();
        liveBetDelaySeconds = seed.get("liveBetDelaySeconds").getAsInt();
        matchMinutes = seed.get("matchMinutes").getAsInt();
        passwordDays = seed.get("passwordDays").getAsInt();
        umStart = seed.get("umStart").getAsString();
        umEnd = seed.get("umEnd").getAsString();
        appVersion = seed.getAsJsonObject("appVersion").deepCopy();
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account a = new Account();
            a.userName = o.get("UserName").getAsString();
            a.password = o.get("Password").getAsString();
            a.userId = o.get("UserID").getAsInt();
            a.onUserId = o.get("OnUserID").getAsInt();
            a.nickname = o.get("Nickname").getAsString();
            a.currency = o.get("Currency").getAsString();
            a.balance = o.get("Balance").getAsDouble();
            a.givenCredit = o.get("GivenCredit").getAsDouble();
            a.countryCode = o.get("CountryCode").getAsString();
            a.country = o.get("Country").getAsString();
            a.agentSite = o.get("AgentSite").getAsString();
            a.agentSiteId = o.get("AgentSiteID").getAsInt();
            a.customerClass = o.get("CustomerClass").getAsInt();
            a.ugroup = o.get("Ugroup").getAsString();
            a.vipLevel = o.get("VIPLevel").getAsString();
            a.statementOnly = o.has("StatementOnly") ? o.get("StatementOnly").getAsInt() : 0;
            a.profile = o.getAsJsonObject("Profile").deepCopy();
            a.pushSettings = seed.getAsJsonObject("pushSettings").deepCopy();
            a.passwordChangedAt = SEED_PASSWORDS_SET + (o.has("PasswordChangedMinutes") ? o.get("PasswordChangedMinutes").getAsLong() * 60000L : 0);
            for (JsonElement id : o.has("FavoriteLeagues") ? o.getAsJsonArray("FavoriteLeagues") : new JsonArray()) {
                a.favLeagues.add(id.getAsLong());
            }
            accounts.put(a.userName.toLowerCase(), a);
        }
        for (JsonElement e : seed.getAsJsonArray("sports")) {
            sports.put(e.getAsJsonObject().get("SportType").getAsInt(), e.getAsJsonObject().get("SportName").getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("leagues")) {
            leagues.put(e.getAsJsonObject().get("LeagueId").getAsLong(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("matches")) {
            JsonObject o = e.getAsJsonObject();
            Match m = new Match();
            m.matchId = o.get("MatchId").getAsLong();
            m.leagueId = o.get("LeagueId").getAsLong();
            m.sportType = leagues.get(m.leagueId).get("SportType").getAsInt();
            m.homeId = o.get("HomeId").getAsLong();
            m.awayId = o.get("AwayId").getAsLong();
            m.homeName = o.get("HomeName").getAsString();
            m.awayName = o.get("AwayName").getAsString();
            m.kickoff = startedAt + o.get("KickoffMinutes").getAsLong() * 60000L;
            m.homeScore = o.has("HomeScore") ? o.get("HomeScore").getAsInt() : 0;
            m.awayScore = o.has("AwayScore") ? o.get("AwayScore").getAsInt() : 0;
            m.parlay = o.get("Parlay").getAsBoolean();
            m.outright = o.has("Outright") && o.get("Outright").getAsBoolean();
            m.streaming = o.has("Streaming") ? o.getAsJsonObject("Streaming") : new JsonObject();
            m.gv = o.has("Gv") ? o.get("Gv").getAsInt() : 0;
            m.matchid3rd = o.has("Matchid3rd") ? o.get("Matchid3rd").getAsString() : "";
            m.bestOfMap = o.has("BestOfMap") ? o.get("BestOfMap").getAsInt() : 1;
            for (JsonElement pe : o.getAsJsonArray("Products")) {
                JsonObject po = pe.getAsJsonObject();
                Product p = new Product();
                p.pid = po.get("pid").getAsLong();
                p.match = m;
                p.betType = po.get("Bettype").getAsInt();
                p.hdp = po.has("hdp") ? po.get("hdp").getAsDouble() : 0;
                p.resourceId = po.has("ResourceId") ? po.get("ResourceId").getAsString() : null;
                for (Map.Entry<String, JsonElement> s : po.getAsJsonObject("sels").entrySet()) {
                    p.sels.put(s.getKey(), s.getValue().getAsDouble());
                }
                m.products.add(p);
                products.put(p.pid, p);
            }
            matches.put(m.matchId, m);
        }
    }

    static JsonObject readSeed() throws IOException {
        String file = System.getProperty("standin.seed");
        try (InputStream in = file != null ? Files.newInputStream(Paths.get(file)) : dataFile("standin-seed.json")) {
            return parse(in);
        }
    }

    /**
     * A file of stubs/data: next to -Dstandin.seed when set, else found upwards from the working
     * directory or from where these classes were loaded.
     */
    static InputStream dataFile(String name) throws IOException {
        String seed = System.getProperty("standin.seed");
        if (seed != null) {
            return Files.newInputStream(Paths.get(seed).toAbsolutePath().getParent().resolve(name));
        }
        List<Path> starts = new ArrayList<>();
        starts.add(Paths.get("").toAbsolutePath());
        try {
            starts.add(Paths.get(State.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (Exception ignored) {
        }
        for (Path start : starts) {
            for (Path p = start; p != null; p = p.getParent()) {
                if (Files.exists(p.resolve("stubs/data/" + name))) {
                    return Files.newInputStream(p.resolve("stubs/data/" + name));
                }
            }
        }
        throw new IOException("stubs/data/" + name + " not found (set -Dstandin.seed)");
    }

    static long now() {
        return Instant.now().toEpochMilli();
    }

    // ----- sessions -----

    Session openSession(Account account) {
        Session s = new Session();
        s.account = account;
        s.master = "M" + UUID.randomUUID().toString().replace("-", "");
        renew(s);
        sessionsByMaster.put(s.master, s);
        return s;
    }

    void renew(Session s) {
        if (s.access != null) {
            sessionsByAccess.remove(s.access);
            replacedAccess.put(s.access, s);
        }
        s.access = "A" + UUID.randomUUID().toString().replace("-", "");
        s.accessExpiresAt = now() + accessTokenSeconds * 1000L;
        sessionsByAccess.put(s.access, s);
    }

    void closeSession(Session s) {
        sessionsByMaster.remove(s.master);
        sessionsByAccess.remove(s.access);
    }

    Account account(String userName) {
        return userName == null ? null : accounts.get(userName.toLowerCase());
    }

    /** When the account's password expires: passwordDays after it was last changed. */
    long passwordExpiry(Account a) {
        return a.passwordChangedAt + passwordDays * 86400000L;
    }

    /** The seeded account whose brand hands out this token (GetBrandData), or null. */
    Account brandAccount(String token) {
        for (JsonElement e : seed.getAsJsonArray("brands")) {
            JsonObject b = e.getAsJsonObject();
            if (b.getAsJsonObject("Data").get("token").getAsString().equals(token)) {
                return account(b.get("UserName").getAsString());
            }
        }
        return null;
    }

    // ----- matches and odds -----

    boolean open(Product p) {
        return !p.closed && !p.match.finished;
    }

    /** Moves every open price a little, as a market does; returns how many prices moved. */
    int tickOdds() {
        int moved = 0;
        for (Product p : products.values()) {
            if (!open(p)) {
                continue;
            }
            for (Map.Entry<String, Double> s : p.sels.entrySet()) {
                if (random.nextInt(3) == 0) {
                    continue;
                }
                double step = (random.nextInt(5) + 1) / 100.0 * (random.nextBoolean() ? 1 : -1);
                s.setValue(Math.max(1.05, OddsMath.round2(s.getValue() + step)));
                moved++;
            }
        }
        oddsVersion++;
        return moved;
    }

    /** Ends matches whose time is up and settles what they decide. */
    void finishDueMatches() {
        long at = now();
        for (Match m : matches.values()) {
            if (!m.finished && at >= m.kickoff + matchMinutes * 60000L) {
                finish(m, m.homeScore, m.awayScore);
            }
        }
        for (Ticket t : tickets.values()) {
            if ("waiting".equals(t.status) && at >= t.runningAt) {
                t.status = "running";
                // a goal during the bet delay voids the bet (reason 601) and returns the stake
                for (Leg leg : t.legs) {
                    Match m = matches.get(leg.matchId);
                    if (m.homeScore != leg.homeScoreAtBet || m.awayScore != leg.awayScoreAtBet) {
                        t.status = "reject";
                        t.reasonId = "601";
                        t.settledAt = at;
                        t.account.balance = OddsMath.round2(t.account.balance + t.stake);
                        break;
                    }
                }
            }
        }
    }

    void finish(Match m, int home, int away) {
        m.homeScore = home;
        m.awayScore = away;
        m.finished = true;
        oddsVersion++;
        for (Ticket t : new ArrayList<>(tickets.values())) {
            if ("running".equals(t.status) || "waiting".equals(t.status)) {
                settle(t);
            }
        }
    }

    /**
     * won, lose or draw for one leg of a finished match, or halfwon or halflose for a quarter line (x.25,
     * x.75): half the stake on each of its two neighbouring lines, one half pushed; null while the match runs.
     */
    String legResult(Leg leg) {
        Match m = matches.get(leg.matchId);
        if (m == null || !m.finished) {
            return null;
        }
        double diff;
        switch (leg.betType) {
            // 7 and 8, the first half's handicap and over/under, are judged by the match's score: no half's score is kept
            case 1:
            case 7:
                diff = (m.homeScore - m.awayScore + leg.hdp) * ("h".equals(leg.betTeam) ? 1 : -1);
                break;
            case 3:
            case 8:
                diff = (m.homeScore + m.awayScore - leg.hdp) * ("o".equals(leg.betTeam) ? 1 : -1);
                break;
            case 2:
                diff = ((m.homeScore + m.awayScore) % 2 == 1) == "o".equals(leg.betTeam) ? 1 : -1;
                break;
            case 9068:
            case 9088:
                // an e-sports score "h:a": Maps (maps won) and a map's correct score, both judged by the match's score
                diff = (m.homeScore + ":" + m.awayScore).equals(leg.betTeam) ? 1 : -1;
                break;
            default:
                // 1/x/2, or h/a (Money Line 20; Map Winner 9001 too, judged by the match's result: no map's score is kept)
                String outcome = m.homeScore > m.awayScore ? "1h" : m.homeScore < m.awayScore ? "2a" : "x";
                diff = outcome.contains(leg.betTeam) ? 1 : -1;
        }
        // a quarter line's halves: the lines a quarter either side of it
        double half = diff % 0.5 == 0 ? 0 : 0.25;
        int halvesWon = (int) (Math.signum(diff - half) + Math.signum(diff + half));
        return new String[]{"lose", "halflose", "draw", "halfwon", "won"}[halvesWon + 2];
    }

    /**
     * Pays the stake per bet times the odds of each fold it covers: a lost leg's 0, a drawn leg's 1, a half
     * won leg's (1 + odds) / 2, a half lost one's 1/2. A single takes its leg's result.
     */
    void settle(Ticket t) {
        List<Double> odds = new ArrayList<>();
        for (Leg leg : t.legs) {
            String r = legResult(leg);
            if (r == null) {
                return;
            }
            leg.status = r;
            odds.add(switch (r) {
                case "won" -> leg.odds;
                case "halfwon" -> (1 + leg.odds) / 2;
                case "draw" -> 1.0;
                case "halflose" -> 0.5;
                default -> 0.0;
            });
        }
        t.payout = OddsMath.round2(t.stakePerBet * OddsMath.folds(odds, t.cover.from(), t.cover.to()));
        t.status = !t.parlay ? t.legs.get(0).status : t.payout > t.stake ? "won" : t.payout < t.stake ? "lose" : "draw";
        t.settledAt = now();
        t.account.balance = OddsMath.round2(t.account.balance + t.payout);
    }

    // ----- tickets -----

    /** A ticket of the bets its cover makes of the legs, at the stake each; its odds are the sum of theirs. */
    Ticket place(Account a, List<Leg> legs, Cover cover, double stakePerBet, int oddsType, boolean parlay) {
        Ticket t = new Ticket();
        t.transId = nextTransId++;
        t.account = a;
        t.parlay = parlay;
        t.legs.addAll(legs);
        t.cover = cover;
        t.bets = OddsMath.bets(legs.size(), cover.from(), cover.to());
        t.stakePerBet = stakePerBet;
        t.stake = stakePerBet * t.bets;
        t.oddsType = oddsType;
        List<Double> odds = new ArrayList<>();
        boolean live = false;
        for (Leg leg : legs) {
            odds.add(leg.odds);
            live |= matches.get(leg.matchId).live(now());
        }
        t.odds = OddsMath.round2(OddsMath.folds(odds, cover.from(), cover.to()));
        Leg first = legs.get(0);
        t.displayOdds = parlay ? OddsMath.text(t.odds) : OddsMath.text(OddsMath.shown(first.odds, first.betType, oddsType));
        t.placedAt = now();
        t.runningAt = live ? t.placedAt + liveBetDelaySeconds * 1000L : t.placedAt;
        t.status = t.runningAt > t.placedAt ? "waiting" : "running";
        a.balance = OddsMath.round2(a.balance - t.stake);
        tickets.put(t.transId, t);
        return t;
    }

    /** What the house pays now for a running single ticket; 0 when it cannot be sold back. */
    double cashOutQuote(Ticket t) {
        if (t.parlay || !"running".equals(t.status)) {
            return 0;
        }
        Leg leg = t.legs.get(0);
        Product p = products.get(leg.pid);
        if (p == null || !open(p) || !p.sels.containsKey(leg.betTeam)) {
            return 0;
        }
        return OddsMath.cashOutPrice(t.stake, leg.odds, p.sels.get(leg.betTeam));
    }

    void cashOut(Ticket t, double price) {
        t.cashOutPrice = price;
        t.payout = price;
        t.status = "cashout";
        t.settledAt = now();
        t.account.balance = OddsMath.round2(t.account.balance + price);
        // CashOutStatus codes of the history: 1 cashed out, 6 cancelled, 8 recovered
        t.cashOutHistory.add(new Object[]{t.settledAt, "1", OddsMath.text(price - t.stake)});
    }

    Collection<Ticket> ticketsOf(Account a) {
        List<Ticket> list = new ArrayList<>();
        for (Ticket t : tickets.values()) {
            if (t.account == a) {
                list.add(t);
            }
        }
        return list;
    }

    static boolean isOpen(Ticket t) {
        return "waiting".equals(t.status) || "running".equals(t.status);
    }

    static LocalDate day(long epochMs) {
        return Instant.ofEpochMilli(epochMs).atOffset(ZoneOffset.UTC).toLocalDate();
    }

    static JsonObject parse(InputStream in) throws IOException {
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }
}

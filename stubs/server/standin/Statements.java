/*
 * Answers the statement actions for one account: handle switches on the action name, reads the
 * shared State through ApiServer.s(), keeps only tickets whose account is the caller's, and
 * returns null for an action it does not know. Sports-book rows come from betModel, and per-day
 * summaries come from days. days groups settled tickets or casino rounds by UTC day, newest first,
 * in a triple of stake, win/loss and count. Third-party rows come from the seed's casinoRounds.
 * Their win/loss is worked out from the hands through points, outcome and odds unless the round
 * gives a Payout. seedRows hands back the seed's own objects, so the flag UpdateReceived writes
 * stays there for later GetPaid calls. Seed times are minutes counted from the state's startedAt.
 */
package standin;

import static standin.ApiServer.DATE;
import static standin.ApiServer.DATE_TIME;
import static standin.ApiServer.ok;
import static standin.ApiServer.reply;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in (test scope) for the API server's Statement controller: the user's tickets as the
 * statement screens read them (waiting, running today and early, settled by day and by two-week
 * report), ticket status, parlay detail, cash-out history and the ticket counts; the bonuses paid
 * (seed "bonuses", whose received flag the user toggles; one paid later is pending) and the rounds of
 * third-party groups (seed "casinoRounds": card hands whose points, outcome and win/loss are computed
 * here, or a round's payout), each group in the form its statement screen reads. Open tickets are
 * all in the sports-book group.
 */
final class Statements {

    private Statements() {
    }

    static final String GROUP = "SportsBook";
    /** The Keno groups whose settled day opens as one results page (KenoResultDetailActivity), not as rows. */
    static final List<String> KENO_PAGES = List.of("KenoRng", "KenoLottery", "KenoTableGame");
    /** A settled day as the statement screens send it back (Date, WinLostDate). */
    static final DateTimeFormatter WIN_LOST_DATE = DateTimeFormatter.ofPattern("M/d/yyyy");
    /** Kick-off, bet and payment times as the statement beans read them: the server's clock, GMT-04:00. */
    static final DateTimeFormatter SERVER_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(ZoneOffset.ofHours(-4));

    static Object handle(StandInServer.Call c, State.Account a, String action) {
        State s = ApiServer.s();
        LocalDate today = ApiServer.today();
        switch (action) {
            case "GetTicketCount": {
                int waiting = 0, rejected = 0;
                for (State.Ticket t : s.ticketsOf(a)) {
                    waiting += "waiting".equals(t.status) ? 1 : 0;
                    rejected += "reject".equals(t.status) && State.day(t.placedAt).equals(today) ? 1 : 0;
                }
                return ok(map("WaitingBetCount", waiting, "RejectedBetCount", rejected));
            }
            case "GetTicketStatus": {
                State.Ticket t = s.tickets.get(c.num("TransID"));
                return ok(t == null || t.account != a ? list() : list(status(t)));
            }
            case "GetTicketStatusList": {
                Map<String, Object> result = new TreeMap<>();
                if (c.json().has("TransIDs")) {
                    for (JsonElement id : c.json().getAsJsonArray("TransIDs")) {
                        State.Ticket t = s.tickets.get(Long.parseLong(id.getAsString()));
                        if (t != null && t.account == a) {
                            result.put(id.getAsString(), list(status(t)));
                        }
                    }
                }
                return ok(result);
            }
            case "GetOpenTicketGroup":
                return ok(s.ticketsOf(a).stream().anyMatch(State::isOpen) ? list(map("GroupName", GROUP)) : list());
            case "GetSettledTicketGroup":
            case "GetTwoWeekTicketGroup": {
                List<Object> groups = list(map("GroupName", GROUP));
                for (String g : groups(a)) {
                    groups.add(map("GroupName", g));
                }
                return ok(groups);
            }
            case "GetWaitingBets":
            case "GetRunningBetsToday":
            case "GetRunningBetsEarly": {
                List<Object> models = new ArrayList<>();
                for (State.Ticket t : s.ticketsOf(a)) {
                    if (!GROUP.equals(c.str("Args")) && !c.str("Args").isEmpty()) {
                        continue;
                    }
                    boolean early = State.day(kickoffOf(t)).isAfter(today);
                    boolean wanted = "GetWaitingBets".equals(action) ? "waiting".equals(t.status)
                            : "running".equals(t.status) && (early == "GetRunningBetsEarly".equals(action));
                    if (wanted) {
                        models.add(betModel(t));
                    }
                }
                return ok("GetRunningBetsToday".equals(action) ? map("BetModels", models) : models);
            }
            case "GetSettledBetsLevel1":
                return ok(days(a, c.str("Args"), date(c.str("StartDate"), today.minusDays(14))));
            case "GetTwoWeekStatementReportByGroup":
                return ok(days(a, c.str("TicketGroup"), today.minusDays(13)));
            case "GetSettledBetsLevel2": {
                LocalDate day = date(c.str("Date"), today);
                List<Object> models = new ArrayList<>();
                if (!c.str("Args").isEmpty() && !GROUP.equalsIgnoreCase(c.str("Args"))) {
                    for (JsonObject r : rounds(a, c.str("Args"), day)) {
                        models.add(roundModel(r));
                    }
                    return ok(models);
                }
                for (State.Ticket t : settled(a)) {
                    if (State.day(t.settledAt).equals(day)) {
                        models.add(betModel(t));
                    }
                }
                return ok(models);
            }
            case "GetParlayDetail": {
                State.Ticket t = s.tickets.get(c.num("RefNo"));
                if (t == null || t.account != a) {
                    return reply(1, "No such ticket.", null);
                }
                StringBuilder teams = new StringBuilder();
                for (State.Leg leg : t.legs) {
                    State.Match m = s.matches.get(leg.matchId);
                    teams.append(teams.length() == 0 ? "" : "\\n").append(ApiServer.choice(m, leg.betTeam))
                            .append(" (").append(m.homeName).append(" vs ").append(m.awayName).append(")");
                }
                String winLoss = State.isOpen(t) ? "0.00" : OddsMath.text(t.payout - t.stake);
                String date = t.settledAt > 0 ? DATE.format(Instant.ofEpochMilli(t.settledAt)) : DATE.format(Instant.ofEpochMilli(t.placedAt));
                Map<String, Object> detail = map("TeamList", teams.toString(), "Odds", OddsMath.text(t.odds),
                        "Stake", OddsMath.text(t.stake), "WinLoss", winLoss, "Status", label(t.status));
                return ok(map("CombinationGroup", list(map("WinLossDate", date, "CombinationDetail", list(detail))),
                        "Subtotal", winLoss, "Outstanding", State.isOpen(t) ? OddsMath.text(t.stake) : "0.00", "Total", winLoss));
            }
            case "GetCashOutHistory": {
                State.Ticket t = s.tickets.get(c.num("TransId"));
                List<Object> rows = new ArrayList<>();
                if (t != null && t.account == a) {
                    for (Object[] h : t.cashOutHistory) {
                        rows.add(map("ChangeTime", h[0], "CashOutStatus", h[1], "WinLost", h[2]));
                    }
                }
                return ok(rows);
            }
            case "GetPendingBonus": {
                double pending = 0;
                for (JsonObject b : seedRows("bonuses", a)) {
                    pending += at(b, "PaidMinutes") > State.now() ? b.get("Amount").getAsDouble() : 0;
                }
                return ok(OddsMath.round2(pending));
            }
            case "GetPaid": {
                List<Object> paid = new ArrayList<>();
                for (JsonObject b : seedRows("bonuses", a)) {
                    if (at(b, "PaidMinutes") > State.now()) {
                        continue;
                    }
                    paid.add(map("BonusTransId", b.get("BonusTransId").getAsLong(), "CustId", a.userId, "Amount", b.get("Amount").getAsDouble(),
                            "StatusId", 1, "PaymentDate", SERVER_TIME.format(Instant.ofEpochMilli(at(b, "PaidMinutes"))),
                            "IsComplained", b.has("IsComplained") && b.get("IsComplained").getAsBoolean()));
                }
                return ok(paid);
            }
            case "UpdateReceived": {
                for (JsonObject b : seedRows("bonuses", a)) {
                    if (b.get("BonusTransId").getAsLong() == c.num("BonusTransId")) {
                        b.addProperty("IsComplained", "true".equals(c.str("IsComplained")));
                        return ok(true);
                    }
                }
                return reply(1, "No such bonus.", false);
            }
            case "GetBetResult": {
                for (JsonObject r : seedRows("casinoRounds", a)) {
                    if (r.get("RefNo").getAsString().equals(c.str("TransID"))) {
                        // the first hand as the player's (dragon's), the second as the banker's (tiger's); baccarat hands with their points
                        String first = hands(r).get(0).getValue().getAsString(), second = hands(r).get(1).getValue().getAsString();
                        Map<String, Object> result = map("GameId", r.get("Round").getAsString(), "TableCode", r.get("Table").getAsString(),
                                "FinalResult", outcome(r), "PlayerCardValue", list(first), "BankerCardValue", second,
                                "BetTypeName", r.get("GameName").getAsString());
                        if (first.contains(",")) {
                            result.put("PlayerScore", String.valueOf(points(first)));
                            result.put("BankerScore", String.valueOf(points(second)));
                        }
                        return ok(list(result));
                    }
                }
                return reply(1, "No such bet.", null);
            }
            case "Get3RdPartySettledBets": {
                LocalDate day = date(c.str("WinLostDate"), today);
                if (KENO_PAGES.contains(c.str("Args"))) {
                    return ok(map("Url", ApiServer.page("result", "group", c.str("Args"), "date", day)));
                }
                // one entry per game theme, with its rounds
                Map<String, List<JsonObject>> themes = new LinkedHashMap<>();
                for (JsonObject r : rounds(a, c.str("Args"), day)) {
                    themes.computeIfAbsent(r.get("Theme").getAsString(), k -> new ArrayList<>()).add(r);
                }
                List<Object> entries = new ArrayList<>();
                for (Map.Entry<String, List<JsonObject>> theme : themes.entrySet()) {
                    List<Object> rows = new ArrayList<>();
                    double turnover = 0, winLoss = 0;
                    for (JsonObject r : theme.getValue()) {
                        rows.add(casinoRow(r));
                        turnover += r.get("Stake").getAsDouble();
                        winLoss += winLoss(r);
                    }
                    entries.add(map("Theme", theme.getKey(), "List", rows, "SportTypeId", theme.getValue().get(0).get("SportId").getAsInt(),
                            "BetType", 0, "Turnover", OddsMath.round2(turnover), "CreditOrDebit", OddsMath.round2(winLoss), "Balance", a.balance,
                            "Commission", 0, "TotalCount", rows.size()));
                }
                return ok(entries);
            }
            case "Get3RdPartySettledBetsPopup":
                return ok(ApiServer.page("result", "url", c.str("Url"), "sport", c.str("SportID")));
            default:
                return null;
        }
    }

    /**
     * Settled days since {@code from}, newest first, of a ticket group: the sports book's tickets
     * or a third-party group's casino rounds. Dates as the server writes them (M/d/yyyy 12:00:00 AM).
     */
    static List<Object> days(State.Account a, String group, LocalDate from) {
        Map<LocalDate, double[]> days = new TreeMap<>((x, y) -> y.compareTo(x));
        if (group.isEmpty() || GROUP.equalsIgnoreCase(group)) {
            for (State.Ticket t : settled(a)) {
                add(days, State.day(t.settledAt), t.stake, t.payout - t.stake);
            }
        } else {
            for (JsonObject r : seedRows("casinoRounds", a)) {
                if (r.get("Group").getAsString().equalsIgnoreCase(group)) {
                    add(days, State.day(at(r, "PlayedMinutes")), r.get("Stake").getAsDouble(), winLoss(r));
                }
            }
        }
        List<Object> rows = new ArrayList<>();
        int no = 1;
        for (Map.Entry<LocalDate, double[]> d : days.entrySet()) {
            if (d.getKey().isBefore(from)) {
                continue;
            }
            rows.add(map("No", String.valueOf(no++), "WinLostDate", WIN_LOST_DATE.format(d.getKey()) + " 12:00:00 AM",
                    "Stake", OddsMath.text(d.getValue()[0]), "Turnover", OddsMath.text(d.getValue()[0]),
                    "WinLoss", OddsMath.text(d.getValue()[1]), "Commission", "0.00",
                    "CreditDebit", OddsMath.text(d.getValue()[1]), "TicketCount", String.valueOf((int) d.getValue()[2]),
                    "IsArchive", false));
        }
        return rows;
    }

    static void add(Map<LocalDate, double[]> days, LocalDate day, double stake, double winLoss) {
        double[] sum = days.computeIfAbsent(day, k -> new double[3]);
        sum[0] += stake;
        sum[1] += winLoss;
        sum[2]++;
    }

    /** The rows of a seed list ("bonuses", "casinoRounds") that belong to the account; the state's own copy. */
    static List<JsonObject> seedRows(String key, State.Account a) {
        List<JsonObject> rows = new ArrayList<>();
        JsonObject seed = ApiServer.s().seed;
        for (JsonElement e : seed.has(key) ? seed.getAsJsonArray(key) : new JsonArray()) {
            if (e.getAsJsonObject().get("UserName").getAsString().equalsIgnoreCase(a.userName)) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    /** The account's rounds of a third-party group played on a day. */
    static List<JsonObject> rounds(State.Account a, String group, LocalDate day) {
        List<JsonObject> rounds = new ArrayList<>();
        for (JsonObject r : seedRows("casinoRounds", a)) {
            if (r.get("Group").getAsString().equalsIgnoreCase(group) && State.day(at(r, "PlayedMinutes")).equals(day)) {
                rounds.add(r);
            }
        }
        return rounds;
    }

    static List<String> groups(State.Account a) {
        List<String> groups = new ArrayList<>();
        for (JsonObject r : seedRows("casinoRounds", a)) {
            if (!groups.contains(r.get("Group").getAsString())) {
                groups.add(r.get("Group").getAsString());
            }
        }
        return groups;
    }

    /** A seed time given in minutes from the server's start. */
    static long at(JsonObject row, String minutesKey) {
        return ApiServer.s().startedAt + row.get(minutesKey).getAsLong() * 60_000L;
    }

    /** A card round's hands (seed "Hands": side and cards), in the order its vendor lays them out. */
    static List<Map.Entry<String, JsonElement>> hands(JsonObject round) {
        return new ArrayList<>(round.getAsJsonObject("Hands").entrySet());
    }

    /**
     * The value of a hand ("H5,SK": suit and rank): one card (dragon tiger) its rank, A 1 to K 13;
     * more cards their baccarat points (A 1, 2-9 their value, T J Q K 0), mod 10.
     */
    static int points(String hand) {
        String[] cards = hand.split(",");
        int sum = 0;
        for (String card : cards) {
            int rank = "A23456789TJQK".indexOf(card.trim().charAt(card.trim().length() - 1)) + 1;
            sum += cards.length == 1 || rank < 10 ? rank : 0;
        }
        return cards.length == 1 ? sum : sum % 10;
    }

    /** The side of the higher hand, or Tie. */
    static String outcome(JsonObject round) {
        List<Map.Entry<String, JsonElement>> hands = hands(round);
        int first = points(hands.get(0).getValue().getAsString()), second = points(hands.get(1).getValue().getAsString());
        return first > second ? hands.get(0).getKey() : second > first ? hands.get(1).getKey() : "Tie";
    }

    /** A round's decimal odds: its own (seed "Odds"), or the bet's: banker 1.95, tie 9, any other side 2. */
    static double odds(JsonObject round) {
        String bet = round.get("Bet").getAsString();
        return round.has("Odds") ? round.get("Odds").getAsDouble()
                : "Banker".equals(bet) ? 1.95 : "Tie".equals(bet) ? 9 : 2;
    }

    /** The payout less the stake; at cards the bet wins at its odds and a tie returns the side bets. */
    static double winLoss(JsonObject round) {
        double stake = round.get("Stake").getAsDouble();
        if (round.has("Payout")) {
            return OddsMath.round2(round.get("Payout").getAsDouble() - stake);
        }
        String outcome = outcome(round);
        return round.get("Bet").getAsString().equals(outcome) ? OddsMath.round2(stake * (odds(round) - 1)) : "Tie".equals(outcome) ? 0 : -stake;
    }

    static Map<String, Object> selection(String id, String name, String content) {
        return map("Type", "", "Id", id, "TypeName", name, "Content", list(content));
    }

    /**
     * One row of a third-party statement as the theme's list item reads it (Statement3rdAllbetListItem,
     * Statement3rdBaccaratListItem, Statement3rdUrlListItem), with its result: a card round's hands
     * (row 1 each side and its points, row 2 its cards) or the Url of its result page. Its commission
     * is the round's own when the seed gives one (null: sent without one), else 0.
     */
    static Map<String, Object> casinoRow(JsonObject r) {
        double winLoss = winLoss(r);
        long played = at(r, "PlayedMinutes");
        Map<String, Object> result = map();
        if ("Url".equals(r.get("Theme").getAsString())) {
            result.put("Url", ApiServer.page("result", "round", r.get("Round").getAsString()));
        } else {
            int column = 0;
            for (Map.Entry<String, JsonElement> hand : hands(r)) {
                column++;
                result.put("R1C" + column, map("TypeName", hand.getKey(), "ImgType", String.valueOf(points(hand.getValue().getAsString()))));
                result.put("R2C" + column, map("Img", hand.getValue().getAsString()));
            }
        }
        return map("GameId", r.get("Round").getAsString(), "RefNo", r.get("RefNo").getAsString(),
                "TransDate", SERVER_TIME.format(Instant.ofEpochMilli(played)), "Odds", OddsMath.text(odds(r)),
                "Stake", OddsMath.text(r.get("Stake").getAsDouble()), "WinLose", OddsMath.text(winLoss),
                "StatusId", winLoss > 0 ? 112 : winLoss < 0 ? 113 : 111, "PlayerIP", "127.0.0.1", "Commission", r.has("Commission") ? r.get("Commission") : 0.0, "Result", result,
                "Event", map("Selection1", list(selection(r.get("SportId").getAsString(), r.get("SportName").getAsString(), "")),
                        "Selection2", list(selection("", r.get("Bet").getAsString(), "")),
                        "Selection3", list(selection("", "", SERVER_TIME.format(Instant.ofEpochMilli(played)).replace('T', ' '))),
                        "Selection4", list(selection(String.valueOf(r.get("Game").getAsInt()), r.get("GameName").getAsString(), "")),
                        "Selection5", list(selection("", "", "Table " + r.get("Table").getAsString() + " / " + r.get("Round").getAsString()))),
                "ResultIconDisplay", true);
    }

    /**
     * One round as BetModelBean reads a level-2 row of a third-party group (SA Gaming, Saba Club,
     * BBIN): its game as Extension5 and GameID3rd, its round as Extension6 and TranID3rd.
     */
    static Map<String, Object> roundModel(JsonObject r) {
        double winLoss = winLoss(r);
        long played = at(r, "PlayedMinutes");
        String refNo = r.get("RefNo").getAsString(), game = r.get("Game").getAsString(), round = r.get("Round").getAsString();
        String status = winLoss > 0 ? "won" : winLoss < 0 ? "lose" : "draw";
        String gameName = r.get("GameName").getAsString();
        return map("TransId", refNo, "TransIdFormat", "Ref No.: " + refNo, "RefNo", refNo,
                "TransDate", SERVER_TIME.format(Instant.ofEpochMilli(played)), "OrigTransDate", played,
                "WinLostDate", DATE.format(Instant.ofEpochMilli(played)), "SportType", r.get("SportId").getAsString(),
                "SportName", r.get("SportName").getAsString(), "GameName", gameName, "GameType", gameName,
                "BetType", game, "ChoiceDetails", list(r.get("Bet").getAsString()), "Odds", OddsMath.text(odds(r)),
                "Stake", OddsMath.text(r.get("Stake").getAsDouble()), "WinLost", OddsMath.text(winLoss), "Status", label(status),
                "TicketStatus", status, "Commission", "0.00", "UserIP", "127.0.0.1", "IsParlay", false, "TranID3rd", round, "GameID3rd", game,
                "Extension5", game, "Extension6", round, "Extension7", "Table " + r.get("Table").getAsString() + " / " + round);
    }

    static List<State.Ticket> settled(State.Account a) {
        List<State.Ticket> list = new ArrayList<>();
        for (State.Ticket t : ApiServer.s().ticketsOf(a)) {
            if (!State.isOpen(t) && !"reject".equals(t.status)) {
                list.add(t);
            }
        }
        return list;
    }

    /** The status as the statement shows it. */
    static String label(String status) {
        switch (status) {
            case "lose":
                return "Lost";
            case "halfwon":
                return "Half Won";
            case "halflose":
                return "Half Lost";
            case "reject":
                return "Rejected";
            case "cashout":
                return "Cash Out";
            default:
                return Character.toUpperCase(status.charAt(0)) + status.substring(1);
        }
    }

    static Map<String, Object> status(State.Ticket t) {
        return map("Status", Betting.status(t), "ReasonID", t.reasonId);
    }

    static long kickoffOf(State.Ticket t) {
        long latest = 0;
        for (State.Leg leg : t.legs) {
            latest = Math.max(latest, ApiServer.s().matches.get(leg.matchId).kickoff);
        }
        return latest;
    }

    static LocalDate date(String text, LocalDate fallback) {
        for (String pattern : new String[]{"yyyy-MM-dd", "yyyy/MM/dd", "M/d/yyyy", "yyyyMMdd"}) {
            try {
                return LocalDate.parse(text.split(" ")[0], DateTimeFormatter.ofPattern(pattern));
            } catch (RuntimeException ignored) {
            }
        }
        return fallback;
    }

    /** One ticket as BetModelBean reads it, with a ChoiceDetails entry per leg. */
    static Map<String, Object> betModel(State.Ticket t) {
        State s = ApiServer.s();
        List<Object> choices = new ArrayList<>();
        State.Match first = s.matches.get(t.legs.get(0).matchId);
        for (State.Leg leg : t.legs) {
            State.Match m = s.matches.get(leg.matchId);
            State.Product p = s.products.get(leg.pid);
            String legOdds = t.parlay ? OddsMath.text(leg.odds) : t.displayOdds;
            String line = ApiServer.lineText(p, leg.betTeam);
            choices.add(map("SportType", String.valueOf(m.sportType), "SportName", ApiServer.sportName(m.sportType),
                    "LeagueID", String.valueOf(m.leagueId), "LeagueName", ApiServer.leagueName(m), "MatchId", String.valueOf(m.matchId),
                    "ParentMatchId", "0", "HomeName", m.homeName, "AwayName", m.awayName, "VS", m.outright ? "" : "vs", "TransID", String.valueOf(t.transId),
                    "BetID", leg.pid + "_" + leg.betTeam, "BetType", String.valueOf(leg.betType), "BetTypeName", " /" + ApiServer.betTypeName(leg.betType),
                    "Choice", ApiServer.choice(m, leg.betTeam), "ChoiceClass", "", "Hdp1", line,
                    "Hdp2_1", line, "OddsInfo", legOdds, "OddsType", String.valueOf(t.parlay ? OddsMath.DECIMAL : t.oddsType),
                    "LiveScore", leg.live ? "[" + leg.homeScoreAtBet + "-" + leg.awayScoreAtBet + "] " : "", "MixParlayOdds", t.parlay ? "@" + legOdds : "",
                    "MixParlayStatus", t.parlay ? label(leg.status) : "", "MixParlayStatusId", t.parlay ? leg.status : "", "GlobalShowTime",
                    SERVER_TIME.format(Instant.ofEpochMilli(m.kickoff)), "MarketID", m.live(t.placedAt) ? "L" : "T",
                    "MRPercentage", "", "ACCode", ""));
        }
        boolean canCashOut = s.cashOutQuote(t) > 0;
        Map<String, Object> model = map("TransId", String.valueOf(t.transId), "TransIdFormat", String.valueOf(t.transId),
                "RefNo", String.valueOf(t.transId), "UserName", t.account.userName,
                "TransDate", DATE_TIME.format(Instant.ofEpochMilli(t.placedAt)), "OrigTransDate", t.placedAt,
                "WinLostDate", t.settledAt > 0 ? DATE.format(Instant.ofEpochMilli(t.settledAt)) : "",
                "GlobalShowTime", SERVER_TIME.format(Instant.ofEpochMilli(first.kickoff)),
                "SportType", String.valueOf(first.sportType), "SportName", t.parlay ? "Mix Parlay" : ApiServer.sportName(first.sportType),
                "BetType", t.parlay ? "29" : String.valueOf(t.legs.get(0).betType), "IsParlay", t.parlay,
                "MixParlayBetType", t.parlay ? "29" : "", "MixParlayBetTypeName", !t.parlay ? "" : t.bets > 1 ? t.cover.name() + " (" + t.bets + " bets)" : t.cover.name(),
                "Stake", OddsMath.text(t.stake), "OrgStake", OddsMath.text(t.stake), "Odds", t.parlay ? OddsMath.text(t.odds) : t.displayOdds,
                "OddType", String.valueOf(t.parlay ? OddsMath.DECIMAL : t.oddsType), "OddsSpread", "0", "Hdp1", "",
                "Status", label(t.status), "TicketStatus", t.status, "WinLost", State.isOpen(t) ? "0.00" : OddsMath.text(t.payout - t.stake),
                "Commission", "0.00", "IsCashOut", canCashOut || "cashout".equals(t.status), "ShowCashOutHistory", !t.cashOutHistory.isEmpty(),
                "CanDelete", false, "HasDetail", t.parlay, "HasResult", !State.isOpen(t), "HasBonus", false, "HasPrize", false,
                "HasRebate", false, "HasWindowResult", false, "IsBetBuilder", false, "IsGodOfFortune", false,
                "ModelType", "Sports", "GameName", "", "GameType", "", "GameGroup", GROUP, "VendorID", "", "TranID3rd", "",
                "ACCode", "", "SerialNo", "", "UserIP", "127.0.0.1", "choiceDetails", choices);
        if (canCashOut || "cashout".equals(t.status)) {
            model.put("CashOutTicket", Betting.cashOutTicket(t));
        }
        return model;
    }
}

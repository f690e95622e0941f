package standin;

import static standin.ApiServer.DATE;
import static standin.ApiServer.DATE_TIME;
import static standin.ApiServer.ok;
import static standin.ApiServer.reply;
import static standin.StandInServer.list;
import static standin.StandInServer.map;

import com.google.gson.JsonElement;

import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in (test scope) for the API server's Statement controller: the user's tickets as the
 * statement screens read them (waiting, running today and early, settled by day), ticket status,
 * parlay detail, cash-out history and the ticket counts. Only the sports-book group has tickets.
 */
final class Statements {

    private Statements() {
    }

    static final String GROUP = "SportsBook";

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
            case "GetSettledTicketGroup":
                return ok(list(map("GroupName", GROUP)));
            case "GetWaitingBets":
            case "GetRunningBetsToday":
            case "GetRunningBetsEarly": {
                List<Object> models = new ArrayList<>();
                for (State.Ticket t : s.ticketsOf(a)) {
                    if (!GROUP.equals(c.str("Args")) && !c.str("Args").isEmpty()) {
                        continue;
                    }
                    boolean early = !State.day(kickoffOf(t)).isAfter(today) ? false : true;
                    boolean wanted = "GetWaitingBets".equals(action) ? "waiting".equals(t.status)
                            : "running".equals(t.status) && (early == "GetRunningBetsEarly".equals(action));
                    if (wanted) {
                        models.add(betModel(t));
                    }
                }
                return ok("GetRunningBetsToday".equals(action) ? map("BetModels", models) : models);
            }
            case "GetSettledBetsLevel1": {
                LocalDate from = date(c.str("StartDate"), today.minusDays(14));
                Map<LocalDate, double[]> days = new TreeMap<>((x, y) -> y.compareTo(x));
                for (State.Ticket t : settled(a)) {
                    LocalDate d = State.day(t.settledAt);
                    if (!d.isBefore(from)) {
                        double[] sum = days.computeIfAbsent(d, k -> new double[3]);
                        sum[0] += t.stake;
                        sum[1] += t.payout - t.stake;
                        sum[2]++;
                    }
                }
                List<Object> rows = new ArrayList<>();
                int no = 1;
                for (Map.Entry<LocalDate, double[]> d : days.entrySet()) {
                    String day = d.getKey().toString();
                    rows.add(map("No", String.valueOf(no++), "Date", day, "WinLostDate", day, "OriWinLostDate", day,
                            "Stake", OddsMath.text(d.getValue()[0]), "Turnover", OddsMath.text(d.getValue()[0]),
                            "WinLoss", OddsMath.text(d.getValue()[1]), "Commission", "0.00",
                            "CreditDebit", OddsMath.text(d.getValue()[1]), "TicketCount", String.valueOf((int) d.getValue()[2]),
                            "IsArchive", false));
                }
                return ok(rows);
            }
            case "GetSettledBetsLevel2": {
                LocalDate day = date(c.str("Date"), today);
                List<Object> models = new ArrayList<>();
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
                        "Stake", OddsMath.text(t.stake), "WinLoss", winLoss, "Status", t.status);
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
            case "GetPendingBonus":
                return ok(0);
            case "GetPaid":
                return ok(list());
            case "UpdateReceived":
                return ok(true);
            case "GetBetResult":
                return ok(map("Url", ApiServer.page("result", "trans", c.str("TransID"))));
            case "Get3RdPartySettledBets":
                return ok(map("List", list(), "Url", ApiServer.page("result", "group", c.str("Args"), "date", c.str("WinLostDate")),
                        "Theme", "light"));
            case "Get3RdPartySettledBetsPopup":
                return ok(ApiServer.page("result", "url", c.str("Url"), "sport", c.str("SportID")));
            default:
                return null;
        }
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
        for (String pattern : new String[]{"yyyy-MM-dd", "yyyy/MM/dd", "MM/dd/yyyy", "yyyyMMdd"}) {
            try {
                return LocalDate.parse(text.length() > 10 ? text.substring(0, 10) : text, DateTimeFormatter.ofPattern(pattern));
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
            choices.add(map("SportType", String.valueOf(m.sportType), "SportName", ApiServer.sportName(m.sportType),
                    "LeagueID", String.valueOf(m.leagueId), "LeagueName", ApiServer.leagueName(m), "MatchId", String.valueOf(m.matchId),
                    "ParentMatchId", "0", "HomeName", m.homeName, "AwayName", m.awayName, "VS", "vs", "TransID", String.valueOf(t.transId),
                    "BetID", leg.pid + "_" + leg.betTeam, "BetType", String.valueOf(leg.betType), "BetTypeName", ApiServer.betTypeName(leg.betType),
                    "Choice", ApiServer.choice(m, leg.betTeam), "ChoiceClass", "", "Hdp1", ApiServer.hdpText(ApiServer.line(p, leg.betTeam)),
                    "Hdp2_1", "", "OddsInfo", legOdds, "OddsType", String.valueOf(t.parlay ? OddsMath.DECIMAL : t.oddsType),
                    "LiveScore", leg.homeScoreAtBet + "-" + leg.awayScoreAtBet, "MixParlayOdds", t.parlay ? OddsMath.text(leg.odds) : "",
                    "MixParlayStatus", t.parlay ? leg.status : "", "MixParlayStatusId", "", "GlobalShowTime",
                    ApiServer.SHOW_TIME.format(Instant.ofEpochMilli(m.kickoff)), "MarketID", m.live(t.placedAt) ? "L" : "T",
                    "MRPercentage", "", "ACCode", ""));
        }
        boolean canCashOut = s.cashOutQuote(t) > 0;
        Map<String, Object> model = map("TransId", String.valueOf(t.transId), "TransIdFormat", String.valueOf(t.transId),
                "RefNo", String.valueOf(t.transId), "UserName", t.account.userName,
                "TransDate", DATE_TIME.format(Instant.ofEpochMilli(t.placedAt)), "OrigTransDate", t.placedAt,
                "WinLostDate", t.settledAt > 0 ? DATE.format(Instant.ofEpochMilli(t.settledAt)) : "",
                "GlobalShowTime", ApiServer.SHOW_TIME.format(Instant.ofEpochMilli(first.kickoff)),
                "SportType", String.valueOf(first.sportType), "SportName", t.parlay ? "Mix Parlay" : ApiServer.sportName(first.sportType),
                "BetType", t.parlay ? "29" : String.valueOf(t.legs.get(0).betType), "IsParlay", t.parlay,
                "MixParlayBetType", t.parlay ? "29" : "", "MixParlayBetTypeName", t.parlay ? "Mix Parlay" : "",
                "Stake", OddsMath.text(t.stake), "OrgStake", OddsMath.text(t.stake), "Odds", t.parlay ? OddsMath.text(t.odds) : t.displayOdds,
                "OddType", String.valueOf(t.parlay ? OddsMath.DECIMAL : t.oddsType), "OddsSpread", "0", "Hdp1", "",
                "Status", t.status, "TicketStatus", t.status, "WinLost", State.isOpen(t) ? "0.00" : OddsMath.text(t.payout - t.stake),
                "Commission", "0.00", "IsCashOut", canCashOut || "cashout".equals(t.status), "ShowCashOutHistory", !t.cashOutHistory.isEmpty(),
                "CanDelete", false, "HasDetail", t.parlay, "HasResult", !State.isOpen(t), "HasBonus", false, "HasPrize", false,
                "HasRebate", false, "HasWindowResult", false, "IsBetBuilder", false, "IsGodOfFortune", false,
                "ModelType", "Sports", "GameName", "", "GameType", "", "GameGroup", GROUP, "VendorID", "", "TranID3rd", "",
                "ACCode", "", "SerialNo", "", "UserIP", "127.0.0.1", "ChoiceDetails", choices);
        if (canCashOut || "cashout".equals(t.status)) {
            model.put("CashOutTicket", Betting.cashOutTicket(t));
        }
        return model;
    }
}

package standin;

import static standin.ApiServer.ok;
import static standin.ApiServer.reply;
import static standin.StandInServer.list;
import static standin.StandInServer.map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in (test scope) for the API server's Betting controller: tickets quoted from the current
 * odds, single and parlay bets that take their stake from the balance, ticket and parlay status,
 * and cash-out at the price the state computes.
 */
final class Betting {

    private Betting() {
    }

    static Object handle(StandInServer.Call c, State.Account a, String action) {
        State s = ApiServer.s();
        JsonObject user = c.json().has("BetUserInfo") ? c.json().getAsJsonObject("BetUserInfo") : new JsonObject();
        int oddsType = user.has("oddsType") ? user.get("oddsType").getAsInt() : OddsMath.DECIMAL;
        switch (action) {
            case "GetTickets": {
                List<Object> result = new ArrayList<>();
                for (JsonObject info : selections(c, "BetTickets")) {
                    Map<String, Object> ticket = ticket(info, oddsType, a);
                    ticket.put("BetRecommends", additionalPurchases(info, oddsType, a));
                    result.add(ticket);
                }
                return ok(result);
            }
            case "GetPersonalRecommendTickets": {
                List<Object> result = new ArrayList<>();
                for (State.Match m : s.matches.values()) {
                    if (m.sportType != c.num("SportType") || m.finished || result.size() >= 3) {
                        continue;
                    }
                    for (State.Product p : m.products) {
                        if (s.open(p) && p.betType == 1) {
                            String team = p.sels.get("h") <= p.sels.get("a") ? "h" : "a";
                            JsonObject info = new JsonObject();
                            info.addProperty("oddsid", p.pid);
                            info.addProperty("betteam", team);
                            info.addProperty("type", "OU");
                            result.add(ticket(info, oddsType, a));
                        }
                    }
                }
                return ok(result);
            }
            case "SingleBet":
                return single(c, a, user, oddsType);
            case "GetParlayTicket":
                return parlayTicket(selections(c, "BetTickets"), a, new ArrayList<>());
            case "ParlayBet":
                return parlayBet(c, a);
            case "GetParlayStatusByTransId": {
                State.Ticket t = s.tickets.get(c.num("TransId"));
                if (t == null || t.account != a) {
                    return reply(1, "No such ticket.", map("Master", map(), "Slave", list()));
                }
                List<Object> slave = new ArrayList<>();
                for (State.Leg leg : t.legs) {
                    slave.add(map("MatchId", leg.matchId, "Status", status(t), "ReasonIdm", t.reasonId));
                }
                return ok(map("Master", map("Status", status(t), "ReasonID", t.reasonId), "Slave", slave));
            }
            case "RefreshCashOutTickets": {
                List<Object> result = new ArrayList<>();
                JsonArray list = c.json().has("TicketList") ? c.json().getAsJsonArray("TicketList") : new JsonArray();
                for (JsonElement e : list) {
                    JsonObject info = e.getAsJsonObject();
                    State.Ticket t = info.has("TransId") ? s.tickets.get(Long.parseLong(info.get("TransId").getAsString())) : null;
                    if (t != null && t.account == a) {
                        result.add(cashOutTicket(t));
                    }
                }
                return ok(result);
            }
            case "DoCashOut": {
                State.Ticket t = s.tickets.get(c.num("TransId"));
                if (t == null || t.account != a) {
                    return reply(-99, "No such ticket.", null);
                }
                double quote = s.cashOutQuote(t);
                if (quote <= 0) {
                    return reply(2, "Cash out is not available for this ticket.", cashOutTicket(t));
                }
                if (!c.json().has("CashOutPrice") || OddsMath.round2(c.json().get("CashOutPrice").getAsDouble()) != quote) {
                    return reply(1, "The cash out price has changed.", cashOutTicket(t));
                }
                s.cashOut(t, quote);
                return ok(cashOutTicket(t));
            }
            case "ConfirmCashOutStatus": {
                State.Ticket t = s.tickets.get(c.num("TransId"));
                return t == null || t.account != a ? reply(-99, "No such ticket.", null) : ok(cashOutTicket(t));
            }
            default:
                return null;
        }
    }

    static List<JsonObject> selections(StandInServer.Call c, String key) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject tickets = c.json().has(key) ? c.json().getAsJsonObject(key) : new JsonObject();
        if (tickets.has("MultiTicketInfo")) {
            for (JsonElement e : tickets.getAsJsonArray("MultiTicketInfo")) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** waiting, running or reject as the bet flow polls it; a settled ticket was running. */
    static String status(State.Ticket t) {
        return "waiting".equals(t.status) || "reject".equals(t.status) ? t.status : "running";
    }

    /** The quote of one selection (BetTicketBean's fields), with Code 6 when its market is closed. */
    static Map<String, Object> ticket(JsonObject info, int oddsType, State.Account a) {
        State s = ApiServer.s();
        State.Product p = s.products.get(info.has("oddsid") ? info.get("oddsid").getAsLong() : -1);
        String team = info.has("betteam") ? info.get("betteam").getAsString() : "";
        if (p == null || !p.sels.containsKey(team)) {
            return map("Code", 6, "Message", "The selection is not available.", "OddsStatus", "closeprice",
                    "Common", map("ErrorCode", 6, "ErrorMsg", "The selection is not available."), "BetRecommends", list());
        }
        State.Match m = p.match;
        boolean live = m.live(State.now());
        boolean open = s.open(p);
        double shown = OddsMath.shown(p.sels.get(team), p.betType, oddsType);
        boolean changed = info.has("odds") && info.get("odds").getAsDouble() != 0 && OddsMath.round2(info.get("odds").getAsDouble()) != shown;
        double line = ApiServer.line(p, team);
        return map("TicketType", info.has("type") ? info.get("type").getAsString() : "OU",
                "Minbet", String.valueOf(State.MIN_BET), "Maxbet", String.valueOf(State.MAX_BET),
                "QuickBet", a.profile.get("QuickBetStake").getAsString(),
                "Line", line, "DisplayHDP", ApiServer.lineText(p, team), "Hdp1", hdp1(p), "Hdp2", hdp2(p),
                "DisplayOdds", OddsMath.text(shown), "OddsID", p.pid, "Betteam", team,
                "LiveScore", live, "LiveHomeScore", m.homeScore, "LiveAwayScore", m.awayScore,
                "BetID", p.pid + "_" + team, "ChoiceValue", ApiServer.choice(m, team),
                "BettypeName", ApiServer.betTypeName(p.betType), "HomeName", m.homeName, "AwayName", m.awayName,
                "LeagueName", ApiServer.leagueName(m), "Bettype", String.valueOf(p.betType), "SportType", m.sportType,
                "SportName", ApiServer.sportName(m.sportType), "GameName", ApiServer.sportName(m.sportType),
                "IsLive", live, "IsInPlay", live, "Matchid", m.matchId, "HomeId", m.homeId, "AwayId", m.awayId,
                "Code", open ? 0 : 6, "Message", open ? "" : "The market is closed.", "isOddsChange", changed,
                "OddsInfo", "", "SrcOddsInfo", "", "OddsStatus", open ? "running" : "closeprice", "UseBonus", 0,
                "HasParlay", m.parlay, "LeagueGroupId", ApiServer.s().leagues.get(m.leagueId).get("LeagueGroupId").getAsInt(),
                "PriceType", OddsMath.followsOddsType(p.betType) ? oddsType : OddsMath.DECIMAL, "RecommendType", 0,
                "MRPercentage", "", "Common", map("ErrorCode", open ? 0 : 6, "ErrorMsg", open ? "" : "The market is closed."),
                "BetRecommends", list());
    }

    /** The additional purchases offered with a ticket: its match's other open markets, one selection each, unboosted. */
    static List<Object> additionalPurchases(JsonObject info, int oddsType, State.Account a) {
        State s = ApiServer.s();
        State.Product main = s.products.get(info.has("oddsid") ? info.get("oddsid").getAsLong() : -1);
        List<Object> list = new ArrayList<>();
        for (State.Product p : main == null ? List.<State.Product>of() : main.match.products) {
            if (p != main && s.open(p)) {
                JsonObject other = new JsonObject();
                other.addProperty("oddsid", p.pid);
                other.addProperty("betteam", p.sels.keySet().iterator().next());
                Map<String, Object> ticket = ticket(other, oddsType, a);
                ticket.put("OddsBeforeOddsBoost", ticket.get("DisplayOdds"));
                list.add(ticket);
            }
        }
        return list;
    }

    static double hdp1(State.Product p) {
        return p.betType == 3 || p.betType == 8 ? p.hdp : p.hdp < 0 ? -p.hdp : 0;
    }

    static double hdp2(State.Product p) {
        return p.betType == 3 || p.betType == 8 ? p.hdp : p.hdp > 0 ? p.hdp : 0;
    }

    static Object single(StandInServer.Call c, State.Account a, JsonObject user, int oddsType) {
        State s = ApiServer.s();
        boolean acceptBetter = user.has("acceptBetterOdds") && user.get("acceptBetterOdds").getAsBoolean();
        boolean acceptAny = user.has("acceptAnyOdds") && user.get("acceptAnyOdds").getAsBoolean();
        List<Object> items = new ArrayList<>();
        for (JsonObject info : selections(c, "BetTickets")) {
            double stake = info.has("stake") ? info.get("stake").getAsDouble() : 0;
            State.Product p = s.products.get(info.has("oddsid") ? info.get("oddsid").getAsLong() : -1);
            String team = info.has("betteam") ? info.get("betteam").getAsString() : "";
            Map<String, Object> item = map("Code", 0, "Message", "", "TransId_Cash", "0", "DisplayOdds", "", "Stake", OddsMath.text(stake),
                    "FinalBalance", OddsMath.text(a.balance), "BetDelaySec", 0, "CheckWaitingTicket", false, "MRPercentage", "",
                    "ACCode", "", "BetRecommends", list(), "IsInPlay", false, "Common", map("ErrorCode", 0, "ErrorMsg", ""));
            items.add(item);
            String refused = null;
            int code = 2;
            if (a.statementOnly > 0) {
                refused = "Betting is not available for this account.";
            } else if (p == null || !p.sels.containsKey(team) || !s.open(p)) {
                refused = "The market is closed.";
                code = 6;
            } else if (stake < State.MIN_BET) {
                refused = "The stake is below the minimum bet of " + State.MIN_BET + ".";
            } else if (stake > State.MAX_BET) {
                refused = "The stake is above the maximum bet.";
                code = 7;
                item.put("AdjustedMaxBet", State.MAX_BET);
            } else if (stake > a.balance) {
                refused = "Your balance is not enough for this stake.";
            }
            if (refused == null) {
                double current = p.sels.get(team);
                double shown = OddsMath.shown(current, p.betType, oddsType);
                double asked = info.has("odds") ? OddsMath.round2(info.get("odds").getAsDouble()) : shown;
                item.put("DisplayOdds", OddsMath.text(shown));
                boolean better = current > (OddsMath.followsOddsType(p.betType) ? OddsMath.toDecimal(asked, oddsType) : asked);
                if (asked != shown && !acceptAny && !(acceptBetter && better)) {
                    refused = "The odds have changed.";
                    code = 15;
                }
            }
            if (refused != null) {
                item.put("Code", code);
                item.put("Message", refused);
                item.put("Common", map("ErrorCode", code, "ErrorMsg", refused));
                continue;
            }
            State.Leg leg = leg(p, team);
            State.Ticket t = s.place(a, List.of(leg), new State.Cover("", "", 1, 1), stake, oddsType, false);
            boolean waiting = "waiting".equals(t.status);
            item.put("Code", waiting ? 1 : 0);
            item.put("Message", waiting ? "Your bet is waiting for confirmation." : "Your bet has been accepted.");
            item.put("TransId_Cash", String.valueOf(t.transId));
            item.put("FinalBalance", OddsMath.text(a.balance));
            item.put("BetDelaySec", waiting ? s.liveBetDelaySeconds : 0);
            item.put("CheckWaitingTicket", waiting);
            item.put("IsInPlay", p.match.live(State.now()));
            item.put("Hdp1", hdp1(p));
            item.put("Hdp2", hdp2(p));
            item.put("DisplayHDP", ApiServer.lineText(p, team));
            item.put("ChoiceValue", ApiServer.choice(p.match, team));
            item.put("LiveHomeScore", p.match.homeScore);
            item.put("LiveAwayScore", p.match.awayScore);
        }
        Map<String, Object> r = ok(null);
        r.put("ItemList", items);
        return r;
    }

    static State.Leg leg(State.Product p, String team) {
        State.Leg leg = new State.Leg();
        leg.matchId = p.match.matchId;
        leg.pid = p.pid;
        leg.betType = p.betType;
        leg.betTeam = team;
        leg.odds = p.sels.get(team);
        leg.hdp = p.hdp;
        leg.homeScoreAtBet = p.match.homeScore;
        leg.awayScoreAtBet = p.match.awayScore;
        leg.live = p.match.live(State.now());
        return leg;
    }

    /**
     * The parlay slip: each leg at decimal odds and the combinations ParlayPage's combo list takes for that many legs,
     * whose covers are added to {@code covers}, and the selections a parlay needs (CanBetTicketCnt), of which ParlayPage asks for the rest.
     */
    static Object parlayTicket(List<JsonObject> selections, State.Account a, List<State.Cover> covers) {
        State s = ApiServer.s();
        List<Object> tickets = new ArrayList<>();
        List<Double> legOdds = new ArrayList<>();
        int canBet = 0;
        List<Long> seenMatches = new ArrayList<>();
        for (JsonObject info : selections) {
            Map<String, Object> t = ticket(info, OddsMath.DECIMAL, a);
            State.Product p = s.products.get(info.has("oddsid") ? info.get("oddsid").getAsLong() : -1);
            int error = (Integer) t.get("Code");
            if (error == 0 && !p.match.parlay) {
                error = 46;
            } else if (error == 0 && seenMatches.contains(p.match.matchId)) {
                error = 47;
            }
            if (error == 0) {
                canBet++;
                legOdds.add(p.sels.get(info.get("betteam").getAsString()));
                seenMatches.add(p.match.matchId);
            }
            String msg = error == 46 ? "This selection is not available for parlay." : error == 47 ? "Only one selection per match." : (String) t.get("Message");
            t.put("Common", map("ErrorCode", error, "ErrorMsg", msg));
            tickets.add(t);
        }
        // the mix parlay of all the legs, each shorter fold, and the full covers named for this many legs (seed "parlayCombos"),
        // each with the k-folds it covers; its Type is its place in covers
        JsonObject names = s.seed.getAsJsonObject("parlayCombos");
        if (canBet >= 2) {
            covers.add(new State.Cover("isMixParlay", names.get("Mix").getAsString(), canBet, canBet));
            JsonArray folds = names.getAsJsonArray("Folds");
            for (int k = 2; k < canBet; k++) {
                String name = String.format(folds.get(Math.min(k - 2, folds.size() - 1)).getAsString(), k);
                covers.add(new State.Cover("isComboParlay", name, k, k));
            }
            for (String cover : new String[]{"System", "Lucky"}) {
                JsonObject named = names.getAsJsonObject(cover);
                if (named.has(String.valueOf(canBet))) {
                    String kind = "Lucky".equals(cover) ? "isLucky" : "isSystemParlay";
                    covers.add(new State.Cover(kind, named.get(String.valueOf(canBet)).getAsString(), "Lucky".equals(cover) ? 1 : 2, canBet));
                }
            }
        }
        List<Object> combos = new ArrayList<>();
        for (State.Cover cover : covers) {
            combos.add(combo(combos.size(), cover, legOdds));
        }
        return ok(map("Common", map("ErrorCode", 0, "ErrorMsg", ""),
                "Tickets", tickets, "comboData", combos, "CanBetTicketCnt", 2, "MinBet", State.MIN_BET));
    }

    /**
     * A combination of the parlay as ParlayPage's combo list reads it: its k-folds of the legs, paying the sum of their odds
     * products for a stake of one on each; its kind is its flag (isMixParlay, isComboParlay, ...).
     */
    static Map<String, Object> combo(int type, State.Cover cover, List<Double> legOdds) {
        double odds = OddsMath.folds(legOdds, cover.from(), cover.to());
        Map<String, Object> combo = map("Type", type, "Name", cover.name(), "BetCount", OddsMath.bets(legOdds.size(), cover.from(), cover.to()),
                "Odds", OddsMath.round2(odds), "MaxBet", State.MAX_BET,
                "MaxPayout", OddsMath.round2(State.MAX_BET * odds), "CanBet", true, "DoPlaceBet", false, "ErrorCode", 0,
                "ErrorMsg", "", "isMixParlay", false, "isComboParlay", false, "isSystemParlay", false, "isLucky", false);
        combo.put(cover.kind(), true);
        return combo;
    }

    static Object parlayBet(StandInServer.Call c, State.Account a) {
        State s = ApiServer.s();
        JsonObject slip = c.json().has("ParlayTicket") ? c.json().getAsJsonObject("ParlayTicket") : new JsonObject();
        List<JsonObject> selections = selections(c, "ParlayTicket");
        double stake = 0;
        Map<Integer, Long> comboStakes = new java.util.HashMap<>();
        if (slip.has("ComboListsInfo")) {
            for (JsonElement e : slip.getAsJsonArray("ComboListsInfo")) {
                JsonObject combo = e.getAsJsonObject();
                stake += combo.get("stake").getAsDouble() * (combo.has("betcount") ? Math.max(1, combo.get("betcount").getAsInt()) : 1);
                comboStakes.put(combo.has("type") ? combo.get("type").getAsInt() : 0, combo.get("stake").getAsLong());
            }
        }
        List<State.Cover> covers = new ArrayList<>();
        @SuppressWarnings("unchecked")
        Map<String, Object> quote = (Map<String, Object>) ((Map<String, Object>) parlayTicket(selections, a, covers)).get("Result");
        String refused = covers.isEmpty() ? "Please choose at least two selections from different matches."
                : a.statementOnly > 0 ? "Betting is not available for this account."
                : stake < State.MIN_BET ? "The stake is below the minimum bet of " + State.MIN_BET + "."
                : stake > a.balance ? "Your balance is not enough for this stake." : null;
        for (JsonObject info : selections) {
            State.Product p = s.products.get(info.has("oddsid") ? info.get("oddsid").getAsLong() : -1);
            if (refused == null && (p == null || !info.has("betteam") || !p.sels.containsKey(info.get("betteam").getAsString()) || !s.open(p))) {
                refused = "A selection is not available.";
            }
        }
        // the quoted combinations with the stake each was sent with, placed unless the slip is refused
        List<Object> combos = new ArrayList<>();
        for (Object quoted : (List<?>) quote.get("comboData")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> combo = new java.util.LinkedHashMap<>((Map<String, Object>) quoted);
            long comboStake = comboStakes.getOrDefault((Integer) combo.get("Type"), 0L);
            combo.put("Stake", comboStake);
            combo.put("DoPlaceBet", refused == null && comboStake > 0);
            combos.add(combo);
        }
        List<Object> items = new ArrayList<>();
        List<State.Leg> legs = new ArrayList<>();
        for (JsonObject info : selections) {
            State.Product p = s.products.get(info.has("oddsid") ? info.get("oddsid").getAsLong() : -1);
            String team = info.has("betteam") ? info.get("betteam").getAsString() : "";
            if (p == null || !p.sels.containsKey(team)) {
                items.add(map("Code", 6, "Message", "The selection is not available."));
                continue;
            }
            items.add(map("Code", refused == null ? 0 : 2, "Message", refused == null ? "" : refused,
                    "DisplayOdds", OddsMath.text(p.sels.get(team)), "ChoiceValue", ApiServer.choice(p.match, team),
                    "DisplayHDP", ApiServer.lineText(p, team), "Hdp1", hdp1(p), "Hdp2", hdp2(p),
                    "IsInPlay", p.match.live(State.now()), "BetDelaySec", 0, "Stake", OddsMath.text(stake)));
            legs.add(leg(p, team));
        }
        if (refused != null) {
            return ok(map("Code", 2, "Common", map("ErrorCode", 2, "ErrorMsg", refused), "Message", refused, "ItemList", items,
                    "CheckWaitingTicket", false, "comboData", combos, "CanBetTicketCnt", quote.get("CanBetTicketCnt"), "MinBet", State.MIN_BET));
        }
        // each combination staked is a ticket of its own on all the legs, its id in the answer's field for its kind
        Map<String, String> transIds = new java.util.HashMap<>();
        boolean waiting = false;
        for (int type = 0; type < covers.size(); type++) {
            State.Cover cover = covers.get(type);
            if (comboStakes.getOrDefault(type, 0L) > 0) {
                State.Ticket t = s.place(a, legs, cover, comboStakes.get(type), OddsMath.DECIMAL, true);
                waiting |= "waiting".equals(t.status);
                String field = "isLucky".equals(cover.kind()) ? "TransId_Lucky" : "isSystemParlay".equals(cover.kind()) ? "TransId_System" : "TransId_Combo";
                transIds.putIfAbsent(field, String.valueOf(t.transId));
            }
        }
        for (Object item : items) {
            @SuppressWarnings("unchecked")
            Map<String, Object> m = (Map<String, Object>) item;
            m.put("BetDelaySec", waiting ? s.liveBetDelaySeconds : 0);
        }
        return ok(map("Code", waiting ? 1 : 0, "Common", map("ErrorCode", 0, "ErrorMsg", ""),
                "Message", waiting ? "Your bet is waiting for confirmation." : "Your bet has been accepted.",
                "ItemList", items, "CheckWaitingTicket", waiting, "comboData", combos, "TransId_Combo", transIds.getOrDefault("TransId_Combo", ""),
                "TransId_System", transIds.getOrDefault("TransId_System", ""), "TransId_Lucky", transIds.getOrDefault("TransId_Lucky", ""),
                "FinalBalance", OddsMath.text(a.balance)));
    }

    /** CashOutTicketInfo: CanCashOut with the current price, Accept once sold, else CanNotCashOut. */
    static Map<String, Object> cashOutTicket(State.Ticket t) {
        double quote = ApiServer.s().cashOutQuote(t);
        String status = "cashout".equals(t.status) ? "Accept" : quote > 0 ? "CanCashOut" : "CanNotCashOut";
        return map("TransId", String.valueOf(t.transId), "Stake", t.stake,
                "CashOutPrice", "cashout".equals(t.status) ? t.cashOutPrice : quote, "Status", status, "AcCode", "");
    }
}

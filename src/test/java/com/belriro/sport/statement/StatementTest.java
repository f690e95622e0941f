/*
 * Runs the app's statement screens under Robolectric against StandInServer. Each test logs in
 * through AppDriver, places tickets by calling OddsApiManager directly, settles matches or uses
 * state already on the server, then taps through the lobby's statement tab and asserts on visible
 * texts, text colours, loaded web addresses and the screens that open. Servers start once for the
 * class, the server is reset before each test and the app process is ended after it. The helpers
 * share one waiting pattern: find walks the view tree depth first, waitForText and waitForView
 * retry it through AppDriver.waitUntil, and row climbs from a found view to its list row so that
 * row's buttons can be tapped.
 */
package com.belriro.sport.statement;

import static com.belriro.sport.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belriro.sport.AppDriver;
import com.belriro.sport.R;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.ui.view.CasinoResultWebViewActivity;
import com.belriro.sport.ui.view.FixturesActivity;
import com.belriro.sport.ui.view.Lobby2Activity;
import com.belriro.sport.ui.view.ParlayDetailActivity;
import com.belriro.sport.ui.view.RaceResultFragment;
import com.belriro.sport.ui.view.SettledNormalFragment;
import com.belriro.sport.ui.view.SettledReportFragment;
import com.belriro.sport.ui.view.StatementActivity;
import com.belriro.sport.ui.view.StatementUnSettleFragment;
import com.belriro.sport.ui.view.maintenance.UnderMaintenanceActivity;
import com.belriro.sport.ui.view.statement.AllbetResultDetailActivity;
import com.belriro.sport.ui.view.statement.SAGamingResultDetailActivity;
import com.belriro.sport.ui.view.statement.WMResultDetailActivity;
import com.belriro.sport.util.ConstantUtil;
import com.cymevia.sdk.lib.api.constant.TicketGroup;
import com.cymevia.sdk.lib.api.model.pmodel.BetUserInfo;
import com.cymevia.sdk.lib.api.model.pmodel.ComboListsInfo;
import com.cymevia.sdk.lib.api.model.pmodel.MultiTicketInfo;
import com.cymevia.sdk.lib.api.model.pmodel.ParlayTicketInfo;
import com.cymevia.sdk.lib.api.model.pmodel.TicketsInfo;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.function.Consumer;
import java.util.function.Predicate;

import standin.StandInServer;

/**
 * The statement jobs from the lobby's statement tab: open tickets with the waiting-ticket badge,
 * settled tickets by day, a parlay's detail, a live-casino round's result and the results pages.
 * Tickets are placed through the app's own betting calls, as its bet sheets place them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class StatementTest {

    @BeforeClass
    public static void servers() {
        AppDriver.startServers();
    }

    @Before
    public void seed() throws Exception {
        StandInServer.reset();
    }

    @After
    public void endProcess() {
        AppDriver.endProcess();
    }

    @Test
    public void unsettledShowsTheOpenTicketsAndTheBadgeCountsTheWaitingOne() throws Exception {
        StandInServer.admin("bet-delay", "seconds", "10");   // the tab's three loads end before the live bet runs
        Lobby2Activity lobby = AppDriver.loginAs("demo01", "pass1234");
        bet(700021, "h", 20);   // today, running
        bet(700031, "a", 15);   // early, running
        bet(700011, "a", 10);   // live: waits for confirmation
        TextView badge = lobby.findViewById(R.id.txtWaitingTicketNumber);
        // The badge is checked before the statement tab opens. It must read exactly "1", the live
        // bet alone, while the two other bets are already running.
        AppDriver.waitUntil("the waiting-ticket badge", () -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));

        tab(lobby);
        // The open-tickets page counts all three tickets, and the waiting live one is still open,
        // so it is counted too.
        waitForText(page(lobby, StatementUnSettleFragment.class), "Unsettled: 3");
        String shown = AppDriver.visibleTexts(lobby);
        // "Processing today: 1" is the waiting live bet, the same count the badge shows.
        assertTrue(shown, shown.contains("[Sports]") && shown.contains("[Processing today: 1]"));
        assertTrue(shown, shown.contains("[Green Rovers]") && shown.contains("[Sand Eagles]") && shown.contains("[Blue Hawks]"));
        // a row reads its line before the odds, and its sport and market as the bet sheet does
        assertTrue(shown, shown.contains("[Sea Wolves vs Sand Eagles] [+1.5@1.80] [Soccer /Handicap]"));

        // once the live bet runs, the badge hides and the tab, opened again, counts none waiting
        AppDriver.waitUntil("the badge to hide", () -> badge.getVisibility() == View.GONE);
        // Leaving for the home tab and tapping the statement tab again makes the page load its
        // tickets anew. waitUntil then polls until the reloaded counts read three open and none
        // waiting.
        lobby.findViewById(R.id.homeLayout).performClick();
        tab(lobby);
        AppDriver.waitUntil("the tab to count 3 open and none waiting",
                () -> AppDriver.visibleTexts(lobby).contains("[Unsettled: 3] [Processing today: 0]"));
    }

    @Test
    public void settledShowsATicketByDayAndOpensTheDayIntoItsTickets() throws Exception {
        Lobby2Activity lobby = AppDriver.loginAs("demo01", "pass1234");
        bet(700021, "h", 20);
        StandInServer.finishMatch(90002, 2, 0);
        String winLoss = String.format("%.2f", payout() - 20);

        tab(lobby);
        View settled = settled(lobby);
        // " (1) " matches the day header by the ticket count after its date, because waitForText
        // checks containment rather than equality.
        TextView day = waitForText(settled, " (1) ");
        assertTrue(texts(settled).contains("[" + winLoss + "]"));
        // The day's tickets appear only after the toggle on that day's row is tapped.
        row(day).findViewById(R.id.statementGroupToggleBtn).performClick();
        waitForText(settled, "Green Rovers");
        String shown = texts(settled);
        assertTrue(shown, shown.contains("[20.00]") && shown.contains("[Won " + winLoss + "]"));
        assertTrue(shown, shown.contains("[+0.5@1.92] [Soccer /Handicap]"));

        // the ticket's result button opens the match result page the result server keeps for it
        waitForView(settled, R.id.statementContentDetailBtn).performClick();
        Activity result = AppDriver.next(lobby);
        // The wait is for a web view with this id that has also recorded a loaded URL, not merely
        // for the view to exist.
        WebView web = waitForView(result.getWindow().getDecorView(), R.id.web_view, v -> Shadows.shadowOf(v).getLastLoadedUrl() != null);
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(StandInServer.baseUrl() + "/MobileResult/SportResult/PopupResult?custid=1001&"));
        // The page is fetched straight from the address the view loaded, to check that it carries
        // the final score.
        String html = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("Green Rovers 2 - 0 Golden Stags"));
    }

    @Test
    public void aSettledParlayOpensItsDetail() throws Exception {
        Lobby2Activity lobby = AppDriver.loginAs("demo01", "pass1234");
        parlay(10, 700021, "h", 700031, "h", 700011, "h");   // the last leg in play, at 1-0
        StandInServer.finishMatch(90001, 2, 0);
        StandInServer.finishMatch(90002, 2, 0);
        StandInServer.finishMatch(90003, 3, 0);
        // The parlay is one ticket on the server, so payout() returns its total. The total less
        // the stake of 10 is the parlay's win/loss.
        String winLoss = String.format("%.2f", payout() - 10);

        tab(lobby);
        View settled = settled(lobby);
        TextView day = waitForText(settled, " (1) ");
        row(day).findViewById(R.id.statementGroupToggleBtn).performClick();
        // a leg placed before kick-off shows its teams alone; the one placed in play, its score then apart from them
        waitForText(settled, "Red Lions vs Blue Hawks");
        String legs = texts(settled);
        // The in-play leg's score is wrapped in its own brackets before the teams, while the
        // pre-match leg shows the teams alone.
        assertTrue(legs, legs.contains("[Green Rovers vs Golden Stags]") && legs.contains("[[1-0] Red Lions vs Blue Hawks]"));
        assertTrue(legs, legs.contains("[Sea Wolves -1.5@2.05]") && legs.contains("[-1.5@2.05] [Soccer /Handicap]"));
        waitForView(settled, R.id.statementContentParlayComboBtn).performClick();

        Activity detail = AppDriver.next(lobby);
        // The combo button must open the parlay's detail screen and not another screen.
        assertTrue(detail instanceof ParlayDetailActivity);
        waitForText(detail.getWindow().getDecorView(), "Green Rovers (Green Rovers vs Golden Stags)");
        String shown = AppDriver.visibleTexts(detail);
        assertTrue(shown, shown.contains("Sea Wolves (Sea Wolves vs Sand Eagles)") && shown.contains("[Total: " + winLoss + "]"));
    }

    @Test
    @Config(qualifiers = "h3200dp")   // the day's four rows in view
    public void aQuarterLineIsSettledAsHalfTheStakeOnEachOfItsNeighbouringLines() throws Exception {
        StandInServer.admin("odds-interval", "seconds", "0");
        Lobby2Activity lobby = AppDriver.loginAs("demo01", "pass1234");
        bet(700041, "h", 20);   // North Stars -0.25 at 1.98: at 1-1 half lost, 10 back
        bet(700041, "a", 20);   // South Tides +0.25 at 1.86: half won, 10 x 1.86 + 10
        bet(700022, "o", 10);   // Over 2.75 at 2.02: at 2-1 half won, 5 x 2.02 + 5
        parlay(20, 700022, "o", 700031, "h");   // the over counts (1 + 2.02) / 2, Sea Wolves -1.5 won at 2.05
        StandInServer.finishMatch(90004, 1, 1);
        StandInServer.finishMatch(90002, 2, 1);
        StandInServer.finishMatch(90003, 3, 0);
        // The balance adds each return to 930. The half-lost North Stars bet returns 10. The
        // half-won South Tides bet returns 10 x 1.86 + 10 = 28.60, and the half-won over returns 5
        // x 2.02 + 5 = 15.10. The parlay returns 20 x 1.51 x 2.05 = 61.91, with its over leg
        // counting (1 + 2.02) / 2 = 1.51. The tolerance is 0.001.
        assertEquals(930 + 10 + 28.60 + 15.10 + 20 * 1.51 * 2.05, StandInServer.account("demo01").get("Balance").getAsDouble(), 0.001);

        tab(lobby);
        View settled = settled(lobby);
        row(waitForText(settled, " (4) ")).findViewById(R.id.statementGroupToggleBtn).performClick();
        // Each shown win/loss is the return less its stake, so the half-lost bet shows 10 - 20 =
        // -10.00.
        waitForText(settled, "Half Lost -10.00");
        String shown = texts(settled);
        // The other three are 28.60 - 20 = 8.60, 15.10 - 10 = 5.10 and 61.91 - 20 = 41.91, the
        // parlay's win.
        assertTrue(shown, shown.contains("[Half Won 8.60]") && shown.contains("[Half Won 5.10]") && shown.contains("[Won 41.91]"));
        assertTrue(shown, shown.contains("[Half Won]"));   // the parlay's over leg
    }

    @Test
    public void aLostParlayAndItsLostLegShowInTheLoseColourAndItsWonLegInTheWonColour() throws Exception {
        Lobby2Activity lobby = AppDriver.loginAs("demo01", "pass1234");
        parlay(10, 700021, "a", 700031, "h");   // Golden Stags -0.5 lost at 2-0, Sea Wolves -1.5 won at 3-0
        StandInServer.finishMatch(90002, 2, 0);
        StandInServer.finishMatch(90003, 3, 0);

        tab(lobby);
        View settled = settled(lobby);
        row(waitForText(settled, " (1) ")).findViewById(R.id.statementGroupToggleBtn).performClick();
        // Colours are read from the lobby's theme attributes, so the checks follow whatever values
        // the theme sets.
        int lose = ConstantUtil.getAttrColor(lobby, R.attr.statement_ticket_status_lose_color);
        assertEquals(lose, waitForText(settled, "Lost -10.00").getCurrentTextColor());
        // The ticket's status and its lost leg share the lose colour, while the won leg carries
        // the won colour.
        assertEquals(lose, ((TextView) AppDriver.find(settled, "Lost")).getCurrentTextColor());
        assertEquals(ConstantUtil.getAttrColor(lobby, R.attr.statement_ticket_status_won_color),
                ((TextView) AppDriver.find(settled, "Won")).getCurrentTextColor());
    }

    @Test
    public void aLiveCasinoRowOpensItsRoundResult() {
        // No bet is placed here: this account's settled casino rounds are read from the server as
        // it stands after reset.
        Lobby2Activity lobby = AppDriver.loginAs("demo02", "secret99");
        tab(lobby);
        // group switches the settled page to the named ticket group before the day row is looked
        // for.
        View settled = group(settled(lobby), TicketGroup.TICKET_GROUP_ALLBET);
        TextView day = waitForText(settled, " (2) ");
        // The day's total sums its two rounds: 47.50 - 20.00 = 27.50.
        assertTrue(texts(settled).contains("[27.50]"));   // banker won 47.50, player lost 20.00
        row(day).findViewById(R.id.statementGroupToggleBtn).performClick();
        // The round's row is found by its table and round id, and the button tapped is that row's
        // own detail button, not the day's toggle.
        row(waitForText(settled, "Table B01 / B01-0123")).findViewById(R.id.casinoStatementContentDetailBtn).performClick();

        Activity result = AppDriver.next(lobby);
        assertTrue(result instanceof AllbetResultDetailActivity);
        // The score is waited for because the result screen fills in the round after it has
        // opened.
        waitForText(result.getWindow().getDecorView(), "7 - 9");
        String shown = AppDriver.visibleTexts(result);
        assertTrue(shown, shown.contains("[Banker]") && shown.contains("B01-0123"));
    }

    @Test
    public void aWmRowOpensItsRoundDrawnFromItsTheme() {
        Activity result = round(TicketGroup.TICKET_GROUP_WM, "W03-0201");
        assertTrue(result instanceof WMResultDetailActivity);
        // the fragment fills in the game, then the hands, then the game id: shown once the round came with its hands
        waitForText(result.getWindow().getDecorView(), "Game ID W03-0201");
        assertTrue(AppDriver.visibleTexts(result), AppDriver.visibleTexts(result).contains("[Baccarat]"));
        // Each listed card slot must end up showing a drawable.
        dealt(result, R.id.player_img1, R.id.player_img2, R.id.banker_img1, R.id.banker_img2);
    }

    @Test
    public void anSaGamingRowOpensItsRoundWithItsCards() {
        Activity result = round(TicketGroup.TICKET_GROUP_SA_GAMING, "S02-0401");
        assertTrue(result instanceof SAGamingResultDetailActivity);
        dealt(result, R.id.img_dragon, R.id.img_tiger);
    }

    @Test
    public void theCasinoResultScreenLoadsTheRoundsPage() {
        Lobby2Activity lobby = AppDriver.loginAs("demo02", "secret99");
        // The screen is opened directly with a round id extra rather than from a statement row.
        Activity result = AppDriver.open(new Intent(lobby, CasinoResultWebViewActivity.class)
                .putExtra(CasinoResultWebViewActivity.PARA_REF_ID, "B01-0123"));
        String url = Shadows.shadowOf((WebView) result.findViewById(R.id.casinoWebView)).getLastLoadedUrl();
        // The loaded address must carry the session's current access token and the round id as
        // query parameters, each bounded by the separators checked here.
        assertTrue(url, url != null && url.contains("token=" + OddsApiManager.getInstance().getAccessToken() + "&")
                && url.contains("&refid=B01-0123&"));
    }

    /** demo02's settled third-party round of a group, opened from its row's detail button. */
    private static Activity round(TicketGroup ticketGroup, String round) {
        // Logs in, opens the settled page on the given group, opens its single day and taps the
        // named round's detail button. It returns whatever screen that starts, and the caller
        // checks its type.
        Lobby2Activity lobby = AppDriver.loginAs("demo02", "secret99");
        tab(lobby);
        View settled = group(settled(lobby), ticketGroup);
        row(waitForText(settled, " (1) ")).findViewById(R.id.statementGroupToggleBtn).performClick();
        row(waitForText(settled, round)).findViewById(R.id.casinoStatementContentDetailBtn).performClick();
        return AppDriver.next(lobby);
    }

    @Test
    public void anAllbetRoundSentWithoutItsCommissionLeavesTheRoundsAfterItShown() {
        // The round id given is the one listed after the round that came without a commission.
        roundAfterOneWithoutCommission(TicketGroup.TICKET_GROUP_ALLBET, "B02-0902");
    }

    @Test
    public void aBaccaratRoundSentWithoutItsCommissionLeavesTheRoundsAfterItShown() {
        roundAfterOneWithoutCommission(TicketGroup.TICKET_GROUP_WM, "W05-0912");
    }

    @Test
    public void aUrlRoundSentWithoutItsCommissionLeavesTheRoundsAfterItShown() {
        roundAfterOneWithoutCommission(TicketGroup.TICKET_GROUP_KENO_MAXGAME, "2020000922");
    }

    /** statement01's settled day of a group opened: its first round comes without a commission, the next one shows. */
    private static void roundAfterOneWithoutCommission(TicketGroup ticketGroup, String round) {
        // The opened day holds two rounds. The test passes once the named round, the one after the
        // round sent without a commission, is shown.
        Lobby2Activity lobby = AppDriver.loginAs("statement01", "view0001");
        tab(lobby);
        View settled = group(settled(lobby), ticketGroup);
        row(waitForText(settled, " (2) ")).findViewById(R.id.statementGroupToggleBtn).performClick();
        waitForText(settled, round);
    }

    @Test
    public void theWinLossReportGroupsTheDaysByWeekAndOpensADayIntoItsTickets() throws Exception {
        Lobby2Activity lobby = AppDriver.loginAs("demo01", "pass1234");
        bet(700021, "a", 30);
        StandInServer.finishMatch(90002, 2, 0);

        tab(lobby);
        // The report is the second page of the settled tab's inner tab layout.
        select(lobby, R.id.statementTabLayout, 1);
        select(lobby, R.id.tabNormalReport, 1);
        View report = loaded(page(lobby, SettledReportFragment.class));
        TextView week = waitForText(report, "This Week Total");
        // The week row reads the stake, then the label, then the net result: a bet of 30 lost
        // whole gives -30.00.
        assertTrue(texts(report), texts(report).contains("[30.00] [Win/Loss] [-30.00]"));
        // collapsingBtn opens the week into its days, and each day then opens into its tickets as
        // on the normal page.
        row(week).findViewById(R.id.collapsingBtn).performClick();
        TextView day = waitForText(report, " (1) ");
        row(day).findViewById(R.id.statementGroupToggleBtn).performClick();
        waitForText(report, "Golden Stags");
        assertTrue(texts(report), texts(report).contains("[Lost -30.00]"));
    }

    @Test
    public void aBonusPaidIsReportedAsNotReceivedOnTheServer() {
        Lobby2Activity lobby = AppDriver.loginAs("demo02", "secret99");
        tab(lobby);
        View settled = settled(lobby);
        // The bonus view is waited for first and "Received" is then searched only inside it, so
        // the status comes from the bonus row and not from a ticket.
        TextView received = waitForText(waitForView(settled, R.id.indoBonusView), "Received");
        assertTrue(texts(settled), texts(settled).contains("Bonus Amount:25.00"));

        // The tap goes to the row holding the text. The latest alert dialog is the confirmation
        // that this tap opens.
        row(received).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Report this bonus as not received?", ((TextView) confirm.findViewById(R.id.message)).getText().toString());
        // functionBtn confirms the report, after which the page reads its list again.
        confirm.findViewById(R.id.functionBtn).performClick();
        // the list is read again from the server, which now holds the bonus as not received
        AppDriver.waitUntil("the bonus to show as not received", () -> texts(settled).contains("[Not received]"));
    }

    @Test
    public void theResultsScoreboardAndFixturesPagesLoadTheirAddresses() throws Exception {
        Lobby2Activity lobby = AppDriver.loginAs("demo01", "pass1234");
        tab(lobby);
        select(lobby, R.id.statementTabLayout, 2);
        // The results page is the statement's third tab. Its web view is waited for until it has
        // loaded an address.
        WebView results = waitForView(page(lobby, RaceResultFragment.class), R.id.webView, v -> Shadows.shadowOf(v).getLastLoadedUrl() != null);
        String url = Shadows.shadowOf(results).getLastLoadedUrl();
        assertTrue(url, url.startsWith(StandInServer.baseUrl() + "/MobileResult/?UserLanguage=") && url.contains("&custId=1001&"));

        // a fixtures link tapped on the results page opens the fixtures screen on that address
        String link = "https://www.scoreboard.example/fixtures/soccer";
        // The web client is asked to handle the link as a tap would. It must claim the link by
        // returning true and start the fixtures screen itself.
        assertTrue(Shadows.shadowOf(results).getWebViewClient().shouldOverrideUrlLoading(results, link));
        Activity fixtures = AppDriver.next(lobby);
        assertTrue(fixtures instanceof FixturesActivity);
        assertEquals(link, Shadows.shadowOf((WebView) waitForView(fixtures.getWindow().getDecorView(), R.id.fixtures_web_view)).getLastLoadedUrl());

        // under maintenance the start offers the scoreboard, in the statement screen
        StandInServer.setMaintenance(true);
        // With maintenance switched on, a fresh launch is followed until it reaches the
        // maintenance screen.
        Activity maintenance = AppDriver.follow(AppDriver.launch(), UnderMaintenanceActivity.class);
        maintenance.findViewById(R.id.visitSabaSportsBtn).performClick();
        Activity statement = AppDriver.next(maintenance);
        assertTrue(statement instanceof StatementActivity);
        WebView board = waitForView(statement.getWindow().getDecorView(), R.id.sabawebview);
        assertEquals("https://www.scoreboard.example/category/board.html/?skin=5F86C5", Shadows.shadowOf(board).getLastLoadedUrl());
    }

    // ----- helpers -----

    /** Places a single bet through the app's betting call, as the bet sheet does. */
    static void bet(int oddsId, String team, int stake) {
        MultiTicketInfo info = new MultiTicketInfo();
        info.oddsid = oddsId;
        info.betteam = team;
        info.stake = stake;
        TicketsInfo tickets = new TicketsInfo();
        tickets.multiTicketInfos.add(info);
        // ItemList holds one item per ticket in the request, so the first item is this single
        // bet's outcome.
        JSONObject item = answer(listener -> OddsApiManager.getInstance().singleBet(tickets, user(), listener)).optJSONArray("ItemList").optJSONObject(0);
        // A code of 1 or less passes, and any higher code fails the test with the item's JSON as
        // the message.
        assertTrue(item.toString(), item.optInt("Code") <= 1);
    }

    /** Places a mix parlay of selections (odds id, team, ...) through the app's parlay call. */
    static void parlay(int stake, Object... selections) {
        ParlayTicketInfo slip = new ParlayTicketInfo();
        slip.multiTicketInfos = new ArrayList<>();
        // Selections are read in pairs of odds id then team. An odd count throws
        // ArrayIndexOutOfBoundsException, and wrong types throw on the casts.
        for (int i = 0; i < selections.length; i += 2) {
            MultiTicketInfo info = new MultiTicketInfo();
            info.oddsid = (Integer) selections[i];
            info.betteam = (String) selections[i + 1];
            slip.multiTicketInfos.add(info);
        }
        ComboListsInfo combo = new ComboListsInfo();
        combo.stake = stake;
        // One combo of one bet carries the whole stake, so the slip is a single mixed parlay of
        // all the legs.
        combo.betCount = 1;
        slip.comboListsInfos = new ArrayList<>();
        slip.comboListsInfos.add(combo);
        // The parlay call's answer holds its outcome under Result, not ItemList as the single
        // bet's does.
        JSONObject result = answer(listener -> OddsApiManager.getInstance().parlayBet(slip, user(), listener)).optJSONObject("Result");
        assertTrue(result.toString(), result.optInt("Code") <= 1);
    }

    /**
     * Every bet is placed with the language en-US, odds type 1 and acceptAnyOdds set to true.
     */
    private static BetUserInfo user() {
        BetUserInfo user = new BetUserInfo();
        user.setLang("en-US");
        user.setOddsType(1);
        user.setAcceptAnyOdds(true);
        return user;
    }

    private static JSONObject answer(Consumer<OddsApiManager.OnApiResponseListener> call) {
        // A one-slot array lets the anonymous listener store the answer, because a local captured
        // by an inner class must be effectively final.
        Object[] answer = new Object[1];
        call.accept(new OddsApiManager.OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object o) {
                answer[0] = o;
            }

            @Override
            public void onApiResponseFail(Exception e) {
                // A failure is stored too, so the wait below ends either way. The exception's text
                // is not a JSON object, so parsing it throws and it becomes an AssertionError
                // carrying that text.
                answer[0] = e;
            }
        });
        // Polls until one of the callbacks has run.
        AppDriver.waitUntil("the server's answer", () -> answer[0] != null);
        try {
            // The answer is parsed from its string form, so any success object whose toString is a
            // JSON object works.
            return new JSONObject(answer[0].toString());
        } catch (Exception e) {
            throw new AssertionError(String.valueOf(answer[0]), e);
        }
    }

    /** The payout of the account's only ticket, as the server holds it. */
    private static double payout() throws Exception {
        // The loop returns on the first ticket, so if the server held more than one, the payout
        // would be that of whichever it lists first.
        for (JsonElement t : StandInServer.state().getAsJsonArray("tickets")) {
            return t.getAsJsonObject().get("Payout").getAsDouble();
        }
        // Reached only when the server's state holds no tickets.
        throw new AssertionError("no ticket");
    }

    /** Waits for each slot of a dealt card to show one. */
    private static void dealt(Activity result, int... slots) {
        for (int slot : slots) {
            // A slot counts as dealt once its ImageView has a drawable, and a slot that is not
            // visible is never matched.
            waitForView(result.getWindow().getDecorView(), slot, (ImageView v) -> v.getDrawable() != null);
        }
    }

    /** Taps the lobby's statement tab and waits for its open tickets to load. */
    private static void tab(Lobby2Activity lobby) {
        lobby.findViewById(R.id.statementLayout).performClick();
        // The prefix "Unsettled: " matches whatever count follows it, so this waits only for the
        // page to load its tickets, not for a particular number.
        waitForText(page(lobby, StatementUnSettleFragment.class), "Unsettled: ");
    }

    /** Taps a tab of a tab layout. */
    private static void select(Activity activity, int tabLayout, int position) {
        TabLayout tabs = waitForView(activity.getWindow().getDecorView(), tabLayout);
        // The tab's own view is clicked as a tap would be, so the tab layout's selection listeners
        // run.
        tabs.getTabAt(position).view.performClick();
    }

    /** Taps the statement's settled tab; its normal page, once loaded. */
    private static View settled(Lobby2Activity lobby) {
        select(lobby, R.id.statementTabLayout, 1);
        return loaded(page(lobby, SettledNormalFragment.class));
    }

    /** Selects a ticket group in the settled page's group list, once offered. */
    private static View group(View settled, TicketGroup group) {
        // The spinner is waited for until it offers more than one group, so selection is not tried
        // on a list that is still being filled.
        Spinner groups = waitForView(settled, R.id.statement_switch_spinner, v -> v.getAdapter().getCount() > 1);
        for (int i = 0; i < groups.getAdapter().getCount(); i++) {
            // Adapter items are compared with the group's ordinal, so they must equal that boxed
            // integer. With no match the selection stays unchanged, and with several matches the
            // last one wins.
            if (groups.getAdapter().getItem(i).equals(group.ordinal())) {
                groups.setSelection(i);
            }
        }
        return settled;
    }

    /** A page once its list has loaded: its refresh indicator is off. */
    static View loaded(View page) {
        SwipeRefreshLayout list = page.findViewById(R.id.swipe_container);
        // Waits until the refresh indicator is off, then hands back the page for searching.
        AppDriver.waitUntil("the list to load", () -> !list.isRefreshing());
        return page;
    }

    /** The view of the screen's page of a type, once it has one. */
    static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        return AppDriver.fragment(activity, type).getView();
    }

    /** The list row that shows a view. */
    static View row(View view) {
        // Climbs parents until the next one up is the RecyclerView. A view outside any
        // RecyclerView climbs to the window root and then throws.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static TextView waitForText(View root, String text) {
        TextView[] found = new TextView[1];
        // Matching is by containment, so a part of a longer text finds its TextView. The
        // assignment inside the condition keeps the match for the return.
        AppDriver.waitUntil("\"" + text + "\"", () -> (found[0] = find(root, TextView.class, v -> v.getText().toString().contains(text))) != null);
        return found[0];
    }

    static <T extends View> T waitForView(View root, int id) {
        return waitForView(root, id, v -> true);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T waitForView(View root, int id, Predicate<T> condition) {
        View[] found = new View[1];
        // The wait is labelled with the id's resource entry name, so a timeout message names the
        // view.
        AppDriver.waitUntil("view " + root.getResources().getResourceEntryName(id),
                () -> (found[0] = find(root, View.class, v -> v.getId() == id && condition.test((T) v))) != null);
        return (T) found[0];
    }

    /** The first shown view of a type that meets the condition, in layout order. */
    private static <T extends View> T find(View view, Class<T> type, Predicate<T> condition) {
        // A view that is invisible or gone is rejected together with all its children, which are
        // never visited.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The view is tested before its children, which makes this a pre-order search in child
        // order that returns the first match.
        if (type.isInstance(view) && condition.test(type.cast(view))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, condition);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

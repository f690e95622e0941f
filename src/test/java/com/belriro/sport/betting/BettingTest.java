/*
 * Drives the betting screens end to end under Robolectric, on a 400 by 2400 dp screen, against
 * StandInServer, whose account balance and ticket list each test reads back to confirm what the
 * screens claim. Nearly every test logs in as demo01 through matchList, which lands on a
 * MatchActivity. From there it taps an odds cell found by odds, keys a stake into the bet sheet
 * that AppDriver.sheet finds by fragment tag, and follows the resulting sheet or activity through
 * AppDriver.next. Checks on the screen go through AppDriver.waitUntil, which polls a condition, so
 * text that fills in later still matches. The server is reset before each test, so every test
 * starts from the same accounts and an empty ticket list.
 */
package com.belriro.sport.betting;

import static com.belriro.sport.AppDriver.texts;
import static com.belriro.sport.AppDriver.find;
import static com.belriro.sport.AppDriver.sheet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.belriro.sport.AppDriver;
import com.belriro.sport.R;
import com.belriro.sport.bean.ComboItemBean;
import com.belriro.sport.ui.view.BetAdditionalPurchaseBottomSheetDialog;
import com.belriro.sport.ui.view.BetFlowBottomSheetDialog;
import com.belriro.sport.ui.view.BetSuccessBottomSheetDialog;
import com.belriro.sport.ui.view.CashOutDialog;
import com.belriro.sport.ui.view.Lobby2Activity;
import com.belriro.sport.ui.view.MainPage2Fragment;
import com.belriro.sport.ui.view.MatchActivity;
import com.belriro.sport.ui.view.ParlayBetFlowBottomSheetDialog;
import com.belriro.sport.ui.view.ParlayPromptBottomSheetDialog;
import com.belriro.sport.ui.view.ParlaySuccessBottomSheetDialog;
import com.belriro.sport.ui.view.SettledNormalFragment;
import com.belriro.sport.ui.view.SingleBetBottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/**
 * The betting jobs from a match list that the lobby opens: a single bet through its bet sheet and
 * the bet flow that follows it, a parlay through the cart and the parlay page, and a cash out from
 * the statement's open tickets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class BettingTest {

    @BeforeClass
    public static void servers() {
        // Runs once for the whole class, before any test; the servers then stay up while each test
        // ends its own process in endProcess.
        AppDriver.startServers();
    }

    @Before
    public void seed() throws Exception {
        // Puts the server back to its starting state before every test; the amounts asserted below
        // count down from a demo01 balance of 1000 (980 after a 20 stake), so they rely on this
        // reset.
        StandInServer.reset();
        // Sets the server's odds-interval setting to 0 seconds before each test, through the same
        // admin call the live test uses to change a score.
        StandInServer.admin("odds-interval", "seconds", "0");
    }

    @After
    public void endProcess() {
        // Ends the app's process after each test, so the next test's login in matchList starts
        // from a fresh lobby.
        AppDriver.endProcess();
    }

    @Test
    public void aSingleBetIsAcceptedTakesTheStakeAndShowsInTheStatement() throws Exception {
        // The Today tab's soccer list; Green Rovers' first cell is their home handicap.
        MatchActivity match = matchList("Today");
        tap(odds(match, "Green Rovers"));   // Green Rovers +0.5
        View sheet = sheet(match, SingleBetBottomSheetDialog.TAG);
        // Waits for the stake limits to arrive before reading the minimum, since the minimum is
        // asserted only once and does not poll.
        waitForText(sheet, R.id.betResultMaxValueTxt, "5000");
        assertEquals("5", text(sheet, R.id.betResultMinValueTxt));
        assertEquals("Green Rovers +0.5", text(sheet, R.id.betChoiceValueTxt));

        sheet.findViewById(R.id.betCalculatorBtn2).performClick();
        sheet.findViewById(R.id.betCalculatorBtn0).performClick();
        // The odds text carries one leading character before the number, so substring(1) drops it
        // before parsing.
        double odds = Double.parseDouble(text(sheet, R.id.betDisplayOddsTxt).substring(1));
        // The payout is the 20 stake times the shown odds, rounded to two decimals with a US
        // locale so the decimal point is a dot; at odds of 1.92 this waits for "38.40".
        waitForText(sheet, R.id.betResultPayoutValueTxt, String.format(Locale.US, "%.2f", 20 * odds));
        sheet.findViewById(R.id.btnPlaceBet).performClick();

        View flow = sheet(match, BetFlowBottomSheetDialog.TAG);
        waitForText(flow, R.id.betStatusMessageTxt, "Bet accepted");
        // 1000 less the 20 stake; the tolerance absorbs floating-point error in the server's
        // balance.
        assertEquals(980.0, balance("demo01"), 0.001);
        JsonObject ticket = tickets().get(0).getAsJsonObject();
        assertEquals(20.0, ticket.get("Stake").getAsDouble(), 0.001);
        // The flow sheet's ticket id must be the TransId the server recorded for the first and
        // only ticket.
        assertEquals("Ticket ID: " + ticket.get("TransId").getAsLong(), text(flow, R.id.ticketIdTxt));

        flow.findViewById(R.id.checkStatementBtn).performClick();
        Activity statement = AppDriver.next(match);
        // Polls the statement's visible texts, since its rows arrive after the screen opens.
        AppDriver.waitUntil("the ticket in the statement", () -> AppDriver.visibleTexts(statement).contains("Green Rovers"));

        // back on the list, a Money Line bet on City Comets (its third column, h at 1.62) pays once they win
        statement.onBackPressed();
        ((TabLayout) match.findViewById(R.id.tabsSports)).getTabAt(1).view.performClick();   // Basketball
        // City Comets give 3.5: -3.5 on their handicap cell, +3.5 on River Kings'
        assertEquals("[-3.5] [1.90]", texts(odds(match, "City Comets")).trim());
        // betField0_1 is the second handicap cell in City Comets' row, so it holds River Kings'
        // side of the same line.
        assertEquals("[+3.5] [1.95]", texts(odds(match, "City Comets", R.id.betField0_1)).trim());
        // betField2_0 is the Money Line cell the comment above describes.
        tap(odds(match, "City Comets", R.id.betField2_0));
        // Key 5 gives a stake of 5, which takes the balance from 980 to 975.
        View mlFlow = place(match, sheet(match, SingleBetBottomSheetDialog.TAG), R.id.betCalculatorBtn5);
        waitForText(mlFlow, R.id.betStatusMessageTxt, "Bet accepted");
        // Settles match 90101 at 50 to 45, a home win, which pays the Money Line bet just placed.
        StandInServer.finishMatch(90101, 50, 45);
        // The balance was 975 after both stakes; the 5 stake at 1.62 returns 8.10, so the expected
        // balance is 983.10.
        assertEquals(975 + 5 * 1.62, balance("demo01"), 0.001);

        // on Harbor Giants' match page, the sheet of their 1st Half Money Line (h at 1.77) names it
        matchPageSheetNames(match, R.id.frameToday, "Harbor Giants", "1.77", "Basketball /1st Half Money Line");
    }

    @Test
    public void anOutrightAndA1stHalf1X2AreNamedByTheirMarkets() throws Exception {
        // Red Lions to win their league (2.80): the sheet and the statement row name the market, the row no "vs"
        MatchActivity match = matchList("Today");
        match.findViewById(R.id.frameOutright).performClick();
        // Waits until the soccer list's Golden Stags row is gone, which shows the list has
        // switched to the outright view.
        AppDriver.waitUntil("the outright list", () -> find(match.matchListView, "Golden Stags") == null);
        click(match.matchListView, "Harbour Premier League");
        // Tapping the league opens a separate outright screen, which is a FragmentActivity so that
        // its bet sheet can be found by tag.
        FragmentActivity outright = (FragmentActivity) AppDriver.next(match);
        AppDriver.waitUntil("the prices", () -> find(outright.getWindow().getDecorView(), "2.80") != null);
        click(outright.getWindow().getDecorView(), "2.80");
        View sheet = sheet(outright, SingleBetBottomSheetDialog.TAG);
        waitForText(sheet, R.id.betDetailTxt, "Soccer /Outright");
        // A stake of 5 on the outright, placed through the same helper as a match bet.
        View flow = place(outright, sheet, R.id.betCalculatorBtn5);
        waitForText(flow, R.id.betStatusMessageTxt, "Bet accepted");
        flow.findViewById(R.id.checkStatementBtn).performClick();
        Activity statement = AppDriver.next(outright);
        // The bracketed form matches a whole text entry, so this waits for the row naming the
        // market and not some longer text that contains it.
        AppDriver.waitUntil("the ticket", () -> AppDriver.visibleTexts(statement).contains("[Soccer /Outright]"));
        // the row joins home, "vs" and away with spaces: the team alone, no "Red Lions vs "
        assertTrue(AppDriver.visibleTexts(statement), AppDriver.visibleTexts(statement).contains("[Red Lions  ]"));

        // on Iron Foxes' live match page, the sheet of their 1st Half 1X2 (1 at 2.65) names it
        matchPageSheetNames(match, R.id.frameLive, "Iron Foxes", "2.65", "Soccer /1st Half 1X2");
    }

    @Test
    public void anAdditionalPurchaseTakenWithTheBetIsPlacedAsItsOwnTicket() throws Exception {
        MatchActivity match = matchList("Today");
        tap(odds(match, "Green Rovers"));
        View sheet = sheet(match, SingleBetBottomSheetDialog.TAG);
        RecyclerView offers = sheet.findViewById(R.id.additionalPurchaseRecyclerView);
        // The offers fill in after the sheet opens, so this waits until the list shows at least
        // one row before the stake is keyed.
        AppDriver.waitUntil("the additional purchases", () -> offers.isShown() && offers.getChildCount() > 0);
        sheet.findViewById(R.id.betCalculatorBtn2).performClick();
        sheet.findViewById(R.id.betCalculatorBtn0).performClick();
        View offer = offers.getChildAt(0);   // Over 2.75, offered at half the stake
        // The offer's stake follows the keyed stake; at a stake of 20 it waits for "10".
        waitForText(offer, R.id.stakeValue, "10");
        // Tapping the offer's content selects it, so placing the bet also places the offer.
        offer.findViewById(R.id.ticketContentView).performClick();
        sheet.findViewById(R.id.btnPlaceBet).performClick();

        View result = sheet(match, BetAdditionalPurchaseBottomSheetDialog.TAG);
        // Splitting on the phrase with a limit of -1 keeps trailing empty pieces, so the count is
        // right even when the text ends with the phrase; two occurrences give three pieces, one
        // for each accepted ticket.
        AppDriver.waitUntil("both tickets accepted", () -> texts(result).split("Bet accepted", -1).length == 3);
        assertTrue(texts(result), texts(result).contains("[Over 2.75]"));
        // 1000 less the 20 bet and the 10 offer.
        assertEquals(970.0, balance("demo01"), 0.001);
        assertEquals(2, tickets().size());
    }

    @Test
    public void aStakeUnderTheMinimumOrOverTheMaximumIsAdjustedAndOneOverTheBalanceIsRefused() throws Exception {
        MatchActivity match = matchList("Today");
        tap(odds(match, "Green Rovers"));
        View sheet = sheet(match, SingleBetBottomSheetDialog.TAG);
        waitForText(sheet, R.id.betResultMaxValueTxt, "5000");
        View tip = sheet.findViewById(R.id.fl_stake_limit_tip);

        // under the minimum of 5: not sent, the stake is raised to the minimum
        sheet.findViewById(R.id.betCalculatorBtn3).performClick();
        // With a stake of 3 keyed, placing the bet shows the limit tip instead of sending
        // anything.
        sheet.findViewById(R.id.btnPlaceBet).performClick();
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertTrue(text(sheet, R.id.txt_stake_limit), text(sheet, R.id.txt_stake_limit).startsWith("Stake adjusted to the minimum 5"));
        // Only the start is checked, since the stake field may format the adjusted amount with
        // decimals.
        assertTrue(text(sheet, R.id.inputBetBetRightTxt), text(sheet, R.id.inputBetBetRightTxt).startsWith("5"));

        // over the maximum of 5000: not sent, the stake is lowered to the maximum
        sheet.findViewById(R.id.inputBetClean).performClick();
        // Keys 6, 00 and 0 give 6000, which the field shows with a thousands separator.
        for (int key : new int[]{R.id.betCalculatorBtn6, R.id.betCalculatorBtn00, R.id.betCalculatorBtn0}) {
            sheet.findViewById(key).performClick();
        }
        assertEquals("6,000", text(sheet, R.id.inputBetBetRightTxt));
        // The first press at 6000 only lowers the stake to 5000, and no ticket is sent.
        sheet.findViewById(R.id.btnPlaceBet).performClick();
        assertTrue(text(sheet, R.id.txt_stake_limit), text(sheet, R.id.txt_stake_limit).startsWith("Stake adjusted to the maximum 5,000"));
        // Confirms the over-maximum press reached no ticket on the server.
        assertEquals(0, tickets().size());

        // 5000 is over the balance of 1000: the server refuses it and the sheet says why
        sheet.findViewById(R.id.btnPlaceBet).performClick();
        waitForText(sheet, R.id.betMsgTxt, "Your balance is not enough for this stake.");
        assertEquals(0, tickets().size());
        // A refused bet takes nothing from the balance.
        assertEquals(1000.0, balance("demo01"), 0.001);
    }

    @Test
    public void aLiveBetWaitsThenIsAcceptedOrRejectedForAGoalDuringTheDelay() throws Exception {
        MatchActivity match = matchList("Live");

        // Red Lions head the Live list; a stake of 5 placed on their home handicap.
        View flow = placeBet(match, "Red Lions", R.id.betCalculatorBtn5);
        // A live bet first shows as in process, then turns to accepted after the delay, so both
        // messages are awaited in order.
        waitForText(flow, R.id.betStatusMessageTxt, "Bet in process");
        waitForText(flow, R.id.betStatusMessageTxt, "Bet accepted");
        assertEquals(995.0, balance("demo01"), 0.001);

        flow.findViewById(R.id.backMatchListBtn).performClick();
        // The second live bet, with a stake of 7, is left waiting in its delay.
        flow = placeBet(match, "Red Lions", R.id.betCalculatorBtn7);
        // Sets match 90001's home score to 2 while that bet waits, which is the goal that gets it
        // rejected.
        StandInServer.admin("score", "match", "90001", "home", "2");
        waitForText(flow, R.id.betStatusMessageTxt, "The bet was rejected");
        // The rejected 7 stake is not taken, so the balance stays at 995.
        assertEquals(995.0, balance("demo01"), 0.001);
        // Index 1 is the second ticket, the one placed during the goal.
        assertEquals("reject", tickets().get(1).getAsJsonObject().get("Status").getAsString());
    }

    @Test
    public void aParlayOfTwoMatchesIsPlacedFromTheCart() throws Exception {
        MatchActivity match = matchList("Today");
        addToParlay(match, "Green Rovers");
        // The cart counter on the list shows one pick.
        waitForText(match.getWindow().getDecorView(), R.id.parlay_icon_count_txt, "1");
        // one pick is no parlay yet: the slip asks for another and takes nothing
        match.findViewById(R.id.parlayIconWithTip).performClick();
        Activity slip = AppDriver.next(match);
        // With one pick the slip asks for one more and places nothing.
        waitForText(slip.getWindow().getDecorView(), R.id.parlayPromptDes, "Add 1 more selection(s) to place a parlay");
        assertEquals(1000.0, balance("demo01"), 0.001);
        // Leaves the slip and goes back to the match list.
        slip.findViewById(R.id.parlaySeeMoreGameBtn).performClick();
        // the picked match's row still binds: the pick shows as picked, the away side is quoted as its cell shows
        ViewGroup picked = (ViewGroup) odds(match, "Green Rovers");
        // The picked cell's background must come from the parlay drawable, which shows the row
        // still binds its pick after returning to the list.
        AppDriver.waitUntil("the pick to show", () -> picked.getChildAt(0).getBackground() != null
                && Shadows.shadowOf(picked.getChildAt(0).getBackground()).getCreatedFromResId() == R.drawable.round_bg_odds_parlay);
        // Two ticks move the odds, so the check below compares moved prices and not the starting
        // ones.
        StandInServer.tickOdds();
        StandInServer.tickOdds();
        View away = odds(match, "Green Rovers", R.id.betField0_1);
        // Same 500 ms gap before a tap that addToParlay keeps.
        SystemClock.sleep(500);
        tap(away);
        View quote = sheet(match, SingleBetBottomSheetDialog.TAG);
        waitForText(quote, R.id.betResultMaxValueTxt, "5000");
        // The away cell must show the price the bet sheet quotes, without the sheet's leading
        // character.
        waitForText(away, R.id.textBetOdds, text(quote, R.id.betDisplayOddsTxt).substring(1));
        // Closes the quote sheet without betting, then waits until the fragment manager no longer
        // holds its tag before moving on.
        quote.findViewById(R.id.touch_outside).performClick();
        AppDriver.waitUntil("the sheet to close", () -> match.getSupportFragmentManager().findFragmentByTag(SingleBetBottomSheetDialog.TAG) == null);
        match.findViewById(R.id.frameEarly).performClick();
        // A second pick, from the Early tab, makes the cart a parlay.
        addToParlay(match, "Sea Wolves");
        waitForText(match.getWindow().getDecorView(), R.id.parlay_icon_count_txt, "2");

        match.findViewById(R.id.parlayIconWithTip).performClick();
        Activity page = AppDriver.next(match);
        AppDriver.waitUntil("the combos", () -> AppDriver.visibleTexts(page).contains("Mix Parlay"));
        RecyclerView combos = page.findViewById(R.id.parlayComboListView);
        // Tapping the stake field of the first combo row opens that row's own number keys.
        combos.getChildAt(0).findViewById(R.id.inputBetRightBg).performClick();
        // The keys appear inside the row, so the wait is on the row's key being shown.
        AppDriver.waitUntil("the combo's keys", () -> combos.getChildAt(0).findViewById(R.id.betCalculatorBtn1).isShown());
        combos.getChildAt(0).findViewById(R.id.betCalculatorBtn1).performClick();
        combos.getChildAt(0).findViewById(R.id.betCalculatorBtn0).performClick();
        // Takes the odds after the "@", which Double.parseDouble reads even with the space before
        // them; a combo at 3.94 gives a payout of 39.40.
        double odds = Double.parseDouble(text(combos.getChildAt(0), R.id.parlayComboOddsTxt).split("@")[1]);   // as the odds moved
        // The payout is the stake of 10 times those odds.
        waitForText(page.getWindow().getDecorView(), R.id.betResultPayoutValueTxt, String.format(Locale.US, "%.2f", 10 * odds));
        page.findViewById(R.id.btnPlaceBet).performClick();

        waitForText(page.getWindow().getDecorView(), R.id.betStatusMessageTxt, "Bet accepted");
        assertEquals(990.0, balance("demo01"), 0.001);
        JsonObject ticket = tickets().get(0).getAsJsonObject();
        // The ticket must be a parlay with a stake of exactly 10.
        assertTrue(ticket.toString(), ticket.get("Parlay").getAsBoolean() && ticket.get("Stake").getAsDouble() == 10);
        page.findViewById(R.id.backMatchListBtn).performClick();   // back to the list with the cart emptied
        // The cart icon hides once the cart is empty.
        AppDriver.waitUntil("the cart to empty", () -> !match.findViewById(R.id.parlayIconWithTip).isShown());
    }

    @Test
    public void aDoublesStakeOnThreeLegsIsItsOwnTicketAndPaysTheDoubleThatWon() throws Exception {
        MatchActivity match = matchList("Today");
        // The three picks come from Today, Early and Live, one each.
        addToParlay(match, "Green Rovers");   // +0.5 at 1.92
        waitForText(match.getWindow().getDecorView(), R.id.parlay_icon_count_txt, "1");
        match.findViewById(R.id.frameEarly).performClick();
        addToParlay(match, "Sea Wolves");   // -1.5 at 2.05
        waitForText(match.getWindow().getDecorView(), R.id.parlay_icon_count_txt, "2");
        match.findViewById(R.id.frameLive).performClick();
        addToParlay(match, "Red Lions");   // -0.5 at 1.95
        waitForText(match.getWindow().getDecorView(), R.id.parlay_icon_count_txt, "3");

        match.findViewById(R.id.parlayIconWithTip).performClick();
        Activity page = AppDriver.next(match);
        // Three picks show a link to all multiples, which lists the doubles row among the combos.
        AppDriver.waitUntil("the combos", () -> AppDriver.visibleTexts(page).contains("[Show all multiples]"));
        click(page.getWindow().getDecorView(), "Show all multiples");
        AppDriver.waitUntil("the doubles", () -> AppDriver.visibleTexts(page).contains("[Doubles]"));
        // Child 1 of the combo list is taken as the doubles row, and the next line asserts that it
        // is.
        View doubles = ((RecyclerView) page.findViewById(R.id.parlayComboListView)).getChildAt(1);
        assertTrue(texts(doubles), texts(doubles).contains("[Doubles]"));
        doubles.findViewById(R.id.inputBetRightBg).performClick();
        AppDriver.waitUntil("the doubles' keys", () -> doubles.findViewById(R.id.betCalculatorBtn5).isShown());
        // A stake of 5 on the doubles row places three bets of 5, one for each pair of the three
        // legs.
        doubles.findViewById(R.id.betCalculatorBtn5).performClick();
        page.findViewById(R.id.btnPlaceBet).performClick();
        waitForText(page.getWindow().getDecorView(), R.id.betStatusMessageTxt, "Bet accepted");
        assertEquals(985.0, balance("demo01"), 0.001);   // 3 bets of 5

        // Green Rovers lose: of the three doubles only Sea Wolves with Red Lions pays
        StandInServer.finishMatch(90002, 0, 2);
        StandInServer.finishMatch(90003, 3, 0);
        StandInServer.finishMatch(90001, 2, 0);
        // Only the Sea Wolves and Red Lions double pays: 5 × 2.05 × 1.95 = 19.9875, added to 985
        // and checked to within 0.01.
        assertEquals(985 + 5 * 2.05 * 1.95, balance("demo01"), 0.01);
        page.findViewById(R.id.checkStatementBtn).performClick();
        // The statement screen; its tab 1 is the settled list.
        FragmentActivity statement = (FragmentActivity) AppDriver.next(page);
        ((TabLayout) statement.findViewById(R.id.statementTabLayout)).getTabAt(1).view.performClick();
        View settled = AppDriver.fragment(statement, SettledNormalFragment.class).getView();
        // the page may load its days twice as it opens: the day is opened once none has loaded for a second
        SwipeRefreshLayout days = settled.findViewById(R.id.swipe_container);
        // A one-slot array, so the lambda below can update the time when the refresh was last
        // seen.
        long[] quietSince = {System.currentTimeMillis()};
        AppDriver.waitUntil("the settled day", () -> {
            // Any poll that finds the list refreshing moves the quiet start to now.
            quietSince[0] = days.isRefreshing() ? System.currentTimeMillis() : quietSince[0];
            View toggle = settled.findViewById(R.id.statementGroupToggleBtn);
            // The day is ready only after more than 1000 ms with no refresh and with its toggle
            // shown.
            return System.currentTimeMillis() - quietSince[0] > 1000 && toggle != null && toggle.isShown();
        });
        settled.findViewById(R.id.statementGroupToggleBtn).performClick();
        // The row shows the net win: 19.9875 less the 15 staked is 4.9875, which formats as
        // "4.99".
        String won = "[Won " + String.format(Locale.US, "%.2f", 5 * 2.05 * 1.95 - 15) + "]";
        AppDriver.waitUntil("the doubles' row", () -> texts(settled).contains("[Doubles (3 bets)]") && texts(settled).contains(won));
    }

    @Test
    public void anOpenTicketIsCashedOutAtTheQuotedPriceAndListedInItsHistory() throws Exception {
        MatchActivity match = matchList("Today");
        // A stake of 9 on Green Rovers, which leaves a balance of 991.
        View flow = placeBet(match, "Green Rovers", R.id.betCalculatorBtn9);
        waitForText(flow, R.id.betStatusMessageTxt, "Bet accepted");
        // One odds tick after the bet, before the statement is opened.
        StandInServer.tickOdds();
        flow.findViewById(R.id.checkStatementBtn).performClick();
        FragmentActivity statement = (FragmentActivity) AppDriver.next(match);
        AppDriver.waitUntil("the open ticket", () -> AppDriver.visibleTexts(statement).contains("Green Rovers"));
        statement.findViewById(R.id.statementTicketContentLayout).performClick();   // opens the ticket's details
        // The button is awaited until it is both shown and enabled, which is when it has a price
        // to offer.
        AppDriver.waitUntil("the cash-out price", () -> statement.findViewById(R.id.cashOutBtn).isShown()
                && statement.findViewById(R.id.cashOutBtn).isEnabled());
        statement.findViewById(R.id.cashOutBtn).performClick();
        View dialog = sheet(statement, CashOutDialog.TAG);
        // The dialog's price is read as a plain number and is the amount the balance must rise by.
        double price = Double.parseDouble(text(dialog, R.id.cashOutPriceTxt));
        dialog.findViewById(R.id.functionBtn).performClick();   // Yes
        waitForText(dialog, R.id.statusTxt, "Cash out successful");
        // 991 plus the cash-out price.
        assertEquals(991 + price, balance("demo01"), 0.001);
        assertEquals("cashout", tickets().get(0).getAsJsonObject().get("Status").getAsString());
        dialog.findViewById(R.id.functionBtn).performClick();   // Confirm
        // Waits until the open tickets' count no longer reads one.
        AppDriver.waitUntil("the ticket to leave the open tickets", () -> !AppDriver.visibleTexts(statement).contains("[Unsettled: 1]"));

        // the settled day holds it with its cash-out history
        ((TabLayout) statement.findViewById(R.id.statementTabLayout)).getTabAt(1).view.performClick();
        View settled = AppDriver.fragment(statement, SettledNormalFragment.class).getView();
        // Waits for the settled day's toggle before opening the day.
        AppDriver.waitUntil("the settled day", () -> settled.findViewById(R.id.statementGroupToggleBtn) != null
                && settled.findViewById(R.id.statementGroupToggleBtn).isShown());
        settled.findViewById(R.id.statementGroupToggleBtn).performClick();
        // The cash-out button shows only on a row once the day is open.
        AppDriver.waitUntil("the cashed-out ticket", () -> settled.findViewById(R.id.statementContentCashOutBtn) != null
                && settled.findViewById(R.id.statementContentCashOutBtn).isShown());
        settled.findViewById(R.id.statementContentCashOutBtn).performClick();
        Activity history = AppDriver.next(statement);
        // The history's win/loss is the price less the stake of 9, to two decimals.
        String winLoss = String.format(Locale.US, "%.2f", price - 9);
        AppDriver.waitUntil("the history", () -> AppDriver.visibleTexts(history).contains("[Cash Out] [" + winLoss + "]"));
    }

    @Test
    public void theResultSheetsShowTheirBetsAgainWhenTheMatchListIsMadeAnew() throws Exception {
        MatchActivity match = matchList("Today");
        // One combo, a Mix Parlay at 3.94 with a stake of 10, shared by both parlay sheets below.
        ArrayList<ComboItemBean> combos = new ArrayList<>(Collections.singletonList(new ComboItemBean("Mix Parlay", "3.94", "10")));
        String accepted = "Your bet has been accepted.";
        // Each result sheet is shown straight on the list screen under its own tag, with no bet
        // placed.
        new BetSuccessBottomSheetDialog(match, accepted).show(match.getSupportFragmentManager(), "betSuccess");
        new ParlaySuccessBottomSheetDialog(match, combos, 10, 39.4, accepted, "2").show(match.getSupportFragmentManager(), "parlaySuccess");
        new ParlayPromptBottomSheetDialog(match, 1).show(match.getSupportFragmentManager(), "parlayPrompt");
        new ParlayBetFlowBottomSheetDialog(match, combos, 10, 39.4, accepted, false, "123").show(match.getSupportFragmentManager(), "parlayBetFlow");
        // Waits for the last sheet to be present before the screen is made anew.
        sheet(match, "parlayBetFlow");

        // the device turns: the screen and its sheets are made anew from what they saved
        MatchActivity turned = recreate(match);
        assertEquals(accepted, text(sheet(turned, "betSuccess"), R.id.betSuccessMessageTxt));
        // Every text of the parlay result sheet in order: message, bet count "2", combo, stake 10,
        // total stake 10, payout 39.40 and its two buttons.
        assertEquals("[" + accepted + "] [Bets] [2] [Mix Parlay] [Odds @ 3.94] [10] [Total stake] [10] [Payout] [39.40] [Close] [Statement]",
                texts(sheet(turned, "parlaySuccess")).trim());
        assertEquals("Add 1 more selection(s) to place a parlay", text(sheet(turned, "parlayPrompt"), R.id.parlayPromptDes));
        View flow = sheet(turned, "parlayBetFlow");
        // The flow sheet must show its combo row again after being made anew.
        assertTrue(texts(flow), texts(flow).contains("[Mix Parlay] [Odds @ 3.94] [10]"));
    }

    @Test
    public void aParlayBetFlowSheetShowsTheStatusOfItsTicket() throws Exception {
        MatchActivity match = matchList("Today");
        // An empty combo list with ticket id 123; the sheet must still reach the accepted status.
        new ParlayBetFlowBottomSheetDialog(match, new ArrayList<>(), 10, 39.4, "Your bet has been accepted.", false, "123")
                .show(match.getSupportFragmentManager(), "parlayBetFlow");
        waitForText(sheet(match, "parlayBetFlow"), R.id.betStatusMessageTxt, "Bet accepted");
    }

    // ----- helpers -----

    /** Makes the screen anew with its fragments, as turning the device does; returns the new screen. */
    static MatchActivity recreate(MatchActivity match) {
        // Returns as soon as the call is made, and the old MatchActivity is still the instance
        // passed in.
        match.recreate();
        // One-slot array, so the lambda can hand back what it finds.
        MatchActivity[] turned = new MatchActivity[1];
        AppDriver.waitUntil("the screen made anew", () -> {
            for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
                // Takes a resumed MatchActivity that is not the old one; slots already found are
                // kept when a later activity does not match.
                turned[0] = a instanceof MatchActivity && a != match ? (MatchActivity) a : turned[0];
            }
            return turned[0] != null;
        });
        return turned[0];
    }

    /** Bets a one-key stake on a match's home handicap; returns the bet flow sheet that follows. */
    static View placeBet(MatchActivity match, String homeTeam, int stakeKey) {
        // odds with no cell id gives the home handicap cell.
        tap(odds(match, homeTeam));
        return place(match, sheet(match, SingleBetBottomSheetDialog.TAG), stakeKey);
    }

    /** Keys a stake into an open bet sheet once its limits show, places the bet and returns the bet-flow sheet. */
    static View place(FragmentActivity activity, View sheet, int stakeKey) {
        // Keys the stake only after the limits have loaded.
        waitForText(sheet, R.id.betResultMaxValueTxt, "5000");
        sheet.findViewById(stakeKey).performClick();
        sheet.findViewById(R.id.btnPlaceBet).performClick();
        // The flow sheet is looked up on the same activity that holds the bet sheet.
        return sheet(activity, BetFlowBottomSheetDialog.TAG);
    }

    /** Opens a team's match page from a list tab, taps a price there and waits for its bet sheet to name the market. */
    static void matchPageSheetNames(MatchActivity match, int tab, String team, String price, String market) {
        match.findViewById(tab).performClick();
        // Switching tabs reloads the list, so the team is awaited before it is clicked.
        AppDriver.waitUntil(team, () -> find(match.matchListView, team) != null);
        click(match.matchListView, team);
        // The match page is a new screen, and its price is looked for in its own window.
        FragmentActivity detail = (FragmentActivity) AppDriver.next(match);
        AppDriver.waitUntil(price + " on the match page", () -> find(detail.getWindow().getDecorView(), price) != null);
        click(detail.getWindow().getDecorView(), price);
        // betDetailTxt names the sport and market, for example "Soccer /1st Half 1X2".
        waitForText(sheet(detail, SingleBetBottomSheetDialog.TAG), R.id.betDetailTxt, market);
    }

    /** Adds a match's home handicap to the parlay cart through the bet sheet's parlay button. */
    static void addToParlay(MatchActivity match, String homeTeam) {
        SystemClock.sleep(500);   // as a user's next tap comes: the list takes none within 500 ms of the last
        tap(odds(match, homeTeam));
        View sheet = sheet(match, SingleBetBottomSheetDialog.TAG);
        waitForText(sheet, R.id.betResultMaxValueTxt, "5000");
        // The sheet's parlay button adds the pick to the cart; touch_outside then closes the
        // sheet.
        sheet.findViewById(R.id.singleAddParlaybtn).performClick();
        sheet.findViewById(R.id.touch_outside).performClick();
        // Waits until the fragment manager no longer holds the sheet's tag, so the next step
        // starts with no bet sheet open.
        AppDriver.waitUntil("the sheet to close", () -> match.getSupportFragmentManager().findFragmentByTag(SingleBetBottomSheetDialog.TAG) == null);
    }

    /** Opens the lobby's tab (Today, Early, Parlay, Live) and its soccer match list. */
    static MatchActivity matchList(String tab) {
        // Every test logs in as demo01 through AppDriver.
        Lobby2Activity lobby = AppDriver.loginAs("demo01", "pass1234");
        // Keeps the last MainPage2Fragment the lobby holds.
        MainPage2Fragment main = null;
        for (Fragment f : lobby.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainPage2Fragment) {
                main = (MainPage2Fragment) f;
            }
        }
        // A copy that the lambda below can capture, since main is assigned inside the loop.
        MainPage2Fragment lobbyPage = main;
        // Each tab has a child page tagged f0 to f3; any name other than Today, Early or Parlay
        // maps to f3, the Live page.
        String page = "Today".equals(tab) ? "f0" : "Early".equals(tab) ? "f1" : "Parlay".equals(tab) ? "f2" : "f3";
        try {
        // Waits for the tab name and for that page's Soccer entry, so the clicks below find both.
        AppDriver.waitUntil("the sports", () -> find(lobbyPage.getView(), tab) != null
                && find(lobbyPage.getChildFragmentManager().findFragmentByTag(page).getView(), "Soccer") != null);
        } catch (AssertionError e) {
            // On timeout, the lobby's visible texts are added to the failure message.
            throw new AssertionError(AppDriver.visibleTexts(lobby), e);
        }
        // Opens the tab, then its Soccer entry, which starts the MatchActivity that is returned.
        click(main.getView(), tab);
        click(main.getChildFragmentManager().findFragmentByTag(page).getView(), "Soccer");
        MatchActivity match = (MatchActivity) AppDriver.next(lobby);
        return match;
    }

    /** The first odds (home handicap) of the match whose home team shows the name, once shown. */
    static View odds(MatchActivity match, String homeTeam) {
        return odds(match, homeTeam, R.id.betField0_0);
    }

    /** The odds cell with the id in the row of the match whose home team shows the name, once shown. */
    static View odds(MatchActivity match, String homeTeam, int cellId) {
        // One-slot array, so the lambda can set the cell.
        View[] cell = new View[1];
        try {
        AppDriver.waitUntil(homeTeam + "'s odds", () -> {
            View team = find(match.getWindow().getDecorView(), homeTeam);
            // Walks up from the team's name through its parents until one holds the cell id, which
            // is the match's row.
            while (team != null && team.findViewById(cellId) == null) {
                // Stops at the root, where the parent is no longer a View.
                team = team.getParent() instanceof View ? (View) team.getParent() : null;
            }
            // The cell is searched for again on every poll, since the list may rebind its rows
            // between polls.
            cell[0] = team == null ? null : team.findViewById(cellId);
            // A found cell must also be shown before it is returned.
            return cell[0] != null && cell[0].isShown();
        });
        } catch (AssertionError e) {
            // On timeout, the screen's visible texts are added to the failure message.
            throw new AssertionError(AppDriver.visibleTexts(match), e);
        }
        return cell[0];
    }

    /** A finger's tap on an odds cell: the match list takes it as a touch, not a click. */
    static void tap(View view) {
        // Down and up share one time and the point 5,5 in the view's own coordinates, so the pair
        // reads as a tap and not a drag.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /**
     * Clicks the text's nearest ancestor that has a click listener, starting with the text's own
     * view, since the text itself often has none.
     */
    static void click(View root, String text) {
        View v = find(root, text);
        // Fails with the missing text named when nothing on the screen shows it.
        assertTrue("no " + text, v != null);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /**
     * Reads the TextView with the id under root as a String.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Polls until the view with the id shows exactly the expected text.
     */
    static void waitForText(View root, int id, String expected) {
        try {
            AppDriver.waitUntil(expected, () -> expected.equals(text(root, id)));
        } catch (AssertionError e) {
            // On timeout, the failure names the text shown instead and every text under root.
            throw new AssertionError(e.getMessage() + ", shown: " + text(root, id) + " in " + texts(root));
        }
    }

    /**
     * Reads the user's balance from the server's account record, not from the screen.
     */
    static double balance(String user) throws Exception {
        return StandInServer.account(user).get("Balance").getAsDouble();
    }

    /**
     * The server's full ticket list, in the order placed; tests read index 0 as the first ticket.
     */
    static com.google.gson.JsonArray tickets() throws Exception {
        return StandInServer.state().getAsJsonArray("tickets");
    }
}

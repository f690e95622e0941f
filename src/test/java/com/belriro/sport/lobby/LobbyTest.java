/*
 * Robolectric tests that log in through AppDriver, drive the lobby and the screens it opens with
 * clicks, taps and synthetic finger gestures, and check each screen's visible texts against what
 * StandInServer serves or is told to change. The servers start once for the class, StandInServer
 * is reset and given its odds-interval setting before every test, and the app process ends after
 * every test, so tests share no state. Changes reach the screens asynchronously, so each action is
 * followed by AppDriver.waitUntil or waitForText before asserting. The private helpers find views
 * by their text, climb parents to the row or clickable view a test needs, and turn kick-off dates
 * into fixed placeholders.
 */
package com.belriro.sport.lobby;

import static com.belriro.sport.AppDriver.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.belriro.sport.AppDriver;
import com.belriro.sport.R;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.bean.BetBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.bean.ProductBean;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.ui.view.FilterLeagueActivity;
import com.belriro.sport.ui.view.Lobby2Activity;
import com.belriro.sport.ui.view.MainPage2Fragment;
import com.belriro.sport.ui.view.MatchActivity;
import com.belriro.sport.ui.view.MatchDetailActivity;
import com.belriro.sport.ui.view.MatchOutrightActivity;
import com.belriro.sport.ui.view.MatchPinGoalActivity;
import com.belriro.sport.ui.view.SingleBetBottomSheetDialog;
import com.belriro.sport.ui.view.adapter.OutrightLeagueListAdapter;
import com.belriro.sport.ui.view.apiResponseListener.SearchMatchAPIResponseListener;
import com.belriro.sport.ui.view.customView.BetView;
import com.belriro.sport.ui.view.search.SearchMatchActivity;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.viewmodel.SearchMatchViewModel;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import standin.StandInServer;

/**
 * The lobby and odds jobs, from the lobby that a login opens: the sports with their counts, a
 * sport's matches with odds that follow the odds store, the league filter, search, one match's
 * markets and live scoreboard, a league's outright, a pin goal league, and favourites.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class LobbyTest {

    /**
     * The servers start once for the whole class; per-test state is reset in seed instead, so no
     * restart is needed between tests.
     */
    @BeforeClass
    public static void servers() {
        AppDriver.startServers();
    }

    @Before
    public void seed() throws Exception {
        // Resetting before each test keeps one test's finished matches, score changes and
        // favourites from leaking into the next.
        StandInServer.reset();
        // Every test runs with the server's odds-interval setting at 0 seconds, set after the
        // reset and before any test body logs in.
        StandInServer.admin("odds-interval", "seconds", "0");
    }

    @After
    public void endProcess() {
        // Ending the process after each test lets the next test's loginAs start from a fresh app.
        AppDriver.endProcess();
    }

    @Test
    public void theLobbyShowsItsSportsAndCountsThatFollowTheMenu() throws Exception {
        Lobby2Activity lobby = AppDriver.loginAs("demo01", "pass1234");
        String texts = AppDriver.visibleTexts(lobby);
        // visibleTexts gives each shown text in brackets joined by spaces; passing it as the
        // message prints the whole screen when the check fails.
        assertTrue(texts, texts.contains("[Live] [6] [Today] [4] [Early] [1] [Parlay] [4]"));
        assertTrue(texts, texts.contains("[Sports] [Pin Goal] [Saba Club]"));
        // The Today tab's page sits at pager position 0 and lists a row for each sport it has
        // matches in.
        assertNotNull(row(page(lobby, "Today", 0), "Soccer"));
        assertNotNull(row(page(lobby, "Today", 0), "Basketball"));

        lobby.findViewById(R.id.balanceLayout).performClick();
        // The balance popup's list must show the account's 1,000.00 balance once it loads.
        waitForText(lobby.findViewById(R.id.popupBalanceList), "1,000.00");

        // A match that ends leaves the menu: the counts drop as the odds store's menu channel says.
        StandInServer.finishMatch(90002, 1, 0);
        // Ending match 90002 should take the Today count from 4 to 3, with no further action from
        // the test.
        AppDriver.waitUntil("the today count to drop", () -> AppDriver.visibleTexts(lobby).contains("[Today] [3]"));
    }

    @Test
    @Config(qualifiers = "w412dp-h915dp")   // a phone's window, shorter than the list
    public void aSportListsItsMatchesWithOddsThatFollowTheOddsStore() throws Exception {
        Lobby2Activity lobby = AppDriver.loginAs("demo01", "pass1234");
        View soccer = row(page(lobby, "Today", 0), "Soccer");
        tap(soccer);
        tap(soccer);   // a second tap within 500 ms opens nothing more
        MatchActivity match = (MatchActivity) AppDriver.next(lobby);
        // AppDriver.next already took the first started activity, so an empty queue here shows
        // that the second tap started none.
        assertNull(Shadows.shadowOf(lobby).getNextStartedActivity());
        waitForText(match.matchListView, "Green Rovers");
        String list = shown(match);
        // shown swaps the kick-off date and time for [date] [time], so the check does not depend
        // on when the test runs.
        assertTrue(list, list.contains("[Harbour Premier League] [date] [time] [5+] [Green Rovers] [vs] [Golden Stags]"));
        // each odds cell names its side: under, then the away win and the draw of the 1X2
        assertTrue(list, list.contains("[U 2.75] [1.83] [2] [2.25] [X] [3.30]"));
        // a finger's drag up the first match collapses the app bar and scrolls the list: the lower league's match comes into view
        finger(match, find(match.matchListView, "Green Rovers"), 0, -400);
        // A negative top means the app bar has scrolled up past the top of the window, that is,
        // collapsed.
        assertTrue(match.findViewById(R.id.appbar).getTop() < 0);
        // The list has scrolled off its first item, and the lower league's match is at least
        // partly on screen.
        assertTrue(match.matchListView.getFirstVisiblePosition() > 0 && find(match.matchListView, "North Stars").getGlobalVisibleRect(new Rect()));
        assertTrue(shown(match).contains("[Pin Goal Series] [date] [time] [5+] [North Stars] [vs] [South Tides]"));
        // the draw shows whole on the screen, and a finger's tap on it opens the bet sheet at its price
        View draw = matchRow(match, "Green Rovers").findViewById(R.id.betField2_2);
        Rect seen = new Rect();
        // A visible rect as tall as the view means no part of the draw cell is clipped by the
        // screen edge or the app bar.
        assertTrue(draw.getGlobalVisibleRect(seen) && seen.height() == draw.getHeight());
        // With no offset, finger sends only down and up at the same point, which is a tap.
        finger(match, draw, 0, 0);
        View sheet = AppDriver.sheet(match, SingleBetBottomSheetDialog.TAG);
        waitForText(sheet, "@3.30");
        // Clicking the sheet's outside area dismisses it before the odds are watched.
        sheet.findViewById(R.id.touch_outside).performClick();

        String odds = rowTexts(match, "Green Rovers");
        StandInServer.tickOdds();
        StandInServer.tickOdds();
        // Two odds ticks must change at least one text in the row, compared with the copy taken
        // before them.
        AppDriver.waitUntil("the odds to move", () -> !rowTexts(match, "Green Rovers").equals(odds));

        StandInServer.finishMatch(90002, 2, 2);
        // The wait expects Green Rovers to leave the list once match 90002 finishes, while the
        // other league's match stays.
        AppDriver.waitUntil("the ended match to leave", () -> !AppDriver.visibleTexts(match).contains("Green Rovers"));
        assertTrue(AppDriver.visibleTexts(match).contains("North Stars"));

        // Early, then one of its dates from the date picker.
        match.findViewById(R.id.frameEarly).performClick();
        AppDriver.waitUntil("the early list", () -> shown(match).contains("[Coastal Cup] [date] [time] [5+] [Sea Wolves] [vs] [Sand Eagles]"));
        // The first click switched the list to Early; a second click on the same tab opens the
        // date picker dialog.
        match.findViewById(R.id.frameEarly).performClick();
        RecyclerView dates = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerDatePicker);
        // Idling the main looper lets the dialog's RecyclerView lay out its rows before they are
        // counted.
        ShadowLooper.idleMainLooper();
        assertEquals(2, dates.getChildCount());   // all early dates, then the one date with a match
        String date = ((TextView) ((ViewGroup) dates.getChildAt(1)).findViewById(R.id.textDate)).getText().toString();
        tap(dates.getChildAt(1));
        // After the pick, the tab label shows the chosen date with its count, for example
        // "[<date>(1)]".
        assertTrue(AppDriver.visibleTexts(match), AppDriver.visibleTexts(match).contains("[" + date + "(1)]"));
        assertTrue(AppDriver.visibleTexts(match).contains("[Sea Wolves] [vs] [Sand Eagles]"));
    }

    @Test
    public void theLeaguesPickedInTheFilterAreTheLeaguesShown() {
        MatchActivity match = todaySoccer(AppDriver.loginAs("demo01", "pass1234"));
        match.findViewById(R.id.filterLeagueImg).performClick();
        FilterLeagueActivity filter = (FilterLeagueActivity) AppDriver.next(match);
        // "(2/2)" means both of the list's leagues start out picked.
        assertTrue(AppDriver.visibleTexts(filter).startsWith("[Select League(2/2)]"));

        // None picked: the choice is refused and the filter stays open.
        filter.findViewById(R.id.selectAllBtn).performClick();
        filter.findViewById(R.id.confirmBtn).performClick();
        assertEquals(filter.getString(R.string.str_msg_select_league_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(filter.isFinishing());

        tap(find(filter.getWindow().getDecorView(), "Harbour Premier League"));
        // Tapping one league picks it back, taking the count to 1 of 2.
        assertTrue(AppDriver.visibleTexts(filter).startsWith("[Select League(1/2)]"));
        filter.findViewById(R.id.confirmBtn).performClick();
        assertTrue(filter.isFinishing());
        // North Stars belongs to the league left out, so its absence shows the list has taken the
        // filter.
        AppDriver.waitUntil("the list to follow the filter", () -> !AppDriver.visibleTexts(match).contains("North Stars"));
        assertTrue(shown(match).contains("[Harbour Premier League] [date] [time] [5+] [Green Rovers]"));
    }

    @Test
    public void searchSuggestsFindsAndOpensAMatchKeepsRecentSearchesAndShowsTheEmptyHint() {
        SearchMatchActivity search = search();
        EditText bar = search.findViewById(R.id.search_bar);
        View suggestions = search.findViewById(R.id.search_suggestions_list);

        search.findViewById(R.id.search_btn).performClick();   // no keyword: no search
        // An empty keyword starts no search; the screen still shows only its recent-searches
        // header.
        assertEquals("[Recent Searches]", AppDriver.visibleTexts(search));

        // The keyword is matched against the server's suggestions, so they must have come first.
        SearchMatchViewModel model = new ViewModelProvider(search).get(SearchMatchViewModel.class);
        AppDriver.waitUntil("the suggestions to load", () -> model.getSearchSuggestionListFromServer().getValue() != null);
        bar.setText("sea");
        waitForText(suggestions, "Sea Wolves");
        // Only suggestions containing the keyword show, so Red Lions is left out for "sea".
        assertNull(find(suggestions, "Red Lions"));
        tap(find(suggestions, "Sea Wolves"));
        View results = search.findViewById(R.id.search_result_list);
        waitForText(results, "Sea Wolves VS Sand Eagles");
        assertTrue(AppDriver.visibleTexts(search).contains("[1 results] [Soccer] [Sea Wolves VS Sand Eagles] [Coastal Cup] [Early]"));
        tap(find(results, "Sea Wolves VS Sand Eagles"));
        MatchDetailActivity detail = (MatchDetailActivity) AppDriver.next(search);
        // "Over" appears only once the detail screen has its markets, which makes it the point to
        // assert the header.
        waitForText(detail.getWindow().getDecorView(), "Over");
        assertTrue(shown(detail), shown(detail).startsWith("[Coastal Cup] [Sea Wolves] [date] [time] [Sand Eagles]"));

        bar.setText("qqq");
        // A keyword with no suggestion shows the no-matches text while typing, before any search
        // is made.
        waitForText(search.getWindow().getDecorView(), search.getString(R.string.no_matches));
        search.findViewById(R.id.search_btn).performClick();
        // Idling first lets the click show the progress bar, so the wait below does not pass
        // before the search has started.
        ShadowLooper.idleMainLooper();
        View loading = search.findViewById(R.id.progress_bar);
        AppDriver.waitUntil("the search to end", () -> loading.getVisibility() == View.GONE);
        assertTrue(AppDriver.visibleTexts(search).contains("[qqq] [No matches]"));
        search.findViewById(R.id.clear_btn).performClick();
        waitForText(search.findViewById(R.id.recent_search_list), "qqq");
        // Clearing the bar brings back the recent list, newest first: qqq before Sea Wolves.
        assertEquals("[Recent Searches] [qqq] [Sea Wolves]", AppDriver.visibleTexts(search));
    }

    @Test
    public void aSearchAnsweredThroughTheMatchListenerShowsItsMatches() {
        SearchMatchActivity search = search();
        ((EditText) search.findViewById(R.id.search_bar)).setText("sea");
        // Calls the search API directly with a listener wrapping the screen's own view model, so
        // the answer reaches the results list without the search button.
        OddsApiManager.getInstance().search("sea", ConstantUtil.devLangMap.get(0),
                new SearchMatchAPIResponseListener(new ViewModelProvider(search).get(SearchMatchViewModel.class)));
        waitForText(search.findViewById(R.id.search_result_list), "Sea Wolves VS Sand Eagles");
        assertTrue(AppDriver.visibleTexts(search).contains("[1 results] [Soccer] [Sea Wolves VS Sand Eagles] [Coastal Cup] [Early]"));
    }

    /** demo01's search screen, opened from today's soccer. */
    private static SearchMatchActivity search() {
        MatchActivity match = todaySoccer(AppDriver.loginAs("demo01", "pass1234"));
        match.findViewById(R.id.imageSearch).performClick();
        return (SearchMatchActivity) AppDriver.next(match);
    }

    @Test
    public void aLiveMatchShowsItsMarketsAndScoreboardAsTheyChange() throws Exception {
        Lobby2Activity lobby = AppDriver.loginAs("demo01", "pass1234");
        // The Live tab's page sits at pager position 3 here.
        tap(row(page(lobby, "Live", 3), "Basketball"));
        MatchActivity match = (MatchActivity) AppDriver.next(lobby);
        waitForText(match.matchListView, "City Comets");
        tap(find(match.matchListView, "City Comets"));
        MatchDetailActivity detail = (MatchDetailActivity) AppDriver.next(match);
        View screen = detail.getWindow().getDecorView();
        waitForText(screen, "Under");
        String texts = AppDriver.visibleTexts(detail);
        // The clock after "Q2 " changes as the match runs, so the check is split around it.
        assertTrue(texts, texts.contains("[Metro Basketball League] [City Comets] [Q2 ") && texts.contains("'] [48-45] [River Kings]"));
        // Quarter scores sum to each total: 24 + 24 = 48 at home and 22 + 23 = 45 away; quarters
        // not yet played show "-".
        assertTrue(texts, texts.contains("[Home] [24] [24] [48] [-] [-] [-] [48] [Away] [22] [23] [45] [-] [-] [-] [45]"));
        assertTrue(texts, texts.contains("[City Comets] [-3.5] [1.90] [River Kings] [+3.5] [1.95]"));
        assertTrue(texts, texts.contains("[Over] [210.5] [1.87] [Under] [210.5] [1.98]"));
        assertTrue(texts, texts.contains("[Money Line] [City Comets] [1.62] [River Kings] [2.30]")
                && texts.contains("[1st Half Handicap] [City Comets] [-1.5] [1.92] [River Kings] [+1.5] [1.93]"));

        StandInServer.admin("score", "match", "90101", "home", "51", "away", "45");
        // Setting home to 51 must show up both as the new total and in the quarter row, 25 + 26 =
        // 51, and in the headline score 51-45.
        AppDriver.waitUntil("the new score", () -> AppDriver.visibleTexts(detail).contains("[Home] [25] [26] [51]")
                && AppDriver.visibleTexts(detail).contains("[51-45]"));

        // A live e-sports row titles its columns by the maps of its Map Winners, numbered from 1, each over its map's odds.
        tap(find(match.findViewById(R.id.tabsSports), "E-Sports"));
        AppDriver.waitUntil("the map titles", () -> shownPage(match, "Neon Drakes")
                .contains("[Map 1 Winner] [Map 2 Winner] [Map 3 Winner] [Home] [1.85] [Home] [1.90] [Home] [1.72]"));
        // a swipe brings its second page, which titles its columns by their markets, the empty one too
        finger(match, matchRow(match, "Neon Drakes").findViewById(R.id.betField0_0), -300, 0);
        AppDriver.waitUntil("the second page", () -> shownPage(match, "Neon Drakes").startsWith("[Money Line] [Handicap] [Over/Under]"));
        // The pager's current item confirms the swipe settled on page 1 and not partway.
        assertEquals(1, ((ViewPager2) matchRow(match, "Neon Drakes").findViewById(R.id.viewPagerOdds)).getCurrentItem());
    }

    @Test
    public void aMatchsCorrectScoreMarketOffersNoneOfTheScoresItLeavesOut() {
        Lobby2Activity lobby = AppDriver.loginAs("demo01", "pass1234");
        tap(row(page(lobby, "Live", 3), "E-Sports"));
        Activity esports = AppDriver.next(lobby);
        waitForText(esports.getWindow().getDecorView(), "Volt Ravens");
        tap(find(esports.getWindow().getDecorView(), "Volt Ravens"));
        AppDriver.next(esports);
        // Volt Ravens' bet type 392 comes with 2-1, 4-1 and 1-4; the market leaves out 4-1 and 1-4.
        ProductBean[] market = new ProductBean[1];
        // Polls the single-match list until a market with bet type 392 shows up, storing it as it
        // goes.
        AppDriver.waitUntil("the bet type 392 market", () -> (market[0] = DataManager.getInstance().getSingleMatchList().stream()
                .filter(p -> p.getBetType() == 392).findFirst().orElse(null)) != null);
        // The sids of the market's remaining bets, in order, must be exactly 2-1.
        assertEquals("[2-1]", market[0].getBetList().stream().map(BetBean::getSid).collect(Collectors.toList()).toString());
    }

    @Test
    public void aPinGoalLeagueOpensWithItsMatchAndOdds() throws Exception {
        MatchPinGoalActivity pinGoal = pinGoal();
        waitForText(pinGoal.getWindow().getDecorView(), "North Stars vs South Tides");
        AppDriver.waitUntil("the odds", () -> AppDriver.visibleTexts(pinGoal).contains("[North Stars] [South Tides] [-0.25] [1.98] [+0.25] [1.86]"));
        assertTrue(AppDriver.visibleTexts(pinGoal).contains("[1] [2.40] [X] [3.20] [2] [2.90]"));
    }

    /** demo01's first Pin Goal league, opened from the lobby. */
    private static MatchPinGoalActivity pinGoal() {
        Lobby2Activity lobby = AppDriver.loginAs("demo01", "pass1234");
        tap(find(lobby.getWindow().getDecorView(), "Pin Goal"));
        RecyclerView grid = main(lobby).getView().findViewById(R.id.twoColGridRecyclerView);
        // The wait holds until the grid has laid out exactly 3 league cells; the first is then
        // opened.
        AppDriver.waitUntil("the pin goal leagues", () -> grid.getChildCount() == 3);
        tap(grid.getChildAt(0));
        MatchPinGoalActivity pinGoal = (MatchPinGoalActivity) AppDriver.next(lobby);
        return pinGoal;
    }

    @Test
    public void aPinGoal1X2WhoseDrawClosesShowsItsOtherTwoChoices() {
        MatchPinGoalActivity pinGoal = pinGoal();
        AppDriver.waitUntil("the 1X2", () -> AppDriver.visibleTexts(pinGoal).contains("[1] [2.40] [X] [3.20] [2] [2.90]"));
        // the market now comes with its home and away choices only
        View draw = find(pinGoal.getWindow().getDecorView(), "3.20");
        // Climbs from the price text to the BetView that holds it and carries the market's
        // ProductBean.
        while (!(draw instanceof BetView)) {
            draw = (View) draw.getParent();
        }
        ((BetView) draw).getProductBean().getBetList().removeIf(bet -> bet.getSid().equalsIgnoreCase("x"));
        View list = draw;
        // Climbs on to the RecyclerView holding the cell, whose adapter must redraw the changed
        // market.
        while (!(list instanceof RecyclerView)) {
            list = (View) list.getParent();
        }
        ((RecyclerView) list).getAdapter().notifyDataSetChanged();
        // The header keeps Home, Draw and Away, while the cells show only the 1 and 2 prices.
        AppDriver.waitUntil("the 1X2 without its draw", () -> AppDriver.visibleTexts(pinGoal).contains("[1X2] [Home] [Draw] [Away] [1] [2.40] [2] [2.90]"));
    }

    @Test
    public void aLeaguesOutrightOpensWithItsTeamsPrices() {
        MatchOutrightActivity outright = outright();
        assertTrue(AppDriver.visibleTexts(outright).contains("[Harbour Premier League] [Red Lions] [2.80] [Green Rovers] [4.50]"));
    }

    @Test
    public void theOutrightsLeagueListGivenNoLeaguesShowsNone() {
        MatchOutrightActivity outright = outright();
        // Clicking the title opens the dialog that lists the outright leagues.
        outright.findViewById(R.id.titleTxt).performClick();
        RecyclerView leagues = ShadowDialog.getLatestDialog().findViewById(R.id.outrightLeagueRecycler);
        waitForText(leagues, "Harbour Premier League");
        ((OutrightLeagueListAdapter) leagues.getAdapter()).setLeagueGroupList(new ArrayList<>());
        ShadowLooper.idleMainLooper();
        assertEquals("", AppDriver.texts(leagues));
    }

    /** Harbour Premier League's outright, opened from today's soccer list. */
    private static MatchOutrightActivity outright() {
        MatchActivity match = todaySoccer(AppDriver.loginAs("demo01", "pass1234"));
        // The Outright tab's label gives a count of 2 before it is opened.
        assertTrue(AppDriver.visibleTexts(match).contains("[Outright (2)]"));
        match.findViewById(R.id.frameOutright).performClick();
        // Golden Stags shows only on the match list, so its absence marks the switch to the
        // outright list.
        AppDriver.waitUntil("the outright list", () -> !AppDriver.visibleTexts(match).contains("Golden Stags"));
        assertTrue(AppDriver.visibleTexts(match).contains("[Soccer] [Harbour Premier League]"));
        tap(find(match.matchListView, "Harbour Premier League"));
        MatchOutrightActivity outright = (MatchOutrightActivity) AppDriver.next(match);
        waitForText(outright.getWindow().getDecorView(), "Red Lions");
        return outright;
    }

    @Test
    public void favouritesComeFromTheServerAreAddedAndRemovedThereAndMakeTheFavouritesView() throws Exception {
        // demo02's server keeps Pin Goal Series as a favourite league (GetMyFavorites at login).
        MatchActivity match = todaySoccer(AppDriver.loginAs("demo02", "secret99"));
        match.findViewById(R.id.filterMyFavoriteImg).performClick();
        AppDriver.waitUntil("the favourites view", () -> !AppDriver.visibleTexts(match).contains("Green Rovers"));
        assertTrue(shown(match).contains("[Pin Goal Series] [date] [time] [5+] [North Stars]"));

        // North Stars' favourite star carries its MatchBean, match 90004, as its tag; tapping it
        // adds the match.
        tap(withTag(match.matchListView, R.id.imgFavoriteMatch, LobbyTest::isNorthStars));
        // The league star tagged 102169 is tapped to drop that league, so the server should hold
        // the match alone.
        tap(withTag(match.matchListView, R.id.imageMyFavorite, tag -> Long.valueOf(102169).equals(tag)));
        AppDriver.waitUntil("the server to swap them", () -> favourites("FavoriteLeagues").size() == 0
                && favourites("FavoriteMatches").toString().equals("[90004]"));
        // The match stays in the favourites view because it is now a favourite match in its own
        // right.
        assertTrue(shown(match).contains("[Pin Goal Series] [date] [time] [5+] [North Stars]"));

        tap(withTag(match.matchListView, R.id.imgFavoriteMatch, LobbyTest::isNorthStars));
        // Tapping the match's star again removes it, leaving the favourites view with nothing to
        // show.
        AppDriver.waitUntil("the view to empty", () -> !AppDriver.visibleTexts(match).contains("North Stars"));
        AppDriver.waitUntil("the server to drop the match", () -> favourites("FavoriteMatches").size() == 0);

        // Clicking the favourites filter again turns the view off, so the full list with Green
        // Rovers returns.
        match.findViewById(R.id.filterMyFavoriteImg).performClick();
        waitForText(match.matchListView, "Green Rovers");
        tap(withTag(match.matchListView, R.id.imageMyFavorite, tag -> Long.valueOf(101).equals(tag)));
        // The server must hold league 101, the one just starred, as its only favourite league.
        AppDriver.waitUntil("the server to keep the league", () -> favourites("FavoriteLeagues").toString().equals("[101]"));

        // The favourites view over a sport switch: Soccer opens on its live list (it has a live
        // match), which shows the favourite league's live match; its today list that league's only.
        match.findViewById(R.id.filterMyFavoriteImg).performClick();
        tap(find(match.findViewById(R.id.tabsSports), "Basketball"));
        // Basketball's tab counts one live and one today match under the favourites view.
        AppDriver.waitUntil("the basketball list", () -> AppDriver.visibleTexts(match).contains("[Live (1)] [Today (1)] [Matches]"));
        tap(find(match.findViewById(R.id.tabsSports), "Soccer"));
        waitForText(match.matchListView, "Red Lions");
        match.findViewById(R.id.frameToday).performClick();
        waitForText(match.matchListView, "Green Rovers");
        // The today list shows only league 101's matches, so North Stars, whose match and league
        // are no longer favourites, stays out.
        assertFalse(AppDriver.visibleTexts(match).contains("North Stars"));
    }

    // ---- helpers ----

    private static MainPage2Fragment main(Lobby2Activity lobby) {
        // Returns the first MainPage2Fragment the activity holds and fails the test with an
        // AssertionError when there is none.
        for (Fragment f : lobby.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainPage2Fragment) {
                return (MainPage2Fragment) f;
            }
        }
        throw new AssertionError("no main page");
    }

    /** Picks a sports tab of the lobby and returns its page (pager position). */
    private static View page(Lobby2Activity lobby, String tab, int position) {
        MainPage2Fragment main = main(lobby);
        tap(find(main.getView(), tab));
        // ViewPager2's fragment adapter tags each page's fragment "f" plus its item id, which by
        // default is its position.
        return main.getChildFragmentManager().findFragmentByTag("f" + position).getView();
    }

    private static MatchActivity todaySoccer(Lobby2Activity lobby) {
        tap(row(page(lobby, "Today", 0), "Soccer"));
        MatchActivity match = (MatchActivity) AppDriver.next(lobby);
        // North Stars is awaited because it is on today's soccer list, so the list has loaded
        // before the activity is returned.
        waitForText(match.matchListView, "North Stars");
        return match;
    }

    /** A sport's row in a lobby page. */
    private static View row(View page, String sport) {
        View name = find(page, sport);
        // A missing sport fails here with its name, not with a NullPointerException in the climb
        // below.
        assertNotNull(sport, name);
        View row = name;
        // Climbs to the ancestor with id lyt_parent; with no such ancestor the climb reaches the
        // window's root and the cast to View fails.
        while (row.getId() != R.id.lyt_parent) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The texts of a screen, each kick-off date and time as [date] [time]. */
    private static String shown(Activity activity) {
        // Takes a bracketed date and time, whether split into two texts or split by a newline:
        // "[05/12] [19:30]" and "[05/12\n19:30]" both become "[date] [time]".
        return AppDriver.visibleTexts(activity).replaceAll("\\[\\d\\d/\\d\\d(] \\[|\n)\\d\\d:\\d\\d]", "[date] [time]");
    }

    /** The texts of the match row that shows a team's name. */
    private static String rowTexts(MatchActivity match, String team) {
        return AppDriver.texts(matchRow(match, team));
    }

    /** The texts of the page that the odds pager of a team's row shows: the page at its left edge. */
    private static String shownPage(MatchActivity match, String team) {
        // ViewPager2's first child is its internal RecyclerView; the page whose left edge is at 0
        // is the one in view.
        RecyclerView pages = (RecyclerView) ((ViewPager2) matchRow(match, team).findViewById(R.id.viewPagerOdds)).getChildAt(0);
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == 0) {
                return AppDriver.texts(pages.getChildAt(i));
            }
        }
        // An empty string when no page sits at the left edge, as while the pager is still moving,
        // so the wait retries.
        return "";
    }

    /** The match row that shows a team's name. */
    private static View matchRow(MatchActivity match, String team) {
        View row = find(match.matchListView, team);
        // Climbs until the parent is the list itself, which makes the result the list's item view
        // for that match.
        while (row.getParent() != match.matchListView) {
            row = (View) row.getParent();
        }
        return row;
    }

    /**
     * A finger at a view's middle, as the screen passes it on in touch mode (as a real touch puts the window): down,
     * moved (dx, dy) in six steps 20 ms apart, held still so it flings nothing, up.
     */
    private static void finger(Activity activity, View view, float dx, float dy) {
        int[] at = new int[2];
        // The view's position in its window gives the touch point, so coordinates line up with
        // what the decor view receives.
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View screen = activity.getWindow().getDecorView();
        // Touch mode is switched on through ViewRootImpl by reflection, as a real finger touch
        // would do.
        ReflectionHelpers.callInstanceMethod(screen.getViewRootImpl(), "ensureTouchMode", ClassParameter.from(boolean.class, true));
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Runs only when the finger moves: steps 1 to 6, each 20 ms apart, reach 1/6 to 6/6 of the
        // offset; step 7 waits 300 ms at the end point, so the velocity falls to zero. For dy =
        // -400, y moves about 67 pixels per step.
        for (int step = 1; (dx != 0 || dy != 0) && step <= 7; step++) {
            ShadowLooper.idleMainLooper(step < 7 ? 20 : 300, TimeUnit.MILLISECONDS);
            screen.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + dx * Math.min(step, 6) / 6, y + dy * Math.min(step, 6) / 6, 0));
        }
        // The up event lands at the final point; idling afterwards lets the click, scroll or page
        // change settle.
        screen.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        ShadowLooper.idleMainLooper();
    }

    private static boolean isNorthStars(Object tag) {
        // Match 90004 is North Stars' match in the favourites test.
        return tag instanceof MatchBean && ((MatchBean) tag).getMatchId() == 90004;
    }

    private static JsonArray favourites(String kind) {
        try {
            // The account's favourites array, such as FavoriteLeagues or FavoriteMatches, is read
            // fresh on every call, so the waits see the server's changes.
            return StandInServer.account("demo02").getAsJsonArray(kind);
        } catch (java.io.IOException e) {
            // The IOException is wrapped so the helper can be called inside waitUntil's lambdas,
            // which cannot throw checked exceptions.
            throw new IllegalStateException(e);
        }
    }

    /** The shown view with the id whose tag passes the test. */
    private static View withTag(View root, int id, Predicate<Object> tag) {
        // A view that is not VISIBLE is skipped along with its whole subtree, so hidden stars are
        // never picked.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root.getId() == id && tag.test(root.getTag())) {
            return root;
        }
        // Searches depth-first in child order and returns the first match, or null when none is
        // found.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withTag(((ViewGroup) root).getChildAt(i), id, tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a view as a finger does: the tap lands on the view or the nearest parent that takes it. */
    private static void tap(View view) {
        assertNotNull(view);
        // Climbs to the first view that has click listeners or is clickable; with none up to the
        // window's root, the cast to View fails.
        while (!view.hasOnClickListeners() && !view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Idling lets the click's posted work run before the caller checks the result.
        ShadowLooper.idleMainLooper();
    }

    private static void waitForText(View root, String text) {
        // Waits until a view showing the text appears anywhere under root, with the text quoted in
        // the wait's name for failure messages.
        AppDriver.waitUntil("\"" + text + "\" to show", () -> find(root, text) != null);
    }
}

/*
 * Drives the logged-in app under Robolectric through its game pages, banners, contact list and
 * share action. Each result is checked against what StandInServer serves: the URL a web view last
 * loaded, the media URI an ExoPlayer holds, the intent an activity starts, or an account balance.
 * The servers start once per class, and their base URL is kept in a static field. Each test resets
 * the server state first and ends the app process afterwards. Every test logs in, then taps
 * through helpers that poll with AppDriver.waitUntil and advance the main looper with idle, so
 * asynchronous loads and delayed UI settle before anything is asserted.
 */
package com.belriro.sport.games;

import static com.belriro.sport.AppDriver.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belriro.sport.AppDriver;
import com.belriro.sport.R;
import com.belriro.sport.streaming.HighlightStreamingManager;
import com.belriro.sport.streaming.StreamingManager;
import com.belriro.sport.ui.view.CasinoWebViewActivity;
import com.belriro.sport.ui.view.LiveCasinoBBINActivity;
import com.belriro.sport.ui.view.Lobby2Activity;
import com.belriro.sport.ui.view.MainPage2Fragment;
import com.belriro.sport.ui.view.MatchActivity;
import com.belriro.sport.ui.view.customView.DraggableSmallVideo;
import com.belriro.sport.ui.view.model.JSInterfaceModel;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

import standin.ShadowGvWebView;
import standin.StandInServer;

/**
 * Game pages, banners, customer service and sharing, from the lobby after login: each page loads
 * the URL that the stand-in returns for it.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {
    /**
     * Root URL returned by AppDriver.startServers. Every expected URL in the tests is built from
     * it, so it must be set before any test runs.
     */
    private static String base;

    @BeforeClass
    public static void servers() {
        // Runs once for the whole class, because the static base is shared by every test.
        base = AppDriver.startServers();
    }

    @Before
    public void seed() throws Exception {
        // Clears server state before each test so that balances and finished matches from one test
        // don't carry into the next. The transfer tests depend on this, since they wait for a
        // balance of exactly 1,000.00.
        StandInServer.reset();
    }

    @After
    public void endProcess() {
        // JUnit runs @After methods after every test, failed ones included, so the process is
        // ended even when an assertion throws.
        AppDriver.endProcess();
    }

    @Test
    public void casinoTabLoadsTheLobbyAndThePageBridgeOpensGames() {
        Lobby2Activity lobby = login();
        // Category 2 is matched against each tab's Integer tag, not its position in the tab strip
        // (see topTab).
        topTab(lobby, 2);
        CasinoWebViewActivity casino = (CasinoWebViewActivity) AppDriver.next(lobby);
        WebView page = casino.findViewById(R.id.casinoWebView);
        assertEquals(base + "/page/casino?user=demo01&dark=false", loadedUrl(page));

        // In a game opened by the page, back returns to the lobby page; in the lobby it asks first.
        JSInterfaceModel bridge = (JSInterfaceModel) Shadows.shadowOf(page).getJavascriptInterface("OnebookInterface");
        bridge.postMessage("{\"act\":\"openGame\",\"data\":{\"name\":\"baccarat\"}}");
        // Runs whatever the message queued on the main looper, so the game state is set before
        // back is pressed.
        idle(0);
        casino.onBackPressed();
        // Staying GONE shows that back was handled inside the page rather than by the exit prompt.
        assertEquals(View.GONE, casino.findViewById(R.id.doubleBackToExit).getVisibility());
        bridge.postMessage("{\"act\":\"goCasinoLobby\"}");
        idle(0);
        casino.onBackPressed();
        assertEquals(View.VISIBLE, casino.findViewById(R.id.doubleBackToExit).getVisibility());
        // One back press in the lobby only shows the prompt and does not close the activity.
        assertFalse(casino.isFinishing());
    }

    @Test
    public void productTabsAndGridsOpenTheThirdPartyLoginUrl() {
        Lobby2Activity lobby = login();
        // The %d takes each product's sport number, so String.format(game, 171) gives the same URL
        // with sport=171.
        String game = base + "/page/game?sport=%d&user=demo01&currency=USD";
        topTab(lobby, 3);
        assertEquals(base + "/page/esports?user=demo01", loadedUrl(AppDriver.next(lobby)));
        topTab(lobby, 4);
        assertEquals(String.format(game, 171), loadedUrl(AppDriver.next(lobby)));
        topTab(lobby, 5);
        // openGridItem waits for the title in the grid and then idles before the next tap is
        // allowed.
        assertEquals(String.format(game, 162), loadedUrl(openGridItem(lobby, "WM")));
        topTab(lobby, 6);
        assertEquals(String.format(game, 202), loadedUrl(openGridItem(lobby, "Keno")));
        assertEquals(String.format(game, 169), loadedUrl(openGridItem(lobby, "Soccer Lottery")));
        topTab(lobby, 7);
        assertEquals(String.format(game, 180), loadedUrl(openGridItem(lobby, "Leap Gaming")));
    }

    @Test
    public void bbinTransfersTheTypedAmountThenOpensTheCasino() throws Exception {
        LiveCasinoBBINActivity bbin = bbin();
        EditText amount = bbin.findViewById(R.id.transferAmountInput);

        // More than the balance is cut to the balance; nothing typed transfers nothing.
        amount.setText("5000");
        // Typing 5000 against a balance of 1,000 leaves the field at 1,000, written with a
        // grouping comma.
        assertEquals("1,000", amount.getText().toString());
        amount.setText("");
        // With the field empty the game page still opens, and the balance stays at 1,000.
        bbin.findViewById(R.id.transferInBtn).performClick();
        assertEquals(base + "/page/game?sport=241&user=demo01&currency=USD", loadedUrl(AppDriver.next(bbin)));
        assertEquals(1000.0, balanceOf("demo01"), 0.001);

        amount.setText("250");
        bbin.findViewById(R.id.transferInBtn).performClick();
        assertEquals(base + "/page/game?sport=241&user=demo01&currency=USD", loadedUrl(AppDriver.next(bbin)));
        // 250 moves out of 1,000, leaving 750 on the account.
        assertEquals(750.0, balanceOf("demo01"), 0.001);
    }

    /** demo01's BBIN page, opened from the live-casino tab, once it shows the balances. */
    private static LiveCasinoBBINActivity bbin() {
        Lobby2Activity lobby = login();
        topTab(lobby, 5);
        LiveCasinoBBINActivity bbin = (LiveCasinoBBINActivity) openGridItem(lobby, "BBIN");
        TextView available = bbin.findViewById(R.id.availableBalanceTxt);
        // Waits for the formatted balance so that no transfer is attempted before the balances
        // have loaded.
        AppDriver.waitUntil("the balances", () -> "1,000.00".contentEquals(available.getText()));
        return bbin;
    }

    /** In Vietnamese, whose numbers group with dots, a thousand shows as "1,000" and transfers whole. */
    @Test
    public void bbinTransfersAThousandInVietnamese() throws Exception {
        LiveCasinoBBINActivity bbin = bbin();
        // The default locale is shared by the whole JVM. It is saved here so the finally block can
        // restore it and later tests are unaffected.
        Locale locale = Locale.getDefault();
        // As ConstantUtil.setLocale leaves it once the user picks Tiếng Việt.
        Locale.setDefault(Locale.forLanguageTag("vi-VN"));
        try {
            EditText amount = bbin.findViewById(R.id.transferAmountInput);
            amount.setText("1000");
            assertEquals("1,000", amount.getText().toString());
            bbin.findViewById(R.id.transferInBtn).performClick();
            assertEquals(base + "/page/game?sport=241&user=demo01&currency=USD", loadedUrl(AppDriver.next(bbin)));
            // All 1,000 leaves the account, taking the balance from 1,000 down to 0.
            assertEquals(0.0, balanceOf("demo01"), 0.001);
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void facebookWallGamesPlayInTheWallOrOnTheirPage() {
        Activity matches = soccer(login(), "Today");
        ExpandableListView list = matches.findViewById(R.id.oddsList);
        // Each poll reselects group 2 and runs the looper, because the wall's rows appear only
        // after the list has loaded.
        AppDriver.waitUntil("the wall in the match list", () -> {
            list.setSelectedGroup(2); // the wall stands after the first league
            idle(0);
            return find(list, "Hoop Shot") != null;
        });
        tapPicture(list, "Hoop Shot");
        Activity page = AppDriver.next(matches);
        WebView web = page.findViewById(R.id.fbwLanunchGameWebView);
        assertEquals(base + "/page/game?sport=2&user=demo01", loadedUrl(web));
        // The launched game's web view must expose the same bridge type the casino page uses.
        assertTrue(Shadows.shadowOf(web).getJavascriptInterface("OnebookInterface") instanceof JSInterfaceModel);

        tapPicture(list, "Penalty Shootout");
        // This game plays inside the wall's own web view in the match list rather than opening a
        // new page.
        assertEquals(base + "/page/game?sport=1&user=demo01", loadedUrl((WebView) matches.findViewById(R.id.facebookWallWebView)));
    }

    @Test
    public void highlightUrlReachesThePlayer() throws Exception {
        // Finishing match 90002 at 2 to 1 makes its row read "Green Rovers 2-1 Golden Stags",
        // which is the text tapped below.
        StandInServer.finishMatch(90002, 2, 1);
        Activity matches = soccer(login(), "Live");
        click(matches.getWindow().getDecorView(), "Green Rovers 2-1 Golden Stags");
        // mediaUri reads the first media item the highlight player was given.
        assertEquals(base + "/highlights/video/90002.m3u8", mediaUri(HighlightStreamingManager.getInstance().getStreamingPlayer()));
    }

    @Test
    public void streamUrlsReachThePlayers() {
        Activity matches = soccer(login(), "Live");
        // The live match's video button plays it in the list; its float button moves the player out.
        matches.findViewById(R.id.imageSmallVideo).performClick();
        // The expected string comes first in equals, so a player with no media (mediaUri returns
        // null) just keeps the wait going.
        AppDriver.waitUntil("the stream in the list", () -> (base + "/stream/5001.m3u8").equals(mediaUri(StreamingManager.getInstance().getStreamingPlayer())));
        matches.findViewById(R.id.smallVideoInListFloatingBtn).performClick();
        idle(0);
        DraggableSmallVideo floating = matches.findViewById(R.id.draggableSmallVideo);
        // The floating player must be on screen and must carry the match's team name, which is
        // then tapped to open the match.
        assertTrue(floating.isShown() && find(floating, "Red Lions") != null);
        click(matches.getWindow().getDecorView(), "Red Lions");
        Activity match = AppDriver.next(matches);
        AppDriver.waitUntil("the stream button", () -> match.findViewById(R.id.panelPlayStreamBtn).isShown());
        match.findViewById(R.id.panelPlayStreamBtn).performClick();
        // The match's sources, in the order the player offers them: CloudRock, in-house, Glive.
        AppDriver.waitUntil("the CloudRock stream", () -> (base + "/stream/5001.m3u8").equals(mediaUri(StreamingManager.getInstance().getStreamingPlayer())));
        // Index 1 is the second child of the channel list, which is the in-house source in the
        // order noted above.
        channel(match, 1);
        AppDriver.waitUntil("the in-house stream", () -> (base + "/stream/3001.m3u8").equals(mediaUri(StreamingManager.getInstance().getStreamingPlayer())));
        channel(match, 2);
        // The third source is played by a web view added as the container's first child, not by
        // the ExoPlayer.
        WebView web = (WebView) ((ViewGroup) match.findViewById(R.id.streamingWebContainer)).getChildAt(0);
        assertEquals(base + "/stream/3001.m3u8", loadedUrl(web));
    }

    @Test
    public void aLiveMatchWithoutStreamShowsItsGv() {
        // GV type 2: the GV page, started with the match.
        Activity gvMatch = openPanel(soccer(login(), "Live"), "Iron Foxes", R.id.panelPlayGVBtn);
        WebView gvWeb = (WebView) ((ViewGroup) gvMatch.findViewById(R.id.gvWebContainer)).getChildAt(0);
        ShadowGvWebView gv = Shadow.extract(gvWeb);
        // playing is set on the shadow once the page's GV starts.
        AppDriver.waitUntil("the GV to start", () -> gv.playing);
        // These are the values the GV was started with: match id, both teams, sport and language.
        assertEquals(List.of("90005", "Iron Foxes", "Silver Owls", "soccer", "en"), gv.started);
        assertTrue(gvWeb.isShown());
    }

    @Test
    public void aLiveMatchWithLSportsGvShowsTheLSportsPage() {
        // GV type 3: the LSports page with the API's token.
        Activity lsMatch = openPanel(soccer(login(), "Live"), "Amber Bears", R.id.panelPlayGVBtn);
        WebView lsWeb = (WebView) ((ViewGroup) lsMatch.findViewById(R.id.gvWebContainer)).getChildAt(0);
        // Only the prefix is compared, because the token carries a tail after ls-1001- that is not
        // fixed.
        assertTrue(loadedUrl(lsWeb).startsWith(base + "/gv/lsports?lang=en&matchId=8806&token=ls-1001-"));
    }

    @Test
    public void anESportsMatchPlaysItsStreamInTheWebPlayer() {
        Activity esports = sport(login(), "Live", "E-Sports", "Pixel Arena Cup");
        esports.findViewById(R.id.imageSmallVideo).performClick();
        // The container is added only after the tap, so the wait checks that it exists before its
        // child is read.
        AppDriver.waitUntil("the e-sports player", () -> esports.findViewById(R.id.streamingWebContainer) != null);
        WebView web = (WebView) ((ViewGroup) esports.findViewById(R.id.streamingWebContainer)).getChildAt(0);
        assertEquals(base + "/stream/90301.m3u8", loadedUrl(web));
    }

    @Test
    @Config(qualifiers = "w400dp-h2400dp")
    public void eSportsGameTabsListTheirOwnMatchesWhosePagesShowTheirMarkets() throws Exception {
        // A tab per game group with matches after the whole list; a game's tab lists its group's matches.
        StandInServer.admin("odds-interval", "seconds", "0");
        Activity esports = sport(login(), "Live", "E-Sports", "Pixel Arena Cup");
        TabLayout tabs = esports.findViewById(R.id.specialTab);
        // AppDriver.texts wraps each text in brackets; trim drops the surrounding spaces before
        // the compare.
        assertEquals("[All Games] [Game 1] [Game 2]", AppDriver.texts(tabs).trim());
        ((View) find(tabs, "Game 1").getParent().getParent()).performClick();
        idle(0);
        String list = AppDriver.texts(esports.findViewById(R.id.oddsList));
        // The list text is passed as the failure message, so a failed check prints what was
        // actually shown.
        assertTrue(list, list.contains("[Neon Drakes]") && !list.contains("Volt Ravens"));

        // The match page: its markets under their groups, the map winners numbered from their maps.
        click(esports.getWindow().getDecorView(), "Neon Drakes");
        Activity match = AppDriver.next(esports);
        // Waits until a market group title is visible, then reads the page once for every check
        // below.
        AppDriver.waitUntil("the markets", () -> AppDriver.visibleTexts(match).contains("[Handicap]"));
        String page = AppDriver.visibleTexts(match);
        assertTrue(page, page.contains("[Winner] [Map 1 Winner] [Neon Drakes] [1.85] [Frost Titans] [1.95] [Neon Drakes] [1.90]"));
        assertTrue(page, page.contains("[Money Line] [Neon Drakes] [1.70] [Frost Titans] [2.15] [Handicap & Over/Under] [Handicap]"));
        assertTrue(page, page.contains("[Map 3 Correct Score] [Correct Score] [1:0] [4.50] [0:0] [6.00] [0:1] [5.20] [2:0] [7.50]"));
        assertTrue(page, page.contains("[Maps] [Maps] [2:0] [3.40] [2:1] [3.10] [1:2] [3.60] [0:2] [4.20]"));
    }

    @Test
    public void bannerTapDoesWhatItsOptypeSays() {
        Lobby2Activity lobby = login();
        // The odds-page banner goes where the sports menu counts matches.
        AppDriver.waitUntil("the sports menu", () -> find(lobby.getWindow().getDecorView(), "Soccer") != null);
        ViewPager pager = lobby.findViewById(R.id.imageSlideViewPager);
        // Six banners, one for each kind of tap checked below: indexes 0 to 5.
        AppDriver.waitUntil("the banners", () -> pager.getAdapter().getCount() == 6);

        Intent fixtures = tapBanner(lobby, pager, 0);
        // Banner 0 opens an in-app page, passing its URL and title as extras.
        assertEquals(base + "/page/fixtures", fixtures.getStringExtra("PARA_CUSTOM_URL"));
        assertEquals("Fixtures", fixtures.getStringExtra("PARA_CUSTOM_TITLE"));
        Intent odds = tapBanner(lobby, pager, 1);
        assertEquals(MatchActivity.class.getName(), odds.getComponent().getClassName());
        // Banner 1 opens the match list, with the sport passed as SUBSCRIBE_SPORT.
        assertEquals(1, odds.getIntExtra("SUBSCRIBE_SPORT", 0));
        Intent browser = tapBanner(lobby, pager, 2);
        // Banner 2 hands its URL to a browser as an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(base + "/page/promo", browser.getDataString());
        // Banners 3 to 5 start activities inside the app, so they are opened and their web views
        // checked.
        Activity casino = AppDriver.open(tapBanner(lobby, pager, 3));
        assertEquals(base + "/page/casino?user=demo01&dark=false&game=slots", loadedUrl(casino));
        Activity virtual = AppDriver.open(tapBanner(lobby, pager, 4));
        assertEquals(base + "/page/game?sport=180&user=demo01&currency=USD", loadedUrl(virtual));
        Activity thirdParty = AppDriver.open(tapBanner(lobby, pager, 5));
        // Only the start is compared, since more query parameters follow the sport number.
        assertTrue(loadedUrl(thirdParty).startsWith(base + "/page/game?sport=171&"));
    }

    @Test
    public void customerServiceCopiesAndOpensEachContact() {
        Lobby2Activity lobby = login();
        click(lobby.getWindow().getDecorView(), "Service");
        idle(0);
        View rows = lobby.findViewById(R.id.serviceRecycler);

        // A tap on a contact copies it and opens its app; the copy button only copies.
        assertEquals("mailto:support@mail.example", tapRow(lobby, rows, "support@mail.example", Intent.ACTION_SENDTO));
        ClipboardManager clipboard = (ClipboardManager) lobby.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("support@mail.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("tel:+1 555 0100", tapRow(lobby, rows, "+1 555 0100", Intent.ACTION_DIAL));
        assertEquals("skype:sport.support?chat", tapRow(lobby, rows, "ID: sport.support", Intent.ACTION_VIEW));
        ((View) find(rows, "+1 555 0100").getParent().getParent()).findViewById(R.id.btnCopyEmail).performClick();
        assertEquals("+1 555 0100", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shareOpensTheSendChooser() {
        Lobby2Activity lobby = login();
        click(lobby.getWindow().getDecorView(), "My Account");
        idle(0);
        ((RecyclerView) lobby.findViewById(R.id.moreRecycler)).scrollToPosition(3);
        idle(0);
        click(lobby.getWindow().getDecorView(), "Share");
        Intent chooser = nextIntent(lobby);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Only the end of the text is fixed: the app's link after a space.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(" https://www.betting-app.example"));
    }

    private static Lobby2Activity login() {
        // Every test in this class logs in with this same account.
        return AppDriver.loginAs("demo01", "pass1234");
    }

    /** The next activity the app starts. */
    private static Intent nextIntent(Activity from) {
        // A one-element array lets the lambda store what it found, because captured locals must be
        // effectively final.
        Intent[] started = new Intent[1];
        AppDriver.waitUntil(from.getClass().getSimpleName() + " to start something",
                () -> (started[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    // ----- the user's taps -----

    /** Opens the soccer matches of a lobby sports tab (Live, Today, Early). */
    private static Activity soccer(Lobby2Activity lobby, String tab) {
        return sport(lobby, tab, "Soccer", "Harbour Premier League");
    }

    /** Opens a sport's matches of a lobby sports tab, showing the league named. */
    private static Activity sport(Lobby2Activity lobby, String tab, String sport, String league) {
        // The sports menu has finished loading once Soccer can be found in it.
        AppDriver.waitUntil("the sports menu", () -> find(lobby.getWindow().getDecorView(), "Soccer") != null);
        click(lobby.getWindow().getDecorView(), tab);
        idle(0);
        // If several MainPage2Fragment instances are attached, the last one wins; exactly one is
        // expected.
        MainPage2Fragment main = null;
        for (Fragment f : lobby.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainPage2Fragment) {
                main = (MainPage2Fragment) f;
            }
        }
        // Maps the tab name to its child fragment tag: Live to f3, Today to f0, and any other
        // name, such as Early, to f1.
        View page = main.getChildFragmentManager().findFragmentByTag(tab.equals("Live") ? "f3" : tab.equals("Today") ? "f0" : "f1").getView();
        click(page, sport);
        Activity matches = AppDriver.next(lobby);
        // The sport page counts as loaded once the named league shows in its list.
        AppDriver.waitUntil("the matches", () -> find(matches.getWindow().getDecorView(), league) != null);
        return matches;
    }

    /** Scrolls a match list to a match, opens it and taps a button of its video panel. */
    private static Activity openPanel(Activity matches, String team, int button) {
        ExpandableListView list = matches.findViewById(R.id.oddsList);
        // Array for the same lambda reason as in nextIntent. Each poll selects one row further
        // down, so the list scrolls until the team is found.
        int[] row = {0};
        AppDriver.waitUntil(team + " in the list", () -> {
            list.setSelection(row[0]++);
            idle(0);
            return find(list, team) != null;
        });
        click(list, team);
        Activity match = AppDriver.next(matches);
        // The video panel buttons appear only after the match data loads.
        AppDriver.waitUntil("the panel button", () -> match.findViewById(button).isShown());
        match.findViewById(button).performClick();
        return match;
    }

    /** Taps the picture of a game in the wall, found by the game's name under it. */
    private static void tapPicture(View list, String game) {
        View item = find(list, game);
        // Climbs from the name's text view until it reaches an ancestor that holds the game's
        // picture.
        while (item.findViewById(R.id.facebookWallGifView) == null) {
            item = (View) item.getParent();
        }
        item.findViewById(R.id.facebookWallGifView).performClick();
    }

    /** Picks a stream source from the player's channel list. */
    private static void channel(Activity match, int index) {
        match.findViewById(R.id.videoChannelBtn).performClick();
        idle(0);
        ((RecyclerView) match.findViewById(R.id.channelRecyclerView)).getChildAt(index).performClick();
    }

    private static String mediaUri(ExoPlayer player) {
        // Returns null when the player holds no media, so callers must compare with the expected
        // string first.
        return player.getMediaItemCount() == 0 ? null : player.getMediaItemAt(0).localConfiguration.uri.toString();
    }

    /** Taps the lobby's top tab of a game category (1 sports ... 8 pin goal). */
    private static void topTab(Lobby2Activity lobby, int category) {
        TabLayout tabs = lobby.findViewById(R.id.thirdPartyTabLayout);
        AppDriver.waitUntil("the category tabs", () -> {
            for (int i = 0; i < tabs.getTabCount(); i++) {
                // Tab tags are Integers. Comparing through Integer.valueOf means a tab with no
                // tag, or a tag of another type, never matches.
                if (Integer.valueOf(category).equals(tabs.getTabAt(i).getTag())) {
                    return true;
                }
            }
            return false;
        });
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (Integer.valueOf(category).equals(tabs.getTabAt(i).getTag())) {
                // Clicks the tab's own view, as a finger would, rather than selecting the tab in
                // code.
                tabs.getTabAt(i).view.performClick();
            }
        }
        idle(0);
    }

    /** Taps a product of the lobby's grid and returns the page it opens. */
    private static Activity openGridItem(Lobby2Activity lobby, String title) {
        View grid = lobby.findViewById(R.id.twoColGridRecyclerView);
        AppDriver.waitUntil(title + " in the grid", () -> find(grid, title) != null);
        click(grid, title);
        Activity page = AppDriver.next(lobby);
        idle(3000); // the lobby takes taps again once its progress bar hides
        return page;
    }

    private static Intent tapBanner(Lobby2Activity lobby, ViewPager pager, int index) {
        // Passing false skips the smooth scroll, so after idle(0) the page already sits at its
        // final scroll position.
        pager.setCurrentItem(index, false);
        idle(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager keeps neighbouring pages as children too. Only the child whose left edge
            // equals the scroll offset is the one on screen.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).findViewById(R.id.image).performClick();
            }
        }
        Intent started = nextIntent(lobby);
        idle(600); // the pager takes taps again
        return started;
    }

    /** Taps a contact row by its text; returns the address of the intent it starts, of that action. */
    private static String tapRow(Activity activity, View rows, String type, String action) {
        click(rows, type);
        Intent intent = nextIntent(activity);
        // Checking the action first makes the returned data string an address of the expected
        // kind.
        assertEquals(action, intent.getAction());
        return intent.getDataString();
    }

    private static String loadedUrl(Activity page) {
        WebView web = page.findViewById(R.id.web_view);
        // Game pages use web_view; the casino page has casinoWebView instead, so that id is the
        // fallback.
        return loadedUrl(web != null ? web : page.findViewById(R.id.casinoWebView));
    }

    private static String loadedUrl(WebView web) {
        // Only a real URL counts as loaded: while the last URL is null or about:blank, the wait
        // goes on.
        AppDriver.waitUntil("the page to load", () -> Shadows.shadowOf(web).getLastLoadedUrl() != null
                && !"about:blank".equals(Shadows.shadowOf(web).getLastLoadedUrl()));
        return Shadows.shadowOf(web).getLastLoadedUrl();
    }

    private static double balanceOf(String user) throws Exception {
        // Reads the account's Balance field from the server, not from the app's screen.
        return StandInServer.account(user).get("Balance").getAsDouble();
    }

    private static void idle(long millis) {
        // Moves the main looper's clock forward by millis and runs every task due by then; 0 runs
        // only the tasks already due.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps the nearest clickable view around a text, as a finger on it would. */
    private static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            // Fails with the missing text so the failure shows what could not be found.
            throw new AssertionError("no \"" + text + "\" on the screen");
        }
        // A tap lands on the label, but the listener may sit on a parent row, so the loop climbs
        // until it reaches a view that has one.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}

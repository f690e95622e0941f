/*
 * Holds one live match snapshot for several sports as flat fields, with cricket fields kept as
 * text and most others as ints. Data enters through the JSON constructor, which first sets
 * defaults with initData and then overwrites only the keys present. It leaves through the Parcel
 * pair: writeToParcel and the Parcel constructor must use the same field order and types. The
 * display helpers read the shared fields and turn them into shown values: per-round and per-set
 * scores, a cricket line with the batting part coloured, and per-sport totals. copy makes a
 * snapshot of any Parcelable by writing it to a Parcel and reading it back.
 */
package com.belriro.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.belriro.sport.debug.Log;

import org.json.JSONObject;

import java.lang.reflect.Constructor;

/**
 * Mutable score holder; nothing inside it synchronizes field access, and copy locks only the
 * source object while it writes it to a Parcel.
 */
public class LiveScoreBean implements Parcelable{

    /**
     * Starts at 1 from initData, and getCricketScore returns empty text while it is 1. Otherwise
     * it picks the suffix after the batting team's score: 3 adds the over, 2 adds nothing, and any
     * other value adds over, ball and an asterisk.
     */
    private int hls;
    /**
     * getRoundScore compares rounds against this value. getCricketScore uses 1, 2 and 3 to choose
     * between one innings, both innings, or the soh/soa score, and shows nothing unless it is
     * above 0.
     */
    private int llp; //live_location_p
    /**
     * getCricketScore draws nothing unless this is 1 or 2. When the side asked for is not batting,
     * it still shows that side's full score if this equals its side.
     */
    private int bgn;
    /**
     * Matched against HOME and AWAY in getCricketScore, and must be 1 or 2 for any cricket text to
     * appear.
     */
    private int trn; //1 = home is batting, 2=away batting
    private String inh1; //innings_1_h1
    private String wh1; //wickets_1_h1
    private String ina1; //innings_1_a1
    private String wa1; //wickets_1_a1
    private String inh2; //innings_1_h2
    private String wh2; //wickets_1_h2
    private String ina2; //innings_1_a2
    private String wa2; //wickets_1_a2
    private String soh; //score_over_h1
    private String sowh; //score_over_wickets_h1
    private String soa; //score_over_a1
    private String sowa; //score_over_wickets_a1
    private String over; //match_over
    private String ball; //ball of the current over
    private String h14; //home_1_4
    private String h16; //home_1_6
    private String h1e; //home_1_extra
    private String h24; //home_2_4
    private String h26; //home_2_6
    private String h2e; //home_2_extra
    private String a14; //away_1_4
    private String a16; //away_1_6
    private String a1e; //away_1_extra
    private String a24; //away_2_4
    private String a26; //away_2_6
    private String a2e; //away_2_extra
    private int btrn; //batsman_run

    //batsman 1
    private String bat1; //batsman_1_h
    private String b1b; //batsman_1_h_ball
    private String b1sr; //batsman_1_h_sr
    private String b14; //batsman_1_h_4
    private String b16; //batsman_1_h_6

    //batsman 2
    private String bat2; //batsman_2_h
    private String b2b; //batsman_2_h_ball
    private String b2sr; //batsman_2_h_sr
    private String b24; //batsman_2_h_4
    private String b26; //batsman_2_h_6

    private String bwl; //bowler_fpl

    private  String bwo; //bowler_fpl_ov

    private  String bwm; //bowler_fpl_m
    private String bwr; //bowler_fpl_r
    private String bww; //bowler_fpl_w
    private String bwer; //bowler_fpl_ecr

    //current balls
    private String bal1; //first_ball_current
    private String bal2; //second_ball_current
    private String bal3; //third_ball_current
    private String bal4; //fourth_ball_current
    private String bal5; //fifth_ball_current
    private String bal6; //sixth_ball_current
    private String lw; //last_wicket
    /**
     * hbw and hif default to 1, not 0. The shown code only stores, parcels and returns them.
     */
    private int hbw;
    private int hif;
    private String m4; //match_fours
    private String m6; //match_sixes
    private int rain; //match_rain

    //quarter
    private int h1q;
    private int h2q;
    private int h3q;
    private int h4q;
    private int a1q;
    private int a2q;
    private int a3q;
    private int a4q;

    /**
     * The overtime values are added into the totals for sport codes 4, 8, 2 and 3, but not for the
     * set-based codes.
     */
    private int hot;    //home_over_time
    private int aot;    //away_over_time

    //Basketball shoot
    private int bkas;  //basketball_shoot

    private int EKOT;

    //round
    private int h1r;  // home_r1
    private int h2r; // home_r2
    private int h3r; // home_r3
    private int h4r; // home_r4
    private int h5r; // home_r5
    private int h6r;
    private int h7r;
    private int h8r;
    private int h9r;
    private int a1r;
    private int a2r;
    private int a3r;
    private int a4r;
    private int a5r;
    private int a6r;
    private int a7r;
    private int a8r;
    private int a9r;


    //baseball
    private int b1; // 1b_baseball
    private int b2; // 2b_baseball
    private int b3; // 3b_baseball
    /**
     * Shares its name with the Parcel parameter of writeToParcel, so that method must write it as
     * this.out.
     */
    private int out; //baseball_out
    private int bat; //baseball_turn
    private int inn;

    //pitcher
    private String hpt; //home_pitcher
    private String apt; //away_pitcher

    //am football const
    private int ctg; //current_status

    //set
    private int hs; //home_score
    /**
     * Set fields 1 to 5 per side are what getSetScore can return; any set outside 1 to 5 gives 0.
     */
    private int h1s; //home_1_score
    private int h2s; //home_2_score
    private int h3s; //home_3_score
    private int h4s; //home_4_score
    private int h5s; //home_5_score
    private int as; //away_score
    private int a1s; //away_1_score
    private int a2s; //away_2_score
    private int a3s; //away_3_score
    private int a4s; //away_4_score
    private int a5s; //away_5_score
    private int ser; // live_service
    private int inj;
    private int gt;
    private int bal;

    // 2go
    private int down;
    /**
     * Filled from the JSON key "2go"; toString also prints it under that key.
     */
    private int togo; //yard to go

    //ice hocky new set
    private int h6s;
    private int h7s;
    private int a6s;
    private int a7s;

    /**
     * Three period fields per side, summed with overtime for sport code 4.
     */
    private int h1p;
    private int h2p;
    private int h3p;
    private int a1p;
    private int a2p;
    private int a3p;
    private int pp;

    //cricket
    private int hpp ;
    private int app ;

    private int hfm;
    private int afm;
    private int cfm;


    /**
     * These three constants are not read by any shown method of this class.
     */
    public static final int BATSMAN_HIDE = 0; //Hide both batsman

    public static final int BATSMAN_A = 1; //Show Batsman A

    public static final int BATSMAN_B = 2; //Show Batsman B

    /**
     * Helpers take a side argument and compare it only with HOME, so any value other than 1
     * selects the away fields. In getCricketScore the side argument is also compared with trn and
     * bgn.
     */
    public static final int HOME = 1; //home

    public static final int AWAY = 2; //away



    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getA14() {
        return a14;
    }

    public String getA16() {
        return a16;
    }

    public String getA1e() {
        return a1e;
    }

    public int getA1p() {
        return a1p;
    }

    public int getA1q() {
        return a1q;
    }

    public int getA1r() {
        return a1r;
    }

    public int getA1s() {
        return a1s;
    }

    public String getA24() {
        return a24;
    }

    public String getA26() {
        return a26;
    }

    public String getA2e() {
        return a2e;
    }

    public int getA2p() {
        return a2p;
    }

    public int getA2q() {
        return a2q;
    }

    public int getA2r() {
        return a2r;
    }

    public int getA2s() {
        return a2s;
    }

    public int getA3p() {
        return a3p;
    }

    public int getA3q() {
        return a3q;
    }

    public int getA3r() {
        return a3r;
    }

    public int getA3s() {
        return a3s;
    }

    public int getA4q() {
        return a4q;
    }

    public int getA4r() {
        return a4r;
    }

    public int getA4s() {
        return a4s;
    }

    public int getA5r() {
        return a5r;
    }

    public int getA5s() {
        return a5s;
    }

    public int getA6r() {
        return a6r;
    }

    public int getA6s() {
        return a6s;
    }

    public int getA7r() {
        return a7r;
    }

    public int getA7s() {
        return a7s;
    }

    public int getA8r() {
        return a8r;
    }

    public int getA9r() {
        return a9r;
    }

    public int getAfm() {
        return afm;
    }

    public int getAot() {
        return aot;
    }

    public int getApp() {
        return app;
    }

    public String getApt() {
        return apt;
    }

    public int getAs() {
        return as;
    }

    public int getB1() {
        return b1;
    }

    public String getB14() {
        return b14;
    }

    public String getB16() {
        return b16;
    }

    public String getB1b() {
        return b1b;
    }

    public String getB1sr() {
        return b1sr;
    }

    public int getB2() {
        return b2;
    }

    public String getB24() {
        return b24;
    }

    public String getB26() {
        return b26;
    }

    public String getB2b() {
        return b2b;
    }

    public String getB2sr() {
        return b2sr;
    }

    public int getB3() {
        return b3;
    }

    public int getBal() {
        return bal;
    }

    public String getBal1() {
        return bal1;
    }

    public String getBal2() {
        return bal2;
    }

    public String getBal3() {
        return bal3;
    }

    public String getBal4() {
        return bal4;
    }

    public String getBal5() {
        return bal5;
    }

    public String getBal6() {
        return bal6;
    }

    public String getBall() {
        return ball;
    }

    public int getBat() {
        return bat;
    }

    public String getBat1() {
        return bat1;
    }

    public String getBat2() {
        return bat2;
    }

    public int getBgn() {
        return bgn;
    }

    public int getBkas() {
        return bkas;
    }

    public int getBtrn() {
        return btrn;
    }

    public String getBwer() {
        return bwer;
    }

    public String getBwl() {
        return bwl;
    }

    public String getBwm() {
        return bwm;
    }

    public String getBwo() {
        return bwo;
    }

    public String getBwr() {
        return bwr;
    }

    public String getBww() {
        return bww;
    }

    public int getCfm() {
        return cfm;
    }

    public int getCtg() {
        return ctg;
    }

    public int getDown() {
        return down;
    }

    public int getEKOT() {
        return EKOT;
    }

    public int getGt() {
        return gt;
    }

    public String getH14() {
        return h14;
    }

    public String getH16() {
        return h16;
    }

    public String getH1e() {
        return h1e;
    }

    public int getH1p() {
        return h1p;
    }

    public int getH1q() {
        return h1q;
    }

    public int getH1r() {
        return h1r;
    }

    public int getH1s() {
        return h1s;
    }

    public String getH24() {
        return h24;
    }

    public String getH26() {
        return h26;
    }

    public String getH2e() {
        return h2e;
    }

    public int getH2p() {
        return h2p;
    }

    public int getH2q() {
        return h2q;
    }

    public int getH2r() {
        return h2r;
    }

    public int getH2s() {
        return h2s;
    }

    public int getH3p() {
        return h3p;
    }

    public int getH3q() {
        return h3q;
    }

    public int getH3r() {
        return h3r;
    }

    public int getH3s() {
        return h3s;
    }

    public int getH4q() {
        return h4q;
    }

    public int getH4r() {
        return h4r;
    }

    public int getH4s() {
        return h4s;
    }

    public int getH5r() {
        return h5r;
    }

    public int getH5s() {
        return h5s;
    }

    public int getH6r() {
        return h6r;
    }

    public int getH6s() {
        return h6s;
    }

    public int getH7r() {
        return h7r;
    }

    public int getH7s() {
        return h7s;
    }

    public int getH8r() {
        return h8r;
    }

    public int getH9r() {
        return h9r;
    }

    public int getHbw() {
        return hbw;
    }

    public int getHfm() {
        return hfm;
    }

    public int getHif() {
        return hif;
    }

    public int getHls() {
        return hls;
    }

    public int getHot() {
        return hot;
    }

    public int getHpp() {
        return hpp;
    }

    public String getHpt() {
        return hpt;
    }

    public int getHs() {
        return hs;
    }

    public String getIna1() {
        return ina1;
    }

    public String getIna2() {
        return ina2;
    }

    public String getInh1() {
        return inh1;
    }

    public String getInh2() {
        return inh2;
    }

    public int getInj() {
        return inj;
    }

    public int getInn() {
        return inn;
    }

    public int getLlp() {
        return llp;
    }

    public String getLw() {
        return lw;
    }

    public String getM4() {
        return m4;
    }

    public String getM6() {
        return m6;
    }

    public int getOut() {
        return out;
    }

    public String getOver() {
        return over;
    }

    public int getPp() {
        return pp;
    }

    public int getRain() {
        return rain;
    }

    public int getSer() {
        return ser;
    }

    public String getSoa() {
        return soa;
    }

    public String getSoh() {
        return soh;
    }

    public String getSowa() {
        return sowa;
    }

    public String getSowh() {
        return sowh;
    }

    public int getTogo() {
        return togo;
    }

    public int getTrn() {
        return trn;
    }

    public String getWa1() {
        return wa1;
    }

    public String getWa2() {
        return wa2;
    }

    public String getWh1() {
        return wh1;
    }

    public String getWh2() {
        return wh2;
    }

    /**
     * Initialize value of the score.
     */
    private void initData() {
        // With hls at 1, a freshly built bean yields empty cricket text until a later value
        // changes it.
        hls = 1;
        llp = 0;
        bgn = 0;
        trn = 0;
        inh1 = "";
        wh1 = "";
        ina1 = "";
        wa1 = "";
        inh2 = "";
        wh2 = "";
        ina2 = "";
        wa2 = "";
        soh = "";
        sowh = "";
        soa = "";
        sowa = "";
        over = "";
        ball = "";
        h14 = "";
        h16 = "";
        h1e = "";
        h24 = "";
        h26 = "";
        h2e = "";
        a14 = "";
        a16 = "";
        a1e = "";
        a24 = "";
        a26 = "";
        a2e = "";
        btrn = 0;
        bat1 = "";
        b1b = "";
        b1sr = "";
        b14 = "";
        b16 = "";
        bat2 = "";
        b2b = "";
        b2sr = "";
        b24 = "";
        b26 = "";
        bwl = "";
        bwo = "";
        bwm = "";
        bwr = "";
        bww = "";
        bwer = "";
        // Ball slots start as the text "0" rather than "".
        bal1 = "0";
        bal2 = "0";
        bal3 = "0";
        bal4 = "0";
        bal5 = "0";
        bal6 = "0";
        lw = "";
        hbw = 1;
        hif = 1;
        m4 = "";
        m6 = "";
        rain = 0;
        h1q = 0;
        h2q = 0;
        h3q = 0;
        h4q = 0;
        a1q = 0;
        a2q = 0;
        a3q = 0;
        a4q = 0;
        hot = 0;
        aot = 0;
        bkas = 0;
        EKOT = 0;
        h1r = 0;
        h2r = 0;
        h3r = 0;
        h4r = 0;
        h5r = 0;
        h6r = 0;
        h7r = 0;
        h8r = 0;
        h9r = 0;
        a1r = 0;
        a2r = 0;
        a3r = 0;
        a4r = 0;
        a5r = 0;
        a6r = 0;
        a7r = 0;
        a8r = 0;
        a9r = 0;

        //baseball
        b1 = 0;
        b2 = 0;
        b3 = 0;
        out = 0;
        bat = 0;
        inn = 0;

        hpt = "";
        apt = "";

        //am football const
        ctg = 0;

        //set
        hs =0;
        h1s = 0;
        h2s = 0;
        h3s = 0;
        h4s = 0;
        h5s = 0;
        as = 0;
        a1s = 0;
        a2s = 0;
        a3s = 0;
        a4s = 0;
        a5s = 0;
        ser = 0;
        inj = 0;
        gt = 0;
        bal = 0;

        down = 0;
        togo = 0;

        h6s = 0;
        h7s = 0;
        a6s = 0;
        a7s = 0;

        h1p = 0;
        h2p = 0;
        h3p = 0;
        a1p = 0;
        a2p = 0;
        a3p = 0;

        pp = 0;

        //cricket
        hpp = 5 ;
        app = 5 ;

        hfm = 0;
        afm = 0;
        cfm = 0;
    }

    /**
     * Round value to show, or "-" when the round has not been reached.
     */
    public String getRoundScore(int round, int value) {
        if (getLlp() >= round) {
            return String.valueOf(value);
        } else {
            return "-";
        }
    }

    /**
     * Set value to show for home or away.
     */
    public int getSetScore(int hOrA, int set) {
        switch (set) {
            case 1: {
                return (hOrA == HOME) ? h1s : a1s;
            }
            case 2: {
                return (hOrA == HOME) ? h2s : a2s;
            }
            case 3: {
                return (hOrA == HOME) ? h3s : a3s;
            }
            case 4: {
                return (hOrA == HOME) ? h4s : a4s;
            }
            case 5: {
                return (hOrA == HOME) ? h5s : a5s;
            }
            default: {
                // Covers set 0, negative sets and sets 6 and above.
                return 0; // default show 0
            }
        }
    }

    /**
     * Adds only the first two quarters. Example: h1q = 20, h2q = 25 gives 45 for HOME; any other
     * side value sums a1q and a2q instead.
     */
    public int getBasketballHalfScore(int hOrA) {
        return hOrA == HOME ? (h1q + h2q) : (a1q + a2q);
    }

    /**
     * Get cricket score, with the batting team's current part highlighted in the given color.
     */
    private Spannable getCricketScore(int hOrA, int color) {
        // Any llp above 0 passes this test. If llp is above 3, the score text stays empty before
        // the suffix is added.
        if((hls != 1) && llp > 0 && bgn > 0 && trn > 0 && bgn <= 2 && trn <= 2){
            String score = "";
            int end = 0;
            int start = 0;
            // Batting side: coloured. Example: trn = 1, hOrA = HOME, llp = 1, inh1 "150", wh1 "4",
            // hls 4, over "20", ball "3" gives "150/4 (Ov20.3*)", all coloured because start is 0.
            if(trn == hOrA) {
                //batting team
                switch (llp) {
                    case 3: {
                        score = hOrA == HOME ? String.format("%s/%s", soh, sowh) : String.format("%s/%s", soa, sowa);
                        break;
                    }
                    // Two innings are joined by " , ", and colour starts just after the first
                    // comma, so only the current innings and suffix are coloured. Example: "150/10
                    // , 80/3 (Ov20.3*)" has the comma at index 7, so start is 8 and the colouring
                    // covers " 80/3 (Ov20.3*)".
                    case 2: {
                        score = hOrA == HOME ? String.format("%s/%s , %s/%s", inh1, wh1, inh2, wh2) : String.format("%s/%s , %s/%s", ina1, wa1, ina2, wa2);
                        start = score.indexOf(",") + 1;
                        break;
                    }
                    case 1: {
                        score = hOrA == HOME ? String.format("%s/%s", inh1, wh1) : String.format("%s/%s", ina1, wa1);
                        break;
                    }
                }
                // Suffix by hls: 3 adds " (Ov" + over + ")", 2 adds nothing, and any other value
                // (hls is never 1 here) adds over, ball and "*".
                switch (hls) {
                    case 3: {
                        score += String.format(" (Ov%s)", over);
                        break;
                    }
                    case 2: {
                        break;
                    }
                    default: {
                        score += String.format(" (Ov%s.%s*)", over, getBall());
                        break;
                    }
                }
                // end is the full length, so the colour always runs to the end of the string,
                // including the suffix.
                end = score.length();
            } else {
                // Not batting but bgn names this side: the same three layouts as the batting side,
                // with no comma offset, no suffix and no colour.
                if(bgn == hOrA) {
                    switch (llp) {
                        case 3: {
                            score = hOrA == HOME ? String.format("%s/%s", soh, sowh) : String.format("%s/%s", soa, sowa);
                            break;
                        }
                        case 2: {
                            score = hOrA == HOME ? String.format("%s/%s , %s/%s", inh1, wh1, inh2, wh2) : String.format("%s/%s , %s/%s", ina1, wa1, ina2, wa2);
                            break;
                        }
                        case 1: {
                            score = hOrA == HOME ? String.format("%s/%s", inh1, wh1) : String.format("%s/%s", ina1, wa1);
                            break;
                        }
                    }
                } else {
                    // Neither batting nor named by bgn: text appears only when llp is 2, as that
                    // side's first innings. Any other llp leaves the string empty.
                    switch (llp) {
                        case 2: {
                            score = hOrA == HOME ? String.format("%s/%s", inh1, wh1) : String.format("%s/%s", ina1, wa1);
                            break;
                        }
                    }
                }
            }
            SpannableString spannable = new SpannableString(score);
            // Skips the span when there is nothing to colour: end is 0 off the batting path, and
            // end never exceeds start only if the string has no text past the comma.
            if(end > start) {
                spannable.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spannable;
        }
        return new SpannableString("");
    }

    /**
     * Same as getCricketScore for the home side.
     */
    public Spannable getCricketHomeScore(int color) {
        return getCricketScore(HOME, color);
    }

    /**
     * Same as getCricketScore for the away side.
     */
    public Spannable getCricketAwayScore(int color) {
        return getCricketScore(AWAY, color);
    }

    /**
     * Picks which fields to add by the sport code; an unlisted code leaves the total at 0.
     * Example: sport 2, HOME, quarters 20, 25, 18, 22 and hot 5 give 90. Sport 5 adds all seven
     * set fields but never hs or overtime.
     */
    public int getSportTotalScore(int sport, int hOrA) {
        int total = 0;
        switch (sport) {
            // Three period fields plus overtime.
            case 4:
                total = hOrA == HOME ?
                        ( h1p + h2p + h3p + hot ) : ( a1p + a2p + a3p + aot );
                break;
            // These five codes share the seven-set sum.
            case 9:
            case 48:
            case 18:
            case 6:
            case 5:
                total =  hOrA == HOME ?
                        ( h1s + h2s + h3s + h4s + h5s + h6s + h7s ) : ( a1s + a2s + a3s + a4s + a5s + a6s + a7s );
                break;
            // Nine round fields plus overtime.
            case 8:
                total = hOrA == HOME ?
                        (h1r + h2r + h3r + h4r + h5r + h6r + h7r + h8r + h9r + hot) :
                        (a1r + a2r + a3r + a4r + a5r + a6r + a7r + a8r + a9r + aot);
                break;
            // Four quarter fields plus overtime.
            case 2:
            case 3:
                total = hOrA == HOME ?
                        ( h1q + h2q + h3q + h4q + hot ) : ( a1q + a2q + a3q + a4q + aot );
                break;
        }
        return total;
    }

    @Override
    public String toString() {
        return "LiveScoreBean{" +
                ", hls=" + hls +
                ", llp=" + llp +
                ", bgn=" + bgn +
                ", trn=" + trn +
                ", inh1=" + inh1 +
                ", wh1=" + wh1 +
                ", ina1=" + ina1 +
                ", wa1=" + wa1 +
                ", inh2=" + inh2 +
                ", wh2=" + wh2 +
                ", ina2=" + ina2 +
                ", wa2=" + wa2 +
                ", soh=" + soh +
                ", sowh=" + sowh +
                ", soa=" + soa +
                ", sowa=" + sowa +
                ", over=" + over +
                ", ball=" + ball +
                ", h14=" + h14 +
                ", h16=" + h16 +
                ", h1e=" + h1e +
                ", h24=" + h24 +
                ", h26=" + h26 +
                ", h2e=" + h2e +
                ", a14=" + a14 +
                ", a16=" + a16 +
                ", a1e=" + a1e +
                ", a24=" + a24 +
                ", a26=" + a26 +
                ", a2e=" + a2e +
                ", btrn=" + btrn +
                ", bat1=" + bat1 +
                ", b1b=" + b1b +
                ", b1sr=" + b1sr +
                ", b14=" + b14 +
                ", b16=" + b16 +
                ", bat2=" + bat2 +
                ", b2b=" + b2b +
                ", b2sr=" + b2sr +
                ", b24=" + b24 +
                ", b26=" + b26 +
                ", bwl=" + bwl +
                ", bwo=" + bwo +
                ", bwm=" + bwm +
                ", bwr=" + bwr +
                ", bww=" + bww +
                ", bwer=" + bwer +
                ", bal1=" + bal1 +
                ", bal2=" + bal2 +
                ", bal3=" + bal3 +
                ", bal4=" + bal4 +
                ", bal5=" + bal5 +
                ", bal6=" + bal6 +
                ", lw=" + lw +
                ", hbw=" + hbw +
                ", hif=" + hif +
                ", m4=" + m4 +
                ", m6=" + m6 +
                ", rain=" + rain +
                ", h1q=" + h1q +
                ", h2q=" + h2q +
                ", h3q=" + h3q +
                ", h4q=" + h4q +
                ", a1q=" + a1q +
                ", a2q=" + a2q +
                ", a3q=" + a3q +
                ", a4q=" + a4q +
                ", hot=" + hot +
                ", aot=" + aot +
                ", bkas=" + bkas +
                ", EKOT=" + EKOT +
                ", h1r=" + h1r +
                ", h2r=" + h2r +
                ", h3r=" + h3r +
                ", h4r=" + h4r +
                ", h5r=" + h5r +
                ", h6r=" + h6r +
                ", h7r=" + h7r +
                ", h8r=" + h8r +
                ", h9r=" + h9r +
                ", a1r=" + a1r +
                ", a2r=" + a2r +
                ", a3r=" + a3r +
                ", a4r=" + a4r +
                ", a5r=" + a5r +
                ", a6r=" + a6r +
                ", a7r=" + a7r +
                ", a8r=" + a8r +
                ", a9r=" + a9r +
                ", b1=" + b1 +
                ", b2=" + b2 +
                ", b3=" + b3 +
                ", out=" + out +
                ", bat=" + bat +
                ", inn=" + inn +
                ", hpt=" + hpt +
                ", apt=" + apt +

                ", ctg=" + ctg +

                ", hs=" + hs +
                ", h1s=" + h1s +
                ", h2s=" + h2s +
                ", h3s=" + h3s +
                ", h4s=" + h4s +
                ", h5s=" + h5s +
                ", as=" + as +
                ", a1s=" + a1s +
                ", a2s=" + a2s +
                ", a3s=" + a3s +
                ", a4s=" + a4s +
                ", a5s=" + a5s +
                ", ser=" + ser + //live_service
                ", inj=" + inj +
                ", gt=" + gt +
                ", bal=" + bal +
                ", down=" + down +
                ", 2go=" + togo +

                ", h6s=" + h6s +
                ", h7s=" + h7s +
                ", a6s=" + a6s +
                ", a7s=" + a7s +


                ", h1p=" + h1p +
                ", h2p=" + h2p +
                ", h3p=" + h3p +
                ", a1p=" + a1p +
                ", a2p=" + a2p +
                ", a3p=" + a3p +

                ", pp=" + pp +

                ", hpp=" + hpp +
                ", app=" + app +

                ", hfm=" + hfm +
                ", afm=" + afm +
                ", cfm=" + cfm +

                '}';
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {

        out.writeInt(hls);
        out.writeInt(llp);
        out.writeInt(bgn);
        out.writeInt(trn);
        out.writeString(inh1);
        out.writeString(wh1);
        out.writeString(ina1);
        out.writeString(wa1);
        out.writeString(inh2);
        out.writeString(wh2);
        out.writeString(ina2);
        out.writeString(wa2);
        out.writeString(soh);
        out.writeString(sowh);
        out.writeString(soa);
        out.writeString(sowa);
        out.writeString(over);
        out.writeString(ball);
        out.writeString(h14);
        out.writeString(h16);
        out.writeString(h1e);
        out.writeString(h24);
        out.writeString(h26);
        out.writeString(h2e);
        out.writeString(a14);
        out.writeString(a16);
        out.writeString(a1e);
        out.writeString(a24);
        out.writeString(a26);
        out.writeString(a2e);
        out.writeInt(btrn);
        out.writeString(bat1);
        out.writeString(b1b);
        out.writeString(b1sr);
        out.writeString(b14);
        out.writeString(b16);
        out.writeString(bat2);
        out.writeString(b2b);
        out.writeString(b2sr);
        out.writeString(b24);
        out.writeString(b26);
        out.writeString(bwl);
        out.writeString(bwo);
        out.writeString(bwm);
        out.writeString(bwr);
        out.writeString(bww);
        out.writeString(bwer);
        out.writeString(bal1);
        out.writeString(bal2);
        out.writeString(bal3);
        out.writeString(bal4);
        out.writeString(bal5);
        out.writeString(bal6);
        out.writeString(lw);
        out.writeInt(hbw);
        out.writeInt(hif);
        out.writeString(m4);
        out.writeString(m6);
        out.writeInt(rain);
        out.writeInt(h1q);
        out.writeInt(h2q);
        out.writeInt(h3q);
        out.writeInt(h4q);
        out.writeInt(a1q);
        out.writeInt(a2q);
        out.writeInt(a3q);
        out.writeInt(a4q);
        out.writeInt(hot);
        out.writeInt(aot);
        out.writeInt(bkas);
        out.writeInt(EKOT);
        out.writeInt(h1r);
        out.writeInt(h2r);
        out.writeInt(h3r);
        out.writeInt(h4r);
        out.writeInt(h5r);
        out.writeInt(h6r);
        out.writeInt(h7r);
        out.writeInt(h8r);
        out.writeInt(h9r);
        out.writeInt(a1r);
        out.writeInt(a2r);
        out.writeInt(a3r);
        out.writeInt(a4r);
        out.writeInt(a5r);
        out.writeInt(a6r);
        out.writeInt(a7r);
        out.writeInt(a8r);
        out.writeInt(a9r);
        out.writeInt(b1);
        out.writeInt(b2);
        out.writeInt(b3);
        // this.out is needed because the parameter named out hides the field here; without it the
        // Parcel object itself would be referenced.
        out.writeInt(this.out);
        out.writeInt(bat);
        out.writeInt(inn);
        out.writeString(hpt);
        out.writeString(apt);

        out.writeInt(ctg);

        out.writeInt(hs);
        out.writeInt(h1s);
        out.writeInt(h2s);
        out.writeInt(h3s);
        out.writeInt(h4s);
        out.writeInt(h5s);
        out.writeInt(as);
        out.writeInt(a1s);
        out.writeInt(a2s);
        out.writeInt(a3s);
        out.writeInt(a4s);
        out.writeInt(a5s);
        out.writeInt(ser);
        out.writeInt(inj);
        out.writeInt(gt);
        out.writeInt(bal);

        out.writeInt(down);
        out.writeInt(togo);

        out.writeInt(h6s);
        out.writeInt(h7s);
        out.writeInt(a6s);
        out.writeInt(a7s);

        out.writeInt(h1p);
        out.writeInt(h2p);
        out.writeInt(h3p);
        out.writeInt(a1p);
        out.writeInt(a2p);
        out.writeInt(a3p);

        out.writeInt(pp);

        out.writeInt(hpp);
        out.writeInt(app);

        out.writeInt(hfm);
        out.writeInt(afm);
        out.writeInt(cfm);
    }

    /**
     * Falls back on any text Integer.parseInt rejects. Examples: "12" gives 12, "-3" gives -3,
     * "12.0", " 7" or "" give fallback, and a null value also gives fallback because parseInt
     * throws NumberFormatException for it.
     */
    private static int parseIntOr(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * Keys are read in a fixed order, and a key that is missing keeps the initData value. Text
     * fields take the value as returned by getString. Int fields go through parseIntOr with the
     * current default as fallback, so an unparsable number keeps the default instead of becoming
     * 0.
     */
    public LiveScoreBean(JSONObject obj) {
        // Must run first so that every key absent from obj, and everything after any failure,
        // keeps a defined starting value.
        initData();
        // One try block covers every key. A null obj stops parsing at once, and the constructor
        // still returns normally. A numeric value that is not a plain integer, such as "" or
        // "3.5", leaves only that field at its default, and the later keys are still read.
        try {
            if (obj.has("hls")) {
                // The fallback passed is the value initData just set, here 1.
                hls = parseIntOr(obj.getString("hls"), hls);
            }
            if (obj.has("llp")) {
                llp = parseIntOr(obj.getString("llp"), llp);
            }
            if (obj.has("bgn")) {
                bgn = parseIntOr(obj.getString("bgn"), bgn);
            }
            if (obj.has("trn")) {
                trn = parseIntOr(obj.getString("trn"), trn);
            }
            if (obj.has("inh1")) {
                inh1 = obj.getString("inh1");
            }
            if (obj.has("wh1")) {
                wh1 = obj.getString("wh1");
            }
            if (obj.has("ina1")) {
                ina1 = obj.getString("ina1");
            }
            if (obj.has("wa1")) {
                wa1 = obj.getString("wa1");
            }
            if (obj.has("inh2")) {
                inh2 = obj.getString("inh2");
            }
            if (obj.has("wh2")) {
                wh2 = obj.getString("wh2");
            }
            if (obj.has("ina2")) {
                ina2 = obj.getString("ina2");
            }
            if (obj.has("wa2")) {
                wa2 = obj.getString("wa2");
            }
            if (obj.has("soh")) {
                soh = obj.getString("soh");
            }
            if (obj.has("sowh")) {
                sowh = obj.getString("sowh");
            }
            if (obj.has("soa")) {
                soa = obj.getString("soa");
            }
            if (obj.has("sowa")) {
                sowa = obj.getString("sowa");
            }
            if (obj.has("over")) {
                over = obj.getString("over");
            }
            if (obj.has("ball")) {
                ball = obj.getString("ball");
            }
            if (obj.has("h14")) {
                h14 = obj.getString("h14");
            }
            if (obj.has("h16")) {
                h16 = obj.getString("h16");
            }
            if (obj.has("h1e")) {
                h1e = obj.getString("h1e");
            }
            if (obj.has("h24")) {
                h24 = obj.getString("h24");
            }
            if (obj.has("h26")) {
                h26 = obj.getString("h26");
            }
            if (obj.has("h2e")) {
                h2e = obj.getString("h2e");
            }
            if (obj.has("a14")) {
                a14 = obj.getString("a14");
            }
            if (obj.has("a16")) {
                a16 = obj.getString("a16");
            }
            if (obj.has("a1e")) {
                a1e = obj.getString("a1e");
            }
            if (obj.has("a24")) {
                a24 = obj.getString("a24");
            }
            if (obj.has("a26")) {
                a26 = obj.getString("a26");
            }
            if (obj.has("a2e")) {
                a2e = obj.getString("a2e");
            }
            if (obj.has("btrn")) {
                btrn = parseIntOr(obj.getString("btrn"), btrn);
            }
            if (obj.has("bat1")) {
                bat1 = obj.getString("bat1");
            }
            if (obj.has("b1b")) {
                b1b = obj.getString("b1b");
            }
            if (obj.has("b1sr")) {
                b1sr = obj.getString("b1sr");
            }
            if (obj.has("b14")) {
                b14 = obj.getString("b14");
            }
            if (obj.has("b16")) {
                b16 = obj.getString("b16");
            }
            if (obj.has("bat2")) {
                bat2 = obj.getString("bat2");
            }
            if (obj.has("b2b")) {
                b2b = obj.getString("b2b");
            }
            if (obj.has("b2sr")) {
                b2sr = obj.getString("b2sr");
            }
            if (obj.has("b24")) {
                b24 = obj.getString("b24");
            }
            if (obj.has("b26")) {
                b26 = obj.getString("b26");
            }
            if (obj.has("bwl")) {
                bwl = obj.getString("bwl");
            }
            if (obj.has("bwo")) {
                bwo = obj.getString("bwo");
            }
            if (obj.has("bwm")) {
                bwm = obj.getString("bwm");
            }
            if (obj.has("bwr")) {
                bwr = obj.getString("bwr");
            }
            if (obj.has("bww")) {
                bww = obj.getString("bww");
            }
            if (obj.has("bwer")) {
                bwer = obj.getString("bwer");
            }
            if (obj.has("bal1")) {
                bal1 = obj.getString("bal1");
            }
            if (obj.has("bal2")) {
                bal2 = obj.getString("bal2");
            }
            if (obj.has("bal3")) {
                bal3 = obj.getString("bal3");
            }
            if (obj.has("bal4")) {
                bal4 = obj.getString("bal4");
            }
            if (obj.has("bal5")) {
                bal5 = obj.getString("bal5");
            }
            if (obj.has("bal6")) {
                bal6 = obj.getString("bal6");
            }
            if (obj.has("lw")) {
                lw = obj.getString("lw");
            }
            if (obj.has("hbw")) {
                hbw = parseIntOr(obj.getString("hbw"), hbw);
            }
            if (obj.has("hif")) {
                hif = parseIntOr(obj.getString("hif"), hif);
            }
            if (obj.has("m4")) {
                m4 = obj.getString("m4");
            }
            if (obj.has("m6")) {
                m6 = obj.getString("m6");
            }
            if (obj.has("rain")) {
                rain = parseIntOr(obj.getString("rain"), rain);
            }

            if (obj.has("h1q")) {
                h1q = parseIntOr(obj.getString("h1q"), h1q);
            }
            if (obj.has("h2q")) {
                h2q = parseIntOr(obj.getString("h2q"), h2q);
            }
            if (obj.has("h3q")) {
                h3q = parseIntOr(obj.getString("h3q"), h3q);
            }
            if (obj.has("h4q")) {
                h4q = parseIntOr(obj.getString("h4q"), h4q);
            }
            if (obj.has("a1q")) {
                a1q = parseIntOr(obj.getString("a1q"), a1q);
            }
            if (obj.has("a2q")) {
                a2q = parseIntOr(obj.getString("a2q"), a2q);
            }
            if (obj.has("a3q")) {
                a3q = parseIntOr(obj.getString("a3q"), a3q);
            }
            if (obj.has("a4q")) {
                a4q = parseIntOr(obj.getString("a4q"), a4q);
            }

            if (obj.has("hot")) {
                hot = parseIntOr(obj.getString("hot"), hot);
            }
            if (obj.has("aot")) {
                aot = parseIntOr(obj.getString("aot"), aot);
            }
            if (obj.has("bkas")) {
                bkas = parseIntOr(obj.getString("bkas"), bkas);
            }

            if (obj.has("h1r")) {
                h1r = parseIntOr(obj.getString("h1r"), h1r);
            }
            if (obj.has("h2r")) {
                h2r = parseIntOr(obj.getString("h2r"), h2r);
            }
            if (obj.has("h3r")) {
                h3r = parseIntOr(obj.getString("h3r"), h3r);
            }
            if (obj.has("h4r")) {
                h4r = parseIntOr(obj.getString("h4r"), h4r);
            }
            if (obj.has("h5r")) {
                h5r = parseIntOr(obj.getString("h5r"), h5r);
            }
            if (obj.has("h6r")) {
                h6r = parseIntOr(obj.getString("h6r"), h6r);
            }
            if (obj.has("h7r")) {
                h7r = parseIntOr(obj.getString("h7r"), h7r);
            }
            if (obj.has("h8r")) {
                h8r = parseIntOr(obj.getString("h8r"), h8r);
            }
            if (obj.has("h9r")) {
                h9r = parseIntOr(obj.getString("h9r"), h9r);
            }
            if (obj.has("a1r")) {
                a1r = parseIntOr(obj.getString("a1r"), a1r);
            }
            if (obj.has("a2r")) {
                a2r = parseIntOr(obj.getString("a2r"), a2r);
            }
            if (obj.has("a3r")) {
                a3r = parseIntOr(obj.getString("a3r"), a3r);
            }
            if (obj.has("a4r")) {
                a4r = parseIntOr(obj.getString("a4r"), a4r);
            }
            if (obj.has("a5r")) {
                a5r = parseIntOr(obj.getString("a5r"), a5r);
            }
            if (obj.has("a6r")) {
                a6r = parseIntOr(obj.getString("a6r"), a6r);
            }
            if (obj.has("a7r")) {
                a7r = parseIntOr(obj.getString("a7r"), a7r);
            }
            if (obj.has("a8r")) {
                a8r = parseIntOr(obj.getString("a8r"), a8r);
            }
            if (obj.has("a9r")) {
                a9r = parseIntOr(obj.getString("a9r"), a9r);
            }

            // The baseball base fields come from keys that start with a digit, "1b" to "3b".
            if (obj.has("1b")) {
                b1 = parseIntOr(obj.getString("1b"), b1);
            }
            if (obj.has("2b")) {
                b2 = parseIntOr(obj.getString("2b"), b2);
            }
            if (obj.has("3b")) {
                b3 = parseIntOr(obj.getString("3b"), b3);
            }
            if (obj.has("out")) {
                out = parseIntOr(obj.getString("out"), out);
            }
            if (obj.has("bat")) {
                bat = parseIntOr(obj.getString("bat"), bat);
            }
            if (obj.has("inn")) {
                inn = parseIntOr(obj.getString("inn"), inn);
            }

            // EKOT is read here, after the baseball keys, although it is declared with the
            // basketball fields. Order matters only for which fields are already set if an
            // exception ends parsing.
            if (obj.has("EKOT")) {
                EKOT = parseIntOr(obj.getString("EKOT"), EKOT);
            }

            if (obj.has("hpt")) {
                hpt = obj.getString("hpt");
            }
            if (obj.has("apt")) {
                apt = obj.getString("apt");
            }

            if (obj.has("ctg")) {
                ctg = parseIntOr(obj.getString("ctg"), ctg);
            }

            if (obj.has("hs")) {
                hs = parseIntOr(obj.getString("hs"), hs);
            }
            if (obj.has("h1s")) {
                h1s = parseIntOr(obj.getString("h1s"), h1s);
            }
            if (obj.has("h2s")) {
                h2s = parseIntOr(obj.getString("h2s"), h2s);
            }
            if (obj.has("h3s")) {
                h3s = parseIntOr(obj.getString("h3s"), h3s);
            }
            if (obj.has("h4s")) {
                h4s = parseIntOr(obj.getString("h4s"), h4s);
            }
            if (obj.has("h5s")) {
                h5s = parseIntOr(obj.getString("h5s"), h5s);
            }
            if (obj.has("as")) {
                as = parseIntOr(obj.getString("as"), as);
            }
            if (obj.has("a1s")) {
                a1s = parseIntOr(obj.getString("a1s"), a1s);
            }
            if (obj.has("a2s")) {
                a2s = parseIntOr(obj.getString("a2s"), a2s);
            }
            if (obj.has("a3s")) {
                a3s = parseIntOr(obj.getString("a3s"), a3s);
            }
            if (obj.has("a4s")) {
                a4s = parseIntOr(obj.getString("a4s"), a4s);
            }
            if (obj.has("a5s")) {
                a5s = parseIntOr(obj.getString("a5s"), a5s);
            }
            if (obj.has("ser")) {
                ser = parseIntOr(obj.getString("ser"), ser);
            }
            if (obj.has("inj")) {
                inj = parseIntOr(obj.getString("inj"), inj);
            }
            if (obj.has("gt")) {
                gt = parseIntOr(obj.getString("gt"), gt);
            }
            if (obj.has("bal")) {
                bal = parseIntOr(obj.getString("bal"), bal);
            }
            // The key is "dwn" while the field is down.
            if (obj.has("dwn")) {
                down = parseIntOr(obj.getString("dwn"), down);
            }
            // The key is "2go" while the field is togo.
            if (obj.has("2go")) {
                togo = parseIntOr(obj.getString("2go"), togo);
            }
            if (obj.has("h6s")) {
                h6s = parseIntOr(obj.getString("h6s"), h6s);
            }
            if (obj.has("h7s")) {
                h7s = parseIntOr(obj.getString("h7s"), h7s);
            }
            if (obj.has("a6s")) {
                a6s = parseIntOr(obj.getString("a6s"), a6s);
            }
            if (obj.has("a7s")) {
                a7s = parseIntOr(obj.getString("a7s"), a7s);
            }

            if (obj.has("h1p")) {
                h1p = parseIntOr(obj.getString("h1p"), h1p);
            }
            // h3p is read before h2p; each key only sets its own field, so this order changes
            // nothing unless parsing stops between them.
            if (obj.has("h3p")) {
                h3p = parseIntOr(obj.getString("h3p"), h3p);
            }
            if (obj.has("h2p")) {
                h2p = parseIntOr(obj.getString("h2p"), h2p);
            }
            if (obj.has("a1p")) {
                a1p = parseIntOr(obj.getString("a1p"), a1p);
            }
            if (obj.has("a2p")) {
                a2p = parseIntOr(obj.getString("a2p"), a2p);
            }
            if (obj.has("a3p")) {
                a3p = parseIntOr(obj.getString("a3p"), a3p);
            }

            if (obj.has("pp")) {
                pp = parseIntOr(obj.getString("pp"), pp);
            }

            if (obj.has("hpp")) {
                hpp = parseIntOr(obj.getString("hpp"), hpp);
            }
            if (obj.has("app")) {
                app = parseIntOr(obj.getString("app"), app);
            }

            if (obj.has("hfm")) {
                hfm = parseIntOr(obj.getString("hfm"), hfm);
            }
            if (obj.has("afm")) {
                afm = parseIntOr(obj.getString("afm"), afm);
            }
            if (obj.has("cfm")) {
                cfm = parseIntOr(obj.getString("cfm"), cfm);
            }

        } catch (Exception e) {
            // Only logs the exception. Fields set before the failure keep their parsed values, and
            // all later fields keep the initData defaults.
            Log.i("Error:", e.toString());
        }
    }

    /**
     * Used by CREATOR and by copy through reflection. It reads each field in the order
     * writeToParcel wrote it and does not call initData, so its values come entirely from the
     * Parcel.
     */
    public LiveScoreBean(Parcel in) {

        hls = in.readInt();
        llp = in.readInt();
        bgn = in.readInt();
        trn = in.readInt();
        inh1 = in.readString();
        wh1 = in.readString();
        ina1 = in.readString();
        wa1 = in.readString();
        inh2 = in.readString();
        wh2 = in.readString();
        ina2 = in.readString();
        wa2 = in.readString();
        soh = in.readString();
        sowh = in.readString();
        soa = in.readString();
        sowa = in.readString();
        over = in.readString();
        ball = in.readString();
        h14 = in.readString();
        h16 = in.readString();
        h1e = in.readString();
        h24 = in.readString();
        h26 = in.readString();
        h2e = in.readString();
        a14 = in.readString();
        a16 = in.readString();
        a1e = in.readString();
        a24 = in.readString();
        a26 = in.readString();
        a2e = in.readString();
        btrn = in.readInt();
        bat1 = in.readString();
        b1b = in.readString();
        b1sr = in.readString();
        b14 = in.readString();
        b16 = in.readString();
        bat2 = in.readString();
        b2b = in.readString();
        b2sr = in.readString();
        b24 = in.readString();
        b26 = in.readString();
        bwl = in.readString();
        bwo = in.readString();
        bwm = in.readString();
        bwr = in.readString();
        bww = in.readString();
        bwer = in.readString();
        bal1 = in.readString();
        bal2 = in.readString();
        bal3 = in.readString();
        bal4 = in.readString();
        bal5 = in.readString();
        bal6 = in.readString();
        lw = in.readString();
        hbw = in.readInt();
        hif = in.readInt();
        m4 = in.readString();
        m6 = in.readString();
        rain = in.readInt();

        h1q = in.readInt();
        h2q = in.readInt();
        h3q = in.readInt();
        h4q = in.readInt();

        a1q = in.readInt();
        a2q = in.readInt();
        a3q = in.readInt();
        a4q = in.readInt();

        hot = in.readInt();
        aot = in.readInt();

        bkas = in.readInt();
        EKOT = in.readInt();

        h1r = in.readInt();
        h2r = in.readInt();
        h3r = in.readInt();
        h4r = in.readInt();
        h5r = in.readInt();
        h6r = in.readInt();
        h7r = in.readInt();
        h8r = in.readInt();
        h9r = in.readInt();

        a1r = in.readInt();
        a2r = in.readInt();
        a3r = in.readInt();
        a4r = in.readInt();
        a5r = in.readInt();
        a6r = in.readInt();
        a7r = in.readInt();
        a8r = in.readInt();
        a9r = in.readInt();

        b1 = in.readInt();
        b2 = in.readInt();
        b3 = in.readInt();
        out = in.readInt();
        bat = in.readInt();
        inn = in.readInt();

        hpt = in.readString();
        apt = in.readString();

        ctg = in.readInt();

        hs = in.readInt();

        h1s = in.readInt();
        h2s = in.readInt();
        h3s = in.readInt();
        h4s = in.readInt();
        h5s = in.readInt();


        as = in.readInt();

        a1s = in.readInt();
        a2s = in.readInt();
        a3s = in.readInt();
        a4s = in.readInt();
        a5s = in.readInt();

        ser = in.readInt();
        inj = in.readInt();
        gt = in.readInt();
        bal = in.readInt();

        down = in.readInt();
        togo = in.readInt();

        h6s = in.readInt();
        h7s = in.readInt();

        a6s = in.readInt();
        a7s = in.readInt();

        h1p = in.readInt();
        h2p = in.readInt();
        h3p = in.readInt();
        a1p = in.readInt();
        a2p = in.readInt();
        a3p = in.readInt();

        pp = in.readInt();

        hpp = in.readInt();
        app = in.readInt();

        hfm = in.readInt();
        afm = in.readInt();
        cfm = in.readInt();
    }

    /**
     * Gives a bean holding only the initData defaults, such as hls 1 and the ball slots "0".
     */
    public LiveScoreBean(){
        initData();
    }

    /**
     * Parcelable needs this static CREATOR so that Android can rebuild beans and arrays from a
     * Parcel.
     */
    public static final Creator<LiveScoreBean> CREATOR
            = new Creator<LiveScoreBean>() {
        @Override
        public LiveScoreBean createFromParcel(Parcel in) {
            return new LiveScoreBean(in);
        }

        @Override
        public LiveScoreBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new LiveScoreBean[size];
        }
    };

    // get synchronized copy of data
    public static <T extends Parcelable> T copy(T source) {
        synchronized(source) {
            Parcel p = Parcel.obtain();
            try {
                source.writeToParcel(p, 0);
                // Rewinds to the start, so the constructor reads from the first value written, not
                // from the end.
                p.setDataPosition(0);
                // The cast is unchecked but holds because getClass returns the runtime class of
                // source.
                Class<T> type = (Class<T>) source.getClass();
                Constructor<T> c = type.getDeclaredConstructor(Parcel.class);
                return c.newInstance(p);
            } catch (Exception e) {
                e.printStackTrace();
                // On any failure, for example no (Parcel) constructor or a read error, the caller
                // gets source itself rather than a copy, so later changes to either are seen by
                // both.
                return source;
            } finally {
                // Recycled only after newInstance has returned, so the new object has finished
                // reading the Parcel.
                p.recycle();
            }
        }
    }


}

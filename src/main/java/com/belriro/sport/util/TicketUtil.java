/*
 * Builds the request objects that bet placement needs, using the SDK's model classes. The two
 * BetUserInfo builders share the same language and DCS-settings logic and differ only in odds
 * handling: one uses the user's stored odds type and better-odds preference, the other forces
 * decimal odds with better odds off. getTicketsInfo maps one selection, taken from a match,
 * product and bet bean, into a TicketsInfo holding a single entry.
 */
package com.belriro.sport.util;

import com.cymevia.sdk.lib.api.model.pmodel.BetUserInfo;
import com.cymevia.sdk.lib.api.model.pmodel.MultiTicketInfo;
import com.cymevia.sdk.lib.api.model.pmodel.TicketsInfo;
import com.belriro.sport.bean.BetBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.bean.OddsType;
import com.belriro.sport.bean.ProductBean;
import com.belriro.sport.data.CacheDataManager;

import java.util.ArrayList;

import org.json.JSONObject;

public class TicketUtil {
    private static String TAG = TicketUtil.class.getSimpleName();

    public static BetUserInfo getBetUserInfo() {
        BetUserInfo info = new BetUserInfo();
        // Language is whatever ConstantUtil.devLangMap holds under key 0.
        info.setLang(ConstantUtil.devLangMap.get(0));
        info.setOddsType(PreferenceUtil.getInstance().getOddsType());
        info.setAcceptBetterOdds(PreferenceUtil.getInstance().getAcceptBetterOdds());
        info.setAcceptAnyOdds(false);              //fix param:false

        // Each Disable* key is inverted into the matching can-bet flag, and a missing key means
        // that kind of bet is not allowed. When no settings are stored, none of the three flags is
        // set here.
        JSONObject dcs = PreferenceUtil.getInstance().getDcsSettings();
        if (dcs != null) {
            // If a value is neither boolean nor a "true"/"false" string, getBoolean throws and the
            // remaining flags are skipped silently, keeping whatever BetUserInfo starts with.
            try {
                if (dcs.has("DisableOutright")) {
                    info.setCanBetOutright(!dcs.getBoolean("DisableOutright"));
                } else {
                    info.setCanBetOutright(false);//canBetOutright
                }

                if (dcs.has("DisableVirtualSoccer")) {
                    info.setCanBetVirtualSports(!dcs.getBoolean("DisableVirtualSoccer"));
                } else {
                    info.setCanBetVirtualSports(false);//canBetVirtualSports
                }

                if (dcs.has("DisableNumber")) {
                    info.setCanBetNumberGame(!dcs.getBoolean("DisableNumber"));
                } else {
                    info.setCanBetNumberGame(false);//canBetNumberGame
                }
            } catch (Exception e) {
            }
        }
        com.belriro.sport.debug.Log.d(TAG, "getBetUserInfo: " + info.toString());
        return info;
    }

    public static BetUserInfo getDecimalBetUserInfo() {
        BetUserInfo info = new BetUserInfo();
        info.setLang(ConstantUtil.devLangMap.get(0));
        // Fixed to decimal regardless of the stored preference. The DCS block below repeats the
        // one in getBetUserInfo, so a new flag must be added to both.
        info.setOddsType(OddsType.DECIMAL.getRawType());
        info.setAcceptBetterOdds(false);//fix param:false
        info.setAcceptAnyOdds(false);//fix param:false

        JSONObject dcs = PreferenceUtil.getInstance().getDcsSettings();
        if (dcs != null) {
            try {
                if (dcs.has("DisableOutright")) {
                    info.setCanBetOutright(!dcs.getBoolean("DisableOutright"));
                } else {
                    info.setCanBetOutright(false);//canBetOutright
                }

                if (dcs.has("DisableVirtualSoccer")) {
                    info.setCanBetVirtualSports(!dcs.getBoolean("DisableVirtualSoccer"));
                } else {
                    info.setCanBetVirtualSports(false);//canBetVirtualSports
                }

                if (dcs.has("DisableNumber")) {
                    info.setCanBetNumberGame(!dcs.getBoolean("DisableNumber"));
                } else {
                    info.setCanBetNumberGame(false);//canBetNumberGame
                }
            } catch (Exception e) {
            }
        }
        com.belriro.sport.debug.Log.d(TAG, "getDecimalBetUserInfo: " + info.toString());
        return info;
    }

    /**
     * The ticket type is "OT" when mIsspecial is true and "OU" otherwise. Stake is left at 0, and
     * the source odds info is empty.
     */
    public static TicketsInfo getTicketsInfo(MatchBean matchBean, ProductBean productBean, BetBean betBean, boolean mIsspecial) {
        MultiTicketInfo multiTicketInfo = new MultiTicketInfo();
        multiTicketInfo.setType(mIsspecial ? "OT" : "OU");                      //OU Or OT
        multiTicketInfo.setBettype(productBean.getBetType());               //bettype
        multiTicketInfo.setOddsid((int) productBean.getPid());              //oddsid
        multiTicketInfo.setOdds(betBean.getBet());                          //odds
        multiTicketInfo.setLine(betBean.getLine());                          //line
        multiTicketInfo.setHdp1(productBean.getHdp1());                     //hdp1
        multiTicketInfo.setHdp2(productBean.getHdp2());                     //hdp2
        multiTicketInfo.setHscore(matchBean.getHomeScore());                    //hscore
        multiTicketInfo.setAscore(matchBean.getAwayScore());                    //ascore
        multiTicketInfo.setBetteam(betBean.getSid());                       //betteam
        multiTicketInfo.setStake(0);                   //multiticket stake
        multiTicketInfo.setMatchid((int) productBean.getMatchId());         //matchid
        multiTicketInfo.setParentId((int) matchBean.getParentId());         //parentid
        multiTicketInfo.setSrcOddsInfo("");      //src_odds_info
        multiTicketInfo.setGameid(matchBean.getSportType());                //gameid

        // MMR fields are sent only when the user has display enabled. An mmr of 0 sends isMMR
        // false and no percentage, while 1 or more sends true plus the percentage as text.
        if (CacheDataManager.getInstance().isUserEnableDisplayMMR()) {
            multiTicketInfo.setIsMMR(betBean.getMmr() >= 1);                          //isMMR
            if (betBean.getMmr() >= 1) {
                multiTicketInfo.setMRPercentage(String.valueOf(betBean.getPercentage()));
            }
        }

        // The list always holds exactly this one entry, even though the model carries a list.
        ArrayList<MultiTicketInfo> multiTicketInfoList = new ArrayList<>();
        multiTicketInfoList.add(multiTicketInfo);
        TicketsInfo tickets = new TicketsInfo();
        tickets.setMultiTicketInfo(multiTicketInfoList);
        return tickets;
    }
}

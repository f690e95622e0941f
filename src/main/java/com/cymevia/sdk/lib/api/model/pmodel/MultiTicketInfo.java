/*
 * One selection of a bet as a flat JSON object: the market and odds picked, the line, handicap and
 * score context, the stake, the match, game and parent ids, and flags. Every field has a setter;
 * only team, bet type, MMR flag and percentage, match id, odds id and parent id have getters. Gson
 * maps each field to the key in its annotation. Fields that are not set go out as 0, 0.0 or false,
 * and unset strings are null.
 */
package com.cymevia.sdk.lib.api.model.pmodel;

import com.google.gson.annotations.SerializedName;

/**
 * One selection of a ticket request. The keys are the lower-case names the callers note beside
 * each setter (bettype, oddsid, src_odds_info ...).
 */
public class MultiTicketInfo {
    /**
     * Text, while bettype beside it is an int code.
     */
    @SerializedName("type")
    public String type;

    @SerializedName("bettype")
    public int bettype;

    @SerializedName("oddsid")
    public int oddsid;

    /**
     * Odds, line and both handicaps are doubles, written as JSON numbers, and are 0.0 when not
     * set.
     */
    @SerializedName("odds")
    public double odds;

    @SerializedName("line")
    public double line;

    @SerializedName("hdp1")
    public double hdp1;

    @SerializedName("hdp2")
    public double hdp2;

    /**
     * Home and away scores are ints, 0 until set.
     */
    @SerializedName("hscore")
    public int hscore;

    @SerializedName("ascore")
    public int ascore;

    @SerializedName("betteam")
    public String betteam;

    /**
     * An int, so a stake with a fractional part cannot be held here.
     */
    @SerializedName("stake")
    public int stake;

    @SerializedName("matchid")
    public int matchid;

    /**
     * The Java name parentId differs from the key parentid; the getter and setter use the Java
     * name.
     */
    @SerializedName("parentid")
    public int parentId;

    /**
     * Kept as one string under src_odds_info, the only key here with underscores.
     */
    @SerializedName("src_odds_info")
    public String srcOddsInfo;

    @SerializedName("gameid")
    public int gameid;

    /**
     * The key keeps its camel case, isInPlay, unlike the lower-case keys above it.
     */
    @SerializedName("isInPlay")
    public boolean isInPlay;

    @SerializedName("sinfo")
    public String sinfo;

    @SerializedName("isMMR")
    public boolean isMMR;

    /**
     * MRPercentage starts upper case, unlike every other key here, and its value is text, not a
     * number.
     */
    @SerializedName("MRPercentage")
    public String mrPercentage;

    /**
     * An int code that is 0 until set.
     */
    @SerializedName("recommendType")
    public int recommendType;

    public String getBetteam() {
        return betteam;
    }

    public int getBettype() {
        return bettype;
    }

    /**
     * Named getIsMMR, matching setIsMMR, rather than isMMR.
     */
    public boolean getIsMMR() {
        return isMMR;
    }

    public String getMRPercentage() {
        return mrPercentage;
    }

    public int getMatchid() {
        return matchid;
    }

    public int getOddsid() {
        return oddsid;
    }

    public int getParentId() {
        return parentId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setBettype(int bettype) {
        this.bettype = bettype;
    }

    public void setOddsid(int oddsid) {
        this.oddsid = oddsid;
    }

    public void setOdds(double odds) {
        this.odds = odds;
    }

    public void setLine(double line) {
        this.line = line;
    }

    public void setHdp1(double hdp1) {
        this.hdp1 = hdp1;
    }

    public void setHdp2(double hdp2) {
        this.hdp2 = hdp2;
    }

    public void setHscore(int hscore) {
        this.hscore = hscore;
    }

    public void setAscore(int ascore) {
        this.ascore = ascore;
    }

    public void setBetteam(String betteam) {
        this.betteam = betteam;
    }

    public void setStake(int stake) {
        this.stake = stake;
    }

    public void setMatchid(int matchid) {
        this.matchid = matchid;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setSrcOddsInfo(String srcOddsInfo) {
        this.srcOddsInfo = srcOddsInfo;
    }

    public void setGameid(int gameid) {
        this.gameid = gameid;
    }

    public void setIsInPlay(boolean isInPlay) {
        this.isInPlay = isInPlay;
    }

    public void setSinfo(String sinfo) {
        this.sinfo = sinfo;
    }

    public void setIsMMR(boolean isMMR) {
        this.isMMR = isMMR;
    }

    public void setMRPercentage(String mrPercentage) {
        this.mrPercentage = mrPercentage;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }
}

/*
 * A ConstraintLayout cell that shows one bet option of a match product: a title, a market-making
 * percentage, the odds value, a change arrow image and a close-price overlay. The two-argument
 * constructor reads XML attributes, inflates the child layout and caches each child by position.
 * Callers then pass ProductBean, BetBean and MatchBean data into one of the handle*OddsDisplay
 * methods. Each stores the beans, formats the title and odds, picks a centred or end-shifted
 * layout, and colours the parlay highlight through DataManager.isInParlay. When the bet's change
 * type is non-zero and recent, it starts an AnimationUtil animation and resets the change type to
 * 0, so the next refresh doesn't replay it.
 */
package com.belriro.sport.ui.view.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.belriro.sport.R;
import com.belriro.sport.bean.BetBean;
import com.belriro.sport.bean.MatchBean;
import com.belriro.sport.bean.ProductBean;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.util.AnimationUtil;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Tools;

public class BetView extends ConstraintLayout {

    private static final String TAG = BetView.class.getSimpleName();
    /**
     * The ordinal order matters: the XML integer read in the constructor is used directly as an
     * index into values(), so 0 is HOME, 1 AWAY and 2 DRAW.
     */
    public enum BetTeam {
        HOME,
        AWAY,
        DRAW
    }

    /**
     * Chooses the title wording in setBetTitle and the percentage format in handleMMRDisplay. It
     * starts from the XML attribute, and most handlers overwrite it with the product's bet type.
     */
    private int mBetType;
    /**
     * Bet currently shown. The handlers reset its change type to 0 after starting an animation,
     * and updateForBetType376 creates one if it is null.
     */
    private BetBean mBetBean;
    private MatchBean mMatchBean;
    private ProductBean mProductBean;
    /**
     * Side of the bet this cell represents. It drives title strings, parlay colours and the odds
     * colour in setBitcoinOdds.
     */
    private BetTeam mBetTeam;
    /**
     * When true, the cell's own rounded background child (mVgBg) shows the normal or parlay state.
     * When false, that child stays hidden, and the parlay highlight or transparent reset goes on
     * the parent ViewGroup instead.
     */
    private boolean mOddsBorder = false;

    /**
     * Close-price overlay, shown only while the product's market status is "closeprice" (see
     * handleCPStatus).
     */
    private ViewGroup vgClosePrice;
    private ImageView closePriceImage;
    private View dividerBottom;
    private View dividerStart;
    private View dividerEnd;
    private TextView mTitle;
    private TextView mPercentage;
    private TextView mOdds;
    private ImageView mImage;
    /**
     * First child of the inflated layout, used as the rounded border or background behind the
     * odds.
     */
    private ViewGroup mVgBg;

    /**
     * Only the attribute-set constructor inflates the layout and binds the child fields. Views
     * built here keep null children, so most setters and handlers need the XML constructor.
     */
    public BetView(Context context) {
        super(context);
    }

    /**
     * Reads the BetOptions attributes, inflates bet_view_layout into this view and binds children
     * by index. The background, close-price overlay and all three dividers start GONE.
     */
    public BetView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // Attributes are read by raw index into the BetOptions styleable. Two boolean reads
        // discard their results, and the indices must match the attribute order in that styleable.
        TypedArray typedArray = context.obtainStyledAttributes(
                attributeSet,
                R.styleable.BetOptions,
                0, 0);

        String title = typedArray.getString(4);
        String odds = typedArray.getString(1);
        typedArray.getBoolean(2, false);

        // An integer outside 0..2 makes values()[...] throw ArrayIndexOutOfBoundsException, so the
        // XML value must be a valid BetTeam ordinal.
        int betTeamValue = typedArray.getInt(3, 0);
        mBetTeam = BetTeam.values()[betTeamValue];

        mBetType = typedArray.getInt(6, 0);
        typedArray.getBoolean(0, false);
        mOddsBorder = typedArray.getBoolean(7, false);
        // The TypedArray must be recycled before inflation; every attribute needed later has
        // already been copied into locals or fields.
        typedArray.recycle();

        // Inflating with attachToRoot true makes the layout's views direct children of this
        // BetView, which is what the getChildAt indices below rely on.
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.bet_view_layout, this, true);

        // set bet view bg
        mVgBg = (ViewGroup) getChildAt(0);
        // mVgBg stays hidden until setBorderDisplay or setOddsNone shows it, and only when
        // mOddsBorder is true.
        mVgBg.setVisibility(GONE);
        // set bet title

        mTitle = (TextView) getChildAt(1);
        // Runs after mBetTeam and mBetType are read, because the title wording depends on both.
        this.setBetTitle(title, false);
        // set bet percentage
        mPercentage = (TextView) getChildAt(2);
        // set bet odds
        mOdds = (TextView) getChildAt(3);
        // mOdds must already be bound here, since setBetOdds writes to it directly.
        this.setBetOdds(odds);
        // set bet image

        mImage = (ImageView) getChildAt(4);

        // Positions 5 to 8 are the bottom, start and end dividers and the close-price group.
        // Reordering the layout file would shift these casts.
        this.dividerBottom = getChildAt(5);
        this.dividerStart = getChildAt(6);
        this.dividerEnd = getChildAt(7);

        this.vgClosePrice = (ViewGroup) getChildAt(8);
        this.vgClosePrice.setVisibility(GONE);
        // The close-price icon is the first child of its group; setFancyUI tints it.
        this.closePriceImage = (ImageView) this.vgClosePrice.getChildAt(0);

        this.dividerBottom.setVisibility(GONE);
        this.dividerStart.setVisibility(GONE);
        this.dividerEnd.setVisibility(GONE);
    }

    public BetView(Context context, AttributeSet attributeSet, int defAttrId) {
        super(context, attributeSet, defAttrId);
    }

    public BetBean getBetBean() {
        return mBetBean;
    }

    public MatchBean getMatchBean() {
        return mMatchBean;
    }

    public ProductBean getProductBean() {
        return mProductBean;
    }

    /**
     * Only stores the reference; nothing is redrawn until a handler runs.
     */
    public void setBetBean(BetBean betBean) { mBetBean = betBean; }

    /**
     * The colour is reset to the default first, so a value that was negative earlier does not keep
     * the highlight. Only a value that parses as a negative double switches colour: "-0.85" gets
     * the trend-up colour, "0.92" keeps the default. Text that does not parse, such as "" or "-",
     * throws inside the try, is ignored and keeps the default colour. The text is always set
     * afterwards.
     */
    public void setBetOdds(String odds) {
        mOdds.setTextColor(ConstantUtil.getAttrColor(this.getContext(), R.attr.match_list_bets_value_black));

        try {
            double _odd = Double.parseDouble(odds);
            if (_odd < 0) {
                mOdds.setTextColor(ConstantUtil.getAttrColor(this.getContext(), R.attr.match_list_trend_up));
            }
        } catch (Exception ignored) {}
        mOdds.setText(odds);
    }

    public void setBetOddsTextAlignment(int align) {
        mOdds.setTextAlignment(align);
    }

    /**
     * Changes only the field. Call it before setBetTitle or a handler so the new side is used.
     */
    public void setBetTeam(BetTeam betTeam) {
        mBetTeam = betTeam;
    }

    /**
     * Picks the title text from mBetType and mBetTeam. The title argument is used only by the
     * over/under style groups and the default branch; the fixed-label groups ignore it. When
     * isSingleLine is true, the raw title is shown without the over/under prefix. For example,
     * type 3 with HOME and title "2.5" gives the MatchDetailBetTitleO string + " 2.5" on two-line
     * cells and "2.5" on single-line ones.
     */
    public void setBetTitle(String title, boolean isSingleLine) {

        // Bet types not listed fall to the default branch, where ConstantUtil decides whether the
        // type is a cricket over/under or odd/even market.
        switch (mBetType) {
            case 2:
            case 706:
                // For this group, DRAW or a null team leaves the existing title text unchanged,
                // since there is no else branch.
                if (mBetTeam == BetTeam.HOME) {
                    mTitle.setText(R.string.MatchDetailBetTitleSingle);
                } else if (mBetTeam == BetTeam.AWAY) {
                    mTitle.setText(R.string.MatchDetailBetTitleDouble);
                }
                break;
            case 20:
            case 21:
            case 707:
                if (mBetTeam == BetTeam.HOME) {
                    mTitle.setText(R.string.MatchDetailBetTitleHome);
                } else if (mBetTeam == BetTeam.AWAY) {
                    mTitle.setText(R.string.MatchDetailBetTitleAway);
                } else if (mBetTeam == BetTeam.DRAW) {
                    mTitle.setText("");
                } else {
                    mTitle.setText("");
                }
                break;
            // These types label HOME and AWAY only; every other value clears the title.
            case 501:
            case 3918:
            case 9001:
            case 9400:
            case 9401:
                if (mBetTeam == BetTeam.HOME) {
                    mTitle.setText(R.string.MatchDetailBetTitleHome);
                } else if (mBetTeam == BetTeam.AWAY) {
                    mTitle.setText(R.string.MatchDetailBetTitleAway);
                } else {
                    mTitle.setText("");
                }
                break;
            case 3:
            case 8:
            case 220:
            case 461:
            case 462:
            case 705:
                if (mBetTeam == BetTeam.HOME) {
                    if (isSingleLine) {
                        mTitle.setText(title);
                    } else {
                        mTitle.setText(mTitle.getContext().getString(R.string.MatchDetailBetTitleO) + " " + title);
                    }
                } else if (mBetTeam == BetTeam.AWAY) {
                    if (isSingleLine) {
                        mTitle.setText(title);
                    } else {
                        mTitle.setText(mTitle.getContext().getString(R.string.MatchDetailBetTitleU) + " " + title);
                    }
                } else {
                    mTitle.setText("");
                }
                break;
            // These types give each of the three sides its own label. The final else runs only
            // when mBetTeam is null, and it also clears the percentage text.
            case 5:
            case 15:
            case 177:
            case 385:
            case 430:
            case 502:
                if (mBetTeam == BetTeam.HOME) {
                    mTitle.setText(R.string.BetChoice_bet5_1);
                } else if (mBetTeam == BetTeam.AWAY) {
                    mTitle.setText(R.string.BetChoice_bet5_2);
                } else if (mBetTeam == BetTeam.DRAW) {
                    mTitle.setText(R.string.BetChoice_bet5_x);
                } else {
                    mTitle.setText("");
                    mPercentage.setText("");
                }
                break;
            case 18:
                if (mBetTeam == BetTeam.HOME) {
                    if (isSingleLine) {
                        mTitle.setText(title);
                    } else {
                        mTitle.setText(mTitle.getContext().getString(R.string.MatchDetailBetTitleBig) + " " + title);
                    }
                } else if (mBetTeam == BetTeam.AWAY) {
                    if (isSingleLine) {
                        mTitle.setText(title);
                    } else {
                        mTitle.setText(mTitle.getContext().getString(R.string.MatchDetailBetTitleSmall) + " " + title);
                    }
                } else {
                    mTitle.setText("");
                }
                break;
            default:
                // The cricket over/under branch always uses the prefixed two-line form, whatever
                // isSingleLine is.
                if (ConstantUtil.isCricketOUBetType(mBetType)) {
                    if (mBetTeam == BetTeam.HOME) {
                        mTitle.setText(mTitle.getContext().getString(R.string.MatchDetailBetTitleBig) + " " + title);
                    } else if (mBetTeam == BetTeam.AWAY) {
                        mTitle.setText(mTitle.getContext().getString(R.string.MatchDetailBetTitleSmall) + " " + title);
                    } else {
                        mTitle.setText("");
                    }
                } else if (ConstantUtil.isCricketOEBetType(mBetType)) {
                    if (mBetTeam == BetTeam.HOME) {
                        mTitle.setText(R.string.MatchDetailBetTitleSingle);
                    } else if (mBetTeam == BetTeam.AWAY) {
                        mTitle.setText(R.string.MatchDetailBetTitleDouble);
                    } else {
                        mTitle.setText("");
                    }
                } else {
                    // Any other bet type shows the caller's title unchanged.
                    mTitle.setText(title);
                }
                break;
        }
    }

    /**
     * The requested visibility applies only when the border is enabled. Without mOddsBorder the
     * background stays GONE whatever value is passed.
     */
    public void setBorderDisplay(int display) {
        if (mVgBg != null) {
            // For example, setBorderDisplay(VISIBLE) with mOddsBorder false still yields GONE.
            mVgBg.setVisibility((mOddsBorder == false)? GONE: display);
        }
    }

    public void setMatchBean(MatchBean matchBean) {
        mMatchBean = matchBean;
    }

    public void setOddsDisplay(int display) {
        if (mOdds != null) {
            mOdds.setVisibility(display);
        }
    }

    /**
     * true hides odds, title and percentage for a bet with no price. false shows them again and
     * restores the border according to mOddsBorder. Both paths clear the arrow image to
     * transparent.
     */
    public void setOddsNone(boolean display) {
        if (!display) {
            mOdds.setVisibility(View.VISIBLE);
            mTitle.setVisibility(View.VISIBLE);
            mPercentage.setVisibility(View.VISIBLE);

            mImage.setImageResource(android.R.color.transparent);
            mVgBg.setVisibility((mOddsBorder == false)? GONE: VISIBLE);
        } else {
            // The hide path casts getParent() to ViewGroup, so the view must already be attached
            // to a ViewGroup parent.
            mOdds.setVisibility(View.GONE);
            mTitle.setVisibility(View.GONE);
            mPercentage.setVisibility(View.GONE);

            mImage.setImageResource(android.R.color.transparent);
            ((ViewGroup)getParent()).setBackgroundResource(R.color.transparent);

            if (vgClosePrice != null) {
                vgClosePrice.setVisibility(View.GONE);
            }

            mVgBg.setVisibility(View.GONE);

            // Re-centres the odds so an empty cell is not left shifted toward the end.
            recoverOddsDisplayLayout();
        }
    }

    public void setOddsSingleLine(Boolean isSingleLine) {
        mOdds.setSingleLine(isSingleLine);
    }

    public void setProductBean(ProductBean productBean) {
        mProductBean = productBean;
    }

    /**
     * Drops all three bean references without touching what is displayed; getters return null
     * afterwards.
     */
    public void clearDataBean() {
        mMatchBean = null;
        mProductBean = null;
        mBetBean = null;
    }

    /**
     * Shows bitcoin-style odds with the title and percentage hidden (INVISIBLE keeps their space).
     * The cell uses the centred layout and the same parlay highlighting rules as the other
     * handlers. betBean and productBean must be non-null, and matchBean is needed when the parlay
     * branch runs without a border.
     */
    public void handleBitcoinOddsDisplay(MatchBean matchBean, ProductBean productBean, BetBean betBean) {
        mTitle.setVisibility(View.INVISIBLE);
        mPercentage.setVisibility(View.INVISIBLE);

        mBetBean = betBean;
        mProductBean = productBean;
        mMatchBean = matchBean;

        // Unlike setBetOdds, the odds colour here depends on the team: a fixed colour for HOME and
        // another for the rest.
        setBitcoinOdds(betBean.getDisplayBet());

        recoverOddsDisplayLayout();
        // An empty display bet never counts as selected, even if its product id and side are in
        // the parlay.
        if ((!betBean.getDisplayBet().isEmpty()) && (DataManager.getInstance().isInParlay(productBean.getPid(), betBean.getSid()))) {
            // With a border, the parlay state lives on mVgBg. Without one, the parent is tinted
            // instead, except for sport types that use the new layout, where it stays transparent.
            if (mOddsBorder == true) {
                if (mVgBg != null) {
                    mVgBg.setBackgroundResource(R.drawable.round_bg_odds_parlay);
                }
            } else {
                // Reset for new inplay view background
                if (ConstantUtil.isSupportNewBetViewLayout(mMatchBean.getSportType())) {
                    ((ViewGroup)getParent()).setBackgroundResource(R.color.transparent);
                } else {
                    ((ViewGroup)getParent()).setBackgroundColor(ConstantUtil.getAttrColor(mTitle.getContext(), R.attr.parlay_background_color));
                }
            }
        } else {
            if (mOddsBorder == true) {
                if (mVgBg != null) {
                    mVgBg.setBackgroundResource(R.drawable.round_bg_odds);
                }
            } else {
                ((ViewGroup)getParent()).setBackgroundResource(R.color.transparent);
            }
        }

        // An empty price blanks the title and percentage texts, in addition to the INVISIBLE state
        // set earlier.
        if (betBean.getDisplayBet().isEmpty()) {
            mTitle.setText("");
            mPercentage.setText("");
        }

        // Animation is allowed while the last change is under 5000 ms old. For example, a change
        // at 10,000 ms checked at 14,000 gives 15,000 > 14,000, so it animates; at 15,000 it does
        // not. With no bean the flag is true, but the next check needs a bean anyway.
        boolean isAnimatorTime = !((mBetBean != null) && (mBetBean.getLastChangeTime() + 5000 <= System.currentTimeMillis()));

        // All four conditions must hold: a bean, a non-empty price, a pending change type and a
        // recent change.
        if ((mBetBean != null) && (!mBetBean.getDisplayBet().isEmpty()) && (mBetBean.getChangeType() != 0) && isAnimatorTime) {
            // MMR animation applies only when MMR display is enabled for this bet type and the
            // bean has MMR. Within that path nothing happens unless fav is at least 1, and in that
            // case the change type is left pending.
            if (CacheDataManager.getInstance().isEnableDisplayMMR(mBetType) && (mBetBean.getMmr() >= 1)) {
                if (mBetBean.getFav() >= 1) {
                    // When both odds and percentage changed, only the percentage flashes. The odds
                    // arrow animation runs only in the odds-only case.
                    if (isOddsChanged(mBetBean.getChangeType()) && isPercentageChanged(mBetBean.getChangeType())) {
                        Log.d(TAG, "MMR: Odds changed, Percentage Changed.");
                        AnimationUtil.getInstance().startFlashingAnimation(mPercentage, mBetBean.getChangeType(), mBetBean.getPercentage());
                        // Resetting the change type marks the change as shown, so a later redraw
                        // of the same bean does not animate again.
                        mBetBean.setChangeType(0);
                    } else if (isPercentageChanged(mBetBean.getChangeType()) && !isOddsChanged(mBetBean.getChangeType())) {
                        Log.d(TAG, "MMR: Odds no changed, Percentage Changed.");
                        AnimationUtil.getInstance().startFlashingAnimation(mPercentage, mBetBean.getChangeType(), mBetBean.getPercentage());
                        mBetBean.setChangeType(0);
                    } else if (isOddsChanged(mBetBean.getChangeType())) {
                        Log.d(TAG, "MMR: Odds changed");
                        AnimationUtil.getInstance().startBitcoinBetAnimation(mOdds, mImage, mBetBean.getChangeType(), mBetTeam);
                        mBetBean.setChangeType(0);
                    }
                }

            } else {
                AnimationUtil.getInstance().startBitcoinBetAnimation(mOdds, mImage, mBetBean.getChangeType(), mBetTeam);
                mBetBean.setChangeType(0);
            }
        }
    }

    /**
     * Hides the close-price overlay for a bet choice that ConstantUtil marks invalid while the
     * product is in close-price status. Any other case goes to the two-argument overload.
     * productBean's market status must be non-null, since equalsIgnoreCase is called on it.
     */
    public void handleCPStatus(@NonNull MatchBean matchBean, @NonNull ProductBean productBean, @NonNull BetBean betBean, @Nullable String productToRealm) {
        boolean isInvalidBetChoice = ConstantUtil.isInvalidBetChoice(matchBean, productBean, betBean);
        boolean isClosePriceStatus = productBean.getMarketStatus().equalsIgnoreCase("closeprice");

        // Passing nulls reaches the early return below, which hides the overlay.
        if (isInvalidBetChoice && isClosePriceStatus) {
            // An invalid bet choice in close-price status falls back to the default UI
            handleCPStatus(null, null);
        } else {
            handleCPStatus(productBean, productToRealm);
        }
    }

    /**
     * Shows the overlay only for products whose market status is "closeprice", compared
     * case-insensitively. A null product hides it. A productToRealm ending in "empty" hides it
     * regardless of status.
     */
    public void handleCPStatus(@Nullable ProductBean productBean, @Nullable String productToRealm) {
        if (productBean == null) {
            vgClosePrice.setVisibility(View.GONE);
            return;
        }

        boolean isClosePriceStatus = productBean.getMarketStatus().equalsIgnoreCase("closeprice");

        if (productToRealm != null && productToRealm.endsWith("empty")) {
            vgClosePrice.setVisibility(View.GONE);
        } else {
            // The overlay's clickable and focusable flags are the opposite of its visibility: it
            // is not clickable while shown, and clickable while hidden.
            vgClosePrice.setVisibility(isClosePriceStatus? View.VISIBLE: View.GONE);
            vgClosePrice.setClickable(!isClosePriceStatus);
            vgClosePrice.setFocusable(!isClosePriceStatus);
        }
    }

    /**
     * Fills a fancy (cricket) cell. It sets the odds text for three cases (no bet, empty or "-"
     * price, and a real price), then colours the title, odds, border and close-price background by
     * team and parlay state. It resets any running animation, starts the fancy animation for a
     * recent change, and always hides the percentage.
     */
    public void handleFancyOddsDisplay(MatchBean matchBean, ProductBean productBean, BetBean betBean, boolean isApplyParlay, boolean isShowHDP) {

        mMatchBean = matchBean;
        mProductBean = productBean;
        // The bet type is taken from the product, not the XML attribute, for this and later calls.
        mBetType = productBean.getBetType();

        mBetBean = betBean;
        // With no bet the cell shows odds and title. clearDataBean then nulls all three beans,
        // including the match and product stored just above.
        if (mBetBean == null) {
            setOddsNone(false);
            this.clearDataBean();
            // The undefined text is followed by the size of the product's bet list. For a list of
            // 3 bets it ends in "Size:3".
            setFancyBetOdds(getContext().getString(R.string.undefined) + "Size:" + productBean.getBetList().size());
        } else if ((mBetBean.getDisplayBet().trim().isEmpty()) || (mBetBean.getDisplayBet().trim().equals("-"))) {
            // For an empty or "-" price the cell is hidden first, then the odds view and border
            // are made visible again to show that text. The border still appears only if
            // mOddsBorder is true.
            setOddsNone(true);
            setFancyBetOdds(mBetBean.getDisplayBet());
            setBorderDisplay(View.VISIBLE);
            setOddsDisplay(View.VISIBLE);
        } else {
            setOddsNone(false);

            // isShowHDP moves the odds toward the end and shows the handicap text. Every literal
            // 'H' and 'A' is replaced, so "H -1.5" becomes the home label followed by " -1.5".
            if (isShowHDP) {
                adjustOddsDisplayLayout();
                String displayHDP = mBetBean.getDisplayHDP()
                        .replaceAll("H", getContext().getString(R.string.MatchDetailBetTitleHome))
                        .replaceAll("A", getContext().getString(R.string.MatchDetailBetTitleAway));
                mTitle.setVisibility(View.VISIBLE);
                mTitle.setText(displayHDP);
            } else {
                // INVISIBLE keeps the title's space while the odds are re-centred.
                mTitle.setVisibility(View.INVISIBLE);
                recoverOddsDisplayLayout();
            }

            setFancyBetOdds(mBetBean.getDisplayBet());
        }

        // White is the default odds colour. The branches below may replace it, and it is passed to
        // removeAnimation and the fancy animation.
        int color = getContext().getColor(R.color.white);

        // The parlay colours need isApplyParlay, a bet with a non-empty price and membership in
        // the parlay. Here the parlay check uses the productBean argument, since the field may
        // have been cleared above.
        if (isApplyParlay && (mBetBean != null) && (!mBetBean.getDisplayBet().isEmpty()) && (DataManager.getInstance().isInParlay(productBean.getPid(), mBetBean.getSid()))) {
            if (mVgBg != null) {
                // Only HOME and AWAY have colour schemes; DRAW leaves the previous colours and
                // background unchanged.
                switch (mBetTeam) {
                    case HOME:
                        mTitle.setTextColor(ConstantUtil.getAttrColor(getContext(), R.attr.cricket_fancy_odds_parlay_selected_text_blue));
                        mOdds.setTextColor(ConstantUtil.getAttrColor(getContext(), R.attr.cricket_fancy_odds_parlay_selected_text_blue));
                        mVgBg.setBackgroundResource(R.drawable.round_bg_odds_parlay_fancy_blue);
                        vgClosePrice.setBackgroundColor(ConstantUtil.getAttrColor(getContext(), R.attr.cricket_fancy_odds_bg_blue));
                        color = ConstantUtil.getAttrColor(getContext(), R.attr.cricket_fancy_odds_parlay_selected_text_blue);
                        break;
                    case AWAY:
                        mTitle.setTextColor(ConstantUtil.getAttrColor(getContext(), R.attr.cricket_fancy_odds_parlay_selected_text_purple));
                        mOdds.setTextColor(ConstantUtil.getAttrColor(getContext(), R.attr.cricket_fancy_odds_parlay_selected_text_purple));
                        mVgBg.setBackgroundResource(R.drawable.round_bg_odds_parlay_fancy_purple);
                        vgClosePrice.setBackgroundColor(ConstantUtil.getAttrColor(getContext(), R.attr.cricket_fancy_odds_bg_purple));
                        color = ConstantUtil.getAttrColor(getContext(), R.attr.cricket_fancy_odds_parlay_selected_text_purple);
                        break;
                    default:
                        break;
                }

            }
        } else {
            if (mVgBg != null) {
                switch (mBetTeam) {
                    case HOME:
                        mTitle.setTextColor(ConstantUtil.getAttrColor(getContext(), R.attr.cricket_fancy_odds_title_blue));
                        mVgBg.setBackgroundResource(R.drawable.round_bg_odds_fancy_blue);
                        vgClosePrice.setBackgroundColor(ConstantUtil.getAttrColor(getContext(), R.attr.cricket_fancy_odds_bg_blue));
                        break;
                    case AWAY:
                        mTitle.setTextColor(ConstantUtil.getAttrColor(getContext(), R.attr.cricket_fancy_odds_title_purple));
                        mVgBg.setBackgroundResource(R.drawable.round_bg_odds_fancy_purple);
                        vgClosePrice.setBackgroundColor(ConstantUtil.getAttrColor(getContext(), R.attr.cricket_fancy_odds_bg_purple));
                        break;
                    default:
                        break;
                }
            }

            // Outside parlay selection, a negative numeric odds text uses the minus colour.
            // Non-numeric text keeps white or the team colour. In the parlay branch the selection
            // colour wins even for negative odds.
            try {
                double _odd = Double.parseDouble(mOdds.getText().toString());
                if (_odd < 0) {
                    color = ConstantUtil.getAttrColor(getContext(), R.attr.cricket_fancy_odds_minus);
                }
            } catch (Exception ignored) { }
        }

        // Clears any earlier animation on the odds and arrow and restores the chosen colour before
        // a new one may start.
        AnimationUtil.getInstance().removeAnimation(mOdds, mImage, color);

        // The same 5000 ms window as the other handlers decides whether a change is still recent
        // enough to animate.
        boolean isAnimatorTime = !((mBetBean != null) && (mBetBean.getLastChangeTime() + 5000 <= System.currentTimeMillis()));

        if ((mBetBean != null) && (!mBetBean.getDisplayBet().isEmpty()) && (mBetBean.getChangeType() != 0) && isAnimatorTime) {
            AnimationUtil.getInstance().startFancyBetAnimation(mOdds, mImage, R.drawable.icon_triangle_up_with_bg, R.drawable.icon_triangle_down_with_bg, mBetBean.getChangeType(), color);
            mBetBean.setChangeType(0);
        }

        // Hide percentage
        mPercentage.setVisibility(View.GONE);
    }

    /**
     * Single-line is false, so titles get their over/under or big/small prefix.
     */
    public void handleOddsDisplay(ProductBean productBean, BetBean betBean, Boolean isApplyParlay, BetBean mmrBetBean) {
        handleOddsDisplay(productBean, betBean, false, isApplyParlay, mmrBetBean);
    }

    /**
     * Main odds display. It stores the product and bet type and may substitute the MMR bet. It
     * always shifts the odds toward the end, builds the title through setBetTitle, shows the odds
     * and applies the parlay highlight. It then shows the MMR percentage, resets animation and
     * starts the appropriate change animation. productBean and betBean must be non-null.
     */
    public void handleOddsDisplay(ProductBean productBean, BetBean betBean, boolean isSingleLine, Boolean isApplyParlay,@Nullable BetBean mmrBetBean) {
        mProductBean = productBean;
        mBetType = productBean.getBetType();

        mBetBean = betBean;
        // When MMR display is enabled for this bet type and an MMR bet is supplied, that bet
        // replaces betBean for everything that follows, including parlay lookup and animation.
        if (CacheDataManager.getInstance().isEnableDisplayMMR(mBetType)) {
            if (mmrBetBean != null) {
                mBetBean = mmrBetBean;
            }
        }

        adjustOddsDisplayLayout();

        // The handicap's literal 'H' and 'A' are replaced with the localised home and away labels
        // before setBetTitle decides whether to use it.
        String displayHDP = mBetBean.getDisplayHDP()
                .replaceAll("H", getContext().getString(R.string.MatchDetailBetTitleHome));
        displayHDP = displayHDP.replaceAll("A", getContext().getString(R.string.MatchDetailBetTitleAway));
        setBetTitle(displayHDP, isSingleLine);
        setBetOdds(mBetBean.getDisplayBet());

        if ((!mBetBean.getDisplayBet().isEmpty()) && (DataManager.getInstance().isInParlay(productBean.getPid(), mBetBean.getSid()))) {
            // mMatchBean is not set by this method. The no-border parlay path reads its sport
            // type, so setMatchBean or another handler must have stored a match before this branch
            // runs.
            if (mOddsBorder == true) {
                if (mVgBg != null) {
                    mVgBg.setBackgroundResource(R.drawable.round_bg_odds_parlay);
                }
            } else {
                // Reset for new inplay view background
                if (ConstantUtil.isSupportNewBetViewLayout(mMatchBean.getSportType())) {
                    ((ViewGroup)getParent()).setBackgroundResource(R.color.transparent);
                } else {
                    ((ViewGroup)getParent()).setBackgroundColor(ConstantUtil.getAttrColor(mTitle.getContext(), R.attr.parlay_background_color));
                }
            }
        } else {
            if (mOddsBorder == true) {
                if (mVgBg != null) {
                    mVgBg.setBackgroundResource(R.drawable.round_bg_odds);
                }
            } else {
                ((ViewGroup)getParent()).setBackgroundResource(R.color.transparent);
            }
        }
        // Without a price the texts are blanked. Otherwise handleMMRDisplay decides whether the
        // percentage is shown and how it is formatted.
        if (mBetBean.getDisplayBet().isEmpty()) {
            mTitle.setText("");
            mPercentage.setText("");
        } else {
            handleMMRDisplay(mBetBean);
        }

        // Same colour rule as setBetOdds, read back from the text just set. removeAnimation then
        // restores this colour when it clears a running animation.
        int color = ConstantUtil.getAttrColor(this.getContext(), R.attr.match_list_bets_value_black);
        try {
            double _odd = Double.parseDouble(mOdds.getText().toString());
            if (_odd < 0) {
                color = ConstantUtil.getAttrColor(this.getContext(), R.attr.match_list_trend_up);
            }
        } catch (Exception ignored) {}

        AnimationUtil.getInstance().removeAnimation(mOdds, mImage, color);

        boolean isAnimatorTime = !((mBetBean != null) && (mBetBean.getLastChangeTime() + 5000 <= System.currentTimeMillis()));

        // The same recent-change gate and MMR priority apply here as in handleBitcoinOddsDisplay,
        // using the triangle arrow drawables for odds moves.
        if ((mBetBean != null) && (!mBetBean.getDisplayBet().isEmpty()) && (mBetBean.getChangeType() != 0) && isAnimatorTime) {
            if (CacheDataManager.getInstance().isEnableDisplayMMR(mBetType) && (mBetBean.getMmr() >= 1)) {
                // Add checking MMR odds changes type here.
                if (mBetBean.getFav() >= 1) {
                    if (isOddsChanged(mBetBean.getChangeType()) && isPercentageChanged(mBetBean.getChangeType())) {
                        Log.d(TAG, "MMR: Odds changed, Percentage Changed.");
                        AnimationUtil.getInstance().startFlashingAnimation(mPercentage, mBetBean.getChangeType(), mBetBean.getPercentage());
                        mBetBean.setChangeType(0);
                    } else if (isPercentageChanged(mBetBean.getChangeType()) && !isOddsChanged(mBetBean.getChangeType())) {
                        Log.d(TAG, "MMR: Odds no changed, Percentage Changed.");
                        AnimationUtil.getInstance().startFlashingAnimation(mPercentage, mBetBean.getChangeType(), mBetBean.getPercentage());
                        mBetBean.setChangeType(0);
                    } else if (isOddsChanged(mBetBean.getChangeType())) {
                        Log.d(TAG, "MMR: Odds changed");
                        AnimationUtil.getInstance().startBetAnimation(mOdds, mImage, R.drawable.icon_triangleup, R.drawable.icon_triangledown, mBetBean.getChangeType());
                        mBetBean.setChangeType(0);
                    }
                }

            } else {
                AnimationUtil.getInstance().startBetAnimation(mOdds, mImage, R.drawable.icon_triangleup, R.drawable.icon_triangledown, mBetBean.getChangeType());
                mBetBean.setChangeType(0);
            }
        }
    }

    /**
     * Uses an empty caller title, so the last fallback branch re-centres the odds.
     */
    public void handleSimpleOddsDisplay(MatchBean matchBean, ProductBean productBean, BetBean betBean, Boolean isApplyParlay) {
        this.handleSimpleOddsDisplay(matchBean, productBean, betBean, isApplyParlay,"");
    }

    /**
     * Shows odds with the title chosen from a priority chain. A sport using the new layout stays
     * centred. A sport using layout 2 shows the handicap only when it is non-empty. Then come bet
     * types that show the handicap, bet types that show the resource id, and finally the caller's
     * title. The title is hidden until one of these branches shows it. matchBean, productBean and
     * betBean must be non-null.
     */
    public void handleSimpleOddsDisplay(MatchBean matchBean, ProductBean productBean, BetBean betBean, Boolean isApplyParlay, String title) {

        // INVISIBLE keeps the title and percentage space, so the end-shifted layout stays aligned
        // even when they are empty.
        mTitle.setVisibility(View.INVISIBLE);
        mPercentage.setVisibility(View.INVISIBLE);

        mBetBean = betBean;
        mProductBean = productBean;
        mMatchBean = matchBean;

        // The odds are set before the layout is chosen. Parsing and colour follow setBetOdds.
        setBetOdds(betBean.getDisplayBet());

        // Sport type is checked before bet type, so a new-layout sport is always centred without a
        // title, whatever its bet type.
        if (ConstantUtil.isSupportNewBetViewLayout(mMatchBean.getSportType())) {
            recoverOddsDisplayLayout();
        } else if (ConstantUtil.isSupportNewBetViewLayout2(mMatchBean.getSportType())) {
            // An empty handicap falls back to the centred layout with the title kept invisible.
            String displayHDP = mBetBean.getDisplayHDP();

            if (displayHDP.isEmpty()) {
                recoverOddsDisplayLayout();
            } else {
                mTitle.setVisibility(View.VISIBLE);
                mPercentage.setVisibility(View.VISIBLE);
                displayHDP = displayHDP
                        .replaceAll("H", getContext().getString(R.string.MatchDetailBetTitleHome))
                        .replaceAll("A", getContext().getString(R.string.MatchDetailBetTitleAway));

                mTitle.setText(displayHDP);

                adjustOddsDisplayLayout();
            }
        } else if (ConstantUtil.isShowDisplayHDP(mProductBean.getBetType())) {
            mTitle.setVisibility(View.VISIBLE);
            mPercentage.setVisibility(View.VISIBLE);

            // Same H and A replacement as elsewhere: each literal letter becomes the localised
            // home or away label.
            String displayHDP = mBetBean.getDisplayHDP()
                    .replaceAll("H", getContext().getString(R.string.MatchDetailBetTitleHome))
                    .replaceAll("A", getContext().getString(R.string.MatchDetailBetTitleAway));

            mTitle.setText(displayHDP);

            adjustOddsDisplayLayout();
        } else if (ConstantUtil.isShowDisplayResourceId(mProductBean.getBetType())) {
            // Bet types that display the resource id as title
            mTitle.setVisibility(View.VISIBLE);
            mPercentage.setVisibility(View.VISIBLE);
            // The resource id must be non-null, since length() is called on it.
            String resourceId = mProductBean.getResourceId();

            // A four-character resource id drops its first two characters
            if (resourceId.length() == 4) {
                // For example, "AB12" becomes "12". Ids of any other length are shown as they are.
                resourceId = resourceId.substring(2);
            }

            mTitle.setText(resourceId);
            Log.d(TAG, "handleSimpleOddsDisplay resourceId: " + resourceId);
            adjustOddsDisplayLayout();
        } else if (!title.isEmpty()){
            // A non-empty caller title is the last option before falling back to the centred,
            // title-less layout.
            mTitle.setVisibility(View.VISIBLE);
            mPercentage.setVisibility(View.VISIBLE);
            mTitle.setText(title);
            adjustOddsDisplayLayout();
        } else {
            recoverOddsDisplayLayout();
        }

        // Parlay highlighting follows the same rules as handleOddsDisplay, using the betBean
        // argument's price and side.
        if ((!betBean.getDisplayBet().isEmpty()) && (DataManager.getInstance().isInParlay(productBean.getPid(), betBean.getSid()))) {
            if (mOddsBorder == true) {
                if (mVgBg != null) {
                    mVgBg.setBackgroundResource(R.drawable.round_bg_odds_parlay);
                }
            } else {
                // Reset for new inplay view background
                if (ConstantUtil.isSupportNewBetViewLayout(mMatchBean.getSportType())) {
                    ((ViewGroup)getParent()).setBackgroundResource(R.color.transparent);
                } else {
                    ((ViewGroup)getParent()).setBackgroundColor(ConstantUtil.getAttrColor(mTitle.getContext(), R.attr.parlay_background_color));
                }
            }
        } else {
            if (mOddsBorder == true) {
                if (mVgBg != null) {
                    mVgBg.setBackgroundResource(R.drawable.round_bg_odds);
                }
            } else {
                ((ViewGroup)getParent()).setBackgroundResource(R.color.transparent);
            }
        }

        // An empty price blanks the title and percentage even if a branch above filled them.
        if (betBean.getDisplayBet().isEmpty()) {
            mTitle.setText("");
            mPercentage.setText("");
        }

        boolean isAnimatorTime = !((mBetBean != null) && (mBetBean.getLastChangeTime() + 5000 <= System.currentTimeMillis()));

        // No removeAnimation runs first in this handler. The gate and the MMR priority match the
        // other handlers.
        if ((mBetBean != null) && (!mBetBean.getDisplayBet().isEmpty()) && (mBetBean.getChangeType() != 0) && isAnimatorTime) {
            if (CacheDataManager.getInstance().isEnableDisplayMMR(mBetType) && (mBetBean.getMmr() >= 1)) {
                if (mBetBean.getFav() >= 1) {
                    if (isOddsChanged(mBetBean.getChangeType()) && isPercentageChanged(mBetBean.getChangeType())) {
                        Log.d(TAG, "MMR: Odds changed, Percentage Changed.");
                        AnimationUtil.getInstance().startFlashingAnimation(mPercentage, mBetBean.getChangeType(), mBetBean.getPercentage());
                        mBetBean.setChangeType(0);
                    } else if (isPercentageChanged(mBetBean.getChangeType()) && !isOddsChanged(mBetBean.getChangeType())) {
                        Log.d(TAG, "MMR: Odds no changed, Percentage Changed.");
                        AnimationUtil.getInstance().startFlashingAnimation(mPercentage, mBetBean.getChangeType(), mBetBean.getPercentage());
                        mBetBean.setChangeType(0);
                    } else if (isOddsChanged(mBetBean.getChangeType())) {
                        Log.d(TAG, "MMR: Odds changed");
                        AnimationUtil.getInstance().startBetAnimation(mOdds, mImage, R.drawable.icon_triangleup, R.drawable.icon_triangledown, mBetBean.getChangeType());
                        mBetBean.setChangeType(0);
                    }
                }
            } else {
                AnimationUtil.getInstance().startBetAnimation(mOdds, mImage, R.drawable.icon_triangleup, R.drawable.icon_triangledown, mBetBean.getChangeType());
                mBetBean.setChangeType(0);
            }
        }
    }

    /**
     * Shows the bet's MMR percentage, in parentheses, beside a non-empty title. This needs MMR
     * display enabled for mBetType and a bean with fav of at least 1; otherwise the percentage is
     * hidden. When conditions hold but the title is empty, the percentage view is left as it was.
     */
    public void handleMMRDisplay(BetBean betBean) {
        if (CacheDataManager.getInstance().isEnableDisplayMMR(mBetType) && (betBean != null) && (betBean.getFav() >= 1)) {
            String title = mTitle.getText().toString();
            if ((mPercentage != null) && (title != null) && (title.length() > 0)) {
                int percentage = betBean.getPercentage();

                // Zero and positive percentages use one fixed colour and negative ones another.
                mPercentage.setTextColor(Color.parseColor(percentage >= 0? "#0000FF" : "#FF0000"));
                if (mBetType == 2) {
                    mPercentage.setText(String.format("(%d)", percentage));
                } else if (mBetType == 8) {
                    mPercentage.setText(String.format("(%d)", percentage));
                } else if ((mBetType == 1) || (mBetType == 7)) {
                    // Types 1 and 7 add the side from sid, case-insensitively: percentage 12 with
                    // sid "h" gives "(12) H". Any other sid hides the percentage, and sid must be
                    // non-null here.
                    if (betBean.getSid().equalsIgnoreCase("h")) {
                        mPercentage.setText(String.format("(%d) H", percentage));
                    } else if (betBean.getSid().equalsIgnoreCase("a")) {
                        mPercentage.setText(String.format("(%d) A", percentage));
                    } else {
                        mPercentage.setVisibility(View.GONE);
                    }
                } else {
                    mPercentage.setText(String.format("(%d)", percentage));
                }
            }
        } else if (mPercentage != null) {
            mPercentage.setVisibility(View.GONE);
        }
    }

    /**
     * A change type counts as an odds change when ConstantUtil.bitTest reports bit value 1 or 2.
     */
    private Boolean isOddsChanged(int changeType) {
        return (ConstantUtil.bitTest(changeType, 1) || ConstantUtil.bitTest(changeType, 2))? true: false;
    }

    /**
     * A change type counts as a percentage change when bitTest reports bit value 4 or 8,
     * independent of the odds bits.
     */
    private Boolean isPercentageChanged(int changeType) {
        return ConstantUtil.bitTest(changeType, 4) || ConstantUtil.bitTest(changeType, 8)? true: false;
    }

    /**
     * Updates the cell for bet type 376. It writes the new display and numeric bet into the bean,
     * creating one if needed, and takes the side from DataManager. It animates only when a product
     * was stored before and any of its cs11 to cs14 values differ from the new product.
     */
    public void updateForBetType376(ProductBean productBean, String displayBet, double betValue) {
        // lastBet stays 0 for a newly created bean, so the first rise from nothing compares
        // against 0.
        double lastBet = 0;
        if (mBetBean == null) {
            mBetBean = new BetBean();
        } else {
            lastBet = mBetBean.getBet();
        }
        mBetBean.setDisplayBet(displayBet);
        mBetBean.setBet(betValue);

        DataManager dataManager = DataManager.getInstance();
        // BetType 376
        String sid = dataManager.getBetType376BetTeamString();
        // The side is always taken from DataManager, whatever the bean held before.
        mBetBean.setSid(sid);

        // On the first call mProductBean is null, so no text is written and no animation runs; the
        // product is only stored.
        if ((mProductBean != null) &&
                ((mProductBean.getCs11() != productBean.getCs11()) ||
                        (mProductBean.getCs12() != productBean.getCs12()) ||
                        (mProductBean.getCs13() != productBean.getCs13()) ||
                        (mProductBean.getCs14() != productBean.getCs14()))) {
            mOdds.setText(displayBet);
            // The direction is 1 when the value rose and 2 otherwise. For example, 1.5 to 1.8
            // gives 1, while 1.8 to 1.5 or an unchanged value gives 2.
            AnimationUtil.getInstance().startBetAnimation(mOdds, mImage, R.drawable.icon_triangleup, R.drawable.icon_triangledown, lastBet < betValue ? 1 : 2);
        }

        // A new ProductBean is built from the argument and stored, so the next call compares
        // against this snapshot.
        mProductBean = new ProductBean(productBean);
    }

    /**
     * Moves the odds and arrow toward the end edge to leave room for a title on the start side.
     * Horizontal bias runs from 0 at the start to 1 at the end, so 0.82 and 0.75 put them most of
     * the way across.
     */
    private void adjustOddsDisplayLayout() {
        ConstraintSet set = new ConstraintSet();
        set.clone(this);
        set.setHorizontalBias(R.id.textBetOdds, 0.82f);
        set.setHorizontalBias(R.id.imageBetNone, 0.75f);
        set.applyTo(this);
        // Clears any ConstraintSet stored on the layout so it does not reapply older constraints
        // over the biases just set.
        setConstraintSet(null);
    }

    /**
     * Puts the odds and arrow back at the centre (bias 0.5), undoing adjustOddsDisplayLayout. It
     * is used when no title is shown.
     */
    private void recoverOddsDisplayLayout() {
        ConstraintSet set = new ConstraintSet();
        set.clone(this);
        set.setHorizontalBias(R.id.textBetOdds, 0.5f);
        set.setHorizontalBias(R.id.imageBetNone, 0.5f);
        set.applyTo(this);
        setConstraintSet(null);
    }

    /**
     * Fancy cells default to white odds; only a value that parses as a negative double gets the
     * minus colour. Non-numeric text such as "-" stays white.
     */
    public void setFancyBetOdds(String odds) {
        mOdds.setTextColor(getContext().getColor(R.color.white));

        try {
            double _odd = Double.parseDouble(odds);
            if (_odd < 0) {
                mOdds.setTextColor(ConstantUtil.getAttrColor(this.getContext(), R.attr.cricket_fancy_odds_minus));
            }
        } catch (Exception ignored) {}

        mOdds.setText(odds);
    }

    /**
     * Gives the arrow image a 3 dp start margin and tints the close-price icon white for fancy
     * cells. It needs the views bound by the attribute-set constructor.
     */
    public void setFancyUI() {
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) mImage.getLayoutParams();
        layoutParams.setMargins(Tools.dpToPx(getContext(), 3), 0, 0, 0);
        mImage.setLayoutParams(layoutParams);
        // The tint applies to closePriceImage, so it must be called after inflation.
        closePriceImage.setColorFilter(getContext().getColor(R.color.white));
    }

    /**
     * Negative values use the trend-up colour; zero and positive values use a team colour.
     * Non-numeric text keeps whatever colour the odds view already had, since this method sets no
     * default first.
     */
    public void setBitcoinOdds(String odds) {
        try {
            double _odd = Double.parseDouble(odds);
            if (_odd < 0) {
                mOdds.setTextColor(ConstantUtil.getAttrColor(this.getContext(), R.attr.match_list_trend_up));
            } else {
                // HOME gets one fixed colour; AWAY, DRAW and a null team get the other.
                mOdds.setTextColor(Color.parseColor(mBetTeam == BetTeam.HOME? "#4FB973" : "#F47070"));
            }
        } catch (Exception ignored) {}
        mOdds.setText(odds);
    }
}

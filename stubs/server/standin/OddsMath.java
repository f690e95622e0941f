package standin;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in (test scope): the odds arithmetic that the odds-store page and the servers it replaces
 * share. Odds are kept decimal; the app's odds types (com.belriro.sport.bean.OddsType) are
 * 1 decimal, 2 Hong Kong, 3 Indo, 4 Malay. Handicap and over/under bet types show the user's type,
 * every other bet type shows decimal.
 */
public final class OddsMath {

    public static final int DECIMAL = 1, HONG_KONG = 2, INDO = 3, MALAY = 4;

    private OddsMath() {
    }

    /** Handicap, odd/even, over/under and their first-half forms follow the user's odds type. */
    public static boolean followsOddsType(int betType) {
        return betType == 1 || betType == 2 || betType == 3 || betType == 7 || betType == 8;
    }

    /** Decimal odds shown in the given type, rounded to two places. */
    public static double fromDecimal(double decimal, int oddsType) {
        double hk = decimal - 1;
        double shown;
        switch (oddsType) {
            case HONG_KONG:
                shown = hk;
                break;
            case INDO:
                shown = hk >= 1 ? hk : -1 / hk;
                break;
            case MALAY:
                shown = hk <= 1 ? hk : -1 / hk;
                break;
            default:
                shown = decimal;
        }
        return round2(shown);
    }

    /** Shown odds of the given type back to decimal. */
    public static double toDecimal(double shown, int oddsType) {
        switch (oddsType) {
            case HONG_KONG:
                return shown + 1;
            case INDO:
            case MALAY:
                return shown < 0 ? 1 - 1 / shown : shown + 1;
            default:
                return shown;
        }
    }

    public static double shown(double decimal, int betType, int oddsType) {
        return followsOddsType(betType) ? fromDecimal(decimal, oddsType) : round2(decimal);
    }

    /** What a stake returns at shown odds, stake included. */
    public static double payout(double shownOdds, double stake, int betType, int oddsType) {
        double decimal = followsOddsType(betType) ? toDecimal(shownOdds, oddsType) : shownOdds;
        return round2(stake * decimal);
    }

    /** The price a running ticket can be sold back at: its stake carried to the current odds. */
    public static double cashOutPrice(double stake, double decimalAtBet, double decimalNow) {
        return round2(stake * decimalAtBet / decimalNow);
    }

    /**
     * The k-folds of the legs for k from..to: what a stake of one on each returns, the sum of the
     * odds products of every k of the legs.
     */
    public static double folds(List<Double> legOdds, int from, int to) {
        double[] sums = new double[legOdds.size() + 1];
        sums[0] = 1;
        for (double o : legOdds) {
            for (int k = legOdds.size(); k > 0; k--) {
                sums[k] += sums[k - 1] * o;
            }
        }
        double sum = 0;
        for (int k = from; k <= to; k++) {
            sum += sums[k];
        }
        return sum;
    }

    /** How many k-folds of that many legs there are for k from..to. */
    public static long bets(int legs, int from, int to) {
        return Math.round(folds(Collections.nCopies(legs, 1.0), from, to));
    }

    public static double round2(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    public static String text(double v) {
        return String.format(Locale.US, "%.2f", v);
    }
}

package com.belriro.sport.ui.view;

import com.belriro.sport.ui.view.holder.TwoColGridInfo;
import com.belriro.sport.util.ConstantUtil;

/**
 * The live-casino list reply of MainPage2Fragment: its order of the live-casino grid, by
 * ConstantUtil.LIVE_CASINO_ORDER indexed by item id.
 */
final class LiveCasinoResponseListener {

    static int compareLiveCasinoOrder(TwoColGridInfo infoFirst, TwoColGridInfo infoSecond) {
        int[] order = ConstantUtil.LIVE_CASINO_ORDER;
        return Integer.compare(order[infoFirst.id], order[infoSecond.id]);
    }
}

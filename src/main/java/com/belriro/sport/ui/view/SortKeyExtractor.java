/*
 * Offers four shared ToIntFunction instances that reduce an element to an int key, picked by mode.
 */
package com.belriro.sport.ui.view;

import com.belriro.sport.bean.StreamingBean;
import com.belriro.sport.util.ConstantUtil;

import java.util.function.ToIntFunction;

/**
 * ToIntFunction that extracts an int key from its input, selected by mode.
 */
public final class SortKeyExtractor implements ToIntFunction {
    public static final SortKeyExtractor firstKey = new SortKeyExtractor(0);

    public static final SortKeyExtractor secondKey = new SortKeyExtractor(1);

    public static final SortKeyExtractor sortKey = new SortKeyExtractor(2);

    public static final SortKeyExtractor codeKey = new SortKeyExtractor(3);

    public final int mode;

    public SortKeyExtractor(int mode) { this.mode = mode; }

    @Override
    public int applyAsInt(Object obj) {
        // Modes 0, 1 and 3 expect Integer inputs and go through helper methods, while mode 2 reads
        // getSort from a StreamingBean. Mode 3 and any unmatched value use
        // ConstantUtil.toIntValue.
        switch (mode) {
            case 0: return Lobby2Activity.unboxTopTabId((Integer) obj);
            case 1: return Lobby2Activity.unboxBannerResId((Integer) obj);
            case 2: return ((StreamingBean) obj).getSort();
            default: return ConstantUtil.toIntValue((Integer) obj);
        }
    }
}

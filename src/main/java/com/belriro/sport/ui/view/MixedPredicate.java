/*
 * Adapts two static tests into a java.util.function.Predicate by fixing their first argument. Kind
 * 0 checks a String value against a LoginInstance, and any other kind checks a Long league id
 * against an ArrayList.
 */
package com.belriro.sport.ui.view;

import com.belriro.sport.bean.LoginInstance;

import java.util.ArrayList;
import java.util.function.Predicate;

public final class MixedPredicate implements
        Predicate {
    public final Object target;
    public final int kind;

    public MixedPredicate(Object fixedArg, int kind) {
        this.kind = kind;
        this.target = fixedArg;
    }

    @Override
    public final boolean test(Object value) {
        return switch (kind) {
            case 0 -> Lobby2Activity.matchesCountry((LoginInstance) target, (String) value);
            default -> MatchActivity.isLeagueIdAbsent((ArrayList) target, (Long) value);
        };
    }
}

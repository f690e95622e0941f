/*
 * Adapts two membership checks to a raw Predicate. With kind 0 it tests a ProductBean against a
 * bet-type list through DataManager. With any other kind it tests a DomainItem against a type
 * string through DomainAllResponse.
 */
package com.belriro.sport.data;

import com.belriro.sport.bean.ProductBean;
import com.belriro.sport.ui.view.presenter.DomainAllResponse;
import com.belriro.sport.ui.view.presenter.DomainItem;

import java.util.List;
import java.util.function.Predicate;

public final class DataFilter implements Predicate {
    public final int kind;
    public final Object target;

    public DataFilter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return DataManager.isOutsideBetTypeList((List) this.target, (ProductBean) obj);
            default:
                return DomainAllResponse.matchesType((String) this.target, (DomainItem) obj);
        }
    }
}

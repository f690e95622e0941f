package com.belriro.sport.util;

import com.belriro.sport.bean.LoginInstance;
import com.belriro.sport.data.CacheDataManager;

/**
 * The currency of the signed-in user, as the server gives it in UserInfo (for example "RMB").
 */
public class CurrencyUtil {

    public static String getCurrency() {
        LoginInstance loginInstance = CacheDataManager.getInstance().getLoginInstance();
        if (loginInstance == null || loginInstance.getUserInfo() == null || loginInstance.getUserInfo().getCurrency() == null) {
            return "";
        }
        return loginInstance.getUserInfo().getCurrency();
    }
}

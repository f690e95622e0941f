/*
 * Contract that decides, from an update-server response, whether an update applies.
 */
package com.belriro.sport.util;

import com.belriro.sport.updateserver.api.data.AppUpdateResponse;

public interface IAppVersionCheck {
    boolean checkUpdateVersion(AppUpdateResponse appUpdateResponse);
}

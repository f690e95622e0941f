package com.belriro.sport.updateserver.api.data;

import org.json.JSONObject;

/**
 * The extra_info category. Its "Options" carry the live-chat and World Cup widget switches (0 or
 * less is off; missing counts as on) and the comma-separated pin-goal league ids.
 */
public class UpdateServerCategoryExtraInfo extends UpdateServerCategory {

    public UpdateServerCategoryExtraInfo() {
        super();
    }

    public UpdateServerCategoryExtraInfo(JSONObject jsonObject) {
        super(jsonObject);
    }

    private JSONObject options() {
        JSONObject options = jsonObject.optJSONObject("Options");
        return options != null ? options : new JSONObject();
    }

    public long getLiveChatSwitch() {
        return options().optLong("LiveChatSwitch", 1);
    }

    public long getWorldCupWidgetSwitch() {
        return options().optLong("WorldCupWidgetSwitch", 1);
    }

    public String getSabaPinGoalLeagueIds() {
        return options().optString("SabaPinGoalLeagueIds", "");
    }
}

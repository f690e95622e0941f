package com.cymevia.sdk.lib.config;

import com.cymevia.sdk.lib.api.constant.TicketGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Where the API calls go. OLLibManager.initAPI fills the domains, the API version and the push
 * domain and port from what the app found at start; nothing here names a host.
 */
public class ApiConfig {
    /**
     * Tried in order by ApiClient; each replaces {USDOMAIN} in a path.
     */
    public static List<String> domains = new ArrayList<>();

    /**
     * Replaces {APIVERSION} in a path.
     */
    public static String apiVersion = "";

    public static String pushDomain = "";

    /**
     * 0 keeps pushDomain as given.
     */
    public static long pushPort = 0;

    /**
     * The server's name of each ticket group, sent as Args or TicketGroup and matched against
     * GroupName in replies. TICKET_GROUP_UNKNOWN has none.
     */
    public static final Map<TicketGroup, String> TICKET_GROUP_MAP = ticketGroupNames();

    /**
     * The table used when the account type is "licensee".
     */
    public static final Map<TicketGroup, String> LICENSEE_TICKET_GROUP_MAP = TICKET_GROUP_MAP;

    /**
     * TICKET_GROUP_SPORTS_BOOK is "SportsBook", TICKET_GROUP_SA_GAMING is "SaGaming": the
     * constant's words after TICKET_GROUP_, each capitalised and joined.
     */
    private static Map<TicketGroup, String> ticketGroupNames() {
        Map<TicketGroup, String> map = new EnumMap<>(TicketGroup.class);
        for (TicketGroup group : TicketGroup.values()) {
            if (group == TicketGroup.TICKET_GROUP_UNKNOWN) {
                continue;
            }
            StringBuilder name = new StringBuilder();
            for (String word : group.name().substring("TICKET_GROUP_".length()).split("_")) {
                name.append(word.charAt(0)).append(word.substring(1).toLowerCase());
            }
            map.put(group, name.toString());
        }
        return Collections.unmodifiableMap(map);
    }
}

/*
 * Wraps the backend's sports endpoints. Callers receive results through an OnApiResponseListener.
 * getInstance lazily makes one shared instance that keeps the first Context it is given, and every
 * request method uses that Context to get the ApiClient. Most methods fill a request model, use
 * its toString() as the body, and post it with httpPostWithTokenCheck2 to a fixed path under
 * Sports, passing the caller's listener straight through. The two highlights methods instead build
 * a file URL from a base address plus a date or hour stamp, fetch it with httpGet2, and rewrite
 * the media paths in the reply before passing it on.
 */
package com.cymevia.sdk.lib.api;

import android.content.Context;
import android.util.Log;

import app.api.ApiClient;

import com.cymevia.sdk.lib.api.listener.OnApiResponseListener;
import com.cymevia.sdk.lib.api.model.BaseRequest;
import com.cymevia.sdk.lib.api.model.GetBetRecommendationDataRequest;
import com.cymevia.sdk.lib.api.model.GetCloudRockStreamingRequest;
import com.cymevia.sdk.lib.api.model.GetEsportStreamingRequest;
import com.cymevia.sdk.lib.api.model.GetGliveStreamingRequest;
import com.cymevia.sdk.lib.api.model.GetInHouseStreamingRequest;
import com.cymevia.sdk.lib.api.model.GetKabaddiRequest;
import com.cymevia.sdk.lib.api.model.GetLeagueLogoRequest;
import com.cymevia.sdk.lib.api.model.GetNotificationDataRequest;
import com.cymevia.sdk.lib.api.model.GetSearchSuggestionsRequest;
import com.cymevia.sdk.lib.api.model.GetStreamingUpcomingMatchesRequest;
import com.cymevia.sdk.lib.api.model.GetTeamLogoRequest;
import com.cymevia.sdk.lib.api.model.GetVNInHouseStreamingRequest;
import com.cymevia.sdk.lib.api.model.SearchRequest;
import com.cymevia.sdk.lib.api.model.SetEventTypeRequest;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

import app.display.DisplayHelper;

public class SportsManager {
    /**
     * Holds the shared instance; it stays null until the first getInstance call creates it.
     */
    public static SportsManager sSportsManager;
    /**
     * Passed to every ApiClient.getInstance call, so all requests from this instance use the
     * Context it was built with.
     */
    public Context mContext;
    /**
     * Used only by the Log.i call in GetTournamentHighlightsList.
     */
    public String TAG = "SportsManager";

    /**
     * The constructor is public, so code can also build separate instances that do not go through
     * getInstance.
     */
    public SportsManager(Context context) {
        mContext = context;
    }

    /**
     * Synchronized so two threads calling at once cannot both see null and each create an
     * instance. The context argument matters only on the first call; later calls return the
     * existing instance and ignore it.
     */
    public static synchronized SportsManager getInstance(Context context) {
        if (sSportsManager == null) {
            sSportsManager = new SportsManager(context);
        }
        return sSportsManager;
    }

    /**
     * Posts the match id to GetBetRecommendationData with null as the post's second argument; the
     * listener receives whatever ApiClient delivers for the call.
     */
    public void GetBetRecommendationData(int matchId, OnApiResponseListener listener) {
        GetBetRecommendationDataRequest request = new GetBetRecommendationDataRequest();
        request.setMatchId(matchId);


        // The braced parts are passed to ApiClient exactly as written; nothing in this class fills
        // them in.
        String url = "{USDOMAIN}/{APIVERSION}/Sports/GetBetRecommendationData";
        ApiClient.getInstance(mContext).httpPostWithTokenCheck2
                (url, null, request.toString(), listener);
    }

    /**
     * Only streamingId and streamingSrc are set on the body, and the post passes null as its
     * second argument.
     */
    public void GetCloudRockStreaming(String deviceId, long streamingId, long streamingSrc, OnApiResponseListener listener) {
        GetCloudRockStreamingRequest request = new GetCloudRockStreamingRequest();
        request.setStreamingId(streamingId);
        request.setStreamingSrc(streamingSrc);

        String url = "{USDOMAIN}/{APIVERSION}/Sports/GetCloudRockStreaming";
        ApiClient.getInstance(mContext).httpPostWithTokenCheck2
                (url, null, request.toString(), listener);
    }

    /**
     * The long match_id is stored with setMatchID and the request is posted with a null second
     * argument.
     */
    public void GetEsportStreaming(long match_id, OnApiResponseListener listener) {
        GetEsportStreamingRequest request = new GetEsportStreamingRequest();
        request.setMatchID(match_id);


        String url = "{USDOMAIN}/{APIVERSION}/Sports/GetEsportStreaming";
        ApiClient.getInstance(mContext).httpPostWithTokenCheck2(url, null, request.toString(), listener);
    }

    /**
     * Sends a plain BaseRequest with no fields set; deviceId travels as the post's second argument
     * rather than inside the body.
     */
    public void GetExtraInfo(String deviceId, OnApiResponseListener listener) {
        BaseRequest request = new BaseRequest();


        String url = "{USDOMAIN}/{APIVERSION}/Sports/ExtraInfo";
        ApiClient.getInstance(mContext).httpPostWithTokenCheck2(url, deviceId, request.toString(), listener);

    }

    /**
     * brandIdx is stored through setStreamType and lang through setChannel, exactly as the setters
     * are called here.
     */
    public void GetGliveStreaming(String brandIdx, String lang, OnApiResponseListener listener) {
        GetGliveStreamingRequest request = new GetGliveStreamingRequest();
        request.setStreamType(brandIdx);
        request.setChannel(lang);

        String url = "{USDOMAIN}/{APIVERSION}/Sports/GetGliveStreaming";
        ApiClient.getInstance(mContext).httpPostWithTokenCheck2(url, null, request.toString(), listener);
    }

    public void GetInHouseStreaming(String streamId, OnApiResponseListener listener) {
        GetInHouseStreamingRequest request = new GetInHouseStreamingRequest();
        request.setStreamId(streamId);

        String url = "{USDOMAIN}/{APIVERSION}/Sports/GetInHouseStreaming";
        ApiClient.getInstance(mContext).httpPostWithTokenCheck2(url, null, request.toString(), listener);
    }

    /**
     * The int streamingId goes in the body and deviceId becomes the post's second argument.
     */
    public void GetKabaddiStreaming(String deviceId, int streamingId, OnApiResponseListener listener) {
        GetKabaddiRequest request = new GetKabaddiRequest();
        request.setStreamingId(streamingId);

        String url = "{USDOMAIN}/{APIVERSION}/Sports/GetKabaddiStreaming";
        ApiClient.getInstance(mContext).httpPostWithTokenCheck2(url, deviceId, request.toString(), listener);
    }

    /**
     * Same shape as GetExtraInfo: a bare BaseRequest body with deviceId as the second argument,
     * but posted to the GetLSportToken path.
     */
    public void GetLSportGVToken(String deviceId, OnApiResponseListener apiResponseListener) {

        BaseRequest request = new BaseRequest();

        String url = "{USDOMAIN}/{APIVERSION}/Sports/GetLSportToken";
        ApiClient.getInstance(mContext).httpPostWithTokenCheck2(url, deviceId, request.toString(), apiResponseListener);
    }

    /**
     * isSSL and the id list are copied into the request as given; an empty or duplicate-filled
     * list is not filtered here.
     */
    public void GetLeagueLogo(boolean isSSL, ArrayList<String> leagueIdList, OnApiResponseListener listener) {
        GetLeagueLogoRequest request = new GetLeagueLogoRequest();
        request.setIsSSL(isSSL);
        request.setLeagueIdList(leagueIdList);

        String url = "{USDOMAIN}/{APIVERSION}/Sports/GetLeagueLogo";
        ApiClient.getInstance(mContext).httpPostWithTokenCheck2(url, null, request.toString(), listener);
    }

    public void GetNotificationData(int sporttype, OnApiResponseListener listener) {
        GetNotificationDataRequest request = new GetNotificationDataRequest();
        request.setSportType(sporttype);

        String url = "{USDOMAIN}/{APIVERSION}/Sports/GetNotificationData";
        ApiClient.getInstance(mContext).httpPostWithTokenCheck2(url, null, request.toString(), listener);
    }

    public void GetRandomStreamingId(String deviceId, long suggestionId, OnApiResponseListener listener) {
        BaseRequest request = new BaseRequest();

        String url = "{USDOMAIN}/{APIVERSION}/Sports/GetRandomStreamingId";
        ApiClient.getInstance(mContext).httpPostWithTokenCheck2(url, null, request.toString(), listener);
    }

    /**
     * The request model is posted with no fields set, and deviceId travels as the post's second
     * argument.
     */
    public void GetSearchSuggestions(String deviceId, OnApiResponseListener listener) {
        GetSearchSuggestionsRequest request = new GetSearchSuggestionsRequest();

        String url = "{USDOMAIN}/{APIVERSION}/Sports/GetSearchSuggestions";
        ApiClient.getInstance(mContext).httpPostWithTokenCheck2(url, deviceId, request.toString(), listener);

    }

    /**
     * The int streamingSrc goes in the body and deviceId becomes the post's second argument.
     */
    public void GetStreamingUpcomingMatches(String deviceId, int streamingSrc, OnApiResponseListener listener) {
        GetStreamingUpcomingMatchesRequest request = new GetStreamingUpcomingMatchesRequest();
        request.setStreamingSrc(streamingSrc);


        String url = "{USDOMAIN}/{APIVERSION}/Sports/GetStreamingUpcomingMatches";
        ApiClient.getInstance(mContext).httpPostWithTokenCheck2(url, deviceId, request.toString(), listener);
    }

    /**
     * Mirrors GetLeagueLogo, but with team ids and the GetTeamLogo path.
     */
    public void GetTeamLogo(boolean isSSL, ArrayList<String> teamIdList, OnApiResponseListener listener) {
        GetTeamLogoRequest request = new GetTeamLogoRequest();
        request.setIsSSL(isSSL);
        request.setTeamIdList(teamIdList);

        String url = "{USDOMAIN}/{APIVERSION}/Sports/GetTeamLogo";
        ApiClient.getInstance(mContext).httpPostWithTokenCheck2(url, null, request.toString(), listener);
    }

    /**
     * Fetches one highlight file for a sport and day. Only codes 1, 2, 50 and 5 map to a name
     * part: Soccer, Basketball, cricketList and tennisList. The file is read with httpGet2 rather
     * than the token-checked post, and its media paths are rewritten under ftpUrl.
     */
    public void GetTournamentHighlights(String ip, int sportType, long startTime, String ftpUrl, OnApiResponseListener listener) {
        String sport = "";
        if (sportType == 1) {
            sport = "Soccer";
        } else if (sportType == 2) {
            sport = "Basketball";
        } else if (sportType == 50) {
            sport = "cricketList";
        } else if (sportType == 5) {
            sport = "tennisList";
        }

        // The calendar holds the start time in UTC, so the hour and day read below are UTC values
        // whatever the device zone is.
        Calendar timeUTC = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        timeUTC.setTimeInMillis(startTime);
        // The hour is read before the day shift, because the size of the shift depends on the
        // original hour.
        int hour = timeUTC.get(Calendar.HOUR_OF_DAY);
        DateFormat df = new SimpleDateFormat("yyyyMMdd");
        // The formatter needs its own UTC zone, because getTime() yields a zone-free instant.
        // Without this line the device zone would format that instant, which can land on a
        // different day near midnight.
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Files are dated one day back, or two days back before 06:00 UTC
        if (hour < 6) {
            // For example, 05:59 UTC on some day D gives D-2, while 06:00 on D gives D-1.
            timeUTC.add(Calendar.DATE, -2);
        } else {
            timeUTC.add(Calendar.DATE, -1);
        }
        String date = df.format(timeUTC.getTime());

        // The stamp is appended straight onto ftpUrl with no separator added. For sportType 2 the
        // URL is ftpUrl, then the yyyyMMdd stamp, then -Basketball.json.
        String url = String.format("%s%s-%s.json", ftpUrl, date, sport);

        // This copy is captured by the anonymous listener, which uses it to prefix the media paths
        // in the reply.
        final String finalFtpUrl = ftpUrl;
        ApiClient.getInstance(mContext).httpGet2(url, new OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object object) {
                JSONObject data;
                try {
                    // The raw reply is parsed from its string form; a body that is not a JSON
                    // object throws here and goes to the failure callback.
                    data = new JSONObject(object.toString());
                    // isNull is true both for a missing key and for a JSON null, so either case
                    // becomes an empty path.
                    String m3u8 = data.isNull("m3u8") ? "" : data.getString("m3u8");
                    String poster = data.isNull("poster") ? "" : data.getString("poster");

                    // Each path gets ftpUrl as a prefix, so an m3u8 value of x.m3u8 becomes ftpUrl
                    // followed by x.m3u8, and an absent field becomes ftpUrl alone. The caller
                    // receives the rewritten object as a string.
                    data.put("m3u8", String.format("%s%s", finalFtpUrl, m3u8));
                    data.put("poster", String.format("%s%s", finalFtpUrl, poster));
                    listener.onApiResponseSuccess(data.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onApiResponseFail(e);
                }
            }

            @Override
            public void onApiResponseFail(Exception e) {
                // Failures reported by httpGet2 are handed to the caller's listener unchanged.
                listener.onApiResponseFail(e);
            }
        });

    }

    /**
     * Fetches the highlights list for one sport. Codes 1, 2, 50 and 5 pick the soccerList-,
     * basketballList-, cricketList- or tennisList- prefix, which DisplayHelper.concatTwo joins
     * with ip to form the file name. The name carries no date; the hour stamp goes in the query
     * instead.
     */
    public void GetTournamentHighlightsList(String ip, int sportType, String ftpUrl, OnApiResponseListener listener) {
        String filename = "";
        if (sportType == 1) {
            filename = DisplayHelper.concatTwo("soccerList-", ip);
        } else if (sportType == 2) {
            filename = DisplayHelper.concatTwo("basketballList-", ip);
        } else if (sportType == 50) {
            filename = DisplayHelper.concatTwo("cricketList-", ip);
        } else if (sportType == 5) {
            filename = DisplayHelper.concatTwo("tennisList-", ip);
        }


        // Only the formatter's zone decides the printed hour: getTime() returns an instant, so the
        // calendar's own GMT+8 zone does not change the output.
        Calendar timeUTC8 = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
        DateFormat df = new SimpleDateFormat("yyyyMMddHH");
        df.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // Hourly version parameter
        String version = df.format(timeUTC8.getTime());
        // With sportType 1 and ip X, the URL is ftpUrl, then soccerList-X.json?v=, then the
        // current GMT+8 time as yyyyMMddHH. Every call within one hour builds the same URL, and
        // the URL changes when the GMT+8 hour rolls over.
        String url = String.format("%s%s.json?v=%s", ftpUrl, filename, version);

        Log.i(TAG, "GetTournamentHighlightsList url:" + url);
        final String finalFtpUrl = ftpUrl;
        ApiClient.getInstance(mContext).httpGet2(url, new OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object object) {
                // Collects the rewritten entries in input order; an empty reply array produces []
                // for the caller.
                JSONArray arr = new JSONArray();
                JSONArray data;
                try {
                    // The whole reply must parse as a JSON array; otherwise the catch below
                    // reports the failure.
                    data = new JSONArray(object.toString());
                    for (int i = 0; i < data.length(); ++i) {
                        // Each element is re-parsed from its string form. A non-object element
                        // throws, the whole list is abandoned, and the failure callback fires.
                        JSONObject obj = new JSONObject(data.get(i).toString());
                        String m3u8 = obj.isNull("m3u8") ? "" : obj.getString("m3u8");
                        String poster = obj.isNull("poster") ? "" : obj.getString("poster");

                        // This is the same rewrite as the single-file call: m3u8 and poster become
                        // ftpUrl plus the stored path, or ftpUrl alone when the field is absent or
                        // null.
                        obj.put("m3u8", String.format("%s%s", finalFtpUrl, m3u8));
                        obj.put("poster", String.format("%s%s", finalFtpUrl, poster));
                        arr.put(obj);
                    }
                    // Reached only after every entry has been rewritten, so the caller gets either
                    // the full rebuilt array as a string or a failure, never a partial list.
                    listener.onApiResponseSuccess(arr.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onApiResponseFail(e);
                }

            }

            @Override
            public void onApiResponseFail(Exception e) {
                listener.onApiResponseFail(e);

            }
        });
    }

    /**
     * streamId is set through setStreamingId on the VN request model and posted with a null second
     * argument.
     */
    public void GetVnInHouseStreaming(String streamId, OnApiResponseListener listener) {
        GetVNInHouseStreamingRequest request = new GetVNInHouseStreamingRequest();
        request.setStreamingId(streamId);


        String url = "{USDOMAIN}/{APIVERSION}/Sports/GetVnInHouseStreaming";
        ApiClient.getInstance(mContext).httpPostWithTokenCheck2(url, null, request.toString(), listener);

    }

    /**
     * searchStr goes into the body as given, with no trimming or empty check here; deviceId is the
     * post's second argument.
     */
    public void Search(String searchStr, String deviceId, OnApiResponseListener listener) {
        SearchRequest request = new SearchRequest();
        request.setSearchStr(searchStr);

        String url = "{USDOMAIN}/{APIVERSION}/Sports/Search";
        ApiClient.getInstance(mContext).httpPostWithTokenCheck2(url, deviceId, request.toString(), listener);

    }

    /**
     * Sends the match id, taken as a String here, together with the event type, and posts with a
     * null second argument.
     */
    public void SetEventType(String matchID, int eventType, OnApiResponseListener listener) {
        SetEventTypeRequest request = new SetEventTypeRequest();
        request.setMatchId(matchID);
        request.setEventType(eventType);

        String url = "{USDOMAIN}/{APIVERSION}/Sports/SetEventType";
        ApiClient.getInstance(mContext).httpPostWithTokenCheck2(url, null, request.toString(), listener);
    }
}

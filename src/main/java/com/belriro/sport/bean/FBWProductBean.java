/*
 * Builds a game product record from a JSON object and makes it Parcelable. The record keeps an id,
 * names, a type, a game URL, sport and bet type ids, a player count, an image URL and a web view
 * size. The JSON constructor first resets every field to zero or an empty string, then copies each
 * key that is present. The image URL is prefixed with the CDN base that DataManager returns at
 * construction time. A parse failure is caught and logged, so the object keeps whatever fields
 * were set before the failing key.
 */
package com.belriro.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.belriro.sport.data.DataManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class FBWProductBean implements Parcelable {
    private int id;
    private String name_en;
    private String type;
    /**
     * 游戏url地址
     */
    private String gameUrl;
    /**
     * int值 可以查询 运动赛种
     */
    private int sportId;
    /**
     * 赔率type
     */
    private int betTypeId;
    private int activePlayer;
    /**
     * gif 资源url
     */
    private String gifUrl;
    /**
     * 电子游戏名称
     */
    private String productName;

    private int webViewWidth;
    private int webViewHeight;

    /**
     * Keys are read in a fixed order inside one try block. For example, if "Id" holds a
     * non-numeric string, getInt throws, and every later key, including "Url" and "GameSize",
     * keeps its init default.
     */
    public FBWProductBean(JSONObject jsonObject) {
        // init runs before parsing so that absent keys leave empty strings instead of null.
        init();
        try {
            if (jsonObject.has("Id")) {
                setId(jsonObject.getInt("Id"));
            }

            if (jsonObject.has("Name_En")) {
                setName_en(jsonObject.getString("Name_En"));
            }

            if (jsonObject.has("Type")) {
                setType(jsonObject.getString("Type"));
            }

            if (jsonObject.has("Url")) {
                setGameUrl(jsonObject.getString("Url"));
            }

            if (jsonObject.has("SportId")) {
                setSportId(jsonObject.getInt("SportId"));
            }

            // The instanceof check takes the value only when org.json parsed it as an Integer. A
            // quoted number or a decimal is skipped and betTypeId stays 0, rather than being
            // coerced by getInt.
            if (jsonObject.has("BetTypeId") && jsonObject.get("BetTypeId") instanceof Integer) {
                setBetTypeId(jsonObject.getInt("BetTypeId"));
            }

            // Follows the same Integer-only rule as BetTypeId; any other value type leaves
            // activePlayer at 0.
            if (jsonObject.has("ActivePlayer") && jsonObject.get("ActivePlayer") instanceof Integer) {
                setActivePlayer(jsonObject.getInt("ActivePlayer"));
            }

            if (jsonObject.has("CdnPhysicalPath")) {
                // The stored value is the CDN base followed directly by the relative path, with no
                // separator added. For example, base "B/" with path "g/a.gif" gives "B/g/a.gif".
                setGifUrl(DataManager.getInstance().getFbwCdnUrl() + jsonObject.getString("CdnPhysicalPath"));
            }

            if (jsonObject.has("ProductName")) {
                setProductName(jsonObject.getString("ProductName"));
            }

            if (jsonObject.has("GameSize")) {
                JSONArray array = jsonObject.getJSONArray("GameSize");
                // Takes the size from the first entry whose caption is exactly "m", then stops. If
                // no entry matches, width and height stay 0. An entry without a caption is
                // skipped. A matching entry that lacks "height" throws after the width is already
                // set, leaving the width stored and the height at 0.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    if (object.has("caption") && object.getString("caption").equals("m")) {
                        setWebViewWidth(object.getInt("width"));
                        setWebViewHeight(object.getInt("height"));
                        break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void init() {
        id = 0;
        name_en = "";
        type = "";
        gameUrl = "";
        sportId = 0;
        betTypeId = 0;
        activePlayer = 0;
        gifUrl = "";
        productName  = "";
        webViewWidth = 0;
        webViewHeight = 0;
    }

    @Override
    public String toString() {
        // Labels gameUrl as url and gifUrl as cdnPhysicalPath, following the JSON keys rather than
        // the field names, and quotes the two web view sizes.
        return "FBWProductBean{"
                + "id=" + id
                + ", name_en='" + name_en + '\''
                + ", type='" + type + '\''
                + ", url='" + gameUrl + '\''
                + ", sportId=" + sportId
                + ", betTypeId=" + betTypeId
                + ", activePlayer=" + activePlayer
                + ", cdnPhysicalPath='" + gifUrl + '\''
                + ", productName='" + productName + '\''
                + ", webViewWidth='" + webViewWidth + '\''
                + ", webViewHeight='" + webViewHeight + '\''
                + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor: one int, three strings, three ints,
     * two strings, two ints.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name_en);
        dest.writeString(this.type);
        dest.writeString(this.gameUrl);
        dest.writeInt(this.sportId);
        dest.writeInt(this.betTypeId);
        dest.writeInt(this.activePlayer);
        dest.writeString(this.gifUrl);
        dest.writeString(this.productName);
        dest.writeInt(this.webViewWidth);
        dest.writeInt(this.webViewHeight);
    }

    public FBWProductBean(Parcel in) {
        this.id = in.readInt();
        this.name_en = in.readString();
        this.type = in.readString();
        this.gameUrl = in.readString();
        this.sportId = in.readInt();
        this.betTypeId = in.readInt();
        this.activePlayer = in.readInt();
        this.gifUrl = in.readString();
        this.productName = in.readString();
        this.webViewWidth = in.readInt();
        this.webViewHeight = in.readInt();
    }

    public static final Parcelable.Creator<FBWProductBean> CREATOR = new Parcelable
            .Creator<FBWProductBean>() {
        @Override
        public FBWProductBean createFromParcel(Parcel source) {
            return new FBWProductBean(source);
        }

        @Override
        public FBWProductBean[] newArray(int size) {
            return new FBWProductBean[size];
        }
    };

    /************************************************************************/
    /*                          Function Area                               */
    /************************************************************************/

    public int getActivePlayer() {
        return activePlayer;
    }

    public void setActivePlayer(int activePlayer) {
        this.activePlayer = activePlayer;
    }

    public int getBetTypeId() {
        return betTypeId;
    }

    public void setBetTypeId(int betTypeId) {
        this.betTypeId = betTypeId;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getSportId() {
        return sportId;
    }

    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getWebViewHeight() {
        return webViewHeight;
    }

    public void setWebViewHeight(int webViewHeight) {
        this.webViewHeight = webViewHeight;
    }

    public int getWebViewWidth() {
        return webViewWidth;
    }

    public void setWebViewWidth(int webViewWidth) {
        this.webViewWidth = webViewWidth;
    }
}

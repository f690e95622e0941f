/*
 * Holds the state of a logged-in user: ids, account names, service URLs, the raw sport-order
 * string, nested user info, profile and top message, and a minimum interval for the time machine.
 * The JSON constructor reads everything from a nested "PublicUserInfo" object. The Parcel pair
 * carries the same fields, writing UserProfile as its toString text and rebuilding it with
 * newFromJsonString. sportOrders is not read from JSON or parcels: getSportOrders builds it lazily
 * from the profile's sport-order string.
 */
package com.belriro.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cymevia.sdk.lib.api.model.pmodel.UserProfile;

import java.util.ArrayList;

import org.json.JSONObject;

public class LoginInstance implements Parcelable {

    private int userID ;
    private String userName ;
    private int licUserId ;
    private String licUserName ;
    private int onUserID ;
    private int licensee_onUserID ;
    private String lastCheckOnLineTime ;
    private String appDiscoveryUrl ;
    private String appResultUrl ;
    private String sportsOrderList ;
    private UserInfo userInfo ;
    private UserProfile userProfile ;
    /**
     * A derived cache built from userProfile.getSportOrder(). initData and the Parcel constructor
     * both leave it null, so the first getSportOrders call rebuilds it.
     */
    private ArrayList<Integer> sportOrders ;
    private String agentSite ;
    private TopMessage topMessage ;
    /**
     * initData does not reset this field, so it keeps 6 unless the JSON or the parcel supplies a
     * value.
     */
    private int timeMachineMinBetTime = 6;               // 最短注單時間 (預設值)
    //==============================================

    /**
     * 建構子 I
     */
    public LoginInstance() {
        initData();
    }

    /**
     * 建構子 II
     * @param obj
     */
    public LoginInstance(JSONObject obj) {
        initData();

        try {
            // Every field is read from the nested "PublicUserInfo" object. If that key is absent,
            // getJSONObject throws, the catch below absorbs it, and all initData defaults stay.
            obj = obj.getJSONObject("PublicUserInfo") ;

            // 是否帶入 會員 ID
            if (obj.has("UserID")) {
                userID = obj.getInt("UserID");
            }

            // 是否帶入 會員帳號
            if (obj.has("UserName")) {
                userName = obj.getString("UserName");
            }

            // 是否帶入 會員的主帳號 ID
            if (obj.has("LicUserID")) {
                licUserId = obj.getInt("LicUserID");
            }

            // 是否帶入 會員的主帳號名稱
            if (obj.has("LicUserName")) {
                licUserName = obj.getString("LicUserName");
            }

            // 是否帶入 OnUserID
            if (obj.has("OnUserID")) {
                onUserID = obj.getInt("OnUserID");
            }

            // 是否帶入 Licensee_onUserID
            if (obj.has("Licensee_onUserID")) {
                licensee_onUserID = obj.getInt("Licensee_onUserID");
            }

            // 是否帶入上次檢查在線的時間
            if (obj.has("LastCheckOnLineTime")) {
                lastCheckOnLineTime = obj.getString("LastCheckOnLineTime");
            }

            // 是否帶入推薦賽事網址
            if (obj.has("AppDiscoveryUrl")) {
                appDiscoveryUrl = obj.getString("AppDiscoveryUrl");
            }

            // 是否帶入賽事結果網址
            if (obj.has("AppResultUrl")) {
                appResultUrl = obj.getString("AppResultUrl");
            }

            // 是否帶入體育順序列表
            if (obj.has("SportsOrderList")) {
                sportsOrderList = obj.getString("SportsOrderList");
            }

            // 是否帶入會員相關資料
            if (obj.has("UserInfo")) {
                JSONObject userInfo_jsonobject = obj.getJSONObject("UserInfo");
                userInfo = new UserInfo( userInfo_jsonobject ) ;
            }

            // 是否帶入會員設定檔
            if (obj.has("UserProfile")) {
                JSONObject userProfile_jsonobject = obj.getJSONObject("UserProfile");
                // The nested profile is turned back into text and parsed by the SDK factory, not
                // read field by field.
                userProfile = UserProfile.newFromJsonString( userProfile_jsonobject.toString() );
            }

            // 是否帶入代理站台
            if (obj.has("AgentSite")) {
                agentSite = obj.getString("AgentSite");
            }

            // 是否帶入置頂訊息
            if (obj.has("TopMessage")) {
                JSONObject TopMessage_jsonobject = obj.getJSONObject("TopMessage");
                topMessage = new TopMessage( TopMessage_jsonobject ) ;
            }

            // 是否帶入時光機最短注單間隔時間
            if (obj.has("TimeMachineInterval")) {
                // One try wraps all reads, so a failure at any key leaves this and every later
                // field at its default, while earlier ones keep their parsed values.
                timeMachineMinBetTime = obj.getInt("TimeMachineInterval");
            }

        } catch (Exception e){}
    }

    /**
     * 建構子 III
     */
    public LoginInstance(Parcel in) {
        // Does not call initData. The order must match writeToParcel exactly, including the nested
        // parcelables and the profile string.
        userID = in.readInt() ;
        userName = in.readString() ;
        licUserId = in.readInt() ;
        licUserName = in.readString() ;
        onUserID = in.readInt() ;
        licensee_onUserID = in.readInt();
        lastCheckOnLineTime = in.readString() ;
        appDiscoveryUrl = in.readString() ;
        appResultUrl = in.readString() ;
        sportsOrderList = in.readString() ;
        userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        // This works only if UserProfile.toString(), used in writeToParcel, produces text that
        // newFromJsonString accepts.
        userProfile = UserProfile.newFromJsonString( in.readString() );
        agentSite = in.readString() ;
        topMessage = in.readParcelable(TopMessage.class.getClassLoader());
        timeMachineMinBetTime = in.readInt();
    }

    public static final Creator<LoginInstance> CREATOR = new Creator<LoginInstance>() {
        @Override
        public LoginInstance createFromParcel(Parcel in) {
            return new LoginInstance(in);
        }

        @Override
        public LoginInstance[] newArray(int size) {
            return new LoginInstance[size];
        }
    };

    /**
     * 初始化資料
     */
    private void initData() {
        userID = 0;
        userName = "" ;
        licUserId = 0 ;
        licUserName = "" ;
        onUserID = 0;
        licensee_onUserID = 0;
        lastCheckOnLineTime = "" ;
        appDiscoveryUrl = "" ;
        appResultUrl = "" ;
        sportsOrderList = "" ;
        userInfo = new UserInfo() ;
        userProfile = new UserProfile() ;
        // Left null on purpose so that getSportOrders rebuilds it from the current profile.
        sportOrders = null ;
        agentSite = "" ;
        topMessage = new TopMessage() ;
    }

    public ArrayList<Integer> getSportOrders(){
        if(sportOrders==null) setSportOrders();
        return sportOrders;
    }

    /**
     * Builds the list fresh each time it runs. Integer entries are kept as they are, "18X" in any
     * letter case becomes -180, and any other token that is not a number is dropped. Then 997 is
     * put right after the first 1 only. For example, "1,2,18X,3" gives [1,997,2,-180,3], and "2,1"
     * gives [2,1,997]. An empty string splits to a single empty token, which fails to parse, so
     * the list stays empty and no 997 is added.
     */
    public void setSportOrders(){
        sportOrders = new ArrayList<>() ;
        // The tokens come from userProfile, not from the sportsOrderList field, so userProfile
        // must be set before this runs.
        for (String order : userProfile.getSportOrder().split(",")) {
            try{
                int num = Integer.parseInt(order);
                sportOrders.add(num);
            }catch (Exception e){
                if (order.equalsIgnoreCase("18X")){
                    sportOrders.add(-180);
                }
            }
        }
        // 997 is inserted right after sport 1
        for (int i=0;i<sportOrders.size();i++) {
            if(sportOrders.get(i)==1){
                // When 1 is the last entry, 997 is appended. Otherwise it goes in at index i+1,
                // pushing the later entries one place right.
                if((i+1)>sportOrders.size()-1)
                    sportOrders.add(997);
                else
                    sportOrders.add(i+1,997);
                // Stopping after the first 1 means that a second 1 in the list gets no 997 after
                // it.
                break;
            }
        }
    }

    /**
     * Stores the raw string, then rebuilds sportOrders through setSportOrders, which reads the
     * profile's sport order rather than this argument.
     */
    public void setSportsOrderList(String sportsOrderList){
        this.sportsOrderList = sportsOrderList;
        setSportOrders();
    }


    /**
     * 取得登入後資訊
     * @return
     */
    @Override
    public String toString() {
        return "LoginInstance{" +
                "userID=" + userID +
                ", userName='" + userName + '\'' +
                ", licUserId=" + licUserId +
                ", licUserName='" + licUserName + '\'' +
                ", onUserID=" + onUserID +
                ", licensee_onUserID=" + licensee_onUserID +
                ", lastCheckOnLineTime='" + lastCheckOnLineTime + '\'' +
                ", appDiscoveryUrl='" + appDiscoveryUrl + '\'' +
                ", appResultUrl='" + appResultUrl + '\'' +
                ", sportsOrderList='" + sportsOrderList + '\'' +
                ", userInfo=" + userInfo +
                ", userProfile=" + userProfile +
                ", topMessage=" + topMessage +
                ", timeMachineMinBetTime=" + timeMachineMinBetTime +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userID) ;
        dest.writeString(userName) ;
        dest.writeInt(licUserId) ;
        dest.writeString(licUserName) ;
        dest.writeInt(onUserID) ;
        dest.writeInt(licensee_onUserID) ;
        dest.writeString(lastCheckOnLineTime) ;
        dest.writeString(appDiscoveryUrl) ;
        dest.writeString(appResultUrl) ;
        dest.writeString(sportsOrderList) ;
        dest.writeParcelable(userInfo, flags);
        // The profile goes into the parcel as text. The Parcel constructor parses it back, so the
        // two sides must stay paired.
        dest.writeString( userProfile.toString() ) ;
        dest.writeString(agentSite) ;
        dest.writeParcelable(topMessage, flags);
        dest.writeInt(timeMachineMinBetTime);
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getLicUserId() {
        return licUserId;
    }

    public void setLicUserId(int licUserId) {
        this.licUserId = licUserId;
    }

    public String getLicUserName() {
        return licUserName;
    }

    public void setLicUserName(String licUserName) {
        this.licUserName = licUserName;
    }

    public int getOnUserID() {
        return onUserID;
    }

    public void setOnUserID(int onUserID) {
        this.onUserID = onUserID;
    }

    public int getLicensee_onUserID() {
        return licensee_onUserID;
    }

    public void setLicensee_onUserID(int licensee_onUserID) {
        this.licensee_onUserID = licensee_onUserID;
    }

    public String getLastCheckOnLineTime() {
        return lastCheckOnLineTime;
    }

    public void setLastCheckOnLineTime(String lastCheckOnLineTime) {
        this.lastCheckOnLineTime = lastCheckOnLineTime;
    }

    public String getAppDiscoveryUrl() {
        return appDiscoveryUrl;
    }

    public void setAppDiscoveryUrl(String appDiscoveryUrl) {
        this.appDiscoveryUrl = appDiscoveryUrl;
    }

    public String getAppResultUrl() {
        return appResultUrl;
    }

    public void setAppResultUrl(String appResultUrl) {
        this.appResultUrl = appResultUrl;
    }

    public String getSportsOrderList() {
        return sportsOrderList;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    public String getAgentSite() {
        return agentSite;
    }

    public void setAgentSite(String agentSite) {
        this.agentSite = agentSite;
    }

    public TopMessage getTopMessage() {
        return topMessage;
    }

    public void setTopMessage(TopMessage topMessage) {
        this.topMessage = topMessage;
    }

    public int getTimeMachineMinBetTime() {
        return timeMachineMinBetTime;
    }

    public void setTimeMachineMinBetTime(int timeMachineMinBetTime) {
        this.timeMachineMinBetTime = timeMachineMinBetTime;
    }
}

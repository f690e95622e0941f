/*
 * Top-level brand configuration: a version number, five strings, a theme, a list of cookie entries
 * and banking values, built from a JSON object or rebuilt from an Android Parcel. The JSON
 * constructor first sets defaults. It then passes the "theme" object, each element of the "cookie"
 * array and the "banking" object to the JSON constructors of BrandDataTheme, BrandDataCookie and
 * BrandDataBanking. writeToParcel and the Parcel constructor visit the same fields in the same
 * order and hand nested objects to their own parcel code.
 */
package com.belriro.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrandDataBean implements Parcelable {
    private int ver;
    private String token;
    private String loginPage;
    private String mainBrand;
    private String subBrand;
    private String brandName;
    private BrandDataTheme theme;
    /**
     * Holds one BrandDataCookie for each element of the JSON "cookie" array, in array order.
     */
    private ArrayList<BrandDataCookie> cookie;
    private BrandDataBanking banking;


    /**
     * Sets a zero version, empty strings and empty nested objects. After JSON parsing the getters
     * therefore return non-null values even when keys are missing.
     */
    private void initData() {
        this.ver = 0;
        this.token = "";
        this.loginPage = "";
        this.mainBrand = "";
        this.subBrand = "";
        this.brandName = "";
        this.theme = new BrandDataTheme();
        this.cookie = new ArrayList<>();
        this.banking = new BrandDataBanking();
    }


    public BrandDataBean() {
        initData();
    }


    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("BrandDataBean{");
        sb.append("ver=").append(ver);
        sb.append(", token='").append(token).append('\'');
        sb.append(", loginPage='").append(loginPage).append('\'');
        sb.append(", mainBrand='").append(mainBrand).append('\'');
        sb.append(", subBrand='").append(subBrand).append('\'');
        sb.append(", brandName='").append(brandName).append('\'');
        sb.append(", theme=").append(theme);
        sb.append(", cookie=").append(cookie);
        sb.append(", banking=").append(banking);
        sb.append('}');
        return sb.toString();
    }

    /**
     * The write order here sets the parcel layout, and the Parcel constructor must read in exactly
     * this order: the int, five strings, theme, cookie list, then banking. writeParcelable also
     * records the class name so readParcelable can pick the right creator.
     */
    @Override
    public void writeToParcel(@androidx.annotation.NonNull Parcel dest, int flags) {
        dest.writeInt(this.ver);
        dest.writeString(this.token);
        dest.writeString(this.loginPage);
        dest.writeString(this.mainBrand);
        dest.writeString(this.subBrand);
        dest.writeString(this.brandName);
        dest.writeParcelable(this.theme, flags);
        dest.writeTypedList(this.cookie);
        dest.writeParcelable(this.banking, flags);
    }

    /**
     * Each key is optional, and an absent key keeps the default from initData. An exception from a
     * call in this method ends parsing there. For example, if the third element of the "cookie"
     * array is not an object, the list keeps the first two cookies and banking stays at its
     * default even if present.
     */
    public BrandDataBean(JSONObject object) {

        initData();

        try {

            if (object.has("ver")) {


                this.ver = object.getInt("ver");
            }

            if (object.has("token")) {


                this.token = object.getString("token");
            }

            if (object.has("loginPage")) {


                this.loginPage = object.getString("loginPage");
            }

            if (object.has("mainBrand")) {


                this.mainBrand = object.getString("mainBrand");
            }

            if (object.has("subBrand")) {


                this.subBrand = object.getString("subBrand");
            }

            if (object.has("brandName")) {
                this.brandName = object.getString("brandName");
            }

            // Only getJSONObject can fail at this step. BrandDataTheme's constructor catches its
            // own errors, so a bad field inside "theme" keeps that field's default and the outer
            // parse goes on.
            if (object.has("theme")) {

                JSONObject theme = object.getJSONObject("theme");

                this.theme = new BrandDataTheme(theme);
            }

            if (object.has("cookie")) {
                JSONArray array = object.getJSONArray("cookie");

                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);

                    BrandDataCookie cookie = new BrandDataCookie(jsonObject);

                    this.cookie.add(cookie);
                }
            }

            // BrandDataBanking's constructor likewise catches its own errors, so only a "banking"
            // value that is not an object ends the parse here.
            if (object.has("banking")) {

                JSONObject banking = object.getJSONObject("banking");

                this.banking = new BrandDataBanking(banking);
            }

        } catch (Exception e) {

        }
    }


    /**
     * Reads must mirror the writeToParcel order. The class loaders let readParcelable resolve the
     * nested types, and createTypedArrayList uses BrandDataCookie.CREATOR to build each list
     * element.
     */
    public BrandDataBean(Parcel in) {
        this.ver = in.readInt();
        this.token = in.readString();
        this.loginPage = in.readString();
        this.mainBrand = in.readString();
        this.subBrand = in.readString();
        this.brandName = in.readString();
        this.theme = in.readParcelable(BrandDataTheme.class.getClassLoader());
        this.cookie = in.createTypedArrayList(BrandDataCookie.CREATOR);
        this.banking = in.readParcelable(BrandDataBanking.class.getClassLoader());
    }

    public static final Creator<BrandDataBean> CREATOR = new Creator<BrandDataBean>() {
        @Override
        public BrandDataBean createFromParcel(Parcel source) {
            return new BrandDataBean(source);
        }

        @Override
        public BrandDataBean[] newArray(int size) {
            return new BrandDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public BrandDataBanking getBanking() {
        return banking;
    }


    public String getBrandName() {
        return brandName;
    }


    /**
     * Returns the list itself, so changes made through it alter this object and its next parcel.
     */
    public ArrayList<BrandDataCookie> getCookie() {
        return cookie;
    }


    public String getLoginPage() {
        return loginPage;
    }


    public String getMainBrand() {
        return mainBrand;
    }


    public String getSubBrand() {
        return subBrand;
    }


    public BrandDataTheme getTheme() {
        return theme;
    }


    public String getToken() {
        return token;
    }


    public int getVer() {
        return ver;
    }

    public void setBanking(BrandDataBanking banking) {
        this.banking = banking;
    }


    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }


    public void setCookie(ArrayList<BrandDataCookie> cookie) {
        this.cookie = cookie;
    }


    public void setLoginPage(String loginPage) {
        this.loginPage = loginPage;
    }


    public void setMainBrand(String mainBrand) {
        this.mainBrand = mainBrand;
    }


    public void setSubBrand(String subBrand) {
        this.subBrand = subBrand;
    }


    public void setTheme(BrandDataTheme theme) {
        this.theme = theme;
    }


    public void setToken(String token) {
        this.token = token;
    }


    public void setVer(int ver) {
        this.ver = ver;
    }
}

/*
 * Holds banner data, a count and three string lists of light URLs, dark URLs and click links,
 * filled from a JSON object or restored from an Android Parcel. The lists start empty and count
 * starts at zero. The JSON constructor appends array entries in array order. The parcel pair
 * writes and reads the int and then the three lists in one fixed order. BrandDataTheme nests one
 * instance, parsed from its "banner" key and parceled along with it.
 */
package com.belriro.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrandDataBanner implements Parcelable {
    private int count;
    private ArrayList<String> urlLight;
    private ArrayList<String> urlDark;
    private ArrayList<String> clickLink;


    /**
     * The lists are created here so the JSON constructor can append to them, and so callers get
     * empty lists rather than null when a key is absent.
     */
    private void initData() {
        this.count = 0;
        this.urlLight = new ArrayList<>();
        this.urlDark = new ArrayList<>();
        this.clickLink = new ArrayList<>();
    }


    public BrandDataBanner() {
        initData();
    }


    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("BrandDataBanner{");
        sb.append("count=").append(count);
        sb.append("urlLight=").append(urlLight);
        sb.append(", urlDark=").append(urlDark);
        sb.append(", clickLink=").append(clickLink);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public void writeToParcel(@androidx.annotation.NonNull Parcel dest, int flags) {
        // Sets the parcel layout: count first, then urlLight, urlDark and clickLink. The Parcel
        // constructor must read them in exactly this order.
        dest.writeInt(this.count);
        dest.writeStringList(this.urlLight);
        dest.writeStringList(this.urlDark);
        dest.writeStringList(this.clickLink);
    }

    /**
     * Keys are read in the order count, urlLight, urlDark, clickLink, and an exception skips
     * everything after it. For example, if urlLight holds three entries and the second cannot be
     * read, urlLight keeps one entry while urlDark and clickLink stay empty. count is stored as
     * given and is never compared with any list size.
     */
    public BrandDataBanner(JSONObject object) {

        initData();

        try {


            if (object.has("count")) {

                this.count = object.getInt("count");
            }

            if (object.has("urlLight")) {

                JSONArray array = object.getJSONArray("urlLight");

                for (int i = 0; i < array.length(); i++) {
                    String str = array.getString(i);

                    this.urlLight.add(str);
                }
            }

            if (object.has("urlDark")) {

                JSONArray array = object.getJSONArray("urlDark");

                for (int i = 0; i < array.length(); i++) {
                    String str = array.getString(i);

                    this.urlDark.add(str);
                }
            }

            if (object.has("clickLink")) {

                JSONArray array = object.getJSONArray("clickLink");

                for (int i = 0; i < array.length(); i++) {
                    String str = array.getString(i);

                    this.clickLink.add(str);
                }
            }


        } catch (Exception e) {

        }
    }


    /**
     * A list that was null when written with writeStringList comes back as null here, not as an
     * empty list.
     */
    public BrandDataBanner(Parcel in) {
        this.count = in.readInt();
        // lists were written with writeStringList, so read them back the same way
        this.urlLight = in.createStringArrayList();
        this.urlDark = in.createStringArrayList();
        this.clickLink = in.createStringArrayList();
     }

    public static final Creator<BrandDataBanner> CREATOR = new Creator<BrandDataBanner>() {
        @Override
        public BrandDataBanner createFromParcel(Parcel source) {
            return new BrandDataBanner(source);
        }

        @Override
        public BrandDataBanner[] newArray(int size) {
            return new BrandDataBanner[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    public int getCount() {
        return count;
    }


    /**
     * Returns the list itself, not a copy, so additions made through it change this object and
     * what is later parceled.
     */
    public ArrayList<String> getUrlLight() {
        return urlLight;
    }


    public ArrayList<String> getUrlDark() {
        return urlDark;
    }


    public ArrayList<String> getClickLink() {
        return clickLink;
    }


    public void setCount(int count) {
        this.count = count;
    }


    public void setUrlLight(ArrayList<String> urlLight) {
        this.urlLight = urlLight;
    }


    public void setUrlDark(ArrayList<String> urlDark) {
        this.urlDark = urlDark;
    }


    public void setClickLink(ArrayList<String> clickLink) {
        this.clickLink = clickLink;
    }
}

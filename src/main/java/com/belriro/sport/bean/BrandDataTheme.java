/*
 * Holds theme settings: two integers, style and playerIcon, and a nested BrandDataBanner, built
 * from JSON or from an Android Parcel. BrandDataBean parses it from its "theme" key and writes it
 * with writeParcelable. In turn it passes the "banner" key and the banner's parcel data to
 * BrandDataBanner. The no-arg and JSON constructors start with zero integers and an empty banner.
 */
package com.belriro.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class BrandDataTheme implements Parcelable {
    private int style;
    private int playerIcon;
    private BrandDataBanner banner;


    private void initData() {
        this.style = 0;
        this.playerIcon = 0;
        this.banner = new BrandDataBanner();
    }


    public BrandDataTheme() {
        initData();
    }


    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("BrandDataTheme{");
        sb.append("style=").append(style);
        sb.append("playerIcon=").append(playerIcon);
        sb.append(", banner=").append(banner);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public void writeToParcel(@androidx.annotation.NonNull Parcel dest, int flags) {
        dest.writeInt(this.style);
        dest.writeInt(this.playerIcon);
        // writeParcelable stores the class name ahead of the banner's own fields so that the
        // reader can rebuild the right type.
        dest.writeParcelable(this.banner, flags);
    }

    /**
     * Reads style, playerIcon and banner in that order. A missing key keeps its zero or empty
     * default, and an exception leaves later fields at their defaults. For example, if playerIcon
     * is not a number, banner stays empty even when present. Errors inside the banner's own fields
     * are caught by BrandDataBanner and do not end this parse.
     */
    public BrandDataTheme(JSONObject object) {
        initData();

        try {

            if (object.has("style")) {


                this.style = object.getInt("style");
            }

            if (object.has("playerIcon")) {
                this.playerIcon = object.getInt("playerIcon");
            }

            if (object.has("banner")) {

                JSONObject JSONBanner = object.getJSONObject("banner");

                this.banner = new BrandDataBanner(JSONBanner);
            }

        } catch (Exception e) {

        }
    }


    /**
     * The order must match writeToParcel: style, playerIcon, then banner. The class loader lets
     * readParcelable find BrandDataBanner's CREATOR.
     */
    public BrandDataTheme(Parcel in) {
        this.style = in.readInt();
        this.playerIcon = in.readInt();
        this.banner = in.readParcelable(BrandDataBanner.class.getClassLoader());
    }

    public static final Creator<BrandDataTheme> CREATOR = new Creator<BrandDataTheme>() {
        @Override
        public BrandDataTheme createFromParcel(Parcel source) {
            return new BrandDataTheme(source);
        }

        @Override
        public BrandDataTheme[] newArray(int size) {
            return new BrandDataTheme[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Returns the nested object itself, so changes made through it alter this theme.
     */
    public BrandDataBanner getBanner() {
        return banner;
    }


    public int getPlayerIcon() {
        return playerIcon;
    }


    public int getStyle() {
        return style;
    }


    public void setBanner(BrandDataBanner banner) {
        this.banner = banner;
    }


    public void setPlayerIcon(int playerIcon) {
        this.playerIcon = playerIcon;
    }


    public void setStyle(int style) {
        this.style = style;
    }
}

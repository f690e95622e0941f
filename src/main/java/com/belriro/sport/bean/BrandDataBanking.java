/*
 * Holds three text values, transfer, deposit and withdraw, that can be filled from a JSON object
 * or carried across an Android Parcel. The no-arg and JSON constructors start every field as an
 * empty string, and the JSON constructor overwrites only the keys that are present. The Parcel
 * constructor reads the strings back in the same order that writeToParcel wrote them.
 * BrandDataBean owns one instance and nests it in both its JSON parse and its parcel.
 */
package com.belriro.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class BrandDataBanking implements Parcelable {
    private String transfer;
    private String deposit;
    private String withdraw;


    /**
     * Gives every field an empty string, so the no-arg and JSON constructors never leave a field
     * null; only a setter or a parcel can supply null.
     */
    private void initData() {
        this.transfer = "";
        this.deposit = "";
        this.withdraw = "";
    }


    public BrandDataBanking() {
        initData();
    }


    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("BrandDataBanking{");
        sb.append(", transfer='").append(transfer).append('\'');
        sb.append(", deposit='").append(deposit).append('\'');
        sb.append(", withdraw='").append(withdraw).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public void writeToParcel(@androidx.annotation.NonNull Parcel dest, int flags) {
        dest.writeString(this.transfer);
        dest.writeString(this.deposit);
        dest.writeString(this.withdraw);
    }

    /**
     * A missing key keeps its empty default. Any exception stops parsing at that point and is
     * caught, so fields already read are kept and the rest stay empty; a null object fails at the
     * first has() and yields three empty strings.
     */
    public BrandDataBanking(JSONObject object) {

        initData();

        try {

            if (object.has("transfer")) {


                this.transfer = object.getString("transfer");
            }

            if (object.has("deposit")) {


                this.deposit = object.getString("deposit");
            }

            if (object.has("withdraw")) {


                this.withdraw = object.getString("withdraw");
            }

        } catch (Exception e) {

        }
    }


    /**
     * Must read in the order writeToParcel writes: transfer, deposit, withdraw. Changing the order
     * on only one side would put values into the wrong fields.
     */
    public BrandDataBanking(Parcel in) {
        this.transfer = in.readString();
        this.deposit = in.readString();
        this.withdraw = in.readString();
    }

    /**
     * Parcel readers, such as BrandDataBean's readParcelable, use this creator to rebuild
     * instances.
     */
    public static final Creator<BrandDataBanking> CREATOR = new Creator<BrandDataBanking>() {
        @Override
        public BrandDataBanking createFromParcel(Parcel source) {
            return new BrandDataBanking(source);
        }

        @Override
        public BrandDataBanking[] newArray(int size) {
            return new BrandDataBanking[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    public String getDeposit() {
        return deposit;
    }


    public String getTransfer() {
        return transfer;
    }


    public String getWithdraw() {
        return withdraw;
    }


    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }


    public void setTransfer(String transfer) {
        this.transfer = transfer;
    }


    public void setWithdraw(String withdraw) {
        this.withdraw = withdraw;
    }
}

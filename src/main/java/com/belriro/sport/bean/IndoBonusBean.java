/*
 * Parses a bonus transaction record from a JSON object and passes it between components as a
 * Parcelable. The record holds two ids, an amount, a status code, a payment date kept as the raw
 * string, and a complaint flag. The JSON constructor resets all fields, then copies each key that
 * is present. A value that cannot be converted stops parsing at that key and leaves the later
 * fields at their defaults.
 */
package com.belriro.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class IndoBonusBean implements Parcelable {
    private long bonusTransId;
    private long custId;
    private double amount;
    private int statusId;
    private String paymentDate;
    private boolean isComplained;

    /**
     * org.json getters coerce where they can. A string "12.5" under Amount still yields 12.5, and
     * a string "true" under IsComplained yields true. A value that cannot be converted throws, and
     * the exception is logged.
     */
    public IndoBonusBean(JSONObject object) {
        initData();
        try {
            if (object.has("BonusTransId")) {
                setBonusTransId(object.getLong("BonusTransId"));
            }

            if (object.has("CustId")) {
                setCustId(object.getLong("CustId"));
            }

            if (object.has("Amount")) {
                setAmount(object.getDouble("Amount"));
            }

            if (object.has("StatusId")) {
                setStatusId(object.getInt("StatusId"));
            }

            // The date is stored as the text received, with no parsing or format check. An absent
            // key leaves the empty string set by initData.
            if (object.has("PaymentDate")) {
                setPaymentDate(object.getString("PaymentDate"));
            }

            if (object.has("IsComplained")) {
                setIsComplained(object.getBoolean("IsComplained"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        bonusTransId = 0;
        custId = 0;
        amount = 0;
        statusId = 0;
        paymentDate = "";
        isComplained = false;
    }

    @Override
    public String toString() {
        return "IndoBonusBean{" + "bonusTransId='" + bonusTransId + '\'' + ", custId='" + custId
                + '\'' + ", amount='" + amount + '\'' + ", statusId='" + statusId + '\''
                + ", paymentDate='" + paymentDate + '\'' + ", isComplained='" + isComplained + '\''
                + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.bonusTransId);
        dest.writeLong(this.custId);
        dest.writeDouble(this.amount);
        dest.writeInt(this.statusId);
        dest.writeString(this.paymentDate);
        // The flag is written as a byte 1 or 0, and the Parcel constructor treats only 1 as true.
        // The constructor reads the fields in this same order: long, long, double, int, string,
        // byte.
        dest.writeByte(this.isComplained ? (byte) 1 : (byte) 0);
    }

    public IndoBonusBean(Parcel in) {
        this.bonusTransId = in.readLong();
        this.custId = in.readLong();
        this.amount = in.readDouble();
        this.statusId = in.readInt();
        this.paymentDate = in.readString();
        this.isComplained = in.readByte() == 1;
    }

    public static final Creator<IndoBonusBean> CREATOR = new Creator<IndoBonusBean>() {
        @Override
        public IndoBonusBean createFromParcel(Parcel source) {
            return new IndoBonusBean(source);
        }

        @Override
        public IndoBonusBean[] newArray(int size) {
            return new IndoBonusBean[size];
        }
    };

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public long getBonusTransId() {
        return bonusTransId;
    }

    public void setBonusTransId(long bonusTransId) {
        this.bonusTransId = bonusTransId;
    }

    public long getCustId() {
        return custId;
    }

    public void setCustId(long custId) {
        this.custId = custId;
    }

    /**
     * Returns a Boolean autoboxed from the primitive field, so it is never null.
     */
    public Boolean getIsComplained() {
        return isComplained;
    }

    public void setIsComplained(boolean isComplained) {
        this.isComplained = isComplained;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }
}

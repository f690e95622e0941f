/*
 * Holds five lists of Statement3rdSelection, which the statement conversions read by position,
 * mostly taking entry 0. The no-arg constructor starts every list empty, and the setters store
 * copies of their arguments. Parcelling writes Selection1 through Selection5 in that order, and
 * the Parcel constructor reads them back in the same order.
 */
package com.belriro.sport.data.statement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

public class Statement3rdEvent implements Parcelable {
    public ArrayList<Statement3rdSelection> Selection1;
    public ArrayList<Statement3rdSelection> Selection2;
    public ArrayList<Statement3rdSelection> Selection3;
    public ArrayList<Statement3rdSelection> Selection4;
    public ArrayList<Statement3rdSelection> Selection5;

    public static final Creator<Statement3rdEvent> CREATOR = new Creator<Statement3rdEvent>() {
        @Override
        public Statement3rdEvent createFromParcel(Parcel in) {
            return new Statement3rdEvent(in);
        }

        @Override
        public Statement3rdEvent[] newArray(int size) {
            return new Statement3rdEvent[size];
        }
    };

    /**
     * Empty lists instead of null let callers use size() without a null check. get(0) on an empty
     * list still throws IndexOutOfBoundsException.
     */
    public Statement3rdEvent() {
        Selection1 = new ArrayList<>();
        Selection2 = new ArrayList<>();
        Selection3 = new ArrayList<>();
        Selection4 = new ArrayList<>();
        Selection5 = new ArrayList<>();
    }

    public ArrayList<Statement3rdSelection> getSelection1() {
        return Selection1;
    }

    public ArrayList<Statement3rdSelection> getSelection2() {
        return Selection2;
    }

    public ArrayList<Statement3rdSelection> getSelection3() {
        return Selection3;
    }

    public ArrayList<Statement3rdSelection> getSelection4() {
        return Selection4;
    }

    public ArrayList<Statement3rdSelection> getSelection5() {
        return Selection5;
    }

    /**
     * Each of the five setters copies its argument, so later changes to the caller's list do not
     * reach this event. A null argument throws NullPointerException.
     */
    public void setSelection1(ArrayList<Statement3rdSelection> value) {
        this.Selection1 = new ArrayList<>(value);
    }

    public void setSelection2(ArrayList<Statement3rdSelection> value) {
        this.Selection2 = new ArrayList<>(value);
    }

    public void setSelection3(ArrayList<Statement3rdSelection> value) {
        this.Selection3 = new ArrayList<>(value);
    }

    public void setSelection4(ArrayList<Statement3rdSelection> value) {
        this.Selection4 = new ArrayList<>(value);
    }

    public void setSelection5(ArrayList<Statement3rdSelection> value) {
        this.Selection5 = new ArrayList<>(value);
    }

    @Override
    public String toString() {
        // The five lists are serialized with their selections; the static CREATOR is left out by
        // Gson.
        String strJson = new Gson().toJson(this);
        return "Statement3rdEvent = " + strJson;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any null list is replaced by an empty one on this very object before it is written.
        // Every list therefore reads back non-null, and the instance being parcelled is changed as
        // a side effect.
        if (Selection1 == null) {
            Selection1 = new ArrayList<>();
        }
        dest.writeTypedList(Selection1);
        if (Selection2 == null) {
            Selection2 = new ArrayList<>();
        }
        dest.writeTypedList(Selection2);
        if (Selection3 == null) {
            Selection3 = new ArrayList<>();
        }
        dest.writeTypedList(Selection3);
        if (Selection4 == null) {
            Selection4 = new ArrayList<>();
        }
        dest.writeTypedList(Selection4);
        if (Selection5 == null) {
            Selection5 = new ArrayList<>();
        }
        dest.writeTypedList(Selection5);
    }

    public Statement3rdEvent(Parcel in) {
        // The reads must stay in writeToParcel's order. Swapping two lines would silently exchange
        // selection groups rather than fail.
        Selection1 = in.createTypedArrayList(Statement3rdSelection.CREATOR);
        Selection2 = in.createTypedArrayList(Statement3rdSelection.CREATOR);
        Selection3 = in.createTypedArrayList(Statement3rdSelection.CREATOR);
        Selection4 = in.createTypedArrayList(Statement3rdSelection.CREATOR);
        Selection5 = in.createTypedArrayList(Statement3rdSelection.CREATOR);
    }
}

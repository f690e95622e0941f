/*
 * Models a list of domain entries with brand, code, platform and product metadata, read from JSON
 * by fromJson and written back by toString, both through Gson with HTML escaping turned off.
 * getFirstPriorityUrl keeps the entries of one type, orders them with
 * PriorityValueFunction.DOMAIN_PRIORITY and returns the first URL, or an empty string when nothing
 * matches.
 */
package com.belriro.sport.ui.view.presenter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

public class DomainAllResponse {

    @SerializedName("brand")
    private String brand;

    @SerializedName("code")
    private int code;

    @SerializedName("data")
    private List<DomainItem> data;

    @SerializedName("platform")
    private String platform;

    @SerializedName("product")
    private String product;


    /**
     * Parses the text with org.json first, so input that is not a JSON object throws and ends in
     * null, then hands the re-serialised object to Gson; any parsing or binding exception yields
     * null rather than propagating.
     */
    public static DomainAllResponse fromJson(String json) {
        try {

            JSONObject jsonObject = new JSONObject(json);
            GsonBuilder builder = new GsonBuilder();
            builder.disableHtmlEscaping();
            return builder.create().fromJson(jsonObject.toString(), DomainAllResponse.class);
        } catch (Exception e) {
            return null;
        }

    }

    public List<DomainItem> getData() {
        // Returns a fresh empty list when data is absent, so items added to that list are not
        // kept.
        return data == null ? new ArrayList<>() : data;
    }

    public String getFirstPriorityUrl(String type) {
        if (data != null && data.size() > 0) {
            // Filtering into a new list and sorting only that copy leaves the order of the stored
            // data untouched.
            List<DomainItem> filteredList = data.stream()
                    .filter(item -> matchesType(type, item))
                    .collect(Collectors.toList());
            if (filteredList.size() > 0) {
                filteredList.sort(Comparator.comparingInt(PriorityValueFunction.DOMAIN_PRIORITY));
                return filteredList.get(0).getUrl();
            }
        }
        return "";
    }

    @Override
    public String toString() {

        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        return builder.create().toJson(this);
    }

    public static boolean matchesType(String type, DomainItem it) {
        return typeMatches(type, it);
    }

    private static boolean typeMatches(String type, DomainItem it) {
        // A null type argument never matches, while an item whose getType() returns null throws
        // NullPointerException here.
        return it.getType().equalsIgnoreCase(type);
    }


    public String getBrand() {
        return brand;
    }

    public int getCode() {
        return code;
    }


    public String getPlatform() {
        return platform;
    }

    public String getProduct() {
        return product;
    }


    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DomainItem> data) {
        this.data = data;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setProduct(String product) {
        this.product = product;
    }
}

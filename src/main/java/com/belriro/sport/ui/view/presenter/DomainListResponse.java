/*
 * Models a typed list of domain entries with brand, code, platform, product and type metadata,
 * serialised by toString through a default Gson instance. getFirstDataUrl orders the entries with
 * PriorityIndexFunction.DOMAIN_PRIORITY and returns the first URL, or an empty string when the
 * list is absent or empty.
 */
package com.belriro.sport.ui.view.presenter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class DomainListResponse {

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

    @SerializedName("type")
    private String type;

    public List<DomainItem> getData() {
        // Returns a fresh empty list when data is absent, so items added to that list are not
        // kept.
        return data == null ? new ArrayList<>() : data;
    }

    public String getFirstDataUrl() {
        if (data != null && data.size() > 0) {
            // Sorts the stored list in place, so later getData calls see the reordered entries;
            // unlike DomainAllResponse, no type filter is applied first.
            data.sort(Comparator.comparingInt(PriorityIndexFunction.DOMAIN_PRIORITY));
            return data.get(0).getUrl();
        }
        return "";
    }

    @Override
    public String toString() {

        return new Gson()
                .toJson(this);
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

    public String getType() {
        return type;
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

    public void setType(String type) {
        this.type = type;
    }
}

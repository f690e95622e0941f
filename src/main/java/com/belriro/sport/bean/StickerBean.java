/*
 * Holds a sticker's name, id and product id and turns them into a JSONObject. Both getJSON forms
 * write name and stickerId, and only getJSON(true) adds productId, so the plain form matches
 * getJSON(false).
 */
package com.belriro.sport.bean;

import org.json.JSONObject;

public class StickerBean{
    private String name;
    private String stickerId;
    private int    productId;

    public StickerBean(String name, String stickerId, int productId){
        this.name = name;
        this.stickerId = stickerId;
        this.productId = productId;
    }

    public JSONObject getJSON(){
        JSONObject jsonObject = new JSONObject();
        try {
            // A null name or stickerId is left out of the object, because JSONObject.put with a
            // null value writes no key.
            jsonObject.put("name",name);
            jsonObject.put("stickerId",stickerId);
        }
        catch (Exception e){}
        return jsonObject;
    }

    public JSONObject getJSON(boolean bProductId){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name",name);
            jsonObject.put("stickerId",stickerId);
            if(bProductId){
                jsonObject.put("productId",productId);
            }
        }
        catch (Exception e){}
        return jsonObject;
    }

    public String getName(){
        return name;
    }

    public int getProductId(){
        return productId;
    }

    public String getStickerId(){
        return stickerId;
    }
}

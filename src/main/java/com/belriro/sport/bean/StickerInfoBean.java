/*
 * Keeps a list of sticker products and a list of product ids that sets their display order, both
 * parsed from JSON array strings. It derives orderProducts by matching each ordered id to a
 * product. getOrderString and getProdutString turn the two source lists back into JSON array text.
 * orderProducts is rebuilt only by the constructor and setOrder, so any change to the order must
 * go through setOrder to keep the lists in agreement.
 */
package com.belriro.sport.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class StickerInfoBean {
    private ArrayList<StickerProductBean> products      = new ArrayList<>();
    private ArrayList<StickerProductBean> orderProducts = new ArrayList<>();
    private ArrayList<Integer> order                    = new ArrayList<>();

    /**
     * Both arrays are parsed inside one try. A bad product string or element stops parsing before
     * the order string is read, which leaves order, and so orderProducts, empty. setOrderProducts
     * still runs after the catch in every case.
     */
    public StickerInfoBean(String sProduct,String sOrder){
        try{
            JSONArray array = new JSONArray(sProduct);
            for(int i=0;i<array.length();i++){
                products.add(new StickerProductBean(array.getJSONObject(i)));
            }

            JSONArray orderArray = new JSONArray(sOrder);
            for(int i=0;i<orderArray.length();i++){
                order.add(orderArray.getInt(i));
            }
        }
        catch (Exception e){}
        setOrderProducts();
    }

    /**
     * Scans the list in order and returns the first product with the id, or null when none
     * matches.
     */
    private StickerProductBean getProductById(int productId){
        for(StickerProductBean productBean : products){
            if(productBean.getProductId() == productId){
                return productBean;
            }
        }
        return null;
    }

    /**
     * Ids with no matching product are dropped, and repeated ids repeat the product; for example,
     * products with ids 3 and 5 and order [5, 7, 3] give [product 5, product 3].
     */
    private void setOrderProducts(){
        orderProducts.clear();
        for(Integer orderId: order){
            StickerProductBean productBean = getProductById(orderId);
            if(productBean!=null){
                orderProducts.add(productBean);
            }
        }
    }

    /**
     * Starts at 0, so an empty list, or one whose versions are all 0 or below, returns 0.
     */
    public long getLastVersion(){
        long lastVersion = 0;
        for(StickerProductBean productBean : products){
            if(productBean.getVersion()>lastVersion){
                lastVersion = productBean.getVersion();
            }
        }
        return lastVersion;
    }

    public String getOrderString(){
        JSONArray array = new JSONArray();
        for(Integer orderId: order){
            array.put(orderId.intValue());
        }
        return array.toString();
    }

    public String getProdutString(){
        JSONArray array = new JSONArray();
        for(StickerProductBean stickerProductBean:products){
            array.put(stickerProductBean.getJSON());
        }
        return array.toString();
    }

    /**
     * Copies the given elements, so later changes to the caller's list have no effect here, then
     * rebuilds orderProducts to match.
     */
    public void setOrder(List<Integer> list){
        order.clear();
        order.addAll(list);
        setOrderProducts();
    }

    /**
     * Returns the internal list itself; editing it directly does not rebuild orderProducts.
     */
    public List<Integer> getOrder(){
        return order;
    }

    public List<StickerProductBean> getOrderProducts(){
        return orderProducts;
    }

    public List<StickerProductBean> getProducts(){
        return products;
    }
}

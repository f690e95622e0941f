package com.belriro.sport.updateserver.api;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import r8.a_2;
import r8.b_2;

/**
 * Two-level registry: category, then id, then a_2. The outer map stays null until the first add
 * and becomes null again after clearAll.
 */
public class RxDisposableManager {
    private static RxDisposableManager instance = new RxDisposableManager();
    private HashMap<String, HashMap<String, a_2>> map;

    public static synchronized RxDisposableManager getInstance (){
       return instance;
    }

    /**
     * Repeated adds with the same category and id accumulate in one entry. clear(category, id)
     * then disposes all of them together.
     */
    public void add(String category, String id, b_2 disposable) {
        if (map == null) {
            map = new HashMap<String, HashMap<String, a_2>>();
        }

        HashMap<String, a_2> tempMap = map.get(category);
        if (tempMap == null ) {
            tempMap = new HashMap<String, a_2>();
            a_2 compositeDisposable = new a_2();
            compositeDisposable.c(disposable);
            tempMap.put(id, compositeDisposable);
            map.put(category, tempMap);
        } else {
            a_2 compositeDisposable = tempMap.get(id);
            if (compositeDisposable == null) {
                compositeDisposable = new a_2();
                compositeDisposable.c(disposable);
                tempMap.put(id, compositeDisposable);
            }
            compositeDisposable.c(disposable);
        }
    }

    /**
     * Disposes every entry in every category and drops the whole map. The next add recreates it.
     */
    public void clearAll() {
        if (map != null) {
            Iterator<Map.Entry<String, HashMap<String, a_2>>> ite = map.entrySet().iterator();
            while (ite.hasNext()) {
                Map.Entry<String, HashMap<String, a_2>> entry = ite.next();
                HashMap<String, a_2> tempMap = entry.getValue();
                if (tempMap != null) {
                    Iterator<Map.Entry<String, a_2>> iteCompositeDisposable = tempMap.entrySet().iterator();
                    while (iteCompositeDisposable.hasNext()) {
                        Map.Entry<String, a_2> entryCompositeDisposable = iteCompositeDisposable.next();
                        a_2 compositeDisposable = entryCompositeDisposable.getValue();
                        if (compositeDisposable != null) {
                            compositeDisposable.e();
                            compositeDisposable.dispose();
                        }
                    }
                }
            }
            map.clear();
            map = null;
        }
    }

    /**
     * Unknown categories or ids are no-ops. A category is removed once its last id is gone, so
     * empty inner maps do not linger.
     */
    public void clear(String category, String id) {
        if (map != null && map.containsKey(category)) {
            HashMap<String, a_2> tempMap = map.get(category);
            if (tempMap != null) {

                a_2 compositeDisposable = tempMap.get(id);
                if (compositeDisposable != null) {
                    compositeDisposable.e();
                    compositeDisposable.dispose();
                    tempMap.remove(id);
                }

                if (tempMap.size() <= 0) {
                    map.remove(category);
                }
            }
        }
    }

    /**
     * Disposes every id in the category, then removes the category. Does nothing if the category
     * is absent.
     */
    public void clearCategory(String category) {
        if (map != null ) {
            HashMap<String, a_2> tempMap = map.get(category);
            if (tempMap != null) {
                Iterator<Map.Entry<String, a_2>> iteCompositeDisposable = tempMap.entrySet().iterator();
                while (iteCompositeDisposable.hasNext()) {
                    Map.Entry<String, a_2> entryCompositeDisposable = iteCompositeDisposable.next();
                    a_2 compositeDisposable = entryCompositeDisposable.getValue();
                    if (compositeDisposable != null) {
                        compositeDisposable.e();
                        compositeDisposable.dispose();
                    }
                }

                map.remove(category);
            }
        }

    }
}

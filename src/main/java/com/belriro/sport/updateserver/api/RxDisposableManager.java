/*
 * Keeps Rx disposables grouped by a category string and a request id, so callers can cancel one
 * request, a whole category or everything at once. Each id maps to one CompositeDisposable, so
 * several disposables added under the same category and id are disposed together. Clearing
 * disposes entries before removing them, and the single-id clear also drops a category once it has
 * no ids left.
 */
package com.belriro.sport.updateserver.api;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Two-level registry: category, then id, then CompositeDisposable. The outer map stays null until the first add
 * and becomes null again after clearAll.
 */
public class RxDisposableManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static RxDisposableManager instance = new RxDisposableManager();
    private HashMap<String, HashMap<String, CompositeDisposable>> map;

    public static synchronized RxDisposableManager getInstance (){
       return instance;
    }

    /**
     * Adds a disposable under category and id, creating the outer map, the category's inner map
     * and the id's composite as needed. Example: add("A","x",d1) then add("A","x",d2) leaves one
     * composite holding d1 and d2, and clear("A","x") disposes both.
     */
    public void add(String category, String id, Disposable disposable) {
        if (map == null) {
            map = new HashMap<String, HashMap<String, CompositeDisposable>>();
        }

        HashMap<String, CompositeDisposable> tempMap = map.get(category);
        if (tempMap == null ) {
            tempMap = new HashMap<String, CompositeDisposable>();
            CompositeDisposable compositeDisposable = new CompositeDisposable();
            compositeDisposable.add(disposable);
            tempMap.put(id, compositeDisposable);
            map.put(category, tempMap);
        } else {
            CompositeDisposable compositeDisposable = tempMap.get(id);
            if (compositeDisposable == null) {
                compositeDisposable = new CompositeDisposable();
                compositeDisposable.add(disposable);
                tempMap.put(id, compositeDisposable);
            }
            compositeDisposable.add(disposable);
        }
    }

    /**
     * Disposes every composite in every category, then drops the whole map, so the next add starts
     * a fresh one.
     */
    public void clearAll() {
        if (map != null) {
            Iterator<Map.Entry<String, HashMap<String, CompositeDisposable>>> ite = map.entrySet().iterator();
            while (ite.hasNext()) {
                Map.Entry<String, HashMap<String, CompositeDisposable>> entry = ite.next();
                HashMap<String, CompositeDisposable> tempMap = entry.getValue();
                if (tempMap != null) {
                    Iterator<Map.Entry<String, CompositeDisposable>> iteCompositeDisposable = tempMap.entrySet().iterator();
                    while (iteCompositeDisposable.hasNext()) {
                        Map.Entry<String, CompositeDisposable> entryCompositeDisposable = iteCompositeDisposable.next();
                        CompositeDisposable compositeDisposable = entryCompositeDisposable.getValue();
                        if (compositeDisposable != null) {
                            // clear disposes the held items, and dispose also marks the composite
                            // so anything added to it later is disposed at once.
                            compositeDisposable.clear();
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
     * Disposes and removes one id; an unknown category or id does nothing. If that leaves the
     * category with no ids, the category is removed too, so a category holding only "x" disappears
     * after clear(category, "x").
     */
    public void clear(String category, String id) {
        if (map != null && map.containsKey(category)) {
            HashMap<String, CompositeDisposable> tempMap = map.get(category);
            if (tempMap != null) {

                CompositeDisposable compositeDisposable = tempMap.get(id);
                if (compositeDisposable != null) {
                    compositeDisposable.clear();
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
     * Disposes every id in one category and removes the category. A missing category or a null map
     * does nothing.
     */
    public void clearCategory(String category) {
        if (map != null ) {
            HashMap<String, CompositeDisposable> tempMap = map.get(category);
            if (tempMap != null) {
                Iterator<Map.Entry<String, CompositeDisposable>> iteCompositeDisposable = tempMap.entrySet().iterator();
                while (iteCompositeDisposable.hasNext()) {
                    Map.Entry<String, CompositeDisposable> entryCompositeDisposable = iteCompositeDisposable.next();
                    CompositeDisposable compositeDisposable = entryCompositeDisposable.getValue();
                    if (compositeDisposable != null) {
                        compositeDisposable.clear();
                        compositeDisposable.dispose();
                    }
                }

                map.remove(category);
            }
        }

    }
}

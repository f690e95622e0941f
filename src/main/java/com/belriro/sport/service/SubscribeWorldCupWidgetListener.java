/*
 * Listens to one World Cup widget subscription; the condition it was built with appears only in
 * its logs. The full answer's "store" array is loaded into WorldCupWidgetDataManager on the
 * Executors pool while holding the manager's class lock. Each update is passed unparsed to
 * receiveOddsData on that pool, without the lock.
 */
package com.belriro.sport.service;

import com.cymevia.sdk.lib.oddsstore.constant.PushNodeDataType;
import com.cymevia.sdk.lib.oddsstore.constant.PushNodeOpType;
import com.cymevia.sdk.lib.oddsstore.listener.OLOddsStoreListener;
import com.belriro.sport.data.WorldCupWidgetDataManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.util.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

class SubscribeWorldCupWidgetListener implements OLOddsStoreListener {
   final JSONObject condition;
   final SubscribeService subscribeService;
   SubscribeWorldCupWidgetListener(SubscribeService subscribeService, JSONObject condition) {
      super();
      this.subscribeService = subscribeService;
      this.condition = condition;
   }
   
   public void onReceivedSuccess(PushNodeDataType type, Object obj) {
      Log.i(SubscribeService.TAG, "==> subscribeWorldCupWidget onReceivedSuccess(" + this.condition + "): " + obj.toString());
      // An answer that is not a JSONObject skips loading but still logs the closing line; a
      // missing "store" is caught and logged.
      if (obj instanceof JSONObject) try {
         final JSONArray data = ((JSONObject)obj).getJSONArray("store");
         Executors.getInstance().execute(new Runnable() {
            public void run() {
                // Loads from different listener instances on the pool run one at a time under this
                // lock.
                synchronized (WorldCupWidgetDataManager.class){
                    WorldCupWidgetDataManager.getInstance().loadOddsData(data);
                }
            }
         });
      } catch (Exception e) {
         Log.i(SubscribeService.TAG, "subscribeWorldCupWidget onReceivedSuccess e:" + e.toString());
      }
      Log.i(SubscribeService.TAG, "<== subscribeWorldCupWidget onReceivedSuccess");
   }
   
   public void onReceivedUpdate(PushNodeOpType op, PushNodeDataType type, Object store) {
      Log.i(SubscribeService.TAG, "subscribeWorldCupWidget onReceivedUpdate(" + this.condition + "): " + store.toString());
      Executors.getInstance().execute(new Runnable() {
         public void run() {
            WorldCupWidgetDataManager.getInstance().receiveOddsData(store);
         }
      });
   }
}

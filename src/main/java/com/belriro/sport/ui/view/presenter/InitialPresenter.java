/*
 * Runs the startup network sequence for the initial screen: an app-update check, choosing a
 * healthy update server, fetching update-server categories, and finding a reachable API domain and
 * its push domain. Each request is an RxJava stream that runs on the io scheduler and delivers to
 * an observer on the Android main thread. Each observer is registered with RxDisposableManager
 * under TAG and its own key, so cancel() can dispose all of them together. Streams pass results
 * through PreferenceUtil: onStart blanks the stored URL, per-item checks save a URL when they
 * pass, and the completion handler reads it back to either run the next Runnable or show the
 * connection error.
 */
package com.belriro.sport.ui.view.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.belriro.sport.R;
import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.data.CacheDataManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.debug.Utils;
import com.belriro.sport.ui.view.BaseActivity;
import com.belriro.sport.ui.view.InitialActivity;
import com.belriro.sport.updateserver.api.RxDisposableManager;
import com.belriro.sport.updateserver.api.constant.ApiConstant;
import com.belriro.sport.updateserver.api.data.AppUpdateResponse;
import com.belriro.sport.updateserver.api.data.BaseAppPostData;
import com.belriro.sport.updateserver.api.data.GetDomainPostData;
import com.belriro.sport.updateserver.api.data.GetUpdateServerCategoriesRequest;
import com.belriro.sport.updateserver.api.data.UpdateServerCategories;
import com.belriro.sport.updateserver.api.data.UpdateServerCategoryExtraInfo;
import com.belriro.sport.updateserver.file.DialogDownloadProgress;
import com.belriro.sport.updateserver.permission.PermissionManager;
import com.belriro.sport.util.IAppVersionCheck;
import com.belriro.sport.util.OLUtils;
import com.belriro.sport.util.PreferenceUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class InitialPresenter {

    /**
     * Category key for every RxDisposableManager entry this presenter adds, and the prefix of
     * reported exception messages.
     */
    private String TAG = "InitialPresenter";
    /**
     * Log tag for stream events; the static helpers read it through the presenter instance they
     * are given.
     */
    private String TAG_RXJAVA = "rxjava";
    /**
     * Weak, so a pending request does not keep the activity alive; stays null after the
     * no-argument constructor, so callers that touch the activity need the Context constructor.
     */
    private WeakReference<InitialActivity> mInitialActivity;

    public InitialPresenter() {}

    public InitialPresenter(Context context) {
        // The context must be an InitialActivity, otherwise the cast throws ClassCastException.
        mInitialActivity = new WeakReference<>((InitialActivity) context);
    }

    public void cancel() {
        // Disposes every subscription registered under TAG, covering the update check, categories,
        // update-server and domain requests.
        RxDisposableManager.getInstance().clearCategory(TAG);
    }

    public boolean continueInitial(){
        // Returns false when the activity has been collected, so the caller knows the sequence did
        // not move on.
        if(mInitialActivity.get()!=null) {
            mInitialActivity.get().continueInital();
            return true;
        }else{
            return false;
        }
    }



    /**
     * Checks whether a newer app version is available and shows the update dialog if so.
     * @param performNextAction runs when no update is shown
     */
    @SuppressLint("CheckResult")
    public void checkIsAppUpdate(UpdateServerAPIService updateServerAPIService, IAppVersionCheck appVersionCheck, final Runnable performNextAction) {
        // Serialised with Gson into a JSON body, unlike the other requests, which use the post
        // object's toString().
        BaseAppPostData baseAppPostData = new BaseAppPostData("nova88", "sports", "android", "2.2.0", ApiConstant.US_TOKEN);
        RequestBody body = RequestBody.create(new Gson().toJson(baseAppPostData), MediaType.get("application/json; charset=utf-8"));

        Single<Response<AppUpdateResponse>> call = updateServerAPIService.getNewApp(body);

        // Either shows the update dialog or runs performNextAction, never both; when the dialog is
        // shown, or the activity is gone, the startup sequence stops here.
        DisposableSingleObserver dObserver = new DisposableSingleObserver<Response<AppUpdateResponse>>() {
            @Override
            public void onSuccess(Response<AppUpdateResponse> mResponse) {
                Log.d(TAG_RXJAVA,"onSuccess");

                // The registry entry is removed once a result arrives; on error it stays until
                // cancel().
                RxDisposableManager.getInstance().clear(TAG, "CheckAppIsUpdate");
                int responseCode = mResponse.code();
                AppUpdateResponse appUpdateResponse = mResponse.body();

                // A non-200 code, a null body or a version check that finds nothing newer all fall
                // through to performNextAction.
                if( responseCode==200
                        && appUpdateResponse!=null
                        && appVersionCheck.checkUpdateVersion(appUpdateResponse)){
                    try {
                        if (mInitialActivity.get() != null) {
                            mInitialActivity.get().showAppUpdateAlertDialog(appUpdateResponse);
                        }
                    }catch (Exception e){}

                }else{
                    if (performNextAction != null) {
                        performNextAction.run();
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                // A network failure is treated like "no update" so startup is not blocked.
                Log.d(TAG_RXJAVA,"onError:"+e);
                if (performNextAction != null) {
                    performNextAction.run();
                }
            }

        };
        // Registered before subscribing, so cancel() can dispose it even while the request is
        // still in flight.
        RxDisposableManager.getInstance().add(TAG, "CheckAppIsUpdate", dObserver);
        // Set up the stream
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(dObserver);

    }





    public void installApp(Object result){
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The caller must pass the APK path as a String, otherwise the cast throws.
        String path = (String) result;
        // FileProvider needs this authority to match the provider declared in the manifest;
        // FLAG_GRANT_READ_URI_PERMISSION lets the installer read the content URI.
        install.setDataAndType(FileProvider.getUriForFile(mInitialActivity.get(),
                "com.sportsapp.sasa.nova88.fileProvider",new File(path)),
                "application/vnd.android.package-archive");
        mInitialActivity.get().startActivity(install);
    }


    public void downloadAppAndCheckMD5(String url, String md5, boolean isForceUpdate){
        // Does nothing unless PermissionManager reports storage permission as granted (request
        // code 1).
        if(PermissionManager.getInstance().verifyStoragePermissions(mInitialActivity.get(),1)){


            // The file name is fixed, so each download writes to the same path in the download
            // folder.
            String fileName = String.format("%s_%s_%s.apk", "nova88", "sports", "android");
            String downloadFile = "";
            try {
                downloadFile = Environment.getExternalStorageDirectory().getPath() + "/download/" + fileName;
            }catch (Exception e){}
            // The dialog receives the URL, target path and expected MD5, so downloading and
            // checksum checking happen there.
            DialogDownloadProgress dialogDownloadProgress = DialogDownloadProgress
                    .newInstance(0, url, downloadFile, md5, Boolean.FALSE);
            try {
                ((BaseActivity) mInitialActivity.get()).showDownloadDialog(dialogDownloadProgress, "APP_UPDATE");
            }catch (Exception e){}
        }
    }


    public void getActiveApiDomainAndPushDomain() {
        // Default wiring: the real API service and singletons, with an InitialPresenterTask built
        // with code 1 as the follow-up step.
        getActiveApiDomainAndPushDomain(
                UpdateServerRetrofitManager.getInstance().getApiService(),
                PreferenceUtil.getInstance(),
                OLUtils.getInstance(),
                new InitialPresenterTask(this,1));
    }


    public void getActiveApiDomainAndPushDomain(UpdateServerAPIService updateServerAPIService, PreferenceUtil preferenceUtil , OLUtils oLUtils, final Runnable performNextAction){
        String brandID = "nova88";
        String productID = "sports";
        String os = "android";
        String keyword = "api_domain";
        String token =  ApiConstant.US_TOKEN;

        GetDomainPostData getDomainPostData = new GetDomainPostData(brandID,productID,os,keyword,token);
        // 2. getDomainList
        MediaType mediaType = MediaType.get("application/json; charset=utf-8");
        // The body is the post object's toString() output, sent as JSON.
        RequestBody body = RequestBody.create(getDomainPostData.toString(), mediaType);

        Observable call = updateServerAPIService.getAPIDomainList(body);
        RxDisposableManager disposableManager = RxDisposableManager.getInstance();

        // The domain list is expanded into DomainItems by priority. concatMap checks one domain at
        // a time in that order, and each failed check becomes empty, so the next domain is tried.
        // Each check-in response then feeds one push-domain check.
        Observable domainFlow = call
                // 3. sorted api domain list
                .flatMap(is -> toSortedDomainFlow(this, (Response) is))
                // 4. check every api domain and remember the reachable one
                .concatMap(item -> checkApiDomain(this, updateServerAPIService, oLUtils, preferenceUtil, (DomainItem) item))
                // 5. check the push domain belonging to the api domain
                .concatMap(dResponse -> resolvePushDomain(this, updateServerAPIService, preferenceUtil, (Response) dResponse))
                .subscribeOn(Schedulers.io());

        // A 200 push response in onNext ends the search early by calling onComplete, which decides
        // from the stored URLs.
        DisposableObserver Observer = new DisposableObserver<Response<Void>>(){
            @Override
            public void onComplete() {
                Log.d(TAG_RXJAVA,"onComplete ->");
                String apiDomainUrl = preferenceUtil.getApiDomainUrl();
                String pushNodeDomainUrl = preferenceUtil.getPushNodeDomainUrl();
                Log.d(TAG_RXJAVA,"final apiDomain [" + apiDomainUrl + "]");
                Log.d(TAG_RXJAVA,"final pushDomain [" + pushNodeDomainUrl + "]");
                // Both URLs must be non-empty; because onStart blanked them, only values saved
                // during this run pass.
                if (apiDomainUrl != null && pushNodeDomainUrl != null && !apiDomainUrl.isEmpty()
                        && !pushNodeDomainUrl.isEmpty()) {
                    OddsApiManager.getInstance()
                            .initAPI(apiDomainUrl, "v1.2", pushNodeDomainUrl, ApiConstant.PUSH_NODE_PORT);
                    // With no performNextAction the failure message is shown even though both
                    // domains were found.
                    if (performNextAction != null) {
                        performNextAction.run();
                    } else {
                        showFailedMsg();
                    }
                    Log.d(TAG_RXJAVA,"onComplete <-");
                    return;
                }
                showFailedMsg();
                Log.d(TAG_RXJAVA,"onComplete <-");
            }

            @Override
            public void onNext(Response<Void> mResponse) {
                int responseCode = mResponse.code();
                Log.d(TAG_RXJAVA,"onNext code: "+responseCode);
                // Non-200 push responses are ignored, so the search moves on to the next domain.
                if(responseCode == 200){
                    RxDisposableManager.getInstance().clear(TAG, "GetActiveApiDomainAndPushDomain");
                    onComplete();
                }
            }
            @Override
            public void onError(Throwable e) {
                Log.d(TAG_RXJAVA,"onError "+e);
                // Only errors that are not swallowed per domain reach here, such as a failing
                // domain-list request or an exception while sorting.
                showFailedMsg();
            }

            @Override
            public void onStart() {
                super.onStart();

                Log.d(TAG_RXJAVA,"onStart");
                // Clear any previous values
                preferenceUtil.setApiDomainUrl("");
                preferenceUtil.setPushNodeDomainUrl("");
            }

        };

        // deliver the results on the main thread
        domainFlow.observeOn(AndroidSchedulers.mainThread()).subscribe(Observer);

        // Added to the registry after subscribing; cancel() covers it from this point.
        disposableManager.add(TAG, "GetActiveApiDomainAndPushDomain", Observer);

    }


    static Observable resolvePushDomain(InitialPresenter initialPresenter, UpdateServerAPIService updateServerAPIService, PreferenceUtil preferenceUtil, Response is) {
        // The apiDomain in this body was set to the DomainItem URL by saveApiDomainIfOk; Retrofit
        // gives a null body for non-2xx codes, so that domain yields empty.
        CheckInResponse checkInResponse = (CheckInResponse) is.body();

        if (checkInResponse == null) {
            return Observable.empty();
        }

        String apiDomain = checkInResponse.getApiDomain();
        String pushURL;

        if(ApiConstant.PUSH_NODE_PORT != 0L){
            apiDomain = "http://push-node.example";
            pushURL = String.format(Locale.ROOT,"%s:%d/query", "http://push-node.example", ApiConstant.PUSH_NODE_PORT);
        }else {
            if (apiDomain.contains("betanapp")) {
                apiDomain = apiDomain.replace("betanapp", "agnj3");
            } else if(apiDomain.contains("napp")){
                apiDomain = apiDomain.replace("napp", "agnj3");
            }else if(apiDomain.contains("jupitercl")){
                apiDomain = apiDomain.replace("jupitercl", "agnj3");
            }
            pushURL = apiDomain + "/query";
        }

        Log.d(initialPresenter.TAG_RXJAVA,"checkPushDomain:"+pushURL);

        // Final copy so the lambda can capture it; this is the host stored on success, without
        // /query.
        final String pushDomain = apiDomain;
        // 6. push domain reachable: remember it
        return updateServerAPIService.checkPushDomain(pushURL).onErrorResumeNext(Observable.empty())
                .doOnNext(dResponse -> savePushDomainIfOk(initialPresenter, pushDomain, preferenceUtil, (Response) dResponse));
    }


    static void savePushDomainIfOk(InitialPresenter initialPresenter, String apiDomain, PreferenceUtil preferenceUtil, Response dResponse) {
        int responseCode = dResponse.code();
        // Only a 200 answer stores the push domain; the response still reaches the observer, which
        // also checks the code.
        if (responseCode != 200) {
            return; // skip if push domain is invalid
        }

        Log.d(initialPresenter.TAG_RXJAVA,"checkPushDomain success:"+apiDomain);

        preferenceUtil.setPushNodeDomainUrl(apiDomain);
    }


    private static Observable toSortedDomainFlow(InitialPresenter initialPresenter, Response is) {
        // A null body throws here, which ends the stream in the observer's onError and the failure
        // message.
        DomainListResponse data = (DomainListResponse) is.body();
        List<DomainItem> sortedList = data.getData();
        // Sorts in place by ascending priority: priorities 3, 1, 2 are tried in the order 1, 2, 3.
        Collections.sort(sortedList, (first, second) -> first.getPriority() - second.getPriority());
        Log.d(initialPresenter.TAG_RXJAVA, new StringBuilder("api domain list size:")
                .append(sortedList.size())
                .toString());

        for (DomainItem item : sortedList) {
            Log.d(initialPresenter.TAG_RXJAVA, new StringBuilder("item: ")
                    .append(item.getUrl())
                    .toString());
        }
        // Emits the domains one by one so concatMap can check them in order.
        return Observable.fromIterable(sortedList);
    }


    private static ObservableSource checkApiDomain(InitialPresenter initialPresenter, UpdateServerAPIService updateServerAPIService, OLUtils oLUtils, PreferenceUtil preferenceUtil, DomainItem item){

        // The check-in is a POST with an empty body to a URL OLUtils derives from the domain.
        final RequestBody emptyRequestBody = oLUtils.emptyRequestBody();
        final String apiCheckInURL = oLUtils.getApiCheckInURL(item.getUrl());
        final String resDomainUrl = item.getUrl();

        Log.d(initialPresenter.TAG_RXJAVA,"checkAPIDomain:"+apiCheckInURL);

        Observable<Response<CheckInResponse>> originalCall = updateServerAPIService.checkAPIDomain(apiCheckInURL, emptyRequestBody);

        // doOnError sits before onErrorResumeNext so the failure is reported before it is
        // swallowed.
        Observable domainCallError = originalCall.doOnError(
                    throwable -> reportApiDomainCheckError(initialPresenter, apiCheckInURL, throwable));

        // api domain reachable: remember it
        return domainCallError.onErrorResumeNext(Observable.empty())
                .doOnNext(pResponse -> saveApiDomainIfOk(initialPresenter, resDomainUrl, preferenceUtil, (Response) pResponse));


    }
    static void reportApiDomainCheckError(InitialPresenter initialPresenter, String apiCheckInURL, Throwable throwable) {
        Log.d(initialPresenter.TAG_RXJAVA,"doOnError: "+throwable);
        // Reads user ID and country from the cached login; if that data is missing, the exception
        // is caught, so reporting cannot break the stream.
        try {
            Exception e = new Exception(initialPresenter.TAG + " user:" + CacheDataManager.getInstance().getLoginInstance().getUserID() +
                    " country:" +CacheDataManager.getInstance().getLoginInstance()
                            .getUserInfo().getCountry() +
                    " check " + apiCheckInURL + " error:" + throwable);
            SasaSportApplication.getInstance().logFirebaseException(e);
        }catch (Exception e){}

    }

    static void saveApiDomainIfOk(InitialPresenter initialPresenter, String apiDomainUrl, PreferenceUtil preferenceUtil, Response pResponse) {

        int responseCode = pResponse.code();

        // A non-200 response is not saved, but it still flows downstream to resolvePushDomain.
        if (responseCode != 200) {
            return; // skip if api domain is invalid
        }
        CheckInResponse checkInResponse = (CheckInResponse) pResponse.body();

        if (checkInResponse == null) {
            return; // skip if body is null
        }

        Log.d(initialPresenter.TAG_RXJAVA,"checkAPIDomain success:"+apiDomainUrl);

        // Writes the checked URL into the body so resolvePushDomain derives the push host from it;
        // the same URL is stored as the API domain.
        checkInResponse.setApiDomain(apiDomainUrl);
        preferenceUtil.setApiDomainUrl(apiDomainUrl);

    }









    public void getUpdateServerCategoryData(){
        // Default wiring with an InitialPresenterTask built with code 0 as the follow-up step.
        getUpdateServerCategoryData(UpdateServerRetrofitManager.getInstance().getApiService(),
                new InitialPresenterTask(this,0));
    }

    /**
     * Fetches the update server categories, stores them and caches the extra info.
     * @param nextAction runs once the request has finished
     */
    @SuppressLint("CheckResult")
    public void getUpdateServerCategoryData(UpdateServerAPIService updateServerAPIService, final Runnable nextAction) {

        // Requests only the three named categories.
        GetUpdateServerCategoriesRequest getUpdateServerCategoriesRequest =
                new GetUpdateServerCategoriesRequest(
                        "nova88",
                        ApiConstant.US_TOKEN,
                        new String[]{
                                "pushnode_js",
                                "switch_cup",
                                "extra_info"
                        }
                );
        RequestBody body = RequestBody.create(getUpdateServerCategoriesRequest.toString(), MediaType.get("application/json; charset=utf-8"));

        Single<Response<UpdateServerCategories>> call = updateServerAPIService.getCategories(body);

        DisposableSingleObserver dObserver = new DisposableSingleObserver<Response<UpdateServerCategories>>() {
            @Override
            public void onSuccess(Response<UpdateServerCategories> mResponse) {
                Log.d(TAG_RXJAVA,"getUpdateServerCategoryData onSuccess");

                RxDisposableManager.getInstance().clear(TAG, "getUpdateServerCategoryData");

                int responseCode = mResponse.code();
                UpdateServerCategories updateServerCategories = mResponse.body();
                // extra_info is read only when a body is present, and is cast to
                // UpdateServerCategoryExtraInfo.
                UpdateServerCategoryExtraInfo extraInfoData = updateServerCategories != null
                        ? (UpdateServerCategoryExtraInfo) updateServerCategories.getCategory("extra_info")
                        : null;

                Log.d(TAG, "extraInfo:" + extraInfoData);
                // On 200 the categories are stored even if the body is null. Any other code is
                // reported and stores null, so later readers see no categories.
                if(responseCode==200){
                    Log.d(TAG_RXJAVA,"getUpdateServerCategoryData data: "+updateServerCategories);
                    PreferenceUtil.getInstance().setUpdateServerCategories(updateServerCategories);

                    if(extraInfoData!=null){
                        CacheDataManager.getInstance().setExtraInfoData(extraInfoData);
                    }
                }else{
                    SasaSportApplication.getInstance().logFirebaseException(
                            new Exception(TAG +":Failed to getCategories" + " error:" + responseCode +" updateServerCategories:"+updateServerCategories));
                    PreferenceUtil.getInstance().setUpdateServerCategories(null);
                }

                // nextAction runs for every response code and also on error, so a categories
                // failure never blocks startup.
                if(nextAction != null){
                    nextAction.run();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG_RXJAVA,"getUpdateServerCategoryData onError:"+e);
                SasaSportApplication.getInstance().logFirebaseException(
                        new Exception(TAG + ":Failed to getCategories" + " onError:" + e));

                if(nextAction != null){
                    nextAction.run();
                }
            }

        };
        RxDisposableManager.getInstance().add(TAG, "getUpdateServerCategoryData", dObserver);

        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(dObserver);
    }



    public void getActiveUpdateServer(ArrayList<String> urls, UpdateServerAPIService updateServerAPIService,PreferenceUtil preferenceUtil,final Runnable nextAction) {

        // An empty list completes at once, and onComplete finds no stored domain and shows the
        // failure message.
        String[] allUpdateServerURL = urls.toArray(new String[urls.size()]);

        // onComplete picks the stored server, switches UpdateServerRetrofitManager to it and
        // continues. A 200 in onNext triggers it early.
        DisposableObserver responseObserver = new DisposableObserver<Response<Void>>() {
            @Override
            public void onComplete() {
                Log.d(TAG_RXJAVA,"onComplete ->");
                RxDisposableManager.getInstance().clear(TAG, "GetActiveUpdateServer");
                String updateServerDomain = preferenceUtil.getUpdateServerDomainURL();
                // A null nextAction just stops here, unlike the domain search, which shows the
                // failure message.
                if (updateServerDomain!=null && updateServerDomain.length() > 0) {
                    Log.d(TAG_RXJAVA,"setNewBaseUrl:"+updateServerDomain);
                    UpdateServerRetrofitManager.getInstance().setNewBaseUrl(updateServerDomain);

                    if (nextAction != null) {
                        nextAction.run();
                    }
                }else{
                    showFailedMsg();
                }
                Log.d(TAG_RXJAVA,"onComplete  <-");
            }

            @Override
            public void onStart() {
                super.onStart();

                Log.d(TAG_RXJAVA,"onStart");
                // Blanked so only a server found healthy in this run is used.
                preferenceUtil.setUpdateServerDomainURL("");
            }

            @Override
            public void onNext(Response<Void> mResponse) {
                int responseCode = mResponse.code();

                Log.d(TAG_RXJAVA,"onNext code: "+responseCode);
                // Unhealthy 200 answers are turned into errors and dropped upstream, so a 200 here
                // means verifyUpdateServerHealth has already stored that server.
                if(responseCode == 200) {
                    RxDisposableManager.getInstance().clear(TAG, "GetActiveUpdateServer");
                    onComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG_RXJAVA,"onError "+e);
                showFailedMsg();
            }


        };


        // Registered before subscribing so cancel() can reach it immediately.
        RxDisposableManager.getInstance().add(TAG, "GetActiveUpdateServer", responseObserver);

        // emits every update server url
        Observable urlFlow = Observable.fromArray(allUpdateServerURL);

        // flatMap subscribes to every health check without waiting for the previous one, unlike
        // the ordered concatMap domain search, so list order sets no priority here.
        Observable observable = urlFlow
                .flatMap(its ->
                        checkUpdateServerHealth(this, updateServerAPIService,preferenceUtil,(String) its))
                .subscribeOn(Schedulers.io());

        // deliver the results on the main thread
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(responseObserver);
    }


    static ObservableSource checkUpdateServerHealth(InitialPresenter initialPresenter, UpdateServerAPIService updateServerAPIService,PreferenceUtil preferenceUtil, String its) {
        String urlString = String.format(Locale.US,"%s/Health",its);
        Observable<Response<CheckUpdateServerResponse>> call = updateServerAPIService.checkUpdateServer(urlString);

        // doOnError is above doOnNext, so it reports only request failures, not exceptions thrown
        // by verifyUpdateServerHealth.
        Observable checkUpdateServerEx = call.doOnError(
                throwable -> InitialPresenter.reportUpdateServerCheckError(initialPresenter, urlString, throwable));

        // onErrorResumeNext comes last, so both failed requests and unhealthy answers become empty
        // and do not end the merged stream.
        return checkUpdateServerEx
                .doOnNext(is -> InitialPresenter.verifyUpdateServerHealth(preferenceUtil, its, (Response) is))
                .onErrorResumeNext(Observable.empty());
    }
    static void reportUpdateServerCheckError(InitialPresenter initialPresenter, String urlString, Throwable throwable) {
        Log.d(initialPresenter.TAG_RXJAVA,"doOnError: "+throwable);
        try {
            Exception e = new Exception(initialPresenter.TAG + " user:" + CacheDataManager.getInstance().getLoginInstance().getUserID() +
                    " country:" + CacheDataManager.getInstance().getLoginInstance().getUserInfo().getCountry() +
                    " check " + urlString + " error:" + throwable);
            SasaSportApplication.getInstance().logFirebaseException(e);
        }catch (Exception e){}

    }
    private static void verifyUpdateServerHealth(PreferenceUtil preferenceUtil, String its, Response is) throws Exception {

        int responseCode = is.code();
        // A non-200 answer is not stored, but it still reaches the observer, which ignores it.
        if (responseCode != 200) {
            return; // skip if the health check did not answer
        }

        CheckUpdateServerResponse checkUpdateServerResponse = (CheckUpdateServerResponse) is.body();
        String status = checkUpdateServerResponse.getStatus();

        // The status check ignores case, so HEALTHY and Healthy both pass. A null body or status
        // throws and, like an unhealthy status, drops the server.
        if (status.toLowerCase(Locale.ROOT).equals("healthy")) {
            // save this domain
            preferenceUtil.setUpdateServerDomainURL(its);
        }else{
            throw new Exception();
        }
    }



    public void showFailedMsg(){

        // Fallback text used when the network is available but no server answered.
        String err_msg = "Can not connect to server!";
        try {
            if(mInitialActivity.get() !=null) {
                // When the network is down, the localized network-error string is shown instead;
                // NOCONNECTION is passed as the dialog's tag.
                mInitialActivity.get().showErrorMessageAlertDialog(mInitialActivity.get().getString(R.string.error_title),
                        !Utils.isNetworkAvailable(SasaSportApplication.getContext()) ?
                                SasaSportApplication.getContext().getString(R.string.str_err_msg_net) :
                                err_msg, true, "NOCONNECTION");
            }
        }catch (Exception e){
            // If the dialog cannot be shown, a long Toast with the same message is tried; when the
            // activity is already gone nothing is shown at all.
            try{
                Toast.makeText(SasaSportApplication.getContext(),
                        !Utils.isNetworkAvailable(SasaSportApplication.getContext()) ?
                                SasaSportApplication.getContext().getString(R.string.str_err_msg_net) :
                                err_msg, Toast.LENGTH_LONG).show();
            }catch (Exception e2){}

        }

    }




}

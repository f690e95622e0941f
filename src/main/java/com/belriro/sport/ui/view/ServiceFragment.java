/*
 * Shows up to three contact cards built from the comma-separated service_info string resource, and
 * lets the user copy a card's text to the clipboard or open an email app addressed to every mail
 * entry. onCreateView inflates the layout, initView then binds the views and fills the cards from
 * getServiceInfoList, and initEvent wires the click listeners; that order matters because
 * initEvent uses the views that initView looks up. getServiceInfoList parses the resource once and
 * caches the result in serviceInfos, which initView, getMailToStr and copyEmail all read, so card
 * slot i and copy index i refer to the same entry. The hosting activity must implement
 * OnFragmentInteractionListener or attaching fails.
 */
package com.belriro.sport.ui.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.belriro.sport.R;
import com.belriro.sport.ui.view.model.MyWebChromeClient;
import com.belriro.sport.ui.view.model.SmartWebViewClient;
import com.belriro.sport.util.ConstantUtil;

import java.util.ArrayList;

public class ServiceFragment extends Fragment  {

    private RelativeLayout btnServiceRoom;
    private CardView btnCopyEmail, btnCopyEmail2, btnCopyEmail3;
    private RelativeLayout btnRules;
    private WebView serviceWebView;

    private ImageView imgIcon, imgIcon2, imgIcon3;
    private TextView serviceType, serviceType2, serviceType3, serviceInfo, serviceInfo2, serviceInfo3;
    private CardView frameMail, frameMail2, frameMail3;

    /**
     * Parsed cache of service_info; null until getServiceInfoList first runs, and rebuilt on every
     * call while it is still empty.
     */
    private ArrayList<ServiceInfo> serviceInfos = null;

    /**
     * One parsed service_info entry: key picks the icon and type name from the ConstantUtil maps,
     * dispalyInfo is the text after the colon, and prefix is shown in front of that text on the
     * card but left out when copying or mailing.
     */
    public static class ServiceInfo {
        public int key;
        public String dispalyInfo;
        public String prefix;

        public ServiceInfo(int key, String dispalyInfo, String prefix) {
            this.key = key;
            this.dispalyInfo = dispalyInfo;
            this.prefix = prefix;
        }
    }
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public ServiceFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ServiceFragment.
     */
    public static ServiceFragment newInstance(String param1, String param2) {
        ServiceFragment fragment = new ServiceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates the fragment with an empty argument bundle, so onCreate leaves mParam1 and mParam2
     * null.
     */
    public static ServiceFragment newInstance() {
        ServiceFragment fragment = new ServiceFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_service, container, false);
        // initView must run before initEvent, because initEvent attaches listeners to the buttons
        // that initView looks up.
        initView(view);
        initEvent();
        return view;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the listener throws a RuntimeException, so
        // the fragment can only live inside such an activity.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so that onButtonPressed does nothing while the fragment has no host.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    private void initEvent() {

        btnServiceRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToServiceRoom();
            }
        });

        // Each copy button copies the entry at the matching index: 0, 1 and 2 for the first,
        // second and third card.
        btnCopyEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyEmail(0);
            }
        });

        /* 聯絡我們 */
        btnRules.setOnClickListener(v -> {
            mailTo();
        });

        btnCopyEmail2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyEmail(1);
            }
        });

        btnCopyEmail3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyEmail(2);
            }
        });
    }

    private void initView(View view) {
        btnServiceRoom = (RelativeLayout) view.findViewById(R.id.btnServiceRoom);
        btnRules = (RelativeLayout) view.findViewById(R.id.btnRules);
        btnCopyEmail = (CardView) view.findViewById(R.id.btnCopyEmail);
        btnCopyEmail2 = (CardView) view.findViewById(R.id.btnCopyEmail2);
        btnCopyEmail3 = (CardView) view.findViewById(R.id.btnCopyEmail3);
        imgIcon = (ImageView) view.findViewById(R.id.imgIcon);
        imgIcon2 = (ImageView) view.findViewById(R.id.imgIcon2);
        imgIcon3 = (ImageView) view.findViewById(R.id.imgIcon3);
        serviceType = (TextView) view.findViewById(R.id.serviceType);
        serviceType2 = (TextView) view.findViewById(R.id.serviceType2);
        serviceType3 = (TextView) view.findViewById(R.id.serviceType3);
        serviceInfo = (TextView) view.findViewById(R.id.serviceInfo);
        serviceInfo2 = (TextView) view.findViewById(R.id.serviceInfo2);
        serviceInfo3 = (TextView) view.findViewById(R.id.serviceInfo3);
        frameMail = (CardView) view.findViewById(R.id.frameMail);
        frameMail2 = (CardView) view.findViewById(R.id.frameMail2);
        frameMail3 = (CardView) view.findViewById(R.id.frameMail3);
        serviceWebView = (WebView) view.findViewById(R.id.serviceWebView);

        // The first card and the mail button are made visible even when the resource yields no
        // entries.
        frameMail.setVisibility(View.VISIBLE);
        btnRules.setVisibility(View.VISIBLE);

        /* 隱藏預設 線上客服 */
        btnServiceRoom.setVisibility(View.INVISIBLE);

        // Entry i fills card slot i, and since the list holds at most three entries, every entry
        // gets a slot; slots without an entry keep their layout visibility. The key must exist in
        // serviceTypeIconMap, because setImageResource takes the int unboxed from that lookup.
        ArrayList<ServiceInfo> info = getServiceInfoList();
        for(int i=0;i<info.size();i++)
        {
            if(i==0){
                frameMail.setVisibility(View.VISIBLE);
                imgIcon.setImageResource(ConstantUtil.serviceTypeIconMap.get(info.get(i).key));
                serviceType.setText(ConstantUtil.serviceTypeNameMap.get(info.get(i).key));
                // The card shows the prefix followed by the text: key 3 with text abc shows ID:
                // abc, while key 7 with the same text shows just abc.
                serviceInfo.setText(info.get(i).prefix  + info.get(i).dispalyInfo);
            }
            if(i==1){
                frameMail2.setVisibility(View.VISIBLE);
                imgIcon2.setImageResource(ConstantUtil.serviceTypeIconMap.get(info.get(i).key));
                serviceType2.setText(ConstantUtil.serviceTypeNameMap.get(info.get(i).key));
                serviceInfo2.setText(info.get(i).prefix  + info.get(i).dispalyInfo);
            }
            if(i==2){
                frameMail3.setVisibility(View.VISIBLE);
                imgIcon3.setImageResource(ConstantUtil.serviceTypeIconMap.get(info.get(i).key));
                serviceType3.setText(ConstantUtil.serviceTypeNameMap.get(info.get(i).key));
                serviceInfo3.setText(info.get(i).prefix +info.get(i).dispalyInfo);
            }

        }
    }

    /**
     * Turns on JavaScript, DOM storage, wide viewport and cookies including third-party ones,
     * installs the URL handling below, then loads the service_info resource as the URL.
     */
    private void initWebViewSettings(WebView webView)
    {

        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings set = webView.getSettings();
        set.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        set.setLoadWithOverviewMode(true);
        set.setSupportZoom(true);
        set.setBuiltInZoomControls(false);
        set.setAllowFileAccess(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        webView.setWebViewClient(new SmartWebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links open the dialer and skype: links go to ConstantUtil.openSkypeLink;
                // returning true stops the WebView from loading them itself, while returning false
                // lets every other URL load normally.
                if(url.startsWith("tel:") ) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                if(url.startsWith("skype:") ) {
                    ConstantUtil.openSkypeLink(getActivity(), url);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops the load on any certificate error instead of
                // continuing with it.
                handler.cancel();
            }
        });

        webView.setWebChromeClient(new MyWebChromeClient());

        webView.loadUrl(getString(R.string.service_info));
    }

    private void mailTo() {
        // getMailToStr may return several addresses joined by commas, giving one mailto URI with
        // multiple recipients; with no mail entries the URI is just mailto:.
        String uriText = "mailto:"+ getMailToStr() ;
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse(uriText));

        try {
            // startActivity throws when no app can handle ACTION_SENDTO, and the catch swallows
            // that so the tap simply has no effect.
            startActivity(emailIntent);
        } catch (Exception e) {
            // 用戶未安裝任何email App -> do nothing
        }
    }

    /**
     * These static helpers forward to the instance methods, using the same fixed indexes as the
     * click listeners; the View argument is ignored.
     */
    static void sendMail(ServiceFragment fragment, View v) {
        fragment.mailTo();
    }

    static void onServiceRoomClick(ServiceFragment fragment, View v) {
        fragment.goToServiceRoom();
    }

    static void copyFirstEmail(ServiceFragment fragment, View v) {
        fragment.copyEmail(0);
    }

    static void copySecondEmail(ServiceFragment fragment, View v) {
        fragment.copyEmail(1);
    }

    static void copyThirdEmail(ServiceFragment fragment, View v) {
        fragment.copyEmail(2);
    }

    /**
     * Joins the text of every key-7 entry with commas in list order, so entries 7:a, 3:b and 7:c
     * give a,c; returns an empty string when no entry has key 7.
     */
    private String getMailToStr() {

        ArrayList<ServiceInfo> info = getServiceInfoList();
        String retInfo = "";
        for(int i=0;i<info.size();i++)
        {
            // 7 = mail
            if(info.get(i).key == 7) {
                if (retInfo.isEmpty()) retInfo = info.get(i).dispalyInfo;
                else {
                    retInfo = new StringBuilder(retInfo).append(",").
                              append(info.get(i).dispalyInfo).toString();
                }
            }
        }
        return retInfo;
    }

    private void copyEmail(int index) {

        // index must be less than the list size, which is at most three; the copied text is
        // dispalyInfo without the ID prefix.
        String gmail = ((ServiceInfo)getServiceInfoList().get(index)).dispalyInfo;

        // getActivity supplies the clipboard service, so this only works while the fragment is
        // attached.
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", gmail);
        clipboard.setPrimaryClip(clip);

        Toast.makeText(getContext(), R.string.message_copied_text, Toast.LENGTH_SHORT).show();
    }

    public void goToServiceRoom() {
    }

    /**
     * Lazily creates one shared fragment, stores it in the static instance field and returns that
     * same object on later calls.
     */
    public static ServiceFragment getInstance() {
        if (instance == null) {
            instance = newInstance();
        }
        return instance;
    }

    public static ServiceFragment instance;
    public static ServiceFragment instanceForStatementActivity;

    private ArrayList<ServiceInfo> getServiceInfoList() {

        // A cached non-empty list is returned as it is, so the resource is parsed only once per
        // fragment.
        if(serviceInfos != null && serviceInfos.size()> 0) return  serviceInfos;

        serviceInfos =new ArrayList<>();

        String serviceInfoStr = getString(R.string.service_info);
        // The resource has the form key:text,key:text; each entry needs an integer key before a
        // colon and some text after it, or parseInt or the array index throws. Any text after a
        // second colon is dropped by the split.
        String[] serviceInfo = serviceInfoStr.split(",");

        // at most three cards are shown
        for(int i=0;i<serviceInfo.length && serviceInfos.size() != 3;i++)
        {
            // For 7:foo,3:bar,10:baz,4:qux the loop stops once baz is added, keeping three entries
            // and ignoring qux.
            String[] serviceInfoItem =  serviceInfo[i].split(":");
            int key = Integer.parseInt(serviceInfoItem[0]);
            String dispInfo =  serviceInfoItem[1];

            String preFixID = "ID: ";
            // Keys 7, 10 and 11 get no prefix; every other key is shown with ID: before its text.
            if(key == 7 ||
                    key == 10||
                    key == 11)
            {
                preFixID = "";
            }
            serviceInfos.add(new ServiceInfo(key, dispInfo , preFixID));
        }
        return serviceInfos;
    }
}

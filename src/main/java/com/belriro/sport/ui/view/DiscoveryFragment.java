/*
 * Shows a discovery screen made of a fixed six-item list above a web view that loads a discovery
 * page. A shared instance is kept in the static field: getInstance creates it lazily and
 * getNewInstance always replaces it. initComponent builds the list and picks the page address on
 * each onCreateView. PUSH_NODE_PORT decides which address is used: any non-zero value chooses the
 * literal address, and 0 uses the discovery_url string resource. Both get the language entry, a
 * dark-mode flag of 1 or 0, and the access token. The host activity must implement
 * OnFragmentInteractionListener, or onAttach throws.
 */
package com.belriro.sport.ui.view;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.display.DiscoveryClickHandler;

import com.belriro.sport.R;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.bean.DiscoveryDataBean;
import com.belriro.sport.ui.view.adapter.DiscoveryListAdapter;
import com.belriro.sport.updateserver.api.constant.ApiConstant;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.PreferenceUtil;

import java.util.ArrayList;

public class DiscoveryFragment extends Fragment {

    /**
     * Shared across callers; getInstance reuses it while getNewInstance overwrites it.
     */
    public static DiscoveryFragment instance;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private DiscoveryListAdapter discoveryListAdapter;
    private RecyclerView discoveryListRecyclerView;
    private WebView webView;

    private OnFragmentInteractionListener mListener;

    /**
     * Creates the fragment only the first time; later calls return the same object until
     * getNewInstance replaces it.
     */
    public static DiscoveryFragment getInstance() {
        if (instance == null) {
            instance = newInstance();
        }
        return instance;
    }

    private void initComponent(View view) {
        discoveryListRecyclerView = view.findViewById(R.id.discoveryListRecyclerView);
        discoveryListRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        discoveryListRecyclerView.setHasFixedSize(false);

        ArrayList<DiscoveryDataBean> discoveryDataBeans = new ArrayList<>();
        // Items get ids 1 to 5 and then 0, so the list order is 1, 2, 3, 4, 5, 0.
        for (int i = 1; i < 6; i++) {
            discoveryDataBeans.add(new DiscoveryDataBean(i));
        }
        discoveryDataBeans.add(new DiscoveryDataBean(0));

        discoveryListAdapter = new DiscoveryListAdapter(getContext(), discoveryDataBeans);
        discoveryListRecyclerView.setAdapter(discoveryListAdapter);
        discoveryListAdapter.setOnItemClickListener(DiscoveryClickHandler.INSTANCE);

        webView = view.findViewById(R.id.webView);
        // JavaScript is turned on before the page is loaded, so scripts run from the first load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // Both branches fill the same three placeholders in the same order: language string, dark
        // mode 1 or 0, and access token.
        String webUrl = ApiConstant.PUSH_NODE_PORT != 0L ?
                String.format("http://qa-server.example:8889/DiscoveryWeb/Discover/?lang=%s&d=android&dm=%d&token=%s",
                        ConstantUtil.devLangMap.get(4),
                        PreferenceUtil.getInstance().getEnableDarkMode() ? 1 : 0,
                        OddsApiManager.getInstance().getAccessToken())

                :
                String.format(getContext().getResources().getString(R.string.discovery_url),
                        ConstantUtil.devLangMap.get(4),
                        PreferenceUtil.getInstance().getEnableDarkMode() ? 1 : 0,
                        OddsApiManager.getInstance().getAccessToken());
        webView.loadUrl(webUrl);
    }

    /**
     * Uses an empty argument bundle, so onCreate reads null for both params on instances made
     * here.
     */
    private static DiscoveryFragment newInstance() {
        DiscoveryFragment fragment = new DiscoveryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public static DiscoveryFragment newInstance(String param1, String param2) {
        DiscoveryFragment fragment = new DiscoveryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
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
        View view = inflater.inflate(R.layout.fragment_discovery, container, false);
        initComponent(view);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Steps back in the web view's history. webView is set only in onCreateView, so the view must
     * have been created first.
     */
    public void onBackPressed(){
        webView.goBack();
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement the listener; anything else stops attachment with a
        // RuntimeException.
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
        // Cleared so onButtonPressed does nothing once the fragment is detached.
        mListener = null;
    }

    public static void onItemClick(View view, DiscoveryDataBean item, int position) {
        handleItemClick(view, item, position);
    }

    private static void handleItemClick(View view, DiscoveryDataBean item, int position) {
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Always makes a fresh fragment and stores it, so later getInstance calls return this one.
     */
    public static DiscoveryFragment getNewInstance() {
        instance = newInstance();
        return instance;
    }
}

/*
 * Lists every service_info entry in a RecyclerView grouped by key, with a back button that returns
 * to the previous screen. onCreateView calls initView, which sizes the title bar, builds the list
 * from getServiceInfoList and passes both the distinct keys from getOuterItems and the full entry
 * list to ServiceRoomOuterAdapter; initEvent then wires the back button. getServiceInfoList parses
 * the resource once, drops live-chat entries when the stored extra info turns live chat off, sorts
 * the entries by key and caches them in mServiceInfos.
 */
package com.belriro.sport.ui.view;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.ui.view.adapter.ServiceRoomOuterAdapter;
import com.belriro.sport.updateserver.api.data.UpdateServerCategoryExtraInfo;
import com.belriro.sport.util.PreferenceUtil;
import com.belriro.sport.util.Tools;

import java.util.ArrayList;
import java.util.Collections;

public class ServiceFragmentEx extends Fragment  {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    /**
     * Sorted, cached entries; rebuilt on each call while still null or empty.
     */
    private ArrayList<ServiceRoomItemInfo> mServiceInfos = null;

    private ImageView mBackImage;
    private RecyclerView mServiceRecycler;

    /**
     * Same shape as ServiceFragment.ServiceInfo: the key, the text after the colon, and a prefix
     * shown in front of that text.
     */
    public static class ServiceRoomItemInfo {
        public int key;
        public String dispalyInfo;
        public String prefix;

        public ServiceRoomItemInfo(int key, String dispalyInfo, String prefix) {
            this.key = key;
            this.dispalyInfo = dispalyInfo;
            this.prefix = prefix;
        }
    }

    public ServiceFragmentEx() {
        // Required empty public constructor
    }

    public static ServiceFragmentEx newInstance(String param1, String param2) {
        ServiceFragmentEx fragment = new ServiceFragmentEx();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public static ServiceFragmentEx newInstance() {
        ServiceFragmentEx fragment = new ServiceFragmentEx();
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
        View view = inflater.inflate(R.layout.fragment_service_ex, container, false);
        // mParam1 is already set from the arguments at this point, because onCreate runs before
        // onCreateView, and initView reads it.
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
        mBackImage.setOnClickListener(v -> goBack(this, v));
    }

    static void goBack(ServiceFragmentEx fragment, View v) {
        // getActivity returns null once the fragment is detached, so this only works while it is
        // attached.
        fragment.getActivity().onBackPressed();
    }

    private void initView(View view) {
        int statusBarHeight = OLScreenUtils.getStatusBarHeight(getContext());
        ViewGroup topTitleLayout = view.findViewById(R.id.topTitleLayout);
        // full page mode keeps the title layout height as it is
        if (mParam1 != null && mParam1.equalsIgnoreCase("FULL_PAGE_MODE")) {
        } else {
            // Outside full page mode the title bar height becomes Tools.dip2px(55) plus the status
            // bar height; the FULL_PAGE_MODE check ignores case.
            ViewGroup.LayoutParams params = topTitleLayout.getLayoutParams();
            params.height = Tools.dip2px(55) + statusBarHeight;
            topTitleLayout.setLayoutParams(params);
        }

        mBackImage = view.findViewById(R.id.backImage);
        mServiceRecycler = view.findViewById(R.id.serviceRecycler);

        mServiceRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mServiceRecycler.setHasFixedSize(false);
        // The adapter gets the distinct keys as outer rows and the full sorted entry list, and the
        // host activity must be a BaseActivity for the cast to succeed.
        mServiceRecycler.setAdapter(new ServiceRoomOuterAdapter(getOuterItems(), getServiceInfoList(), (BaseActivity)getActivity()));

        // In Lobby2Activity the back button is hidden but still takes up its space, because
        // INVISIBLE does not collapse it.
        if (getActivity() instanceof Lobby2Activity) mBackImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns each key once, in first-seen order; the list is already sorted, so keys come out
     * ascending, e.g. keys 3, 3, 7, 11 give 3, 7, 11.
     */
    private ArrayList<Integer> getOuterItems() {
        ArrayList<ServiceRoomItemInfo> innerItems = getServiceInfoList();
        ArrayList<Integer> outerItems = new ArrayList<>();

        for (int i = 0; i < innerItems.size(); i++) {
            if (!outerItems.contains(innerItems.get(i).key)) {
                outerItems.add(innerItems.get(i).key);
            }
        }

        return outerItems;
    }


    /**
     * Joins the text of every key-7 entry with commas, e.g. 7:a and 7:b give a,b; returns an empty
     * string when there is none.
     */
    private String getMailToStr() {

        ArrayList<ServiceRoomItemInfo> info = getServiceInfoList();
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

    private ArrayList<ServiceRoomItemInfo> getServiceInfoList() {

        if(mServiceInfos != null && mServiceInfos.size()> 0) return  mServiceInfos;
        // Live chat stays on when no extra info is stored; only a stored switch value of zero or
        // below turns it off.
        boolean isLiveChatOn = true;
        UpdateServerCategoryExtraInfo info = PreferenceUtil.getInstance().getExtraInfo();
        /* 小於等於0 表示不顯示線上客服 */
        if(info != null && info.getLiveChatSwitch() <= 0 ) {
            isLiveChatOn = false;
        }

        mServiceInfos =new ArrayList<>();

        String serviceInfoStr = getString(R.string.service_info);
        String[] serviceInfo = serviceInfoStr.split(",");

        // Unlike ServiceFragment there is no three-entry limit: every entry is parsed, and each
        // one needs an integer key and a colon or the parse throws.
        for(int i=0;i<serviceInfo.length;i++)
        {
            String[] serviceInfoItem =  serviceInfo[i].split(":");
            int key = Integer.parseInt(serviceInfoItem[0]);
            // 4 = live chat
            if (key == 4 && !isLiveChatOn) continue;
            String dispInfo =  serviceInfoItem[1];

            String preFixID = "ID: ";
            if(key == 7 ||
               key == 10||
               key == 11)
            {
                preFixID = "";
            }
            // Live-chat entries keep only their key, because this clears their text and overrides
            // the prefix rule above.
            if(key == 4)
            {
                dispInfo = "";
                preFixID = "";
            }
            mServiceInfos.add(new ServiceRoomItemInfo(key, dispInfo , preFixID));
        }

        // Collections.sort is stable, so entries with equal keys keep their resource order.
        Collections.sort(mServiceInfos, ServiceFragmentEx::compareByKey);
        return mServiceInfos;
    }

    static int compareByKey(ServiceRoomItemInfo o1, ServiceRoomItemInfo o2) {
        // Orders by ascending key through subtraction: keys 7 and 3 give 4, so the entry with key
        // 3 comes first.
        return o1.key - o2.key;
    }

    public void goToServiceRoom() {
    }

    public static ServiceFragmentEx instanceForStatementActivity;
}

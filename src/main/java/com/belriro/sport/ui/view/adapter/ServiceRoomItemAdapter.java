/*
 * Lists customer-service contact channels, one row per ServiceRoomItemInfo, where a numeric key
 * picks the icon and label from ConstantUtil maps. Tapping a row's frame first copies its display
 * info to the clipboard and then tries to open the matching dialer, mail client, app or web page
 * through an Intent chosen by key. The copy button only copies. Most launch failures are caught
 * and printed, so a missing target app leaves the user with just the copied text.
 */
package com.belriro.sport.ui.view.adapter;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.ui.view.BaseActivity;
import com.belriro.sport.ui.view.ServiceFragmentEx.ServiceRoomItemInfo;
import com.belriro.sport.util.ConstantUtil;

import java.util.ArrayList;

public class ServiceRoomItemAdapter extends RecyclerView.Adapter<ServiceRoomItemAdapter.ServiceRoomItemVH> {
    private static String TAG = "ServiceRoomItemAdapter";

    public static class ServiceRoomItemVH extends RecyclerView.ViewHolder {
        private RelativeLayout frameMail;
        private ImageView imgIcon;
        private TextView serviceType;
        private TextView serviceInfo;
        private CardView btnCopyEmail;
        private View bottomLineView;
        private TextView serviceSecurity;

        public ServiceRoomItemVH(View itemView) {
            super(itemView);
            frameMail = (RelativeLayout) itemView.findViewById(R.id.frameMail);
            imgIcon = (ImageView) itemView.findViewById(R.id.imgIcon);
            serviceType = (TextView) itemView.findViewById(R.id.serviceType);
            serviceInfo = (TextView) itemView.findViewById(R.id.serviceInfo);
            btnCopyEmail = (CardView) itemView.findViewById(R.id.btnCopyEmail);
            bottomLineView = (View) itemView.findViewById(R.id.bottomLineView);
            serviceSecurity = (TextView) itemView.findViewById(R.id.serviceSecurity);
        }
    }

    private ArrayList<ServiceRoomItemInfo> serviceRoomItemInfos;
    private Context mContext;
    /**
     * This is the same object as mContext, kept with its activity type for clipboard access and
     * toasts.
     */
    private BaseActivity baseActivity;

    /**
     * The list reference is stored as given, not copied.
     */
    public ServiceRoomItemAdapter(ArrayList<ServiceRoomItemInfo> items, BaseActivity activity) {
        this.baseActivity = activity;
        this.mContext = activity;
        this.serviceRoomItemInfos = items;
    }

    @Override
    public ServiceRoomItemVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_room_item,parent,false);
        return new ServiceRoomItemVH(v);
    }

    public void setItems(ArrayList<ServiceRoomItemInfo> serviceRoomItemInfos) {
        this.serviceRoomItemInfos = serviceRoomItemInfos;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ServiceRoomItemVH holder, int position) {
        ServiceRoomItemInfo serviceRoomItemInfo = this.serviceRoomItemInfos.get(position);
        holder.frameMail.setOnClickListener(v -> handleClick(serviceRoomItemInfo, v));
        // The icon and the label are looked up by the row key in two ConstantUtil maps.
        holder.imgIcon.setImageResource(ConstantUtil.serviceTypeIconMap.get(serviceRoomItemInfo.key));
        holder.serviceType.setText(ConstantUtil.serviceTypeNameMap.get(serviceRoomItemInfo.key));

        // The info line is the prefix followed by the display info, and it is hidden when the
        // joined text is empty.
        holder.serviceInfo.setText(serviceRoomItemInfo.prefix + serviceRoomItemInfo.dispalyInfo);
        holder.serviceInfo.setVisibility(holder.serviceInfo.getText().length() > 0 ? View.VISIBLE : View.GONE);

        holder.btnCopyEmail.setOnClickListener(v -> copyInfo(serviceRoomItemInfo, v));

        // Only the row at position 0 shows its icon; later rows use INVISIBLE, which keeps the
        // icon's layout space.
        holder.imgIcon.setVisibility(position<=0?View.VISIBLE:View.INVISIBLE);

        // The security note is shown only for key 2.
        if (serviceRoomItemInfo.key == 2) {
            holder.serviceSecurity.setVisibility(View.VISIBLE);
        }
        // The divider is hidden for the last row of a list with at least two rows, and for key 5
        // rows at any position. With three rows, position 2 loses its divider, while a single-row
        // list keeps it.
        if ((getItemCount() >1 && position == getItemCount() - 1) || serviceRoomItemInfo.key == 5) {
            holder.bottomLineView.setVisibility(View.GONE);
        }

        if (serviceRoomItemInfo.key == 7 || serviceRoomItemInfo.key == 10) {
            //email and hot line show the type on the first row and the info on the others

            if (position == 0) {
                // This overrides the visibility set above, so on the first row the info is hidden
                // even when it is not empty.
                holder.serviceType.setVisibility(View.VISIBLE);
                holder.serviceInfo.setVisibility(View.GONE);
            } else {
                holder.serviceType.setVisibility(View.GONE);
                holder.serviceInfo.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Copy-button handler: it copies only and never launches an intent.
     */
    private void copyInfo(ServiceRoomItemInfo serviceRoomItemInfo, View v) {
        copyServiceInfo(serviceRoomItemInfo);
    }

    /**
     * Static forwarder that takes the adapter explicitly and calls the private copy handler.
     */
    static void copyInfo(ServiceRoomItemAdapter adapter, ServiceRoomItemInfo serviceRoomItemInfo, View v) {
        adapter.copyInfo(serviceRoomItemInfo, v);
    }

    /**
     * Row-frame handler; handleOnClickEvent does both the copy and the launch.
     */
    private void handleClick(ServiceRoomItemInfo serviceRoomItemInfo, View view) {
        handleOnClickEvent(serviceRoomItemInfo);

    }

    /**
     * Static forwarder that takes the adapter explicitly and calls the private click handler.
     */
    static void handleClick(ServiceRoomItemAdapter adapter, ServiceRoomItemInfo serviceRoomItemInfo, View view) {
        adapter.handleClick(serviceRoomItemInfo, view);
    }

    /**
     * Copies the display info, without the prefix, as plain text and confirms with a toast; null
     * or empty info copies nothing and shows no toast.
     */
    private void copyServiceInfo(ServiceRoomItemInfo serviceRoomItemInfo) {
        ClipboardManager cm = (ClipboardManager) baseActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (!ConstantUtil.isTextEmptyOrNull(serviceRoomItemInfo.dispalyInfo) && serviceRoomItemInfo.dispalyInfo.length() > 0) {
            ClipData clip = ClipData.newPlainText("text", serviceRoomItemInfo.dispalyInfo);
            cm.setPrimaryClip(clip);
            Toast.makeText(baseActivity, R.string.message_copied_text, Toast.LENGTH_SHORT).show();
        }
    }

    private void handleOnClickEvent(ServiceRoomItemInfo serviceRoomItemInfo) {

        // Copying runs before the switch, so the text reaches the clipboard even when no app
        // handles the intent or the key has no case.
        copyServiceInfo(serviceRoomItemInfo);
        Intent i;
        // Keys without a case, such as 9, do nothing beyond the copy.
        switch (serviceRoomItemInfo.key) {
            case 10: //hot line
                i = new Intent();
                i.setAction(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                i.setData(Uri.parse(ConstantUtil.getHotLineUrl(serviceRoomItemInfo.dispalyInfo)));
                try {
                    mContext.startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 3: //line
                // The URL is fixed by ConstantUtil and does not use the row's display info.
                i = new Intent(Intent.ACTION_VIEW, Uri.parse(ConstantUtil.getLineUrl()));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setPackage("com.android.chrome");   // this ensures will open chrome.

                try {
                    mContext.startActivity(i);
                } catch (ActivityNotFoundException ex) {
                    // Chrome browser presumably not installed so allow user to choose instead
                    i.setPackage(null);
                    // This second attempt, with no package set, lets any handler for the URL take
                    // it; its failure is only printed.
                    try {
                        mContext.startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            // Cases 1, 8 and 5 fill the display info into a ConstantUtil template with
            // String.format, case 0 passes it to a URL builder, and cases 2 and 6 use fixed URLs.
            case 1: //telegram
                i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.addCategory(Intent.CATEGORY_DEFAULT);

                i.setData(Uri.parse(String.format(ConstantUtil.getTelegramUrl(), serviceRoomItemInfo.dispalyInfo)));
                try {
                    mContext.startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 0: //whatsapp


                i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.addCategory(Intent.CATEGORY_DEFAULT);

                i.setData(Uri.parse(ConstantUtil.getWhatsappUrl(serviceRoomItemInfo.dispalyInfo)));
                try {
                    mContext.startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 8: //wechat
                i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.addCategory(Intent.CATEGORY_DEFAULT);

                i.setData(Uri.parse(String.format(ConstantUtil.getWechatUrl(), serviceRoomItemInfo.dispalyInfo)));
                try {
                    mContext.startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 7: //email
                // The mailto URI puts the address as the recipient, and ACTION_SENDTO limits the
                // handlers to ones that accept that scheme.
                String uriText = "mailto:" + serviceRoomItemInfo.dispalyInfo;

                i = new Intent(Intent.ACTION_SENDTO);
                i.setData(Uri.parse(uriText));
                try {
                    mContext.startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5: //skype
                i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.addCategory(Intent.CATEGORY_DEFAULT);

                i.setData(Uri.parse(String.format(ConstantUtil.getSkypeUrl(), serviceRoomItemInfo.dispalyInfo)));
                try {
                    mContext.startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case 2: //letstalk
                i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.addCategory(Intent.CATEGORY_DEFAULT);

                i.setData(Uri.parse(ConstantUtil.getLetstalkUrl()));
                try {
                    mContext.startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6: //zalo
                i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.addCategory(Intent.CATEGORY_DEFAULT);

                i.setData(Uri.parse(ConstantUtil.getZaloUrl()));
                try {
                    mContext.startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4: //live chat
                // Delegated to ConstantUtil with a null second argument; unlike the other cases,
                // this call has no try/catch here.
                ConstantUtil.openLiveChat(mContext,null);
                break;

        }

    }

    @Override
    public int getItemCount() {
        // The count follows the current list reference, which setItems replaces.
        return this.serviceRoomItemInfos.size();
    }

}

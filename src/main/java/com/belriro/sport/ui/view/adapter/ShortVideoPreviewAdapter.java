/*
 * Binds highlight video cards from a list of HLInfo, each showing a poster, title, view count and
 * share icon. When an item's count string is empty, the count is fetched through
 * OddsApiManager.twoCounter and saved on the HLInfo so later binds reuse it. The count TextView is
 * tagged with its item before the request starts, and the reply writes text only if the tag still
 * matches. Card and share taps go to one listener, which setOnItemClickListener must supply before
 * any tap. setCount, setData and setCategory change state and redraw all rows.
 */
package com.belriro.sport.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belriro.sport.R;
import com.belriro.sport.api.OddsApiManager;
import com.belriro.sport.debug.Log;
import com.belriro.sport.ui.view.holder.HLInfo;
import com.belriro.sport.util.ConstantUtil;
import com.belriro.sport.util.Tools;

import java.util.List;

import org.json.JSONObject;

public class ShortVideoPreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

	private static final String TAG = "ShortVideoPreviewAdapter";
	private List<HLInfo> mHLInfos;
	private Context mContext;
	private boolean isSabaChart = false;

	public ShortVideoPreviewAdapter(Context c, List<HLInfo> HLInfos) {
		mHLInfos = HLInfos;
		mContext = c;
	}

	public void setCategory(boolean isChart) {
		isSabaChart = isChart;
		notifyDataSetChanged();
	}

	/**
	 * position must be a valid index; the saved count is shown on the next bind instead of being
	 * fetched.
	 */
	public void setCount(int position, String count) {
		mHLInfos.get(position).setCount(count);
		notifyDataSetChanged();
	}

	public void setData(List<HLInfo> data) {
		mHLInfos = data;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_short_video_preview_page, parent, false);

		return new ShortVideoPreview(v);
	}

	/**
	 * Removes every occurrence of the highlight domain and uses what remains as the counter id; a
	 * URL without that domain comes back unchanged.
	 */
	private String getM3U8Id(String m3u8Url) {
		return m3u8Url.replace(ConstantUtil.getTournamentHighlightDomain(), "");
	}

	private void setHighlightLike(HLInfo hlInfo, TextView textView) {

		final String m3u8Id = getM3U8Id(hlInfo.m3u8);

		OddsApiManager.getInstance().twoCounter(m3u8Id, 1, new OddsApiManager.OnApiResponseListener() {
			@Override
			public void onApiResponseSuccess(Object result) {
				Log.d(TAG, "twoCounter: " + (String)result);
				try {
					JSONObject jsonObj = new JSONObject(result.toString());
					// A missing or null Result and a missing or null See both give 0, so
					// {"Result":{"See":12}} shows 12 and {"Result":null} shows 0.
					JSONObject resultJson = (jsonObj.isNull("Result") ) ? new JSONObject() : jsonObj.getJSONObject("Result");
					int like = (resultJson.isNull("See") ? 0 : resultJson.getInt("See")) ;
					// The comparison is by identity: if the TextView was rebound to another item
					// while the request was pending, only the cache on hlInfo is updated.
					if (textView.getTag() == hlInfo) textView.setText(String.valueOf(like));
					hlInfo.setCount(String.valueOf(like));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onApiResponseFail(Exception exception) {
				Log.d(TAG, "twoCounter:" + exception.getMessage());
				exception.printStackTrace();
			}
		});
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {
		final HLInfo hlInfo = mHLInfos.get(pos);

		if (holder instanceof ShortVideoPreview) {
			ShortVideoPreview vh = (ShortVideoPreview) holder;

			if (hlInfo.poster == null || hlInfo.poster.isEmpty()) {
				vh.img.setImageResource(R.drawable.img_stream_empty);
			} else {
				Tools.displayImageFromUrl(mContext, vh.img, hlInfo.poster);
			}

			vh.hTitleText.setText(hlInfo.title);
			vh.viewCountTxt.setTag(hlInfo);
			// count must not be null; empty means not fetched yet, so every bind of such an item
			// before its reply arrives sends another request.
			if(hlInfo.count.isEmpty()) setHighlightLike(hlInfo, vh.viewCountTxt);
			else vh.viewCountTxt.setText(hlInfo.count);

			// Listeners are reassigned on each bind, so a recycled card reports its current item
			// and position.
			vh.lyt_parent.setOnClickListener(v -> handleItemClick(hlInfo, pos, v));
			vh.shareIcon.setOnClickListener(v -> handleShareClick(hlInfo, pos, v));

			// The first card gets 4 dp on the left and the last 4 dp on the right; a single card
			// gets only the left, since pos 0 is tested first. Other cards are reset to zero
			// because holders are reused.
			if(pos == 0) {
				vh.lyt_parent.setPadding(Tools.dpToPx(mContext, 4), 0, 0, 0);
			} else if(getItemCount() - 1 == pos) {
				vh.lyt_parent.setPadding(0, 0, Tools.dpToPx(mContext, 4), 0);
			} else {
				vh.lyt_parent.setPadding(0, 0, 0, 0);
			}
		}
	}

	private void handleItemClick(HLInfo hlInfo, int pos, View v) {
		mOnItemClickListener.onItemClick(v, hlInfo, pos);
	}

	/**
	 * Let code outside the adapter run the same item-tap and share-tap paths as a real touch.
	 */
	static void dispatchItemClick(ShortVideoPreviewAdapter adapter, HLInfo hlInfo, int pos, View v) {
		adapter.handleItemClick(hlInfo, pos, v);
	}

	private void handleShareClick(HLInfo hlInfo, int pos, View v) {
		mOnItemClickListener.onItemShareClick(hlInfo, pos);
	}

	public static void dispatchShareClick(ShortVideoPreviewAdapter adapter, HLInfo hlInfo, int pos, View v) {
		adapter.handleShareClick(hlInfo, pos, v);
	}

	@Override
	public int getItemCount() {
		return mHLInfos.size();
	}

	public static class ShortVideoPreview extends RecyclerView.ViewHolder {
		public ConstraintLayout lyt_parent;
		public ImageView img;
		public TextView hTitleText;
		public ImageView shareIcon;
		public TextView viewCountTxt;
		public ShortVideoPreview(View v) {
			super(v);

			lyt_parent = v.findViewById(R.id.lyt_parent);
			img = v.findViewById(R.id.fragmentBackground);
			hTitleText = v.findViewById(R.id.videoTitleTxt);
			shareIcon = v.findViewById(R.id.shareIcon);
			viewCountTxt = (TextView) v.findViewById(R.id.viewCountTxt);
		}
	}

	/**
	 * Stays null until setOnItemClickListener is called.
	 */
	private OnItemClickListener mOnItemClickListener;

	public interface OnItemClickListener {
		void onItemClick(View view, HLInfo hlInfo, int pos);
		void onItemShareClick(HLInfo hlInfo, int pos);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) { mOnItemClickListener = onItemClickListener; }
}

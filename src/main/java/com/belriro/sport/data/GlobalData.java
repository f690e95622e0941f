/*
 * Holds process-wide static state: a sticker catalogue loaded lazily from preferences, the private
 * "stickers" app directory, a shared chat message list, a message id counter and a notification
 * click flag. getStickerInfoBean builds the catalogue on first use. updateStickerInfo merges
 * incoming data into it and writes it back to preferences.
 */
package com.belriro.sport.data;

import app.display.ParlayClickHandler;

import android.content.Context;

import com.belriro.sport.SasaSportApplication;
import com.belriro.sport.bean.StickerInfoBean;
import com.belriro.sport.bean.StickerProductBean;
import com.belriro.sport.util.PreferenceUtil;

import java.io.File;
import java.util.ArrayList;

public class GlobalData {
	private static ArrayList<ChatMessage> dummyServiceMessages = new ArrayList<ChatMessage>();
	private static StickerInfoBean stickerInfoBean;
	private static long fakeMessageGlobalId = 0;
	private static boolean isClickCallForegroundNotify = false;
	
	private static String stickerFolder;

	public static StickerInfoBean getStickerInfoBean(Context context) {
		if (stickerInfoBean == null) initStickerInfoBean(context);
		return stickerInfoBean;
	}
	
	/**
	 * If no init has set the directory yet, it is resolved from the application context. The
	 * per-uid subfolder is created before the folder prefix, image and ".png" go to
	 * ParlayClickHandler.appendTwo for the final path.
	 */
	public static String getStickerPath(int uid, String image) {
		if (stickerFolder == null) {
			stickerFolder = SasaSportApplication.getContext().getDir("stickers", Context.MODE_PRIVATE).getAbsolutePath();
		}
		
		File folder = new File(stickerFolder + File.separator + uid + File.separator);
		if (!folder.exists()) folder.mkdirs();
		
		return ParlayClickHandler.appendTwo(new StringBuilder().append(stickerFolder).append(File.separator).append(uid).append(File.separator), image, ".png");
	}
	
	/**
	 * Both strings come from preferences, and the directory is fixed here too, so later
	 * getStickerPath calls reuse it.
	 */
	private static void initStickerInfoBean(Context context) {
		String info = PreferenceUtil.getInstance().getStickerInfo();
		String order = PreferenceUtil.getInstance().getStickerOrder();
		stickerInfoBean = new StickerInfoBean(info, order);
		
		stickerFolder = context.getDir("stickers", Context.MODE_PRIVATE).getAbsolutePath();
	}
	
	/**
	 * Products merge only when the incoming last version is higher, and the getStickerInfoBean
	 * call in that check also loads the static bean before the loop and the order update read it
	 * directly. A known product id is replaced at its old position and a new one is appended:
	 * existing [1, 2] with incoming [2, 3] gives [1, new 2, 3]. The order is applied and persisted
	 * on every call, even without a newer version.
	 */
	public static void updateStickerInfo(SasaSportApplication context, StickerInfoBean newInfoBean) {
		if (newInfoBean.getLastVersion() > getStickerInfoBean(context).getLastVersion()) {
			for (StickerProductBean newBean : newInfoBean.getProducts()) {
				int index = -1;
				
				for (int i = 0; i < stickerInfoBean.getProducts().size(); i ++) {
					if (stickerInfoBean.getProducts().get(i).getProductId() == newBean.getProductId()) {
						index = i;
						break;
					}
				}
				
				if (index == -1) {
					stickerInfoBean.getProducts().add(newBean);
				} else {
					stickerInfoBean.getProducts().remove(index);
					stickerInfoBean.getProducts().add(index, newBean);
				}
			}
			
			PreferenceUtil.getInstance().setStickerInfo(stickerInfoBean.getProdutString());
		}
		
		stickerInfoBean.setOrder(newInfoBean.getOrder());
		PreferenceUtil.getInstance().setStickerOrder(stickerInfoBean.getOrderString());
	}
	
	public static ArrayList<ChatMessage> getDummyServiceMessages() {
		return dummyServiceMessages;
	}
	
	public static long getFakeMessageGlobalId() {
		return fakeMessageGlobalId;
	}

	public static void setFakeMessageGlobalId(long fakeMessageGlobalId) {
		GlobalData.fakeMessageGlobalId = fakeMessageGlobalId;
	}


	public static boolean isIsClickCallForegroundNotify() {
		return isClickCallForegroundNotify;
	}


	public static void setIsClickCallForegroundNotify(boolean isClickCallForegroundNotify) {
		GlobalData.isClickCallForegroundNotify = isClickCallForegroundNotify;
	}

	public static void loadMessages() {
	}
}

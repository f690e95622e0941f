/*
 * Holds a sticker product and its stickers, and converts between that and JSON. The JSONObject
 * constructor reads every product field and gives each sticker the product's id. The String
 * constructor reads only the sticker array, taking a product id from each sticker. getJSON writes
 * the product back out; its one-argument form only differs by passing forWeb down to each sticker.
 */
package com.belriro.sport.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StickerProductBean {
	private JSONObject local;
	private ArrayList<StickerBean> stickers = new ArrayList<StickerBean>();

	private long version;
	private int productId;
	private int status;
	private int price;

	private int collectType;

	public JSONObject getJSON() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("price", this.price);
			obj.put("productId", this.productId);
			obj.put("status", this.status);
			obj.put("collectType", this.collectType);
			obj.put("version", this.version);
			// With org.json, putting a null value removes the key, so a product built from a
			// String, whose local stays null, has no "local" entry.
			obj.put("local", this.local);
			JSONArray array = new JSONArray();
			for (StickerBean sticker : this.stickers) {
				array.put(sticker.getJSON());
			}
			obj.put("stickers", array);
		} catch (Exception e) {
		}
		return obj;
	}

	public JSONObject getJSON(boolean forWeb) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("price", this.price);
			obj.put("productId", this.productId);
			obj.put("status", this.status);
			obj.put("collectType", this.collectType);
			obj.put("version", this.version);
			obj.put("local", this.local);
			JSONArray array = new JSONArray();
			for (StickerBean sticker : this.stickers) {
				array.put(sticker.getJSON(forWeb));
			}
			obj.put("stickers", array);
		} catch (Exception e) {
		}
		return obj;
	}

	/**
	 * Price, status, version and the other scalar fields stay at zero and local stays null; a
	 * missing key or bad entry stops the loop, keeping the stickers added before it.
	 */
	public StickerProductBean(String json) {
		try {
			JSONObject productJson = new JSONObject(json);
			JSONArray itemStickers = productJson.getJSONArray("stickers");
			for (int j = 0; j < itemStickers.length(); j++) {
				JSONObject stickerJson = itemStickers.getJSONObject(j);
				String localId = stickerJson.getString("name");
				String productLocalId = stickerJson.getString("stickerId");
				int productId = stickerJson.getInt("productId");
				stickers
						.add(new StickerBean(localId, productLocalId, productId));
			}
		} catch (Exception e) {
		}
	}

	public StickerProductBean(JSONObject productJson) {
		try {
			// Every key is required: the first missing one ends parsing, with the earlier fields
			// set and the rest left at their defaults.
			this.price = productJson.getInt("price");
			this.productId = productJson.getInt("productId");
			this.status = productJson.getInt("status");
			this.collectType = productJson.getInt("collectType");
			this.version = productJson.getLong("version");
			this.local = productJson.getJSONObject("local");

			JSONArray itemStickers = productJson.getJSONArray("stickers");
			for (int j = 0; j < itemStickers.length(); j++) {
				JSONObject stickerJson = itemStickers.getJSONObject(j);
				String localId = stickerJson.getString("name");
				String productLocalId = stickerJson.getString("stickerId");
				stickers.add(new StickerBean(localId, productLocalId,
						this.productId));
			}
		} catch (Exception e) {
			;
		}
	}

	public int getCollectType() {
		return this.collectType;
	}

	public JSONObject getLocal() {
		return this.local;
	}

	public int getPrice() {
		return this.price;
	}

	public int getProductId() {
		return this.productId;
	}

	public int getStatus() {
		return this.status;
	}

	/**
	 * Returns the internal list itself, so a caller that changes it changes this product.
	 */
	public List<StickerBean> getStickers() {
		return this.stickers;
	}

	public long getVersion() {
		return this.version;
	}
}

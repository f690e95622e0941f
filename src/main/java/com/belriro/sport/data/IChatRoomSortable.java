/*
 * Exposes a last update time and a favourite flag for chat room entries.
 */
package com.belriro.sport.data;

public interface IChatRoomSortable {
	public Long getLastUpdateTime();
	public boolean getFavorite();
}

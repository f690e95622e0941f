/*
 * Public-field holder for one image entry; counter stays null until assigned.
 */
package com.belriro.sport.data;

import android.graphics.drawable.Drawable;

public class ImageData {
	public String	name;
	public String	path;
	public int		image;
	public String	brief;	
	public String	link;	
	public String	imgURL;
	public Drawable imageDrw;
	public int 		position;
	public Integer 	counter = null;
}

/*
 * Carries one gallery photo path, read by Gson from the JSON key Photo.
 */
package com.drarevel.misrel_mostaabal.Gallery.Model;

import com.google.gson.annotations.SerializedName;

public class PhotoGalleryItem{

	@SerializedName("Photo")
	private String photo;

	public String getPhoto(){
		return photo;
	}
}

/*
 * Holds one photo-gallery response as parsed by Gson, with the JSON keys Message, PhotoGallery and
 * RequestStatus mapped onto the three fields through @SerializedName. A field can be renamed
 * without changing parsing, but changing an annotation value changes which key is read.
 */
package com.drarevel.misrel_mostaabal.Gallery.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GalleryModel {

    @SerializedName("Message")
    private String message;

    /**
     * Null rather than an empty list when the key is absent or null in the JSON, so callers must
     * check before iterating.
     */
    @SerializedName("PhotoGallery")
    private List<PhotoGalleryItem> photoGallery;

    /**
     * Stays 0 when the JSON has no RequestStatus key, because Gson leaves an absent primitive at
     * its default.
     */
    @SerializedName("RequestStatus")
    private int requestStatus;

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setPhotoGallery(List<PhotoGalleryItem> photoGallery) {
        this.photoGallery = photoGallery;
    }

    public List<PhotoGalleryItem> getPhotoGallery() {
        return photoGallery;
    }

    public void setRequestStatus(int requestStatus) {
        this.requestStatus = requestStatus;
    }

    public int getRequestStatus() {
        return requestStatus;
    }

    @Override
    public String toString() {
        return
                "GalleryModel{" +
                        "message = '" + message + '\'' +
                        ",photoGallery = '" + photoGallery + '\'' +
                        ",requestStatus = '" + requestStatus + '\'' +
                        "}";
    }
}

package com.dornenix.vidly.models.genres;

import com.google.gson.annotations.SerializedName;

/**
 * One navigation menu entry. Server entries have a category id, a content type and an image URL;
 * the app's own entries (Home, Search, ...) have category id 0, a drawable in imageResource and
 * isLocalItem 1.
 */
public class UpdatedCatSubCatGenresRespDatum {
    @SerializedName("title")
    private String title;

    @SerializedName("categoryId")
    private long categoryId;

    @SerializedName("contentType")
    private String contentType;

    @SerializedName("image")
    private String image;

    private int imageResource;

    private int isLocalItem;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getImage() {
        return image;
    }

    public int getImageResource() {
        return imageResource;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    public int getIsLocalItem() {
        return isLocalItem;
    }

    public void setIsLocalItem(int isLocalItem) {
        this.isLocalItem = isLocalItem;
    }
}

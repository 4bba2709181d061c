package com.dornenix.vidly.models;

import com.google.gson.annotations.SerializedName;

/**
 * A sub-category of a main category, as offered in the content-by-type filter.
 */
public class CategoryDto {
    @SerializedName("title")
    private String title;

    @SerializedName("id")
    private int id;

    /** The main category this one belongs to. */
    @SerializedName("categoryId")
    private int categoryId;

    public CategoryDto(String title, int id, int categoryId) {
        this.title = title;
        this.id = id;
        this.categoryId = categoryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }
}

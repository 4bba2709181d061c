package com.dornenix.vidly.adapters;

import android.content.Context;

import com.dornenix.vidly.models.ContentDataDto;
import com.dornenix.vidly.models.ContentResponseDto;

import java.util.ArrayList;

/**
 * The paged grid of one section's items. The progress row that follows the items while a next page
 * loads is not one of them, so getAllItems() and the positions of the items stay as loaded. Album
 * and season sections show the album's title and art. Each card can carry the My List toggle
 * (shown unless shouldShowAddIcon(false)).
 */
public class MediaListingAdapter extends PagedContentAdapter<ContentResponseDto> {

    private final String sectionType;

    public MediaListingAdapter(Context context, String sectionType) {
        super(context, true);
        this.sectionType = sectionType;
    }

    @Override
    protected ContentDataDto getData(ContentResponseDto item) {
        return item.getData();
    }

    @Override
    protected boolean isAlbum(ContentDataDto data) {
        return "ALBUM".equals(sectionType) || "SEASON".equals(sectionType);
    }

    public ArrayList<ContentResponseDto> getAllItems() {
        return items;
    }

    public void shouldShowAddIcon(boolean showAddIcon) {
        this.showAddIcon = showAddIcon;
    }
}

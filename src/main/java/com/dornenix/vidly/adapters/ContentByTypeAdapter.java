package com.dornenix.vidly.adapters;

import android.content.Context;

import com.dornenix.vidly.models.ContentDataDto;

/**
 * The paged grid of the content of one type or category. getItem gives null for the progress row
 * that follows the items while a next page loads. Albums and seasons show the album's title and
 * art. The My List toggle shows once isAddToListAllowed(true).
 */
public class ContentByTypeAdapter extends PagedContentAdapter<ContentDataDto> {

    public ContentByTypeAdapter(Context context) {
        super(context, false);
    }

    @Override
    protected ContentDataDto getData(ContentDataDto item) {
        return item;
    }

    @Override
    protected boolean isAlbum(ContentDataDto data) {
        return "ALBUM".equals(data.getContentType()) || "SEASON".equals(data.getContentType());
    }

    /**
     * The item at position, or null for the progress row.
     */
    public ContentDataDto getItem(int position) {
        return position < items.size() ? items.get(position) : null;
    }

    public void removeAll() {
        items.clear();
        isLoadingAdded = false;
        notifyDataSetChanged();
    }

    public void isAddToListAllowed(boolean isAddToListAllowed) {
        this.showAddIcon = isAddToListAllowed;
        notifyDataSetChanged();
    }
}

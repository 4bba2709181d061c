/*
 * Serializable playlist with its id, name, thumbnail crops and one page of content items. For the
 * object to serialize, each field's type must be Serializable as well; ThumbnailListDto is.
 */
package com.dornenix.vidly.models.playlist;

import com.dornenix.vidly.models.ContentResponseDto;
import com.dornenix.vidly.models.ThumbnailListDto;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A playlist of a section: its items (one page of them) and the total count on the server.
 */
public class PlayListDto implements Serializable {
    @SerializedName("playlistId")
    private long playlistId;

    @SerializedName("playlistName")
    private String playlistName;

    @SerializedName("playlistThumbnailList")
    private ThumbnailListDto playlistThumbnailList;

    /**
     * The count on the server, not the size of dataList. For example, this can be 40 while
     * dataList holds a page of 10, so the two sizes can differ.
     */
    @SerializedName("totalContentSize")
    private int totalContentSize;

    /**
     * Holds only the loaded page, so its size is at most totalContentSize.
     */
    @SerializedName("dataList")
    private ArrayList<ContentResponseDto> dataList;

    public long getPlaylistId() {
        return playlistId;
    }

    public String getPlaylistName() {
        return playlistName;
    }

    public ThumbnailListDto getPlaylistThumbnailList() {
        return playlistThumbnailList;
    }

    public int getTotalContentSize() {
        return totalContentSize;
    }

    public ArrayList<ContentResponseDto> getDataList() {
        return dataList;
    }
}

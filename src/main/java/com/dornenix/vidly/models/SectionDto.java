package com.dornenix.vidly.models;

import com.dornenix.vidly.models.playlist.PlayListDto;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One row of a home or category screen. Content sections (MOVIE, VIDEO, TV, ALBUM, SEASON, GAME)
 * show the items of their first playlist; PLAYLIST sections show the playlists themselves.
 */
public class SectionDto implements Serializable {
    @SerializedName("sectionId")
    private int sectionId;

    @SerializedName("sectionName")
    private String sectionName;

    @SerializedName("sectionType")
    private String sectionType;

    @SerializedName("playLists")
    private ArrayList<PlayListDto> playLists;

    public int getSectionId() {
        return sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getSectionType() {
        return sectionType;
    }

    public ArrayList<PlayListDto> getPlayLists() {
        return playLists;
    }
}

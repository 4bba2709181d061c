package com.dornenix.vidly.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.dornenix.vidly.models.games.uimodel.GamesItemUiModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One catalog item: a movie, video, season, album, live channel or game. Album, season and
 * playlist items carry album fields, playable items content fields, games the game fields.
 * Serializable because lists of it travel in "extras" bundles, Parcelable because the player gets
 * it as "dataDto".
 */
public class ContentDataDto implements Serializable, Parcelable {
    @SerializedName("contentId")
    private long contentId;

    @SerializedName("albumId")
    private long albumId;

    /** MOVIE, VIDEO, TRAILER, SEASON, ALBUM, PLAYLIST, TV or GAME. */
    @SerializedName("contentType")
    private String contentType;

    @SerializedName("contentTitle")
    private String contentTitle;

    @SerializedName("albumTitle")
    private String albumTitle;

    @SerializedName("categoryTitle")
    private String categoryTitle;

    @SerializedName("genreTitle")
    private String genreTitle;

    @SerializedName("description")
    private String description;

    @SerializedName("contentThumbnailList")
    private ThumbnailListDto contentThumbnailList;

    @SerializedName("albumThumbnailList")
    private ThumbnailListDto albumThumbnailList;

    /** Number of items in the album or season. */
    @SerializedName("totalContent")
    private int totalContent;

    /** 1 when the item plays without a subscription. */
    @SerializedName("isFree")
    private int isFree;

    /** Seconds a non-subscriber may watch; 0 means no preview. */
    @SerializedName("freeStreamDuration")
    private long freeStreamDuration;

    /** Seconds of this item the user has already watched. */
    @SerializedName("durationListened")
    private long durationListened;

    /** 1 when the item belongs to the bluTv add-on, which needs the user's consent. */
    @SerializedName("isForBlutv")
    private int isForBlutv;

    @SerializedName("adaptiveStreamLinks")
    private ArrayList<AdaptiveStreamLinkDto> adaptiveStreamLinks;

    // Game items (contentType GAME) carry the game's own fields.
    @SerializedName("title")
    private String title;

    @SerializedName("gameThumbnailList")
    private ThumbnailListDto gameThumbnailList;

    @SerializedName("subcategoryTitle")
    private String subcategoryTitle;

    /** Comma-separated screenshot URLs. */
    @SerializedName("thumbList")
    private String thumbList;

    @SerializedName("stars")
    private int stars;

    @SerializedName("downloads")
    private int downloads;

    @SerializedName("gameCode")
    private String gameCode;

    @SerializedName("ageRating")
    private int ageRating;

    public ContentDataDto() {
    }

    protected ContentDataDto(Parcel in) {
        contentId = in.readLong();
        albumId = in.readLong();
        contentType = in.readString();
        contentTitle = in.readString();
        albumTitle = in.readString();
        categoryTitle = in.readString();
        genreTitle = in.readString();
        description = in.readString();
        contentThumbnailList = in.readParcelable(ThumbnailListDto.class.getClassLoader());
        albumThumbnailList = in.readParcelable(ThumbnailListDto.class.getClassLoader());
        totalContent = in.readInt();
        isFree = in.readInt();
        freeStreamDuration = in.readLong();
        durationListened = in.readLong();
        isForBlutv = in.readInt();
        adaptiveStreamLinks = in.createTypedArrayList(AdaptiveStreamLinkDto.CREATOR);
        title = in.readString();
        gameThumbnailList = in.readParcelable(ThumbnailListDto.class.getClassLoader());
        subcategoryTitle = in.readString();
        thumbList = in.readString();
        stars = in.readInt();
        downloads = in.readInt();
        gameCode = in.readString();
        ageRating = in.readInt();
    }

    public long getContentId() {
        return contentId;
    }

    public long getAlbumId() {
        return albumId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public String getGenreTitle() {
        return genreTitle;
    }

    public String getDescription() {
        return description;
    }

    public ThumbnailListDto getContentThumbnailList() {
        return contentThumbnailList;
    }

    public ThumbnailListDto getAlbumThumbnailList() {
        return albumThumbnailList;
    }

    public int getTotalContent() {
        return totalContent;
    }

    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public long getFreeStreamDuration() {
        return freeStreamDuration;
    }

    public long getDurationListened() {
        return durationListened;
    }

    public int getIsForBlutv() {
        return isForBlutv;
    }

    public ArrayList<AdaptiveStreamLinkDto> getAdaptiveStreamLinks() {
        return adaptiveStreamLinks;
    }

    /**
     * The game detail screen's model of a game item. Missing texts and images become "", and a
     * null thumbList gives no screenshots; for example ageRating 12 shows as "12+".
     */
    public GamesItemUiModel toGameUIItemModel() {
        List<String> screenShots = new ArrayList<>();
        if (thumbList != null) {
            screenShots.addAll(Arrays.asList(thumbList.split(",")));
        }
        GamesItemUiModel model = new GamesItemUiModel(
                orEmpty(title),
                gameThumbnailList == null ? "" : orEmpty(gameThumbnailList.getMobileSquare()),
                orEmpty(subcategoryTitle),
                screenShots);
        model.setStars(String.valueOf(stars));
        model.setDownloads(String.valueOf(downloads));
        model.setBgDetailImgage(gameThumbnailList == null ? "" : orEmpty(gameThumbnailList.getMobileHorizontal()));
        model.setUigameCode(orEmpty(gameCode));
        model.setAgeRAting(ageRating + "+");
        model.setCategryTitle(orEmpty(categoryTitle));
        model.setSubCategoryTitle(orEmpty(subcategoryTitle));
        return model;
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Two items are equal when they have the same content id, so an item from a stream-link
     * response is found in the sibling list it was opened from.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ContentDataDto)) return false;
        return contentId == ((ContentDataDto) o).contentId;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(contentId);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(contentId);
        dest.writeLong(albumId);
        dest.writeString(contentType);
        dest.writeString(contentTitle);
        dest.writeString(albumTitle);
        dest.writeString(categoryTitle);
        dest.writeString(genreTitle);
        dest.writeString(description);
        dest.writeParcelable(contentThumbnailList, flags);
        dest.writeParcelable(albumThumbnailList, flags);
        dest.writeInt(totalContent);
        dest.writeInt(isFree);
        dest.writeLong(freeStreamDuration);
        dest.writeLong(durationListened);
        dest.writeInt(isForBlutv);
        dest.writeTypedList(adaptiveStreamLinks);
        dest.writeString(title);
        dest.writeParcelable(gameThumbnailList, flags);
        dest.writeString(subcategoryTitle);
        dest.writeString(thumbList);
        dest.writeInt(stars);
        dest.writeInt(downloads);
        dest.writeString(gameCode);
        dest.writeInt(ageRating);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ContentDataDto> CREATOR = new Creator<ContentDataDto>() {
        @Override
        public ContentDataDto createFromParcel(Parcel in) {
            return new ContentDataDto(in);
        }

        @Override
        public ContentDataDto[] newArray(int size) {
            return new ContentDataDto[size];
        }
    };
}

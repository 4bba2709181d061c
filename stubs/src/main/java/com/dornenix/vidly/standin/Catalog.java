/*
 * Stand-in for the API server's catalog: the data file standin/catalog.json (genres, categories, the
 * home sections, sections, albums and items; its "_standsInFor" says what each part means), read once,
 * and the app's JSON shapes of it (Content, Playlist, Section, menu entry), with image paths made
 * URLs on the server's base URL. An album id in a section stands for the album's entry (contentType
 * SEASON or ALBUM, contentId = its first episode); a section's one playlist has the section's id.
 */
package com.dornenix.vidly.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Catalog {
    /** The live TV category. */
    public static final long LIVE_TV = 444;

    static final class Data {
        List<Genre> genres;
        List<Category> categories;
        List<Integer> home;
        List<Section> sections;
        List<Album> albums;
        List<Item> items;
    }

    public static final class Genre {
        public int id;
        public String title;
    }

    /** A category: a menu entry of the TV side menu (when inMenu) and the sections it opens. */
    public static final class Category {
        public long id;
        public String title;
        public String contentType;
        /** Path on the API server of the menu icon. */
        public String image;
        public boolean inMenu;
        /** The countries that have it; empty = every country. */
        public List<Integer> countryIds;
        /** The operators whose users see it in the menu; empty = every operator (and none). */
        public List<Integer> operatorIds;
        public List<Integer> sectionIds;

        public boolean inCountry(int countryId) {
            return countryIds == null || countryIds.isEmpty() || countryIds.contains(countryId);
        }

        public boolean forOperator(int operatorId) {
            return operatorIds == null || operatorIds.isEmpty() || operatorIds.contains(operatorId);
        }
    }

    /** A section: a row of items of one type (MOVIE, SEASON, ALBUM, TV or GAME), or of playlists (PLAYLIST). */
    public static final class Section {
        public int id;
        public String name;
        public String type;
        /** Item ids and album ids, in order. */
        public List<Long> contentIds;
        /** A PLAYLIST section's playlists: the ids of the sections that are its playlists, in order. */
        public List<Integer> playlistIds;
    }

    /** A season or a music album. */
    public static final class Album {
        public long albumId;
        /** SEASON or ALBUM. */
        public String contentType;
        public String title;
        public long categoryId;
        public int genreId;
        public String description;
        public String image;
        /** Its episodes or tracks, in order. */
        public List<Long> contentIds;
    }

    /** A movie, an episode or track, a live channel (contentId = channel id) or a game. */
    public static final class Item {
        public long contentId;
        public String contentType;
        public String title;
        public long categoryId;
        public int genreId;
        public String description;
        public String image;
        public int isFree;
        public long freeStreamDuration;
        public int isForBlutv;
        /** Length in seconds (not for live channels and games). */
        public long duration;
        /** Path on the API server of the stream. */
        public String streamUrl;
        /** Its renditions besides the master playlist (e.g. 720p): each is <quality>.m3u8 beside streamUrl. */
        public List<String> qualities;
        public List<String> cast;
        // Games only.
        public String subcategoryTitle;
        public List<String> screenshots;
        public int stars;
        public int downloads;
        public String gameCode;
        public int ageRating;
        /** The album the item is in (from the albums' lists), or null. */
        transient Album album;

        public Album album() {
            return album;
        }
    }

    private final Data data;
    private final Map<Long, Category> categories = new HashMap<>();
    private final Map<Integer, Section> sections = new HashMap<>();
    private final Map<Long, Album> albums = new HashMap<>();
    private final Map<Long, Item> items = new HashMap<>();

    public Catalog() {
        try (InputStream in = Catalog.class.getResourceAsStream("/standin/catalog.json")) {
            data = StandInServer.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        } catch (IOException e) {
            throw new IllegalStateException("standin/catalog.json can't be read", e);
        }
        for (Category category : data.categories) categories.put(category.id, category);
        for (Section section : data.sections) sections.put(section.id, section);
        for (Item item : data.items) items.put(item.contentId, item);
        for (Album album : data.albums) {
            if (items.containsKey(album.albumId)) throw new IllegalStateException("Album id " + album.albumId + " is an item id too");
            albums.put(album.albumId, album);
            for (long id : album.contentIds) {
                if (item(id) == null) throw new IllegalStateException("Album " + album.albumId + " lists unknown item " + id);
                item(id).album = album;
            }
        }
        for (Section section : data.sections) {
            for (long id : section.contentIds) {
                if (!items.containsKey(id) && !albums.containsKey(id)) {
                    throw new IllegalStateException("Section " + section.id + " lists unknown id " + id);
                }
            }
        }
        for (Category category : data.categories) {
            for (int id : category.sectionIds) {
                if (section(id) == null) throw new IllegalStateException("Category " + category.id + " lists unknown section " + id);
            }
        }
        for (int id : data.home) {
            if (section(id) == null) throw new IllegalStateException("Home lists unknown section " + id);
        }
    }

    // ----- look-ups -----

    /** The categories in menu order. */
    public List<Category> categories() {
        return data.categories;
    }

    /** The category with that id, or null. */
    public Category category(long id) {
        return categories.get(id);
    }

    /** The sections of the home screen, in order. */
    public List<Section> homeSections() {
        List<Section> list = new ArrayList<>();
        for (int id : data.home) list.add(section(id));
        return list;
    }

    /** The section with that id, or null. */
    public Section section(int id) {
        return sections.get(id);
    }

    /** The item with that id, or null. */
    public Item item(long id) {
        return items.get(id);
    }

    /** Every item, in catalog order. */
    public List<Item> items() {
        return data.items;
    }

    /** The album with that id, or null. */
    public Album album(long id) {
        return albums.get(id);
    }

    /** The title of the genre, or null. */
    public String genreTitle(int id) {
        for (Genre genre : data.genres) {
            if (genre.id == id) return genre.title;
        }
        return null;
    }

    /** The ids (items and albums) of the section, only those of the genre unless genreId is 0. */
    public List<Long> entries(Section section, int genreId) {
        List<Long> list = new ArrayList<>();
        for (long id : section.contentIds) {
            Album album = albums.get(id);
            if (genreId == 0 || (album != null ? album.genreId : items.get(id).genreId) == genreId) list.add(id);
        }
        return list;
    }

    // ----- the app's shapes -----

    /** A Content: the item, or the album's entry, with that id. */
    public JsonObject content(long id, String baseUrl) {
        Album album = albums.get(id);
        return album != null ? albumEntry(album, baseUrl) : itemContent(items.get(id), baseUrl);
    }

    private JsonObject itemContent(Item item, String baseUrl) {
        JsonObject json = new JsonObject();
        json.addProperty("contentId", item.contentId);
        json.addProperty("albumId", item.album != null ? item.album.albumId : 0);
        json.addProperty("contentType", item.contentType);
        json.addProperty("contentTitle", item.title);
        if (item.album != null) json.addProperty("albumTitle", item.album.title);
        json.addProperty("categoryTitle", categoryTitle(item.categoryId));
        json.addProperty("genreTitle", genreTitle(item.genreId));
        json.addProperty("description", item.description);
        json.add("contentThumbnailList", thumbs(item.image, baseUrl));
        if (item.album != null) json.add("albumThumbnailList", thumbs(item.album.image, baseUrl));
        json.addProperty("totalContent", item.album != null ? item.album.contentIds.size() : 0);
        json.addProperty("isFree", item.isFree);
        json.addProperty("freeStreamDuration", item.freeStreamDuration);
        json.addProperty("durationListened", 0);
        json.addProperty("isForBlutv", item.isForBlutv);
        if ("GAME".equals(item.contentType)) {
            json.addProperty("title", item.title);
            json.add("gameThumbnailList", thumbs(item.image, baseUrl));
            json.addProperty("subcategoryTitle", item.subcategoryTitle);
            List<String> urls = new ArrayList<>();
            for (String path : item.screenshots) urls.add(baseUrl + path);
            json.addProperty("thumbList", String.join(",", urls));
            json.addProperty("stars", item.stars);
            json.addProperty("downloads", item.downloads);
            json.addProperty("gameCode", item.gameCode);
            json.addProperty("ageRating", item.ageRating);
        }
        return json;
    }

    private JsonObject albumEntry(Album album, String baseUrl) {
        JsonObject json = new JsonObject();
        json.addProperty("contentId", album.contentIds.get(0));
        json.addProperty("albumId", album.albumId);
        json.addProperty("contentType", album.contentType);
        json.addProperty("contentTitle", album.title);
        json.addProperty("albumTitle", album.title);
        json.addProperty("categoryTitle", categoryTitle(album.categoryId));
        json.addProperty("genreTitle", genreTitle(album.genreId));
        json.addProperty("description", album.description);
        json.add("contentThumbnailList", thumbs(album.image, baseUrl));
        json.add("albumThumbnailList", thumbs(album.image, baseUrl));
        json.addProperty("totalContent", album.contentIds.size());
        json.addProperty("isFree", 0);
        json.addProperty("freeStreamDuration", 0);
        json.addProperty("durationListened", 0);
        json.addProperty("isForBlutv", 0);
        return json;
    }

    /** The section's Playlist: the page of its entries (Items) and the count of all of them. */
    public JsonObject playlist(Section section, List<Long> page, int total, String baseUrl) {
        JsonObject json = new JsonObject();
        json.addProperty("playlistId", section.id);
        json.addProperty("playlistName", section.name);
        JsonObject first = content(section.contentIds.get(0), baseUrl);
        json.add("playlistThumbnailList", first.get("contentThumbnailList"));
        json.addProperty("totalContentSize", total);
        JsonArray dataList = new JsonArray();
        for (long id : page) {
            JsonObject entry = new JsonObject();
            entry.add("data", content(id, baseUrl));
            dataList.add(entry);
        }
        json.add("dataList", dataList);
        return json;
    }

    /** A Section with its one playlist. */
    public JsonObject section(Section section, JsonObject playlist) {
        JsonArray playLists = new JsonArray();
        playLists.add(playlist);
        return section(section, playLists);
    }

    /** A Section with its playlists (a PLAYLIST section's). */
    public JsonObject section(Section section, JsonArray playLists) {
        JsonObject json = new JsonObject();
        json.addProperty("sectionId", section.id);
        json.addProperty("sectionName", section.name);
        json.addProperty("sectionType", section.type);
        json.add("playLists", playLists);
        return json;
    }

    /** A menu entry of the TV side menu. */
    public JsonObject menuEntry(Category category, String baseUrl) {
        JsonObject json = new JsonObject();
        json.addProperty("title", category.title);
        json.addProperty("categoryId", category.id);
        json.addProperty("contentType", category.contentType);
        json.addProperty("image", baseUrl + category.image);
        return json;
    }

    /** The thumbnail list of an image path: its four crops. */
    static JsonObject thumbs(String image, String baseUrl) {
        JsonObject json = new JsonObject();
        json.addProperty("horizontal", baseUrl + image + "/horizontal.jpg");
        json.addProperty("mobileHorizontal", baseUrl + image + "/mobile-horizontal.jpg");
        json.addProperty("mobileSquare", baseUrl + image + "/mobile-square.jpg");
        json.addProperty("square", baseUrl + image + "/square.jpg");
        return json;
    }

    private String categoryTitle(long id) {
        Category category = categories.get(id);
        return category != null ? category.title : null;
    }
}

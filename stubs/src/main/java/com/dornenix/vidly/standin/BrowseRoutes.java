/*
 * Stand-in for the app's API server, part two of several: the live channel, stream link,
 * content-by-type, sub-category, album, playlist, cast, bluTv consent, my-list, keep-watching
 * and TV search calls (the listings are ApiServer's category and section routes; the phone's search filters the
 * content-by-type list, so it makes no search call). Registered by ApiServer; answers from the
 * shared StandInState and its catalog. A stream is "00" (all of it) only for a subscribed user, else
 * "03" (the item's free or preview terms); a playable item without a streamUrl is refused ("04"
 * with the reason). A stream's links are its master playlist ("auto") and the item's renditions.
 * The sub-categories of a category are its sections.
 */
package com.dornenix.vidly.standin;

import static com.dornenix.vidly.standin.ApiServer.ok;
import static com.dornenix.vidly.standin.StandInServer.BAD_REQUEST;
import static com.dornenix.vidly.standin.StandInServer.NOT_FOUND;
import static com.dornenix.vidly.standin.StandInServer.error;

import com.dornenix.vidly.standin.StandInServer.BadRequest;
import com.dornenix.vidly.standin.StandInServer.Reply;
import com.dornenix.vidly.standin.StandInServer.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class BrowseRoutes {
    static final String REFUSED = "04";

    private final ApiServer api;
    private final StandInState state;

    private BrowseRoutes(ApiServer api, StandInState state) {
        this.api = api;
        this.state = state;
    }

    static void register(ApiServer api, StandInState state) {
        BrowseRoutes routes = new BrowseRoutes(api, state);
        api.route("GET", "/v2/content/liveChannels", routes::liveChannels);
        api.route("GET", "/v2/content/keepWatching", routes::keepWatching);
        api.route("GET", "/v2/content/cast", routes::cast);
        api.route("GET", "/v2/content/album", routes::album);
        api.route("GET", "/v2/content/playlist", routes::playlist);
        api.route("GET", "/v2/content/byType", routes::byType);
        api.route("GET", "/v2/content/search", routes::search);
        api.route("GET", "/v2/content/subCategories", routes::subCategories);
        api.route("POST", "/v2/content/blueTvConsent", routes::blueTvConsent);
        api.route("GET", "/v2/user/myList", routes::myList);
        api.route("POST", "/v2/user/myList", routes::addOrRemove);
        api.route("GET", "/v2/stream/content", routes::streamLink);
        api.route("GET", "/v2/stream/liveChannel", routes::liveChannelStream);
    }

    /** GET v2/content/liveChannels, headers categoryId (444), userId: the TV items of that category. */
    private Reply liveChannels(Request request) {
        long categoryId = request.intHeader("categoryId", (int) Catalog.LIVE_TV);
        Catalog catalog = state.catalog();
        Catalog.Category category = catalog.category(categoryId);
        if (category == null) return error(404, NOT_FOUND, "No category with id " + categoryId);
        JsonArray list = new JsonArray();
        List<Long> ids = new ArrayList<>();
        for (Catalog.Section section : sections(category)) {
            for (long id : section.contentIds) if (!ids.contains(id)) ids.add(id);
        }
        for (long id : ids) {
            Catalog.Item item = catalog.item(id);
            if (item != null && "TV".equals(item.contentType)) {
                JsonObject channel = new JsonObject();
                channel.addProperty("id", item.contentId);
                channel.addProperty("title", item.title);
                channel.addProperty("image", api.baseUrl() + item.image + "/square.jpg");
                list.add(channel);
            }
        }
        return flagged(list.isEmpty() ? error(200, NOT_FOUND, "No live channels") : ok("Live channels", list));
    }

    /** GET v2/content/search, headers keyword, countryId: the items of that country whose title holds the keyword. */
    private Reply search(Request request) {
        String keyword = request.header("keyword");
        if (keyword == null || keyword.trim().isEmpty()) return error(400, BAD_REQUEST, "The keyword header is missing");
        int countryId = request.intHeader("countryId", 0);
        JsonArray top = new JsonArray();
        for (Catalog.Item item : state.catalog().items()) {
            Catalog.Category category = state.catalog().category(item.categoryId);
            if (!item.title.toLowerCase().contains(keyword.trim().toLowerCase()) || (category != null && !category.inCountry(countryId))) continue;
            JsonObject hit = new JsonObject();
            hit.addProperty("id", item.contentId);
            hit.addProperty("title", item.title);
            hit.addProperty("thumb", api.baseUrl() + item.image + "/horizontal.jpg");
            top.add(hit);
        }
        JsonObject data = new JsonObject();
        data.add("top", top);
        return ok("Search", data);
    }

    /** GET v2/content/keepWatching, headers userId, start, limit: the items the user started, last first. */
    private Reply keepWatching(Request request) {
        StandInState.User user = state.user(request.header("userId"));
        if (user == null) return flagged(error(200, NOT_FOUND, "Sign in to keep watching"));
        List<Long> ids;
        synchronized (user.watched) {
            ids = new ArrayList<>(user.watched.keySet());
        }
        java.util.Collections.reverse(ids);
        ids = page(ids, request.intHeader("start", 0), request.intHeader("limit", 40));
        if (ids.isEmpty()) return flagged(error(200, NOT_FOUND, "Nothing to keep watching"));
        return flagged(ok("Keep watching", playlist(0, "Keep watching", ids, user.watched.size(), user)));
    }

    /** GET v2/content/cast, header contentId: the item's cast as titles. */
    private Reply cast(Request request) {
        Catalog.Item item = state.catalog().item(longHeader(request, "contentId"));
        if (item == null) return error(404, NOT_FOUND, "No content with id " + request.header("contentId"));
        JsonArray list = new JsonArray();
        if (item.cast != null) {
            for (String name : item.cast) {
                JsonObject artist = new JsonObject();
                artist.addProperty("title", name);
                list.add(artist);
            }
        }
        return list.isEmpty() ? error(200, NOT_FOUND, "No cast for " + item.title) : ok("Cast of " + item.title, list);
    }

    /** GET v2/content/album, headers albumId, start, limit: a page of the album's items (Content). */
    private Reply album(Request request) {
        Catalog.Album album = state.catalog().album(longHeader(request, "albumId"));
        if (album == null) return error(200, NOT_FOUND, "No album with id " + request.header("albumId"));
        JsonArray list = new JsonArray();
        for (long id : page(album.contentIds, request.intHeader("start", 0), request.intHeader("limit", 20))) {
            list.add(state.catalog().content(id, api.baseUrl()));
        }
        return list.isEmpty() ? error(200, BAD_REQUEST, "NO MORE CONTENT") : ok(album.title, list);
    }

    /** GET v2/content/playlist, headers playlistId (a section's id), start, limit: a page of its Items. */
    private Reply playlist(Request request) {
        Catalog.Section section = state.catalog().section((int) longHeader(request, "playlistId"));
        if (section == null) return flagged(error(200, NOT_FOUND, "No playlist with id " + request.header("playlistId")));
        List<Long> ids = page(section.contentIds, request.intHeader("start", 0), request.intHeader("limit", 20));
        return flagged(ok(section.name, playlist(section.id, section.name, ids, section.contentIds.size(), null)));
    }

    /**
     * GET v2/content/byType, headers contentType, categoryId ("" = every category of the type, a
     * category id, or a sub-category = section id), genreId (-1 = all), start, limit: a page of the
     * entries of that type.
     */
    private Reply byType(Request request) {
        String type = request.header("contentType");
        if (type == null || type.isEmpty()) return error(400, BAD_REQUEST, "The contentType header is missing");
        Catalog catalog = state.catalog();
        String categoryId = request.header("categoryId");
        List<Catalog.Section> sections = new ArrayList<>();
        if (categoryId == null || categoryId.isEmpty()) {
            for (Catalog.Category category : catalog.categories()) {
                if (category.contentType.equalsIgnoreCase(type) && category.forOperator(0)) sections.addAll(sections(category));
            }
        } else {
            long id = longHeader(request, "categoryId");
            Catalog.Category category = catalog.category(id);
            Catalog.Section section = id <= Integer.MAX_VALUE ? catalog.section((int) id) : null;
            if (category != null) sections.addAll(sections(category));
            else if (section != null) sections.add(section);
            else return error(404, NOT_FOUND, "No category with id " + categoryId);
        }
        String genre = request.header("genreId");
        int genreId = genre == null || genre.isEmpty() || genre.trim().equals("-1") ? 0 : request.intHeader("genreId", 0);
        List<Long> ids = new ArrayList<>();
        for (Catalog.Section section : sections) {
            for (long id : catalog.entries(section, genreId)) {
                if (!ids.contains(id) && type.equalsIgnoreCase(catalog.content(id, "").get("contentType").getAsString())) ids.add(id);
            }
        }
        JsonArray list = new JsonArray();
        for (long id : page(ids, request.intHeader("start", 0), request.intHeader("limit", 20))) {
            list.add(catalog.content(id, api.baseUrl()));
        }
        return flagged(list.isEmpty() ? error(200, BAD_REQUEST, "NO MORE CONTENT") : ok(type, list));
    }

    /** GET v2/content/subCategories, headers contentType, categoryId ("" = every category of the type): their sections. */
    private Reply subCategories(Request request) {
        String type = request.header("contentType");
        String categoryId = request.header("categoryId");
        JsonArray list = new JsonArray();
        for (Catalog.Category category : state.catalog().categories()) {
            boolean wanted = categoryId == null || categoryId.isEmpty()
                    ? category.contentType.equalsIgnoreCase(type) : String.valueOf(category.id).equals(categoryId.trim());
            if (!wanted) continue;
            for (Catalog.Section section : sections(category)) {
                JsonObject sub = new JsonObject();
                sub.addProperty("id", section.id);
                sub.addProperty("title", section.name);
                sub.addProperty("categoryId", category.id);
                list.add(sub);
            }
        }
        return flagged(list.isEmpty() ? error(200, NOT_FOUND, "No sub-categories") : ok("Sub-categories", list));
    }

    /** POST v2/content/blueTvConsent, body {key (user id or device id), contentId, deviceId}: a user's consent sets blutvStatus 1. */
    private Reply blueTvConsent(Request request) {
        JsonObject body = request.json();
        String key = string(body, "key");
        if (key == null || key.isEmpty()) return error(400, BAD_REQUEST, "The key is missing");
        Catalog.Item item = state.catalog().item(longValue(string(body, "contentId")));
        if (item == null || item.isForBlutv != 1) return error(200, NOT_FOUND, "This content is not part of the bluTv add-on");
        StandInState.User user = state.user(key);
        if (user != null) user.blutvStatus = 1;
        return ok("bluTv add-on activated", null);
    }

    /** GET v2/user/myList, headers userId, start, limit: a page of the user's list (Content), last added first. */
    private Reply myList(Request request) {
        StandInState.User user = state.user(request.header("userId"));
        if (user == null) return flagged(error(404, NOT_FOUND, "No user with id " + request.header("userId")));
        List<Long> ids = new ArrayList<>(user.likedContentIds);
        java.util.Collections.reverse(ids);
        JsonArray list = new JsonArray();
        for (long id : page(ids, request.intHeader("start", 0), request.intHeader("limit", 20))) {
            list.add(content(id, user));
        }
        return flagged(list.isEmpty() ? error(200, NOT_FOUND, "Your list is empty") : ok("My list", list));
    }

    /** POST v2/user/myList, body {action ADD|REMOVE, contentId, userId}: the user's updated profile. */
    private Reply addOrRemove(Request request) {
        JsonObject body = request.json();
        StandInState.User user = state.user(string(body, "userId"));
        if (user == null) return error(404, NOT_FOUND, "No user with id " + string(body, "userId"));
        long contentId = longValue(string(body, "contentId"));
        if (state.catalog().item(contentId) == null && state.catalog().album(contentId) == null) {
            return error(404, NOT_FOUND, "No content with id " + contentId);
        }
        String action = string(body, "action");
        if ("ADD".equals(action)) {
            if (!user.likedContentIds.contains(contentId)) user.likedContentIds.add(contentId);
            return ok("Added to your list", api.userContent(user));
        } else if ("REMOVE".equals(action)) {
            user.likedContentIds.remove(contentId);
            return ok("Removed from your list", api.userContent(user));
        }
        return error(400, BAD_REQUEST, "The action must be ADD or REMOVE: " + action);
    }

    /** GET v2/stream/content, headers contentId, userId: the item with its stream links and the user's entitlement. */
    private Reply streamLink(Request request) {
        long contentId = longHeader(request, "contentId");
        Catalog.Item item = state.catalog().item(contentId);
        if (item == null || "GAME".equals(item.contentType)) return error(200, NOT_FOUND, "No content with id " + contentId);
        if (item.streamUrl == null) return error(200, REFUSED, item.title + " can't be streamed at the moment");
        StandInState.User user = state.user(request.header("userId"));
        JsonObject content = content(contentId, user);
        JsonArray links = new JsonArray();
        JsonObject link = new JsonObject();
        link.addProperty("quality", "auto");
        link.addProperty("url", api.baseUrl() + item.streamUrl);
        links.add(link);
        for (String quality : item.qualities != null ? item.qualities : List.<String>of()) {
            JsonObject rendition = new JsonObject();
            rendition.addProperty("quality", quality);
            rendition.addProperty("url", api.baseUrl() + item.streamUrl.substring(0, item.streamUrl.lastIndexOf('/') + 1) + quality + ".m3u8");
            links.add(rendition);
        }
        content.add("adaptiveStreamLinks", links);
        if (user != null && user.subscribed) return ok("Enjoy " + item.title, content);
        Reply reply = ok(user == null ? "Sign in and subscribe to watch all of it" : "Subscribe to watch all of it", content);
        ((JsonObject) reply.body()).addProperty("respCode", StandInServer.METHOD_NOT_ALLOWED);
        return reply;
    }

    /** GET v2/stream/liveChannel, headers channelId, userId: the channel's stream and the user's entitlement. */
    private Reply liveChannelStream(Request request) {
        long channelId = longHeader(request, "channelId");
        Catalog.Item item = state.catalog().item(channelId);
        if (item == null || !"TV".equals(item.contentType)) return error(200, NOT_FOUND, "No live channel with id " + channelId);
        StandInState.User user = state.user(request.header("userId"));
        JsonObject stream = new JsonObject();
        stream.addProperty("streamUrl", api.baseUrl() + item.streamUrl);
        stream.addProperty("freeStreamDuration", item.freeStreamDuration);
        stream.addProperty("isFree", item.isFree);
        if (user != null && user.subscribed) return ok(item.title, stream);
        Reply reply = ok("Please subscribe to continue", stream);
        ((JsonObject) reply.body()).addProperty("respCode", StandInServer.METHOD_NOT_ALLOWED);
        return reply;
    }

    /** The entry as Content, with the user's resume point. */
    private JsonObject content(long id, StandInState.User user) {
        JsonObject content = state.catalog().content(id, api.baseUrl());
        Long watched = user != null ? user.watched.get(id) : null;
        if (watched != null) content.addProperty("durationListened", watched);
        return content;
    }

    private JsonObject playlist(int id, String name, List<Long> ids, int total, StandInState.User user) {
        JsonObject json = new JsonObject();
        json.addProperty("playlistId", id);
        json.addProperty("playlistName", name);
        json.addProperty("totalContentSize", total);
        JsonArray dataList = new JsonArray();
        for (long entry : ids) {
            JsonObject item = new JsonObject();
            item.add("data", content(entry, user));
            dataList.add(item);
        }
        json.add("dataList", dataList);
        return json;
    }

    private List<Catalog.Section> sections(Catalog.Category category) {
        List<Catalog.Section> list = new ArrayList<>();
        for (int id : category.sectionIds) list.add(state.catalog().section(id));
        return list;
    }

    /** The reply with "isSuccess" as the app's models read it (true for respCode "00"). */
    private static Reply flagged(Reply reply) {
        JsonObject body = (JsonObject) reply.body();
        body.addProperty("isSuccess", StandInServer.OK.equals(body.get("respCode").getAsString()));
        return reply;
    }

    private static <T> List<T> page(List<T> list, int offset, int size) {
        int from = Math.min(offset, list.size());
        return new ArrayList<>(list.subList(from, (int) Math.min(list.size(), (long) from + size)));
    }

    private static long longHeader(Request request, String name) {
        try {
            return longValue(request.header(name));
        } catch (BadRequest e) {
            throw new BadRequest("The " + name + " header is missing or not a number: " + request.header(name));
        }
    }

    private static long longValue(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (NullPointerException | NumberFormatException e) {
            throw new BadRequest("Not a number: " + value);
        }
    }

    private static String string(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}

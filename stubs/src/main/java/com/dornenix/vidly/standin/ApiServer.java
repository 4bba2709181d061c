/*
 * Stand-in for the app's API server (base URL setting vidly.api.url, RetroAPIClient.getApiClient()).
 * Answers from the shared StandInState. Every answer is the envelope
 * {"success":..,"respCode":..,"msg":..,"respData":..} (decryptHeaderMsisdn has its own names, as
 * DecryptMsisdnResponse reads them; v2/content/section adds "isSuccess", as GetPlayListsResponse reads
 * it); an error has the proper HTTP status and respCode "01" (bad or missing input) or "02" (not
 * found). Where the contract makes an outcome a business answer, it is 200 with that respCode: an
 * unknown user in v2/user/details ("02"), and an empty page of sections ("01", "NO MORE CONTENT").
 * The content routes answer from the catalog (StandInState.catalog(), standin/catalog.json).
 * To add a route: one line in the constructor and one method that returns a Reply.
 */
package com.dornenix.vidly.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ApiServer extends StandInServer {
    private final StandInState state;

    public ApiServer(StandInState state) {
        this.state = state;
        route("GET", "/v2/user/operators", this::operators);
        route("GET", "/v2/user/countries", this::countries);
        route("GET", "/v2/user/integration/decryptHeaderMsisdn", this::decryptHeaderMsisdn);
        route("GET", "/v2/user/config/appConfig", this::appConfig);
        route("GET", "/v2/user/integration/install", this::install);
        route("GET", "/v2/user/details", this::userDetails);
        route("GET", "/v2/content/navigation", this::navigation);
        route("GET", "/v2/content/home", this::home);
        route("GET", "/v2/content/category", this::category);
        route("GET", "/v2/content/section", this::section);
        AuthRoutes.register(this, state);
        BrowseRoutes.register(this, state);
        PaymentRoutes.register(this, state);
    }

    /** The success envelope; a null respData is left out. */
    static Reply ok(String msg, JsonElement respData) {
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.addProperty("respCode", OK);
        body.addProperty("msg", msg);
        if (respData != null) body.add("respData", respData);
        return new Reply(200, body);
    }

    /** GET v2/user/operators, header countryCode: the mobile operators of that country. */
    private Reply operators(Request request) {
        String code = request.header("countryCode");
        if (code == null || code.isEmpty()) return error(400, BAD_REQUEST, "The countryCode header is missing");
        StandInState.Country country = state.countryByCode(code);
        if (country == null || country.operators.isEmpty()) {
            return error(404, NOT_FOUND, "No operators for country " + code);
        }
        JsonArray list = new JsonArray();
        for (StandInState.Operator operator : country.operators) {
            JsonObject item = new JsonObject();
            item.addProperty("id", operator.id);
            item.addProperty("image", baseUrl() + operator.image);
            list.add(item);
        }
        JsonObject respData = new JsonObject();
        respData.add("operatorsList", list);
        return ok("Operators of " + country.name, respData);
    }

    /** GET v2/user/countries: the countries the app serves (GetAllCountriesResponseDto's countryList). */
    private Reply countries(Request request) {
        JsonArray list = new JsonArray();
        for (StandInState.Country country : state.countries()) {
            JsonObject item = new JsonObject();
            item.addProperty("id", country.id);
            item.addProperty("countryName", country.name);
            item.addProperty("shortName", country.code);
            item.addProperty("isActive", true);
            list.add(item);
        }
        JsonObject respData = new JsonObject();
        respData.add("countryList", list);
        return ok("Countries", respData);
    }

    /** GET v2/user/integration/decryptHeaderMsisdn, header encryptedId: the number the gateway encrypted. */
    private Reply decryptHeaderMsisdn(Request request) {
        String encryptedId = request.header("encryptedId");
        if (encryptedId == null) return error(400, BAD_REQUEST, "The encryptedId header is missing");
        String msisdn = state.decrypt(encryptedId);
        JsonObject body = new JsonObject();
        body.addProperty("isSuccess", msisdn != null);
        body.addProperty("respCode", msisdn != null ? OK : BAD_REQUEST);
        body.addProperty("msg", msisdn != null ? "" : "The encrypted id could not be decrypted");
        body.addProperty("respData", msisdn != null ? msisdn : "");
        return new Reply(200, body);
    }

    /**
     * GET v2/user/config/appConfig, headers userId (absent or unknown = guest), app, countryId: the
     * UserConfig of that user in that country.
     */
    private Reply appConfig(Request request) {
        String countryId = request.header("countryId");
        int id;
        try {
            id = Integer.parseInt(countryId);
        } catch (NumberFormatException e) {
            return error(400, BAD_REQUEST, "The countryId header is missing or not a number");
        }
        StandInState.Country country = state.countryById(id);
        if (country == null) return error(404, NOT_FOUND, "No country with id " + id);
        StandInState.User user = state.user(request.header("userId"));
        String status = user == null ? "GUEST" : user.subscribed ? "SUBSCRIBED" : "UNSUBSCRIBED";
        StandInState.Activation activation = country.activation.get(status);
        JsonObject config = new JsonObject();
        config.addProperty("activated", user != null && user.subscribed);
        config.addProperty("userStatus", status);
        config.addProperty("showPayments", country.showPayments);
        config.addProperty("activationText", activation.text);
        config.addProperty("activationSubText", activation.subText);
        config.addProperty("activationUrl", baseUrl() + country.activationUrl);
        return ok("App config of " + country.name, config);
    }

    /** GET v2/user/integration/install, headers deviceId, referer, utm_*, gclid, app: records the install. */
    private Reply install(Request request) {
        String deviceId = request.header("deviceId");
        if (deviceId == null || deviceId.isEmpty()) return error(400, BAD_REQUEST, "The deviceId header is missing");
        state.recordInstall(new StandInState.Install(deviceId, request.header("referer"),
                request.header("utm_campaign"), request.header("utm_source"), request.header("utm_medium"),
                request.header("utm_term"), request.header("utm_content"), request.header("gclid"),
                request.header("app"), request.callerAddress()));
        return ok("Install recorded", null);
    }

    /** GET v2/user/details, header userId: the user (UserContentDto); an unknown user is 200 with respCode "02". */
    private Reply userDetails(Request request) {
        String userId = request.header("userId");
        if (userId == null || userId.isEmpty()) return error(400, BAD_REQUEST, "The userId header is missing");
        StandInState.User user = state.user(userId);
        if (user == null) return error(200, NOT_FOUND, "No user with id " + userId);
        return ok("Details of user " + userId, userContent(user));
    }

    /** The user as the app's UserContentDto reads it; the operator is the one of the user's number. */
    JsonObject userContent(StandInState.User user) {
        boolean email = user.userName != null && user.userName.contains("@");
        StandInState.Operator operator = user.userName == null || email ? null : state.operatorOfNumber(user.userName);
        JsonObject json = new JsonObject();
        json.addProperty("userId", user.userId);
        json.addProperty("msisdn", email ? "" : user.userName);
        json.addProperty("email", email ? user.userName : "");
        json.addProperty("operatorId", operator != null ? operator.id : 0);
        JsonArray liked = new JsonArray();
        for (long id : user.likedContentIds) liked.add(id);
        json.add("likedContentIds", liked);
        json.addProperty("blutvStatus", user.blutvStatus);
        json.addProperty("isSubscribed", user.subscribed);
        return json;
    }

    /**
     * GET v2/content/navigation, headers countryId, operatorId (0 = none): the TV side menu's
     * categories (those in the menu, offered in the country to users of the operator), in order.
     */
    private Reply navigation(Request request) {
        StandInState.Country country = state.countryById(requiredInt(request, "countryId"));
        if (country == null) return error(404, NOT_FOUND, "No country with id " + request.header("countryId"));
        int operatorId = request.intHeader("operatorId", 0);
        Catalog catalog = state.catalog();
        JsonArray menu = new JsonArray();
        for (Catalog.Category category : catalog.categories()) {
            if (category.inMenu && category.inCountry(country.id) && category.forOperator(operatorId)) {
                menu.add(catalog.menuEntry(category, baseUrl()));
            }
        }
        return ok("Categories of " + country.name, menu);
    }

    /**
     * GET v2/content/home, headers channelId ("" = all, else a category id: only the home sections of
     * that category), countryId, page (how many sections, 5), sectionPageNumber (offset of the first
     * section, 0), contentSize (items per section, 10), contentPageNumber (offset of the first item,
     * 0); sectionSize, deviceId and userId are not used. The home sections with a non-empty page of
     * items, or "NO MORE CONTENT".
     */
    private Reply home(Request request) {
        StandInState.Country country = state.countryById(requiredInt(request, "countryId"));
        if (country == null) return error(404, NOT_FOUND, "No country with id " + request.header("countryId"));
        Catalog catalog = state.catalog();
        List<Catalog.Section> sections = catalog.homeSections();
        String channelId = request.header("channelId");
        if (channelId != null && !channelId.isEmpty()) {
            Catalog.Category category = catalog.category(longValue("channelId", channelId));
            if (category == null) return error(404, NOT_FOUND, "No category with id " + channelId);
            sections.removeIf(section -> !category.sectionIds.contains(section.id));
        }
        int count = request.intHeader("page", 5);
        int sectionOffset = request.intHeader("sectionPageNumber", 0);
        int contentSize = request.intHeader("contentSize", 10);
        int contentOffset = request.intHeader("contentPageNumber", 0);
        JsonArray respData = new JsonArray();
        for (Catalog.Section section : page(sections, sectionOffset, count)) {
            JsonObject json = sectionPage(section, 0, contentOffset, contentSize);
            if (json != null) respData.add(json);
        }
        if (respData.isEmpty()) return noMoreContent();
        return ok("Home of " + country.name, respData);
    }

    /**
     * GET v2/content/category, headers categoryId (absent or "" = every category of the country, not
     * limited to operators, whose contentType is the sectionType header), sectionType, countryId, pageSize (20), pageNumber
     * (offset of the first item, 0), subCategoryId (0 = all, else that section only; without a
     * categoryId any section of the sectionType, as "view all" of a home section asks), genreId (0 =
     * all); userId is not used. The category's sections with a non-empty page of items (of the genre),
     * or "NO MORE CONTENT".
     */
    private Reply category(Request request) {
        StandInState.Country country = state.countryById(requiredInt(request, "countryId"));
        if (country == null) return error(404, NOT_FOUND, "No country with id " + request.header("countryId"));
        Catalog catalog = state.catalog();
        String categoryId = request.header("categoryId");
        String sectionType = request.header("sectionType");
        List<Catalog.Category> categories = new ArrayList<>();
        if (categoryId != null && !categoryId.isEmpty()) {
            Catalog.Category category = catalog.category(longValue("categoryId", categoryId));
            if (category == null) return error(404, NOT_FOUND, "No category with id " + categoryId);
            if (!category.inCountry(country.id)) {
                return error(404, NOT_FOUND, "Category " + categoryId + " is not offered in " + country.name);
            }
            categories.add(category);
        } else {
            if (sectionType == null || sectionType.isEmpty()) {
                return error(400, BAD_REQUEST, "Neither the categoryId nor the sectionType header is given");
            }
            for (Catalog.Category category : catalog.categories()) {
                if (category.contentType.equalsIgnoreCase(sectionType) && category.inCountry(country.id)
                        && category.forOperator(0)) {
                    categories.add(category);
                }
            }
            if (categories.isEmpty()) return error(404, NOT_FOUND, "No category of type " + sectionType + " in " + country.name);
        }
        int pageSize = request.intHeader("pageSize", 20);
        int offset = request.intHeader("pageNumber", 0);
        int subCategoryId = request.intHeader("subCategoryId", 0);
        int genreId = request.intHeader("genreId", 0);
        List<Catalog.Section> sections = new ArrayList<>();
        Catalog.Section homeSection = categoryId == null || categoryId.isEmpty() ? catalog.section(subCategoryId) : null;
        if (homeSection != null && homeSection.type.equalsIgnoreCase(sectionType)) sections.add(homeSection);
        for (Catalog.Category category : categories) {
            for (int id : category.sectionIds) {
                Catalog.Section section = catalog.section(id);
                if ((subCategoryId == 0 || id == subCategoryId) && !sections.contains(section)) sections.add(section);
            }
        }
        String what = categories.size() == 1 ? categories.get(0).title : "the categories of type " + sectionType;
        if (sections.isEmpty()) return error(404, NOT_FOUND, "No section " + subCategoryId + " in " + what);
        JsonArray respData = new JsonArray();
        for (Catalog.Section section : sections) {
            JsonObject json = sectionPage(section, genreId, offset, pageSize);
            if (json != null) respData.add(json);
        }
        if (respData.isEmpty()) return noMoreContent();
        return ok(what, respData);
    }

    /**
     * GET v2/content/section, headers sectionId, categoryId ("" = any, else the section must be one of
     * that category's), countryId, start (offset, 0), limit (20); operatorId, pageType, sectionType,
     * deviceId and msisdn are not used. GetPlayListsResponse: the section's playlist with the page of
     * its items and the count of all of them; for a PLAYLIST section, the page of its playlists.
     */
    private Reply section(Request request) {
        int sectionId = requiredInt(request, "sectionId");
        Catalog catalog = state.catalog();
        Catalog.Section section = catalog.section(sectionId);
        if (section == null) return error(404, NOT_FOUND, "No section with id " + sectionId);
        String categoryId = request.header("categoryId");
        if (categoryId != null && !categoryId.isEmpty()) {
            Catalog.Category category = catalog.category(longValue("categoryId", categoryId));
            if (category == null) return error(404, NOT_FOUND, "No category with id " + categoryId);
            if (!category.sectionIds.contains(sectionId)) {
                return error(404, NOT_FOUND, "Section " + sectionId + " is not in category " + categoryId);
            }
        }
        StandInState.Country country = state.countryById(requiredInt(request, "countryId"));
        if (country == null) return error(404, NOT_FOUND, "No country with id " + request.header("countryId"));
        int start = request.intHeader("start", 0);
        int limit = request.intHeader("limit", 20);
        JsonArray respData;
        if ("PLAYLIST".equals(section.type)) {
            respData = playlists(section, start, limit, limit);
        } else {
            List<Long> all = catalog.entries(section, 0);
            respData = new JsonArray();
            respData.add(catalog.playlist(section, page(all, start, limit), all.size(), baseUrl()));
        }
        Reply reply = ok(section.name, respData);
        ((JsonObject) reply.body()).addProperty("isSuccess", true);
        return reply;
    }

    /** The section with a page of its items (of the genre, 0 = all), or null when the page is empty. */
    private JsonObject sectionPage(Catalog.Section section, int genreId, int offset, int size) {
        Catalog catalog = state.catalog();
        if ("PLAYLIST".equals(section.type)) {
            JsonArray playlists = playlists(section, offset, size, size);
            return playlists.isEmpty() ? null : catalog.section(section, playlists);
        }
        List<Long> all = catalog.entries(section, genreId);
        List<Long> page = page(all, offset, size);
        if (page.isEmpty()) return null;
        return catalog.section(section, catalog.playlist(section, page, all.size(), baseUrl()));
    }

    /** A PLAYLIST section's playlists from offset, at most limit, each with the first size of its items. */
    private JsonArray playlists(Catalog.Section section, int offset, int limit, int size) {
        JsonArray list = new JsonArray();
        for (int id : page(section.playlistIds, offset, limit)) {
            Catalog.Section playlist = state.catalog().section(id);
            List<Long> all = state.catalog().entries(playlist, 0);
            list.add(state.catalog().playlist(playlist, page(all, 0, size), all.size(), baseUrl()));
        }
        return list;
    }

    /** The sections reply when nothing is left: {"respCode":"01","msg":"NO MORE CONTENT","respData":[]}. */
    private static Reply noMoreContent() {
        Reply reply = error(200, BAD_REQUEST, "NO MORE CONTENT");
        ((JsonObject) reply.body()).add("respData", new JsonArray());
        return reply;
    }

    /** The part of the list from offset, at most size long. */
    private static <T> List<T> page(List<T> list, int offset, int size) {
        int from = Math.min(offset, list.size());
        return new ArrayList<>(list.subList(from, (int) Math.min(list.size(), (long) from + size)));
    }

    /** An int header that must be given. */
    private static int requiredInt(Request request, String name) {
        int value = request.intHeader(name, -1);
        if (value < 0) throw new BadRequest("The " + name + " header is missing");
        return value;
    }

    /** A header's value as a long id. */
    private static long longValue(String name, String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new BadRequest("The " + name + " header is not a number: " + value);
        }
    }
}

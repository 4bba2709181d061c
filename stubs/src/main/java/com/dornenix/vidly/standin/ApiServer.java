/*
 * Stand-in for the app's API server (base URL setting vidly.api.url, RetroAPIClient.getApiClient()).
 * Answers from the shared StandInState. Every answer is the envelope
 * {"success":..,"respCode":..,"msg":..,"respData":..} (decryptHeaderMsisdn has its own names, as
 * DecryptMsisdnResponse reads them); an error has the proper HTTP status and respCode "01" (bad or
 * missing input) or "02" (not found).
 * To add a route: one line in the constructor and one method that returns a Reply.
 */
package com.dornenix.vidly.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ApiServer extends StandInServer {
    private final StandInState state;

    public ApiServer(StandInState state) {
        this.state = state;
        route("GET", "/v2/user/operators", this::operators);
        route("GET", "/v2/user/integration/decryptHeaderMsisdn", this::decryptHeaderMsisdn);
        route("GET", "/v2/user/config/appConfig", this::appConfig);
        route("GET", "/v2/user/integration/install", this::install);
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
}

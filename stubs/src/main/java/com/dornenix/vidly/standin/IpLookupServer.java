/*
 * Stand-in for the IP-lookup (geolocation) service that gives the caller's country code (base URL
 * setting vidly.iplookup.url, RetroAPIClient.getIpLookUpClient()). The country comes from the caller's
 * address and the address ranges of standin/data.json.
 * To add a route: one line in the constructor and one method that returns a Reply.
 */
package com.dornenix.vidly.standin;

import com.google.gson.JsonObject;

public class IpLookupServer extends StandInServer {
    private final StandInState state;

    public IpLookupServer(StandInState state) {
        this.state = state;
        route("GET", "/json", this::lookUp);
    }

    /** GET json: {"status":"success","countryCode":..,"query":address}, or {"status":"fail","query":address}. */
    private Reply lookUp(Request request) {
        String address = request.callerAddress();
        String country = state.countryOfAddress(address);
        JsonObject body = new JsonObject();
        body.addProperty("status", country != null ? "success" : "fail");
        if (country != null) body.addProperty("countryCode", country);
        body.addProperty("query", address);
        return new Reply(200, body);
    }
}

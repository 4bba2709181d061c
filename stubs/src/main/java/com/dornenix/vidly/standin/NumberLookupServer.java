/*
 * Stand-in for the number-lookup service, the mobile operators' header-enrichment gateway (base URL
 * setting vidly.number.url, RetroAPIClient.getNumberApiClient()). It attaches the number on the
 * caller's mobile line (StandInState.setLine / the system property standin.line.msisdn), encrypted
 * with the key it shares with the API server when the line's operator encrypts numbers.
 * To add a route: one line in the constructor and one method that returns a Reply.
 */
package com.dornenix.vidly.standin;

import com.google.gson.JsonObject;

public class NumberLookupServer extends StandInServer {
    private final StandInState state;

    public NumberLookupServer(StandInState state) {
        this.state = state;
        route("GET", "/getENumber", this::getENumber);
    }

    /** GET getENumber: {"x-ent-msisdn":..} or {"msisdn":..} for the caller's line, {} when none. */
    private Reply getENumber(Request request) {
        JsonObject body = new JsonObject();
        String msisdn = state.lineNumber(request.callerAddress());
        if (msisdn != null) {
            StandInState.Operator operator = state.operatorOfNumber(msisdn);
            if (operator != null && operator.encryptsMsisdn) {
                body.addProperty("x-ent-msisdn", state.encrypt(msisdn));
            } else {
                body.addProperty("msisdn", msisdn);
            }
        }
        return new Reply(200, body);
    }
}

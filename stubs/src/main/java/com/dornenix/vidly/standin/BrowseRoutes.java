/*
 * Stand-in for the app's API server, part two of several: the listing, live channel, stream link, content-by-type, sub-category, my-list, keep-watching and search calls.
 * Registered by ApiServer; answers from the shared StandInState.
 */
package com.dornenix.vidly.standin;

final class BrowseRoutes {
    private BrowseRoutes() {
    }

    static void register(ApiServer api, StandInState state) {
    }
}

/*
 * Stand-in for the app's API server, part two of several: the sign-in, sign-up, PIN, password and QR-login calls.
 * Registered by ApiServer; answers from the shared StandInState.
 */
package com.dornenix.vidly.standin;

final class AuthRoutes {
    private AuthRoutes() {
    }

    static void register(ApiServer api, StandInState state) {
    }
}

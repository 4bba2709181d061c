/*
 * Stand-in for the app's API server, part two of several: the payment methods and subscribe calls (they decline: the user stays unsubscribed).
 * Registered by ApiServer; answers from the shared StandInState.
 */
package com.dornenix.vidly.standin;

final class PaymentRoutes {
    private PaymentRoutes() {
    }

    static void register(ApiServer api, StandInState state) {
    }
}

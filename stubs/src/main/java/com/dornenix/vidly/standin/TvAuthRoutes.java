/*
 * Stand-in for the app's API server, the sign-in call the TV makes (TV login with credentials).
 * Registered by ApiServer; answers from the users of the shared StandInState.
 */
package com.dornenix.vidly.standin;

import com.google.gson.JsonObject;

final class TvAuthRoutes {
    private TvAuthRoutes() {
    }

    static void register(ApiServer api, StandInState state) {
        api.route("POST", "/v2/user/auth/login", request -> login(api, state, request));
    }

    /**
     * POST v2/user/auth/login, headers userName (email or number), password, userNameType: UserDto with
     * the user and a new auth token; wrong credentials are 200 with respCode "01".
     */
    private static StandInServer.Reply login(ApiServer api, StandInState state, StandInServer.Request request) {
        String userName = request.header("userName");
        String password = request.header("password");
        if (userName == null || userName.isEmpty() || password == null) {
            return StandInServer.error(400, StandInServer.BAD_REQUEST, "The userName or password header is missing");
        }
        StandInState.User user = state.userByName(userName.trim());
        if (user == null || !password.equals(user.password)) {
            return StandInServer.error(200, StandInServer.BAD_REQUEST, "Invalid username or password");
        }
        JsonObject token = new JsonObject();
        token.addProperty("token", state.issueAuthToken(user.userId));
        JsonObject respData = new JsonObject();
        respData.add("user", api.userContent(user));
        respData.add("userAuthToken", token);
        return ApiServer.ok("Welcome", respData);
    }
}

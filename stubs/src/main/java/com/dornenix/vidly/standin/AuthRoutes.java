/*
 * Stand-in for the app's API server, part two of several: the sign-in, sign-up, PIN, password and QR-login calls.
 * Registered by ApiServer; answers from the shared StandInState (users and passwords, pre-auth and auth
 * tokens, the PINs sent by "SMS"). A refused request (wrong password or PIN, unknown user or token) is
 * 200 with respCode "01" or "02" and a readable msg; a PIN asked for a user name that already has an
 * account is 409, as UserRepository reads it; a missing header is 400.
 */
package com.dornenix.vidly.standin;

import com.google.gson.JsonObject;

final class AuthRoutes {
    private final ApiServer api;
    private final StandInState state;

    private AuthRoutes(ApiServer api, StandInState state) {
        this.api = api;
        this.state = state;
    }

    static void register(ApiServer api, StandInState state) {
        AuthRoutes routes = new AuthRoutes(api, state);
        api.route("POST", "/v2/user/auth/login", routes::login);
        api.route("POST", "/v2/user/auth/socialLogin", routes::socialLogin);
        api.route("POST", "/v2/user/auth/preAuthToken", routes::preAuthToken);
        api.route("POST", "/v2/user/pin/generate", routes::generatePin);
        api.route("POST", "/v2/user/pin/verify", routes::verifyPin);
        api.route("POST", "/v2/user/pin/verifyAfterForgot", routes::verifyPinAfterForgot);
        api.route("POST", "/v2/user/password/forgot", routes::forgotPassword);
        api.route("POST", "/v2/user/auth/signUp", routes::signUp);
        api.route("POST", "/v2/user/qrLogin", routes::qrLogin);
    }

    /** POST v2/user/auth/login, headers userName, password, userNameType: the user with a fresh auth token. */
    private StandInServer.Reply login(StandInServer.Request request) {
        StandInState.User user = state.userByName(required(request, "userName"));
        String password = required(request, "password");
        if (user == null || user.password == null || !user.password.equals(password)) {
            return StandInServer.error(200, StandInServer.BAD_REQUEST, "Invalid username or password");
        }
        return signedIn("Welcome", user);
    }

    /**
     * POST v2/user/auth/socialLogin, headers token, platform: the user of the account that Google or
     * Facebook (SignInServices) issued the token for, made on its first sign-in.
     */
    private StandInServer.Reply socialLogin(StandInServer.Request request) {
        String token = required(request, "token");
        String platform = required(request, "platform");
        if (!platform.equals("GMAIL") && !platform.equals("FACEBOOK")) {
            throw new StandInServer.BadRequest("Unknown platform " + platform);
        }
        String account = SignInServices.accountOf(token, platform);
        if (account == null) {
            return StandInServer.error(200, StandInServer.BAD_REQUEST, "The " + platform + " sign-in could not be verified");
        }
        StandInState.User user = state.userByName(account);
        return signedIn("Welcome", user != null ? user : state.newUser(account));
    }

    /** POST v2/user/auth/preAuthToken, header countryId: a new pre-auth token. */
    private StandInServer.Reply preAuthToken(StandInServer.Request request) {
        int countryId = request.intHeader("countryId", -1);
        if (state.countryById(countryId) == null) {
            return StandInServer.error(404, StandInServer.NOT_FOUND, "No country with id " + request.header("countryId"));
        }
        JsonObject respData = new JsonObject();
        respData.addProperty("token", state.newPreAuthToken());
        return ApiServer.ok("Pre-auth token", respData);
    }

    /**
     * POST v2/user/pin/generate, headers userName, countryId, isResend, operatorId, userNameType,
     * preAuthToken: sends a PIN to the pending user of that name (made on the first request).
     */
    private StandInServer.Reply generatePin(StandInServer.Request request) {
        String userName = required(request, "userName");
        if (!state.isPreAuthToken(request.header("preAuthToken"))) return badToken();
        StandInState.User user = state.userByName(userName);
        if (user != null && user.password != null) {
            return StandInServer.error(409, "04", "An account with " + userName + " already exists. Sign in instead?");
        }
        if (user == null) user = state.newUser(userName);
        state.sendPin(user);
        return ApiServer.ok("PIN sent to " + userName, userIdData(user));
    }

    /** POST v2/user/pin/verify, headers pin, userId, preAuthToken: UserDto of the user, without a token. */
    private StandInServer.Reply verifyPin(StandInServer.Request request) {
        StandInServer.Reply refused = checkPin(request);
        if (refused != null) return refused;
        JsonObject respData = new JsonObject();
        respData.add("user", api.userContent(state.user(request.header("userId"))));
        return ApiServer.ok("PIN verified", respData);
    }

    /** POST v2/user/pin/verifyAfterForgot, headers pin, userId, preAuthToken: respData 1, the verified value. */
    private StandInServer.Reply verifyPinAfterForgot(StandInServer.Request request) {
        StandInServer.Reply refused = checkPin(request);
        if (refused != null) return refused;
        StandInServer.Reply reply = ApiServer.ok("PIN verified", null);
        ((JsonObject) reply.body()).addProperty("respData", 1);
        return reply;
    }

    /** The refusal of a PIN check, or null when the PIN matched. */
    private StandInServer.Reply checkPin(StandInServer.Request request) {
        String pin = required(request, "pin");
        String userId = required(request, "userId");
        if (!state.isPreAuthToken(request.header("preAuthToken"))) return badToken();
        if (state.user(userId) == null) return StandInServer.error(200, StandInServer.NOT_FOUND, "No user with id " + userId);
        if (!state.checkPin(userId, pin)) return StandInServer.error(200, StandInServer.BAD_REQUEST, "Invalid PIN");
        return null;
    }

    /** POST v2/user/password/forgot, headers userName, isResend, preAuthToken, userNameType: sends a PIN to the account. */
    private StandInServer.Reply forgotPassword(StandInServer.Request request) {
        String userName = required(request, "userName");
        if (!state.isPreAuthToken(request.header("preAuthToken"))) return badToken();
        StandInState.User user = state.userByName(userName);
        if (user == null || user.password == null) {
            return StandInServer.error(200, StandInServer.NOT_FOUND, "No account with " + userName);
        }
        state.sendPin(user);
        return ApiServer.ok("PIN sent to " + userName, userIdData(user));
    }

    /**
     * POST v2/user/auth/signUp, headers userName, password, userId, preAuthToken: sets the password of
     * the user whose PIN was just verified (a new account, or a forgotten password) and signs them in.
     */
    private StandInServer.Reply signUp(StandInServer.Request request) {
        String userName = required(request, "userName");
        String password = required(request, "password");
        StandInState.User user = state.user(required(request, "userId"));
        if (!state.isPreAuthToken(request.header("preAuthToken"))) return badToken();
        if (user == null || state.userByName(userName) != user) {
            return StandInServer.error(200, StandInServer.NOT_FOUND, "No pending sign-up of " + userName);
        }
        if (password.trim().length() < 6) {
            return StandInServer.error(200, StandInServer.BAD_REQUEST, "The password needs at least 6 characters");
        }
        if (!state.takeVerified(user.userId)) {
            return StandInServer.error(200, StandInServer.BAD_REQUEST, "The PIN of " + userName + " is not verified");
        }
        boolean created = user.password == null;
        user.password = password;
        return signedIn(created ? "Account created" : "Password changed", user);
    }

    /**
     * POST v2/user/qrLogin, headers userNameType, userName, socketId, authToken: signs the TV showing
     * socketId in as the phone's user, with its own token, through StandInState.onQrLogin.
     */
    private StandInServer.Reply qrLogin(StandInServer.Request request) {
        String userName = required(request, "userName");
        String socketId = required(request, "socketId");
        StandInState.User user = state.userOfAuthToken(request.header("authToken"));
        if (user == null || state.userByName(userName) != user) {
            return StandInServer.error(200, StandInServer.BAD_REQUEST, "Please sign in again on this phone");
        }
        state.recordQrLogin(socketId, user);
        StandInState.QrLoginListener listener = state.onQrLogin;
        if (listener != null) listener.onQrLogin(socketId, api.userContent(user).toString(), state.newAuthToken(user));
        JsonObject respData = new JsonObject();
        respData.add("user", api.userContent(user));
        return ApiServer.ok("TV logged in", respData);
    }

    /** UserDto's respData: the user and a fresh auth token. */
    private StandInServer.Reply signedIn(String msg, StandInState.User user) {
        JsonObject token = new JsonObject();
        token.addProperty("token", state.newAuthToken(user));
        JsonObject respData = new JsonObject();
        respData.add("user", api.userContent(user));
        respData.add("userAuthToken", token);
        return ApiServer.ok(msg, respData);
    }

    private static JsonObject userIdData(StandInState.User user) {
        JsonObject respData = new JsonObject();
        respData.addProperty("userId", user.userId);
        return respData;
    }

    private static StandInServer.Reply badToken() {
        return StandInServer.error(200, StandInServer.BAD_REQUEST, "Invalid or expired pre-auth token");
    }

    private static String required(StandInServer.Request request, String name) {
        String value = request.header(name);
        if (value == null || value.isEmpty()) throw new StandInServer.BadRequest("The " + name + " header is missing");
        return value;
    }
}

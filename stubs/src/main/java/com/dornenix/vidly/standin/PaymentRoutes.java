/*
 * Stand-in for the app's API server, part two of several: the payment methods and subscribe calls (they decline: the user stays unsubscribed).
 * Registered by ApiServer; answers from the shared StandInState and the data file standin/payments.json
 * (groups of payment methods by type, each offered to some operators or, with none listed, to all).
 * A payment is declined with a message (200, respCode "01") unless a test set StandInState.paymentsPaid;
 * a wallet with "otp" first answers "0000" and "sends" an OTP (logged, kept in StandInState.walletOtps),
 * then its verifyPin step declines. StandInState.failNextPayments makes the next requests answer 500.
 */
package com.dornenix.vidly.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

final class PaymentRoutes {
    private static final String DECLINED = "01";
    private static final String OTP_SENT = "0000";

    static final class Data {
        List<Group> groups;
    }

    static final class Group {
        String type;
        List<Integer> operators;
        List<Method> methods;
    }

    static final class Method {
        int id;
        String description;
        boolean otp;
        List<Package> packages;
    }

    static final class Package {
        int id;
        String description;
    }

    private final ApiServer api;
    private final StandInState state;
    private final Data data;

    private PaymentRoutes(ApiServer api, StandInState state) {
        this.api = api;
        this.state = state;
        try (InputStream in = PaymentRoutes.class.getResourceAsStream("/standin/payments.json")) {
            data = StandInServer.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        } catch (IOException e) {
            throw new IllegalStateException("standin/payments.json can't be read", e);
        }
    }

    static void register(ApiServer api, StandInState state) {
        PaymentRoutes routes = new PaymentRoutes(api, state);
        routes.route("GET", "/v2/user/subscription/paymentMethods", routes::paymentMethods);
        routes.route("GET", "/v2/user/subscription/paymentMethodsLatest", routes::paymentMethodsLatest);
        routes.route("POST", "/v2/user/subscription/subscribe", routes::subscribe);
        routes.route("POST", "/v2/user/subscription/subscribeLatest", routes::subscribeLatest);
        routes.route("POST", "/v2/user/subscription/inAppBilling", routes::inAppBilling);
        routes.route("POST", "/v2/user/subscription/wallet", routes::wallet);
        routes.route("POST", "/v2/user/subscription/wallet/verifyPin", routes::walletVerifyPin);
        routes.route("POST", "/v2/user/subscription/thuraya", routes::thuraya);
    }

    /** Adds the route, recording each request and answering 500 while failNextPayments is above 0. */
    private void route(String method, String path, StandInServer.Route route) {
        api.route(method, path, request -> {
            state.paymentCalls.add(path + " " + request.header("userId"));
            if (state.failNextPayments.getAndUpdate(n -> Math.max(0, n - 1)) > 0) {
                return StandInServer.error(500, StandInServer.INTERNAL, "The payment service is unavailable");
            }
            return route.answer(request);
        });
    }

    /** GET paymentMethods, no headers: every group with its methods (id, operatorId as text, packages). */
    private StandInServer.Reply paymentMethods(StandInServer.Request request) {
        JsonArray groups = new JsonArray();
        for (Group group : data.groups) {
            JsonArray methods = new JsonArray();
            for (Method method : group.methods) {
                JsonObject json = new JsonObject();
                json.addProperty("id", method.id);
                json.addProperty("operatorId", String.valueOf(group.operators.isEmpty() ? 0 : group.operators.get(0)));
                json.add("respData", StandInServer.GSON.toJsonTree(method.packages));
                methods.add(json);
            }
            JsonObject json = new JsonObject();
            json.add("respData", methods);
            groups.add(json);
        }
        return ApiServer.ok("Payment methods", groups);
    }

    /**
     * GET paymentMethodsLatest, headers userId, operatorId: the groups offered to the operator, each
     * with its methods and their packages; a subscribed user is told so (success false).
     */
    private StandInServer.Reply paymentMethodsLatest(StandInServer.Request request) {
        StandInState.User user = state.user(required(request, "userId"));
        if (user == null) return StandInServer.error(200, StandInServer.NOT_FOUND, "No user with id " + request.header("userId"));
        if (user.subscribed) return StandInServer.error(200, DECLINED, "You are already subscribed");
        int operatorId = request.intHeader("operatorId", 0);
        JsonArray groups = new JsonArray();
        for (Group group : data.groups) {
            if (!group.operators.isEmpty() && !group.operators.contains(operatorId)) continue;
            JsonObject json = new JsonObject();
            json.addProperty("type", group.type);
            json.add("dataList", StandInServer.GSON.toJsonTree(group.methods));
            groups.add(json);
        }
        return ApiServer.ok("Payment methods for user " + user.userId, groups);
    }

    /** POST subscribe (older sheet), headers userId, msisdn, packageId, paymentMethodId, operatorId: operator billing. */
    private StandInServer.Reply subscribe(StandInServer.Request request) {
        StandInState.User user = state.user(required(request, "userId"));
        if (user == null) return StandInServer.error(200, StandInServer.NOT_FOUND, "No user with id " + request.header("userId"));
        Method method = method(request.intHeader("paymentMethodId", 0), "Mobile_Billing");
        Package pack = pack(method, request.intHeader("packageId", 0));
        return pay(user, "Billing " + pack.description + " to " + request.header("msisdn"), true);
    }

    /** POST subscribeLatest, headers userId, packageId, paymentMethodId, operatorId, voucherCode: operator billing or a Daraz voucher. */
    private StandInServer.Reply subscribeLatest(StandInServer.Request request) {
        StandInState.User user = state.user(required(request, "userId"));
        if (user == null) return StandInServer.error(200, StandInServer.NOT_FOUND, "No user with id " + request.header("userId"));
        int methodId = request.intHeader("paymentMethodId", 0);
        Method method = method(methodId, null);
        String voucher = request.header("voucherCode");
        if (method.id == 7) {
            if (voucher == null || voucher.isEmpty() || voucher.length() > 16) {
                return StandInServer.error(200, DECLINED, "Enter a voucher code of 1 to 16 characters");
            }
            return pay(user, "Voucher " + voucher + " for " + packOrFirst(method, request.intHeader("packageId", 0)).description, true);
        }
        Package pack = pack(method, request.intHeader("packageId", 0));
        return pay(user, "Billing of " + pack.description, true);
    }

    /** POST inAppBilling, headers userId, operatorId, purchaseToken: checks the Google Play purchase. */
    private StandInServer.Reply inAppBilling(StandInServer.Request request) {
        StandInState.User user = state.user(required(request, "userId"));
        if (user == null) return StandInServer.error(200, StandInServer.NOT_FOUND, "No user with id " + request.header("userId"));
        String token = request.header("purchaseToken");
        if (token == null || token.isEmpty()) return StandInServer.error(200, DECLINED, "No Google Play purchase to check");
        return pay(user, "The Google Play purchase", true);
    }

    /**
     * POST wallet, headers userId, packageId, paymentMethodId, msisdn, email, cnic: a wallet payment;
     * JazzCash needs the CNIC digits, EasyPaisa an email; a wallet with an OTP step answers "0000".
     */
    private StandInServer.Reply wallet(StandInServer.Request request) {
        StandInState.User user = state.user(required(request, "userId"));
        if (user == null) return StandInServer.error(200, StandInServer.NOT_FOUND, "No user with id " + request.header("userId"));
        Method method = method(request.intHeader("paymentMethodId", 0), "WALLET");
        Package pack = pack(method, request.intHeader("packageId", 0));
        String msisdn = required(request, "msisdn");
        if (method.id == 1 && request.intHeader("cnic", 0) == 0) return StandInServer.error(200, DECLINED, "JazzCash needs the CNIC number");
        String email = request.header("email");
        if (method.id == 3 && (email == null || !email.contains("@"))) return StandInServer.error(200, DECLINED, "EasyPaisa needs an email address");
        if (method.otp) {
            String otp = state.newOtp();
            state.walletOtps.put(user.userId, msisdn + " " + otp);
            System.out.println("[stand-in SMS] to " + msisdn + ": your " + method.description + " OTP is " + otp);
            JsonObject body = (JsonObject) StandInServer.error(200, OTP_SENT, method.description + " sent an OTP to " + msisdn).body();
            body.addProperty("respData", user.userId);
            return new StandInServer.Reply(200, body);
        }
        return pay(user, method.description + " payment of " + pack.description + " from " + msisdn, false);
    }

    /** POST wallet/verifyPin, headers userId, msisdn, pin: the OTP step of a wallet payment. */
    private StandInServer.Reply walletVerifyPin(StandInServer.Request request) {
        StandInState.User user = state.user(required(request, "userId"));
        if (user == null) return StandInServer.error(200, StandInServer.NOT_FOUND, "No user with id " + request.header("userId"));
        String pending = state.walletOtps.get(user.userId);
        if (pending == null) return StandInServer.error(200, DECLINED, "No wallet payment is waiting for an OTP");
        if (!pending.equals(required(request, "msisdn") + " " + required(request, "pin"))) {
            return StandInServer.error(200, DECLINED, "Invalid OTP");
        }
        state.walletOtps.remove(user.userId);
        return pay(user, "The wallet payment from " + request.header("msisdn"), false);
    }

    /** POST thuraya, headers userId, packageId, paymentMethodId, operatorId, pin: pays with the PIN got by calling Thuraya. */
    private StandInServer.Reply thuraya(StandInServer.Request request) {
        StandInState.User user = state.user(required(request, "userId"));
        if (user == null) return StandInServer.error(200, StandInServer.NOT_FOUND, "No user with id " + request.header("userId"));
        Method method = method(request.intHeader("paymentMethodId", 0), "THURAYA");
        Package pack = pack(method, request.intHeader("packageId", 0));
        return pay(user, "Thuraya PIN " + required(request, "pin") + " for " + pack.description, false);
    }

    /**
     * The outcome of a payment: declined (200, "01", the user stays unsubscribed) unless a test set
     * the payments paid; then the user is subscribed and the answer holds it (UserDto, or the user id
     * as SubscribeWalletDto has it).
     */
    private StandInServer.Reply pay(StandInState.User user, String what, boolean userDto) {
        if (!state.paymentsPaid) return StandInServer.error(200, DECLINED, what + " was declined");
        user.subscribed = true;
        if (!userDto) {
            JsonObject body = (JsonObject) ApiServer.ok(what + " went through", null).body();
            body.addProperty("respData", user.userId);
            return new StandInServer.Reply(200, body);
        }
        JsonObject respData = new JsonObject();
        respData.add("user", api.userContent(user));
        return ApiServer.ok(what + " went through", respData);
    }

    /** The method with that id (of that type, or any type when null); else a bad request. */
    private Method method(int id, String type) {
        for (Group group : data.groups) {
            for (Method method : group.methods) {
                if (method.id == id && (type == null || type.equals(group.type))) return method;
            }
        }
        throw new StandInServer.BadRequest("No " + (type == null ? "" : type + " ") + "payment method with id " + id);
    }

    /** The method's package with that id; else a bad request. */
    private static Package pack(Method method, int id) {
        for (Package pack : method.packages) {
            if (pack.id == id) return pack;
        }
        throw new StandInServer.BadRequest(method.description + " has no package " + id);
    }

    /** The package with that id, or the method's first one when 0 is sent. */
    private static Package packOrFirst(Method method, int id) {
        return id == 0 ? method.packages.get(0) : pack(method, id);
    }

    private static String required(StandInServer.Request request, String name) {
        String value = request.header(name);
        if (value == null || value.isEmpty()) throw new StandInServer.BadRequest("The " + name + " header is missing");
        return value;
    }
}

/*
 * Stand-in for the back end behind the app's servers, in memory: the data file standin/data.json
 * (address ranges -> country, countries with their settings and mobile operators), the catalog
 * (standin/catalog.json, class Catalog), the users, the recorded installs, which number is on the
 * mobile line of each caller address (what an operator's gateway knows), and the AES key that the
 * number-lookup gateway and the API server share for encrypted numbers. One object is shared by the
 * three stand-in servers.
 */
package com.dornenix.vidly.standin;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StandInState {
    /** The system property that puts numbers on lines at start: "[address=]number[,...]". */
    public static final String LINE_PROPERTY = "standin.line.msisdn";
    /** The caller address a line entry without an address is for. */
    public static final String LOOPBACK = "127.0.0.1";

    private static final int IV_BYTES = 12;
    private static final int TAG_BITS = 128;

    // ----- the data file -----

    static final class Data {
        List<AddressRange> addressRanges;
        List<Country> countries;
    }

    static final class AddressRange {
        String cidr;
        String countryCode;
    }

    /** A country of the data file. */
    public static final class Country {
        public int id;
        public String code;
        public String name;
        /** UserConfig.showPayments of the country. */
        public String showPayments;
        /** Path on the API server of the activation page. */
        public String activationUrl;
        /** Activation texts by user status (GUEST, UNSUBSCRIBED, SUBSCRIBED). */
        public Map<String, Activation> activation;
        public List<Operator> operators;
    }

    public static final class Activation {
        public String text;
        public String subText;
    }

    /** A mobile operator of a country. */
    public static final class Operator {
        public int id;
        public String name;
        /** Path on the API server of the operator's logo. */
        public String image;
        /** International number prefixes (digits) of the operator's lines. */
        public List<String> prefixes;
        /** Whether the operator's gateway attaches the number encrypted ("x-ent-msisdn"). */
        public boolean encryptsMsisdn;
    }

    // ----- what the servers record -----

    /** A user of the API server. */
    public static final class User {
        public final String userId;
        /** The email (has an '@') or the mobile number. */
        public String userName;
        public boolean subscribed;
        /** "My List": the content ids the user added, in order. */
        public final List<Long> likedContentIds = new CopyOnWriteArrayList<>();
        /** 0 until the user agreed to the bluTv add-on, then 1. */
        public int blutvStatus;
        /** The password; null while sign-up waits for the PIN and the password. */
        public String password;
        /** "Keep watching": content id to the seconds watched, in the order first watched. */
        public final Map<Long, Long> watched = java.util.Collections.synchronizedMap(new java.util.LinkedHashMap<>());

        public User(String userId, String userName, boolean subscribed) {
            this.userId = userId;
            this.userName = userName;
            this.subscribed = subscribed;
        }
    }

    /** One install as the app reported it, with the headers it sent. */
    public static final class Install {
        public final String deviceId;
        public final String referer;
        public final String utmCampaign;
        public final String utmSource;
        public final String utmMedium;
        public final String utmTerm;
        public final String utmContent;
        public final String gclid;
        public final String app;
        public final String callerAddress;

        public Install(String deviceId, String referer, String utmCampaign, String utmSource, String utmMedium,
                       String utmTerm, String utmContent, String gclid, String app, String callerAddress) {
            this.deviceId = deviceId;
            this.referer = referer;
            this.utmCampaign = utmCampaign;
            this.utmSource = utmSource;
            this.utmMedium = utmMedium;
            this.utmTerm = utmTerm;
            this.utmContent = utmContent;
            this.gclid = gclid;
            this.app = app;
            this.callerAddress = callerAddress;
        }
    }

    private final Data data;
    private final Catalog catalog = new Catalog();
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final List<Install> installs = new CopyOnWriteArrayList<>();
    private final Map<String, String> lines = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final SecretKey key;
    private final AtomicInteger lastUserId = new AtomicInteger(1000);
    private final Set<String> preAuthTokens = ConcurrentHashMap.newKeySet();
    private final Map<String, String> authTokens = new ConcurrentHashMap<>();
    private final Map<String, String> pins = new ConcurrentHashMap<>();
    private final Set<String> verified = ConcurrentHashMap.newKeySet();
    private final Map<String, String> sms = new ConcurrentHashMap<>();
    private final Map<String, String> qrLogins = new ConcurrentHashMap<>();

    /** What the Socket.IO stand-in does when a phone signs a TV in: hand userJson (UserContentDto) and authToken to socketId. */
    public interface QrLoginListener {
        void onQrLogin(String socketId, String userJson, String authToken);
    }

    /** Set by the Socket.IO stand-in; called by the QR-login call. */
    public volatile QrLoginListener onQrLogin;

    static final class SeedUser {
        String userId;
        String userName;
        String password;
    }

    public StandInState() {
        try (InputStream in = StandInState.class.getResourceAsStream("/standin/data.json")) {
            data = StandInServer.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        } catch (IOException e) {
            throw new IllegalStateException("standin/data.json can't be read", e);
        }
        byte[] keyBytes = new byte[16];
        random.nextBytes(keyBytes);
        key = new SecretKeySpec(keyBytes, "AES");
        try (InputStream in = StandInState.class.getResourceAsStream("/standin/users.json")) {
            for (SeedUser seed : StandInServer.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), SeedUser[].class)) {
                User user = new User(seed.userId, seed.userName, false);
                user.password = seed.password;
                addUser(user);
            }
        } catch (IOException e) {
            throw new IllegalStateException("standin/users.json can't be read", e);
        }
    }

    // ----- countries and operators -----

    /** The ISO code of the country whose address range holds the address (longest prefix), or null. */
    public String countryOfAddress(String address) {
        byte[] bytes = addressBytes(address);
        String country = null;
        int best = -1;
        for (AddressRange range : data.addressRanges) {
            int slash = range.cidr.indexOf('/');
            byte[] network = addressBytes(range.cidr.substring(0, slash));
            int bits = Integer.parseInt(range.cidr.substring(slash + 1));
            if (bits > best && network.length == bytes.length && samePrefix(network, bytes, bits)) {
                country = range.countryCode;
                best = bits;
            }
        }
        return country;
    }

    /** The country with that ISO code (any case), or null. */
    public Country countryByCode(String code) {
        for (Country country : data.countries) {
            if (country.code.equalsIgnoreCase(code)) return country;
        }
        return null;
    }

    public List<Country> countries() {
        return data.countries;
    }

    /** The country with that id, or null. */
    public Country countryById(int id) {
        for (Country country : data.countries) {
            if (country.id == id) return country;
        }
        return null;
    }

    /** The operator whose prefix (longest) starts the number's digits, or null. */
    public Operator operatorOfNumber(String msisdn) {
        String digits = msisdn.replaceAll("\\D", "");
        Operator found = null;
        int best = -1;
        for (Country country : data.countries) {
            for (Operator operator : country.operators) {
                for (String prefix : operator.prefixes) {
                    if (prefix.length() > best && digits.startsWith(prefix)) {
                        found = operator;
                        best = prefix.length();
                    }
                }
            }
        }
        return found;
    }

    /** The API server's catalog (standin/catalog.json). */
    public Catalog catalog() {
        return catalog;
    }

    // ----- users -----

    public void addUser(User user) {
        users.put(user.userId, user);
    }

    /** The user with that id, or null (also for a null id). */
    public User user(String userId) {
        return userId == null ? null : users.get(userId);
    }

    /** The user signed up (or waiting to) with that email (any case) or number (its digits), or null. */
    public User userByName(String userName) {
        String key = nameKey(userName);
        for (User user : users.values()) {
            if (user.userName != null && nameKey(user.userName).equals(key)) return user;
        }
        return null;
    }

    /** A new user without a password, waiting for the PIN. */
    public User newUser(String userName) {
        User user = new User("u" + lastUserId.incrementAndGet(), userName, false);
        addUser(user);
        return user;
    }

    private static String nameKey(String userName) {
        return userName.contains("@") ? userName.trim().toLowerCase() : userName.replaceAll("\\D", "");
    }

    // ----- tokens, PINs, QR logins -----

    public String newPreAuthToken() {
        String token = randomHex();
        preAuthTokens.add(token);
        return token;
    }

    /** Whether the token (with or without a leading "Bearer ") is a pre-auth token given out. */
    public boolean isPreAuthToken(String token) {
        return token != null && preAuthTokens.contains(token.replaceFirst("^Bearer ", ""));
    }

    public String newAuthToken(User user) {
        String token = randomHex();
        authTokens.put(token, user.userId);
        return token;
    }

    /** The user the auth token was given to, or null. */
    public User userOfAuthToken(String token) {
        return token == null ? null : user(authTokens.get(token.replaceFirst("^Bearer ", "")));
    }

    /** Makes a 4-digit PIN for the user and "sends" it: logs it and keeps it as the last SMS to the user name. */
    public String sendPin(User user) {
        String pin = String.format("%04d", random.nextInt(10000));
        pins.put(user.userId, pin);
        sms.put(nameKey(user.userName), pin);
        System.out.println("[SMS to " + user.userName + "] Your PIN is " + pin);
        return pin;
    }

    /** The PIN last sent to that email or number, or null. */
    public String lastPin(String userName) {
        return sms.get(nameKey(userName));
    }

    /** Whether pin is the user's PIN; a match is used up and marks the user verified. */
    public boolean checkPin(String userId, String pin) {
        if (pin == null || !pin.equals(pins.get(userId))) return false;
        pins.remove(userId);
        verified.add(userId);
        return true;
    }

    /** Whether the user's PIN was verified since the last takeVerified; clears it. */
    public boolean takeVerified(String userId) {
        return verified.remove(userId);
    }

    public void recordQrLogin(String socketId, User user) {
        qrLogins.put(socketId, user.userId);
    }

    /** The user a phone signed the TV of that socket id in as, or null. */
    public User qrLoginUser(String socketId) {
        return user(qrLogins.get(socketId));
    }

    private String randomHex() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    // ----- installs -----

    public void recordInstall(Install install) {
        installs.add(install);
    }

    /** The installs recorded so far, oldest first. */
    public List<Install> installs() {
        return new ArrayList<>(installs);
    }

    // ----- mobile lines -----

    /** Puts the number on the line of the caller address; a null number takes it off. */
    public void setLine(String callerAddress, String msisdn) {
        if (msisdn == null) {
            lines.remove(callerAddress);
        } else {
            lines.put(callerAddress, msisdn);
        }
    }

    /** Sets lines from "[address=]number[,...]" (the form of LINE_PROPERTY); no address means 127.0.0.1. */
    public void setLines(String spec) {
        for (String entry : spec.split(",")) {
            String item = entry.trim();
            if (item.isEmpty()) continue;
            int eq = item.indexOf('=');
            if (eq < 0) {
                setLine(LOOPBACK, item);
            } else {
                setLine(item.substring(0, eq).trim(), item.substring(eq + 1).trim());
            }
        }
    }

    /** The number on the line of the caller address, or null. */
    public String lineNumber(String callerAddress) {
        return lines.get(callerAddress);
    }

    // ----- payments -----

    /** Whether payments go through: false (declined, the user stays unsubscribed) unless a test sets it. */
    public volatile boolean paymentsPaid;
    /** How many of the next payment requests answer 500 (a test sets it, to see the app retry). */
    public final AtomicInteger failNextPayments = new AtomicInteger();
    /** The payment requests received, as "path userId", oldest first. */
    public final List<String> paymentCalls = new CopyOnWriteArrayList<>();
    /** The OTP a wallet "sent by SMS" for each pending wallet payment: user id -> "msisdn otp". */
    public final Map<String, String> walletOtps = new ConcurrentHashMap<>();

    /** A new 4-digit one-time code. */
    public String newOtp() {
        return String.format("%04d", random.nextInt(10000));
    }

    // ----- the shared key -----

    /** AES-GCM with the shared key: Base64 of (12-byte IV followed by the ciphertext). */
    public String encrypt(String plain) {
        try {
            byte[] iv = new byte[IV_BYTES];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, iv));
            byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(ByteBuffer.allocate(iv.length + sealed.length)
                    .put(iv).put(sealed).array());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text that encrypt() sealed, or null when the value isn't one of ours. */
    public String decrypt(String encrypted) {
        try {
            byte[] all = Base64.getDecoder().decode(encrypted);
            if (all.length < IV_BYTES + TAG_BITS / 8) return null;
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, all, 0, IV_BYTES));
            return new String(cipher.doFinal(all, IV_BYTES, all.length - IV_BYTES), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            return null;
        }
    }

    // ----- addresses -----

    /** The bytes of an IP literal (never a DNS look-up: only literals reach here). */
    private static byte[] addressBytes(String literal) {
        try {
            return InetAddress.getByName(literal).getAddress();
        } catch (UnknownHostException e) {
            throw new IllegalArgumentException("not an IP address: " + literal, e);
        }
    }

    private static boolean samePrefix(byte[] a, byte[] b, int bits) {
        for (int i = 0; i < bits; i++) {
            int mask = 0x80 >>> (i % 8);
            if ((a[i / 8] & mask) != (b[i / 8] & mask)) return false;
        }
        return true;
    }
}

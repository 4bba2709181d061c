/*
 * Stand-in for the app's outside servers, all together: starts and stops the stand-ins of the API
 * server (ApiServer), the number-lookup gateway (NumberLookupServer) and the IP-lookup service
 * (IpLookupServer) on loopback, with one shared StandInState, and points the app at them.
 * Start command: java ... com.dornenix.vidly.standin.StandIns [apiPort numberPort ipLookupPort]
 */
package com.dornenix.vidly.standin;

import java.io.IOException;

public final class StandIns {
    public static final int API_PORT = 8700;
    public static final int NUMBER_PORT = 8701;
    public static final int IP_LOOKUP_PORT = 8702;

    private final StandInState state = new StandInState();
    private final ApiServer api = new ApiServer(state);
    private final NumberLookupServer numberLookup = new NumberLookupServer(state);
    private final IpLookupServer ipLookup = new IpLookupServer(state);

    /** Starts the three servers on their default ports (8700, 8701, 8702). */
    public StandIns start() throws IOException {
        return start(API_PORT, NUMBER_PORT, IP_LOOKUP_PORT);
    }

    /** Starts the three servers on the given ports (0 = any free port); reads standin.line.msisdn. */
    public StandIns start(int apiPort, int numberPort, int ipLookupPort) throws IOException {
        String lines = System.getProperty(StandInState.LINE_PROPERTY);
        if (lines != null) state.setLines(lines);
        try {
            api.start(apiPort);
            numberLookup.start(numberPort);
            ipLookup.start(ipLookupPort);
        } catch (IOException e) {
            stop();
            throw e;
        }
        return this;
    }

    public void stop() {
        api.stop();
        numberLookup.stop();
        ipLookup.stop();
    }

    public StandInState state() {
        return state;
    }

    public String apiUrl() {
        return api.baseUrl();
    }

    public String numberUrl() {
        return numberLookup.baseUrl();
    }

    public String ipLookupUrl() {
        return ipLookup.baseUrl();
    }

    /** Points the app's clients (RetroAPIClient reads these settings) at the running servers. */
    public StandIns pointAppAt() {
        System.setProperty("vidly.api.url", apiUrl());
        System.setProperty("vidly.number.url", numberUrl());
        System.setProperty("vidly.iplookup.url", ipLookupUrl());
        return this;
    }

    /** Starts the servers (on the ports given as arguments, else the defaults) and blocks. */
    public static void main(String[] args) throws Exception {
        StandIns standIns = new StandIns();
        if (args.length == 3) {
            standIns.start(Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]));
        } else {
            standIns.start();
        }
        Runtime.getRuntime().addShutdownHook(new Thread(standIns::stop));
        System.out.println("API server     " + standIns.apiUrl());
        System.out.println("Number lookup  " + standIns.numberUrl());
        System.out.println("IP lookup      " + standIns.ipLookupUrl());
        Thread.currentThread().join();
    }
}

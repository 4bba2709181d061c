/*
 * Stand-in for the app's outside servers, all together: starts and stops the stand-ins of the API
 * server (ApiServer), the number-lookup gateway (NumberLookupServer) and the IP-lookup service
 * (IpLookupServer) and the Socket.IO server of the TV's QR login (SocketServer) on loopback, with one
 * shared StandInState, and points the app at them.
 * Start command: java ... com.dornenix.vidly.standin.StandIns [apiPort numberPort ipLookupPort [socketPort]]
 */
package com.dornenix.vidly.standin;

import java.io.IOException;

public final class StandIns {
    public static final int API_PORT = 8700;
    public static final int NUMBER_PORT = 8701;
    public static final int IP_LOOKUP_PORT = 8702;
    public static final int SOCKET_PORT = 8703;

    private final StandInState state = new StandInState();
    private final ApiServer api = new ApiServer(state);
    private final NumberLookupServer numberLookup = new NumberLookupServer(state);
    private final IpLookupServer ipLookup = new IpLookupServer(state);
    private final SocketServer socket = new SocketServer(state);

    /** Starts the four servers on their default ports (8700, 8701, 8702, 8703). */
    public StandIns start() throws IOException {
        return start(API_PORT, NUMBER_PORT, IP_LOOKUP_PORT, SOCKET_PORT);
    }

    /** Starts the three HTTP servers on the given ports (0 = any free port), the Socket.IO server on any free port. */
    public StandIns start(int apiPort, int numberPort, int ipLookupPort) throws IOException {
        return start(apiPort, numberPort, ipLookupPort, 0);
    }

    /** Starts the four servers on the given ports (0 = any free port); reads standin.line.msisdn. */
    public StandIns start(int apiPort, int numberPort, int ipLookupPort, int socketPort) throws IOException {
        String lines = System.getProperty(StandInState.LINE_PROPERTY);
        if (lines != null) state.setLines(lines);
        try {
            api.start(apiPort);
            numberLookup.start(numberPort);
            ipLookup.start(ipLookupPort);
            socket.start(socketPort);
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
        socket.stop();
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

    public String socketUrl() {
        return socket.url();
    }

    /** Points the app's clients (RetroAPIClient and SocketManager read these settings) at the running servers. */
    public StandIns pointAppAt() {
        System.setProperty("vidly.api.url", apiUrl());
        System.setProperty("vidly.number.url", numberUrl());
        System.setProperty("vidly.iplookup.url", ipLookupUrl());
        System.setProperty("vidly.socket.url", socketUrl());
        return this;
    }

    /** Starts the servers (on the ports given as arguments, else the defaults) and blocks. */
    public static void main(String[] args) throws Exception {
        StandIns standIns = new StandIns();
        if (args.length >= 3) {
            standIns.start(Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]),
                    args.length > 3 ? Integer.parseInt(args[3]) : SOCKET_PORT);
        } else {
            standIns.start();
        }
        Runtime.getRuntime().addShutdownHook(new Thread(standIns::stop));
        System.out.println("API server     " + standIns.apiUrl());
        System.out.println("Number lookup  " + standIns.numberUrl());
        System.out.println("IP lookup      " + standIns.ipLookupUrl());
        System.out.println("Socket.IO      " + standIns.socketUrl());
        Thread.currentThread().join();
    }
}

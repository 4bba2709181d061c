package com.dornenix.vidly.models;

/**
 * A failed call. serverCode is the HTTP status, or NO_RESPONSE when the server could not be
 * reached, so that the no-internet dialog (offered on 500 and 502) also covers a lost connection.
 */
public class ErrorDto {
    public static final int NO_RESPONSE = 502;

    public int serverCode;
    public int errorCode;
    public String message;

    public ErrorDto(int serverCode, int errorCode, String message) {
        this.serverCode = serverCode;
        this.errorCode = errorCode;
        this.message = message;
    }
}

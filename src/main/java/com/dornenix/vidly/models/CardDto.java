package com.dornenix.vidly.models;

/**
 * The card sent with the older subscribe call. The app sends it empty (it has no card form), so it
 * has no fields.
 */
public class CardDto {
}

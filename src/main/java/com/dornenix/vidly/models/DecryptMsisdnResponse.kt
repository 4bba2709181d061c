/*
 * Response envelope for MSISDN decryption where respData is a plain String.
 */
package com.dornenix.vidly.models

data class DecryptMsisdnResponse(
    val isSuccess: Boolean,
    val msg: String,
    val respCode: String,
    val respData: String
)

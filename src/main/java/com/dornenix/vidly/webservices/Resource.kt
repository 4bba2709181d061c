/*
 * Wraps an outcome as a status plus either data or a message; the private constructor means
 * instances come only from the three companion factories, each of which fixes which fields are
 * null.
 */
package com.dornenix.vidly.webservices

class Resource<T> private constructor(val status: Status?, val data: T?, val message: String?) {

    enum class Status {
        SUCCESS, ERROR, INTERNAL_ERROR
    }

    companion object {

        fun <T> success(data: T?): Resource<T> {
            return Resource(Status.SUCCESS, data, null)
        }

        fun <T> error(message: String?): Resource<T> {
            return Resource(Status.ERROR, null, message)
        }

        fun <T> internalServerError(): Resource<T> {
            return Resource(Status.INTERNAL_ERROR, null, null)
        }
    }
}

package com.dornenix.vidly.webservices.helpers;

import com.dornenix.vidly.models.ErrorDto;

/**
 * Result of one server call, delivered on the main thread: the parsed body, or the failure.
 */
public interface ICallBackListener<T> {
    void onSuccess(T dto);

    void onFailure(ErrorDto errorDto);
}

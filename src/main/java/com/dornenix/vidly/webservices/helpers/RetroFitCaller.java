package com.dornenix.vidly.webservices.helpers;

import android.content.Context;

import com.dornenix.vidly.models.ErrorDto;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base of every *Api class: runs a Retrofit call and hands the body or an ErrorDto to the listener.
 */
public class RetroFitCaller<T> {
    protected final Context context;

    public RetroFitCaller(Context context) {
        this.context = context;
    }

    public <R> void callServer(Call<R> call, final ICallBackListener<R> listener) {
        call.enqueue(new Callback<R>() {
            @Override
            public void onResponse(Call<R> call, Response<R> response) {
                if (response.isSuccessful()) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onFailure(new ErrorDto(response.code(), response.code(), errorMessage(response)));
                }
            }

            @Override
            public void onFailure(Call<R> call, Throwable t) {
                listener.onFailure(new ErrorDto(ErrorDto.NO_RESPONSE, 0, t.getMessage()));
            }
        });
    }

    /** The server's "msg" when its error body is the usual envelope, else the HTTP message. */
    private static String errorMessage(Response<?> response) {
        try {
            JsonObject body = JsonParser.parseString(response.errorBody().string()).getAsJsonObject();
            if (body.has("msg")) return body.get("msg").getAsString();
        } catch (Exception ignored) {
        }
        return response.message();
    }
}

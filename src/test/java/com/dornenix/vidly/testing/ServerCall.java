/*
 * Turns one of the app's callback-based server calls into a blocking test step: await hands a
 * fresh ServerCall to the call as its listener, then waitUntil idles the main looper until
 * onSuccess or onFailure sets answered. Afterwards dto or error holds the answer.
 */
package com.dornenix.vidly.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dornenix.vidly.models.ErrorDto;
import com.dornenix.vidly.webservices.helpers.ICallBackListener;

import java.util.function.Consumer;

/** Runs one server call of the app and waits, looping the main thread, for its answer. */
public final class ServerCall<T> implements ICallBackListener<T> {
    public T dto;
    public ErrorDto error;
    private boolean answered;

    public static <T> ServerCall<T> await(Consumer<ICallBackListener<T>> call) {
        ServerCall<T> result = new ServerCall<>();
        call.accept(result);
        waitUntil(() -> result.answered);
        return result;
    }

    /** Loops the main thread until the condition holds (at most 10 s). */
    public static void waitUntil(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checks the condition once more after the loop, so an answer that lands right at the
        // deadline still passes; otherwise the test fails with this message.
        assertTrue("no answer in time", condition.getAsBoolean());
    }

    @Override
    public void onSuccess(T dto) {
        this.dto = dto;
        answered = true;
    }

    @Override
    public void onFailure(ErrorDto errorDto) {
        error = errorDto;
        answered = true;
    }
}

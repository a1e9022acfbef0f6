/*
 * Wraps the Retrofit service calls. Each public method picks one service call, builds the
 * Authorization value from a stored token, and routes the call through send. send enqueues the
 * call, reads the body, parses it with Gson into the requested class, and posts the outcome
 * through a main-looper Handler. The outcome carries the caller's int tag so one CallBack can tell
 * requests apart. The callback is a single shared field that send snapshots when a request starts,
 * so a later setCallback redirects only requests made afterwards.
 */
package com.galvonor.najem.Controller.networking;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the app's requests and reports each answer, on the main thread, to the callback that was
 * set when the request was made. Tokens are passed as stored; the "Bearer " prefix is added here.
 */
public class HttpHelper {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    /**
     * Shared by all requests and read at the moment a request is sent, so it must be set before
     * calling any request method.
     */
    private CallBack callBack;

    public void setCallback(CallBack callBack) {
        this.callBack = callBack;
    }

    public void get(String url, int tag, Class<?> type, Map<String, Object> params, String token, String lang) {
        send(services().get(url, params, bearer(token), lang), tag, type, null);
    }

    /**
     * Sends no token; only the language goes with the URL.
     */
    public void getpri(String url, int tag, Class<?> type, String lang) {
        send(services().getpri(url, lang), tag, type, null);
    }

    public void post(String url, int tag, Class<?> type, Map<String, Object> params, String token, String lang) {
        send(services().post(url, params, bearer(token), lang), tag, type, null);
    }

    /**
     * Only this call and postImagessignup pass a Context, so only their failed answers can show a
     * toast.
     */
    public void postlogin(String url, int tag, Class<?> type, Map<String, String> params, Context context, String lang) {
        send(services().postlogin(url, params, lang), tag, type, context);
    }

    public void postImages(String url, int tag, Class<?> type, Map<String, RequestBody> params, MultipartBody.Part[] files, String token, String lang) {
        send(services().postImages(url, params, files, bearer(token), lang), tag, type, null);
    }

    public void postImagessignup(String url, int tag, Class<?> type, Map<String, RequestBody> params, MultipartBody.Part[] files, Context context, String lang) {
        send(services().postImagessignup(url, params, files, lang), tag, type, context);
    }

    private static RetrofitServices services() {
        return RetroFitUtilits.getRetrofitServices();
    }

    // An empty token sends no Authorization header at all.
    private static String bearer(String token) {
        // For example, "abc" becomes "Bearer abc"; null is handled the same way as an empty token.
        return token == null || token.isEmpty() ? null : "Bearer " + token;
    }

    /**
     * A 2xx answer goes to onSuccess(tag, true, parsed body); any other answer to
     * onSuccess(tag, false, parsed error body or null), with its message toasted on messageContext
     * when one is given. No connection or an unreadable 2xx body goes to onFailure.
     */
    private void send(Call<ResponseBody> call, final int tag, final Class<?> type, final Context messageContext) {
        // Snapshot of the shared callback, so a later setCallback does not redirect this answer.
        final CallBack target = callBack;
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String text;
                // The success body is read on 2xx and the error body otherwise; try-with-resources
                // closes whichever one was read, and a missing body counts as empty text.
                try (ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody()) {
                    text = body == null ? "" : body.string();
                } catch (IOException e) {
                    fail(e);
                    return;
                }
                if (response.isSuccessful()) {
                    Object result;
                    try {
                        // Gson returns null for empty text, which is caught just below.
                        result = gson.fromJson(text, type);
                    } catch (RuntimeException e) {
                        fail(e);
                        return;
                    }
                    // An empty 2xx body reaches this point as null and is reported through
                    // onFailure, not as a success.
                    if (result == null) {
                        fail(new IOException("Empty answer for tag " + tag));
                        return;
                    }
                    handler.post(() -> target.onSuccess(tag, true, result));
                } else {
                    // The error text is parsed twice: into the caller's class for the callback,
                    // and as a generic JsonObject to look for a message; either parse gives null
                    // on bad JSON.
                    Object error = parse(text, type);
                    JsonObject json = (JsonObject) parse(text, JsonObject.class);
                    JsonElement message = json == null ? null : json.get("message");
                    handler.post(() -> {
                        // The message is shown only when it is a JSON primitive; an object or
                        // array under "message" is skipped.
                        if (messageContext != null && message != null && message.isJsonPrimitive()) {
                            Toast.makeText(messageContext, message.getAsString(), Toast.LENGTH_LONG).show();
                        }
                        // Non-2xx answers still arrive through onSuccess with false as the flag,
                        // so callers must check it before using the result.
                        target.onSuccess(tag, false, error);
                    });
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                fail(t);
            }

            private void fail(Throwable t) {
                // Failures are also posted to the main thread, so every callback runs on that one
                // thread.
                handler.post(() -> target.onFailure(tag, t));
            }
        });
    }

    /**
     * Turns malformed JSON into null instead of throwing; empty text also comes back null from
     * Gson.
     */
    private Object parse(String text, Class<?> type) {
        try {
            return gson.fromJson(text, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}

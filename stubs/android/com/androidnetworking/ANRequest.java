// Stand-in for the Fast Android Networking library, written here from its callers: a request, sent by OkHttp, answered on the main thread.
package com.androidnetworking;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ANRequest {

    private final Request request;

    ANRequest(Request request) {
        this.request = request;
    }

    public <T> void getAsObject(final Class<T> objectClass, final ParsedRequestListener<T> listener) {
        send(new Reply() {
            public void ok(String body) {
                T object;
                try {
                    object = new Gson().fromJson(body, objectClass);
                } catch (RuntimeException e) {
                    listener.onError(new ANError(0, body, "parseError", e));
                    return;
                }
                listener.onResponse(object);
            }

            public void error(ANError error) {
                listener.onError(error);
            }
        });
    }

    public void getAsString(final StringRequestListener listener) {
        send(new Reply() {
            public void ok(String body) {
                listener.onResponse(body);
            }

            public void error(ANError error) {
                listener.onError(error);
            }
        });
    }

    private interface Reply {
        void ok(String body);

        void error(ANError error);
    }

    private void send(final Reply reply) {
        AndroidNetworking.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, reply, null, new ANError(0, null, "connectionError", e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                deliver(call, reply, body, response.isSuccessful() ? null
                        : new ANError(response.code(), body, "responseFromServerError", null));
            }
        });
    }

    private static void deliver(final Call call, final Reply reply, final String body, final ANError error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) return;
                if (error != null) reply.error(error);
                else reply.ok(body);
            }
        });
    }

    public static class Builder {
        private final String method;
        private final Request.Builder request;
        private RequestBody body;

        Builder(String method, String url) {
            this.method = method;
            this.request = new Request.Builder().url(url);
        }

        public Builder addHeaders(String name, String value) {
            request.addHeader(name, value);
            return this;
        }

        public Builder setTag(Object tag) {
            request.tag(tag);
            return this;
        }

        public Builder addApplicationJsonBody(Object object) {
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(object));
            return this;
        }

        /**
         * The priority is ignored in this stub and the request goes to the OkHttp client as is,
         * while the library uses it to order its queue.
         */
        public Builder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(request.method(method, body).build());
        }
    }
}

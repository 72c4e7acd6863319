/*
 * Posts one analytics event with its metadata and optional user id to the push server, and reports
 * the outcome to an optional listener. sendMetrics sets the server URI on the shared client before
 * fetching the client, then enqueues the call and returns at once, so the listener fires later on
 * the callback.
 */
package dk.lannerex.android.push;

import android.support.annotation.Nullable;
import android.util.Log;

import dk.lannerex.android.push.listeners.OnMetricsSendListener;
import dk.lannerex.android.push.model.MetricsModel;
import dk.lannerex.android.push.retrofit.NappPushClient;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PushAnalytics {
    private static final String TAG = "PushAnalytics";


    public static void sendMetrics(String pushServerUri, String apiKey, String appId, String event, String metadata,
                                   @Nullable String userId, @Nullable final OnMetricsSendListener listener) {

        MetricsModel metricsModel = new MetricsModel(event, metadata);
        metricsModel.setUserId(userId);
        NappPushClient.setPushServerUri(pushServerUri);
        NappPushClient.getClient().sendMetrics(apiKey, appId, event, metricsModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // On success, onMetricsSent is called. An HTTP error passes the error body text to
                // onMetricsSendFailed, and if reading that body throws IOException, only a warning
                // is logged and the listener is not called.
                if (response.isSuccessful()) {
                    Log.d(TAG, "Metrics sent");
                    if (listener != null) listener.onMetricsSent();
                } else {
                    try {
                        if (listener != null) listener.onMetricsSendFailed(response.errorBody().string());
                    } catch (IOException e) {
                        Log.w(TAG, "Failed to parse network error");

                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures pass the throwable's message, which can be null.
                if (listener != null) listener.onMetricsSendFailed(t.getMessage());
            }
        });

    }
}

/*
 * Retrofit interface declaring three push-service HTTP calls: subscribing a device, reporting a
 * notification as opened, and unsubscribing a device. Each call sends the same two headers, with
 * the apiVersion argument bound to the API key header.
 */
package dk.lannerex.android.push.retrofit;

import dk.lannerex.android.push.model.ApiResponse;
import dk.lannerex.android.push.model.MetricsModel;
import dk.lannerex.android.push.model.RegisterDeviceModel;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface NappPushApi {

  @POST("devices/subscribe")
  Call<ApiResponse> registerDevice(@Header("X-NAPP-PUSH-API-KEY") String apiVersion, @Header("X-NAPP-PUSH-APP-ID") String appId, @Body RegisterDeviceModel registerDeviceModel);

  /**
   * The response body comes back raw, not parsed into ApiResponse.
   */
  @PUT("notifications/{notificationId}/open")
  Call<ResponseBody> sendMetrics(@Header("X-NAPP-PUSH-API-KEY") String apiVersion, @Header("X-NAPP-PUSH-APP-ID") String appId, @Path("notificationId") String notificationId, @Body MetricsModel metricsModel);

  /**
   * The apiKey argument fills the deviceId path segment.
   */
  @DELETE("devices/unsubscribe/{deviceId}")
  Call<ApiResponse> unregisterDevice(@Header("X-NAPP-PUSH-API-KEY") String apiVersion, @Header("X-NAPP-PUSH-APP-ID") String appId, @Path("deviceId") String apiKey);
}

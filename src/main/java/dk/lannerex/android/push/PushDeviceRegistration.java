/*
 * Registers and unregisters this device with the push server through the shared client, reporting
 * results to an optional listener. register stores the server settings in PushConfigManager,
 * gathers the Firebase token and device details into a request body, and enqueues it. A successful
 * reply's device id is saved, and unregister later reads it to build its own request. Both calls
 * are asynchronous and return before the server answers.
 */
package dk.lannerex.android.push;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

import dk.lannerex.android.push.listeners.OnRegisteredListener;
import dk.lannerex.android.push.model.ApiResponse;
import dk.lannerex.android.push.model.RegisterDeviceModel;
import dk.lannerex.android.push.retrofit.NappPushClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PushDeviceRegistration {
    private static final String TAG = "PushDeviceRegistration";

    public static void register(Context context, String pushServerUri, String apiKey, String appId, int environment,
                                @Nullable String userId,
                                @Nullable final OnRegisteredListener callbackListener, @Nullable ArrayList<String> tags) {
        // setPushServerUri also updates the client, so the request enqueued below goes to this
        // server.
        PushConfigManager.getInstance().setPushServerUri(pushServerUri);
        PushConfigManager.getInstance().setApiKey(apiKey);
        PushConfigManager.getInstance().setAppId(appId);

        // The current Firebase token is read synchronously when register is called.
        String token = FirebaseInstanceId.getInstance().getToken();

        RegisterDeviceModel registerDeviceModel = new RegisterDeviceModel();
        registerDeviceModel.setToken(token);
        registerDeviceModel.setPlatform(1);
        registerDeviceModel.setEnvironment(environment);
        registerDeviceModel.setModel(getDeviceName());
        registerDeviceModel.setOsVersion(String.valueOf(Build.VERSION.RELEASE));
        registerDeviceModel.setAppVersion(getAppVersion(context));
        registerDeviceModel.setTags(tags);
        registerDeviceModel.setUserId(userId);
        // Language is sent as the three-letter ISO 639-2 code, for example "eng" rather than "en".
        registerDeviceModel.setLanguage(Locale.getDefault().getISO3Language());


        NappPushClient.getClient().registerDevice(apiKey, appId, registerDeviceModel).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // The returned id is stored before the listener is notified, so unregister already
                // works from inside onRegisterSuccess.
                if (response.isSuccessful()) {
                    String deviceId = response.body().getData().getId();
                    PushConfigManager.getInstance().setCurrentDeviceId(deviceId);
                    if (callbackListener != null) callbackListener.onRegisterSuccess(deviceId);
                    Log.d(TAG, "registered successful");
                } else {
                    // An HTTP error forwards the raw error body; if reading it throws IOException,
                    // only a warning is logged and the listener is not called.
                    try {
                        String errorBody = response.errorBody().string();
                        if (callbackListener != null) callbackListener.onRegisterFailure(errorBody);
                    } catch (IOException e) {
                        Log.w(TAG, "Failed to parse network error");
                    }


                    Log.d(TAG, "registered failed");
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // Network failures pass the throwable's message, which can be null.
                if (callbackListener != null) callbackListener.onRegisterFailure(t.getMessage());
                Log.d(TAG, "registered failure");
            }
        });
    }

    public static void unregister(String pushServerUri, String apiKey, String appId, @Nullable final OnRegisteredListener callbackListener) {
        // With no stored id, meaning no successful register has happened in this process, it logs
        // and returns without calling the listener.
        String deviceId = PushConfigManager.getInstance().getDeviceId();
        if (deviceId == null) {
            Log.w(TAG, "No device to unregister");
            return;
        }

        // Unlike register, this only updates the client URI and leaves the stored config
        // unchanged; the stored device id is also kept after success.
        NappPushClient.setPushServerUri(pushServerUri);
        NappPushClient.getClient().unregisterDevice(apiKey, appId, deviceId).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.isSuccessful()) {
                    if (callbackListener != null) callbackListener.onUnregisterSuccess();
                    Log.d(TAG, "unregister successful");
                } else {
                    try {
                        String errorBody = response.errorBody().string();
                        if (callbackListener != null) callbackListener.onUnregisterFailure(errorBody);
                    } catch (IOException e) {
                        Log.w(TAG, "Failed to parse network error");
                        e.printStackTrace();
                    }


                    Log.d(TAG, "unregister failed");
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                if (callbackListener != null) callbackListener.onUnregisterFailure(t.getMessage());
                Log.d(TAG, "unregister failure");
            }
        });
    }

    /**
     * Returns the app's versionName; on NameNotFoundException it prints the trace and returns
     * null, which is then sent as the app version.
     */
    private static String getAppVersion(Context context) {
        try {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    private static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the brand when the model already starts with it: manufacturer "maker"
        // with model "maker Z" gives "Maker Z", and with model "Z9" gives "Maker Z9". The check is
        // case-sensitive, so "Maker" with "maker Z" gives "Maker maker Z".
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }


    /**
     * Uppercases only the first character and leaves the rest unchanged; null or empty input gives
     * an empty string.
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }
}

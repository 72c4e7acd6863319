package dk.lannerex.android.push.retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds one Retrofit client for the push server; changing the server URI builds a new one on the
 * next getClient call. The URI must end with "/".
 */
public class NappPushClient {
    private static String pushServerUri;
    private static NappPushApi client;

    public static synchronized void setPushServerUri(String uri) {
        if (uri != null && !uri.equals(pushServerUri)) {
            pushServerUri = uri;
            client = null;
        }
    }

    public static synchronized NappPushApi getClient() {
        if (client == null) {
            client = new Retrofit.Builder()
                    .baseUrl(pushServerUri)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(NappPushApi.class);
        }
        return client;
    }
}

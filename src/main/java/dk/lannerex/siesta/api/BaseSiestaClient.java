/*
 * Builds the Retrofit instance that subclasses use for API calls, combining the configured base
 * URL, RxJava2 call adapters, a Gson converter supplied by the subclass and an OkHttp client. The
 * constructor calls reinitializeRetrofit, which calls getHTTPClient and the abstract
 * getGsonConverter. Because of that, subclass overrides run before the subclass's own fields are
 * initialised. Every request passes through one interceptor that adds JSON, app, device, language
 * and account headers. It reads them from the manager singletons when the request is sent.
 */
package dk.lannerex.siesta.api;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import dk.lannerex.siesta.BuildConfig;
import dk.lannerex.siesta.managers.AnalyticsManager;
import dk.lannerex.siesta.managers.ConfigurationManager;
import dk.lannerex.siesta.managers.StateManager;
import dk.lannerex.siesta.managers.UserManager;
import dk.lannerex.siesta.models.StaticAppConfig;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseSiestaClient {

    /**
     * Replaced as a whole on each reinitializeRetrofit call, so anything already built from the
     * old instance keeps its old base URL and client.
     */
    protected Retrofit retrofit;

    public BaseSiestaClient() {
        reinitializeRetrofit();
    }

    /**
     * The API URL is read from ConfigurationManager on every call, and a new OkHttp client is
     * built each time, so calling it again picks up a changed URL.
     */
    public void reinitializeRetrofit() {
        retrofit = new Retrofit.Builder()
                .baseUrl(ConfigurationManager.getInstance().getApiURL())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(getHTTPClient())
                .addConverterFactory(getGsonConverter())
                .build();
    }

    abstract GsonConverterFactory getGsonConverter() ;

    protected OkHttpClient getHTTPClient() {
        // Captured once per client build and reused by the interceptor, while login state, token
        // and account id are read from userManager on every request.
        final StaticAppConfig staticAppConfig = StateManager.getInstance().getStaticAppConfig();
        final UserManager userManager = UserManager.getInstance();
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (BuildConfig.HTTP_PROXY_INET != null) {
            HttpDecorator.attachProxy(client, BuildConfig.HTTP_PROXY_INET, BuildConfig.HTTP_PROXY_PORT);
        }

        client.addInterceptor(chain -> {

            // If the language code is null, the header falls back to "en".
            final String currentLocale = Locale.getDefault().getLanguage();
            final String currentLanguage = (currentLocale == null) ? "en" : currentLocale;
            Request original = chain.request();

            // header() replaces any earlier value with the same name, so these override headers
            // set by a service method; method and body are copied unchanged.
            Request request = original.newBuilder()
                    .header("Accept", "application/json")
                    .header("Content-Type", "application/json")
                    .header("X-NAPP-APP-ID", staticAppConfig.getX_NAPP_APP_ID())
                    .header("X-NAPP-DEVICE-ID", AnalyticsManager.getInstance().getDefaultUserId())
                    .header("Accept-Language", currentLanguage)
                    .method(original.method(), original.body())
                    .build();

            if (userManager.isUserLoggedIn()) {
                request = request.newBuilder()
                        .header("X-NAPP-API-KEY", userManager.getCurrentAccountToken())
                        .build();
            }
             // In unified mode, any URL containing "/login" (for example ".../auth/login?x=1")
             // gets no account header. Otherwise the account header is always sent, whether or not
             // a user is logged in.
             if (staticAppConfig.isUnified()) {
               if (!request.url().toString().contains("/login")) {
                   request = request.newBuilder()
                           .header("X-NAPP-ACCOUNT", userManager.getCurrentAccountId())
                           .build();
               }
           } else {
               request = request.newBuilder()
                       .header("X-NAPP-ACCOUNT", userManager.getCurrentAccountId())
                       .build();
           }



           return chain.proceed(request);
       }).addNetworkInterceptor(new StethoInterceptor());

       // Read and connect time out after five seconds; the write timeout keeps OkHttp's default.
       client.readTimeout(5, TimeUnit.SECONDS);
       client.connectTimeout(5,TimeUnit.SECONDS);

       return client.build();
   }
}

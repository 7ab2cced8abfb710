/*
 * Builds one Retrofit service for the partner server and declares its endpoints. getApi creates
 * the service on its first call and returns the same instance afterwards. Responses are delivered
 * on the Android main thread.
 */
package dev.briroren.partners;

import dev.briroren.partners.model.Result;

import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public class RetrofitClient {
    /**
     * The server can be overridden with the partners.server system property. Retrofit requires a
     * base URL ending in "/". The value is read only when getApi first builds the service.
     */
    static String BASE_URL = System.getProperty("partners.server", "http://203.0.113.10/");
    private static GitApiInterface gitApiInterface;
    public static GitApiInterface getApi() {
        // Lazy creation: later changes to BASE_URL or the timeouts have no effect once the service
        // exists.
        if (gitApiInterface == null) {
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
            okHttpClientBuilder.readTimeout(100, TimeUnit.SECONDS);
            okHttpClientBuilder.writeTimeout(100, TimeUnit.SECONDS);
            // Callbacks are posted to the main looper's Handler. Retrofit asks converter factories
            // in the order added, so ToStringConverterFactory gets the first chance, and Gson
            // handles the types it declines.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(okHttpClientBuilder.build())
                    .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                    .addConverterFactory(new ToStringConverterFactory())
                    .addConverterFactory(GsonConverterFactory.create()).build();
            gitApiInterface = retrofit.create(GitApiInterface.class);
        }
        return gitApiInterface;
    }
    public interface GitApiInterface {
        /**
         * Takes a full or relative URL built by the caller, as ReportFragment.getdata does with
         * its query string.
         */
        @GET
        Call<String> getdata(@Url String url);
        @FormUrlEncoded
        @POST("partner/new/branch1.php")
        Call<String> branch(@Field("branch") String branch);
        @FormUrlEncoded
        @POST("partner/new/notif1.php")
        Call<String> notif(@Field("pjp") String pjp, @Field("notification") String notification);
        @FormUrlEncoded
        @POST("partner/new/meting1.php")
        Call<String> meeting(@Field("brvid") String brvid, @Field("meeting") String meeting);
        @FormUrlEncoded
        @POST("partner/new/leads1.php")
        Call<String> leads(@Field("leads") String leads);
        @FormUrlEncoded
        @POST("partner/new/setTarget.php")
        Call<String> setTarget(@Field("setTarget") String setTarget);
        /**
         * Multipart upload of a file part plus name and path parts; the reply is converted to a
         * Result object.
         */
        @Multipart
        @POST("partner/new/upload_image.php")
        Call<Result> uploadFile(@Part MultipartBody.Part file, @Part("name") RequestBody name, @Part("path") RequestBody path);
        /**
         * Same endpoint and parts as uploadFile, but the reply is returned as a raw String.
         */
        @Multipart
        @POST("partner/new/upload_image.php")
        Call<String> uploadFile1(@Part MultipartBody.Part file, @Part("name") RequestBody name, @Part("path") RequestBody path);
    }
}

package network.client;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the API client once and reuses it for every later call.
 */
public class ApiClientProvider {
    public static Retrofit client;

    public static Retrofit getApiClient(String baseUrl) {
        // Only the first call's baseUrl is used; later calls return the cached client whatever URL
        // they pass.
        if (client == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(baseUrl);
            OkHttpClient httpClient = new OkHttpClient.Builder().build();
            builder.client(httpClient);
            Converter.Factory converterFactory = GsonConverterFactory.create();
            builder.addConverterFactory(converterFactory);
            client = builder.build();
        }
        return client;
    }

}

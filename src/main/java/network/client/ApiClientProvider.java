package network.client;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the API client and reuses it for later calls with the same base URL.
 */
public class ApiClientProvider {
    public static Retrofit client;

    public static Retrofit getApiClient(String baseUrl) {
        // The client is built again when a call passes another base URL than the cached one.
        if (client == null || !client.baseUrl().toString().equals(baseUrl)) {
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

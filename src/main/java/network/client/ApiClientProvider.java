package network.client;

import h.x;

import java.util.List;

import k.e_2;
import k.o;
import k.q;

/**
 * Builds the API client once and reuses it for every later call.
 */
public class ApiClientProvider {
    public static o client;

    public static o getApiClient(String baseUrl) {
        // Only the first call's baseUrl is used; later calls return the cached client whatever URL
        // they pass.
        if (client == null) {
            o.b_2 builder = new o.b_2();
            builder.a(baseUrl);
            x httpClient = new x(new x.b_2());
            q.b(httpClient, "client == null");
            q.b(httpClient, "factory == null");
            builder.b = httpClient;
            k.r.a.a converterFactory = k.r.a.a.d();
            List<e_2.a> converterFactories = builder.d_3;
            q.b(converterFactory, "factory == null");
            converterFactories.add(converterFactory);
            client = builder.b();
        }
        return client;
    }

}

/*
 * Loads the ThreeTenBP time-zone rules from the app's assets and registers them as a zone rules
 * provider, at most once per process. The atomic flag guards the single load; the stream is read
 * into a provider and closed, and only then is the provider registered.
 */
package app.timezone;

import android.app.Application;

import org.threeten.bp.zone.TzdbZoneRulesProvider;
import org.threeten.bp.zone.ZoneRulesProvider;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TzdbLoader {
    public static final AtomicBoolean initialized = new AtomicBoolean();
    public static void loadTzdb(Application context) {
        // getAndSet flips the flag before loading, so concurrent or later callers return at once,
        // and a load that throws is not tried again.
        if (!initialized.getAndSet(true)) {
                InputStream is = null;
                TzdbZoneRulesProvider provider;
                try {
                    is = context.getAssets().open("org/threeten/bp/TZDB.dat");
                    provider = new TzdbZoneRulesProvider(is);
                } catch (final IOException e) {
                    throw new IllegalStateException("TZDB.dat missing from assets.", e);
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ignored) {
                        }
                    }
                }

                // ZoneRulesProvider throws when the same zone IDs are registered twice, which the
                // flag above prevents.
                ZoneRulesProvider.registerProvider(provider);

        }
    }
}

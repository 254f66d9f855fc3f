package app.timezone;

import android.app.Application;

import j.d.a.t.b_2;
import j.d.a.t.g_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TzdbLoader {
    public static final AtomicBoolean initialized = new AtomicBoolean();
    public static void loadTzdb(Application context) {
        if (!initialized.getAndSet(true)) {
                InputStream is = null;
                b_2 provider;
                try {
                    is = context.getAssets().open("org/threeten/bp/TZDB.dat");
                    provider = new b_2(is);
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

                g.b.i.a.s(provider, "provider");
                g_2.c(provider);
                g_2.a_4.add(provider);

        }
    }
}

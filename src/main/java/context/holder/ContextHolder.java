/*
 * Mutable holder for one Android Context that is set at construction.
 */
package context.holder;

import android.content.Context;

public class ContextHolder {
    public Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}

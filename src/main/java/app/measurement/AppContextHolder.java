/*
 * Keeps the application Context obtained from a given Context, running Checks.checkNotNull on both
 * the input and the resulting application context.
 */
package app.measurement;

import android.content.Context;

import common.Checks;

public final class AppContextHolder {

    public final Context appContext;
    public AppContextHolder(Context context) {
        Checks.checkNotNull(context);
        context = context.getApplicationContext();
        Checks.checkNotNull(context);
        this.appContext = context;
    }
}

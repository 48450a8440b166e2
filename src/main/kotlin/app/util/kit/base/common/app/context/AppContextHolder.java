package app.util.kit.base.common.app.context;

import android.content.Context;

/**
 * The application context, handed in once by the Application class when the app starts.
 */
public final class AppContextHolder {
    private static Context context;

    private AppContextHolder() {
    }

    public static void init(Context appContext) {
        // Only the application context is kept, so passing an Activity does not hold on to it.
        context = appContext.getApplicationContext();
    }

    /**
     * Returns null until init has run.
     */
    public static Context get() {
        return context;
    }
}

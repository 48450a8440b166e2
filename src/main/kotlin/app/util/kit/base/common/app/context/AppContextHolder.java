package app.util.kit.base.common.app.context;

import android.content.Context;

/**
 * The application context, handed in once by the Application class when the app starts. The
 * pages reach it as get(), getContext(), getApp() and Companion.getContext().
 */
public final class AppContextHolder {
    public static final AppContextHolder INSTANCE = new AppContextHolder();
    public static final AppContextHolder Companion = INSTANCE;
    private static Context context;

    private AppContextHolder() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context get() {
        return context;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getApp() {
        return context;
    }
}

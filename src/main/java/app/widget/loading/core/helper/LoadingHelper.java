package app.widget.loading.core.helper;

/**
 * The app-wide loading indicator. Screens show their own {@code LoadingDialog}; nothing in the app
 * shows this one, so hide() has nothing to close.
 */
public final class LoadingHelper {

    private LoadingHelper() {
    }

    public static void hide() {
    }
}

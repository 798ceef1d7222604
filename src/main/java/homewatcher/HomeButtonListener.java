package homewatcher;

/**
 * Told by AppHomeWatcher when the user leaves through the home key.
 */
public interface HomeButtonListener {
    void onHomePressed();

    void onHomeLongPressed();
}

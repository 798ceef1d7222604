package homewatcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches the system's close-system-dialogs broadcast. Its "reason" extra is "homekey" for a home
 * press and "recentapps" for a long press that opens the recent apps.
 */
public class AppHomeWatcher {
    private final Context context;
    private final IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    private HomeButtonListener listener;

    public AppHomeWatcher(Context context) {
        this.context = context;
    }

    public void setHomeButtonListener(HomeButtonListener listener) {
        this.listener = listener;
    }

    public void start() {
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String reason = intent.getStringExtra("reason");
                if (listener == null || reason == null) {
                    return;
                }
                if (reason.equals("homekey")) {
                    listener.onHomePressed();
                } else if (reason.equals("recentapps")) {
                    listener.onHomeLongPressed();
                }
            }
        }, filter);
    }
}

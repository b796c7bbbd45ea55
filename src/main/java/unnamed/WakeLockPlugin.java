/*
 * Keeps the screen bright while the host is started. onAttach creates the wake lock only when the
 * app holds the WAKE_LOCK permission. onStart acquires it, and onStop or onDestroy releases it.
 * Without the permission the lock stays null, and every later call does nothing.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.util.Log;

/**
 * 使用唤醒锁保持屏幕常亮
 */
public final class WakeLockPlugin implements LifecycleCallback {
    private PowerManager powerManager;

    private PowerManager.WakeLock wakeLock;

    @Override
    public final void onAttach(Context context) {
        // Checks the permission the package already holds; nothing is requested from the user
        // here.
        if (context.getPackageManager().checkPermission(Manifest.permission.WAKE_LOCK, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            this.powerManager = ((PowerManager) context.getSystemService(Context.POWER_SERVICE));
            this.wakeLock = this.powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, getClass().getName());
            return;
        }
        Log.w("SystemIdlePlugin", "未提供权限");
    }

    @Override
    public final void onStart() {
        if (this.wakeLock != null) {
            this.wakeLock.acquire();
        }
    }

    @Override
    public final void onStop() {
        // The isHeld check avoids releasing a lock that is not held, for example when onStart
        // never ran or onStop already released it.
        if ((this.wakeLock != null) && (this.wakeLock.isHeld())) {
            this.wakeLock.release();
        }
    }

    @Override
    public final void onDestroy() {
        if ((this.wakeLock != null) && (this.wakeLock.isHeld())) {
            this.wakeLock.release();
        }
    }
}

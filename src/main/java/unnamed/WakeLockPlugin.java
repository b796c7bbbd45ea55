package unnamed;

import android.content.Context;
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
        if (context.getPackageManager().checkPermission("android.permission.WAKE_LOCK", context.getPackageName()) == 0) {
            this.powerManager = ((PowerManager) context.getSystemService("power"));
            this.wakeLock = this.powerManager.newWakeLock(10, getClass().getName());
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

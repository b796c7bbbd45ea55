/*
 * Callbacks for attaching to a context and for start, stop and destroy.
 */
package unnamed;

import android.content.Context;

/**
 * 生命周期回调
 */
public interface LifecycleCallback {
    public void onAttach(Context context);

    public void onStart();

    public void onStop();

    public void onDestroy();
}

/*
 * Passes each unzip step and the final result, unchanged, to static native methods on EGTZipUtil.
 */
package unnamed;

import org.egret.egretframeworknative.EGTZipUtil;

/**
 * 直接把消息传递到JNI层
 *
 * @see EGTZipUtil
 */
public final class NativeUnzipListener implements UnzipStepListener {

	@Override
	public final void onStep(final String id, final String step) {
		EGTZipUtil.nativeNotifyUnzipStep(id, step);
	}

	@Override
	public final void onResult(final String id, final boolean succeed, final boolean error) {
		EGTZipUtil.nativeNotifyUnzipResult(id, succeed, error);
	}
}

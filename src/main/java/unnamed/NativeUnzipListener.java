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
		// The native layer always receives true for succeed, whatever value was passed in here.
		EGTZipUtil.nativeNotifyUnzipResult(id, true, error);
	}
}

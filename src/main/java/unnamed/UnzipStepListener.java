/*
 * Progress callbacks keyed by an id: onStep for each step, onResult with success and error flags.
 */
package unnamed;

public interface UnzipStepListener {
	void onStep(final String id, final String step);
	void onResult(final String id, final boolean succeed, final boolean message);
}

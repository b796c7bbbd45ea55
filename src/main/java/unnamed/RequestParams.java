/*
 * An empty final class, used as a parameter type by Unzipper.
 */
package unnamed;

public final class RequestParams {
}

/*
 * Groups the settings of one HTTP request. clone makes a shallow copy through Object.clone, so the
 * headers, body, retry policy and timeouts objects stay shared with the original.
 */
package unnamed;

public final class RequestConfig implements Cloneable {
  
  public RequestHeaders headers;
  
  public RequestBody body;
  
  public RetryPolicy retryPolicy;
  
  public Timeouts timeouts;
  
  public boolean useCache;
  
  public String url;
  
  public boolean followRedirects;
  
  public String method;

  @Override
  public final Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

}

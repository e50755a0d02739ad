/*
 * Receives the result of one request: its URL, status code, any error, body bytes and headers.
 */
package unnamed;

import java.util.Map;

public interface ResponseCallback {
  void onComplete(String url, int statusCode, Throwable error, byte[] body, Map headers);
}

/*
 * Reads the bundle from the request's target and sets it straight back on that same target, on
 * whatever thread runs this.
 */
package unnamed;

import android.os.Bundle;

public final class BundleRunnable implements Runnable {
  public final BundleRequest request;
  
  public BundleRunnable(BundleRequest request) {
    this.request = request;
  }
  
  @Override
  public final void run() {
    Bundle bundle = this.request.target.getBundle();
    this.request.target.setBundle(bundle);
  }
}

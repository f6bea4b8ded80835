// Stand-in for the Appnext ad SDK, which no registry here serves: no ad ever loads, so this is never called.
package com.appnext.core.callbacks;

public interface OnAdLoaded {
    void adLoaded();
}

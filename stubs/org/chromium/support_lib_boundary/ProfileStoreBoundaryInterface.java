// Stand-in for WebView's support-library boundary interface ProfileStoreBoundaryInterface.
package org.chromium.support_lib_boundary;

public interface ProfileStoreBoundaryInterface {
}

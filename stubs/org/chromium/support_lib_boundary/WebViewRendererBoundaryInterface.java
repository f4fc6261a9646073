// Stand-in for the WebView provider's boundary type.
package org.chromium.support_lib_boundary;

public interface WebViewRendererBoundaryInterface {
}

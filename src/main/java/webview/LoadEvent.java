/*
 * Names the WebView load stages that are reported to the plugin along with each overlay URL.
 */
package webview;

public enum LoadEvent {
    OPEN_INITIAL, SHOULD_OVERRIDE_URL_LOADING, SHOULD_OVERRIDE_URL_LOADING_DEPRECATED, ON_PAGE_STARTED, ON_PAGE_FINISHED, UNKNOWN;
}

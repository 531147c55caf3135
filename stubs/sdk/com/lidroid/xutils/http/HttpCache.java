// Stand-in for xUtils 2's HttpCache: this stand-in caches no responses, so there is nothing to enable or clear.
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.client.HttpRequest;

/**
 * Caches nothing here, while xUtils 2 keeps GET responses in memory.
 */
public class HttpCache {
    public void setEnabled(HttpRequest.HttpMethod method, boolean enabled) {
    }

    public void clear() {
    }
}

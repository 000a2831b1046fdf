// Stand-in for the OkGo HTTP library's CacheMode: how responses are cached.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}

/*
 * Holds cached objects under string keys with one expiry time fixed at construction and shared by
 * every entry added later.
 */
package com.ellator.answer.model.dto;

import java.util.HashMap;
import java.util.Map;

public class CacheData {
    private Map<String, Object> cacheMap;
    private long expireTime = 0;

    public CacheData(String key, Object data, int seconds) {
        this.cacheMap = new HashMap<>();
        this.cacheMap.put(key, data);
        // seconds * 1000 is computed as an int before it is added to the long clock value; for
        // example, seconds = 60 puts the expiry 60,000 ms past now.
        this.expireTime = System.currentTimeMillis() + seconds * 1000;
    }

    public boolean isExpire() {
        return System.currentTimeMillis() > this.expireTime;
    }

    /**
     * Division truncates toward zero, so 1,999 ms remaining reports 1, and an expired entry gives
     * zero or a negative value.
     */
    public long secondsLeft() {
        return (this.expireTime - System.currentTimeMillis()) / 1000;
    }

    public <T> T getCacheObject(String key) {
        return (T) this.cacheMap.get(key);
    }

    public void putCacheObject(String key, Object object) {
        this.cacheMap.put(key, object);
    }
}

package com.norlanex.mdt.config;

final class AdCacheCleaner implements CleanupTask {

    @Override
    public final void cleanExpired() {
        if (AdCache.InstanceHolder.instance.hasExpired()) {
            AdCache.InstanceHolder.instance.clear();
        }
    }

    static final class InstanceHolder {
        static final AdCacheCleaner instance = new AdCacheCleaner();
    }
}

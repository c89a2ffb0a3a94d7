/*
 * Resolves a deep-link hash to a String, delivered through a coroutine Continuation.
 */
package com.evrinex.core.deeplink;

import kotlin.coroutines.Continuation;

public interface DeepLinkingRepository {
    public Object resolveDeeplink(String hash, Continuation<? super String> continuation);
}

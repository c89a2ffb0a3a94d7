/*
 * Private constant holding the name of the HTTP Location header.
 */
package com.evrinex.data.deeplink;

public final class DeepLinkRepositoryImplKt {
    private static final String LOCATION_HEADER = "Location";
}

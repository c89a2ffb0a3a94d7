/*
 * Public constants naming three custom HTTP headers: the device token, the device platform and the
 * app version.
 */
package com.evrinex.data.di.module.interceptors;

public final class ClientHeadersInterceptorKt {

    public static final String EVRINEX_DATA_CLIENT_DEVICE_TOKEN = "Evrinex-Data-Client-Device-Token";

    public static final String EVRINEX_DATA_CLIENT_DEVICE_PLATFORM = "Evrinex-Data-Client-Device-Platform";

    public static final String EVRINEX_DATA_CLIENT_APP_VERSION = "Evrinex-Data-Client-App-Version";
}

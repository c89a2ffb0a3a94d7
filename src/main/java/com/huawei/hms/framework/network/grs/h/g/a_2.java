/*
 * Supplies networking helpers: one shared hostname verifier, and an SSL socket factory built from
 * a keystore read out of the app's assets.
 */
package com.huawei.hms.framework.network.grs.h.g;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsApp;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import trust.TrustManagerFactoryHelper;

import ssl.MessageInputState;
import ssl.TrustedSocketFactory;

import verifier.DefaultHostnameVerifier;

public class a_2 {
    /**
     * Created once at class load; every call to a() returns this same instance.
     */
    private static final HostnameVerifier a = new DefaultHostnameVerifier();

    public static HostnameVerifier a() {
        return a;
    }

    public static SSLSocketFactory a(Context context) {
        try {
            // The asset name is the getBrand("/") result followed by "grs_sp.bks"; each call opens
            // a new stream and builds a new factory.
            InputStream bksPath = context.getAssets().open(GrsApp.getInstance().getBrand("/") + "grs_sp.bks");
            MessageInputState clientKeyStore = new MessageInputState(bksPath, "");
            return new TrustedSocketFactory(clientKeyStore, TrustManagerFactoryHelper.getTrustManagers());
        } catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
            // Wraps every checked failure in an AssertionError, so callers see an Error and never
            // a checked exception.
            throw new AssertionError(e);
        }
    }
}

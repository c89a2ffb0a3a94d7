// Stand-in for the HMS trust manager helper that the decompiled GRS class
// com.huawei.hms.framework.network.grs.h.g.a_2 names trust.TrustManagerFactoryHelper (Huawei HMS,
// not served here): the platform's default trust managers.
package trust;

import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class TrustManagerFactoryHelper {
    public static TrustManager[] getTrustManagers() throws NoSuchAlgorithmException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        try {
            factory.init((java.security.KeyStore) null);
        } catch (KeyStoreException e) {
            throw new IllegalStateException(e);
        }
        return factory.getTrustManagers();
    }
}

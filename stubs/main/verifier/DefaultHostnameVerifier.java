// Stand-in for the HMS host name verifier that the decompiled GRS class
// com.huawei.hms.framework.network.grs.h.g.a_2 names verifier.DefaultHostnameVerifier (Huawei HMS,
// not served here): the platform's default check.
package verifier;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class DefaultHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}

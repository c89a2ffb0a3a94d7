// Stand-in for the HMS secure-network key store holder that the decompiled GRS class
// com.huawei.hms.framework.network.grs.h.g.a_2 names ssl.MessageInputState (Huawei HMS, not served
// here): keeps the key store stream and its password.
package ssl;

import java.io.InputStream;

public class MessageInputState {
    private final InputStream keyStore;
    private final String password;

    public MessageInputState(InputStream keyStore, String password) {
        this.keyStore = keyStore;
        this.password = password;
    }

    public InputStream getKeyStore() {
        return keyStore;
    }

    public String getPassword() {
        return password;
    }
}

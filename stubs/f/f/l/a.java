// Stand-in for RxHttp's HttpsUtils (not served by any registry here): SSL parameters from the platform's default trust store.
package f.f.l;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class a {
    public static class c_2 {
        public SSLSocketFactory a;
        public X509TrustManager b;
    }

    public static c_2 c() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            X509TrustManager tm = null;
            for (TrustManager t : tmf.getTrustManagers()) {
                if (t instanceof X509TrustManager) tm = (X509TrustManager) t;
            }
            if (tm == null) throw new IllegalStateException("no X509TrustManager");
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(null, new TrustManager[]{tm}, null);
            c_2 p = new c_2();
            p.a = ctx.getSocketFactory();
            p.b = tm;
            return p;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Turns an encoded certificate byte array into an X509Certificate. parse asks for a
 * CertificateFactory, from the static provider when one is set, reads the bytes and rejects any
 * non-X.509 result; parseOrNull wraps parse and maps a CertificateException to null.
 */
package certificates;

import java.io.ByteArrayInputStream;
import java.security.Provider;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class CertificateParser {
    private static Provider provider;

    public static X509Certificate parseOrNull(byte[] encodedForm) {
        try {
            return parse(encodedForm);

        } catch (CertificateException e) {
            // swallow it
        }

        return null;
    }

    public static X509Certificate parse(byte[] encodedForm) throws CertificateException {
        // Null or empty input returns null before any factory lookup, so callers of parse must
        // handle null as well as exceptions.
        if (encodedForm == null || encodedForm.length == 0) {
            return null;
        }

        CertificateFactory generator = provider != null ?
                CertificateFactory.getInstance("", provider) :
                CertificateFactory.getInstance("");
        Certificate c = generator.generateCertificate(new ByteArrayInputStream(encodedForm));

        if (!(c instanceof X509Certificate)) {
            throw new CertificateException("Not a X.509 certificate: " + c.getType());
        }

        return (X509Certificate) c;
    }

}

package net.talrarel;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * 清理证书链，直至受信任的根证书
 */
public final class CertChainCleaner extends ChainCleaner {

    /**
     * The chain is rejected as too long after 9 steps, each adding one signer or trusted cert.
     */
    private static final int MAX_SIGNERS = 9;

    public final TrustedCertIndex trustRoots;

    public CertChainCleaner(TrustedCertIndex trustRoots) {
        this.trustRoots = trustRoots;
    }

    @Override
    public List<Certificate> cleanChain(List<Certificate> chain, String hostname) throws SSLPeerUnverifiedException {
        // Copies the chain so removals leave the caller's list alone. The first entry is taken as
        // the leaf, and an empty chain throws here.
        Deque<Certificate> queue = new ArrayDeque<>(chain);
        List<Certificate> result = new ArrayList<>();
        result.add(queue.removeFirst());
        boolean foundTrustedCertificate = false;

        scan:
        for (int c = 0; c < MAX_SIGNERS; c++) {
            X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);

            // If this cert has been signed by a trusted cert, use that. Add the trusted certificate to
            // the end of the chain unless its already present. (That won't happen in practice unless a
            // trusted certificate is signed by itself!)
            X509Certificate trustedCert = trustRoots.findTrustedIssuer(toVerify);
            if (trustedCert != null) {
                // The trusted cert is added unless the leaf itself is that trusted cert.
                if (result.size() > 1 || !toVerify.equals(trustedCert)) {
                    result.add(trustedCert);
                }
                // A self-signed trusted cert ends the chain. Otherwise the loop continues to look
                // for that cert's issuer.
                if (verifySignature(trustedCert, trustedCert)) {
                    return result; // The self-signed cert is a root CA. We're done.
                }
                foundTrustedCertificate = true;
                continue;
            }

            // Search for a certificate in the chain that signed this cert.
            for (Iterator<Certificate> i = queue.iterator(); i.hasNext(); ) {
                X509Certificate signingCert = (X509Certificate) i.next();
                // A used signer is removed so it cannot be picked again, which stops loops between
                // certs.
                if (verifySignature(toVerify, signingCert)) {
                    i.remove();
                    result.add(signingCert); // A cert signed by this. Recursively verify it!
                    continue scan;
                }
            }

            // Once a trusted cert is in the result, a missing further issuer just ends the chain
            // there.
            if (foundTrustedCertificate) {
                return result;
            }

            // No more signing certificates were found.
            throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
        }

        throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
    }

    /**
     * Returns false on an issuer/subject name mismatch or a failed signature check. The cheap name
     * check runs first.
     */
    public final boolean verifySignature(X509Certificate toVerify, X509Certificate signingCert) {
        if (!toVerify.getIssuerDN().equals(signingCert.getSubjectDN())) return false;
        try {
            toVerify.verify(signingCert.getPublicKey());
            return true;
        } catch (GeneralSecurityException e) {
            return false; // Doesn't match this signer!
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        return other instanceof CertChainCleaner
                && ((CertChainCleaner) other).trustRoots.equals(this.trustRoots);
    }

    @Override
    public int hashCode() {
        return this.trustRoots.hashCode();
    }

}

/*
 * Verifies that an SSL peer's first certificate names the requested host. Hosts matching
 * NetUtils.IP_ADDRESS_PATTERN must equal an IP subject alternative name, ignoring case; other
 * hosts are lowercased and checked against each DNS alternative name with exact or single-label
 * wildcard matching. The subject common name is never consulted, so a certificate without matching
 * alternative names fails.
 */
package net.talrarel;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import net.util.NetUtils;

/**
 * 主机名校验器
 */
public final class HostnameVerifierImpl implements HostnameVerifier {

    /**
     * Standard X.509 general-name tags for dNSName and iPAddress entries.
     */
    private static final int SUBJECT_ALTERNATIVE_NAME_DNS = 2;
    private static final int SUBJECT_ALTERNATIVE_NAME_IP_ADDRESS = 7;

    public static final HostnameVerifierImpl INSTANCE = new HostnameVerifierImpl();

    public static List<String> getAllSubjectAltNames(final X509Certificate cert) {
        final List<String> ips = getSubjectAltNamesOfType(cert, SUBJECT_ALTERNATIVE_NAME_IP_ADDRESS);
        final List<String> dns = getSubjectAltNamesOfType(cert, SUBJECT_ALTERNATIVE_NAME_DNS);

        // IP entries come first, then DNS entries, each in the certificate's order.
        final List<String> altNames = new ArrayList<String>(ips.size() + dns.size());
        altNames.addAll(ips);
        altNames.addAll(dns);

        return altNames;
    }

    /**
     * @param certificate this certificate
     * @param type        alternative name id correspondent to alternative name type
     */
    public static List<String> getSubjectAltNamesOfType(final X509Certificate certificate, final int type) {
        final List<String> result = new ArrayList<String>();
        try {
            // A certificate with no alternative names, or one that fails to parse, yields an empty
            // list; entries shorter than two items, of another type or with a null value are
            // skipped.
            final Collection<List<?>> subjectAltNames = certificate.getSubjectAlternativeNames();

            if (subjectAltNames == null) {
                return Collections.emptyList();
            }

            for (final List<?> subjectAltName : subjectAltNames) {
                if (subjectAltName == null || subjectAltName.size() < 2) continue;

                final Integer altNameType = (Integer) subjectAltName.get(0);
                if (altNameType == null || altNameType != type) continue;

                final String san = (String) subjectAltName.get(1);
                if (san == null) continue;

                result.add(san);
            }
        } catch (final CertificateParsingException e) {
            return Collections.emptyList();
        }
        return result;
    }

    @Override
    public boolean verify(final String hostName, final SSLSession session) {
        try {
            // Only the first peer certificate is checked; an SSLException, such as an unverified
            // peer, returns false.
            final Certificate[] certs = session.getPeerCertificates();
            final X509Certificate x509 = (X509Certificate) certs[0];
            return matchesCertificate(hostName, x509);
        } catch (final SSLException e) {
            return false;
        }
    }

    public boolean matchesCertificate(final String hostName, final X509Certificate certificate) {

        if (NetUtils.IP_ADDRESS_PATTERN.matcher(hostName).matches()) {
            return getSubjectAltNamesOfType(certificate, SUBJECT_ALTERNATIVE_NAME_IP_ADDRESS).stream()
                    .anyMatch(item -> hostName.equalsIgnoreCase(item));
        }

        // Locale.US keeps the lowercasing independent of the device locale.
        final String canonicalHost = hostName.toLowerCase(Locale.US);

        return getSubjectAltNamesOfType(certificate, SUBJECT_ALTERNATIVE_NAME_DNS).stream()
                .map(altName -> altName.toLowerCase(Locale.US))
                .anyMatch(altName -> verifyHostName(canonicalHost, altName));
    }

    /**
     * 通配验证
     *
     * @param hostName hostName
     * @param pattern  pattern
     * @return true | false
     */
    private static boolean verifyHostName(String hostName, String pattern) {
        // Empty names, a leading dot or a trailing double dot reject the match.
        if (hostName == null || hostName.length() == 0 || hostName.startsWith(".") || hostName.endsWith("..")) return false;

        if (pattern == null || pattern.length() == 0 || pattern.startsWith(".") || pattern.endsWith("..")) return false;

        // Add trailing dot to make sure wildcard matches
        if (!hostName.endsWith(".")) hostName += '.';
        if (!pattern.endsWith(".")) pattern += '.';

        pattern = pattern.toLowerCase(Locale.US);
        // Without an asterisk only an exact match counts, after trailing dots are added, so
        // "a.com" matches "a.com.".
        if (!pattern.contains("*")) return hostName.equals(pattern);

        // Wildcard
        if (!pattern.startsWith("*.")                       // Asterisk in wrong position
                || pattern.indexOf('*', 1) != -1            // More than one asterisk
                || hostName.length() < pattern.length()     // hostName too short
                || "*.".equals(pattern)) {
            return false;
        }

        // Drops the asterisk, leaving the suffix that starts with a dot, e.g. "*.b.com." becomes
        // ".b.com.".
        pattern = pattern.substring(1);

        if (!hostName.endsWith(pattern)) return false; // hostName does not end with pattern

        // The text before the suffix must have no dot: "a.b.com." leaves "a" and matches, while
        // "x.a.b.com." leaves "x.a" and fails.
        int idx = hostName.length() - pattern.length();
        return idx <= 0 || hostName.lastIndexOf('.', idx - 1) == -1; // wildcard matches a single label only
    }


}

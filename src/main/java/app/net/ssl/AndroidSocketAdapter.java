/*
 * Configures TLS on Android SSL sockets through the platform APIs. configureTlsExtensions turns on
 * session tickets when the socket supports them and writes the ALPN protocol names into the
 * socket's parameters. getSelectedProtocol reads back the negotiated protocol and reports a null
 * or empty one as null.
 */
package app.net.ssl;

import android.annotation.SuppressLint;
import android.net.ssl.SSLSockets;

import http.Protocol;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

@SuppressLint("NewApi")
public class AndroidSocketAdapter extends SocketPlatform {


    public AndroidSocketAdapter(Class<?> sslSocketClass) {
        // Only the socket class is passed on; the other five superclass arguments are null.
        super(sslSocketClass, null, null, null, null, null);
    }

    @Override
    @SuppressLint("NewApi")
    @IgnoreJRERequirement
    public void configureTlsExtensions(SSLSocket sslSocket, String hostname, List<Protocol> protocols) throws IOException {
        try {
            // Enable session tickets where the socket supports them
            if (SSLSockets.isSupportedSocket(sslSocket)) {
                SSLSockets.setUseSessionTickets(sslSocket, true);
            }

            SSLParameters sslParameters = sslSocket.getSSLParameters();
            // Advertise the protocol names via ALPN
            String[] names = (String[]) BasePlatform.protocolNames(protocols).toArray(new String[0]);
            sslParameters.setApplicationProtocols(names);

            // The parameters are a copy, so the ALPN list takes effect only once they are set back
            // on the socket.
            sslSocket.setSSLParameters(sslParameters);

        } catch (IllegalArgumentException iae) {
            // An IllegalArgumentException from these calls is rethrown as an IOException with the
            // original as its cause, so callers handle only the declared exception.
            throw new IOException("Android internal error", iae);
        }
    }

    @IgnoreJRERequirement
    @Override
    public String getSelectedProtocol(SSLSocket socket) {
        String applicationProtocol = socket.getApplicationProtocol();

        // An empty string means no protocol was negotiated, so it is reported the same way as
        // null.
        if ((applicationProtocol == null) || (applicationProtocol.isEmpty())) {
            return null;
        }

        return applicationProtocol;
    }


}

/*
 * Answers server and proxy authentication challenges for OkHttp by asking the JVM-wide
 * java.net.Authenticator for credentials. When it gets them, it retries the request with a Basic
 * header. OkHttp calls authenticate with the failed response, and the method walks that response's
 * challenges, skipping any scheme other than Basic. For the first challenge where the
 * Authenticator supplies credentials, it returns a copy of the request carrying them. Returning
 * null tells OkHttp not to retry, so the failed response reaches the caller; this also happens
 * when no default Authenticator is installed.
 */
package app.proxy

import java.net.Authenticator
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.PasswordAuthentication
import java.net.Proxy
import okhttp3.Credentials
import okhttp3.Dns
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class ProxyAuthenticator(private val defaultDns: Dns = Dns.SYSTEM) : okhttp3.Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        val challenges = response.challenges()
        val request = response.request
        val url = request.url
        // HTTP_PROXY_AUTH is status 407. Any other status is treated as a server challenge, which
        // changes the host, port, requestor type and header name used below.
        val useProxyAuth = response.code == HttpURLConnection.HTTP_PROXY_AUTH
        val proxy = route?.proxy ?: Proxy.NO_PROXY

        for (challenge in challenges) {
            if (!"Basic".equals(challenge.scheme, ignoreCase = true)) {
                continue
            }

            val dns = route?.address?.dns ?: defaultDns
            // The two branches differ only in whose host and port are reported and in the
            // requestor type, PROXY or SERVER. The Authenticator can use these to choose which
            // credentials to return.
            val auth: PasswordAuthentication? = if (useProxyAuth) {
                val proxyAddress = proxy.address() as InetSocketAddress
                Authenticator.requestPasswordAuthentication(
                    proxyAddress.hostName,
                    resolveProxyAddress(proxy, url, dns),
                    proxyAddress.port, url.scheme, challenge.realm,
                    challenge.scheme, url.toUrl(), Authenticator.RequestorType.PROXY
                )
            } else {
                Authenticator.requestPasswordAuthentication(
                    url.host,
                    resolveProxyAddress(proxy, url, dns),
                    url.port, url.scheme, challenge.realm,
                    challenge.scheme, url.toUrl(), Authenticator.RequestorType.SERVER
                )
            }

            if (auth != null) {
                val headerName = if (useProxyAuth) "Proxy-Authorization" else "Authorization"
                // The char array password is turned into a String, and the credential is encoded
                // with the charset named by the challenge.
                val credential = Credentials.basic(auth.userName, String(auth.password), challenge.charset)
                // Returning on the first success means any later Basic challenges in the same
                // response are not tried.
                return request.newBuilder().header(headerName, credential).build()
            }
        }
        return null
    }

    // Direct connections resolve the target host; otherwise the proxy's own address is used.
    private fun resolveProxyAddress(proxy: Proxy, url: HttpUrl, dns: Dns): InetAddress = when {
        // For a direct connection, first() takes the first of the addresses the DNS lookup returns
        // for the target host.
        proxy.type() == Proxy.Type.DIRECT -> dns.lookup(url.host).first()
        else -> (proxy.address() as InetSocketAddress).address
    }
}

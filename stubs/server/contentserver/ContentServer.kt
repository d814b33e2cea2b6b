// Stand-in for the app's content server (https://content.example): serves stubs/content over HTTPS
// port 443 of the address that content.example resolves to, for tests and the run command. The JVM
// maps that name to this machine (-Djdk.net.hosts.file=stubs/hosts), and start() must run before the app builds its
// OkHttpClient, because OkHttp reads the default trust store when a client is created.
package contentserver

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import okio.Buffer
import java.io.File
import java.net.InetAddress
import java.security.KeyStore
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object ContentServer {
    const val BASE = "https://content.example"

    /** Answers that win over the files, keyed by request path without query, e.g. "/mods/mod/<id>/". */
    val overrides = ConcurrentHashMap<String, MockResponse>()

    /** The path (without query) of every request received, in arrival order. */
    val requests = CopyOnWriteArrayList<String>()

    private val root = File("stubs/content").canonicalFile // cwd = Maven project root under surefire
    private const val PASSWORD = "changeit"
    private var server: MockWebServer? = null

    /** Starts the server and installs its certificate as the JVM trust store; later calls do nothing. */
    @Synchronized
    fun start() {
        if (server != null) return
        val cert = HeldCertificate.Builder()
            .commonName("content.example")
            .addSubjectAlternativeName("content.example")
            .addSubjectAlternativeName("localhost")
            .build()
        trust(cert)
        server = MockWebServer().apply {
            useHttps(HandshakeCertificates.Builder().heldCertificate(cert).build().sslSocketFactory(), false)
            dispatcher = FileDispatcher
            start(InetAddress.getByName("content.example"), 443)
        }
    }

    /** Drops all overrides and forgets the recorded requests. */
    fun reset() {
        overrides.clear()
        requests.clear()
    }

    private fun trust(cert: HeldCertificate) {
        val store = KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry("content.example", cert.certificate)
        }
        val file = File.createTempFile("content-server-trust", ".p12").apply { deleteOnExit() }
        file.outputStream().use { store.store(it, PASSWORD.toCharArray()) }
        System.setProperty("javax.net.ssl.trustStore", file.absolutePath)
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
    }

    private object FileDispatcher : Dispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse {
            val path = request.path?.substringBefore('?') ?: "/"
            requests += path
            overrides[path]?.let { return it }
            val file = File(root, if (path.endsWith("/")) "${path}index.json" else path).canonicalFile
            if (!file.isFile || !file.startsWith(root)) return MockResponse().setResponseCode(404)
            val type = when (file.extension) {
                "json" -> "application/json"
                "png" -> "image/png"
                "html" -> "text/html"
                else -> "application/octet-stream"
            }
            return MockResponse()
                .setHeader("Content-Type", type)
                .setBody(Buffer().write(file.readBytes()))
        }
    }
}

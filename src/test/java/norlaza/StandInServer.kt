package norlaza

import com.renrilor.android.network.adapter.DeeplinkJsonAdapter
import com.squareup.moshi.Moshi
import java.io.File
import java.net.InetSocketAddress
import java.net.Socket
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The project's stand-in server (stubs/server/server.py), started once for the test JVM on the port
 * the app's host settings name, or reused when one already listens there.
 */
internal object StandInServer {
    const val PORT = 8089
    const val BASE_URL = "http://127.0.0.1:$PORT/"

    private var process: Process? = null

    @Synchronized
    fun ensureRunning(): String {
        if (isListening()) return BASE_URL
        val script = File(System.getProperty("user.dir"), "stubs/server/server.py")
        process = ProcessBuilder("python3", script.path, "--port", PORT.toString())
            .redirectErrorStream(true)
            .redirectOutput(ProcessBuilder.Redirect.DISCARD)
            .start()
        Runtime.getRuntime().addShutdownHook(Thread { process?.destroy() })
        val deadline = System.currentTimeMillis() + 15_000
        while (!isListening()) {
            check(System.currentTimeMillis() < deadline) { "stand-in server did not start on port $PORT" }
            Thread.sleep(100)
        }
        return BASE_URL
    }

    private fun isListening(): Boolean = runCatching {
        Socket().use { it.connect(InetSocketAddress("127.0.0.1", PORT), 200) }
    }.isSuccess
}

/**
 * Serves one JSON body on every path, for cases the stand-in server does not send.
 */
internal object JsonServer {
    fun <T> serve(body: String, block: (baseUrl: String) -> T): T {
        val server = com.sun.net.httpserver.HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        try {
            return block("http://127.0.0.1:${server.address.port}/")
        } finally {
            server.stop(0)
        }
    }
}

/** The destination guide's API on [baseUrl], read with the adapters the app's Retrofit adds. */
internal fun destinationInfoApi(baseUrl: String): DestinationInfoApi = Retrofit.Builder()
    .baseUrl(baseUrl)
    .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(DeeplinkJsonAdapter.getLazyInstance()).build()))
    .build()
    .create(DestinationInfoApi::class.java)

/*
 * Downloads bundles through one OkHttpClient that decodes Brotli, allows 30 concurrent requests
 * and applies config.timeout in milliseconds to connect, read and write. newCall builds a GET for
 * the URL, adds the device id header when deviceId is set, enqueues it with the callback wrapped
 * by a8.i, and returns the call. writeBodyToFile streams a response body into a file and reports
 * running byte counts.
 */
package io.sysatix.capacitorjs.plugins.liveupdate

import callbacks.DownloadProgressListener
import callbacks.LiveUpdateCallback

import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import okhttp3.brotli.BrotliInterceptor
import okio.BufferedSource
import okio.buffer
import okio.sink

class BundleDownloader(config: BundleConfig) {
    @JvmField
    val client: OkHttpClient
    @JvmField
    var deviceId: String? = null

    init {
        val timeout = config.timeout
        val dispatcher = Dispatcher()
        dispatcher.maxRequests = 30
        val httpClientBuilder = OkHttpClient.Builder()
            .addInterceptor(BrotliInterceptor)
            .dispatcher(dispatcher)
            .connectTimeout(timeout.toLong(), TimeUnit.MILLISECONDS)
            .readTimeout(timeout.toLong(), TimeUnit.MILLISECONDS)
            .writeTimeout(timeout.toLong(), TimeUnit.MILLISECONDS)
        client = httpClientBuilder.build()
    }

    fun newCall(url: String, callback: LiveUpdateCallback): okhttp3.Call {
        val requestBuilder = Request.Builder()
            .url(url)
        if (deviceId != null) {
            requestBuilder.addHeader("X-Sysatix-Device-Id", this.deviceId!!)
        }
        val request = requestBuilder.build()

        return client.newCall(request).also { call ->
            call.enqueue(a8.i(callback, 17))
        }
    }

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun writeBodyToFile(
            body: ResponseBody,
            location: File,
            listener: DownloadProgressListener?,
        ) {
            // contentLength is -1 when the size is unknown, and that value reaches the listener
            // unchanged.
            val bytesTotal = body.contentLength()
            val source: BufferedSource = body.source()

            source.use { location.outputStream().sink().buffer().use { sink ->
                val bufferSize = 8192L
                val readBytes = sink.buffer
                var totalBytesRead: Long = 0
                while (true) {
                    // Reads up to 8192 bytes straight into the sink's own buffer, so no extra copy
                    // is made, and -1 marks the end of the body.
                    val bytesRead: Long = source.read(readBytes, bufferSize)
                    if (bytesRead == -1L) {
                        break
                    }
                    // Emitting on each pass writes the chunk to the file, so memory stays near one
                    // chunk.
                    sink.emit()
                    totalBytesRead += bytesRead
                    // Totals are cumulative: reads of 8192 and then 3000 bytes report 8192 and
                    // then 11192.
                    listener?.onProgress(totalBytesRead, bytesTotal)
                }
                sink.flush()
                sink.close()
                source.close()
            } }
        }
    }
}

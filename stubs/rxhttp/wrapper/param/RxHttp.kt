// Stand-in for the RxHttp library, built on OkHttp and Gson.
package rxhttp.wrapper.param

import com.google.gson.Gson
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.io.IOException

class RxHttp private constructor(private val url: String, private val post: Boolean) {
    private val params = ArrayList<Pair<String, String>>()
    private val files = ArrayList<Pair<String, File>>()

    fun add(key: String, value: Any?): RxHttp = apply { params.add(key to (value?.toString() ?: "")) }

    fun addFile(key: String, file: File): RxHttp = apply { files.add(key to file) }

    fun asString(): Observable<String> = Observable.fromCallable { execute() }.subscribeOn(Schedulers.io())

    fun <T : Any> asClass(type: Class<T>): Observable<T> =
        Observable.fromCallable { gson.fromJson(execute(), type) }.subscribeOn(Schedulers.io())

    inline fun <reified T : Any> asClass(): Observable<T> = asClass(T::class.java)

    private fun execute(): String {
        var httpUrl = url.toHttpUrl()
        // Unlike RxHttp, a stub.server property replaces the scheme, host and port but keeps the
        // path and query. StubServer.start sets this property.
        val base = System.getProperty("stub.server")
        if (base != null) {
            httpUrl = (base.trimEnd('/') + httpUrl.encodedPath + (httpUrl.encodedQuery?.let { "?$it" } ?: "")).toHttpUrl()
        }
        val request = Request.Builder()
        if (post) {
            request.url(httpUrl).post(body())
        } else {
            val builder = httpUrl.newBuilder()
            params.forEach { builder.addQueryParameter(it.first, it.second) }
            request.url(builder.build())
        }
        return client.newCall(request.build()).execute().use {
            if (!it.isSuccessful) throw IOException("HTTP ${it.code} for ${it.request.url}")
            it.body!!.string()
        }
    }

    private fun body(): RequestBody {
        if (files.isEmpty()) {
            val form = FormBody.Builder()
            params.forEach { form.add(it.first, it.second) }
            return form.build()
        }
        val multipart = MultipartBody.Builder().setType(MultipartBody.FORM)
        params.forEach { multipart.addFormDataPart(it.first, it.second) }
        files.forEach { multipart.addFormDataPart(it.first, it.second.name, it.second.asRequestBody("application/octet-stream".toMediaType())) }
        return multipart.build()
    }

    companion object {
        private val client = OkHttpClient()
        private val gson = Gson()

        @JvmStatic
        fun get(url: String): RxHttp = RxHttp(url, false)

        @JvmStatic
        fun postForm(url: String): RxHttp = RxHttp(url, true)
    }
}

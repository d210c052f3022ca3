/*
 * Wraps each OkHttp call. It logs the request at the request level, times `chain.proceed`, then
 * logs the response at the response level, or logs the failure and rethrows it. The two levels are
 * volatile and each is read once per call. Request bodies are written into a separate buffer for
 * logging. Response bodies are buffered whole and read from a clone, so the caller still receives
 * every byte.
 */
package ru.dorneza.android.apps.mobileemployees.model.api.utils;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * Logs HTTP traffic line by line, like OkHttp's logging interceptor, but with one level for the
 * request and another for the response (e.g. request bodies always, responses only by status line).
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        /** Nothing. */
        NONE,
        /** The request line or the status line, with the body size. */
        BASIC,
        /** BASIC plus the headers. */
        HEADERS,
        /** HEADERS plus the body when it is text. */
        BODY
    }

    public interface Logger {
        void log(String message);
    }

    private final Logger logger;
    private volatile Level requestLevel = Level.NONE;
    private volatile Level responseLevel = Level.NONE;

    public HttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public HttpLoggingInterceptor setRequestLevel(Level level) {
        requestLevel = level;
        return this;
    }

    public HttpLoggingInterceptor setResponseLevel(Level level) {
        responseLevel = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Read once, so a concurrent `setRequestLevel` cannot change the level halfway through the
        // log.
        Level level = requestLevel;
        if (level != Level.NONE) {
            logRequest(request, level);
        }

        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            // A failure is logged only when response logging is on, and the exception still
            // propagates.
            if (responseLevel != Level.NONE) logger.log("<-- HTTP FAILED: " + e);
            throw e;
        }
        // The time covers the rest of the chain, including the network exchange.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        level = responseLevel;
        if (level != Level.NONE) {
            logResponse(response, level, tookMs);
        }
        return response;
    }

    private void logRequest(Request request, Level level) throws IOException {
        RequestBody body = request.body();
        String line = "--> " + request.method() + ' ' + request.url();
        // An unknown request length shows as -1.
        if (level == Level.BASIC && body != null) {
            line += " (" + body.contentLength() + "-byte body)";
        }
        logger.log(line);
        if (level == Level.BASIC) return;

        if (body != null) {
            // These body headers are logged only when the request lacks them, so they are not
            // printed twice.
            if (body.contentType() != null && request.header("Content-Type") == null) {
                logger.log("Content-Type: " + body.contentType());
            }
            if (body.contentLength() != -1 && request.header("Content-Length") == null) {
                logger.log("Content-Length: " + body.contentLength());
            }
        }
        logHeaders(request.headers());

        if (level != Level.BODY || body == null) {
            logger.log("--> END " + request.method());
            return;
        }
        Buffer buffer = new Buffer();
        // The body is written into a separate buffer, so the request sent on the wire is
        // unaffected.
        body.writeTo(buffer);
        if (isPlaintext(buffer)) {
            logger.log("");
            logger.log(buffer.readString(charset(body.contentType())));
            logger.log("--> END " + request.method() + " (" + body.contentLength() + "-byte body)");
        } else {
            logger.log("--> END " + request.method() + " (binary " + body.contentLength() + "-byte body omitted)");
        }
    }

    private void logResponse(Response response, Level level, long tookMs) throws IOException {
        ResponseBody body = response.body();
        // A missing body counts as length 0; -1 means the length is unknown.
        long contentLength = body != null ? body.contentLength() : 0;
        String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";
        logger.log("<-- " + response.code()
                + (response.message().isEmpty() ? "" : " " + response.message())
                + ' ' + response.request().url()
                + " (" + tookMs + "ms" + (level == Level.BASIC ? ", " + bodySize + " body" : "") + ')');
        if (level == Level.BASIC) return;

        logHeaders(response.headers());
        // A body of length 0 is not read; an unknown length (-1) is still buffered.
        if (level != Level.BODY || body == null || contentLength == 0) {
            logger.log("<-- END HTTP");
            return;
        }
        BufferedSource source = body.source();
        // Buffers the whole response. Reading a clone at the logging step leaves those bytes in
        // the buffer for the caller.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        if (!isPlaintext(buffer)) {
            logger.log("<-- END HTTP (binary " + buffer.size() + "-byte body omitted)");
            return;
        }
        logger.log("");
        logger.log(buffer.clone().readString(charset(body.contentType())));
        logger.log("<-- END HTTP (" + buffer.size() + "-byte body)");
    }

    private void logHeaders(Headers headers) {
        for (int i = 0, count = headers.size(); i < count; i++) {
            logger.log(headers.name(i) + ": " + headers.value(i));
        }
    }

    private static Charset charset(MediaType contentType) {
        // Uses the charset from Content-Type, or UTF-8 when there is none.
        Charset charset = contentType != null ? contentType.charset(StandardCharsets.UTF_8) : null;
        return charset != null ? charset : StandardCharsets.UTF_8;
    }

    /**
     * Text when the first 16 code points hold no control characters other than whitespace.
     */
    private static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Sixteen code points take at most 64 bytes in UTF-8, so this prefix is enough. A
            // sequence cut off at the end raises `EOFException`, which counts as binary.
            buffer.copyTo(prefix, 0, Math.min(buffer.size(), 64));
            for (int i = 0; i < 16 && !prefix.exhausted(); i++) {
                int codePoint = prefix.readUtf8CodePoint();
                // Tabs and newlines pass; other control characters, such as NUL, mark the body as
                // binary.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }
}

/*
 * Turns a failed request into a short user message and shows it. handle always logs the throwable
 * with its stack first, and only then, if a context is given, shows the text from messageOf as a
 * short toast. handleError just forwards to handle. messageOf tests the exception type in a fixed
 * order and falls back to a generic retry message.
 */
package error;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Turns a failed request into a short toast and logs it. Callers hide their own loading views.
 */
public final class ErrorHandler {

    private static final String TAG = "ErrorHandler";

    private ErrorHandler() {
    }

    public static void handle(Context context, Throwable e) {
        Log.e(TAG, "request failed", e);
        if (context == null) {
            return;
        }
        Toast.makeText(context, messageOf(e), Toast.LENGTH_SHORT).show();
    }

    public static void handleError(Context context, Throwable e) {
        handle(context, e);
    }

    static String messageOf(Throwable e) {
        // Only the thrown object's own class is tested and a wrapped cause is never inspected, so
        // a failure wrapped in another exception gets the generic message.
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return "网络连接失败，请检查网络";
        }
        if (e instanceof SocketTimeoutException) {
            return "网络连接超时，请稍后重试";
        }
        if (e instanceof HttpException) {
            return "服务器错误(" + ((HttpException) e).code() + ")";
        }
        if (e instanceof JsonParseException) {
            return "数据解析错误";
        }
        return "请求失败，请稍后重试";
    }
}

// Stand-in for the RxHttp library's GsonUtil, built on Gson.
package rxhttp.wrapper.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T getObject(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}

/*
 * Reads a JSON asset into a single string and parses it with Gson into a wrapper model whose list
 * is returned. getJson feeds the four file-based loaders; getSearchResult instead parses a string
 * the caller supplies. Each loader rereads and reparses its file on every call, with no caching.
 */
package com.prirador.guide.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.reflect.TypeToken;
import com.prirador.guide.model.ElIData;
import com.prirador.guide.model.ElItem;
import com.prirador.guide.model.KeyKonItem;
import com.prirador.guide.model.KonKeyData;
import com.prirador.guide.model.WordsItem;
import com.prirador.guide.model.WordsListData;
import com.prirador.guide.scan.SearchResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import rxhttp.wrapper.utils.GsonUtil;

public class AssetUtil {


    public static String getJson(String fileName, Context context) {

        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        //获取assets资源管理器
        AssetManager assetManager = context.getAssets();
        //通过管理器打开文件并读取
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            // readLine strips line terminators and lines are joined with nothing between them.
            // Example: "{" and "\"a\":1}" become "{\"a\":1}"; JSON needs no whitespace between
            // tokens.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // On a read failure or missing asset, whatever was read so far is returned, possibly
            // an empty string.
            e.printStackTrace();
        }
        return stringBuilder.toString();

    }

    public static List<ElItem> getData(Context context) {
        String json = getJson("joke.json", context);
        // The anonymous TypeToken subclass captures the full target type so Gson knows which class
        // to build.
        ElIData object = GsonUtil.getObject(json, new TypeToken<ElIData>() {
        }.getType());
        return object.data;
    }

    /**
     * context is not read here; only the passed-in JSON string is parsed.
     */
    public static SearchResult getSearchResult(Context context, String json) {
        return GsonUtil.getObject(json, new TypeToken<SearchResult>() {
        }.getType());
    }

    public static List<KeyKonItem> getLearn(Context context) {
        String json = getJson("learn.json", context);
        KonKeyData object = GsonUtil.getObject(json, new TypeToken<KonKeyData>() {
        }.getType());
        return object.data;
    }

    public static List<WordsItem> getWordsItem(Context context) {
        String json = getJson("wordsList.json", context);
        WordsListData object = GsonUtil.getObject(json, new TypeToken<WordsListData>() {
        }.getType());
        // WordsListData exposes its list through getData(), while the other wrappers are read
        // through their data field.
        return object.getData();
    }
    public static List<KeyKonItem> getKonKey(Context context) {
        // Parses into the same KonKeyData wrapper as getLearn, but from a different asset file.
        String json = getJson("konkey.json", context);
        KonKeyData object = GsonUtil.getObject(json, new TypeToken<KonKeyData>() {
        }.getType());
        return object.data;
    }

}

/*
 * Gson adapter that stores a PicUrlsList as one JSON string value holding an encoded string array,
 * not as a nested array. write copies the list and serializes it to text; read takes that string
 * back and parses it with the List<String> type from PicUrlsTypeToken. Unparsable text yields an
 * empty list instead of an error.
 */
package top.valdevo.sign_forgot.utils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import top.valdevo.sign_forgot.bean.PicUrlsList;

/**
 * PicUrlsList类型适配器
 * 用于Gson序列化和反序列化
 */
public class PicUrlsTypeAdapter extends TypeAdapter<PicUrlsList> {
    
    private final Gson gson = new Gson();
    private final Type listType = new PicUrlsTypeToken().getType();
    
    @Override
    public PicUrlsList read(JsonReader in) throws IOException {
        String jsonString = in.nextString();
        try {
            List<String> list = gson.fromJson(jsonString, listType);
            // A literal null inside the string also becomes an empty list, never null.
            return new PicUrlsList(list != null ? list : new ArrayList<>());
        } catch (Exception e) {
            // 如果解析失败，返回空的PicUrlsList
            return new PicUrlsList();
        }
    }
    
    @Override
    public void write(JsonWriter out, PicUrlsList value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        // 将PicUrlsList转换为JSON字符串
        List<String> list = new ArrayList<>(value);
        String jsonString = gson.toJson(list);
        // For example, the list [a, b] is written as the string "[\"a\",\"b\"]".
        out.value(jsonString);
    }
}

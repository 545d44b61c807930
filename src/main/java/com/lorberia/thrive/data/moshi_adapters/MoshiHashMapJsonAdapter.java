/*
 * FACTORY answers Moshi's adapter lookup only for unannotated HashMap types and builds this
 * adapter around Moshi's Map adapter for the same key and value types. Reading goes through that
 * Map adapter and copies the result into a new HashMap; writing passes the HashMap to it directly,
 * since a HashMap is a Map.
 */
package com.lorberia.thrive.data.moshi_adapters;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads and writes HashMap-typed values: Moshi's own map adapter serves only the Map interface, so a
 * HashMap is read through it and copied.
 */
public final class MoshiHashMapJsonAdapter<K, V> extends JsonAdapter<HashMap<K, V>> {

    public static final JsonAdapter.Factory FACTORY = (type, annotations, moshi) -> {
        // Returning null tells Moshi to try its next factory, so annotated HashMap types and every
        // other raw type are left to other adapters.
        if (!annotations.isEmpty() || Types.getRawType(type) != HashMap.class) return null;
        // A raw HashMap with no type arguments falls back to Object keys and values.
        Type[] keyAndValue = type instanceof ParameterizedType
                ? ((ParameterizedType) type).getActualTypeArguments()
                : new Type[]{Object.class, Object.class};
        JsonAdapter<Map<Object, Object>> mapAdapter =
                moshi.adapter(Types.newParameterizedType(Map.class, keyAndValue[0], keyAndValue[1]));
        return new MoshiHashMapJsonAdapter<>(mapAdapter).nullSafe();
    };

    private final JsonAdapter<Map<K, V>> mapAdapter;

    private MoshiHashMapJsonAdapter(JsonAdapter<Map<K, V>> mapAdapter) {
        this.mapAdapter = mapAdapter;
    }

    @Override
    public HashMap<K, V> fromJson(JsonReader reader) throws IOException {
        Map<K, V> map = mapAdapter.fromJson(reader);
        // HashMap keeps no insertion order, so iterating the copy may not follow the key order of
        // the JSON object.
        return map == null ? null : new HashMap<>(map);
    }

    @Override
    public void toJson(JsonWriter writer, HashMap<K, V> value) throws IOException {
        mapAdapter.toJson(writer, value);
    }

    @Override
    public String toString() {
        return "JsonAdapter(HashMap)";
    }
}

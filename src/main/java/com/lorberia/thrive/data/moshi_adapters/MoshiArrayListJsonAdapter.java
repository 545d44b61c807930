/*
 * FACTORY answers Moshi's adapter lookup only for unannotated ArrayList types and builds this
 * adapter around Moshi's List adapter for the same element type. Reading goes through that List
 * adapter and copies the result into a new ArrayList; writing passes the ArrayList to it directly,
 * since an ArrayList is a List.
 */
package com.lorberia.thrive.data.moshi_adapters;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes ArrayList-typed values: Moshi's own collection adapter serves only the List,
 * Collection and Set interfaces, so an ArrayList is read through the List one and copied.
 */
public final class MoshiArrayListJsonAdapter<T> extends JsonAdapter<ArrayList<T>> {

    public static final JsonAdapter.Factory FACTORY = (type, annotations, moshi) -> {
        // Returning null tells Moshi to try its next factory, so annotated ArrayList types and
        // every other raw type are left to other adapters.
        if (!annotations.isEmpty() || Types.getRawType(type) != ArrayList.class) return null;
        // A raw ArrayList with no type argument reads its elements as Object, so JSON numbers come
        // back as Double.
        Type elementType = type instanceof ParameterizedType
                ? ((ParameterizedType) type).getActualTypeArguments()[0]
                : Object.class;
        JsonAdapter<List<Object>> listAdapter = moshi.adapter(Types.newParameterizedType(List.class, elementType));
        // nullSafe reads a JSON null as null and writes a null value as null before this adapter
        // is reached.
        return new MoshiArrayListJsonAdapter<>(listAdapter).nullSafe();
    };

    private final JsonAdapter<List<T>> listAdapter;

    private MoshiArrayListJsonAdapter(JsonAdapter<List<T>> listAdapter) {
        this.listAdapter = listAdapter;
    }

    @Override
    public ArrayList<T> fromJson(JsonReader reader) throws IOException {
        List<T> list = listAdapter.fromJson(reader);
        // The copy means callers always get an ArrayList, whatever List class the delegate built.
        return list == null ? null : new ArrayList<>(list);
    }

    @Override
    public void toJson(JsonWriter writer, ArrayList<T> value) throws IOException {
        listAdapter.toJson(writer, value);
    }

    @Override
    public String toString() {
        return "JsonAdapter(ArrayList)";
    }
}

package com.lorberia.thrive.data.moshi_adapters;

import com.google.firebase.Timestamp;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

/**
 * Reads and writes a Firebase Timestamp as {"seconds": ..., "nanoseconds": ...}, the object Moshi's
 * reflective class adapter made of the Java Timestamp of firebase-common 20; the Timestamp of
 * firebase-common 21 is a Kotlin class, which that adapter refuses.
 */
public final class MoshiTimestampJsonAdapter extends JsonAdapter<Timestamp> {

    private static final JsonReader.Options NAMES = JsonReader.Options.of("seconds", "nanoseconds");

    @Override
    public Timestamp fromJson(JsonReader reader) throws IOException {
        long seconds = 0;
        int nanoseconds = 0;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    seconds = reader.nextLong();
                    break;
                case 1:
                    nanoseconds = reader.nextInt();
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
        return new Timestamp(seconds, nanoseconds);
    }

    @Override
    public void toJson(JsonWriter writer, Timestamp value) throws IOException {
        writer.beginObject();
        writer.name("seconds").value(value.getSeconds());
        writer.name("nanoseconds").value(value.getNanoseconds());
        writer.endObject();
    }

    @Override
    public String toString() {
        return "JsonAdapter(Timestamp)";
    }
}

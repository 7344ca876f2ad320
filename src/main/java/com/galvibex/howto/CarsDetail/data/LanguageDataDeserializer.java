/*
 * Gson hook that deserializes the JSON value into a map of string keys to string-to-string maps
 * and stores it in a new LanguageData by setData. The TypeToken subclass keeps the nested generic
 * type visible to Gson at runtime.
 */
package com.galvibex.howto.CarsDetail.data;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

public class LanguageDataDeserializer implements JsonDeserializer<LanguageData> {
    @Override
    public LanguageData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Type type = new TypeToken<Map<String, Map<String, String>>>() {
        }.getType();
        LanguageData data = new LanguageData();
        data.setData(context.deserialize(json, type));
        return data;
    }
}

/*
 * Maps Java types to the adapter instance that handles them, filling the map once in the
 * constructor with Date, every primitive and boxed array type, and the four JSON element types. It
 * also builds two tree-building adapters, objectAdapter and mapAdapter, and hands each a reference
 * to this registry so they can return those same fields as the adapter for nested elements and
 * fields.
 */
package typeadapters;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

import json.JsonArray;
import json.JsonElement;
import json.JsonObject;
import json.JsonPrimitive;

public class AdapterRegistry {
    /**
     * Concurrent map sized for 100 entries; ConcurrentHashMap rejects null keys and values, so
     * each adapter must already exist when it is put.
     */
    private final ConcurrentHashMap<Type, GetSelectedVoucherUseCase<?>> adaptersByType = new ConcurrentHashMap<Type, GetSelectedVoucherUseCase<?>>(100);
    public GetSelectedVoucherUseCase<JsonElement> objectAdapter;
    public GetSelectedVoucherUseCase<JsonElement> mapAdapter;
    public AdapterRegistry() {
        // simple types
        adaptersByType.put(Date.class, DateAdapterBase.dateAdapter);

        // arrays
        adaptersByType.put(int[].class, ActivityDetailsAction.intArrayAdapter);
        adaptersByType.put(Integer[].class, ActivityDetailsAction.integerArrayAdapter);

        // Short arrays reuse the int and Integer array adapters rather than having adapters of
        // their own.
        adaptersByType.put(short[].class, ActivityDetailsAction.intArrayAdapter);
        adaptersByType.put(Short[].class, ActivityDetailsAction.integerArrayAdapter);

        adaptersByType.put(long[].class, ActivityDetailsAction.longArrayAdapter);
        adaptersByType.put(Long[].class, ActivityDetailsAction.longObjectArrayAdapter);

        adaptersByType.put(byte[].class, ActivityDetailsAction.byteArrayAdapter);
        adaptersByType.put(Byte[].class, ActivityDetailsAction.byteObjectArrayAdapter);

        adaptersByType.put(char[].class, ActivityDetailsAction.charArrayAdapter);
        adaptersByType.put(Character[].class, ActivityDetailsAction.characterArrayAdapter);

        adaptersByType.put(float[].class, ActivityDetailsAction.floatArrayAdapter);
        adaptersByType.put(Float[].class, ActivityDetailsAction.floatObjectArrayAdapter);

        adaptersByType.put(double[].class, ActivityDetailsAction.doubleArrayAdapter);
        adaptersByType.put(Double[].class, ActivityDetailsAction.doubleObjectArrayAdapter);

        adaptersByType.put(boolean[].class, ActivityDetailsAction.booleanArrayAdapter);
        adaptersByType.put(Boolean[].class, ActivityDetailsAction.booleanObjectArrayAdapter);

        // object types
        objectAdapter = new JsonTypeAdapter<JsonElement>(this);
        // mapAdapter gets no type key, so it is reached only through this field.
        mapAdapter = new MapTypeAdapter(this);
        // objectAdapter is assigned just above, because a put with a still-null adapter would
        // throw; all four JSON types share this one instance.
        adaptersByType.put(JsonElement.class, objectAdapter);
        adaptersByType.put(JsonPrimitive.class, objectAdapter);
        adaptersByType.put(JsonArray.class, objectAdapter);
        adaptersByType.put(JsonObject.class, objectAdapter);


    }
}

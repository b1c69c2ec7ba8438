/*
 * Builds objects as LinkedHashMap instances instead of JsonObject, while arrays stay JsonArray.
 * Element and field lookups return the registry's mapAdapter, so objects nested at any depth also
 * become maps.
 */
package typeadapters;

import java.util.LinkedHashMap;
import java.util.Map;

import json.JsonArray;
import json.JsonElement;

/**
 * attributes of Map type
 */
public class MapTypeAdapter extends GetSelectedVoucherUseCase<JsonElement> {

    protected MapTypeAdapter(AdapterRegistry adapterRegistry) {
        super(adapterRegistry);
    }

    @Override
    public void addItem(Object array, Object item) {
        ((JsonArray) array).add(item);
    }

    @Override
    public Object newArray() {
        return new JsonArray();
    }

    @Override
    public Object newObject() {
        // LinkedHashMap keeps keys in insertion order.
        return new LinkedHashMap<String, Object>();
    }

    /**
     * A repeated key replaces its value but keeps its first position: putting a=1, b=2, then a=3
     * yields {a=3, b=2}.
     */
    @Override
    public void putProperty(Object map, String key, Object value) {
        ((Map<String, Object>) map).put(key, value);
    }

    @Override
    public GetSelectedVoucherUseCase<JsonElement> getElementAdapter(String elementJsonToken) {
        return registry.mapAdapter;
    }

    @Override
    public GetSelectedVoucherUseCase<JsonElement> getFieldAdapter(String propertyName) {
        return registry.mapAdapter;
    }
}

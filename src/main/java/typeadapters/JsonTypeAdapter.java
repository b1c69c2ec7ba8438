/*
 * Builds parsed data as JsonObject and JsonArray trees: new containers are JSON types, and items
 * and properties are added to them directly. Element and field lookups both return the registry's
 * objectAdapter, so nested values are built the same way at every depth.
 */
package typeadapters;

import json.JsonArray;
import json.JsonElement;
import json.JsonObject;

public class JsonTypeAdapter<T> extends GetSelectedVoucherUseCase<T> {

    protected JsonTypeAdapter(AdapterRegistry adapterRegistry) {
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
        return new JsonObject();
    }

    @Override
    public void putProperty(Object obj, String propertyName, Object value) {
        JsonObject object = (JsonObject) obj;
        object.put(propertyName, value);
    }

    @Override
    public GetSelectedVoucherUseCase<JsonElement> getElementAdapter(String elementJsonToken) {
        // Needs a non-null registry; the token is ignored.
        return registry.objectAdapter;
    }

    @Override
    public GetSelectedVoucherUseCase<JsonElement> getFieldAdapter(String propertyName) {
        return registry.objectAdapter;
    }
}

/*
 * Persistence contract that SignalManager relies on. Through it, SignalManager keeps the session
 * response, the rule dictionary, the classifier bundle and the latest interests and models. It
 * also reads enablement and validity flags, stores action events and supplies the signal and
 * content data used in rule payloads. StorageKeys derives each stored key from getKeyPrefix.
 */
package app.ondevice;

import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

interface OnDeviceStorage {

    String getKeyPrefix();

    void setSessionUuid(UUID uuid);

    JSONObject getSessionResponse();

    boolean isDataValid();

    void updateModels(List<ClassificationResult> list);

    JSONArray getContents();

    JSONArray buildInterestsJson(List<ClassificationResult> list) throws JSONException;

    void setEnabled(boolean enabled);

    JSONArray getDictionary();

    ClassifierBundle getSignalSet();

    JSONArray getNewOnDeviceData() throws JSONException;

    void setSignalSet(ClassifierBundle classifierBundle);

    JSONArray getSignalsData();

    boolean isCollectionEnabled();

    void storeSessionResponse(JSONObject response);

    boolean isAllowed();

    void storeEvent(ActionEvent actionEvent);
}

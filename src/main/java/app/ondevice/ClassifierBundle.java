/*
 * Maps model UUIDs to trained WordClassifiers under a checksum, and runs text through the
 * classifier picked by UUID. The set is serialized to and from JSON as an array of {uuid,
 * classifier} entries beside the checksum. addClassifier builds and trains a new classifier from a
 * Model's data, so classification under that UUID uses it afterwards.
 */
package app.ondevice;

import app.tracking2.CommonUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ClassifierBundle {

    private Map<UUID, WordClassifier> classifiers;
    private String checksum;

    public ClassifierBundle(JSONObject json) throws JSONException {
        this.readJson(json);
    }

    /**
     * Null or empty input gives an empty list. Otherwise the texts are classified in the
     * collection's iteration order.
     */
    public List<ClassificationResult> classifyCollection(UUID modelUuid, Collection<CharSequence> text) {
        if (text == null || text.isEmpty()) {
            return Collections.emptyList();
        }
        return this.classifyArray(modelUuid, text.toArray(new CharSequence[0]));
    }

    public List<ClassificationResult> classifyArray(UUID modelUuid, CharSequence... texts) {
        // An unknown model UUID or no texts gives an empty list rather than an error.
        if (!classifiers.containsKey(modelUuid) || texts.length < 1) {
            return Collections.emptyList();
        }

        List<ClassificationResult> result = new ArrayList<>();
        WordClassifier classifier = classifiers.get(modelUuid);
        for (CharSequence text : texts) {
            String signal = classifier.classify(text);
            // Texts that match no class, returned as a null or empty signal, are left out, so the
            // result can be shorter than the input.
            if (signal != null && !signal.isEmpty()) {
                result.add(new ClassificationResult(signal, null, modelUuid));
            }
        }

        return Collections.unmodifiableList(result);
    }

    /**
     * The new map is filled completely before it is assigned, so a parse failure part way leaves
     * the earlier classifiers in place. A repeated uuid keeps its last entry.
     */
    public void readJson(JSONObject json) throws JSONException {
        this.checksum = json.getString("checksum");
        Map<UUID, WordClassifier> classifiers1 = new HashMap<>();
        JSONArray classifiers = json.getJSONArray("classifiers");
        for (int i = 0; i < classifiers.length(); i++) {
            JSONObject classifier = classifiers.getJSONObject(i);
            WordClassifier wordClassifier = new WordClassifier();
            wordClassifier.readJson(classifier.getJSONObject("classifier"));
            classifiers1.put(CommonUtils.parseUuid(classifier.getString("uuid")), wordClassifier);
        }
        this.classifiers = classifiers1;
    }

    public String getChecksum() {
        return checksum;
    }

    public ClassifierBundle(Map<UUID, WordClassifier> classifiers, String checksum) {
        // A non-null map is kept as given, not copied, so later addClassifier calls also change
        // the caller's map.
        this.classifiers = (classifiers == null) ? new HashMap<>() : classifiers;
        this.checksum = checksum;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject result = new JSONObject();
        result.put("checksum", this.checksum);
        JSONArray arr = new JSONArray();
        for (Map.Entry<UUID, WordClassifier> entry : classifiers.entrySet()) {
            arr.put(
                    new JSONObject()
                            .put("uuid", CommonUtils.formatUuid(entry.getKey()))
                            .put("classifier", entry.getValue().toJson())
            );
        }
        result.put("classifiers", arr);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ClassifierBundle that = (ClassifierBundle) obj;
        return Objects.equals(classifiers, that.classifiers) && Objects.equals(checksum, that.checksum);
    }

    @Override
    public int hashCode() {
        return Objects.hash(classifiers, checksum);
    }

    /**
     * Any classifier under the same UUID is replaced by a fresh one with the model's threshold. It
     * is looked up again after the put and trained on each class and text pair the model supplies.
     */
    public void addClassifier(Model model) {
        classifiers.put(model.getUuid(), new WordClassifier(model.getThreshold()));
        model.forEachData(classifiers.get(model.getUuid())::train);
    }
}

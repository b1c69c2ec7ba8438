/*
 * Immutable holder: all three fields are final and set once in the constructor without null
 * checks, so a missing model name stays null and toString prints it as null. There are no equals
 * or hashCode overrides, so two results with the same fields are not equal and collections compare
 * them by identity.
 */
package app.ondevice;

import java.util.UUID;

/**
 * One signal found by classifying text with a model: the signal (class) name, the model's name
 * when known, and the model's id.
 */
public class ClassificationResult {

    private final String signalName;
    private final String modelName;
    private final UUID modelUuid;

    public ClassificationResult(String signalName, String modelName, UUID modelUuid) {
        this.signalName = signalName;
        this.modelName = modelName;
        this.modelUuid = modelUuid;
    }

    public String getSignalName() {
        return signalName;
    }

    public String getModelName() {
        return modelName;
    }

    public UUID getModelUuid() {
        return modelUuid;
    }

    @Override
    public String toString() {
        return "ClassificationResult{signalName=" + signalName + ", modelName=" + modelName + ", modelUuid=" + modelUuid + "}";
    }
}

/*
 * Coordinates on-device signal collection for the current activity. After initialize stores the
 * session response and builds classifiers, collectAndSend gathers text from configured views and
 * the title and classifies it per model. It publishes the results, then evaluates rules against a
 * payload of stored data and current interests and runs the matching actions. ModelsSubscriber
 * keeps currentInterest and models in step with each published result, and activity resume and
 * stop persist those models.
 */
package app.ondevice;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.tracking2.CommonUtils;
import app.tracking2.CsaManager;
import app.tracking2.MapUtils;
import app.tracking2.PrivacyConfigProvider;
import app.tracking2.ViewInspector;

import com.ixmefen.android.dependencies.PrivacyPreference;

import rules.Condition;
import rules.RuleEvaluator;

import callbacks.ContentAction;

import tracking.event.BaseEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SignalManager extends SignalManagerBase implements LifecycleSignalSource {

    private final OnDeviceStorage storage;
    /**
     * Classifier bundle loaded from storage at construction and replaced by refreshSignalSet when
     * the config checksum differs.
     */
    private ClassifierBundle signalSet;

    /**
     * Null until initialize finds a stored session response; collectSignalText does nothing while
     * it is null.
     */
    private SessionConfig sessionConfig;
    private final RuleEvaluator jsonHelper;
    private JSONArray currentInterest;
    /**
     * Latest published results, starting as an empty list so updateModels has a value before any
     * signals arrive.
     */
    private List<ClassificationResult> models;
    private Activity activity;
    private final EngineCallback eventHandler;
    private boolean initialized;
    private final ViewInspector viewHelper;
    /**
     * Maps an input field name to the UUIDs of the models that read it, filled by
     * collectSignalText and consulted by onSignalText.
     */
    private Map<CharSequence, Set<UUID>> uuidsByText;

    SignalManager(Context context, String storeName) {
        // Uses a shared-preferences store named storeName and the integration service as the view
        // inspector.
        this(new SharedPrefsProfileStore(context, storeName), CommonUtils.getIntegrationService());
    }

    private void collectSignalText() {
        if (sessionConfig == null || activity == null) {
            return;
        }
        List<ClassificationResult> results = new ArrayList<>();
        for (Model model : sessionConfig.getConfig().getModels()) {
            List<CharSequence> texts = new ArrayList<>();
            for (SignalTextSource source : model.getSignalTextSources()) {
                // Switching on a null String throws NullPointerException, so sources without a
                // type are skipped first.
                if (source.getType() == null) {
                    continue;
                }
                switch (source.getType()) {
                    case "INPUT":
                        View view = viewHelper.findViewByName(activity, source.getName());
                        // Only text views count; a UUID is recorded even when the field is empty,
                        // so later edits still reach onSignalText.
                        if (view instanceof TextView) {
                            recordUuid(source.getName(), model.getUuid());
                            final CharSequence textViewText = viewHelper.getViewValue(view);
                            if (textViewText != null && textViewText.length() > 0) {
                                texts.add(textViewText);
                            }
                        }
                        break;
                    case "TITLE":
                        texts.add(viewHelper.getObjectText(activity));
                        break;
                }
            }
            // Each model classifies only its own texts, e.g. a model with one INPUT and one TITLE
            // source gets at most two texts.
            List<ClassificationResult> modelResult =
                    signalSet.classifyCollection(model.getUuid(), texts);
            if (!modelResult.isEmpty()) {
                results.addAll(modelResult);
            }
        }
        // All models' results go out in one publish, even when the list is empty.
        publishSignals(results);
    }

    private void runActions() throws JSONException {
        JSONObject payload = buildPayload();
        JSONArray actions = jsonHelper.getRules(payload);
        for (int i = 0; i < actions.length(); ++i) {
            // getJSONArray and getJSONObject throw JSONException on a missing key, which ends the
            // remaining actions; collectAndSend reports it.
            JSONArray actionObjects = actions.getJSONObject(i).getJSONArray("actions");
            for (int j = 0; j < actionObjects.length(); ++j) {
                JSONObject actionObject = actionObjects.getJSONObject(j);
                boolean execAction = true;
                if (actionObject.has("condition")) {
                    Condition condition = new Condition(actionObject.getJSONObject("condition"));
                    // The condition is evaluated against the same payload the rules were selected
                    // with.
                    execAction = jsonHelper.evaluate(payload, condition);
                }
                if (execAction) {
                    performAction(actionObject.getJSONObject("action"));
                }
            }
        }
    }

    private boolean isCollectionAllowed() {
        // Requires all four checks, evaluated left to right with short-circuiting: no OPT_OUT
        // preference, collection enabled, allowed, and valid data.
        return !PrivacyPreference.OPT_OUT.equals(CsaManager.getViewProcessor().getP3pConfig()) &&
                storage.isCollectionEnabled() &&
                storage.isAllowed() &&
                storage.isDataValid();
    }

    private boolean isOptedOut() {
        final PrivacyConfigProvider client = CsaManager.getViewProcessor();
        // A missing client or preference counts as not opted out.
        final PrivacyPreference p3pConfig = client == null ? null : client.getP3pConfig();
        return p3pConfig != null && p3pConfig.isOptOut();
    }

    private void performAction(JSONObject actionJson) throws JSONException {
        // Added to actionJson before parsing, so both the ContentAction and the stored ActionEvent
        // carry it.
        actionJson.put("csaNumber", CsaManager.getMarketingCsa().getExpiryMs());
        final ContentAction contentAction = ContentAction.parse(actionJson);
        publishContentAction(contentAction);
        storage.storeEvent(new ActionEvent(actionJson));
    }

    private void recordUuid(CharSequence text, UUID uuid) {
        if (uuidsByText == null) {
            uuidsByText = new HashMap<>();
        }
        // The set is a HashSet, so recording the same model twice for one name keeps a single
        // entry.
        MapUtils.getOrPut(uuidsByText, text, new HashSet<>()).add(uuid);
    }

    /**
     * A signal set whose checksum matches the config is kept unchanged. Otherwise a new set under
     * the config's checksum gets classifiers for every model, and it is persisted.
     */
    private void refreshSignalSet() {
        // Called only from initialize after sessionConfig is set, so sessionConfig is non-null
        // here.
        if (signalSet != null && sessionConfig.getChecksum().equals(signalSet.getChecksum())) {
            // Classifiers already match the current config
            return;
        }
        signalSet = new ClassifierBundle(null, sessionConfig.getChecksum());
        for (Model model : sessionConfig.getConfig().getModels()) {
            signalSet.addClassifier(model);
        }
        storage.setSignalSet(signalSet);
    }

    @Override
    public void onEvent(BaseEvent event) {
        // Events are forwarded only while the user has not opted out.
        if (!isOptedOut()) {
            eventHandler.onEvent(event);
        }
    }

    @Override
    public void resetState() {
        // Only disables the storage; the in-memory config, classifiers and interests stay as they
        // are.
        storage.setEnabled(false);
    }

    @Override
    public JSONArray getOnDeviceData() throws JSONException {
        // Returns null, not an empty array, when collection is not allowed, so callers can tell
        // the two apart.
        if (!isCollectionAllowed()) {
            return null;
        }
        return storage.getNewOnDeviceData();
    }

    @Override
    public void initialize(JSONObject sessionResponse) {
        // The response is stored first and then read back, so the config comes from what storage
        // holds rather than the argument directly.
        storage.storeSessionResponse(sessionResponse);
        jsonHelper.setDictionary(storage.getDictionary());
        final JSONObject storedResponse = storage.getSessionResponse();
        if (storedResponse != null) {
            sessionConfig = new SessionConfig(storedResponse);
            refreshSignalSet();
        }
        // Set even without a stored response; collectAndSend then passes the check, but
        // collectSignalText returns early on the null config.
        initialized = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Ignores a stop from an activity that is no longer current, e.g. A stopping after B has
        // resumed leaves B tracked.
        if (this.activity == activity) {
            this.activity = null;
            storage.updateModels(models);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.activity = activity;
        storage.updateModels(models);
    }

    @Override
    OnDeviceStorage getStorage() {
        return storage;
    }

    @Override
    void collectAndSend() {
        // Opt-out or disabled collection returns quietly, before the initialization check.
        if (isOptedOut() || !storage.isCollectionEnabled()) {
            return;
        }
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
        // Text collection runs before runActions, whose payload carries currentInterest as last
        // set by ModelsSubscriber.
        collectSignalText();
        try {
            runActions();
        } catch (JSONException e) {
            CommonUtils.reportError(e);
        }
    }

    @Override
    void onSignalText(CharSequence name, CharSequence text) {
        // Only names recorded during collectSignalText are reclassified; other fields are ignored.
        if (uuidsByText != null && uuidsByText.containsKey(name)) {
            List<ClassificationResult> classifiers = new ArrayList<>();
            for (UUID uuid : uuidsByText.get(name)) {
                // Each model that reads this field classifies the new text, and their results are
                // published together.
                List<ClassificationResult> modelResult = signalSet.classifyArray(uuid, text);
                if (!modelResult.isEmpty()) {
                    classifiers.addAll(modelResult);
                }
            }
            publishSignals(classifiers);
        }
    }

    /**
     * currentInterest holds an empty array until the first successful signals update.
     */
    protected JSONObject buildPayload() throws JSONException {
        return new JSONObject()
                .put("onDeviceSignalsData", storage.getSignalsData())
                .put("onDeviceContentData", storage.getContents())
                .put("currentInterest", currentInterest);
    }

    protected SignalManager(OnDeviceStorage storage, ViewInspector viewHelper) {
        this.storage = storage;
        signalSet = storage.getSignalSet();
        jsonHelper = new RuleEvaluator();
        currentInterest = new JSONArray();
        models = Collections.emptyList();
        initialized = false;
        eventHandler = new EventDispatcher(this);
        this.viewHelper = viewHelper;
        // Registered at construction so every published result updates currentInterest and models.
        addListener(new ModelsSubscriber());
    }


    private final class ModelsSubscriber extends OnDeviceListenerAdapter {

        @Override
        public void onSignals(List<ClassificationResult> results) {
            try {
                // Assignments follow the call, so when buildInterestsJson throws, both
                // currentInterest and models keep their previous values.
                currentInterest = storage.buildInterestsJson(results);
                models = results;
            } catch (JSONException e) {
                CommonUtils.reportError(e);
            }
        }
    }
}

/*
 * Classifies text by word counts kept per class. train adds counts for each space-separated word
 * under a class. classify scores each class by the share of each input word's counts it holds,
 * averages that over the input's words, and returns the best class if its score reaches the
 * threshold. Counts and threshold round-trip through JSON so that trained classifiers can be
 * stored in a ClassifierBundle.
 */
package app.ondevice;

import app.tracking2.MapUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

final class WordClassifier {



    private float threshold;
    /**
     * Class name, then upper-cased word, then the number of times that word was seen in training
     * for that class.
     */
    private Map<String, Map<String, Integer>> classWords;
    private final Pattern pattern;

    public WordClassifier() {
        this(0.0f);
    }

    public WordClassifier(float threshold) {
        super();

        classWords = new HashMap<>();
        this.threshold = threshold;
        // \w+ matches runs of letters, digits and underscores, so punctuation and spaces separate
        // words.
        this.pattern = Pattern.compile("\\w+");
    }

    private List<String> tokenize(String input) {
        if (input == null) {
            return Collections.emptyList();
        }
        List<String> words = new ArrayList<>();

        Matcher matcher = pattern.matcher(input);

        while (matcher.find()) {
            final String match = matcher.group();
            words.add(match);
        }

        return words;
    }

    /**
     * Example with class A {GOAL:3} and class B {GOAL:1, VOTE:2}: input "goal vote" gives GOAL
     * weights A 0.75 and B 0.25, and VOTE weights A 0 and B 1. The averages are A 0.375 and B
     * 0.625, so B is returned if the threshold is at most 0.625.
     */
    public String classify(CharSequence inputSeq) {
        if (inputSeq == null || inputSeq.toString().isEmpty()) {
            return null;
        }

        // Upper-casing matches train, which also upper-cases before counting.
        final List<String> words = tokenize(inputSeq.toString().toUpperCase());

        Map<String, Map<String, Float>> weight = new HashMap<>();
        final Set<String> classes = classWords.keySet();

        Map<String, List<Float>> classWeight = new HashMap<>();
        Map<String, Float> totalWeight = new HashMap<>();

        for (String word : words) {
            // Words of one or two characters are ignored. If every word is that short, no class
            // gets a score and null is returned.
            if (word.length() <= 2) {
                continue;
            }
            Map<String, Float> wordsPerClass = new HashMap<>();  // Total count of the word across all classes
            Map<String, Float> classWordWeight = new HashMap<>();

            for (String cls : classes) {
                // Sums this word's counts over all classes. The map only ever holds the current
                // word.
                wordsPerClass.put(word, MapUtils.getOrDefault(wordsPerClass, word, 0.0f)
                        + MapUtils.getOrDefault(classWords.get(cls), word, 0).intValue());
                classWordWeight.put(cls, MapUtils.getOrDefault(classWords.get(cls), word, 0).floatValue());
            }

            // A word that no class has seen gets weight 0 in every class, which avoids dividing by
            // zero.
            for (String cls : classes) {
                if (!weight.containsKey(word)) {
                    weight.put(word, new HashMap<>());
                }
                // Store the "weight" of the word in each class, in relation to the significance of the class for the word
                weight.get(word).put(cls, (wordsPerClass.containsKey(word) && wordsPerClass.get(word) != 0) ? classWordWeight.get(cls) / wordsPerClass.get(word) : 0);
            }

            // Add the current word weight to this class's list of weights
            for (String cls : classes) {
                if (!classWeight.containsKey(cls)) {
                    classWeight.put(cls, new ArrayList<>());
                }
                classWeight.get(cls).add(weight.get(word).get(cls));
            }
        }

        // The final weight of a class is the average of these class weights
        for (String cls : classes) {
            if (!classWeight.containsKey(cls) || classWeight.get(cls).isEmpty()) {
                continue;
            }
            float sum = 0.0f;
            for (Float val : classWeight.get(cls)) {
                sum += val;
            }

            totalWeight.put(cls, sum / classWeight.get(cls).size());
        }
        String likely = null;
        // Float.MIN_VALUE is the smallest positive float, so a class needs an average above zero
        // to be picked. On equal scores, the first class in HashMap order wins.
        float bestSoFar = Float.MIN_VALUE;
        for (Map.Entry<String, Float> entry : totalWeight.entrySet()) {
            if (entry.getValue() > bestSoFar) {
                bestSoFar = entry.getValue();
                likely = entry.getKey();
            }
        }

        // When no class scored above zero, likely stays null and null is returned whatever the
        // threshold.
        return (bestSoFar >= threshold) ? likely : null;
    }

    public void train(String cls, String inputSeq) {
        if (cls == null || cls.isEmpty()) {
            return;
        }

        if (inputSeq == null || inputSeq.isEmpty()) {
            return;
        }

        // Training splits only on single spaces and keeps short words and punctuation, unlike
        // classify's \w+ tokens. For example, "goal!" is stored as "GOAL!", a token that classify
        // never produces.
        final String[] words = inputSeq.toUpperCase().split(" ");
        final Map<String, Integer> wordsPerCls = MapUtils.getOrPut(this.classWords, cls, new HashMap<>());

        for (String word : words) {
            // Increasing the trained value for the word for the given class
            MapUtils.increment(wordsPerCls, word);
        }
    }

    public void readJson(JSONObject obj) throws JSONException {
        // threshold and dictionary are required. The dictionary replaces any counts trained so
        // far.
        this.threshold = Double.valueOf(obj.getDouble("threshold")).floatValue();
        this.classWords = com.ixmefen.android.dependencies.JsonMaps.toNestedIntMap(obj.getJSONObject("dictionary"));
    }

    /**
     * The nested count map becomes a JSON object of objects under "dictionary", next to the
     * threshold.
     */
    public JSONObject toJson() throws JSONException {
        return new JSONObject()
                .put("threshold", threshold)
                .put("dictionary", new JSONObject(classWords));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        WordClassifier that = (WordClassifier) obj;
        // Equality uses the threshold and the word counts only; the compiled pattern is the same
        // for every instance.
        return Float.compare(that.threshold, threshold) == 0 && classWords.equals(that.classWords);
    }

    @Override
    public int hashCode() {
        return Objects.hash(classWords, threshold);
    }
}

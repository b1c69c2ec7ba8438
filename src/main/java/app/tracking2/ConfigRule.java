/*
 * Wildcard rule over name, id and class with a flags value, parsed from and written back to JSON;
 * each wildcard is compiled once into a regex, and missing or "*" values share one match-all
 * pattern.
 */
package app.tracking2;

import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigRule {
	/**
	 * matches2 tests for this exact object by identity, so toPattern returns it for every
	 * match-all value.
	 */
	private static final Pattern matchAllPattern = Pattern.compile(".*");
	private final String uuid;
	private final String name;
	private final String id;
	private final String className;
	private final long configFlags;
	private final Pattern namePattern;
	private final Pattern idPattern;
	private final Pattern classPattern;
	
	ConfigRule(String uuid, String name, String id, String className, long configFlags) {
		this.uuid = uuid;
		this.name = name;
		this.id = id;
		this.className = className;
		this.namePattern = toPattern(name);
		this.idPattern = toPattern(id);
		this.classPattern = toPattern(className);
		this.configFlags = configFlags;
	}
	
	ConfigRule(JSONObject r) throws JSONException {
		this(	optString(r, "uuid"), 
				optString(r, "name"), 
				optString(r, "id"), 
				optString(r, "class"),
				r.getLong("configFlags")
		);
	}
	
	public static ConfigRule[] parseAll(JSONArray ja) throws JSONException {
		ConfigRule[] rules = new ConfigRule[ja.length()];
		for(int i = rules.length - 1; i >= 0; i--) {
			// Each element must be a JSON object, otherwise the cast throws; any failure aborts
			// the whole parse.
			rules[i] = new ConfigRule((JSONObject) ja.get(i));
		}
		return rules;
	}
	
	private static String optString(JSONObject r, String key) throws JSONException {
		if(!r.has(key)) {
			return null;
		}
		if(r.isNull(key)) {
			return null;
		}
		return r.getString(key);
	}
	
	static Pattern toPattern(String pattern) {
		if(pattern == null) {
			pattern = "*";
		}
		pattern = pattern.trim();
		if(pattern.equals("*") || pattern.length() == 0) {
			return matchAllPattern;
		}
		// Quoting makes every character literal; only a leading or trailing * is then turned back
		// into .*, e.g. "btn*" becomes \Qbtn\E.* and "*Save" becomes .*\QSave\E, while an inner *
		// stays literal.
		pattern = Pattern.quote(pattern);
		if(pattern.startsWith("\\Q*")) {
			pattern = ".*" + "\\Q" + pattern.substring(3);  
		}
		if(pattern.endsWith("*\\E")) {
			pattern = pattern.substring(0, pattern.length() - 3) + "\\E.*"; 
		}
		return Pattern.compile(pattern);
	}
	
	public long getConfigFlags() {
		return this.configFlags;
	}
	
	public String getUuid() {
		return this.uuid;
	}
	
	boolean matches2(CharSequence name, CharSequence id) {
		// A rule restricted by class never matches here.
		if(this.classPattern != matchAllPattern) {
			return false;
		}
		// Null name or id is matched as empty text, which a literal pattern like "ok" rejects.
		if(name == null) {
			name = "";
		}
		if(id == null) {
			id = "";
		}
		if(!this.namePattern.matcher(name).matches()) {
			return false;
		}
		if(!this.idPattern.matcher(id).matches()) {
			return false;
		}
		return true;
	}
	
	public String toJson() throws JSONException {
		JSONObject result = new JSONObject();
		result.put("uuid", this.uuid);
		result.put("name", this.name);
		result.put("id", this.id);
		result.put("class", this.className);
		result.put("configFlags", this.configFlags);
		return result.toString();
	}
}

// Stand-in for DivKit's JSON error source (R8 name source.JsonSource; not served): the JSON an error came from.
package source;

import org.json.JSONObject;

public class JsonSource {
    public final JSONObject json;

    public JsonSource(JSONObject json) {
        this.json = json;
    }
}

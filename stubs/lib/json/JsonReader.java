// Stand-in for the XML-to-JSON converter library (XmlToJson and its Builder), which no registry here
// serves: new JsonReader(new JsonReader.JsonInput(xml)).json is the XML text as an org.json object.
// The root element becomes the one key of json; attributes become keys with string values; child
// elements become keys, an element repeated under one parent becomes a JSONArray; text of an element
// with neither attributes nor children becomes its string value, otherwise it is kept under "content".
// Text that is not well-formed XML gives an empty object.
package json;

import android.util.Xml;

import java.io.StringReader;
import java.util.ArrayDeque;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class JsonReader {

    public JSONObject json = new JSONObject();

    public static class JsonInput {
        public final String xml;

        public JsonInput(String xml) {
            this.xml = xml;
        }
    }

    // One open element: its name, its object (attributes and children) and its text so far
    private static final class Node {
        final String name;
        final JSONObject object = new JSONObject();
        final StringBuilder text = new StringBuilder();

        Node(String name) {
            this.name = name;
        }
    }

    public JsonReader(JsonInput input) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(input.xml));
            ArrayDeque<Node> open = new ArrayDeque<>();
            JSONObject root = new JSONObject();
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    Node node = new Node(parser.getName());
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        node.object.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    open.push(node);
                } else if (event == XmlPullParser.TEXT && !open.isEmpty()) {
                    open.peek().text.append(parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    Node node = open.pop();
                    String text = node.text.toString().trim();
                    Object value = node.object;
                    if (node.object.length() == 0) {
                        value = text;
                    } else if (!text.isEmpty()) {
                        node.object.put("content", text);
                    }
                    add(open.isEmpty() ? root : open.peek().object, node.name, value);
                }
            }
            json = root;
        } catch (Exception e) {
            json = new JSONObject();
        }
    }

    // A second child of the same name turns the key into an array of both, later ones are appended
    private static void add(JSONObject parent, String name, Object value) throws JSONException {
        Object existing = parent.opt(name);
        if (existing == null) {
            parent.put(name, value);
        } else if (existing instanceof JSONArray) {
            ((JSONArray) existing).put(value);
        } else {
            parent.put(name, new JSONArray().put(existing).put(value));
        }
    }
}

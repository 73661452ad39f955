/*
 * Checks the XML-to-JSON conversion of JsonReader. Elements become nested objects under their tag,
 * attributes become string fields, and repeated sibling tags become an array. An element's text
 * becomes its value, or a content field when the element also has attributes. Malformed XML or
 * plain text must yield an empty object rather than an exception.
 */
package json;

import static org.junit.Assert.*;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonReaderTest {
    /**
     * Wraps the XML in a JsonInput and returns the reader's json field.
     */
    private static JSONObject read(String xml) {
        return new JsonReader(new JsonReader.JsonInput(xml)).json;
    }

    @Test
    public void attributesRepeatsAndText() throws Exception {
        JSONObject json = read("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<weather><location id=\"4368\" name=\"Москва\">"
                + "<day date=\"2024-03-05\"/><day date=\"2024-03-06\"/><day date=\"2024-03-07\"/></location>"
                + "<note>тепло</note><tag kind=\"a\">снег</tag></weather>");
        JSONObject weather = json.getJSONObject("weather");
        JSONObject location = weather.getJSONObject("location");
        assertEquals("4368", location.getString("id"));
        assertEquals("Москва", location.getString("name"));
        // The three sibling day elements collect into one array in document order.
        JSONArray days = location.getJSONArray("day");
        assertEquals(3, days.length());
        assertEquals("2024-03-07", days.getJSONObject(2).getString("date"));
        // An element with only text maps straight to a string.
        assertEquals("тепло", weather.getString("note"));
        assertEquals("снег", weather.getJSONObject("tag").getString("content"));
        assertEquals("a", weather.getJSONObject("tag").getString("kind"));
    }

    @Test
    public void invalidXmlGivesEmptyObject() {
        assertEquals(0, read("<weather><location></weather>").length());
        // Both a mismatched tag and plain text give an object with no keys.
        assertEquals(0, read("Service unavailable").length());
    }
}

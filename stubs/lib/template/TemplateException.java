// Stand-in for DivKit's com.yandex.div.json.ParsingException (R8 name template.TemplateException; not served):
// the reason, the message, the cause, the JSON source and a short summary of that JSON.
package template;

import source.JsonSource;

public class TemplateException extends RuntimeException {
    public final ErrorType reason;
    public final JsonSource source;
    public final String jsonSummary;

    // The last argument is the Kotlin default-arguments mask of the original constructor; every value is given here.
    public TemplateException(ErrorType reason, String message, Throwable cause, JsonSource source, String jsonSummary, int defaultsMask) {
        super(message, cause);
        this.reason = reason;
        this.source = source;
        this.jsonSummary = jsonSummary;
    }
}

// Stand-in for DivKit's com.yandex.div.json.ParsingExceptionReason (R8 name template.ErrorType; not served).
package template;

public enum ErrorType {
    MISSING_TEMPLATE
}

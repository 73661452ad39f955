// Stand-in for d9.ValueRule = com.yandex.div.internal.parser.ValueValidator (DivKit, bundled in Yandex Mobile Ads, not served).
package d9;

public interface ValueRule {
    boolean accepts(Object value);
}

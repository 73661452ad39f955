// Stand-in for d9.ListRule = com.yandex.div.internal.parser.ListValidator (DivKit, bundled in Yandex Mobile Ads, not served).
package d9;

import java.util.List;

public interface ListRule {
    boolean isValid(List list);
}

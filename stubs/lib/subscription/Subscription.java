// Stand-in for DivKit's com.yandex.div.core.Disposable (R8 name subscription.Subscription; not served): close()
// ends it; EMPTY is the shared one that holds nothing.
package subscription;

import java.io.Closeable;

public interface Subscription extends Closeable {
    Subscription EMPTY = () -> {
    };

    @Override
    void close();
}

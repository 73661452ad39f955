// Stand-in for DivKit's com.yandex.div.internal.core.ExpressionSubscriber (R8 name holder.Holder; not served):
// the list of subscriptions it keeps.
package holder;

import java.util.List;

import subscription.Subscription;

public interface Holder {
    List<Subscription> getSubscriptions();
}

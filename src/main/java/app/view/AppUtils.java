/*
 * Static helpers shared by the view code. They cover a template lookup that turns a missing entry
 * into a TemplateException, small string and StringBuilder joins, argument-checked calls to
 * Builder.build, and upkeep of a Holder's subscription list. A block of name lookups turns 1-based
 * integer codes into constant names and returns the text "null" for any other code. Two methods
 * each hand coroutine service loading a fixed one-element iterator, and the Provider side returns
 * a new Value per call. Subscriptions are added with addSubscription and released together with
 * closeSubscriptions, which then empties the list.
 */
package app.view;

import kotlinx.coroutines.CoroutineExceptionHandler;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

import org.json.JSONObject;

import template.Builder;
import template.ErrorType;
import template.Result;
import template.Template;
import template.TemplateException;
import kotlin.jvm.internal.Intrinsics;
import store.TemplateStore;
import source.JsonSource;
import holder.Holder;
import subscription.Subscription;
import options.Provider;
import options.Value;
import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class AppUtils implements Provider {
    /**
     * Only json is null-checked here; the store and key are used as given. A found template is
     * returned at once, so the exception path runs only when the store has no entry for str.
     */
    public static Template access$getTemplate(TemplateStore templateStore, String str, JSONObject json) {
        Intrinsics.checkNotNullParameter(json, "json");
        Template template = templateStore.get(str);
        if (template != null) {
            return template;
        }
        // The message is built with VisibilityUtils.concat3, so str "card" gives "Template 'card'
        // is missing!". The JSON is attached wrapped in a JsonSource.
        throw new TemplateException(ErrorType.MISSING_TEMPLATE, VisibilityUtils.concat3("Template '", str, "' is missing!"), null, new JsonSource(json), com.google.android.play.core.appupdate.d.h0(json), 4);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /**
     * Mutates builder and returns all of its text, not just the new part: a builder holding "x="
     * with value 5 and suffix ')' yields "x=5)".
     */
    public static String appendAndBuild(StringBuilder builder, int value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder builderOf(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    /**
     * Copying into a fresh HashMap first means later changes to the argument don't show through
     * the returned map, which rejects any modification.
     */
    public static Map unmodifiableCopy(HashMap map) {
        return Collections.unmodifiableMap(new HashMap<>(map));
    }

    /**
     * Each argument is checked under the name passed beside it, so a null json with jsonName
     * "json" is reported as parameter json. value and json are only checked and never reach build.
     */
    public static Result buildChecked(String value, String valueName, JSONObject json, String jsonName, Builder builder, String builderName) {
        Intrinsics.checkNotNullParameter(value, valueName);
        Intrinsics.checkNotNullParameter(json, jsonName);
        Intrinsics.checkNotNullParameter(builder, builderName);
        return builder.build();
    }

    public static void appendJoined(StringBuilder builder, String first, char separator, String second) {
        builder.append(first);
        builder.append(separator);
        builder.append(second);
    }

    public static void addSubscription(Holder holder, Subscription subscription) {
        Intrinsics.checkNotNullParameter(subscription, "subscription");
        // Subscription.EMPTY is skipped, so it is never stored and never closed by
        // closeSubscriptions; any other subscription is added, including one already present.
        if (subscription != Subscription.EMPTY) {
            holder.getSubscriptions().add(subscription);
        }
    }

    public static void closeSubscriptions(Holder holder) {
        // Closes in iteration order, then clears. If a close throws, the later subscriptions stay
        // open and the list is not cleared.
        Iterator<Subscription> iterator = holder.getSubscriptions().iterator();
        while (iterator.hasNext()) {
            iterator.next().close();
        }
        holder.getSubscriptions().clear();
    }

    // Only states 1 to 5 are valid; any other value fails.
    public static boolean isTerminal(int state) {
        // Within that range, 1 to 3 report false and 4 and 5 report true; an out-of-range value
        // reaches throw null, which raises NullPointerException.
        if (state == 1) {
            return false;
        }
        if (state == 2) {
            return false;
        }
        if (state == 3) {
            return false;
        }
        if (state == 4) {
            return true;
        }
        if (state != 5) {
            throw null;
        }
        return true;
    }

    public static Iterator exceptionPreHandlers() {
        try {
            // The list holds only an AndroidExceptionPreHandler; any Throwable while building it
            // is rethrown as ServiceConfigurationError, keeping its message and cause.
            return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    public static Iterator dispatcherFactories() {
        try {
            // Same pattern, with a single AndroidDispatcherFactory as the only main dispatcher
            // factory offered.
            return Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    public static String lifecycleImpactName(int value) {
        // These lookups share one rule: codes start at 1, and anything unmatched returns the
        // four-letter string "null" rather than a null reference. For example, 2 gives "ADDING"
        // and 0 gives "null".
        if (value == 1) {
            return "NONE";
        }
        if (value == 2) {
            return "ADDING";
        }
        if (value == 3) {
            return "REMOVING";
        }
        return "null";
    }

    public static String responseCodeName(int value) {
        if (value == 1) {
            return "OK";
        }
        if (value == 2) {
            return "BAD_CONFIG";
        }
        if (value == 3) {
            return "AUTH_ERROR";
        }
        return "null";
    }

    public static String gradientRadiusName(int value) {
        if (value == 1) {
            return "NEAREST_CORNER";
        }
        if (value == 2) {
            return "FARTHEST_CORNER";
        }
        if (value == 3) {
            return "NEAREST_SIDE";
        }
        if (value == 4) {
            return "FARTHEST_SIDE";
        }
        return "null";
    }

    public static String priorityName(int value) {
        if (value == 1) {
            return "LOW";
        }
        if (value == 2) {
            return "NORMAL";
        }
        if (value == 3) {
            return "HIGH";
        }
        if (value == 4) {
            return "IMMEDIATE";
        }
        return "null";
    }

    public static String runReasonName(int value) {
        if (value == 1) {
            return "INITIALIZE";
        }
        if (value == 2) {
            return "SWITCH_TO_SOURCE_SERVICE";
        }
        if (value == 3) {
            return "DECODE_DATA";
        }
        return "null";
    }

    public static String animationTypeName(int value) {
        if (value == 1) {
            return "SCALE";
        }
        if (value == 2) {
            return "WORM";
        }
        if (value == 3) {
            return "SLIDER";
        }
        return "null";
    }

    public static String backendResponseName(int value) {
        if (value == 1) {
            return "OK";
        }
        if (value == 2) {
            return "TRANSIENT_ERROR";
        }
        if (value == 3) {
            return "FATAL_ERROR";
        }
        if (value == 4) {
            return "INVALID_PAYLOAD";
        }
        return "null";
    }

    public static String outOfQuotaPolicyName(int value) {
        if (value == 1) {
            return "RUN_AS_NON_EXPEDITED_WORK_REQUEST";
        }
        if (value == 2) {
            return "DROP_WORK_REQUEST";
        }
        return "null";
    }

    public static String constraintTypeName(int value) {
        // Covers codes 1 through 8, from UNKNOWN to BASELINE; 9 falls through to "null".
        if (value == 1) {
            return "UNKNOWN";
        }
        if (value == 2) {
            return "HORIZONTAL_DIMENSION";
        }
        if (value == 3) {
            return "VERTICAL_DIMENSION";
        }
        if (value == 4) {
            return "LEFT";
        }
        if (value == 5) {
            return "RIGHT";
        }
        if (value == 6) {
            return "TOP";
        }
        if (value == 7) {
            return "BOTTOM";
        }
        if (value == 8) {
            return "BASELINE";
        }
        return "null";
    }

    public static String timeUnitName(int value) {
        // Code 1 is TIME_UNIT_UNKNOWN, so an unknown unit is a real code, distinct from the "null"
        // fallback.
        if (value == 1) {
            return "TIME_UNIT_UNKNOWN";
        }
        if (value == 2) {
            return "DAY";
        }
        if (value == 3) {
            return "WEEK";
        }
        if (value == 4) {
            return "MONTH";
        }
        if (value == 5) {
            return "YEAR";
        }
        return "null";
    }

    @Override
    public Value createOptions() {
        // A new Value on each call, so callers never share one options instance.
        return new Value();
    }
}

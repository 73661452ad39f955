/*
 * Helpers around view visibility that use four codes, 1 removed, 2 visible, 3 gone and 4
 * invisible, as stateName names them. convertVisibility and effectiveVisibility read a View into a
 * code, and applyVisibility carries a code back onto a View, detaching it from its parent for code
 * 1. Alongside these sit string joins (concat3 builds AppUtils' missing-template message),
 * argument checks built on Kotlin's Intrinsics, and more code-to-name lookups. The class also acts
 * as a Result whose callbacks ignore their exception and as a ComponentFactory delegating to the
 * first Firebase Installations component.
 */
package app.view;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentLogging;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewLabels;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import java.util.HashMap;

import subscription.Callbacks;


import org.json.JSONObject;

import app.validation.DivNode;
import template.Builder;
import template.Result;
import runtime.Checks;
import kotlin.jvm.internal.Intrinsics;
import handlers.Handler;

public final class VisibilityUtils implements Result, ComponentFactory {
    // Maps a View visibility constant to its state: 2 visible, 3 gone, 4 invisible.
    public static int convertVisibility(int visibility) {
        // Only View.VISIBLE (0), INVISIBLE (4) and GONE (8) are accepted. For example, 8 gives 3,
        // while 1 throws with the message "Unknown visibility 1". No input yields code 1.
        if (visibility != 0) {
            if (visibility != 4) {
                if (visibility != 8) {
                    throw new IllegalArgumentException(concatInt("Unknown visibility ", visibility));
                }
                return 3;
            }
            return 4;
        }
        return 2;
    }

    public static String appendViewInfo(RecyclerView view, StringBuilder builder) {
        // The RecyclerView's exception label is appended to whatever the builder already holds,
        // and the full text is returned.
        builder.append(RecyclerViewLabels.exceptionLabel(view));
        return builder.toString();
    }

    public static String concatInt(String text, int value) {
        return text + value;
    }

    public static String concatLong(String text, long value) {
        return text + value;
    }

    public static String concat3(String first, String second, String third) {
        return first + second + third;
    }

    public static StringBuilder concatToBuilder(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static HashMap mapOf(Class type, Handler handler) {
        // A new mutable map with one entry, owned by the caller.
        HashMap map = new HashMap<>();
        map.put(type, handler);
        return map;
    }

    public static Result evaluateChild(Builder builder, String str, JSONObject json, String str2) {
        // str and str2 are the names reported on failure, not values; only builder and json are
        // checked before build runs.
        Intrinsics.checkNotNullParameter(builder, str);
        Intrinsics.checkNotNullParameter(json, str2);
        return builder.build();
    }

    // Throws the same exception as a failed non-null parameter check when the flag is zero.
    public static void checkParameter(int present, String name) {
        if (present == 0) {
            StackTraceElement element;
            // Stack frame 2, the direct caller, is read to name the calling method in the message;
            // adding wrapper calls would shift which frame is reported.
            NullPointerException e = new NullPointerException("Parameter specified as non-null is null: method "
                    + (element = Thread.currentThread().getStackTrace()[2]).getClassName() + "."
                    + element.getMethodName() + ", parameter " + name);
            Checks.sanitizeStackTrace(Intrinsics.class.getName(), e);
            throw e;
        }
    }

    public static void putValues(int firstValue, HashMap map, String firstKey, int secondValue, String secondKey, int thirdValue, String thirdKey, int fourthValue, String fourthKey) {
        // Values are boxed to Integer and put in order, so a repeated key keeps the later value:
        // if firstKey equals thirdKey, thirdValue is kept.
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
        map.put(thirdKey, thirdValue);
        map.put(fourthKey, fourthValue);
    }

    public static void checkArguments(String value, String valueName, JSONObject json, String jsonName, Builder builder, String builderName) {
        // Only validates; checkAndBuild below does the same checks, then calls build and discards
        // the returned Result.
        Intrinsics.checkNotNullParameter(value, valueName);
        Intrinsics.checkNotNullParameter(json, jsonName);
        Intrinsics.checkNotNullParameter(builder, builderName);
    }

    public static void checkAndBuild(String value, String valueName, JSONObject json, String jsonName, Builder builder, String builderName) {
        Intrinsics.checkNotNullParameter(value, valueName);
        Intrinsics.checkNotNullParameter(json, jsonName);
        Intrinsics.checkNotNullParameter(builder, builderName);
        builder.build();
    }

    public static void observe(DivNode div, Callbacks.Callback callBack) {
        // Both arguments are checked and nothing else happens; callBack is not stored or invoked.
        Intrinsics.checkNotNullParameter(div, "div");
        Intrinsics.checkNotNullParameter(callBack, "callBack");
    }

    public static void applyVisibility(int i, View view) {
        // Code 0 reaches throw null and raises NullPointerException; codes above 4 fall to default
        // and leave the view unchanged.
        if (i == 0) {
            throw null;
        }
        switch (i) {
            case 1:
                // The parent is cast to ViewGroup, so a parent that is not a ViewGroup throws
                // ClassCastException; a view without a parent is left alone.
                ViewGroup viewGroup = (ViewGroup) view.getParent();
                if (viewGroup != null) {
                    // Logging runs only when FragmentLogging reports level 2, Log.VERBOSE, as
                    // enabled.
                    if (FragmentLogging.isLoggingEnabled(2)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Removing view " + view + " from container " + viewGroup);
                    }
                    viewGroup.removeView(view);
                    return;
                }
                return;
            case 2:
                if (FragmentLogging.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE");
                }
                view.setVisibility(View.VISIBLE);
                return;
            case 3:
                if (FragmentLogging.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE");
                }
                view.setVisibility(View.GONE);
                return;
            case 4:
                if (FragmentLogging.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
                }
                view.setVisibility(View.INVISIBLE);
                return;
            default:
                return;
        }
    }

    public static int effectiveVisibility(View view) {
        // A view that is VISIBLE but fully transparent counts as invisible: alpha 0 with
        // visibility 0 gives 4. Alpha 0 with GONE still goes through convertVisibility and gives
        // 3.
        if (view.getAlpha() == 0.0f && view.getVisibility() == 0) {
            return 4;
        }
        return convertVisibility(view.getVisibility());
    }

    public static float rescale(float value, float origin, float scale, float offset) {
        // A linear remap around origin: value 5, origin 2, scale 3 and offset 1 give (5 - 2) * 3 +
        // 1 = 10.
        return (value - origin) * scale + offset;
    }

    public static void requireNull(Object o) {
        // null returns normally; any other object throws ClassCastException.
        if (o != null) {
            throw new ClassCastException();
        }
    }

    public static String stateName(int value) {
        // Names the codes produced by convertVisibility and consumed by applyVisibility; unmatched
        // codes give the text "null".
        if (value == 1) {
            return "REMOVED";
        }
        if (value == 2) {
            return "VISIBLE";
        }
        if (value == 3) {
            return "GONE";
        }
        if (value == 4) {
            return "INVISIBLE";
        }
        return "null";
    }

    public static String registrationStatusName(int value) {
        if (value == 1) {
            return "ATTEMPT_MIGRATION";
        }
        if (value == 2) {
            return "NOT_GENERATED";
        }
        if (value == 3) {
            return "UNREGISTERED";
        }
        if (value == 4) {
            return "REGISTERED";
        }
        if (value == 5) {
            return "REGISTER_ERROR";
        }
        return "null";
    }

    public static String configStatusName(int value) {
        if (value == 1) {
            return "OK";
        }
        if (value == 2) {
            return "BAD_CONFIG";
        }
        return "null";
    }

    public static String stageName(int value) {
        // Covers 1 through 6, from INITIALIZE to FINISHED.
        if (value == 1) {
            return "INITIALIZE";
        }
        if (value == 2) {
            return "RESOURCE_CACHE";
        }
        if (value == 3) {
            return "DATA_CACHE";
        }
        if (value == 4) {
            return "SOURCE";
        }
        if (value == 5) {
            return "ENCODE";
        }
        if (value == 6) {
            return "FINISHED";
        }
        return "null";
    }

    public static String backoffPolicyName(int value) {
        if (value == 1) {
            return "EXPONENTIAL";
        }
        if (value == 2) {
            return "LINEAR";
        }
        return "null";
    }

    @Override
    public Object create(ComponentContainer request) {
        // A new registrar is made per call, and only the factory of the first component in its
        // list is used; an empty list would throw IndexOutOfBoundsException.
        return new FirebaseInstallationsRegistrar().getComponents().get(0).getFactory().create(request);
    }

    @Override
    public void onCancelled(Exception e) {
    }

    @Override
    public void onFailure(Exception e) {
    }
}

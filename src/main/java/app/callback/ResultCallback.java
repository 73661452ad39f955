/*
 * Declares a callback that is handed a payload to deliver and can report its own name.
 */
package app.callback;

import c1.d;

public interface ResultCallback {
    void deliver(d payload);

    String getName();
}

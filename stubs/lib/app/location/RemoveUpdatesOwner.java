// Stand-in for the listener-registration owner interface of play-services-location (the type of
// RemoveUpdatesTask.client; implemented by RemoveUpdatesCallback). No members are called on it.
package app.location;

public interface RemoveUpdatesOwner {
}

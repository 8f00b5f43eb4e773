/*
 * Wraps a payload as an immutable value whose equality, hash and text form pair it with the fixed
 * default priority, so two events are equal exactly when their payloads are equal.
 */
package unnamed;

public final class Event {

    public final EventPayload payload;

    public Event(EventPayload payload) {
        this.payload = payload;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other instanceof Event) {
            final Event hevent = (Event) other;
            return payload.equals(hevent.payload) && EventPriority.DEFAULT.equals(EventPriority.DEFAULT);
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Folds the payload hash and the default priority's hash together with the multiplier
        // 1000003.
        return (1000003 * 1000003 ^ payload.hashCode()) * 1000003 ^ EventPriority.DEFAULT.hashCode();
    }


    public String toString() {
        final StringBuilder e = new StringBuilder();
        e.append("Event{");
        e.append("code=");
        // Appends the text "null", since no code value is held.
        e.append(((java.lang.String) null));
        e.append(", ");
        e.append("payload=");
        e.append(payload);
        e.append(", ");
        e.append("priority=");
        e.append(EventPriority.DEFAULT);
        e.append("}");
        return e.toString();
    }
}

package fit.hplus.hplusfit.common;

/**
 * EventBus event: a message naming what happened, and an optional object carrying its data.
 */
public class MessageEvent {
    private String message;
    private Object object;

    public MessageEvent(String message) {
        this.message = message;
    }

    /**
     * The one-argument constructor leaves object null, so readers of getObject must allow for null
     * with either constructor.
     */
    public MessageEvent(String message, Object object) {
        this.message = message;
        this.object = object;
    }

    public String getMessage() {
        return message;
    }

    public Object getObject() {
        return object;
    }

    @Override
    public String toString() {
        return "MessageEvent{" +
                "message='" + message + '\'' +
                ", object=" + object +
                '}';
    }
}

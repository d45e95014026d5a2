package util.check;

/**
 * Argument checks.
 */
public class Preconditions {

    /**
     * Always throws an IllegalArgumentException with the message.
     */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}

/**
 * Shared helpers for the program's background threads.
 */
public class Delegate {

    // METHOD: doze - sleep for ms milliseconds; an interruption only ends the nap early
    public static void doze(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) { }
    }
}

package oacg.com.rxbus;

/** The thread a {@link BusSubscribe} method is called on. */
public enum ThreadMode {
    /** The thread that sent the event. */
    CURRENT_THREAD,
    /** The main thread. */
    MAIN,
    /** A new thread. */
    NEW_THREAD
}

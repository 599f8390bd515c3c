package com.belrafen.complain;

/** The events of complaints, on the EventBus. */
public class ComplainEvents {
    /** A complaint about a bought script was accepted. */
    public static class ComplainSuccessEvent {
    }
}

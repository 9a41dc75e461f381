package com.norladex.chasephoto.Library;

/**
 * Posted by AppController when the app goes to the background or comes back.
 */
public class LifeCycleEvent {
    public enum LifeCycleState {
        Foreground,
        Background
    }

    public LifeCycleState state;

    public LifeCycleEvent(LifeCycleState state) {
        this.state = state;
    }
}

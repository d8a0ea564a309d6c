package com.telverix.andbase;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A task listener overrides only the callbacks it needs; the others do nothing. */
public class AbTaskListenerTest {

    @Test
    public void onlyTheOverriddenCallbackRuns() {
        final StringBuilder calls = new StringBuilder();
        AbTaskListener listener = new AbTaskListener() {
            @Override
            public void update() {
                calls.append("update;");
            }
        };
        // get and onProgressUpdate are not overridden and must do nothing. Only update appends.
        listener.get();
        listener.onProgressUpdate(10, 20);
        listener.update();
        assertEquals("update;", calls.toString());
    }
}

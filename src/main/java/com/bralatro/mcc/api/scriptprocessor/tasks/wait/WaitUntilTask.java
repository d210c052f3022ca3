package com.bralatro.mcc.api.scriptprocessor.tasks.wait;

import com.bralatro.mcc.api.scriptprocessor.parser.WaitUntil;

/**
 * Waits until the step's time of day. The script processor hands such a wait to the scheduler
 * instead, so this task only stands for the step while the script is held.
 */
public class WaitUntilTask extends WaitTestTask {

    public WaitUntilTask(WaitUntil test) {
        super(test, null);
    }

    @Override
    protected long waitDuration() {
        return ((WaitUntil) getTest()).getWaitUntilDuration();
    }
}

/*
 * Bus event carrying one flag that says whether new messages exist; the flag can be changed after
 * construction.
 */
package com.valnofen.wodegame.manager.event.object;

public class NewMsgEvent extends BaseEvent {
    private boolean hasNewMsg;

    public boolean hasNewMsg() {
        return hasNewMsg;
    }

    public void setHasNewMsg(boolean hasNewMsg) {
        this.hasNewMsg = hasNewMsg;
    }

    public NewMsgEvent(boolean hasNewMsg) {
        this.hasNewMsg = hasNewMsg;
    }
}

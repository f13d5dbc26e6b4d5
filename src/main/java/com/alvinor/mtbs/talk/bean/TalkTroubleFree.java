/*
 * Carries only a processId as an exposed Long; because the name is lowercase, the JSON key is
 * processId, not ProcessId as in Fayan.
 */
package com.alvinor.mtbs.talk.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

public class TalkTroubleFree extends Message {
    @Expose
    private Long processId;

    public Long getProcessId() {
        return processId;
    }

    public void setProcessId(Long processId) {
        this.processId = processId;
    }
}

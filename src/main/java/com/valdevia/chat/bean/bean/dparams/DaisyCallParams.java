/*
 * Carries the parameters for placing a call: the call type, the callee and the caller's role.
 */
package com.valdevia.chat.bean.bean.dparams;

public class DaisyCallParams {

    /**
     * Boxed, so it stays null when unset rather than defaulting to zero.
     */
    private Integer callType;
    private Long calleeId; // 被叫id
    private Integer callerRole;

    public Integer getCallType() {
        return callType;
    }

    public Long getCalleeId() {
        return calleeId;
    }

    public Integer getCallerRole() {
        return callerRole;
    }

    public void setCallType(Integer callType) {
        this.callType = callType;
    }

    public void setCalleeId(Long calleeId) {
        this.calleeId = calleeId;
    }

    public void setCallerRole(Integer callerRole) {
        this.callerRole = callerRole;
    }

}

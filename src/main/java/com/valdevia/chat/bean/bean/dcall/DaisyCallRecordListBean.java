/*
 * Wraps a list of call records; the list reference is stored and returned as is, null until set.
 */
package com.valdevia.chat.bean.bean.dcall;

import java.util.List;

public class DaisyCallRecordListBean {

	private List<DaisyCallRecord> callRecords;

	public List<DaisyCallRecord> getCallRecords() {
		return callRecords;
	}

	public void setCallRecords(List<DaisyCallRecord> callRecords) {
		this.callRecords = callRecords;
	}
}

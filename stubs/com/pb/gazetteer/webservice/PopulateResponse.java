// Stand-in for the gazetteer web service: the answer of populateGazetteer.
package com.pb.gazetteer.webservice;

import java.util.List;

public class PopulateResponse {

	private final int rowAddedCnt;

	private final List<LineFailure> lineFailures;

	public PopulateResponse(int rowAddedCnt, List<LineFailure> lineFailures) {
		this.rowAddedCnt = rowAddedCnt;
		this.lineFailures = lineFailures;
	}

	public boolean isSuccess() {
		return rowAddedCnt > 0;
	}

	public String getFailureCode() {
		return isSuccess() ? null : "NO_ROWS_ADDED";
	}

	public int getRowAddedCnt() {
		return rowAddedCnt;
	}

	public List<LineFailure> getLineFailures() {
		return lineFailures;
	}
}

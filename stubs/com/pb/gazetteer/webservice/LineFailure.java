// Stand-in for the gazetteer web service: one line that populateGazetteer did not add.
package com.pb.gazetteer.webservice;

public class LineFailure {

	private final int line;

	private final String failureCode;

	public LineFailure(int line, String failureCode) {
		this.line = line;
		this.failureCode = failureCode;
	}

	public int getLine() {
		return line;
	}

	public String getFailureCode() {
		return failureCode;
	}
}

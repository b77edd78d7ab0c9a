/*
 * Logs each step's name at debug level before the step runs. Afterwards it logs the number of
 * failure exceptions when there are any, then returns the step's own exit status, so it never
 * changes the outcome.
 */
package com.pb.springapp.batch.listener;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.core.ExitStatus;
import org.springframework.batch.core.StepExecution;
import org.springframework.batch.core.StepExecutionListener;

public class SingleLineStepListener implements StepExecutionListener {

	private static final Logger logger = LogManager.getLogger(SingleLineStepListener.class);

	@Override
	public void beforeStep(final StepExecution stepExecution) {
		logger.debug(" Executing " + stepExecution.getStepName());
	}

	@Override
	public ExitStatus afterStep(final StepExecution stepExecution) {
		
		if(stepExecution.getFailureExceptions().size() > 0) {
			// Only the count is logged, for example "2 occurred."; the exceptions themselves are
			// not written out.
			logger.debug(stepExecution.getFailureExceptions().size() + " occurred. ");
		}
		return stepExecution.getExitStatus();
	}
}

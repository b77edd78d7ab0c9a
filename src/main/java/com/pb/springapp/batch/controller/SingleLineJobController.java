/*
 * Acts as a job flow decider that routes on a configured flag. It returns the status START when
 * fromDatabase is true and SKIP otherwise, so that transitions matching those codes choose whether
 * the database branch runs.
 */
package com.pb.springapp.batch.controller;

import org.springframework.batch.core.JobExecution;
import org.springframework.batch.core.StepExecution;
import org.springframework.batch.core.job.flow.FlowExecutionStatus;
import org.springframework.batch.core.job.flow.JobExecutionDecider;

public class SingleLineJobController implements JobExecutionDecider {

    /**
     * Defaults to false, so unless it is set the decider always yields SKIP.
     */
    boolean fromDatabase;

    public boolean isFromDatabase() {
        return fromDatabase;
    }

    public void setFromDatabase(boolean fromDatabase) {
        this.fromDatabase = fromDatabase;
    }

    @Override
    public FlowExecutionStatus decide(JobExecution jobExecution, StepExecution stepExecution) {

        if(!isFromDatabase()) {
            return new FlowExecutionStatus("SKIP");
        } else {
            return new FlowExecutionStatus("START");
        }
    }
}

/*
 * Runs a Spring Batch job from the command line. It requires the configuration.folder system
 * property; without it, it prints usage and exits with status 1. With it, it loads
 * spring-config.xml from the classpath, prints a localized banner and launches the job bean
 * databaseToSingleLine with empty parameters. It then reports the exit code, start and end times,
 * and per-step results.
 */
package com.pb.springapp.batch;

import java.util.Locale;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.core.Job;
import org.springframework.batch.core.JobExecution;
import org.springframework.batch.core.JobParametersBuilder;
import org.springframework.batch.core.JobParametersInvalidException;
import org.springframework.batch.core.StepExecution;
import org.springframework.batch.core.launch.JobLauncher;
import org.springframework.batch.core.repository.JobExecutionAlreadyRunningException;
import org.springframework.batch.core.repository.JobInstanceAlreadyCompleteException;
import org.springframework.batch.core.repository.JobRestartException;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.MessageSource;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class CommandlineUploader {

    public final static Logger logger = LogManager.getLogger(CommandlineUploader.class);

    public static final String WELCOME_HEADER = "acme @ 2007-2022 Acme. All rights reserved.";

    public static final String WELCOME_MESSAGE = " Welcome to the command line index uploader. ";

    public static final String CONFIGURATION_FOLDER = " Configuration specified: ";

    public static final String USAGE_MESSAGE = " Please ensure you specify the arguments correctly.\n " +
            "JAVA -Dconfiguration.folder=<LOCATION> commandline-uploader-1.0.jar";

    public static void main(String[] args)
            throws JobParametersInvalidException, JobExecutionAlreadyRunningException, JobRestartException, JobInstanceAlreadyCompleteException {
        // In this method the value is only checked for null and echoed in the banner; the context
        // file itself is always read from the classpath.
        String folder = System.getProperty("configuration.folder");
        Locale locale = Locale.getDefault();


        if(folder != null) {
            // Try-with-resources closes the context, and so destroys its beans, whether the job
            // returns normally or an exception escapes main.
            try (ConfigurableApplicationContext context = new ClassPathXmlApplicationContext("spring-config.xml")) {
                MessageSource messageSource = (MessageSource)context.getBean("messageSource");

                if(null != messageSource) {
                    // Each lookup passes an empty default message, so a missing key prints a blank
                    // line instead of throwing; for the location line only the folder follows.
                    System.out.println(messageSource.getMessage("welcome.copyright.message", null , "",  locale));
                    System.out.println(messageSource.getMessage("welcome.message", null , "",  locale));
                    System.out.println(messageSource.getMessage("location.message", null , "",  locale) + " " + folder);
                } else {
                    // Fixed English text used when no message source is available.
                    System.out.println(WELCOME_HEADER);
                    System.out.println(WELCOME_MESSAGE);
                    System.out.println(CONFIGURATION_FOLDER + folder);
                }

                // The launcher is resolved by type, so the context must hold exactly one
                // JobLauncher bean; the job is resolved by bean name.
                JobLauncher jobLauncher = context.getBean(JobLauncher.class);
                Job job = context.getBean("databaseToSingleLine", Job.class);

                // No parameters are added, so every run maps to the same job instance; once that
                // instance has completed, a later launch throws
                // JobInstanceAlreadyCompleteException.
                JobParametersBuilder builder = new JobParametersBuilder();
                logger.info("--------------------------------INITIATING JOB------------------------------");
                // If the launcher uses an asynchronous task executor, the end time and counts
                // printed below may not yet be filled in.
                JobExecution jobExecution = jobLauncher.run(job, builder.toJobParameters());

                if(null != jobExecution) {
                    System.out.println(" Exit status: " + jobExecution.getExitStatus().getExitCode());
                    System.out.println(" Job started at: " + jobExecution.getCreateTime());
                    System.out.println(" Job ended at: " + jobExecution.getEndTime());
                    for (StepExecution se: jobExecution.getStepExecutions()) {
                        // Only a step named readDatabase, matched ignoring case, prints read and
                        // write counts; every other step prints its full summary.
                        if(se.getStepName().equalsIgnoreCase("readDatabase")) {
                            System.out.println(" Records read: " + se.getReadCount());
                            System.out.println(" Records written: " + se.getWriteCount());
                        } else {
                            System.out.println(" Step - Summary: " + se.getSummary());
                        }
                    }
                }
            }
        } else {
            System.out.println(USAGE_MESSAGE);
            // The non-zero status signals the missing property to the calling shell, and the
            // closing message below is never printed on this path.
            System.exit(1);
        }

        // Printed after the context has closed, including when the launcher returned no execution.
        System.out.println(" Processing finished.");
    }

}

/*
 * Uploads a configured file resource to an address population service and turns the reply into a
 * batch exit status. processAddressUpload wraps the resource in a DataHandler, sends it with the
 * configured PopulateParameters through populateGazetteer, then logs each reported line failure.
 * All three setters must be called before processAddressUpload.
 */
package com.pb.springapp.batch.writer;

import com.pb.gazetteer.webservice.LineFailure;
import com.pb.gazetteer.webservice.PopulateParameters;
import com.pb.gazetteer.webservice.PopulateResponse;
import com.pb.gazetteer.webservice.SingleLineAddress;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import javax.activation.DataHandler;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.core.ExitStatus;
import org.springframework.core.io.Resource;
import org.springframework.util.Assert;

public class SinglelineAddressTasklet {
	private final static Logger logger = LogManager.getLogger(SinglelineAddressTasklet.class);

	private Resource resource;

	private SingleLineAddress singleLineAddress;

	private PopulateParameters populateParameters;

	/**
	 * Logs one error per failed line with its failure code; the list passed in must not be null.
	 */
	private void logFailureStatements(List<LineFailure> failureList) {
		for (LineFailure lf: failureList) {
			logger.error(" Failure : " + lf.getLine() + " : " + lf.getFailureCode());
		}
	}
	public ExitStatus processAddressUpload() throws IOException {

		// Fails fast with IllegalArgumentException when the service was never injected.
		Assert.notNull(singleLineAddress, "Should not be null");

		if(resource.exists() && resource.isReadable()) {
			// Adapts the resource so the service receives the file content as a DataHandler.
			DataHandler dh = new DataHandler(new MultipartFileDataSource(resource));
			PopulateResponse response = singleLineAddress.populateGazetteer(populateParameters, dh);

			// A null reply and an unsuccessful reply both yield FAILED; line failures are logged
			// first even when the reply reports success.
			if(null != response) {
				logFailureStatements(response.getLineFailures());
				logger.info(" Index-Search address population returned - " + response.isSuccess() );
				if(!response.isSuccess()) {
					logger.error(" Process failed to write all the addresses - " + response.getFailureCode());
					return ExitStatus.FAILED;
				} else {
					logger.info(" All records processed!!");
					logger.info(" Rows added successfully: " + response.getRowAddedCnt());
					System.out.println(" Rows added successfully: " + response.getRowAddedCnt());
				}
			} else {
				return ExitStatus.FAILED;
			}
		} else {
			logger.error(" Could not read the resource. ");
			// getURL can itself throw IOException for resources that have no URL form.
			throw new FileNotFoundException(" Resource configured could not be located. " + resource.getURL());
		}

		// Reached only after a reply that reports success.
		return ExitStatus.COMPLETED;
	}

	public void setSingleLineAddress(SingleLineAddress singleLineAddress) {
		this.singleLineAddress = singleLineAddress;
	}

	public void setResource(Resource resource) {
		this.resource = resource;
	}

	public void setPopulateParameters(PopulateParameters populateParameters) {
		this.populateParameters = populateParameters;
	}
}

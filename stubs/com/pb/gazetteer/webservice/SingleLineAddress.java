// Stand-in for the gazetteer web service: its client interface, called members only.
package com.pb.gazetteer.webservice;

import javax.activation.DataHandler;

public interface SingleLineAddress {

	PopulateResponse populateGazetteer(PopulateParameters parameters, DataHandler data);
}

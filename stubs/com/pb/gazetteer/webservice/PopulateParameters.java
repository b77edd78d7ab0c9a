// Stand-in for the gazetteer web service: the parameters of populateGazetteer; nothing reads them.
package com.pb.gazetteer.webservice;

public class PopulateParameters {
}

// Stand-in for the gazetteer web service: keeps the index in memory and adds each new, non-blank line.
package com.pb.gazetteer.webservice;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.activation.DataHandler;

public class InMemoryGazetteer implements SingleLineAddress {

	private final Set<String> index = new HashSet<>();

	@Override
	public PopulateResponse populateGazetteer(PopulateParameters parameters, DataHandler data) {
		List<LineFailure> failures = new ArrayList<>();
		int added = 0;
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(data.getInputStream(), StandardCharsets.UTF_8))) {
			String line;
			for (int number = 1; (line = reader.readLine()) != null; number++) {
				if (line.isBlank()) {
					failures.add(new LineFailure(number, "BLANK_LINE"));
				} else if (!index.add(line)) {
					failures.add(new LineFailure(number, "ALREADY_INDEXED"));
				} else {
					added++;
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return new PopulateResponse(added, failures);
	}
}

/*
 * Exposes a Spring resource as a JavaBeans Activation data source, so its contents can be read as
 * a stream, for example through a DataHandler. Writing is refused.
 */
package com.pb.springapp.batch.writer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataSource;

import org.springframework.core.io.Resource;

/**
 * Read-only data source over a Spring resource, for handing the resource to the web service.
 */
public class MultipartFileDataSource implements DataSource {

	private final Resource resource;

	public MultipartFileDataSource(Resource resource) {
		this.resource = resource;
	}

	@Override
	public InputStream getInputStream() throws IOException {
		return resource.getInputStream();
	}

	@Override
	public OutputStream getOutputStream() throws IOException {
		throw new IOException("Read-only data source: " + getName());
	}

	@Override
	public String getContentType() {
		// The type is fixed whatever the resource holds.
		return "text/plain";
	}

	@Override
	public String getName() {
		// Spring gives null here for a resource that has no file name.
		return resource.getFilename();
	}
}

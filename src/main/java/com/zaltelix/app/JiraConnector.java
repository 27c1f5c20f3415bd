package com.zaltelix.app;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends a request to Jira and prints the status and the answer to {@code System.out}.
 */
public class JiraConnector {

	/**
	 * Returns the headers for Basic authentication.
	 */
	public Map<String, String> getHeaders(String username, String password) {
		Map<String, String> headers = new HashMap<>();
		headers.put("Authorization", "Basic " + Base64.getEncoder().encodeToString((username + ":" + password).getBytes(StandardCharsets.UTF_8)));
		return headers;
	}

	/**
	 * Sends the body, if any, and prints the method, URI, status code and answer, or Jira's error body.
	 */
	public void doRequest(String uri, HttpMethod method, Map<String, String> headers, String body) throws Exception {
		HttpURLConnection connection = openConnection(new URL(uri));
		connection.setRequestMethod(method.name());
		for (Map.Entry<String, String> header : headers.entrySet()) {
			connection.setRequestProperty(header.getKey(), header.getValue());
		}
		if (body != null) {
			connection.setDoOutput(true);
			connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
		}
		int status = connection.getResponseCode();
		System.out.println(method + " " + uri + " " + status);
		InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
		if (in != null) {
			System.out.println(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			in.close();
		}
	}

	/** Opens the connection. */
	protected HttpURLConnection openConnection(URL url) throws Exception {
		return (HttpURLConnection) url.openConnection();
	}
}

/*
 * Runs each connector against an in-process server and checks what doRequest prints: send starts
 * the server, captures System.out for one request, then restores it and stops the server.
 */
package com.zaltelix.app;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import javax.net.ssl.SSLContext;
import org.junit.jupiter.api.Test;

/**
 * Sends the request through each connector as Main does; the server lets in admin:secret only.
 */
class JiraConnectorTest {

	private static String send(HttpServer server, JiraConnector instance, String password) throws Exception {
		server.createContext("/rest/api/2/issuetype", exchange -> {
			// Only an exact match of the Authorization header gets 200; any other value gets 401
			// with the same body text.
			int status = exchange.getRequestHeaders().getFirst("Authorization").equals("Basic YWRtaW46c2VjcmV0") ? 200 : 401;
			// A length of 0 makes the server send the body chunked, so its size need not be known
			// first.
			exchange.sendResponseHeaders(status, 0);
			exchange.getResponseBody().write(("answer " + status).getBytes());
			exchange.close();
		});
		server.start();
		PrintStream console = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log));
		// The servers are created on port 0, so the system picks a free port, which is read back
		// here.
		instance.doRequest((server instanceof HttpsServer ? "https" : "http") + "://localhost:" + server.getAddress().getPort() + "/rest/api/2/issuetype", HttpMethod.GET, instance.getHeaders("admin", password), null);
		System.setOut(console);
		server.stop(0);
		return log.toString();
	}

	@Test
	void option1LogsIssueTypesAndJiraErrors() throws Exception {
		assertTrue(send(HttpServer.create(new InetSocketAddress("localhost", 0), 0), new JiraConnector(), "secret").matches("GET \\S+ 200\\s+answer 200\\s+"));
		// With the wrong password the body comes from the error stream, and matches needs the
		// whole log to be just these two lines.
		assertTrue(send(HttpServer.create(new InetSocketAddress("localhost", 0), 0), new JiraConnector(), "wrong").matches("GET \\S+ 401\\s+answer 401\\s+"));
	}

	@Test
	void option2LogsIssueTypesOverHttps() throws Exception {
		// These are set before SSLContext.getDefault is called, so the server's key and the
		// client's trust come from one file.
		for (String store : new String[] { "javax.net.ssl.keyStore", "javax.net.ssl.trustStore" }) {
			System.setProperty(store, "stubs/jira-stub.p12");
			System.setProperty(store + "Password", "changeit");
		}
		HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		assertTrue(send(server, new JiraConnectorWithSSL(), "secret").matches("GET \\S+ 200\\s+answer 200\\s+"));
	}
}

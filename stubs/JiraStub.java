/*
 * A stand-in for Jira: serves GET /rest/api/2/issuetype on http://localhost:8080 and
 * https://localhost:8443, from the project's root, for the arguments USER PASSWORD TYPE...
 */
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.StringJoiner;
import javax.net.ssl.SSLContext;

public class JiraStub {

	public static void main(String[] args) throws Exception {
		String credentials = "Basic " + Base64.getEncoder().encodeToString((args[0] + ":" + args[1]).getBytes(StandardCharsets.UTF_8));
		StringJoiner issueTypes = new StringJoiner(",", "[", "]");
		for (int i = 2; i < args.length; i++) {
			// Each issue type has only an id and a name here, unlike Jira, which also returns
			// fields such as self, description, iconUrl and subtask.
			issueTypes.add("{\"id\":\"" + (i - 1) + "\",\"name\":\"" + args[i] + "\"}");
		}
		HttpHandler handler = exchange -> {
			boolean known = credentials.equals(exchange.getRequestHeaders().getFirst("Authorization"));
			byte[] body = (known ? issueTypes.toString() : "{\"errorMessages\":[\"Unauthorized\"]}").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(known ? 200 : 401, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		};
		System.setProperty("javax.net.ssl.keyStore", "stubs/jira-stub.p12");
		System.setProperty("javax.net.ssl.keyStorePassword", "changeit");
		HttpsServer https = HttpsServer.create(new InetSocketAddress("localhost", 8443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		for (HttpServer server : new HttpServer[] { HttpServer.create(new InetSocketAddress("localhost", 8080), 0), https }) {
			server.createContext("/rest/api/2/issuetype", handler);
			server.start();
		}
	}
}

package com.zaltelix.app;

import java.net.HttpURLConnection;
import java.net.URL;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * A {@link JiraConnector} over HTTPS with an SSL context of its own, trusting javax.net.ssl.trustStore.
 */
public class JiraConnectorWithSSL extends JiraConnector {

	@Override
	protected HttpURLConnection openConnection(URL url) throws Exception {
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(null, null, null);
		HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
		connection.setSSLSocketFactory(context.getSocketFactory());
		return connection;
	}
}

/*
 * Prompts for a Jira base URL, user name, password and a choice between two connector classes,
 * then sends one GET to the issue-type REST path with the chosen connector. Before the request,
 * standard output is redirected to a log file beside the jar or class folder holding that
 * connector, so the connector's printed output lands there.
 */
package com.zaltelix.app;

import java.io.BufferedReader;
import java.io.Console;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URLDecoder;

public class Main {

	public static void main(String args[]) {
		String url = "";
		String serviceUrl = "/rest/api/2/issuetype";
		String username = "";
		String password = "";
		BufferedReader br = null;
		try {
			Console console = System.console();
			br = new BufferedReader(new InputStreamReader(System.in));
			System.out.print("Enter Jira URL: ");
			url = br.readLine();
			System.out.print("Enter Jira UserName: ");
			username = br.readLine();
			System.out.print("Enter Jira Password: ");
			// When no console is attached, as with piped input, the password is read as a plain
			// line instead of hidden input.
			password = console == null ? br.readLine() : new String(console.readPassword());		
			System.out.println("Select from following options to Test : ");
			System.out.println("Option 1: JiraConnector");
			System.out.println("Option 2: JiraConnectorWithSSL");

			boolean flag = true;
			String option = "1";
			// A continue jumps to the while test, so invalid input repeats the prompt, while end
			// of input (null) leaves the loop with neither branch below taken.
			do {
				System.out.print("Enter Your Choice:");
				option = br.readLine();

				if ((option != null) && option.length() > 0) {
					if (option.trim().equals("1") || option.trim().equals("2")) {
						flag = true;
					} else {
						System.out.println("Error : Enter Valid Input");
						continue;
					}

				} else {
					System.out.println("Error : Enter Valid Input");
					continue;
				}
				// The check above trims but parseInt does not, so " 1" passes there, fails here
				// and prompts again.
				try {
					Integer.parseInt(option);
					flag = false;
				} catch (Exception e) {
					System.out.println("Error : Enter Number Only for Connection Pool Size");
				}
			} while (flag && option != null);

			if ("1".equals(option)) {
				JiraConnector instance = new JiraConnector();

				String fileName = "Option1.log";
				// Log file goes next to the directory or jar the class was loaded from
				String path = JiraConnector.class.getResource(JiraConnector.class.getSimpleName() + ".class").getPath();
				// For a jar the path resembles
				// "file:/opt/app/tool.jar!/com/zaltelix/app/JiraConnector.class"; cutting from the
				// first colon to "!" leaves "/opt/app/tool.jar", whose parent becomes the log
				// folder.
				if (path.indexOf("!") != -1) {
					path = path.substring(path.indexOf(":") + 1, path.indexOf("!"));

				}
				path = URLDecoder.decode(path, "UTF-8");
				File jarFile = new File(path);
				path = jarFile.getParentFile().getAbsolutePath();
				// For a class directory, "/x/classes/com/zaltelix/app" becomes "/x/classes/", which
				// keeps the trailing separator for the file name.
				path = (path + File.separator).replaceFirst("com.zaltelix.app.$", "");
				System.out.println(new StringBuilder("Find Log File at ").append(path).append(fileName).toString());
				PrintStream fileStream = new PrintStream(path + fileName);

				// The location is printed before this switch so it still reaches the console.
				System.setOut(fileStream);

				StringBuilder uri = new StringBuilder(32);
				// The service path is appended directly, so a base URL ending in "/" yields a
				// doubled slash.
				uri.append(url);
				uri.append(serviceUrl);
				instance.doRequest(uri.toString(), HttpMethod.GET, instance.getHeaders(username, password), null);

			} else if ("2".equals(option)) {
				JiraConnectorWithSSL instance = new JiraConnectorWithSSL();
				String fileName = "Option2.log";
				// Log file goes next to the directory or jar the class was loaded from
				String path = JiraConnectorWithSSL.class.getResource(JiraConnectorWithSSL.class.getSimpleName() + ".class").getPath();
				if (path.indexOf("!") != -1) {
					path = path.substring(path.indexOf(":") + 1, path.indexOf("!"));

				}
				path = URLDecoder.decode(path, "UTF-8");
				File jarFile = new File(path);
				path = jarFile.getParentFile().getAbsolutePath();
				path = (path + File.separator).replaceFirst("com.zaltelix.app.$", "");
				System.out.println(new StringBuilder("Find Log File at ").append(path).append(fileName).toString());
				PrintStream fileStream = new PrintStream(path + fileName);

				System.setOut(fileStream);

				StringBuilder uri = new StringBuilder(32);
				uri.append(url);
				uri.append(serviceUrl);
				instance.doRequest(uri.toString(), HttpMethod.GET, instance.getHeaders(username, password), null);
				
			}

		} catch (Exception ex) {
			// Standard error is not redirected, so failures still appear on the console.
			ex.printStackTrace();
		}

	} 
}

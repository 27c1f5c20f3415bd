package com.zaltelix.app;

/**
 * The HTTP methods the connectors send.
 */
public enum HttpMethod {
	GET
}

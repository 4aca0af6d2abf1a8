package com.batch.android;

/**
 * Stand-in for the Batch push SDK's configuration: it keeps the API key that it is given.
 */
public class Config {

    final String apiKey;

    public Config(String apiKey) {
        this.apiKey = apiKey;
    }
}

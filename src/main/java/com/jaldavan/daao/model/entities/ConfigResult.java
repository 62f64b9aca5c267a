/*
 * Pairs an int timespan with one Config, as a plain holder that is not itself a Realm row.
 */
package com.jaldavan.daao.model.entities;

public class ConfigResult {
    private int timespan;
    private Config config;

    public int getTimespan() {
        return timespan;
    }

    public void setTimespan(int timespan) {
        this.timespan = timespan;
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }
}

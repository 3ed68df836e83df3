/*
 * Mutable bean for one mediated slot, with a nested bean for each network; it has only plain
 * getters and setters. Nothing validates the values, and nothing copies the networks list.
 */
package config;

import java.util.List;

/**
 * One mediated ad slot: its id, show limit, interval in seconds and the networks that fill it.
 */
public class AdConfig {
    private String id;
    /**
     * The slot's limit and interval read -1 until they are set.
     */
    private int limit = -1;
    private int interval = -1;
    /**
     * Null until set; getNetworks returns the same list object, so a caller that changes the list
     * changes this config.
     */
    private List<NetworkConfig> networks;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public List<NetworkConfig> getNetworks() {
        return networks;
    }

    public void setNetworks(List<NetworkConfig> networks) {
        this.networks = networks;
    }

    /**
     * One network of a slot: its name, placement id, limit and interval.
     */
    public static class NetworkConfig {
        private String networkName;
        private String id;
        /**
         * The per-network limit and interval also read -1 until set, independently of the slot's
         * values.
         */
        private int limit = -1;
        private int networkInterval = -1;

        public String getNetworkName() {
            return networkName;
        }

        public void setNetworkName(String networkName) {
            this.networkName = networkName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public int getNetworkInterval() {
            return networkInterval;
        }

        public void setNetworkInterval(int networkInterval) {
            this.networkInterval = networkInterval;
        }
    }
}

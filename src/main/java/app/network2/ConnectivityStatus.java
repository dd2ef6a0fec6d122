/*
 * Three connectivity outcomes: online, definitely offline, or a network whose internet access is
 * not validated.
 */
package app.network2;

public enum ConnectivityStatus {
    ONLINE,
    DEFINITELY_OFFLINE,
    NETWORK_EXISTS_BUT_INTERNET_ACCESS_NOT_VALIDATED
}

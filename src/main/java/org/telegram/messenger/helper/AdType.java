/*
 * Names each ad slot; AdSlot writes the name into its log lines.
 */
package org.telegram.messenger.helper;

public enum AdType {
    REFRESH_PROXY,
    TVACTIVITY_AD,
    RELOAD_APP,
    DONATE_AD
}

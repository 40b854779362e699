/*
 * Holds a process-wide flag marking that the Pangle SDK has been initialized.
 */
package com.ad.adcoresdk.provider.pangle;

public final class AdSdkState {
    static boolean initialized;
}

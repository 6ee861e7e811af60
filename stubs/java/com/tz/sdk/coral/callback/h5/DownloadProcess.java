/** Stand-in for Coral's H5 download request handed to CoralADListener.download (the stand-in never issues one). */
package com.tz.sdk.coral.callback.h5;

public class DownloadProcess {
}

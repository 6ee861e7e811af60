/** Stand-in for Qiniu's UploadOptions: type only (callers pass null). */
package com.qiniu.android.storage;

public final class UploadOptions {
}

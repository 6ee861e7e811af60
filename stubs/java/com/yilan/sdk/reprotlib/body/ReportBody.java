/** Stand-in for YiLan's report body base class (subclasses add their fields; serialised with Gson). */
package com.yilan.sdk.reprotlib.body;

public class ReportBody {
}

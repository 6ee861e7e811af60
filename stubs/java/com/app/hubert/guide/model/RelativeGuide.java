/** Stand-in for NewbieGuide's relative guide: only the type is used (callers pass null). */
package com.app.hubert.guide.model;

public class RelativeGuide {
}

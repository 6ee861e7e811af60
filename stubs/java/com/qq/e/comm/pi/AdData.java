/** Stand-in for GDT's bound-ad data of a template view: only the creative pattern is exposed. */
package com.qq.e.comm.pi;

public interface AdData {
    /** 1 = image and text, 2 = video. */
    int getAdPatternType();
}

/** Stand-in for AndroidAutoSize's CancelAdapt: marker interface; an activity implementing it is left out of screen adaptation. */
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}

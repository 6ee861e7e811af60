/** Stand-in for PictureSelector's window-animation style: type only (the app passes an unset field). */
package com.luck.picture.lib.style;

public class PictureWindowAnimationStyle {
}

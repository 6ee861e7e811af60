/*
 * Field-free event; posting an instance is the entire message.
 */
package com.belraren.common.event;

/**
 * 打开相册选择素材。
 */
public class OpenGallery {

    public OpenGallery() {
    }
}

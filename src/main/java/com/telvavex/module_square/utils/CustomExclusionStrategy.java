/*
 * Gson exclusion strategy built around one type. Both checks use isAssignableFrom, so fields
 * declared as skipClass or a subtype, and classes that are skipClass or a subtype, are left out.
 */
package com.telvavex.module_square.utils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * Gson 序列化时跳过指定类型（及其子类）的字段，例如列表里挂着的广告对象
 */
public class CustomExclusionStrategy implements ExclusionStrategy {

    /**
     * When this is null, nothing is excluded.
     */
    public final Class<?> skipClass;

    public CustomExclusionStrategy(Class<?> skipClass) {
        this.skipClass = skipClass;
    }

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        return skipClass != null && skipClass.isAssignableFrom(f.getDeclaredClass());
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return skipClass != null && skipClass.isAssignableFrom(clazz);
    }
}

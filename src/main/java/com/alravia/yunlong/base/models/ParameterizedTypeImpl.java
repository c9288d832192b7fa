/*
 * Describes a generic type at runtime as a raw class plus type arguments; RestResponse.type builds
 * one so Gson can read a RestResponse of a given element class.
 */
package com.alravia.yunlong.base.models;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

class ParameterizedTypeImpl implements ParameterizedType {
    private final Class rawType;
    private final Type[] typeArguments;

    ParameterizedTypeImpl(final Class raw, final Type[] args) {
        rawType = raw;
        typeArguments = args;
    }

    @Override
    public Type[] getActualTypeArguments() {
        // Returns the array as passed to the constructor, not a copy, so both sides share it.
        return typeArguments;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @Override
    public Type getRawType() {
        return rawType;
    }
}

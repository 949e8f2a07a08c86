package com.rentevo.fb2013.global;

// Automatically generated file. DO NOT MODIFY
public final class BuildConfig {
    public final static boolean DEBUG = true;
}

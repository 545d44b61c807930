package com.lorberia.thrive;

public final class BuildConfig {
}

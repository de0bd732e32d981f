package com.tapfortap.admob;

public final class BuildConfig {
}

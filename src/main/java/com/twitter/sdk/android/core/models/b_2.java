package com.twitter.sdk.android.core.models;

/**
 * The model type that the Twitter session check (RunnableDispatcher kind 12, which nothing
 * builds) registers a JSON adapter for; no code reads a field of it.
 */
public class b_2 {
}

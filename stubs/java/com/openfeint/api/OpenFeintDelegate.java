package com.openfeint.api;

/** Stand-in for the delegate that OpenFeint's initialisation takes. */
public abstract class OpenFeintDelegate {
}

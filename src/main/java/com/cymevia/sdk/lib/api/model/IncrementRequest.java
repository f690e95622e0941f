package com.cymevia.sdk.lib.api.model;

/**
 * Same body as TwoCounterRequest: Id and Action.
 */
public class IncrementRequest extends TwoCounterRequest {
}

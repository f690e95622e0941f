/*
 * Adds no fields, so it serializes to "{}" just like BaseRequest.
 */
package com.cymevia.sdk.lib.api.model;

public class EmptyParamRequest extends BaseRequest {
}

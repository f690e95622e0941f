/*
 * No fields, so it serializes to "{}", and AuthManager.GetESportsWebUrl posts it with a language.
 */
package com.cymevia.sdk.lib.api.model;

public class GetESportsWebUrlRequest extends BaseRequest {
}

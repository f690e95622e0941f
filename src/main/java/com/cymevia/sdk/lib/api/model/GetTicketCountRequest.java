/*
 * Request body that adds no fields to those of BaseRequest.
 */
package com.cymevia.sdk.lib.api.model;

public class GetTicketCountRequest extends BaseRequest {
}

package com.cymevia.sdk.lib.api.model;

/**
 * Same keys as SingleBetRequest: the tickets go under BetTickets.
 */
public class GetParlayTicketRequest extends SingleBetRequest {
}

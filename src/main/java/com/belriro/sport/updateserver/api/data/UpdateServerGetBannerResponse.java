package com.belriro.sport.updateserver.api.data;

/**
 * Answer of the banner request: the body as received, a JSON object with a "banner" array.
 */
public class UpdateServerGetBannerResponse {

    private final String data;

    public UpdateServerGetBannerResponse(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}

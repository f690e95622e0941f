package com.belriro.sport.updateserver.api.data;

/**
 * Body of the CMS banner request (/v1/ImageServer/Banner).
 */
public class GetCMSBannerPostData extends GetBannerPostData {

    public GetCMSBannerPostData(String brand, String lang, String token) {
        super(brand, lang, token);
    }
}

/*
 * Shared string constants: two API log messages and the JSON keys for result, league data, match
 * data and errors.
 */
package com.belriro.sport.api;

public interface ApiParameters {

    String SUCCESS_LOG = "api success";
    String FAIL_LOG = "api fail";

    //global key value
    String RESULT_KEY = "Result";
    String LEAGUE_DATA_KEY = "Ldata";
    String MATCH_DATA_KEY = "Mdata";
    String ERROR_CODE_KEY = "ErrorCode";
    String ERROR_MESSAGE_KEY = "ErrorMsg";

}

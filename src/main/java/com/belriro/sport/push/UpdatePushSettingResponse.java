/*
 * Reply to a settings update, carrying only PushBaseResponse's fields.
 */
package com.belriro.sport.push;

public class UpdatePushSettingResponse extends PushBaseResponse {

}
